/* Part of the backend stand-in: the paths of one area of the app. */
package server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        // 个人主页 动态: each buy and each sell, latest first
        server.route("/Api/Ucenter/trends", r -> {
            r.user();
            Store.User user = target(r, "user_id");
            List<Map<String, Object>> trends = new ArrayList<>();
            for (Store.Order o : orders(r.store, user)) {
                if (o.sold) {
                    Map<String, Object> row = order(r.store, o);
                    row.put("time", time(o.sellTime));
                    trends.add(row);
                }
                Map<String, Object> row = order(r.store, o);
                row.put("is_sell", "0");
                trends.add(row);
            }
            trends.sort(Comparator.comparing(row -> (String) row.get("time"), Comparator.reverseOrder()));
            return trends(page(r, trends));
        });
        // 个人主页 组合 (type 1, open positions) and 记录 (type 2, closed ones)
        server.route("/Api/Ucenter/record", r -> {
            r.user();
            Store.User user = target(r, "user_id");
            List<Map<String, Object>> trends = new ArrayList<>();
            for (Store.Order o : orders(r.store, user)) {
                if (o.sold == "2".equals(r.p("type"))) {
                    trends.add(order(r.store, o));
                }
            }
            return trends(page(r, trends));
        });
        // 高手榜: 激进 by return, 稳健 by win rate, 人气 by subscribers
        server.route("/Api/Ranking/radical", r -> ranking(r, "shouyi"));
        server.route("/Api/Ranking/steady", r -> ranking(r, "shenglv"));
        server.route("/Api/Ranking/popularity", r -> ranking(r, "gz_count"));
        // 我的关注 动态直播: the posts of the users I subscribe to, latest first
        server.route("/Api/Member/Dynamiclivebroadcast", r -> {
            Store.User me = r.user();
            List<Map<String, Object>> info = new ArrayList<>();
            for (Store.Post post : r.store.posts) {
                if (me.dingyue.contains(post.uid)) {
                    Store.User user = r.store.byId(String.valueOf(post.uid));
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("headimg", img(r, user));
                    row.put("person_name", user.name);
                    row.put("addtime", time(post.time));
                    row.put("content", post.content);
                    info.add(0, row);
                }
            }
            return BackendServer.ok(info);
        });
        // 我的关注 自选: the stocks I follow (Follow/follow)
        server.route("/Api/Follow/myFollow", r -> {
            List<Map<String, Object>> shares = new ArrayList<>();
            for (String goodId : r.user().guanzhu) {
                Store.Stock stock = r.store.stock(goodId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("good_id", stock.good_id);
                row.put("gid", stock.gid);
                row.put("name", stock.name);
                row.put("increase", f(stock.increase()));
                shares.add(row);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("shares", page(r, shares));
            return BackendServer.ok(info);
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

    /** An order as the personal page's lists read it. */
    private static Map<String, Object> order(Store store, Store.Order o) {
        Store.Stock stock = store.stock(o.goodId);
        double profit = o.profit(store);
        long end = o.sold ? o.sellTime : System.currentTimeMillis();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", stock.name);
        row.put("gid", stock.gid);
        row.put("good_id", stock.good_id);
        row.put("is_sell", o.sold ? "1" : "0");
        row.put("num", String.valueOf(o.num));
        row.put("pay_price", f(o.payPrice));
        row.put("buy_price", f(o.buyPrice));
        row.put("sell_money", o.sold ? f(o.sellPrice) : "");
        row.put("nowprice", f(stock.price));
        row.put("target_profit", f(o.targetProfit));
        row.put("target_loss", f(o.targetLoss));
        row.put("money", f(profit));
        row.put("profit_rate", f(Math.abs(profit) / (o.buyPrice * o.num) * 100));
        row.put("time", time(o.orderTime));
        row.put("order_time", time(o.orderTime));
        row.put("sell_time", o.sold ? time(o.sellTime) : "");
        row.put("holding_time", String.valueOf((end - o.orderTime) / 86400000L));
        return row;
    }

    private static Map<String, Object> trends(List<Map<String, Object>> rows) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("trends", rows);
        return BackendServer.ok(info);
    }

    /** The users sorted by one of their results, highest first; return and win rate count traders only. */
    private static Map<String, Object> ranking(Request r, String key) {
        Store.User me = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User user : r.store.users) {
            List<Store.Order> orders = orders(r.store, user);
            if (orders.isEmpty() && !"gz_count".equals(key)) {
                continue;
            }
            Map<String, String> stats = stats(r.store, user);
            long last = orders.isEmpty() ? user.regTime : orders.get(0).orderTime;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("user_id", String.valueOf(user.id));
            row.put("person_img", img(r, user));
            row.put("person_name", user.name);
            row.put("addtime", String.valueOf((System.currentTimeMillis() - last) / 86400000L));
            row.put("is_gz", isGz(me, user));
            row.put("shouyi", stats.get("syl"));
            row.put("shenglv", stats.get("sl"));
            row.put("gz_count", String.valueOf(r.store.fans(user).size()));
            rows.add(row);
        }
        rows.sort(Comparator.comparing(row -> -Double.parseDouble((String) row.get(key))));
        return BackendServer.ok(page(r, rows));
    }

    /** The user's results computed from the orders: return, position value, win rate, today's income. */
    static Map<String, String> stats(Store store, Store.User user) {
        double cost = 0, profit = 0, value = 0, today = 0;
        int closed = 0, won = 0;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (Store.Order o : orders(store, user)) {
            Store.Stock stock = store.stock(o.goodId);
            double p = o.profit(store);
            cost += o.buyPrice * o.num;
            profit += p;
            if (o.sold) {
                closed++;
                won += p > 0 ? 1 : 0;
                today += o.sellTime >= dayStart ? p : 0;
            } else {
                value += stock.price * o.num;
                today += (stock.price - (o.orderTime >= dayStart ? o.buyPrice : stock.close)) * o.num;
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("syl", f(cost == 0 ? 0 : profit / cost * 100));
        out.put("allmoney", f(value));
        out.put("sl", f(closed == 0 ? 0 : won * 100.0 / closed));
        out.put("stor", f(today));
        out.put("profit", f(profit));
        return out;
    }

    /** The user's orders of both accounts, latest first. */
    static List<Store.Order> orders(Store store, Store.User user) {
        List<Store.Order> out = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId == user.id) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** One page (10 rows, page 0 first) of the list. */
    static <T> List<T> page(Request r, List<T> all) {
        int from = Math.min(all.size(), Math.max(0, r.i("page", 0)) * 10);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static String f(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }
}
