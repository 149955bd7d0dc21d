/* Part of the backend stand-in: the paths of one area of the app. Community: posts, comments, likes,
 * favourites, reports, questions and answers, the notifications computed from them, system
 * messages and the push settings. */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class CommunityApi {
    /** rows per page; pages count from 0 */
    static final int SIZE = 10;
    static final String[] FLAGS = {"is_system", "is_deferred", "is_evening", "is_stop", "is_profit", "is_bag", "is_share"};

    static void register(BackendServer server) {
        server.route("/Api/Dynamic/addDynamic", CommunityApi::addDynamic);
        server.route("/Api/Dynamic/dynamicList", CommunityApi::dynamicList);
        server.route("/Api/Dynamic/dynamicDitail", CommunityApi::dynamicDitail);
        server.route("/Api/Dynamic/dShow", CommunityApi::dShow);
        server.route("/Api/Dynamic/lzShow", CommunityApi::lzShow);
        server.route("/Api/Dynamic/Fabulous", CommunityApi::fabulous);
        server.route("/Api/Follow/follows", CommunityApi::follows);
        server.route("/Api/Dynamic/report", CommunityApi::report);
        server.route("/Api/Dynamic/discuss", CommunityApi::discuss);
        server.route("/Api/Ucenter/question", CommunityApi::question);
        server.route("/Api/dynamic/wdShow", CommunityApi::wdShow);
        server.route("/Api/dynamic/wdShowDetail", CommunityApi::wdShowDetail);
        server.route("/Api/Ucenter/askInfo", CommunityApi::wdShowDetail);
        server.route("/Api/Ucenter/askMsg", CommunityApi::askMsg);
        server.route("/Api/Message/hdNew", CommunityApi::hdNew);
        server.route("/Api/Member/messageCenter", CommunityApi::messageCenter);
        server.route("/Api/member/Receivedpraise", CommunityApi::receivedPraise);
        server.route("/Api/Message/plNew", r -> plList(r, false));
        server.route("/Api/Message/plfbNew", r -> plList(r, true));
        server.route("/Api/Member/Systemmessage", CommunityApi::systemMessage);
        server.route("/Api/Member/messageDetail", CommunityApi::messageDetail);
        server.route("/Api/Message/setMessage", CommunityApi::setMessage);
        for (String flag : FLAGS) {
            // is_system -> Message/isSystem
            String path = "/Api/Message/is" + Character.toUpperCase(flag.charAt(3)) + flag.substring(4);
            server.route(path, r -> {
                r.user().messageSet.put(flag, "1".equals(r.p(flag)) ? "1" : "0");
                return BackendServer.ok("设置成功");
            });
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** a stored file's address, "" for none */
    static String file(Request r, String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? name == null ? "" : name : r.server.url() + "/files/" + name;
    }

    static Store.User user(Request r, int id) {
        return r.store.byId(String.valueOf(id));
    }

    static Store.Post post(Request r, String did) {
        for (Store.Post post : r.store.posts) {
            if (String.valueOf(post.id).equals(did)) {
                return post;
            }
        }
        throw Request.refuse("帖子不存在");
    }

    static Store.Comment comment(Request r, String did) {
        for (Store.Comment comment : r.store.comments) {
            if (String.valueOf(comment.id).equals(did)) {
                return comment;
            }
        }
        throw Request.refuse("评论不存在");
    }

    static Store.Question questionById(Request r, String did) {
        for (Store.Question question : r.store.questions) {
            if (String.valueOf(question.id).equals(did)) {
                return question;
            }
        }
        throw Request.refuse("问题不存在");
    }

    static boolean liked(List<Store.Zan> zans, int uid) {
        return zans.stream().anyMatch(z -> z.uid == uid);
    }

    /** the newest first */
    static <T> List<T> newest(List<T> all, Predicate<T> which) {
        List<T> list = new ArrayList<>();
        for (T item : all) {
            if (which.test(item)) {
                list.add(0, item);
            }
        }
        return list;
    }

    /** the rows of the page; an empty page answers a failure */
    static List<Map<String, Object>> page(Request r, List<Map<String, Object>> rows) {
        int from = Math.max(0, r.i("page", 0)) * SIZE;
        if (from >= rows.size()) {
            throw Request.refuse("暂无数据");
        }
        return rows.subList(from, Math.min(rows.size(), from + SIZE));
    }

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    static Object addDynamic(Request r) {
        Store.User user = r.user();
        if (r.p("title").trim().isEmpty()) {
            throw Request.refuse("请输入标题");
        }
        if (r.p("content").trim().isEmpty()) {
            throw Request.refuse("请输入内容");
        }
        String type = "1".equals(r.p("type")) ? "1" : "2";
        r.store.addPost(user, type, "1".equals(type) ? r.p("good_id") : "", r.p("title").trim(), r.p("content").trim());
        return BackendServer.ok("发布成功");
    }

    /** type 1: the posts under the stock goods_id; type 2: my posts */
    static Object dynamicList(Request r) {
        Store.User user = r.user();
        boolean stock = "1".equals(r.p("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Post post : newest(r.store.posts, p -> stock ? p.goodId.equals(r.p("goods_id")) && "1".equals(p.type) : p.uid == user.id)) {
            Store.User poster = user(r, post.uid);
            rows.add(row("did", String.valueOf(post.id), "title", post.title, "content", post.content,
                    "person_img", file(r, poster.img), "person_name", poster.name,
                    "img", post.imgs.isEmpty() ? "" : file(r, post.imgs.get(0)),
                    "praise_num", String.valueOf(post.zans.size()), "discuss_num", String.valueOf(commentsOf(r, post).size())));
        }
        return BackendServer.ok(page(r, rows));
    }

    static List<Store.Comment> commentsOf(Request r, Store.Post post) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment comment : r.store.comments) {
            if (comment.postId == post.id) {
                list.add(comment);
            }
        }
        return list;
    }

    static Object dynamicDitail(Request r) {
        Store.User user = r.user();
        Store.Post post = post(r, r.p("did"));
        Store.User poster = user(r, post.uid);
        List<String> imgs = new ArrayList<>();
        for (String img : post.imgs) {
            imgs.add(file(r, img));
        }
        return BackendServer.ok(row("cont", row("person_img", file(r, poster.img), "person_name", poster.name,
                "title", post.title, "content", post.content, "addtime", time(post.time),
                "praise_num", String.valueOf(post.zans.size()), "discuss_num", String.valueOf(commentsOf(r, post).size()),
                "is_lz", post.uid == user.id ? "1" : "0", "is_jubao", post.reports.containsKey(user.id) ? "1" : "0",
                "is_praise", liked(post.zans, user.id) ? "1" : "2", "is_Collection", post.collectors.contains(user.id) ? "1" : "2",
                "img", imgs)));
    }

    /** the comments on the post, each with its replies */
    static Object dShow(Request r) {
        Store.User user = r.user();
        Store.Post post = post(r, r.p("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Comment comment : commentsOf(r, post)) {
            if (comment.parentId != 0) {
                continue;
            }
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Store.Comment reply : r.store.comments) {
                if (reply.parentId == comment.id) {
                    replies.add(row("username", user(r, reply.uid).name, "content", reply.content));
                }
            }
            Store.User writer = user(r, comment.uid);
            rows.add(row("did", String.valueOf(comment.id), "head_img", file(r, writer.img), "username", writer.name,
                    "content", comment.content, "addtime", time(comment.time), "discuss_num", String.valueOf(replies.size()),
                    "praise_num", String.valueOf(comment.zans.size()), "is_zan", liked(comment.zans, user.id) ? "1" : "0",
                    "reply", replies));
        }
        int from = Math.max(0, r.i("page", 0)) * SIZE;
        return BackendServer.ok(row("dis", rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + SIZE))));
    }

    /** only the poster's comments on the post */
    static Object lzShow(Request r) {
        Store.User user = r.user();
        Store.Post post = post(r, r.p("did"));
        Store.User poster = user(r, post.uid);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Comment comment : commentsOf(r, post)) {
            if (comment.uid == post.uid) {
                rows.add(row("did", String.valueOf(comment.id), "person_img", file(r, poster.img), "username", poster.name,
                        "content", comment.content, "addtime", time(comment.time),
                        "praise_num", String.valueOf(comment.zans.size()), "is_zan", liked(comment.zans, user.id) ? "1" : "2"));
            }
        }
        int from = Math.max(0, r.i("page", 0)) * SIZE;
        return BackendServer.ok(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + SIZE)));
    }

    /** type 1 likes a post, type 2 a comment; a second like takes it back */
    static Object fabulous(Request r) {
        Store.User user = r.user();
        List<Store.Zan> zans = "2".equals(r.p("type")) ? comment(r, r.p("did")).zans : post(r, r.p("did")).zans;
        if (zans.removeIf(z -> z.uid == user.id)) {
            return BackendServer.ok("取消点赞");
        }
        zans.add(new Store.Zan(user.id));
        return BackendServer.ok("点赞成功");
    }

    /** favourite the post ("1"), or take it back ("2") */
    static Object follows(Request r) {
        Store.User user = r.user();
        Store.Post post = post(r, r.p("did"));
        if (post.collectors.remove((Integer) user.id)) {
            Map<String, Object> body = BackendServer.ok("取消收藏");
            body.put("status", "2");
            return body;
        }
        post.collectors.add(user.id);
        return BackendServer.ok("收藏成功");
    }

    static Object report(Request r) {
        Store.User user = r.user();
        Store.Post post = post(r, r.p("did"));
        if (r.p("content").trim().isEmpty()) {
            throw Request.refuse("请选择举报原因");
        }
        if (post.reports.containsKey(user.id)) {
            throw Request.refuse("您已举报过");
        }
        post.reports.put(user.id, r.p("content").trim());
        return BackendServer.ok("举报成功");
    }

    /** dis_type 1 comments on the post type_id; dis_type 2 replies to the comment did */
    static Object discuss(Request r) {
        Store.User user = r.user();
        if (r.p("content").trim().isEmpty()) {
            throw Request.refuse("请输入内容");
        }
        Store.Comment comment = new Store.Comment();
        if ("2".equals(r.p("dis_type"))) {
            Store.Comment parent = comment(r, r.p("did"));
            comment.parentId = parent.id;
            comment.postId = parent.postId;
        } else {
            comment.postId = post(r, r.p("type_id")).id;
        }
        comment.id = r.store.comments.size() + 1;
        comment.uid = user.id;
        comment.content = r.p("content").trim();
        r.store.comments.add(comment);
        return BackendServer.ok("评论成功");
    }

    /** an empty did asks the user uid a question; else the asked user answers the question did */
    static Object question(Request r) {
        Store.User user = r.user();
        String content = r.p("content").trim();
        if (content.isEmpty()) {
            throw Request.refuse("请输入内容");
        }
        if (r.p("did").isEmpty()) {
            Store.User asked = r.store.byId(r.p("uid"));
            if (asked == null) {
                throw Request.refuse("用户不存在");
            }
            Store.Question question = new Store.Question();
            question.id = r.store.questions.size() + 1;
            question.askerId = user.id;
            question.userId = asked.id;
            question.question = content;
            r.store.questions.add(question);
            return BackendServer.ok("提问成功");
        }
        Store.Question question = questionById(r, r.p("did"));
        if (question.userId != user.id) {
            throw Request.refuse("只能回答向您提的问题");
        }
        if (!question.answer.isEmpty()) {
            throw Request.refuse("该问题已回答");
        }
        question.answer = content;
        question.answerTime = System.currentTimeMillis();
        return BackendServer.ok("回答成功");
    }

    /** the questions I asked (type 1) and those asked to me (type 2) */
    static Object wdShow(Request r) {
        Store.User user = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Question q : newest(r.store.questions, q -> q.askerId == user.id || q.userId == user.id)) {
            Store.User asker = user(r, q.askerId);
            rows.add(row("did", String.valueOf(q.id), "person_img", file(r, asker.img), "person_name", asker.name,
                    "addtime", time(q.time), "content", q.question, "type", q.userId == user.id ? "2" : "1"));
        }
        return BackendServer.ok(page(r, rows));
    }

    static Object wdShowDetail(Request r) {
        Store.Question q = questionById(r, r.p("did"));
        Store.User asker = user(r, q.askerId);
        Store.User asked = user(r, q.userId);
        boolean answered = !q.answer.isEmpty();
        return BackendServer.ok(row("did", String.valueOf(q.id), "tw_user_id", String.valueOf(asker.id),
                "tw_person_name", asker.name, "tw_person_img", file(r, asker.img), "tw_question", q.question,
                "tw_addtime", time(q.time), "hd_user_id", String.valueOf(asked.id),
                "hd_username", answered ? asked.name : "", "hd_head_img", answered ? file(r, asked.img) : "",
                "hd_question", q.answer, "hd_addtime", answered ? time(q.answerTime) : "", "type", answered ? "2" : "1"));
    }

    /** the questions asked to me */
    static Object askMsg(Request r) {
        Store.User user = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Question q : newest(r.store.questions, q -> q.userId == user.id)) {
            Store.User asker = user(r, q.askerId);
            rows.add(row("qid", String.valueOf(q.id), "person_name", asker.name, "person_img", file(r, asker.img),
                    "addtime", time(q.time), "content", q.question));
        }
        return BackendServer.ok(rows);
    }

    /** the answers to my questions */
    static Object hdNew(Request r) {
        Store.User user = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Question q : newest(r.store.questions, q -> q.askerId == user.id && !q.answer.isEmpty())) {
            Store.User asked = user(r, q.userId);
            rows.add(row("qid", String.valueOf(q.id), "person_name", asked.name, "person_img", file(r, asked.img),
                    "addtime", time(q.answerTime), "content", q.answer));
        }
        return BackendServer.ok(rows);
    }

    /** the likes others gave my posts and comments */
    static List<Map<String, Object>> zans(Request r, Store.User user) {
        List<Object[]> found = new ArrayList<>();
        for (Store.Post post : r.store.posts) {
            for (Store.Zan zan : post.uid == user.id ? post.zans : new ArrayList<Store.Zan>()) {
                found.add(new Object[]{zan, post.id, post.title});
            }
        }
        for (Store.Comment comment : r.store.comments) {
            for (Store.Zan zan : comment.uid == user.id ? comment.zans : new ArrayList<Store.Zan>()) {
                found.add(new Object[]{zan, comment.id, comment.content});
            }
        }
        found.removeIf(f -> ((Store.Zan) f[0]).uid == user.id);
        found.sort((a, b) -> Long.compare(((Store.Zan) b[0]).time, ((Store.Zan) a[0]).time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object[] f : found) {
            Store.User liker = user(r, ((Store.Zan) f[0]).uid);
            rows.add(row("did", String.valueOf(f[1]), "realname", liker.name, "person_img", file(r, liker.img),
                    "addtime", time(((Store.Zan) f[0]).time), "content", f[2]));
        }
        return rows;
    }

    static Object receivedPraise(Request r) {
        return BackendServer.ok(page(r, zans(r, r.user())));
    }

    /** mine: the comments I wrote; else the comments others wrote on my posts and comments */
    static List<Map<String, Object>> plRows(Request r, Store.User user, boolean mine) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Comment c : newest(r.store.comments, c -> true)) {
            Store.Post post = post(r, String.valueOf(c.postId));
            int to = c.parentId == 0 ? post.uid : comment(r, String.valueOf(c.parentId)).uid;
            if (mine ? c.uid == user.id : c.uid != user.id && to == user.id) {
                Store.User writer = user(r, c.uid);
                rows.add(row("pl_id", String.valueOf(c.id), "person_name", writer.name, "person_img", file(r, writer.img),
                        "addtime", time(c.time), "content", c.content, "title", post.title));
            }
        }
        return rows;
    }

    static Object plList(Request r, boolean mine) {
        return BackendServer.ok(plRows(r, r.user(), mine));
    }

    static Object messageCenter(Request r) {
        Store.User user = r.user();
        long system = r.store.sysMessages.stream().filter(m -> (m.uid == 0 || m.uid == user.id) && !m.readers.contains(user.id)).count();
        long question = r.store.questions.stream().filter(q -> q.userId == user.id && q.answer.isEmpty()).count();
        long answer = r.store.questions.stream().filter(q -> q.askerId == user.id && !q.answer.isEmpty()).count();
        Map<String, Object> body = BackendServer.ok("");
        body.put("data", row("system", String.valueOf(system), "question", String.valueOf(question), "answer", String.valueOf(answer),
                "assist", String.valueOf(zans(r, user).size()), "comment", String.valueOf(plRows(r, user, false).size())));
        return body;
    }

    static Object systemMessage(Request r) {
        Store.User user = r.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.SysMessage m : newest(r.store.sysMessages, m -> m.uid == 0 || m.uid == user.id)) {
            rows.add(row("message_id", String.valueOf(m.id), "title", m.title, "create_at", time(m.time), "msg", m.msg,
                    "islooked", m.readers.contains(user.id) ? "1" : "0"));
        }
        return BackendServer.ok(page(r, rows));
    }

    static Object messageDetail(Request r) {
        Store.User user = r.user();
        for (Store.SysMessage m : r.store.sysMessages) {
            if (String.valueOf(m.id).equals(r.p("message_id")) && (m.uid == 0 || m.uid == user.id)) {
                if (!m.readers.contains(user.id)) {
                    m.readers.add(user.id);
                }
                return BackendServer.ok("");
            }
        }
        throw Request.refuse("消息不存在");
    }

    static Object setMessage(Request r) {
        Store.User user = r.user();
        Map<String, Object> info = new LinkedHashMap<>();
        for (String flag : FLAGS) {
            info.put(flag, user.messageSet.getOrDefault(flag, "1"));
        }
        info.put("user_id", String.valueOf(user.id));
        return BackendServer.ok(info);
    }
}
