/* Part of the backend stand-in: the paths of one area of the app. */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {

    /** the agreements by type: 1 registration, 2 buying a strategy */
    static final Map<String, String> XIEYI = new LinkedHashMap<>();
    static final String ABOUT = "本应用是一款股票策略交易应用，提供策略创建、模拟交易、高手排行与互动社区。";

    static {
        XIEYI.put("1", "用户注册协议\n1. 用户应使用本人手机号注册，并妥善保管账号和密码。\n2. 用户须遵守法律法规，不得利用本应用从事违法活动。");
        XIEYI.put("2", "策略买入协议\n1. 用户买入策略前应充分了解股票交易风险。\n2. 策略盈亏由用户自行承担，平台按约定收取服务费。");
    }

    static void register(BackendServer server) {
        server.route("/Api/User/getMessage", r -> {
            r.store.newCode(r.p("telephone"));
            return BackendServer.ok("验证码已发送");
        });
        server.route("/Api/User/login", r -> {
            Store.User user = r.store.byPhone(r.p("telephone"));
            if (user == null || !user.password.equals(r.p("password"))) {
                throw Request.refuse("手机号或密码错误");
            }
            Map<String, Object> body = BackendServer.ok("登录成功");
            body.put("token", user.token);
            return body;
        });
        server.route("/Api/User/register", r -> {
            String phone = decode(r.p("mobile"));
            String password = decode(r.p("password"));
            if (!r.store.checkCode(phone, r.p("code"))) {
                throw Request.refuse("验证码错误");
            }
            if (r.store.byPhone(phone) != null) {
                throw Request.refuse("该手机号已注册");
            }
            if (password.isEmpty()) {
                throw Request.refuse("请输入密码");
            }
            r.store.codes.remove(phone);
            Store.User user = r.store.addUser(phone, password);
            user.inviter = decode(r.p("invite"));
            if ("2".equals(r.p("reg_tye"))) {
                user.openid = r.p("openid");
                user.img = r.p("imgurl");
                if (!r.p("nickname").isEmpty()) {
                    user.name = r.p("nickname");
                }
            }
            return BackendServer.ok("注册成功");
        });
        server.route("/Api/user/threeRartyLanding", r -> {
            if (r.p("openid").isEmpty()) {
                throw Request.refuse("授权失败");
            }
            for (Store.User user : r.store.users) {
                if (user.openid.equals(r.p("openid"))) {
                    Map<String, Object> body = BackendServer.ok("登录成功");
                    body.put("token", user.token);
                    body.put("type", r.p("type"));
                    return body;
                }
            }
            Map<String, Object> body = BackendServer.ok("请绑定手机号");
            body.put("status", "2");
            body.put("type", r.p("type"));
            return body;
        });
        server.route("/Api/Ucenter/yzxPwdApp", r -> {
            String phone = r.p("telephone");
            if (!r.store.checkCode(phone, r.p("code"))) {
                throw Request.refuse("验证码错误");
            }
            r.store.codes.remove(phone);
            r.store.verified.add(phone);
            return BackendServer.ok("验证成功");
        });
        server.route("/Api/User/retrievePassword", r -> {
            String phone = r.p("telephone");
            Store.User user = r.store.byPhone(phone);
            if (user == null) {
                throw Request.refuse("该手机号未注册");
            }
            if (r.p("password").isEmpty() || !r.p("password").equals(r.p("repassword"))) {
                throw Request.refuse("两次密码不一样");
            }
            if (!r.store.verified.remove(phone)) {
                throw Request.refuse("请先验证手机号");
            }
            user.password = r.p("password");
            return BackendServer.ok("密码修改成功");
        });
        server.route("/Api/Ucenter/changeMobile", r -> {
            Store.User user = r.user();
            String mobile = r.p("mobile");
            Store.User other = r.store.byPhone(mobile);
            if (other != null && other != user) {
                throw Request.refuse("该手机号已注册");
            }
            if (!r.store.verified.remove(mobile)) {
                throw Request.refuse("请先验证新手机号");
            }
            user.phone = mobile;
            return BackendServer.ok("绑定成功");
        });
        server.route("/Api/User/xieyi", r -> {
            String text = XIEYI.get(r.p("type"));
            return BackendServer.ok(text != null ? text : String.join("\n\n", XIEYI.values()));
        });
        server.route("/Api/member/myAbout", r -> BackendServer.ok(ABOUT));
        server.route("/m/open/index.html", r -> "<html><body><h3>证券开户</h3><p>请按页面提示完成手机验证、身份认证与风险测评。</p></body></html>");
        server.route("/Api/Member/my", r -> {
            Store.User user = r.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", String.valueOf(user.id));
            info.put("person_name", user.name);
            info.put("telephone", user.phone);
            info.put("person_img", img(r, user));
            info.put("subscribe_count", String.valueOf(user.dingyue.size()));
            info.put("fans_count", String.valueOf(r.store.fans(user).size()));
            info.put("is_open", user.open);
            info.put("isexamine", user.realName.isEmpty() ? "0" : "1");
            info.put("jy_password", user.tradePwd);
            info.put("wallet", String.format("%.2f", user.wallet));
            info.put("raiders_wallet", String.format("%.2f", user.strategyMoney));
            info.put("bank_list", user.bankNo);
            return BackendServer.ok(info);
        });
        server.route("/Api/Member/open", r -> {
            Store.User user = r.user();
            user.open = "1".equals(r.p("is_open")) ? "1" : "0";
            return BackendServer.ok("设置成功");
        });
        server.route("/Api/Member/myName", r -> {
            Store.User user = r.user();
            byte[] img = r.files.get("person_img");
            if (img != null) {
                user.img = "avatar" + user.id + "_" + r.store.files.size() + "_" + r.p("person_img");
                r.store.files.put(user.img, img);
            } else if (r.p("person_name").trim().isEmpty()) {
                throw Request.refuse("请输入昵称");
            } else {
                user.name = r.p("person_name").trim();
            }
            return BackendServer.ok("修改成功");
        });
        server.route("/Api/Member/myLogPwd", r -> {
            Store.User user = r.user();
            if (!user.password.equals(r.p("password"))) {
                throw Request.refuse("原密码错误");
            }
            user.password = r.p("newpassword");
            return BackendServer.ok("修改成功");
        });
    }

    /** The avatar's address: an uploaded file is served under /files/, a third-party picture as it came. */
    static String img(Request r, Store.User user) {
        if (user.img.isEmpty() || user.img.startsWith("http")) {
            return user.img;
        }
        return r.server.url() + "/files/" + user.img;
    }

    private static String decode(String value) {
        try {
            return new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw Request.refuse("参数错误");
        }
    }
}
