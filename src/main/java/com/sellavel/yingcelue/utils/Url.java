/*
 * Collects the server endpoint addresses the app calls, each as a public static final String built
 * by appending a controller and action path to the shared base prefix NNTONG. Each initializer is
 * a constant expression, so the Java compiler copies the resulting string into every class that
 * reads it. A change to NNTONG or to any path therefore only reaches callers that are recompiled
 * too. Names and addresses do not map one to one: USER_XIE_YI and USER_XIEYI build identical
 * strings, as do MEMBER_DSHOW and Dynamic_dShow, so editing one of a pair leaves readers of the
 * other on the old value. Path segments keep the exact letter case written here, for example
 * "user/" beside "User/", and are sent as they stand.
 */
package com.sellavel.yingcelue.utils;

/**
 * 接口类
 */
public class Url {

	// 公共头URL
	public static final String NNTONG ="https://www.stockapp.example/Api/";

	// 登录
	public static final String NIUNIUTONLOGIN = NNTONG + "User/login";
	// 短信
	public static final String NIUNIUTON_DuanXin = NNTONG + "User/getMessage";
	// 注册
	public static final String NIUNIUTONGSIGN = NNTONG + "User/register";
	//协议
	public static final String USER_XIE_YI = NNTONG + "User/xieyi";
	//协议
	public static final String USER_XIEYI = NNTONG + "User/xieyi";
	// 忘记密码
	public static final String USER_RETRIEVEPASSWORD = NNTONG + "User/retrievePassword";
	
	// 个人中心
	public static final String UCENTER_USERINFO = NNTONG + "Ucenter/userinfo";
	// 提交问题
	public static final String UCENTER_QUESTION = NNTONG + "Ucenter/question";
	// 分时实时数据
	public static final String GOODS_GET_SHARES_FLINE = NNTONG + "Api/getSharesFline";
	// 问答聊天提交
	public static final String UCENTER_ASKINFO = NNTONG + "Ucenter/askInfo";
	// 问答聊天信息
	public static final String UCENTER_ASKMSG = NNTONG + "Ucenter/askMsg";
	// 绑定手机
	public static final String UCENTER_CHANGEMOBILE = NNTONG + "Ucenter/changeMobile";
	// 我的战绩
	public static final String UCENTER_RECORD = NNTONG + "Ucenter/record";
	// 动态
	public static final String UCENTER_TRENDS = NNTONG + "Ucenter/trends";
	// 红包
	public static final String UCENTER_REDPACKAGE = NNTONG + "Ucenter/redPackage";
	// 红包分享
	public static final String UCENTER_REDSHAREPACKAGE = NNTONG + "Ucenter/redSharePackage";
	// 瓜分
	public static final String UCENTER_BAGSHARE = NNTONG + "Ucenter/bagShare";
	
	//密码验证
	//验证重置修改密码
		public static final String UCENTERE_YZXPWDAPP = NNTONG + "Ucenter/yzxPwdApp";
	
		
//		我的个人中心模块	
//		支付密码修改
		public static final String MEMBER_MYJYXGPWDAPP = NNTONG + "Member/myJyxgPwdApp";
//		登录密码修改
		public static final String MEMBER_MYLOGPWDAPP = NNTONG + "Member/myLogPwdApp";
//		支付密码修改
		public static final String MEMBER_MYJYSZPWD = NNTONG + "Member/myJyszPwd";
		
//		实名认证
		public static final String MEMBER_REALNAME = NNTONG + "Member/realName";
//		登录密码修改
		public static final String MEMBER_MYLOGPWD = NNTONG + "Member/myLogPwd";
//		修改名字
		public static final String MEMBER_MYNAME = NNTONG + "Member/myName";
//		支付密码验证
		public static final String USER_YZPASSWORD = NNTONG + "user/yzPassword";
		
//		三方合作登录验证码
		public static final String USER_THREERARTYCHECKCODE = NNTONG + "user/threeRartyCheckCode";
//		三方合作登录
		public static final String USER_THREERARTYLANDING = NNTONG + "user/threeRartyLanding";
		
