/* Part of the backend stand-in: the paths of one area of the app. */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class MoneyApi {
    /** 推广提成：被邀请人策略单服务费的 10% */
    static final double TICHENG = 0.1;
    static final int PAGE = 10;

    static void register(BackendServer server) {
        server.route("/Api/Member/assets", r -> {
            Store.User user = r.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("person_name", user.name);
            info.put("person_img", user.img.isEmpty() ? "" : r.server.url() + "/files/" + user.img);
            info.put("wallet", TradeApi.f2(user.wallet));
            info.put("raiders_wallet", TradeApi.f2(user.analogMoney));
            info.put("celue_wallet", TradeApi.f2(user.strategyMoney));
            info.put("dj_money", TradeApi.f2(user.frozen));
            return BackendServer.ok(info);
        });
        server.route("/Api/Member/AccountDetails", r -> logs(r, "1"));
        server.route("/Api/Member/Strategictrading", r -> logs(r, "2"));

        server.route("/Api/Member/myBankInfo", r -> {
            Store.User user = r.user();
            if (user.bankNo.isEmpty()) {
                throw Request.refuse("请先绑定银行卡");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("realname", user.realName);
            info.put("card_id", user.idCard);
            info.put("bank_no", user.bankNo);
            return BackendServer.ok(info);
        });
        server.route("/Api/Member/myAddBank", r -> {
            Store.User user = r.user();
            if (r.p("username").isEmpty() || r.p("id_card").isEmpty() || r.p("bank_no").isEmpty()) {
                throw Request.refuse("请完善信息");
            }
            user.realName = r.p("username");
            user.idCard = r.p("id_card");
            user.bankNo = r.p("bank_no");
            return BackendServer.ok("绑定成功");
        });
        server.route("/Api/Member/myRecharge", r -> {
            Store.User user = r.user();
            double money = r.d("money");
            String refused = user.bankNo.isEmpty() || !user.bankNo.equals(r.p("bank_no")) ? "请使用绑定的银行卡"
                    : money <= 0 ? "请输入正确的金额" : null;
            Map<String, Object> body = refused == null ? BackendServer.ok("下单成功") : BackendServer.fail(refused);
            if (refused == null) {
                Store.Recharge recharge = new Store.Recharge();
                recharge.id = r.store.recharges.size() + 1;
                recharge.userId = user.id;
                recharge.money = money;
                r.store.recharges.add(recharge);
                body.put("order_id", String.valueOf(recharge.id));
            } else {
                body.put("order_id", "");
            }
            return body;
        });
        server.route("/Api/Pay/getSign", r -> {
            Store.Recharge recharge = null;
            for (Store.Recharge one : r.store.recharges) {
                recharge = one.id == r.i("order_id", 0) ? one : recharge;
            }
            if (recharge == null) {
                throw Request.refuse("订单不存在");
            }
            Store.User user = r.store.byId(String.valueOf(recharge.userId));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("busiPartner", "101001");
            info.put("dtOrder", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
            info.put("infoOrder", "钱包充值");
            info.put("moneyOrder", TradeApi.f2(recharge.money));
            info.put("nameGoods", "钱包充值");
            info.put("noOrder", "CZ" + (10000 + recharge.id));
            info.put("notifyUrl", r.server.url() + "/Api/Pay/notify");
            info.put("oidPartner", "stand-in");
            info.put("signType", "MD5");
            info.put("validOrder", "10080");
            info.put("userId", String.valueOf(user.id));
            info.put("idType", "0");
            Map<String, Object> risk = new LinkedHashMap<>();
            risk.put("userInfoFullName", user.realName);
            risk.put("userInfoDtRegister", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(user.regTime)));
            risk.put("frmsWareCategory", "2009");
            risk.put("userInfoBindPhone", user.phone);
            risk.put("userInfoMerchtUserno", String.valueOf(user.id));
            risk.put("userInfoIdentifyType", "1");
            risk.put("userInfoIdentifyState", "1");
            risk.put("userInfoIdNo", user.idCard);
            info.put("riskItem", risk);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            info.put("sign", String.format("%032x", new BigInteger(1, md5.digest(BackendServer.json(info).getBytes(StandardCharsets.UTF_8)))));
            return BackendServer.ok(info);
        });

        server.route("/Api/Member/myWithdraw", r -> {
            Store.User user = r.user();
            double money = r.d("money");
            checkPwd(user, r.p("jy_password"));
            if (user.bankNo.isEmpty()) {
                throw Request.refuse("请先绑定银行卡");
            }
            move(user, money, user.wallet);
            user.wallet -= money;
            r.store.moneyLog(user, "1", -money, "提现到银行卡");
            return BackendServer.ok("提现申请已提交");
        });
        server.route("/Api/member/moneyToceluo", r -> {
            Store.User user = r.user();
            double money = r.d("money");
            checkPwd(user, r.p("jy_password"));
            move(user, money, user.wallet);
            user.wallet -= money;
            user.strategyMoney += money;
            r.store.moneyLog(user, "1", -money, "转入策略余额");
            r.store.moneyLog(user, "2", money, "从钱包转入");
            return BackendServer.ok("转入成功");
        });
        server.route("/Api/member/celuoTomoney", r -> {
            Store.User user = r.user();
            double money = r.d("money");
            checkPwd(user, r.p("jy_password"));
            move(user, money, user.strategyMoney);
            user.strategyMoney -= money;
            user.wallet += money;
            r.store.moneyLog(user, "2", -money, "转出到钱包");
            r.store.moneyLog(user, "1", money, "从策略余额转入");
            return BackendServer.ok("转出成功");
        });

        server.route("/Api/Member/yzPasswordApp", r -> {
            Store.User user = r.user();
            if (!r.store.checkCode(user.phone, r.p("code"))) {
                throw Request.refuse("验证码错误");
            }
            user.jyCodeOk = true;
            return BackendServer.ok("验证成功");
        });
        server.route("/Api/Member/myJyszPwd", r -> setPwd(r, r.p("password")));
        server.route("/Api/Member/myJyxgPwdApp", r -> setPwd(r, r.p("newpassword")));

        server.route("/Api/Member/realName", r -> {
            Store.User user = r.user();
            if (r.p("real_name").isEmpty() || r.p("id_card").isEmpty()) {
                throw Request.refuse("请输入真实姓名和身份证号");
            }
            user.realName = r.p("real_name");
            user.idCard = r.p("id_card");
            return BackendServer.ok("认证成功");
        });

        server.route("/Api/Ucenter/redSharePackage", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Hongbao bao : r.store.hongbaos(r.user(), "share")) {
                list.add(hongbao(bao));
            }
            return list.isEmpty() ? BackendServer.fail("暂无红包") : BackendServer.ok(list);
        });
        server.route("/Api/Ucenter/redPackage", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Hongbao bao : r.store.hongbaos(r.user(), "use")) {
                Map<String, Object> row = hongbao(bao);
                row.put("title", bao.title);
                row.put("condition", TradeApi.f2(bao.condition));
                list.add(row);
            }
            return list.isEmpty() ? BackendServer.fail("暂无红包") : BackendServer.ok(list);
        });
        server.route("/Api/Ucenter/bagShare", r -> {
            for (Store.Hongbao bao : r.store.hongbaos(r.user(), "share")) {
                if (String.valueOf(bao.id).equals(r.p("bag_id"))) {
                    Map<String, Object> body = BackendServer.ok("分享红包");
                    body.put("fx_list", java.util.Collections.singletonMap("fx_url", r.server.url() + "/hongbao/" + bao.id));
                    return body;
                }
            }
            throw Request.refuse("红包不存在");
        });
        server.route("/hongbao/", r -> {
            Store.Hongbao bao = r.store.hongbaos.get(Integer.parseInt(r.path.substring("/hongbao/".length())) - 1);
            return "<html><body><h3>" + bao.title + "</h3><p>" + TradeApi.f2(bao.money) + "元</p></body></html>";
        });

        server.route("/Api/member/mySpread", r -> {
            Store.User user = r.user();
            long today = today();
            double tc = 0, yestTc = 0;
            int count = 0, yestCount = 0;
            List<Map<String, Object>> spread = new ArrayList<>();
            for (Store.User one : r.store.users) {
                if (!user.phone.equals(one.inviter)) {
                    continue;
                }
                int orders = 0;
                long last = 0;
                for (Store.Order order : r.store.orders) {
                    if (order.userId == one.id && "1".equals(order.type)) {
                        orders++;
                        last = order.orderTime;
                        tc += order.fee * TICHENG;
                        if (order.orderTime >= today - 86400000L && order.orderTime < today) {
                            yestTc += order.fee * TICHENG;
                            yestCount++;
                        }
                    }
                }
                count += orders;
                int invited = 0;
                for (Store.User two : r.store.users) {
                    invited += one.phone.equals(two.inviter) ? 1 : 0;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("person_img", one.img.isEmpty() ? "" : r.server.url() + "/files/" + one.img);
                row.put("person_name", one.name);
                row.put("spread_count", String.valueOf(invited));
                row.put("order_count", String.valueOf(orders));
                row.put("order_time", last == 0 ? "暂无" : TradeApi.time(last));
                spread.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("yest_order_tc", TradeApi.f2(yestTc));
            info.put("my_order_tc", TradeApi.f2(tc));
            info.put("yest_order_count", String.valueOf(yestCount));
            info.put("my_order_count", String.valueOf(count));
            info.put("myinfo", java.util.Collections.singletonMap("ewm_img", r.server.url() + "/ewm/" + user.phone));
            Map<String, Object> fenxiang = new LinkedHashMap<>();
            fenxiang.put("url", r.server.url() + "/invite/" + user.phone);
            fenxiang.put("title", user.name + "邀请您加入股票策略");
            fenxiang.put("img", user.img.isEmpty() ? "" : r.server.url() + "/files/" + user.img);
            fenxiang.put("des", "注册时填写邀请码" + user.phone);
            info.put("fenxiang", fenxiang);
            info.put("spread_list", spread);
            return BackendServer.ok(info);
        });
        server.route("/invite/", r -> "<html><body><h3>股票策略</h3><p>邀请码 " + r.path.substring("/invite/".length()) + "</p></body></html>");
        server.route("/ewm/", r -> {
            // 邀请码图片：邀请页地址的 MD5 按位画成 16x16 的方块
            byte[] bits = MessageDigest.getInstance("MD5").digest((r.server.url() + "/invite/" + r.path.substring("/ewm/".length())).getBytes(StandardCharsets.UTF_8));
            BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) {
                int color = (bits[i / 8 % 16] >> (i % 8) & 1) == 1 ? 0 : 0xFFFFFF;
                for (int p = 0; p < 100; p++) {
                    image.setRGB(i % 16 * 10 + p % 10, i / 16 * 10 + p / 10, color);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });

        server.route("/Api/Goods/sharesList", r -> {
            r.user();
            List<Map<String, Object>> shares = new ArrayList<>();
            for (Store.Stock stock : r.store.stocks) {
                if (String.valueOf(stock.type).equals(r.p("type"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("good_id", stock.good_id);
                    row.put("gid", stock.gid);
                    row.put("name", stock.name);
                    row.put("increase", TradeApi.f2(stock.increase()) + "%");
                    row.put("img", "");
                    shares.add(row);
                }
            }
            int from = r.i("page", 0) * PAGE;
            if (from >= shares.size()) {
                throw Request.refuse("暂无数据");
            }
            return BackendServer.ok(java.util.Collections.singletonMap("shares", shares.subList(from, Math.min(from + PAGE, shares.size()))));
        });
    }

    /** The user's money movements of one type, latest first, a page at a time. */
    private static Map<String, Object> logs(Request r, String type) {
        Store.User user = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.MoneyLog log : r.store.moneyLogs) {
            if (log.userId == user.id && log.type.equals(type)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", log.text);
                row.put("money", (log.amount > 0 ? "+" : "") + TradeApi.f2(log.amount));
                row.put("add_time", TradeApi.time(log.time));
                list.add(0, row);
            }
        }
        int from = Math.min(r.i("page", 0) * PAGE, list.size());
        return BackendServer.ok(list.subList(from, Math.min(from + PAGE, list.size())));
    }

    private static void checkPwd(Store.User user, String pwd) {
        if (user.tradePwd.isEmpty()) {
            throw Request.refuse("请先设置交易密码");
        }
        if (!user.tradePwd.equals(pwd)) {
            throw Request.refuse("交易密码错误");
        }
    }

    private static void move(Store.User user, double money, double balance) {
        if (money <= 0) {
            throw Request.refuse("请输入正确的金额");
        }
        if (money > balance) {
            throw Request.refuse("余额不足");
        }
    }

    /** Sets the trade password once the SMS code was checked; the request carries that code again. */
    private static Map<String, Object> setPwd(Request r, String pwd) {
        Store.User user = r.user();
        if (!user.jyCodeOk || !r.store.checkCode(user.phone, r.p("code"))) {
            throw Request.refuse("请先验证手机号");
        }
        if (!pwd.matches("\\d{6}")) {
            throw Request.refuse("交易密码为6位数字");
        }
        user.tradePwd = pwd;
        user.jyCodeOk = false;
        return BackendServer.ok("交易密码已保存");
    }

    private static Map<String, Object> hongbao(Store.Hongbao bao) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("bao_id", String.valueOf(bao.id));
        row.put("money", TradeApi.f2(bao.money));
        row.put("end_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(bao.endTime)));
        return row;
    }

    private static long today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
