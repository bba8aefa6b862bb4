// Stand-in backend routes of videos (lists, page, comments), live rooms and their schedule, competitions,
// challenges and career pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.BackendServer.*;

final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(BackendServer srv) {
        // ---- video lists ----
        srv.on("/api/Competitionvideos/competitionList", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : q.st.list("video_competitions")) {
                if (!contains(c, "name", q.s("name").trim()) || !q.s("vip").isEmpty() && !q.s("vip").equals(s(c, "vip"))
                        || !q.s("date").isEmpty() && !q.s("date").equals(s(c, "date"))) continue;
                long watch = 0;
                for (JsonObject v : q.st.where("videos", "competition_id", s(c, "id"))) watch += num(v, "watch_num");
                rows.add(with(c, "watch_num", watch));
            }
            rows = order(rows, "hot".equals(q.s("order")) ? "watch_num desc" : "date desc");
            return obj("banner", videoBanner(q.st), "competition_list", Store.page(rows, q.page(), q.limit(20)));
        });
        srv.on("/api/Competitionvideos/getAllVideo", q -> {
            JsonObject c = q.st.get("video_competitions", q.s("id"));
            if (c == null) throw fail("视频不存在");
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject v : q.st.where("videos", "competition_id", s(c, "id"))) {
                groups.computeIfAbsent(s(v, "group"), k -> new ArrayList<>()).add(videoRow(q.st, v));
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) list.add(obj("title", g.getKey(), "video_list", g.getValue()));
            return obj("banner", videoBanner(q.st), "video_list", list);
        });

        // ---- the video page ----
        srv.on("/api/Competitionvideos/show", q -> {
            JsonObject v = video(q, "id");
            v.addProperty("watch_num", String.valueOf(num(v, "watch_num") + 1));
            String viewer = q.viewer(), id = s(v, "id");
            if (viewer != null) {
                q.st.remove("history", "user_id", viewer, "kind", "video", "target_id", id);
                q.st.insert("history", obj("user_id", viewer, "kind", "video", "target_id", id, "created_at", now()));
            }
            List<JsonObject> episodes = new ArrayList<>();
            for (JsonObject e : q.st.where("videos", "competition_id", s(v, "competition_id"))) episodes.add(videoRow(q.st, e));
            List<JsonObject> danmu = new ArrayList<>();
            for (JsonObject c : q.st.where("comments", "kind", "video", "target_id", id, "comment_id", "0")) {
                if (!s(c, "video_time").isEmpty()) {
                    danmu.add(obj("id", s(c, "id"), "content", s(c, "content"), "time", s(c, "video_time"), "color", "#FFFFFF", "user_id", s(c, "user_id")));
                }
            }
            JsonObject ads = adverts(q.st, q.st.get("users", viewer));
            String vote = HomeRoutes.voteStatus(q.st, viewer, "video", id);
            JsonObject c = q.st.get("video_competitions", s(v, "competition_id"));
            return with(videoRow(q.st, v), "video_id", id, "video_list", episodes, "danmu", danmu, "advert_list", ads.get("advert_list"),
                    "show_advert", s(ads, "show_advert"), "all_advert_time", s(ads, "all_advert_time"), "video_count", episodes.size(),
                    "collect_num", q.st.where("collects", "kind", "video", "target_id", id).size(), "posters", s(c, "posters"),
                    "show_vip", "1".equals(s(v, "vip")) && !isVip(q.st.get("users", viewer)) ? "1" : "0",
                    "praised_status", "1".equals(vote) ? "1" : "0", "stamp_status", "2".equals(vote) ? "1" : "0",
                    "collect_status", HomeRoutes.collected(q.st, viewer, "video", id) ? "1" : "0");
        });
        srv.on("/api/Competitionvideos/recommendVideo", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : q.st.list("videos")) if (!s(v, "id").equals(q.s("id"))) rows.add(videoRow(q.st, v));
            return Store.page(order(rows, "watch_num desc"), q.page(), q.limit(10)).get("data");
        });
        srv.on("/api/Competitionvideos/praisedStamp", q -> {
            JsonObject v = video(q, "id");
            String status = HomeRoutes.vote(q.st, q.uid(), "video", s(v, "id"), q.s("praised_stamp").isEmpty() ? "1" : q.s("praised_stamp"));
            q.msg = "0".equals(status) ? "已取消" : "操作成功";
            return obj("praised_stamp_status", status, "video_info", videoRow(q.st, v));
        });
        srv.on("/api/Competitionvideos/collect", q -> {
            JsonObject v = video(q, "id");
            boolean on = toggle(q.st, "collects", "user_id", q.uid(), "kind", "video", "target_id", s(v, "id"));
            q.msg = on ? "收藏成功" : "已取消收藏";
            return obj("collect_status", on ? "1" : "0", "collect_num", q.st.where("collects", "kind", "video", "target_id", s(v, "id")).size());
        });
        srv.on("/api/Competitionvideos/addDownNum", q -> {
            q.uid();
            JsonObject v = video(q, "id");
            v.addProperty("down_num", String.valueOf(num(v, "down_num") + 1));
            return obj("down_num", s(v, "down_num"));
        });
        srv.on("/api/Competitionvideos/addShowNum", q -> {
            JsonObject v = video(q, "id");
            v.addProperty("show_num", String.valueOf(num(v, "show_num") + 1));
            return obj("show_num", s(v, "show_num"));
        });
        srv.on("/api/Competitionvideos/commentList", q -> {
            video(q, "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : q.st.where("comments", "kind", "video", "target_id", q.s("id"), "comment_id", "0")) {
                rows.add(HomeRoutes.comment(q.st, c, q.viewer(), HomeRoutes.REPLY_PREVIEW));
            }
            return obj("comment_list", Store.page(order(rows, "created_at desc"), q.page(), q.limit(10)));
        });
        srv.on("/api/Competitionvideos/commentDetail", q -> {
            JsonObject c = q.st.get("comments", q.s("comment_id"));
            if (c == null) throw fail("评论不存在");
            return obj("comment_info", HomeRoutes.comment(q.st, c, q.viewer(), 0),
                    "back_comment_list", Store.page(HomeRoutes.replies(q.st, s(c, "id"), q.viewer()), q.page(), q.limit(20)));
        });
        srv.on("/api/Competitionvideos/comment", q -> {
            JsonObject v = video(q, "id");
            JsonObject c = HomeRoutes.addComment(q, "video", s(v, "id"));
            return obj("comment_info", HomeRoutes.comment(q.st, c, q.viewer(), HomeRoutes.REPLY_PREVIEW));
        });
        srv.on("/api/Competitionvideos/reply", q -> obj("comment_info", HomeRoutes.reply(q, q.st.get("comments", q.s("back_comment_id")))));
        srv.on("/api/Competitionvideos/praisedStampComment", HomeRoutes::voteComment);

        // ---- live rooms ----
        srv.on("/api/Competitionlives/show", q -> {
            JsonObject live = q.st.get("lives", q.s("live_id"));
            if (live == null) throw fail("直播间不存在");
            JsonObject c = q.st.get("competitions", s(live, "competition_id"));
            switch (q.s("data_type")) {
                case "2":
                    return obj("competition_info", competitionInfo(q.st, c, q.viewer()));
                case "3":
                    return obj("project_data", c.has("project_data") ? c.get("project_data") : new JsonArray(), "back_img", s(c, "back_img"));
                case "4": {
                    List<JsonObject> videos = new ArrayList<>();
                    for (JsonObject v : q.st.where("videos", "live_id", s(live, "id"))) {
                        videos.add(with(videoRow(q.st, v), "name_a", s(v, "video_name_a"), "name_b", s(v, "video_name_b")));
                    }
                    return obj("competition_video", videos);
                }
                case "5":
                    return obj("guess_data", guess(q.st, s(live, "id"), q.viewer()));
                case "6":
                    return obj("interaction", interaction(q.st, live, q.viewer()));
                default:
                    live.addProperty("watch_num", String.valueOf(num(live, "watch_num") + 1));
                    return obj("logo", s(live, "logo"), "name", s(live, "name"), "video_data", videoData(q.st, live, c, q.viewer()));
            }
        });
        srv.on("/api/Competitionlivesinteractions/historyIndex", q -> {
            List<JsonObject> rows = new ArrayList<>();
            long before = q.s("msg_seq").isEmpty() ? Long.MAX_VALUE : num(q.d, "msg_seq");
            for (JsonObject m : q.st.where("live_messages", "live_id", q.s("live_id"))) if (num(m, "msg_seq") < before) rows.add(m);
            rows = order(rows, "msg_seq asc");
            return obj("list", new ArrayList<>(rows.subList(Math.max(0, rows.size() - 20), rows.size())));
        });
        srv.on("/api/Competitionlives/answer", q -> {
            String uid = q.uid();
            JsonObject subject = q.st.get("guess_subjects", q.s("subject_id"));
            if (subject == null || !s(subject, "guess_id").equals(q.s("guess_id"))) throw fail("竞猜题目不存在");
            if (!"1".equals(s(subject, "status"))) throw fail("竞猜已结束");
            if (q.s("answer").isEmpty()) throw fail("请选择");
            if (q.st.find("guess_answers", "user_id", uid, "subject_id", s(subject, "id")) != null) throw fail("您已参与过该竞猜");
            q.st.insert("guess_answers", obj("user_id", uid, "subject_id", s(subject, "id"), "answer", q.s("answer"), "created_at", now()));
            q.msg = "提交成功";
            JsonObject rates = new JsonObject();
            for (JsonElement o : subject.getAsJsonArray("option")) {
                String sel = s(o.getAsJsonObject(), "select");
                rates.addProperty(sel, rate(q.st, s(subject, "id"), sel));
            }
            return obj("answer_rata", rates);
        });
        // The schedule: a month's counts per day, and lives from a date onward (page >= 1) or before it (page <= 0).
        srv.on("/api/Competitionlives/dateList", q -> {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(new SimpleDateFormat("yyyy-MM").parse(q.s("year_month")));
            } catch (ParseException e) {
                throw fail("日期格式错误");
            }
            JsonArray counts = new JsonArray();
            for (int day = 1; day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                String date = String.format("%s-%02d", q.s("year_month"), day);
                int n = 0;
                for (JsonObject l : scheduled(q.st)) if (s(l, "start_date_time").startsWith(date)) n++;
                counts.add(String.valueOf(n));
            }
            return obj("live_number_no_key", counts);
        });
        srv.on("/api/Competitionlives/indexAndroid", q -> {
            String anchor = normalDate(q.s("star_date").isEmpty() ? today() : q.s("star_date"));
            List<JsonObject> after = new ArrayList<>(), before = new ArrayList<>();
            for (JsonObject l : scheduled(q.st)) {
                JsonObject c = q.st.get("competitions", s(l, "competition_id"));
                if (!contains(l, "name", q.s("name").trim()) || !inRegion(c, q.s("province_code"))) continue;
                (s(l, "start_date_time").compareTo(anchor) >= 0 ? after : before).add(scheduleRow(q.st, l, c));
            }
            int page = q.page();
            List<JsonObject> rows;
            if (page >= 1) {
                rows = listOf(Store.page(order(after, "start_date_time asc"), page, q.limit(20)));
            } else {
                rows = order(listOf(Store.page(order(before, "start_date_time desc"), Math.max(1, -page), q.limit(20))), "start_date_time asc");
            }
            // The anchor day as the app compares it with each row's day: 昨天, 今天, 明天 or "MM-dd".
            long days = Math.round((stamp(anchor) - stamp(today())) / 86400.0);
            String desc = days == -1 ? "昨天" : days == 0 ? "今天" : days == 1 ? "明天" : anchor.substring(5, 10);
            return obj("live_list", rows, "back_desc", desc, "back_time", stamp(anchor));
        });

        // ---- competitions ----
        srv.on("/api/Competitions/follow", q -> {
            JsonObject c = competition(q);
            if (q.st.find("competition_follows", "user_id", q.uid(), "competition_id", s(c, "id")) != null) throw fail("已关注");
            toggle(q.st, "competition_follows", "user_id", q.uid(), "competition_id", s(c, "id"));
            q.msg = "关注成功";
            return null;
        });
        srv.on("/api/Competitions/unfollow", q -> {
            JsonObject c = competition(q);
            if (q.st.remove("competition_follows", "user_id", q.uid(), "competition_id", s(c, "id")) == 0) throw fail("尚未关注");
            q.msg = "已取消关注";
            return null;
        });
        srv.on("/api/Competitions/index", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : q.st.where("competitions", "user_id", q.uid())) {
                rows.add(with(c, "date", s(c, "start_date_time"), "status_des", statusDes(s(c, "status"))));
            }
            return Store.page(order(rows, "id desc"), q.page(), q.limit(20));
        });
        srv.on("/api/Competitions/getGustType", q -> arr(q.st.list("guest_types")));
        srv.on("/api/Competitions/getGustUser", q -> {
            q.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : q.st.where("users", "authentication_type", "1", "authentication_status", "1")) {
                JsonObject p = HomeRoutes.person(q.st, u);
                if (contains(p, "name", q.s("key").trim())) rows.add(with(p, "nick_name", s(u, "nick_name"), "phone", s(u, "phone")));
            }
            return Store.page(rows, q.page(), q.limit(10));
        });
        srv.on("/api/Competitions/getGustWarband", q -> {
            q.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : q.st.where("warbands", "status", "1")) {
                if (contains(w, "warband_name", q.s("name").trim()) || contains(w, "short_name", q.s("name").trim())) {
                    rows.add(obj("id", s(w, "id"), "short_name", s(w, "short_name"), "warband_name", s(w, "warband_name"), "warband_avatar", s(w, "warband_avatar")));
                }
            }
            return Store.page(rows, q.page(), q.limit(10));
        });
        srv.on("/api/Competitions/store", q -> {
            JsonObject me = q.me();
            if (!"2".equals(s(me, "authentication_type")) || !"1".equals(s(me, "authentication_status"))) throw fail("您还不是企业认证用户");
            JsonObject c = competitionFields(q);
            c.addProperty("user_id", q.uid());
            c.addProperty("status", "1");
            c.addProperty("fail_reason", "");
            c.addProperty("vip", "0");
            c.add("member_list", new JsonArray());
            c.addProperty("back_img", s(c, "posters"));
            c.addProperty("bonus_str", "");
            c.addProperty("sign_up_fee_str", "");
            c.addProperty("created_at", now());
            q.st.insert("competitions", c);
            q.msg = "提交成功，请等待审核";
            return obj("competition_id", s(c, "id"));
        });
        srv.on("/api/Competitions/show", q -> {
            JsonObject c = competition(q);
            if (!s(c, "user_id").equals(q.uid())) throw fail("无权查看该赛事");
            return obj("info", with(c, "status_des", statusDes(s(c, "status")), "country_info", obj("name", regionName(q.st, s(c, "country_code"))),
                    "province_info", obj("name", regionName(q.st, s(c, "province_code"))), "city_info", obj("name", regionName(q.st, s(c, "city_code")))),
                    "sponor_list", c.get("sponsor_list"), "gust_list", c.get("gust_list"));
        });
        srv.on("/api/Competitions/update", q -> {
            JsonObject c = competition(q);
            if (!s(c, "user_id").equals(q.uid())) throw fail("无权修改该赛事");
            if (!"3".equals(s(c, "status"))) throw fail("只有审核未通过的赛事可以修改");
            JsonObject changes = competitionFields(q);
            changes.addProperty("status", "1");
            changes.addProperty("fail_reason", "");
            q.st.update("competitions", s(c, "id"), changes);
            q.msg = "修改成功，请等待审核";
            return null;
        });

        // ---- challenges ----
        srv.on("/api/challenge/challengeList", q -> {
            q.uid();
            return obj("list", q.st.where("challenges", "status", "1"));
        });
        srv.on("/api/challenge/addChallenge", q -> {
            JsonObject me = q.me();
            JsonObject ch = q.st.get("challenges", q.s("challenge_id"));
            if (ch == null || !"1".equals(s(ch, "status"))) throw fail("挑战不存在或已结束");
            if (!"1".equals(s(me, "authentication_type")) || !"1".equals(s(me, "authentication_status"))) throw fail("请先完成个人认证");
            q.need("video_url", "请上传视频");
            q.st.insert("challenge_records", obj("user_id", q.uid(), "challenge_id", s(ch, "id"), "video_id", q.s("video_id"),
                    "video_url", q.s("video_url"), "score", "", "status", "0", "add_time", now()));
            q.msg = "上传成功，成绩统计中";
            return null;
        });
        srv.on("/api/challenge/challengeRecord", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : q.st.where("challenge_records", "user_id", q.uid())) {
                if (!q.s("challenge_id").isEmpty() && !q.s("challenge_id").equals(s(r, "challenge_id"))) continue;
                JsonObject ch = q.st.get("challenges", s(r, "challenge_id"));
                rows.add(with(r, "challenge_name", s(ch, "challenge_name"), "challenge_image_url", s(ch, "challenge_image_url")));
            }
            return obj("list", Store.page(order(rows, "add_time desc"), q.page(), q.limit(20)));
        });
        srv.on("/api/challenge/delChallengeRecord", q -> {
            if (q.st.remove("challenge_records", "id", q.s("id"), "user_id", q.uid()) == 0) throw fail("记录不存在");
            q.msg = "删除成功";
            return null;
        });

        srv.on("/api/Careerpictures/index", q -> obj("picture_list", Store.page(order(q.st.list("career_pictures"), "id desc"), q.page(), q.limit(10))));
    }

    // ---- videos ----

    private static JsonObject video(Req q, String key) {
        JsonObject v = q.st.get("videos", q.s(key));
        if (v == null) throw fail("视频不存在");
        return v;
    }

    /** A video as lists show it, with its counts. */
    static JsonObject videoRow(Store st, JsonObject v) {
        String id = s(v, "id");
        JsonObject c = st.get("video_competitions", s(v, "competition_id"));
        return with(v, "title", s(v, "name"), "video_name", s(v, "name"), "competition_name", s(c, "name"),
                "praised_num", HomeRoutes.votes(st, "video", id, "1"), "stamp_num", HomeRoutes.votes(st, "video", id, "2"),
                "comment_num", st.where("comments", "kind", "video", "target_id", id).size());
    }

    private static JsonObject videoBanner(Store st) {
        JsonObject b = st.find("banners", "place", "video");
        return b == null ? new JsonObject() : HomeRoutes.banner(st, b);
    }

    /** The video ads in force for a viewer: none for VIP members. */
    private static JsonObject adverts(Store st, JsonObject viewer) {
        List<JsonObject> ads = isVip(viewer) ? new ArrayList<>() : st.where("adverts", "kind", "video", "status", "1");
        long total = 0;
        for (JsonObject a : ads) total += num(a, "long_time");
        return obj("show_advert", ads.isEmpty() ? "0" : "1", "all_advert_time", total, "advert_list", ads);
    }

    // ---- live rooms ----

    /** What the player shows: "1" countdown, "2" recorded videos, "3" live stream, "4" members only. */
    private static JsonObject videoData(Store st, JsonObject live, JsonObject c, String viewer) {
        JsonObject user = st.get("users", viewer);
        String type = "1".equals(s(live, "vip")) && !isVip(user) ? "4" : s(live, "start_date_time").compareTo(now()) > 0 ? "1"
                : "live".equals(s(live, "state")) && !s(live, "live_rtmp").isEmpty() ? "3" : "2";
        JsonObject ads = adverts(st, user);
        List<JsonObject> recorded = new ArrayList<>();
        for (JsonObject v : st.where("videos", "live_id", s(live, "id"))) recorded.add(with(ads, "video_url", s(v, "video_url")));
        return obj("type", type, "server_date_time", now(), "start_date_time", s(live, "start_date_time"), "competition_name", s(c, "name"),
                "advert_video_arr", recorded, "live_rtmp", "3".equals(type) ? s(live, "live_rtmp") : "",
                "live_advert", with(ads, "video_url", s(live, "live_rtmp")));
    }

    private static JsonObject interaction(Store st, JsonObject live, String viewer) {
        JsonObject u = st.get("users", viewer);
        boolean vip = isVip(u);
        String logo = u == null ? "0" : vip ? "3" : "1".equals(s(u, "authentication_status")) ? ("2".equals(s(u, "authentication_type")) ? "1" : "2") : "0";
        String open = vip ? "1" : "0";
        return obj("group_id", s(live, "group_id"), "group_open", s(live, "group_open"), "im_user_id", u == null ? "" : "user_" + viewer,
                "im_user_sig", u == null ? "" : md5("im" + viewer + s(live, "group_id")), "logo_type", logo, "nick_name", s(u, "base64_name"),
                "color", obj("yellow", obj("status", open), "red", obj("status", open), "blue", obj("status", open), "black", obj("status", "1")));
    }

    private static JsonObject guess(Store st, String liveId, String viewer) {
        JsonObject g = st.find("guesses", "live_id", liveId);
        if (g == null) return obj("have_guess", "0");
        List<JsonObject> subjects = new ArrayList<>();
        Map<String, Integer> right = new LinkedHashMap<>();
        int closed = 0;
        for (JsonObject sub : st.where("guess_subjects", "guess_id", s(g, "id"))) {
            String id = s(sub, "id");
            boolean open = "1".equals(s(sub, "status"));
            JsonObject mine = viewer == null ? null : st.find("guess_answers", "user_id", viewer, "subject_id", id);
            List<JsonObject> options = new ArrayList<>();
            for (JsonElement o : sub.getAsJsonArray("option")) {
                String sel = s(o.getAsJsonObject(), "select");
                options.add(with(o.getAsJsonObject(), "rate", mine != null || !open ? rate(st, id, sel) : ""));
            }
            subjects.add(obj("id", id, "content", s(sub, "content"), "answer", open ? "" : s(sub, "right_answer"),
                    "can_answer", open && mine == null ? "1" : "0", "submit_text", !open ? "已结束" : mine == null ? "提交" : "已提交",
                    "status_text", open ? "进行中" : "已结束", "status_back_color", open ? "#2C67F3" : "#999999",
                    "default_option", s(mine, "answer"), "option", options));
            if (!open) {
                closed++;
                for (JsonObject a : st.where("guess_answers", "subject_id", id, "answer", s(sub, "right_answer"))) right.merge(s(a, "user_id"), 1, Integer::sum);
            }
        }
        List<JsonObject> winners = new ArrayList<>();
        for (Map.Entry<String, Integer> e : right.entrySet()) {
            if (closed == 0 || e.getValue() < closed) continue;
            JsonObject u = st.get("users", e.getKey());
            String phone = s(u, "phone");
            winners.add(obj("xuhao", winners.size() + 1, "name", s(u, "base64_name"), "avatar", s(u, "avatar"),
                    "phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone));
        }
        return obj("have_guess", "1", "guess_data", obj("id", s(g, "id"), "prize_img", s(g, "prize_img")), "guess_subject_data", subjects, "win_user", winners);
    }

    private static String rate(Store st, String subjectId, String select) {
        int all = st.where("guess_answers", "subject_id", subjectId).size();
        int n = st.where("guess_answers", "subject_id", subjectId, "answer", select).size();
        return all == 0 ? "0%" : Math.round(n * 100.0 / all) + "%";
    }

    /** Lives of approved or finished competitions. */
    private static List<JsonObject> scheduled(Store st) {
        return st.filter("lives", l -> {
            String status = s(st.get("competitions", s(l, "competition_id")), "status");
            return "2".equals(status) || "4".equals(status);
        });
    }

    private static JsonObject scheduleRow(Store st, JsonObject l, JsonObject c) {
        String start = s(l, "start_date_time"), date = start.substring(0, 10);
        // status "2" not started, else "1" with start_status "1" live or "2" over; every room is a video live.
        String state = start.compareTo(now()) > 0 ? "0" : "live".equals(s(l, "state")) ? "1" : "2";
        List<JsonObject> sponsors = new ArrayList<>();
        for (JsonElement sp : c.getAsJsonArray("sponsor_list")) {
            JsonObject o = sp.getAsJsonObject();
            sponsors.add(obj("id", s(o, "id"), "sponsor_avatar", s(o, "sponsor_avatar"), "redirect", s(o, "redirect")));
        }
        String[] week = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(stamp(date) * 1000);
        return obj("id", s(l, "id"), "live_id", s(l, "id"), "name", s(l, "name"), "vip", s(l, "vip"), "start_date_time", start,
                "start_date", date, "start_time", start.substring(11, 16), "time", stamp(start),
                "desc_time", date.substring(5) + " " + week[cal.get(Calendar.DAY_OF_WEEK) - 1], "status", "0".equals(state) ? "2" : "1",
                "start_status", state, "status_desc", "视频直播", "sponsor_list", sponsors);
    }

    /** Seconds since the epoch of a "yyyy-MM-dd[ HH:mm:ss]" time. */
    private static long stamp(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "2024-5-3" (as the calendar builds dates) to "2024-05-03". */
    private static String normalDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(date));
        } catch (ParseException e) {
            throw fail("日期格式错误");
        }
    }

    private static List<JsonObject> listOf(JsonObject page) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : page.getAsJsonArray("data")) rows.add(e.getAsJsonObject());
        return rows;
    }

    // ---- competitions ----

    private static JsonObject competition(Req q) {
        JsonObject c = q.st.get("competitions", q.s("competition_id"));
        if (c == null) throw fail("赛事不存在");
        return c;
    }

    static String statusDes(String status) {
        return "1".equals(status) ? "待审核" : "2".equals(status) ? "审核通过" : "3".equals(status) ? "审核未通过" : "赛事结束";
    }

    /** A competition as search and lists show it. */
    static JsonObject competitionRow(Store st, JsonObject c, String viewer) {
        JsonObject live = st.find("lives", "competition_id", s(c, "id"));
        List<JsonObject> sponsors = new ArrayList<>();
        for (JsonElement sp : c.getAsJsonArray("sponsor_list")) {
            sponsors.add(obj("sponsor_avatar", s(sp.getAsJsonObject(), "sponsor_avatar"), "redirect", s(sp.getAsJsonObject(), "redirect")));
        }
        return obj("id", s(c, "id"), "name", s(c, "name"), "posters", s(c, "posters"), "live_id", s(live, "id"),
                "user_name", s(st.get("users", s(c, "user_id")), "base64_name"), "created_at", s(c, "start_date_time"),
                "start_date_time", s(c, "start_date_time"), "fans_num", st.where("competition_follows", "competition_id", s(c, "id")).size(),
                "follow", viewer != null && st.find("competition_follows", "user_id", viewer, "competition_id", s(c, "id")) != null ? "1" : "0",
                "sponsor", sponsors);
    }

    private static JsonObject competitionInfo(Store st, JsonObject c, String viewer) {
        List<JsonObject> members = new ArrayList<>(), guests = new ArrayList<>();
        for (JsonElement m : c.getAsJsonArray("member_list")) members.add(person(st, m.getAsJsonObject()));
        for (JsonElement g : c.getAsJsonArray("gust_list")) guests.add(with(person(st, g.getAsJsonObject()), "gust_type_name", s(g.getAsJsonObject(), "gust_type_name")));
        return with(c, "competition_id", s(c, "id"), "follow", competitionRow(st, c, viewer).get("follow"), "member_list", members, "gust_list", guests);
    }

    /** A guest or member entry: type "1" a user, "2" a warband, "3" a named guest. */
    private static JsonObject person(Store st, JsonObject m) {
        String type = s(m, "type");
        JsonObject w = "2".equals(type) ? st.get("warbands", s(m, "warband_id")) : null;
        JsonObject u = "1".equals(type) ? st.get("users", s(m, "user_id")) : null;
        String name = !s(m, "name").isEmpty() ? s(m, "name") : w != null ? s(w, "short_name") : s(u, "base64_name");
        String avatar = !s(m, "avatar").isEmpty() ? s(m, "avatar") : w != null ? s(w, "warband_avatar") : s(u, "avatar");
        return obj("type", type, "user_id", s(m, "user_id"), "warband_id", s(m, "warband_id"), "name", name, "avatar", avatar);
    }

    /** The form fields of a competition (store and update), checked in the form's order. */
    private static JsonObject competitionFields(Req q) {
        q.need("competition_name", "请输入赛事名称");
        q.need("country_code", "请选择地区");
        q.need("address", "请输入详细地址");
        q.need("start_date_time", "请选择开始时间");
        q.need("posters", "请上传海报");
        List<JsonObject> guests = new ArrayList<>();
        if (q.d.has("gust_list") && q.d.get("gust_list").isJsonArray()) {
            for (JsonElement g : q.d.getAsJsonArray("gust_list")) {
                JsonObject o = g.getAsJsonObject();
                JsonObject type = q.st.get("guest_types", s(o, "gust_type_id"));
                String avatar = s(o, "avatar").isEmpty() ? s(o, "nameUrl") : s(o, "avatar");
                guests.add(obj("id", s(o, "id"), "type", s(o, "type"), "user_id", s(o, "user_id"), "warband_id", s(o, "warband_id"), "name", s(o, "name"),
                        "avatar", avatar, "nameUrl", avatar, "gust_type_id", s(o, "gust_type_id"), "gust_type_name", type == null ? s(o, "gust_type_name") : s(type, "name")));
            }
        }
        List<JsonObject> sponsors = new ArrayList<>();
        if (q.d.has("sponsor_list") && q.d.get("sponsor_list").isJsonArray()) {
            for (JsonElement sp : q.d.getAsJsonArray("sponsor_list")) {
                JsonObject o = sp.getAsJsonObject();
                sponsors.add(obj("id", String.valueOf(sponsors.size() + 1), "sponsor_name", s(o, "sponsor_name"), "redirect", s(o, "redirect"), "sponsor_avatar", s(o, "sponsor_avatar")));
            }
        }
        JsonArray projects = q.d.has("project_list") && q.d.get("project_list").isJsonArray() ? q.d.getAsJsonArray("project_list") : new JsonArray();
        return obj("name", q.s("competition_name").trim(), "country_code", q.s("country_code"), "province_code", q.s("province_code"),
                "city_code", q.s("city_code"), "address", q.s("address").trim(), "start_date_time", q.s("start_date_time"), "posters", q.s("posters"),
                "posters_redirect", q.s("posters_redirect"), "introduce", q.s("introduce"), "promotional_video", q.s("promotional_video"),
                "gust_list", guests, "sponsor_list", sponsors, "project", projects);
    }
}
