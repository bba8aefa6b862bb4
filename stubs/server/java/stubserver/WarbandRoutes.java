// Stand-in backend routes of warbands (teams): mine, create and edit (reviews stay pending), manage, members and
// positions, applications and invitations, pages, follows, and the warband's sponsors.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.BackendServer.*;

final class WarbandRoutes {
    private WarbandRoutes() {
    }

    /** Positions: "0" member, "1" vice captain, "2" captain, "3" manager. */
    private static final String[] POSITIONS = {"队员", "副队长", "队长", "经理"};

    static void register(BackendServer srv) {
        srv.on("/api/warband/myWarband", q -> {
            String uid = q.uid();
            List<JsonObject> mine = new ArrayList<>(), invites = new ArrayList<>();
            for (JsonObject m : q.st.where("warband_members", "user_id", uid)) {
                JsonObject w = q.st.get("warbands", s(m, "warband_id"));
                if (w != null) mine.add(with(warbandRow(q.st, w), "status", s(w, "status"), "type", s(m, "type"), "flag", "true"));
            }
            for (JsonObject i : q.st.where("warband_invites", "user_id", uid, "status", "0")) {
                JsonObject w = q.st.get("warbands", s(i, "warband_id"));
                if (w != null) invites.add(with(warbandRow(q.st, w), "id", s(i, "id"), "warband_id", s(w, "id")));
            }
            return obj("warband", mine, "invite", invites);
        });
        // Three uses: no form fields = the main part for a new form; with id = save an edit; else create.
        srv.on("/api/warband/createWarband", q -> {
            JsonObject me = q.me();
            if (!q.d.has("short_name") && !q.d.has("id")) return obj("main_part", mainPart(q.st, me));
            int len = q.s("short_name").trim().length();
            if (len < 2 || len > 8) throw fail("请输入战队简称（长度限2-8个字符）");
            JsonObject f = obj("warband_name", q.s("warband_name").trim(), "short_name", q.s("short_name").trim(), "describe", q.s("describe").trim(),
                    "image_files_id", q.s("image_files_id"), "warband_image", q.s("warband_image"), "warband_avatar", q.s("warband_avatar"),
                    "avatar_files_id", q.s("avatar_files_id"), "country_id", q.s("country_id"), "province_id", q.s("province_id"),
                    "city_id", q.s("city_id"), "status", "0", "remark", "");
            if (q.d.has("id")) {
                JsonObject w = q.st.get("warbands", q.s("id"));
                if (w == null || !s(w, "user_id").equals(s(me, "id"))) throw fail("无权修改该战队");
                if (s(f, "warband_avatar").isEmpty()) f.add("warband_avatar", w.get("warband_avatar"));
                q.st.update("warbands", s(w, "id"), f);
                q.msg = "修改成功，请等待审核";
                return null;
            }
            if (s(f, "warband_avatar").isEmpty()) throw fail("请上传战队Logo");
            if (q.st.find("warband_members", "user_id", s(me, "id")) != null) throw fail("您已加入战队，不能再创建战队");
            f.addProperty("user_id", s(me, "id"));
            f.addProperty("main_part", mainPart(q.st, me));
            f.addProperty("limit_num", "20");
            f.addProperty("is_apply", "1");
            f.addProperty("sw", "0");
            f.addProperty("support_num", "0");
            f.addProperty("created_at", now());
            JsonObject w = q.st.insert("warbands", f);
            q.st.insert("warband_members", obj("warband_id", s(w, "id"), "user_id", s(me, "id"), "type", "3", "created_at", now()));
            q.msg = "创建成功，请等待审核";
            return obj("id", s(w, "id"));
        });
        srv.on("/api/warband/warbandInfo", q -> {
            JsonObject w = warband(q, q.s("id"));
            return obj("info", with(w, "country_name", regionName(q.st, s(w, "country_id")), "province_name", regionName(q.st, s(w, "province_id")),
                    "city_name", regionName(q.st, s(w, "city_id")), "flag", "false"));
        });
        srv.on("/api/warband/manageWarband", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            String pos = position(q, w);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject m : q.st.where("warband_members", "warband_id", s(w, "id"))) {
                JsonObject u = userBrief(q.st, s(m, "user_id"));
                users.add(with(u, "cuser_id", s(m, "id"), "warband_id", s(w, "id"), "nick_name", s(u, "base64_name")));
            }
            boolean manager = "3".equals(pos), captain = pos.compareTo("2") >= 0, vice = pos.compareTo("1") >= 0;
            JsonObject auth = obj("shangxian", captain, "openapply", captain, "apply", vice, "zanzhu", captain, "quanxian", captain,
                    "tuichu", !manager, "jiesan", manager, "zhuanrang", manager, "yaoqing", vice, "tichu", vice);
            return obj("warband", with(warbandRow(q.st, w), "user", users, "auth", auth, "is_apply", s(w, "is_apply"),
                    "apply_num", q.st.where("warband_applies", "warband_id", s(w, "id"), "join_status", "0").size()));
        });
        srv.on("/api/warband/setWarbandApply", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            need(position(q, w), "2");
            w.addProperty("is_apply", "1".equals(q.s("is_apply")) ? "1" : "0");
            q.msg = "1".equals(q.s("is_apply")) ? "已开启申请" : "已关闭申请";
            return null;
        });
        srv.on("/api/warband/setWarbandLimit", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            need(position(q, w), "2");
            int limit = q.i("limit_num", -1), people = q.st.where("warband_members", "warband_id", s(w, "id")).size();
            if (limit < people || limit > 100) throw fail("人数上限需在" + people + "到100之间");
            w.addProperty("limit_num", String.valueOf(limit));
            q.msg = "设置成功";
            return null;
        });
        srv.on("/api/warband/quitWarband", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            if ("3".equals(position(q, w))) throw fail("经理不能退出战队，请先转让经理");
            q.st.remove("warband_members", "warband_id", s(w, "id"), "user_id", q.uid());
            q.msg = "已退出战队";
            return null;
        });
        srv.on("/api/warband/dismissWarband", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            need(position(q, w), "3");
            for (String table : new String[]{"warband_members", "warband_applies", "warband_invites", "warband_follows", "sponsors"}) {
                q.st.remove(table, "warband_id", s(w, "id"));
            }
            q.st.remove("warbands", "id", s(w, "id"));
            q.msg = "战队已解散";
            return null;
        });

        // ---- members ----
        srv.on("/api/warband/getWarbandUser", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            String pos = position(q, w), uid = q.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : q.st.where("warband_members", "warband_id", s(w, "id"))) {
                if (s(m, "user_id").equals(uid) || "2".equals(q.s("type")) && s(m, "type").compareTo(pos) >= 0) continue;
                JsonObject u = userBrief(q.st, s(m, "user_id"));
                if (!contains(u, "base64_name", q.s("name").trim())) continue;
                rows.add(with(u, "id", s(m, "id"), "warband_id", s(w, "id"), "type", s(m, "type"), "curr_type", pos, "position", POSITIONS[Integer.parseInt(s(m, "type"))]));
            }
            return obj("curr_type", pos, "user", Store.page(rows, q.page(), q.limit(20)).get("data"));
        });
        srv.on("/api/warband/retrenchWarband", q -> {
            JsonObject m = member(q, q.s("id"));
            JsonObject w = q.st.get("warbands", s(m, "warband_id"));
            String pos = position(q, w);
            need(pos, "1");
            if (s(m, "type").compareTo(pos) >= 0) throw fail("不能移除职位不低于自己的成员");
            q.st.remove("warband_members", "id", s(m, "id"));
            q.msg = "已移除该成员";
            return null;
        });
        srv.on("/api/warband/setPosition", q -> {
            JsonObject m = member(q, q.s("id"));
            JsonObject w = q.st.get("warbands", s(m, "warband_id"));
            String pos = position(q, w), type = q.s("type");
            if (s(m, "user_id").equals(q.uid())) throw fail("不能设置自己的职位");
            if (!type.matches("[0-3]")) throw fail("请选择职位");
            if ("3".equals(type)) {
                need(pos, "3");
                JsonObject self = q.st.find("warband_members", "warband_id", s(w, "id"), "user_id", q.uid());
                self.addProperty("type", "0");
                w.addProperty("user_id", s(m, "user_id"));
                q.msg = "经理已转让";
            } else {
                need(pos, "2");
                if (!"3".equals(pos) && (type.compareTo(pos) >= 0 || s(m, "type").compareTo(pos) >= 0)) throw fail("不能设置不低于自己的职位");
                q.msg = "职位已设置为" + POSITIONS[Integer.parseInt(type)];
            }
            m.addProperty("type", type);
            return null;
        });
        srv.on("/api/warband/getNoneWarbandUser", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            String uid = q.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : q.st.list("users")) {
                String id = s(u, "id");
                if (id.equals(uid) || q.st.find("warband_members", "user_id", id) != null || !contains(u, "base64_name", q.s("name").trim())) continue;
                boolean invited = q.st.find("warband_invites", "warband_id", s(w, "id"), "user_id", id, "status", "0") != null;
                rows.add(with(userBrief(q.st, id), "nick_name", s(u, "base64_name"), "my_invite_flag", invited ? "1" : "0"));
            }
            return obj("list", Store.page(rows, q.page(), q.limit(20)));
        });
        srv.on("/api/warband/inviteUserJoinWarband", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            need(position(q, w), "1");
            String id = q.s("user_id");
            if (q.st.get("users", id) == null) throw fail("用户不存在");
            if (q.st.find("warband_members", "user_id", id) != null) throw fail("该用户已加入战队");
            if (q.st.find("warband_invites", "warband_id", s(w, "id"), "user_id", id, "status", "0") != null) throw fail("已邀请过该用户");
            q.st.insert("warband_invites", obj("warband_id", s(w, "id"), "user_id", id, "inviter_id", q.uid(), "status", "0", "created_at", now()));
            q.msg = "邀请已发送";
            return null;
        });
        srv.on("/api/warband/userJoinWarband", q -> {
            JsonObject invite = q.st.get("warband_invites", q.s("invite_id"));
            if (invite == null || !s(invite, "user_id").equals(q.uid()) || !"0".equals(s(invite, "status"))) throw fail("邀请不存在");
            boolean accept = "1".equals(q.s("status"));
            if (accept) join(q, q.st.get("warbands", s(invite, "warband_id")));
            invite.addProperty("status", accept ? "1" : "2");
            q.msg = accept ? "已加入战队" : "已拒绝邀请";
            return null;
        });

        // ---- applications ----
        srv.on("/api/warband/joinWarband", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            String uid = q.uid();
            if (q.st.find("warband_members", "user_id", uid) != null) throw fail("您已加入战队");
            if (!"1".equals(s(w, "is_apply"))) throw fail("该战队暂未开放申请");
            if (q.st.find("warband_applies", "warband_id", s(w, "id"), "user_id", uid, "join_status", "0") != null) throw fail("您已提交申请，请等待审核");
            q.st.insert("warband_applies", obj("warband_id", s(w, "id"), "user_id", uid, "desc", "申请加入战队", "join_status", "0",
                    "status", "0", "created_at", now()));
            q.msg = "申请已提交，请等待审核";
            return null;
        });
        srv.on("/api/warband/applyRecord", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            boolean handler = position(q, w).compareTo("1") >= 0;
            String join = "1".equals(q.s("join_status")) ? "1" : "0";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : order(q.st.where("warband_applies", "warband_id", s(w, "id"), "join_status", join), "created_at desc")) {
                String desc = "0".equals(join) ? s(a, "desc") : "1".equals(s(a, "status")) ? "已同意" : "已拒绝";
                rows.add(with(userBrief(q.st, s(a, "user_id")), "id", s(a, "id"), "desc", desc, "flag", String.valueOf(handler && "0".equals(join))));
            }
            return obj("apply", Store.page(rows, q.page(), q.limit(20)));
        });
        // status "1" agrees, "2" refuses.
        srv.on("/api/warband/examineUser", q -> {
            JsonObject a = q.st.get("warband_applies", q.s("apply_id"));
            if (a == null || !"0".equals(s(a, "join_status"))) throw fail("申请不存在或已处理");
            JsonObject w = warband(q, s(a, "warband_id"));
            need(position(q, w), "1");
            boolean agree = "1".equals(q.s("status"));
            if (agree) {
                if (q.st.find("warband_members", "user_id", s(a, "user_id")) != null) throw fail("该用户已加入战队");
                addMember(q.st, w, s(a, "user_id"));
            }
            a.addProperty("join_status", "1");
            a.addProperty("status", agree ? "1" : "2");
            q.msg = agree ? "已同意申请" : "已拒绝申请";
            return null;
        });

        // ---- pages and follows ----
        srv.on("/api/warband/getWarbandOfficialPage", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            List<JsonObject> stats = q.st.where("warband_stats", "warband_id", s(w, "id"));
            JsonObject season = null;
            for (JsonObject st : stats) if (season == null || s(st, "season").equals(q.s("season"))) season = st;
            List<JsonObject> seasons = new ArrayList<>(), sponsors = new ArrayList<>();
            for (JsonObject st : stats) seasons.add(obj("season", s(st, "season")));
            for (JsonObject sp : q.st.where("sponsors", "warband_id", s(w, "id"), "status", "1")) sponsors.add(sponsorRow(sp));
            JsonObject data = with(warbandRow(q.st, w), "sponsor", sponsors);
            for (String k : new String[]{"score_rank", "warband_rank", "glory", "guest_data", "game_data"}) {
                data.add(k, season != null && season.has(k) ? season.get(k) : strings());
            }
            return obj("warband", data, "season", s(season, "season"), "season_list", seasons);
        });
        srv.on("/api/warband/getWarbandOfficialPageVideo", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : q.st.where("videos", "warband_id", s(w, "id"))) rows.add(MediaRoutes.videoRow(q.st, v));
            return obj("video_list", Store.page(rows, q.page(), q.limit(10)));
        });
        srv.on("/api/warband/getWarbandDynamic", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : q.st.where("informations", "warband_id", s(w, "id"))) rows.add(with(HomeRoutes.newsRow(q.st, n), "infor_id", s(n, "id")));
            return obj("paginate", Store.page(rows, q.page(), q.limit(10)));
        });
        srv.on("/api/warband/getWarbandContribute", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : q.st.where("videos", "warband_id", s(w, "id"))) rows.add(MediaRoutes.videoRow(q.st, v));
            return obj("paginate", Store.page(rows, q.page(), q.limit(10)));
        });
        srv.on("/api/warband/getWarbandMember", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : q.st.where("warband_members", "warband_id", s(w, "id"))) {
                rows.add(HomeRoutes.person(q.st, q.st.get("users", s(m, "user_id"))));
            }
            return obj("paginate", Store.page(order(rows, "sw desc"), q.page(), q.limit(50)));
        });
        srv.on("/api/warband/getWarbandHomePage", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            String viewer = q.viewer(), id = s(w, "id");
            JsonObject manager = q.st.find("warband_members", "warband_id", id, "type", "3");
            JsonObject captain = q.st.find("warband_members", "warband_id", id, "type", "2");
            return obj("warband", with(warbandRow(q.st, w), "manager", s(q.st.get("users", s(manager, "user_id")), "base64_name"),
                    "team_leader", s(q.st.get("users", s(captain, "user_id")), "base64_name"),
                    "area", (regionName(q.st, s(w, "province_id")) + " " + regionName(q.st, s(w, "city_id"))).trim(),
                    "my_follow_flag", viewer != null && q.st.find("warband_follows", "user_id", viewer, "warband_id", id) != null ? "1" : "0",
                    "my_join_flag", viewer != null && q.st.find("warband_members", "user_id", viewer, "warband_id", id) != null ? "1" : "0"));
        });
        srv.on("/api/warband/followWarband", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            if (q.st.find("warband_follows", "user_id", q.uid(), "warband_id", s(w, "id")) != null) throw fail("已关注");
            toggle(q.st, "warband_follows", "user_id", q.uid(), "warband_id", s(w, "id"));
            q.msg = "关注成功";
            return null;
        });
        srv.on("/api/warband/unfollowWarband", q -> {
            if (q.st.remove("warband_follows", "user_id", q.uid(), "warband_id", q.s("warband_id")) == 0) throw fail("尚未关注");
            q.msg = "已取消关注";
            return null;
        });

        // ---- sponsors of a warband (a new or edited sponsor waits for review) ----
        srv.on("/api/sponsor/getSponsorList", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            boolean captain = position(q, w).compareTo("2") >= 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sp : q.st.where("sponsors", "warband_id", s(w, "id"))) {
                rows.add(with(sp, "desc", "1".equals(s(sp, "status")) ? s(sp, "desc") : "审核中", "set_def", String.valueOf(captain && "1".equals(s(sp, "status"))),
                        "is_edit", String.valueOf(captain), "is_flag", String.valueOf(captain)));
            }
            return obj("paginate", Store.page(rows, q.page(), q.limit(20)));
        });
        srv.on("/api/sponsor/getLettlerTemplate", q -> obj("lettler_template", s(q.st.setting(), "letter_template")));
        srv.on("/api/sponsor/addSponsor", q -> {
            JsonObject w = warband(q, q.s("warband_id"));
            need(position(q, w), "2");
            JsonObject f = sponsorFields(q);
            f.addProperty("warband_id", s(w, "id"));
            f.addProperty("is_default", "0");
            f.addProperty("show", "1");
            f.addProperty("content", "<p>" + s(f, "sponsor_name") + " · " + s(f, "company") + "</p>");
            q.st.insert("sponsors", f);
            q.msg = "提交成功，请等待审核";
            return null;
        });
        srv.on("/api/sponsor/editSponsor", q -> {
            JsonObject sp = sponsor(q, q.s("id"));
            need(position(q, q.st.get("warbands", s(sp, "warband_id"))), "2");
            q.st.update("sponsors", s(sp, "id"), sponsorFields(q));
            q.msg = "修改成功，请等待审核";
            return null;
        });
        srv.on("/api/sponsor/setDefault", q -> {
            JsonObject sp = sponsor(q, q.s("sponsor_id"));
            need(position(q, q.st.get("warbands", s(sp, "warband_id"))), "2");
            if (!"1".equals(s(sp, "status"))) throw fail("赞助商审核通过后才能设为默认");
            for (JsonObject other : q.st.where("sponsors", "warband_id", s(sp, "warband_id"))) other.addProperty("is_default", "0");
            sp.addProperty("is_default", "1");
            q.msg = "已设为默认赞助商";
            return null;
        });
        srv.on("/api/sponsor/relieveBind", q -> {
            JsonObject sp = sponsor(q, q.s("sponsor_id"));
            need(position(q, q.st.get("warbands", s(sp, "warband_id"))), "2");
            q.st.remove("sponsors", "id", s(sp, "id"));
            q.msg = "已解除绑定";
            return null;
        });
    }

    /** A warband as lists show it, with its counts and default sponsor. */
    static JsonObject warbandRow(Store st, JsonObject w) {
        String id = s(w, "id");
        JsonObject sp = st.find("sponsors", "warband_id", id, "is_default", "1", "status", "1");
        JsonObject leader = st.find("warband_members", "warband_id", id, "type", "2");
        if (leader == null) leader = st.find("warband_members", "warband_id", id, "type", "3");
        return with(w, "people_num", st.where("warband_members", "warband_id", id).size(), "fans_num", st.where("warband_follows", "warband_id", id).size(),
                "add_time", s(w, "created_at"), "leader_name", s(st.get("users", s(leader, "user_id")), "base64_name"),
                "sponsor_info", sp == null ? obj("id", "", "show", "0", "sponsor_name", "", "sponsor_avatar", "") : sponsorRow(sp));
    }

    private static JsonObject sponsorRow(JsonObject sp) {
        return obj("id", s(sp, "id"), "show", s(sp, "show"), "sponsor_name", s(sp, "sponsor_name"), "sponsor_avatar", s(sp, "sponsor_avatar"));
    }

    private static JsonObject warband(Req q, String id) {
        JsonObject w = q.st.get("warbands", id);
        if (w == null) throw fail("战队不存在");
        return w;
    }

    private static JsonObject member(Req q, String id) {
        JsonObject m = q.st.get("warband_members", id);
        if (m == null) throw fail("成员不存在");
        return m;
    }

    private static JsonObject sponsor(Req q, String id) {
        JsonObject sp = q.st.get("sponsors", id);
        if (sp == null) throw fail("赞助商不存在");
        return sp;
    }

    /** The caller's position in the warband; answers a refusal when not a member. */
    private static String position(Req q, JsonObject w) {
        JsonObject m = q.st.find("warband_members", "warband_id", s(w, "id"), "user_id", q.uid());
        if (m == null) throw fail("您不是该战队成员");
        return s(m, "type");
    }

    private static void need(String position, String least) {
        if (position.compareTo(least) < 0) throw fail("没有权限");
    }

    private static void join(Req q, JsonObject w) {
        if (w == null || !"1".equals(s(w, "status"))) throw fail("战队不存在");
        if (q.st.find("warband_members", "user_id", q.uid()) != null) throw fail("您已加入战队");
        addMember(q.st, w, q.uid());
    }

    private static void addMember(Store st, JsonObject w, String userId) {
        if (st.where("warband_members", "warband_id", s(w, "id")).size() >= num(w, "limit_num")) throw fail("战队人数已满");
        st.insert("warband_members", obj("warband_id", s(w, "id"), "user_id", userId, "type", "0", "created_at", now()));
    }

    /** The body a warband belongs to: the verified company's or person's name, else the nickname. */
    private static String mainPart(Store st, JsonObject user) {
        JsonObject a = st.find("attestations", "user_id", s(user, "id"), "status", "3");
        return a == null ? s(user, "base64_name") : s(a, "2".equals(s(a, "type")) ? "com_name" : "name");
    }

    private static JsonObject sponsorFields(Req q) {
        q.need("sponsor_name", "请输入赞助商名称");
        q.need("company", "请输入所属公司");
        q.need("sponsor_avatar", "请上传赞助商logo图片");
        q.need("lettler", "请上传公函图片");
        return obj("sponsor_name", q.s("sponsor_name").trim(), "company", q.s("company").trim(), "sponsor_avatar", q.s("sponsor_avatar"),
                "lettler", q.s("lettler"), "files_id", q.s("files_id"), "lettler_files_id", q.s("lettler_files_id"), "status", "0",
                "desc", q.s("company").trim());
    }
}
