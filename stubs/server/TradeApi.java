/*
 * Part of the backend stand-in: the trading paths. Quotes come from stocks.json; buying moves the
 * deposit and fee out of the account's money into an open order, selling closes the order at the
 * stock's price then and pays deposit and profit back. Assets, positions, history and rankings
 * are computed from the stored orders. Account "1" is the strategy (real money) account, using
 * User.strategyMoney and User.frozen; "2" is the simulated account on User.analogMoney.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class TradeApi {
    static final int LEVER = 5;
    static final double TARGET_PROFIT = 0.2;
    static final double STOP_LOSS = 0.1;
    /** service fee in percent of the market value */
    static final double SERVICE_FEE = 0.3;
    static final long DAY = 24 * 3600 * 1000L;

    static void register(BackendServer server) {
        server.route("/Api/Goods/addHot", r -> {
            r.user();
            List<Object> list = new ArrayList<>();
            for (Store.Stock stock : r.store.stocks) {
                if (stock.hot) {
                    list.add(row(stock));
                }
            }
            return BackendServer.ok(list);
        });
        server.route("/Api/Goods/searchHistory", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : r.user().searched) {
                list.add(row(r.store.stock(id)));
            }
            return BackendServer.ok(list);
        });
        server.route("/Api/Goods/searchGoods", r -> {
            Store.User user = r.user();
            String word = r.p("goods_name").trim();
            List<Object> list = new ArrayList<>();
            for (Store.Stock stock : r.store.stocks) {
                if (!word.isEmpty() && (stock.name.contains(word) || stock.gid.contains(word))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("good_id", stock.good_id);
                    row.put("gid", stock.gid);
                    row.put("goods_name", stock.name);
                    row.put("nowprice", f2(stock.price));
                    row.put("profit_loss_bfb", f2(stock.increase()));
                    row.put("is_suspension", r.store.suspended.contains(stock.good_id) ? "1" : "0");
                    list.add(row);
                    user.searched.remove(stock.good_id);
                    user.searched.add(0, stock.good_id);
                }
            }
            if (list.isEmpty()) {
                throw Request.refuse("没有找到相关股票");
            }
            return BackendServer.ok(list);
        });
        server.route("/Api/Goods/buy_sharesDetail", r -> {
            Store.User user = r.user();
            Store.Stock stock = stock(r, "good_id");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("shares", Arrays.asList(quote(r.store, stock)));
            info.put("mymoney", f2("2".equals(r.p("type")) ? user.analogMoney : user.strategyMoney));
            Map<String, Object> canshu = new LinkedHashMap<>();
            canshu.put("lever", String.valueOf(LEVER));
            canshu.put("target_profit", String.valueOf(TARGET_PROFIT));
            canshu.put("stop_loss", String.valueOf(STOP_LOSS));
            canshu.put("service_fee", String.valueOf(SERVICE_FEE));
            Map<String, Object> body = BackendServer.ok(info);
            body.put("canshu", canshu);
            body.put("recommend", Arrays.asList("2000", "5000", "10000", "20000"));
            return body;
        });
        server.route("/Api/Goods/sharesDetail", r -> {
            Store.User user = r.user();
            Store.Stock stock = stock(r, "good_id");
            Map<String, Object> share = quote(r.store, stock);
            share.put("good_id", stock.good_id);
            share.put("is_guanzhu", user.guanzhu.contains(stock.good_id) ? "1" : "0");
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("shares", Arrays.asList(share));
            return BackendServer.ok(info);
        });
        server.route("/Api/Follow/follow", r -> {
            Store.User user = r.user();
            Store.Stock stock = stock(r, "good_id");
            if (user.guanzhu.remove(stock.good_id)) {
                Map<String, Object> body = BackendServer.ok("已取消");
                body.put("status", "2");
                return body;
            }
            user.guanzhu.add(stock.good_id);
            return BackendServer.ok("已关注");
        });
        server.route("/Api/Api/getSharesKline", r -> {
            r.user();
            return chart("kline", r.server.url() + "/Api/Chart/kline/");
        });
        server.route("/Api/Api/getSharesFline", r -> {
            r.user();
            return chart("fline", r.server.url() + "/Api/Chart/fline/" + stock(r, "id").gid);
        });
        server.route("/Api/Chart/", r -> {
            Store.Stock stock = r.store.stock(r.path.substring(r.path.lastIndexOf('/') + 1));
            if (stock == null) {
                return null;
            }
            StringBuilder points = new StringBuilder();
            for (int i = 0; i < stock.series.length; i++) {
                points.append(i * 10).append(',').append(f2(100 - (stock.series[i] - stock.close) / stock.close * 1000)).append(' ');
            }
            return "<html><body><h3>" + stock.name + " " + stock.gid + "</h3><svg viewBox=\"0 0 200 200\">"
                    + "<polyline fill=\"none\" stroke=\"red\" points=\"" + points + "\"/></svg></body></html>";
        });
        server.route("/Api/Order/makeOrder", r -> {
            Store.User user = r.user();
            Store.Stock stock = stock(r, "good_id");
            int pay = r.i("pay_price", 0);
            int num = r.i("num", 0);
            int lever = r.i("buy_lever", 0);
            if (pay <= 0 || pay % 100 != 0) {
                throw Request.refuse("投入信用金必须为100的倍数");
            }
            if (num <= 0 || num % 100 != 0 || lever < 1 || lever > LEVER || num * stock.price > lever * pay * 1.02 + stock.price * 100) {
                throw Request.refuse("购买股数不正确");
            }
            if (r.store.suspended.contains(stock.good_id)) {
                throw Request.refuse("该股票已停牌");
            }
            double fee = SERVICE_FEE / 100 * (int) (num * stock.price);
            boolean analog = "2".equals(r.p("type"));
            if ((analog ? user.analogMoney : user.strategyMoney) < pay + fee) {
                throw Request.refuse("余额不足");
            }
            // 选中的红包抵扣总额
            double cost = pay + fee - r.store.useHongbao(user, r.p("bag_id"), pay + fee);
            Store.Order order = new Store.Order();
            order.id = r.store.orders.size() + 1;
            order.orderNo = "YC" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + (10000 + order.id);
            order.userId = user.id;
            order.type = analog ? "2" : "1";
            order.goodId = stock.good_id;
            order.num = num;
            order.buyPrice = stock.price;
            order.payPrice = pay;
            order.fee = fee;
            order.lever = lever;
            order.targetProfit = r.d("target_profit");
            order.targetLoss = r.d("target_loss");
            order.isOneday = "1".equals(r.p("is_oneday")) ? "1" : "0";
            order.deferType = r.i("defer_type", 0);
            if (analog) {
                user.analogMoney -= cost;
            } else {
                user.strategyMoney -= cost;
                user.frozen += pay;
                r.store.moneyLog(user, "2", -cost, "买入" + stock.name);
            }
            r.store.orders.add(order);
            Map<String, Object> body = BackendServer.ok("买入成功");
            body.put("order_id", String.valueOf(order.id));
            return body;
        });
        server.route("/Api/order/makeSellOrder", r -> {
            Store.Order order = order(r, true);
            if (r.store.suspended.contains(order.goodId)) {
                throw Request.refuse("该股票已停牌，请赎回");
            }
            close(r.store, order, r.store.stock(order.goodId).price);
            return BackendServer.ok("卖出成功");
        });
        server.route("/Api/Goods/shuHuiMoney", r -> {
            Store.Order order = order(r, false);
            if (!r.store.suspended.contains(order.goodId)) {
                throw Request.refuse("该股票未停牌，请卖出");
            }
            double back = close(r.store, order, r.store.stock(order.goodId).price);
            return BackendServer.ok("赎回成功，赎回金额为" + f2(back) + "元");
        });
        server.route("/Api/Goods/editYingKui", r -> {
            Store.Order order = order(r, false);
            Store.User user = r.store.byId(String.valueOf(order.userId));
            double price = r.store.stock(order.goodId).price;
            double profit = r.d("target_profit");
            double loss = r.d("target_loss");
            double add = r.d("pay_price");
            if (profit <= price || profit > order.buyPrice * (1 + TARGET_PROFIT) + 0.005) {
                throw Request.refuse("止盈价需高于现价且不超过" + f2(order.buyPrice * (1 + TARGET_PROFIT)));
            }
            if (loss >= price || loss <= 0) {
                throw Request.refuse("止损价需低于现价");
            }
            if (add > 0) {
                if ("2".equals(order.type)) {
                    if (user.analogMoney < add) {
                        throw Request.refuse("余额不足");
                    }
                    user.analogMoney -= add;
                } else {
                    if (user.strategyMoney < add) {
                        throw Request.refuse("余额不足");
                    }
                    user.strategyMoney -= add;
                    user.frozen += add;
                    r.store.moneyLog(user, "2", -add, "追加信用金");
                }
                order.payPrice += add;
            }
            order.targetProfit = profit;
            order.targetLoss = loss;
            return BackendServer.ok("修改成功");
        });
        server.route("/Api/Goods/changeCansee", r -> {
            Store.User user = r.user();
            if ("2".equals(r.p("type"))) {
                user.mncanSee = "1".equals(user.mncanSee) ? "0" : "1";
            } else {
                user.canSee = "1".equals(user.canSee) ? "0" : "1";
            }
            return BackendServer.ok("设置成功");
        });
        server.route("/Api/Goods/strategyMyAssets", r -> assets(r.store, r.user(), "1"));
        server.route("/Api/Goods/analogMyAssets", r -> assets(r.store, r.user(), "2"));
        server.route("/Api/Goods/strategyChizang", r -> positions(r.store, r.user(), "1"));
        server.route("/Api/Goods/analogChizang", r -> positions(r.store, r.user(), "2"));
        server.route("/Api/Goods/strategyHistory", r -> history(r.store, r.user(), "1"));
        server.route("/Api/Goods/analogHistory", r -> history(r.store, r.user(), "2"));
        server.route("/Api/Goods/HistoryDetail", r -> {
            Store.Order order = order(r, false);
            if (!order.sold) {
                throw Request.refuse("该订单未平仓");
            }
            Store.Stock stock = r.store.stock(order.goodId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("order_id", String.valueOf(order.id));
            info.put("order_no", order.orderNo);
            info.put("goods_name", stock.name);
            info.put("gid", stock.gid);
            info.put("num", String.valueOf(order.num));
            info.put("buy_price", f2(order.buyPrice));
            info.put("sjsell_price", f2(order.sellPrice));
            info.put("pay_price", f2(order.payPrice));
            info.put("profit_loss", f2(order.profit(r.store)));
            info.put("buy_commission", f2(order.fee));
            info.put("order_time", time(order.orderTime));
            info.put("sell_time", time(order.sellTime));
            return BackendServer.ok(info);
        });
        server.route("/Api/Goods/zongPh", r -> ranking(r, Long.MAX_VALUE));
        server.route("/Api/Goods/dayPh", r -> ranking(r, DAY));
        server.route("/Api/Goods/weekPh", r -> ranking(r, 7 * DAY));
        server.route("/Api/Goods/monthPh", r -> ranking(r, 30 * DAY));
    }

    static String f2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    private static Store.Stock stock(Request r, String field) {
        Store.Stock stock = r.store.stock(r.p(field));
        if (stock == null) {
            throw Request.refuse("股票不存在");
        }
        return stock;
    }

    /** The user's order that order_id names; with open, only while it is held. */
    private static Store.Order order(Request r, boolean open) {
        Store.User user = r.user();
        for (Store.Order order : r.store.orders) {
            if (String.valueOf(order.id).equals(r.p("order_id")) && order.userId == user.id) {
                if (open && order.sold) {
                    throw Request.refuse("该持仓已卖出");
                }
                return order;
            }
        }
        throw Request.refuse("订单不存在");
    }

    /** Closes the order at the price; the deposit and profit (a loss at most the deposit) go back. */
    private static double close(Store store, Store.Order order, double price) {
        if (order.sold) {
            throw Request.refuse("该持仓已卖出");
        }
        order.sold = true;
        order.sellPrice = price;
        order.sellTime = System.currentTimeMillis();
        double back = Math.max(0, order.payPrice + order.profit(store));
        Store.User user = store.byId(String.valueOf(order.userId));
        if ("2".equals(order.type)) {
            user.analogMoney += back;
        } else {
            user.frozen -= order.payPrice;
            user.strategyMoney += back;
            store.moneyLog(user, "2", back, "卖出" + store.stock(order.goodId).name);
        }
        return back;
    }

    private static Map<String, Object> row(Store.Stock stock) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("good_id", stock.good_id);
        row.put("gid", stock.gid);
        row.put("goods_name", stock.name);
        row.put("nowprice", f2(stock.price));
        row.put("profit_loss", f2(stock.price - stock.close));
        row.put("profit_loss_bfb", f2(stock.increase()));
        return row;
    }

    private static Map<String, Object> quote(Store store, Store.Stock stock) {
        double max = stock.price;
        double min = stock.price;
        for (double p : stock.series) {
            max = Math.max(max, p);
            min = Math.min(min, p);
        }
        long volume = 0;
        double amount = 0;
        for (Store.Order order : store.orders) {
            if (order.goodId.equals(stock.good_id)) {
                volume += order.num;
                amount += order.num * order.buyPrice;
            }
        }
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("name", stock.name);
        share.put("gid", stock.gid);
        share.put("nowprice", f2(stock.price));
        share.put("increase", f2(stock.price - stock.close));
        share.put("increper", f2(stock.increase()));
        share.put("starproce", f2(stock.series[0]));
        share.put("endprice", f2(stock.close));
        share.put("todaymax", f2(max));
        share.put("todaymin", f2(min));
        share.put("tranumber", String.valueOf(volume));
        share.put("traamount", f2(amount));
        share.put("harden", f2(stock.close * 1.1));
        share.put("stop", f2(stock.close * 0.9));
        return share;
    }

    private static Map<String, Object> chart(String key, String url) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", "1");
        body.put(key, url);
        return body;
    }

    private static Map<String, Object> assets(Store store, Store.User user, String type) {
        double profit = 0;
        double deposits = 0;
        for (Store.Order order : store.orders(user, type, false)) {
            profit += order.profit(store);
            deposits += order.payPrice;
        }
        double free = "2".equals(type) ? user.analogMoney : user.strategyMoney;
        double frozen = "2".equals(type) ? deposits : user.frozen;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("profit_loss", f2(profit));
        info.put("can_see", user.canSee);
        info.put("mncan_see", user.mncanSee);
        info.put("z_money", f2(free + frozen + profit));
        info.put("ky_money", f2(free));
        info.put("dj_money", f2(frozen));
        return BackendServer.ok(info);
    }

    private static Map<String, Object> positions(Store store, Store.User user, String type) {
        List<Object> list = new ArrayList<>();
        for (Store.Order order : store.orders(user, type, false)) {
            Store.Stock stock = store.stock(order.goodId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", String.valueOf(order.id));
            row.put("order_no", order.orderNo);
            row.put("good_id", stock.good_id);
            row.put("gid", stock.gid);
            row.put("goods_name", stock.name);
            row.put("num", String.valueOf(order.num));
            row.put("buy_price", f2(order.buyPrice));
            row.put("nowprice", f2(stock.price));
            row.put("chengben", f2(order.buyPrice * order.num));
            row.put("Profit_loss", String.valueOf(Math.round(order.profit(store))));
            row.put("pay_price", f2(order.payPrice));
            row.put("target_profit", f2(order.targetProfit));
            row.put("target_loss", f2(order.targetLoss));
            row.put("is_oneday", order.isOneday);
            row.put("is_defer", String.valueOf(order.deferType));
            row.put("is_suspension", store.suspended.contains(stock.good_id) ? "1" : "0");
            row.put("ever_day_time", time(order.orderTime));
            row.put("next_time", time(order.orderTime + DAY));
            Map<String, Object> canshu = new LinkedHashMap<>();
            canshu.put("zy_bfb", String.valueOf(TARGET_PROFIT));
            canshu.put("zs_bfb", String.valueOf(STOP_LOSS));
            canshu.put("stop_rate", 0);
            row.put("canshu", canshu);
            list.add(row);
        }
        Map<String, Object> body = BackendServer.ok(list);
        body.put("is_change_buy", "1");
        return body;
    }

    private static Map<String, Object> history(Store store, Store.User user, String type) {
        List<Object> list = new ArrayList<>();
        for (Store.Order order : store.orders(user, type, true)) {
            Store.Stock stock = store.stock(order.goodId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("order_id", String.valueOf(order.id));
            row.put("goods_name", stock.name);
            row.put("gid", stock.gid);
            row.put("pay_price", f2(order.payPrice));
            row.put("num", String.valueOf(order.num));
            row.put("order_time", time(order.orderTime));
            row.put("profit_loss", f2(order.profit(store)));
            row.put("eduction_loss", f2(Math.max(order.profit(store), -order.payPrice)));
            list.add(row);
        }
        return BackendServer.ok(list);
    }

    /** The simulated account's return in percent of the deposits, per user, over orders bought within the period. */
    private static Map<String, Object> ranking(Request r, long period) {
        r.user();
        long from = period == Long.MAX_VALUE ? 0 : System.currentTimeMillis() - period;
        List<double[]> rates = new ArrayList<>();
        for (Store.User user : r.store.users) {
            double profit = 0;
            double deposits = 0;
            for (Store.Order order : r.store.orders) {
                if (order.userId == user.id && "2".equals(order.type) && order.orderTime >= from) {
                    profit += order.profit(r.store);
                    deposits += order.payPrice;
                }
            }
            if (deposits > 0) {
                rates.add(new double[]{user.id, profit * 100 / deposits});
            }
        }
        rates.sort((a, b) -> Double.compare(b[1], a[1]));
        List<Object> list = new ArrayList<>();
        for (double[] rate : rates) {
            Store.User user = r.store.byId(String.valueOf((int) rate[0]));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("paiming", String.valueOf(list.size() + 1));
            row.put("shouyi", f2(rate[1]));
            row.put("person_name", user.name);
            row.put("person_img", user.img.isEmpty() ? "" : r.server.url() + "/files/" + user.img);
            list.add(row);
        }
        return BackendServer.ok(list);
    }
}
