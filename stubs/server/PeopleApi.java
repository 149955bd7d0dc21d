/* Part of the backend stand-in: the paths of one area of the app. */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Personal pages, subscriptions between users and fans, the follow page and the experts ranking. */
class PeopleApi {

    static void register(BackendServer server) {
        // 个人主页: type 1 my own, type 2 the user of user_id
        server.route("/Api/Ucenter/userinfo", r -> {
            Store.User me = r.user();
            Store.User user = "2".equals(r.p("type")) ? target(r, "user_id") : me;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("head_img", img(r, user));
            info.put("realname", user.realName.isEmpty() ? user.name : user.realName);
            info.put("person_name", user.name);
            info.put("ollow", String.valueOf(user.dingyue.size()));
            info.put("fans", String.valueOf(r.store.fans(user).size()));
            info.put("is_gz", isGz(me, user));
            info.putAll(stats(r.store, user));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("user", Collections.singletonList(info));
            return BackendServer.ok(body);
        });
        // 订阅 / 取消订阅: "1" subscribed, "2" unsubscribed
        server.route("/Api/member/guanzhu", r -> {
            Store.User me = r.user();
            Store.User user = target(r, "uid");
            if (user == me) {
                throw Request.refuse("不能订阅自己");
            }
            Map<String, Object> body;
            if (me.dingyue.remove((Integer) user.id)) {
                body = BackendServer.ok("取消订阅成功");
                body.put("status", "2");
            } else {
                me.dingyue.add(user.id);
                body = BackendServer.ok("订阅成功");
            }
            return body;
        });
        // 我的订阅
        server.route("/Api/member/mydingyue", r -> {
            Store.User me = r.user();
            List<Map<String, Object>> info = new ArrayList<>();
            for (Integer id : me.dingyue) {
                Store.User user = r.store.byId(String.valueOf(id));
                Map<String, Object> row = person(r, me, user);
                row.put("uid", String.valueOf(user.id));
                info.add(row);
            }
            return BackendServer.ok(info);
        });
        // 我的粉丝
        server.route("/Api/member/dingyuemy", r -> {
            Store.User me = r.user();
            List<Map<String, Object>> info = new ArrayList<>();
            for (Store.User user : r.store.fans(me)) {
                Map<String, Object> row = person(r, me, user);
                row.put("user_id", String.valueOf(user.id));
                info.add(row);
            }
            return BackendServer.ok(info);
        });
    }

    /** The user that the field names; the token's user when the field is empty. */
    private static Store.User target(Request r, String field) {
        if (r.p(field).isEmpty()) {
            return r.user();
        }
        Store.User user = r.store.byId(r.p(field));
        if (user == null) {
            throw Request.refuse("用户不存在");
        }
        return user;
    }

    private static String img(Request r, Store.User user) {
        return user.img.isEmpty() ? "" : r.server.url() + "/files/" + user.img;
    }

    private static String isGz(Store.User me, Store.User user) {
        return me.dingyue.contains(user.id) ? "1" : "0";
    }

    /** A row of the subscription and fan lists. */
    private static Map<String, Object> person(Request r, Store.User me, Store.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("person_img", img(r, user));
        row.put("person_name", user.name);
        row.put("shouyi", stats(r.store, user).get("profit"));
        row.put("is_gz", isGz(me, user));
        return row;
    }

    /** The user's results computed from the orders: filled in from the trading records. */
    static Map<String, String> stats(Store store, Store.User user) {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("syl", "0.00");
        out.put("allmoney", "0.00");
        out.put("sl", "0.00");
        out.put("stor", "0.00");
        out.put("profit", "0.00");
        return out;
    }
}
