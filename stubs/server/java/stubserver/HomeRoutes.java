// Stand-in backend routes of the home tab, news articles and their comments, search and ranking.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static stubserver.BackendServer.*;

final class HomeRoutes {
    private HomeRoutes() {
    }

    /** How many replies a comment list shows under each comment before "more replies". */
    static final int REPLY_PREVIEW = 2;

    static void register(BackendServer srv) {
        srv.on("/api/home/index", q -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject b : q.st.where("banners", "place", "home")) banners.add(banner(q.st, b));
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject t : q.st.where("rank_types", "home", "1")) {
                JsonObject page = Store.page(rankRows(q.st, s(t, "rank_type"), "", ""), 1, 10);
                ranks.add(obj("rank_type", s(t, "rank_type"), "rank_name", s(t, "rank_name"), "ran_data", page.get("data")));
            }
            return obj("banner", banners, "information", Store.page(newsRows(q.st, ""), 1, 10).get("data"), "rank_list", ranks);
        });

        // ---- news ----
        srv.on("/api/informations/index", q -> obj("information_list", Store.page(newsRows(q.st, ""), q.page(), q.limit(10))));
        srv.on("/api/informations/show", q -> {
            JsonObject n = news(q);
            n.addProperty("watch_num", String.valueOf(num(n, "watch_num") + 1));
            String viewer = q.viewer();
            if (viewer != null) {
                q.st.remove("history", "user_id", viewer, "kind", "info", "target_id", s(n, "id"));
                q.st.insert("history", obj("user_id", viewer, "kind", "info", "target_id", s(n, "id"), "created_at", now()));
            }
            List<JsonObject> recommend = new ArrayList<>();
            for (JsonObject r : newsRows(q.st, "")) if (!s(r, "id").equals(s(n, "id")) && recommend.size() < 5) recommend.add(r);
            return obj("infor_info", newsRow(q.st, n), "recommend_list", recommend,
                    "collect_status", collected(q.st, viewer, "info", s(n, "id")) ? "1" : "0",
                    "praised_stamp_status", voteStatus(q.st, viewer, "info", s(n, "id")));
        });
        srv.on("/api/informations/collect", q -> {
            JsonObject n = news(q);
            boolean on = toggle(q.st, "collects", "user_id", q.uid(), "kind", "info", "target_id", s(n, "id"));
            q.msg = on ? "收藏成功" : "已取消收藏";
            return obj("collect_status", on ? "1" : "0", "infor_info", newsRow(q.st, n));
        });
        srv.on("/api/informations/praisedStamp", q -> {
            JsonObject n = news(q);
            String status = vote(q.st, q.uid(), "info", s(n, "id"), q.s("praised_stamp").isEmpty() ? "1" : q.s("praised_stamp"));
            q.msg = "0".equals(status) ? "已取消" : "操作成功";
            return obj("praised_stamp_status", status, "infor_info", newsRow(q.st, n));
        });
        // All comments of the article; each shows its first replies unless all_reply is "1" (moreBackComment gives the rest).
        srv.on("/api/informations/commentList", q -> {
            news(q, "infor_id");
            List<JsonObject> rows = new ArrayList<>();
            int replies = "1".equals(q.s("all_reply")) ? Integer.MAX_VALUE : REPLY_PREVIEW;
            for (JsonObject c : q.st.where("comments", "kind", "info", "target_id", q.s("infor_id"), "comment_id", "0")) {
                rows.add(comment(q.st, c, q.viewer(), replies));
            }
            rows = order(rows, q.s("order").isEmpty() ? "created_at desc" : q.s("order"));
            return obj("comment_list", Store.page(rows, 1, Math.max(rows.size(), 1)));
        });
        srv.on("/api/informations/comment", q -> {
            JsonObject n = news(q);
            JsonObject c = addComment(q, "info", s(n, "id"));
            return obj("comment_info", comment(q.st, c, q.viewer(), REPLY_PREVIEW));
        });
        srv.on("/api/informations/reply", q -> obj("comment_info", reply(q, q.st.get("comments", q.s("back_comment_id")))));
        srv.on("/api/informations/moreBackComment", q -> {
            List<JsonObject> rest = replies(q.st, q.s("comment_id"), q.viewer());
            rest = rest.subList(Math.min(REPLY_PREVIEW, rest.size()), rest.size());
            return obj("back_comment_list", Store.page(rest, q.page(), q.limit(20)).get("data"));
        });
        srv.on("/api/informations/praisedStampComment", HomeRoutes::voteComment);

        // ---- search ----
        srv.on("/api/search/index", q -> {
            JsonObject out = new JsonObject();
            String[][] kinds = {{"zixun", "1"}, {"warband", "2"}, {"user", "3"}, {"video", "4"}, {"competition", "5"}};
            for (String[] k : kinds) {
                List<JsonObject> rows = search(q, k[0]);
                out.addProperty(k[0] + "Count", rows.size());
                List<JsonObject> tagged = new ArrayList<>();
                for (JsonElement e : Store.page(rows, q.page(), q.limit(10)).getAsJsonArray("data")) {
                    tagged.add(with(e.getAsJsonObject(), "typeSearch", k[1]));
                }
                out.add(k[0], arr(tagged));
            }
            return out;
        });
        srv.on("/api/search/searchZixun", q -> obj("paginate", Store.page(order(search(q, "zixun"), q.s("order")), q.page(), q.limit(10))));
        srv.on("/api/search/searchWarband", q -> obj("paginate", Store.page(order(search(q, "warband"), q.s("order")), q.page(), q.limit(10))));
        srv.on("/api/search/searchUser", q -> obj("paginate", Store.page(order(search(q, "user"), q.s("order")), q.page(), q.limit(10))));
        srv.on("/api/search/searchVideo", q -> obj("video_list", Store.page(order(search(q, "video"), q.s("order")), q.page(), q.limit(10))));
        srv.on("/api/search/searchCompetition", q -> obj("competition_list", Store.page(order(search(q, "competition"), q.s("order")), q.page(), q.limit(10))));

        // ---- ranking ----
        srv.on("/api/rank/getRankType", q -> {
            JsonObject lists = obj("people", new ArrayList<JsonObject>(), "warband", new ArrayList<JsonObject>(), "game", new ArrayList<JsonObject>());
            for (JsonObject t : q.st.list("rank_types")) {
                lists.getAsJsonArray(s(t, "group")).add(obj("rank_type", s(t, "rank_type"), "rank_name", s(t, "rank_name")));
            }
            return obj("rank_list", lists);
        });
        srv.on("/api/rank/getRank", q -> {
            String region = "001".equals(q.s("region_code")) ? "" : q.s("region_code");
            return obj("rank_data", Store.page(rankRows(q.st, q.s("rank_type"), q.s("key"), region), q.page(), q.limit(20)));
        });

        srv.on("/api/sponsor/getSponsorInfo", q -> {
            JsonObject sp = q.st.get("sponsors", q.s("id"));
            if (sp == null) throw fail("赞助商不存在");
            return obj("info", sp);
        });
    }

    static JsonObject banner(Store st, JsonObject b) {
        String type = s(b, "redirect_type"), value = s(b, "redirect_value");
        JsonObject target = "2".equals(type) ? st.get("informations", value) : "3".equals(type) ? st.get("videos", value)
                : "4".equals(type) ? st.get("lives", value) : "5".equals(type) ? st.get("video_competitions", value) : null;
        String name = target == null ? s(b, "banner_name") : s(target, target.has("title") ? "title" : "name");
        return with(b, "jump_url", "1".equals(type) ? value : "", "redirect_info", obj("name", name));
    }

    // ---- news ----

    private static JsonObject news(Req q) {
        return news(q, "id");
    }

    private static JsonObject news(Req q, String key) {
        JsonObject n = q.st.get("informations", q.s(key));
        if (n == null) throw fail("资讯不存在");
        return n;
    }

    static List<JsonObject> newsRows(Store st, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : st.list("informations")) if (contains(n, "title", name)) rows.add(newsRow(st, n));
        return order(rows, "created_at desc");
    }

    static JsonObject newsRow(Store st, JsonObject n) {
        String id = s(n, "id");
        return with(n, "add_time", s(n, "created_at"), "praised_num", votes(st, "info", id, "1"), "stamp_num", votes(st, "info", id, "2"),
                "collect_num", st.where("collects", "kind", "info", "target_id", id).size(),
                "comment_num", st.where("comments", "kind", "info", "target_id", id).size());
    }

    // ---- votes (praise "1" / stamp "2") and collections, shared by news, videos and comments ----

    static String voteStatus(Store st, String userId, String kind, String id) {
        JsonObject v = userId == null ? null : st.find("votes", "user_id", userId, "kind", kind, "target_id", id);
        return v == null ? "0" : s(v, "status");
    }

    /** Casts a praise or stamp; the same vote again takes it back. Returns the new status ("0" = none). */
    static String vote(Store st, String userId, String kind, String id, String type) {
        String before = voteStatus(st, userId, kind, id);
        st.remove("votes", "user_id", userId, "kind", kind, "target_id", id);
        if (before.equals(type)) return "0";
        st.insert("votes", obj("user_id", userId, "kind", kind, "target_id", id, "status", type));
        return type;
    }

    static int votes(Store st, String kind, String id, String status) {
        return st.where("votes", "kind", kind, "target_id", id, "status", status).size();
    }

    static boolean collected(Store st, String userId, String kind, String id) {
        return userId != null && st.find("collects", "user_id", userId, "kind", kind, "target_id", id) != null;
    }

    // ---- comments of news ("info") and videos ("video"): top rows have comment_id "0", replies name their top comment ----

    static JsonObject addComment(Req q, String kind, String targetId) {
        String content = q.need("content", "请输入评论内容");
        String uid = q.uid();
        q.msg = "评论成功";
        return q.st.insert("comments", obj("kind", kind, "target_id", targetId, "comment_id", "0", "back_comment_id", "0",
                "user_id", uid, "reply_user_id", "", "content", content, "video_time", q.s("video_time"), "created_at", now()));
    }

    /** A reply to a comment or to another reply (back); answered as the reply row. */
    static JsonObject reply(Req q, JsonObject back) {
        String content = q.need("content", "请输入评论内容");
        String uid = q.uid();
        if (back == null) throw fail("评论不存在");
        String top = "0".equals(s(back, "comment_id")) ? s(back, "id") : s(back, "comment_id");
        JsonObject r = q.st.insert("comments", obj("kind", s(back, "kind"), "target_id", s(back, "target_id"), "comment_id", top,
                "back_comment_id", s(back, "id"), "user_id", uid, "reply_user_id", s(back, "user_id"), "content", content,
                "video_time", q.s("video_time"), "created_at", now()));
        q.msg = "回复成功";
        return replyRow(q.st, r, uid);
    }

    static JsonElement voteComment(Req q) {
        JsonObject c = q.st.get("comments", q.s("comment_id"));
        if (c == null) throw fail("评论不存在");
        String status = vote(q.st, q.uid(), "comment", s(c, "id"), q.s("click_type").isEmpty() ? "1" : q.s("click_type"));
        q.msg = "0".equals(status) ? "已取消" : "操作成功";
        return obj("praised_stamp_status", status, "comment_info", comment(q.st, c, q.viewer(), 0));
    }

    static JsonObject comment(Store st, JsonObject c, String viewer, int replies) {
        List<JsonObject> all = replies(st, s(c, "id"), viewer);
        List<JsonObject> shown = all.subList(0, Math.min(replies, all.size()));
        return with(replyRow(st, c, viewer), "back_comment_all_num", all.size(), "back_comment_remain_num", all.size() - shown.size(),
                "back_comment_list", new ArrayList<>(shown));
    }

    static List<JsonObject> replies(Store st, String commentId, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.where("comments", "comment_id", commentId)) rows.add(replyRow(st, r, viewer));
        return order(rows, "created_at asc");
    }

    static JsonObject replyRow(Store st, JsonObject c, String viewer) {
        String id = s(c, "id"), kind = s(c, "kind");
        boolean top = "0".equals(s(c, "comment_id"));
        return with(c, "type", kind, "information_id", "info".equals(kind) ? s(c, "target_id") : "", "video_id", "video".equals(kind) ? s(c, "target_id") : "",
                "comment_id", top ? "0" : s(c, "comment_id"), "comment_user_id", s(c, "user_id"), "comment_user_user_id", s(c, "reply_user_id"),
                "praised_num", votes(st, "comment", id, "1"), "stamp_num", votes(st, "comment", id, "2"), "status", "1", "is_delete", "0",
                "updated_at", s(c, "created_at"), "created_at_des", ago(s(c, "created_at")),
                "praised_stamp_status", voteStatus(st, viewer, "comment", id), "comment_user_info", userBrief(st, s(c, "user_id")),
                "comment_user_user_info", userBrief(st, s(c, "reply_user_id")));
    }

    static String ago(String time) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : time.substring(0, 10);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return time;
        }
    }

    // ---- search ----

    private static List<JsonObject> search(Req q, String kind) {
        Store st = q.st;
        String name = q.s("name").trim(), viewer = q.viewer(), status = q.s("status");
        List<JsonObject> rows = new ArrayList<>();
        switch (kind) {
            case "zixun":
                return newsRows(st, name);
            case "warband":
                for (JsonObject w : st.where("warbands", "status", "1")) {
                    if (!contains(w, "warband_name", name) || !status.isEmpty() && !status.equals(s(w, "is_apply"))) continue;
                    rows.add(with(WarbandRoutes.warbandRow(st, w), "my_follow_flag", String.valueOf(viewer != null
                            && st.find("warband_follows", "user_id", viewer, "warband_id", s(w, "id")) != null)));
                }
                return rows;
            case "user":
                for (JsonObject u : st.list("users")) {
                    if (!contains(u, "base64_name", name) || !status.isEmpty() && !status.equals(userClass(u))) continue;
                    rows.add(with(userBrief(st, s(u, "id")), "add_time", s(u, "created_at"), "en_name", s(u, "en_name"),
                            "my_follow_flag", String.valueOf(viewer != null && st.find("follows", "user_id", viewer, "follow_user_id", s(u, "id")) != null)));
                }
                return rows;
            case "video":
                for (JsonObject v : st.list("videos")) if (contains(v, "name", name)) rows.add(MediaRoutes.videoRow(st, v));
                return order(rows, "created_at desc");
            default:
                for (JsonObject c : st.list("competitions")) {
                    if (!contains(c, "name", name) || !("2".equals(q.s("type")) ? "4" : "2").equals(s(c, "status"))) continue;
                    rows.add(MediaRoutes.competitionRow(st, c, viewer));
                }
                return rows;
        }
    }

    /** The user filter of search: "0" not verified, "1" verified person, "2" verified company, "3" VIP member. */
    private static String userClass(JsonObject u) {
        if (isVip(u)) return "3";
        return "1".equals(s(u, "authentication_status")) ? s(u, "authentication_type") : "0";
    }

    // ---- ranking: people (-1 fans, -3 strength, -7 guest grade, n>0 a scored round), warbands (-2 fans, -4 strength),
    // events (-5 views, -6 follows) ----

    static List<JsonObject> rankRows(Store st, String type, String key, String region) {
        List<JsonObject> rows = new ArrayList<>();
        String sortBy, nameField = "name";
        switch (type) {
            case "-1": case "-3": case "-7":
                for (JsonObject u : st.where("users", "authentication_type", "1", "authentication_status", "1")) {
                    if (inRegion(u, region)) rows.add(person(st, u));
                }
                sortBy = "-1".equals(type) ? "fans_num" : "-3".equals(type) ? "sw" : "guest_grade";
                break;
            case "-2": case "-4":
                for (JsonObject w : st.where("warbands", "status", "1")) {
                    if (region.isEmpty() || region.equals(s(w, "country_id")) || region.equals(s(w, "province_id")) || region.equals(s(w, "city_id"))) {
                        rows.add(WarbandRoutes.warbandRow(st, w));
                    }
                }
                sortBy = "-2".equals(type) ? "fans_num" : "sw";
                nameField = "warband_name";
                break;
            case "-5": case "-6":
                for (JsonObject l : st.list("lives")) {
                    JsonObject c = st.get("competitions", s(l, "competition_id"));
                    if (!inRegion(c, region)) continue;
                    rows.add(obj("id", s(l, "id"), "live_id", s(l, "id"), "name", s(l, "name"), "logo", s(l, "logo"), "watch_num", s(l, "watch_num"),
                            "fans_num", st.where("competition_follows", "competition_id", s(c, "id")).size(),
                            "authen_user_name", obj("name", s(st.get("users", s(c, "user_id")), "base64_name"))));
                }
                sortBy = "-5".equals(type) ? "watch_num" : "fans_num";
                break;
            default:
                for (JsonObject r : st.where("rank_scores", "rank_type", type)) {
                    JsonObject u = st.get("users", s(r, "user_id"));
                    if (u != null && inRegion(u, region)) rows.add(with(person(st, u), "score", s(r, "score"), "video_url", s(r, "video_url")));
                }
                sortBy = "score";
        }
        String field = nameField;
        rows.removeIf(r -> !contains(r, field, key));
        rows = order(rows, sortBy + " desc");
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank_num", String.valueOf(i + 1));
        return rows;
    }

    /** A dancer as ranking rows show them: verified name and picture, counts and warband. */
    static JsonObject person(Store st, JsonObject u) {
        String id = s(u, "id");
        JsonObject att = st.find("attestations", "user_id", id);
        JsonObject member = st.find("warband_members", "user_id", id);
        JsonObject w = member == null ? null : st.get("warbands", s(member, "warband_id"));
        return obj("id", id, "user_id", id, "name", att == null ? s(u, "base64_name") : s(att, "name"),
                "auth_avatar", att == null || s(att, "auth_avatar").isEmpty() ? s(u, "avatar") : s(att, "auth_avatar"),
                "fans_num", st.where("follows", "follow_user_id", id).size(), "sw", s(u, "sw"), "guest_grade", s(u, "guest_grade"),
                "warband_name", s(w, "warband_name"), "warband_avatar", s(w, "warband_avatar"),
                "warband_user_info", obj("warband_id", s(w, "id"), "warband_info", obj("id", s(w, "id"), "warband_name", s(w, "warband_name"),
                        "short_name", s(w, "short_name"), "warband_avatar", s(w, "warband_avatar"))));
    }
}
