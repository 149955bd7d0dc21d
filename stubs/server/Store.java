/*
 * Part of the backend stand-in: the in-memory store. Users, their tokens and balances, SMS codes,
 * uploaded files, and the market data read from stocks.json beside this file. Each area of the app
 * keeps its own records in its own class (TradeApi, CommunityApi, ...) and adds its user fields in
 * its section of User below.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String token;
        public String name;
        /** the avatar's path under /files/, "" for none */
        public String img = "";
        /** the phone of the user who invited this one */
        public String inviter = "";
        public long regTime = System.currentTimeMillis();

        // account
        public String open = "0";
        /** the third-party account bound to this user (user/threeRartyLanding), "" for none */
        public String openid = "";

        // money
        /** the SMS code was checked (Member/yzPasswordApp) for setting or changing the trade password */
        public boolean jyCodeOk;
        /** the red packets were given from hongbao.json */
        public boolean hongbaoGiven;
        public double wallet;
        public double strategyMoney;
        public double frozen;
        public double analogMoney = 1000000;
        public String tradePwd = "";
        public String realName = "";
        public String idCard = "";
        public String bankNo = "";

        // trading
        /** 策略资产/模拟资产是否显示金额: "1" shown */
        public String canSee = "1";
        public String mncanSee = "1";
        /** the good_ids of the followed stocks, in the order followed */
        public final List<String> guanzhu = new ArrayList<>();
        /** the good_ids of the stocks found by the user's searches, latest first */
        public final List<String> searched = new ArrayList<>();

        // community
        /** 消息推送设置: is_system, is_deferred, ... to "1"/"0" */
        public final Map<String, String> messageSet = new HashMap<>();

        // people
        /** the ids of the users this one subscribes to (member/guanzhu) */
        public final List<Integer> dingyue = new ArrayList<>();
    }

    public static class Stock {
        public String good_id;
        public String gid;
        public String name;
        public double price;
        public double close;
        public int type;
        public boolean hot;
        public double[] series;

        /** today's change in percent */
        public double increase() {
            return (price - close) / close * 100;
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Stock> stocks;
    /** the last SMS code sent to each phone */
    public final Map<String, String> codes = new HashMap<>();
    /** uploaded files by name, served under /files/ */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    public Store() {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/stocks.json")), StandardCharsets.UTF_8);
            stocks = new Gson().fromJson(text, new TypeToken<List<Stock>>() { }.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stubs/server/stocks.json can't be read", e);
        }
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.id = users.size() + 1;
        user.phone = phone;
        user.password = password;
        user.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        user.token = UUID.randomUUID().toString().replace("-", "");
        users.add(user);
        return user;
    }

    public User byToken(String token) {
        for (User user : users) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    public User byPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public User byId(String id) {
        for (User user : users) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** Makes, keeps and prints a new six-digit SMS code for the phone. */
    public String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    public boolean checkCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(phone));
    }

    /** The stock with this good_id or code, null for none. */
    public Stock stock(String id) {
        for (Stock stock : stocks) {
            if (stock.good_id.equals(id) || stock.gid.equals(id)) {
                return stock;
            }
        }
        return null;
    }

    // account

    /** phones whose SMS code was checked (Ucenter/yzxPwdApp), each good for one password reset or phone change */
    public final java.util.Set<String> verified = new java.util.HashSet<>();

    // trading

    /**
     * One bought position. type "1" is the strategy (real money) account, "2" the simulated one.
     * An open order holds pay_price as deposit; selling closes it at the stock's price then.
     */
    public static class Order {
        public int id;
        public String orderNo;
        public int userId;
        public String type;
        public String goodId;
        public int num;
        public double buyPrice;
        /** the deposit (信用金) */
        public double payPrice;
        /** the service fee paid on buying */
        public double fee;
        public int lever;
        public double targetProfit;
        public double targetLoss;
        public String isOneday = "0";
        public int deferType;
        public long orderTime = System.currentTimeMillis();
        public boolean sold;
        public double sellPrice;
        public long sellTime;

        /** the profit at the sell price, or at the stock's price while open */
        public double profit(Store store) {
            return ((sold ? sellPrice : store.stock(goodId).price) - buyPrice) * num;
        }
    }

    public final List<Order> orders = new ArrayList<>();
    /** the good_ids of suspended stocks */
    public final List<String> suspended = new ArrayList<>();

    /** The user's orders of one account ("1" strategy, "2" simulated), open or sold, latest first. */
    public List<Order> orders(User user, String type, boolean sold) {
        List<Order> out = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId == user.id && order.type.equals(type) && order.sold == sold) {
                out.add(0, order);
            }
        }
        return out;
    }

    // community

    /** 点赞: who and when */
    public static class Zan {
        public int uid;
        public long time = System.currentTimeMillis();

        public Zan(int uid) {
            this.uid = uid;
        }
    }

    /** 帖子; type "1" is a post under the stock goodId, "2" a plain post */
    public static class Post {
        public int id;
        public int uid;
        public String type = "2";
        public String goodId = "";
        public String title = "";
        public String content = "";
        public List<String> imgs = new ArrayList<>();
        public long time = System.currentTimeMillis();
        public final List<Zan> zans = new ArrayList<>();
        public final List<Integer> collectors = new ArrayList<>();
        public final Map<Integer, String> reports = new HashMap<>();
    }

    /** 评论: on a post, or a reply to another comment (parentId) */
    public static class Comment {
        public int id;
        public int postId;
        public int parentId;
        public int uid;
        public String content;
        public long time = System.currentTimeMillis();
        public final List<Zan> zans = new ArrayList<>();
    }

    /** 提问 to a user and its answer */
    public static class Question {
        public int id;
        public int askerId;
        public int userId;
        public String question;
        public String answer = "";
        public long time = System.currentTimeMillis();
        public long answerTime;
    }

    /** 系统消息, uid 0 for every user */
    public static class SysMessage {
        public int id;
        public int uid;
        public String title;
        public String msg;
        public long time = System.currentTimeMillis();
        public final List<Integer> readers = new ArrayList<>();
    }

    public final List<Post> posts = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Question> questions = new ArrayList<>();
    public final List<SysMessage> sysMessages = new ArrayList<>();

    public Post addPost(User user, String type, String goodId, String title, String content) {
        Post post = new Post();
        post.id = posts.size() + 1;
        post.uid = user.id;
        post.type = type;
        post.goodId = goodId;
        post.title = title;
        post.content = content;
        posts.add(post);
        return post;
    }

    public SysMessage addSysMessage(int uid, String title, String msg) {
        SysMessage message = new SysMessage();
        message.id = sysMessages.size() + 1;
        message.uid = uid;
        message.title = title;
        message.msg = msg;
        sysMessages.add(message);
        return message;
    }

    // people

    /** The users who subscribe to this one. */
    public List<User> fans(User user) {
        List<User> out = new ArrayList<>();
        for (User fan : users) {
            if (fan.dingyue.contains(user.id)) {
                out.add(fan);
            }
        }
        return out;
    }

    // money

    /** One money movement: type "1" wallet, "2" strategy money. */
    public static class MoneyLog {
        public int userId;
        public String type;
        public double amount;
        public String text;
        public long time = System.currentTimeMillis();
    }

    public final List<MoneyLog> moneyLogs = new ArrayList<>();

    /** Records a money movement of the user (amount negative when money goes out). */
    public void moneyLog(User user, String type, double amount, String text) {
        MoneyLog log = new MoneyLog();
        log.userId = user.id;
        log.type = type;
        log.amount = amount;
        log.text = text;
        moneyLogs.add(log);
    }

    /** A wallet recharge order, signed for the pay stand-in. */
    public static class Recharge {
        public int id;
        public int userId;
        public double money;
    }

    public final List<Recharge> recharges = new ArrayList<>();

    /** A red packet: kind "share" to be shared, "use" to lower an order's total when its total reaches condition. */
    public static class Hongbao {
        public int id;
        public int userId;
        public String kind;
        public String title;
        public double money;
        public double condition;
        public int days;
        public long endTime;
        public boolean used;
    }

    public final List<Hongbao> hongbaos = new ArrayList<>();

    /** The user's red packets of one kind that are neither used nor past their end; a new user first gets those of hongbao.json. */
    public List<Hongbao> hongbaos(User user, String kind) {
        if (!user.hongbaoGiven) {
            user.hongbaoGiven = true;
            try {
                String text = new String(Files.readAllBytes(Paths.get("stubs/server/hongbao.json")), StandardCharsets.UTF_8);
                for (Hongbao bao : new Gson().<List<Hongbao>>fromJson(text, new TypeToken<List<Hongbao>>() { }.getType())) {
                    bao.id = hongbaos.size() + 1;
                    bao.userId = user.id;
                    bao.endTime = System.currentTimeMillis() + bao.days * 86400000L;
                    hongbaos.add(bao);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stubs/server/hongbao.json can't be read", e);
            }
        }
        List<Hongbao> out = new ArrayList<>();
        for (Hongbao bao : hongbaos) {
            if (bao.userId == user.id && bao.kind.equals(kind) && !bao.used && bao.endTime > System.currentTimeMillis()) {
                out.add(bao);
            }
        }
        return out;
    }

    /** Uses the user's red packet (bag_id of an order) on an order of this total; its money off, 0 when it can't be used. */
    public double useHongbao(User user, String id, double total) {
        for (Hongbao bao : hongbaos(user, "use")) {
            if (String.valueOf(bao.id).equals(id) && total >= bao.condition) {
                bao.used = true;
                return bao.money;
            }
        }
        return 0;
    }
}