		//关于我们
		public static final String MEMBER_MYABOUT = NNTONG + "member/myAbout";
		//密码验证-登录密码
		public static final String MEMBER_YZLGPWDAPP = NNTONG + "Member/yzLgPwdApp";
		
//		关注
		public static final String FOLLOW_MYFOLLOW = NNTONG + "Follow/myFollow";
		//关注选项卡
		public static final String FOLLOW_FOLLOW = NNTONG + "Follow/follow";
		//收藏
		public static final String FOLLOW_COLLECTION = NNTONG + "Follow/follows";

//		微资讯
//		点赞
		public static final String MWSSAGE_PLFBNEW = NNTONG + "Message/plfbNew";
		
//		评论列表
		public static final String MWSSAGE_PLNEW = NNTONG + "Message/plNew";
		
		
//		动态
//		点赞
		public static final String DYNAMIC_FABULOUS = NNTONG + "Dynamic/Fabulous";
	
//		广播（发布动态一直到入股时候的广播）
		public static final String MEMBER_DSHOW = NNTONG + "Dynamic/dShow";
		
//		动态评论用的那个接口
		public static final String MEMBER_WDSHOWDETAIL = NNTONG + "dynamic/wdShowDetail";		
		
//		赚钱榜   
		//稳健榜
				public static final String Ranking_steady = NNTONG + "Ranking/steady";
				//激进榜
				public static final String Ranking_radical = NNTONG + "Ranking/radical";
				//人气榜
				public static final String Ranking_popularity = NNTONG + "Ranking/popularity";
				
				
//				我的
//				我的账户
				public static final String MEMBER_MY = NNTONG + "Member/my";
//				消息中心
				public static final String MEMBER_MESSAGECENTER = NNTONG + "Member/messageCenter";
//				添加银行卡
				public static final String MEMBER_MYADDBANK = NNTONG + "Member/myAddBank";
//				银行卡信息
				public static final String MEMBER_MYBANKINFO = NNTONG + "Member/myBankInfo";
//				充值
				public static final String MEMBER_MYRECHARGE = NNTONG + "Member/myRecharge";
//				提现
				public static final String MEMBER_MYWITHDRAW = NNTONG + "Member/myWithdraw";
//				推广
				public static final String MEMBER_MYSPREAD = NNTONG + "member/mySpread";
	
//	策略
//	点亮策略
				public static final String GOODS_DIYANISOPEN = NNTONG + "goods/diyanIsopen";
	
//		动态
//		创建策略 动态
		public static final String Dynamic_dShow = NNTONG + "Dynamic/dShow";
//		回复点赞
			public static final String MEMBER_DISCUSS = NNTONG + "Dynamic/discuss";
//		谁赞了我
			public static final String MEMBER_RECEIVEDPRAISE = NNTONG + "member/Receivedpraise";
//		谁给我回话
			public static final String MEMBER_MESSAGEDETAIL = NNTONG + "Member/messageDetail";
		

//		我的动态评论列表
			public static final String MEMBER_DYNAMICDITAIL = NNTONG + "Dynamic/dynamicDitail";
			
//			动态首页
			public static final String MEMBER_DYNAMICLIST = NNTONG + "Dynamic/dynamicList";
	
//		动态模块我的预存金  
			public static final String MEMBER_ASSETS = NNTONG + "Member/assets";
			
												
//		我的账户模块
				
//		个人中心来自账户
			public static final String MEMBER_OPEN = NNTONG + "Member/open";
			
//		密码验证
			public static final String MEMBER_YZPASSWORDAPP = NNTONG + "Member/yzPasswordApp";
			
//		收益明细
			public static final String MEMBER_ACCOUNTDETAILS = NNTONG + "Member/AccountDetails";
		
//		账户搜索
			public static final String GOODS_SEARCHGOODS = NNTONG + "Goods/searchGoods";
			
			
//		持仓
			public static final String Goods_analogChizang = NNTONG + "Goods/analogChizang";
			/**
			 * Pairs with Goods_analogChizang above under the same holdings heading and differs
			 * only in the action segment, so its value is NNTONG + "Goods/strategyChizang".
			 * Nothing in this class chooses between the two; each caller decides by which constant
			 * it reads. Both sit under the Goods controller, so a change to that segment means
			 * editing both lines together.
			 */
			public static final String Goods_strategyChizang = NNTONG + "Goods/strategyChizang";
			
//		历史成交
			public static final String Goods_analogHistory = NNTONG + "Goods/analogHistory";
			/**
			 * Counterpart of Goods_analogHistory, with the same Goods segment and NNTONG base, so
			 * its value is NNTONG + "Goods/strategyHistory". The comment on Goods_HistoryDetail
			 * just below says that one detail address covers both kinds of history, while the two
			 * list addresses here stay as separate constants, one per kind.
			 */
			public static final String Goods_strategyHistory = NNTONG + "Goods/strategyHistory";
//     历史成交详情（目前是对策略和模拟）
			public static final String Goods_HistoryDetail = NNTONG + "Goods/HistoryDetail";
			
		
//		举报
			public static final String DYNAMIC_REPORT = NNTONG + "Dynamic/report";
				/**
				 * Shares the Dynamic controller with DYNAMIC_REPORT above it but has no heading of
				 * its own, so the report comment does not necessarily describe it; its full value
				 * is NNTONG + "Dynamic/lzShow". The Dynamic segment is capitalized here, while
				 * MEMBER_WDSHOW and MEMBER_WDSHOWDETAIL use lowercase "dynamic/". Each string is
				 * kept exactly as written, so the two spellings reach the server as two different
				 * paths.
				 */
				public static final String DYNAMIC_LZSHOW = NNTONG + "Dynamic/lzShow";
		
//		留言得到
			public static final String MESSAGE_ISSYSTEM = NNTONG + "Message/isSystem";
//		留言
			public static final String MESSAGE_SETMESSAGE = NNTONG + "Message/setMessage";
			
//		盈亏未改变
			public static final String MESSAGE_ISPROFIT = NNTONG + "Message/isProfit";
//		晚间提醒
			public static final String MESSAGE_ISEVENING = NNTONG + "Message/isEvening";
//		是否暂停买入
			public static final String MESSAGE_ISSTOP = NNTONG + "Message/isStop";
//		推广奖励
			public static final String MESSAGE_ISSHARE = NNTONG + "Message/isShare";
			
//		获取签名
			public static final String PAY_GETSIGN = NNTONG + "Pay/getSign";
			
//		延期提醒
			public static final String MESSAGE_ISDEFERRED = NNTONG + "Message/isDeferred";
			
//		红包提醒
			public static final String MESSAGE_ISBAG = NNTONG + "Message/isBag";
			
//		未读消息提醒接口
			public static final String ANSWER_MESSAGE = NNTONG + "Message/hdNew";
			
//			关注和 关注我的接口
			public static final String member_guanzhu = NNTONG + "member/guanzhu";
			
//		系统消息类提醒
			public static final String STSTEM_MESSAGE = NNTONG + "Member/Systemmessage";
			
//	    策略交易列表 
			public static final String MEMBER_STRATEGICTRADING = NNTONG + "Member/Strategictrading";
			
//		广播动态列表
			public static final String MEMBER_DYNAMICLIVEBROADCAST = NNTONG + "Member/Dynamiclivebroadcast";
			
//		个人中心中的我的动态
			public static final String MEMBER_WDSHOW = NNTONG + "dynamic/wdShow";
			
//		我订阅的
			public static final String member_mydingyue = NNTONG + "member/mydingyue";
						
//		订阅我的
			public static final String member_dingyuemy = NNTONG + "member/dingyuemy";
			
//		动态首页的 问答和综合 板块  
			public static final String Dynamic_addDynamic = NNTONG + "Dynamic/addDynamic";
			
//		问热门点赞有点心的
			public static final String Goods_addHot = NNTONG + "Goods/addHot";
	
			
//			商品接口
//				当前登录商品 (动态首页)
				public static final String GOODS_MONIDAYPH = NNTONG + "Goods/moNiDayPh";
				/**
				 * Week variant of GOODS_MONIDAYPH on the line above. The three moNi constants
				 * differ only in the Day, Week or Month part of the action name, so this one
				 * resolves to NNTONG followed by "Goods/moNiWeekPh". The siblings further down,
				 * Goods_dayPh, Goods_weekPh and Goods_monthPh, follow the same day, week and month
				 * pattern without the "moNi" part.
				 */
				public static final String GOODS_MONIWEEKPH = NNTONG + "Goods/moNiWeekPh";
				/**
				 * Completes the day, week and month set, with the value NNTONG +
				 * "Goods/moNiMonthPh". Like its neighbours it is a compile-time constant, so Java
				 * lets callers use it directly as a case label when they switch on a URL string,
				 * and the compiler rejects two such labels with the same value in one switch.
				 */
				public static final String GOODS_MONIMONTHPH = NNTONG + "Goods/moNiMonthPh";
				
//					当日盈亏
				public static final String Goods_dayPh = NNTONG + "Goods/dayPh";
//					当周盈亏
				public static final String Goods_weekPh = NNTONG + "Goods/weekPh";
//					当月盈亏
				public static final String Goods_monthPh = NNTONG + "Goods/monthPh";
//					总策略盈亏
				public static final String Goods_zongPh = NNTONG + "Goods/zongPh";
			
//					策略资金信息
			public static final String Goods_strategyMyAssets = NNTONG + "Goods/strategyMyAssets";
			
			
//					模拟资金信息
			public static final String Goods_analogMyAssets = NNTONG + "Goods/analogMyAssets";
			
			
	//				当日预铺单  (策略)
			public static final String ORDER_MAKEORDER = NNTONG + "Order/makeOrder";
			
			
	//				当日预铺单  (模拟)
			public static final String ORDER_MAKESELLORDER = NNTONG + "order/makeSellOrder";
			
			
//			 模拟买卖详情
			public static final String GOODS_BUY_SHARESDETAIL = NNTONG + "Goods/buy_sharesDetail";
			
//			策略买卖详情
			public static final String GOODS_SHARESDETAIL = NNTONG + "Goods/sharesDetail";
			
//			模拟 开股
			public static final String GOODS_SHARESLIST = NNTONG + "Goods/sharesList";
			
//			模拟 盈亏量
			public static final String GOODS_EDITYINGKUI = NNTONG + "Goods/editYingKui";
			
//			模拟 赎回金额
			public static final String GOODS_SHU_HUI_MONEY = NNTONG + "Goods/shuHuiMoney";
			
//	         策略转模拟
			public static final String GOODS_CHANGECANSEE = NNTONG + "Goods/changeCansee";
			
//	         历史搜索
			public static final String SEARCHHISTORY = NNTONG + "Goods/searchHistory";
			
//			 股票详情
				public static final String GOODS_GET_SHARES_KLINE = NNTONG + "Api/getSharesKline";
					
					
			//米币转预存金
			public static final String MWMBER_CELUOTOMONEY = NNTONG + "member/celuoTomoney";
			//预存金转微币
					public static final String MWMBER_MONEYTOCELUO = NNTONG + "member/moneyToceluo";

}
