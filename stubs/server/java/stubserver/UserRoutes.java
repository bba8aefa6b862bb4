// Stand-in backend routes of the account: profile pages and edits, follows, fans, favourites, history, passwords
// and phone, verification, membership and payment (never completed here), report, feedback, business cooperation.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static stubserver.BackendServer.*;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(BackendServer srv) {
        // ---- pages of a user ----
        srv.on("/api/user/getPersonalHomePage", q -> {
            JsonObject u = user(q, q.s("user_id"));
            String id = s(u, "id"), viewer = q.viewer();
            long praised = 0;
            for (JsonObject v : q.st.list("videos")) if (involves(v, id)) praised += HomeRoutes.votes(q.st, "video", s(v, "id"), "1");
            String area = (regionName(q.st, s(u, "province_code")) + " " + regionName(q.st, s(u, "city_code"))).trim();
            return obj("user", with(userInfo(q.st, u), "praised_num", praised, "xingzuo", zodiac(s(u, "birthday")), "area", area,
                    "my_follow_flag", viewer != null && q.st.find("follows", "user_id", viewer, "follow_user_id", id) != null ? "1" : "0"));
        });
        srv.on("/api/user/getPersonalOfficialPage", q -> {
            JsonObject u = user(q, q.s("user_id"));
            List<JsonObject> stats = q.st.where("dancer_stats", "user_id", s(u, "id"));
            JsonObject season = null;
            for (JsonObject st : stats) if (season == null || s(st, "season").equals(q.s("season"))) season = st;
            List<JsonObject> seasons = new ArrayList<>();
            for (JsonObject st : stats) seasons.add(obj("season", s(st, "season")));
            JsonObject p = HomeRoutes.person(q.st, u);
            JsonObject user = with(p, "id", s(u, "id"), "en_name", s(q.st.find("attestations", "user_id", s(u, "id")), "en_name"),
                    "warband", s(p, "warband_name"), "list", season == null ? new ArrayList<JsonObject>() : season.get("list"),
                    "charts", season == null ? new JsonObject() : season.get("charts"));
            return obj("user", user, "season", s(season, "season"), "season_list", seasons);
        });
        srv.on("/api/user/getPersonalOfficialPageVideo", q -> {
            String id = s(user(q, q.s("user_id")), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject v : q.st.list("videos")) if (involves(v, id)) rows.add(MediaRoutes.videoRow(q.st, v));
            return obj("video_list", Store.page(rows, q.page(), q.limit(10)));
        });
        srv.on("/api/user/getPersonalOfficialPageCareer", q -> {
            JsonObject career = q.st.find("careers", "user_id", s(user(q, q.s("user_id")), "id"));
            return career == null ? obj("first", "0", "second", "0", "third_fourth", "0", "guest_data", strings(), "game_data", strings()) : career;
        });

        // ---- profile edits ----
        srv.on("/api/user/editPersonalUserInfo", q -> {
            JsonObject me = q.me();
            String value = q.s("value").trim();
            switch (q.s("keyword")) {
                case "nick_name":
                    if (value.isEmpty() || value.length() > 10) throw fail("昵称长度为1-10个字");
                    me.addProperty("nick_name", value);
                    me.addProperty("base64_name", value);
                    break;
                case "sex":
                    if (!value.equals("1") && !value.equals("2")) throw fail("性别参数错误");
                    me.addProperty("sex", value);
                    break;
                case "birthday":
                    if (!value.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw fail("生日格式错误");
                    me.addProperty("birthday", value);
                    break;
                case "autograph":
                    me.addProperty("autograph", value);
                    break;
                case "area_code": {
                    String[] codes = value.split(",");
                    if (codes.length != 3 || regionName(q.st, codes[2]).isEmpty()) throw fail("地区参数错误");
                    me.addProperty("country_code", codes[0]);
                    me.addProperty("province_code", codes[1]);
                    me.addProperty("city_code", codes[2]);
                    break;
                }
                case "avatar":
                case "back_img":
                    if (value.isEmpty()) throw fail("请上传图片");
                    me.addProperty(q.s("keyword"), value);
                    me.addProperty("avatar".equals(q.s("keyword")) ? "files_id" : "back_file_id", q.s("file_id"));
                    break;
                default:
                    throw fail("不支持修改该资料");
            }
            q.msg = "修改成功";
            return obj("user", userInfo(q.st, me));
        });

        // ---- follows, fans, favourites, history ----
        srv.on("/api/user/follow", q -> {
            String uid = q.uid(), other = s(user(q, q.s("follow_user_id")), "id");
            if (uid.equals(other)) throw fail("不能关注自己");
            if (q.st.find("follows", "user_id", uid, "follow_user_id", other) != null) throw fail("已关注");
            toggle(q.st, "follows", "user_id", uid, "follow_user_id", other);
            q.msg = "关注成功";
            return obj("fans_num", q.st.where("follows", "follow_user_id", other).size());
        });
        srv.on("/api/user/unfollow", q -> {
            String other = q.s("follow_user_id");
            if (q.st.remove("follows", "user_id", q.uid(), "follow_user_id", other) == 0) throw fail("尚未关注");
            q.msg = "已取消关注";
            return obj("fans_num", q.st.where("follows", "follow_user_id", other).size());
        });
        srv.on("/api/user/myFans", q -> {
            String uid = q.uid();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : order(q.st.where("follows", "follow_user_id", uid), "created_at desc")) {
                rows.add(with(userBrief(q.st, s(f, "user_id")), "follow_status",
                        q.st.find("follows", "user_id", uid, "follow_user_id", s(f, "user_id")) != null ? "1" : "0"));
            }
            return obj("paginate", Store.page(rows, q.page(), q.limit(20)));
        });
        // The lists of the "my follows" and "my favourites" tabs (named after myFans).
        srv.on("/api/user/myFollow", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : order(q.st.where("follows", "user_id", q.uid()), "created_at desc")) {
                rows.add(with(userBrief(q.st, s(f, "follow_user_id")), "follow_user_id", s(f, "follow_user_id")));
            }
            return obj("paginate", Store.page(rows, q.page(), q.limit(20)));
        });
        srv.on("/api/user/myFollowWarband", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : order(q.st.where("warband_follows", "user_id", q.uid()), "created_at desc")) {
                JsonObject w = q.st.get("warbands", s(f, "warband_id"));
                if (w != null) rows.add(with(WarbandRoutes.warbandRow(q.st, w), "warband_id", s(w, "id")));
            }
            return obj("paginate", Store.page(rows, q.page(), q.limit(20)));
        });
        srv.on("/api/user/myCollect", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : order(q.st.where("collects", "user_id", q.uid(), "kind", "info"), "created_at desc")) {
                JsonObject n = q.st.get("informations", s(c, "target_id"));
                if (n != null) rows.add(with(HomeRoutes.newsRow(q.st, n), "infor_id", s(n, "id")));
            }
            return obj("paginate", Store.page(rows, q.page(), q.limit(20)));
        });
        srv.on("/api/history/informationIndex", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : order(q.st.where("history", "user_id", q.uid(), "kind", "info"), "created_at desc")) {
                JsonObject n = q.st.get("informations", s(h, "target_id"));
                if (n == null) continue;
                rows.add(obj("information_id", s(n, "id"), "title", s(n, "title"), "img", s(n, "img"), "author", s(n, "author"),
                        "created_at", s(h, "created_at"), "today_yesterday_longalong", dayGroup(s(h, "created_at"))));
            }
            return obj("list", Store.page(rows, q.page(), q.limit(10)));
        });
        srv.on("/api/history/videoIndex", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject h : order(q.st.where("history", "user_id", q.uid(), "kind", "video"), "created_at desc")) {
                JsonObject v = q.st.get("videos", s(h, "target_id"));
                if (v != null) rows.add(with(MediaRoutes.videoRow(q.st, v), "watched_at", s(h, "created_at")));
            }
            return obj("list", Store.page(rows, q.page(), q.limit(20)).get("data"));
        });

        // ---- password and phone ----
        srv.on("/api/user/checkSetPassword", q -> obj("flag", s(q.me(), "password").isEmpty() ? "true" : "false"));
        srv.on("/api/user/setPassword", q -> {
            JsonObject user;
            if ("1".equals(q.s("type"))) {
                user = q.me();
                if (!s(user, "password").equals(md5(q.s("oldpassword")))) throw fail("原密码错误");
            } else {
                user = q.me();
                checkVerifyCode(q, s(user, "phone"));
            }
            setPassword(q, user);
            return null;
        });
        srv.on("/api/user/forgetPassword", q -> {
            JsonObject user = q.st.find("users", "phone", q.s("phone"));
            if (user == null) throw fail("该手机号未注册");
            checkVerifyCode(q, q.s("phone"));
            setPassword(q, user);
            return null;
        });
        srv.on("/api/user/changePhone", q -> {
            JsonObject me = q.me();
            String phone = q.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
            if (q.st.find("users", "phone", phone) != null) throw fail("该手机号已被绑定");
            StartRoutes.checkCaptcha(q, phone, q.s("captcha"));
            me.addProperty("phone", phone);
            q.msg = "手机号修改成功";
            return null;
        });

        // ---- verification: status "1" awaits the fee, "2" under review, "3" passed, "4" failed, "5" edit under review ----
        srv.on("/api/user/checkAttestation", q -> {
            JsonObject a = q.st.find("attestations", "user_id", q.uid());
            return obj("is_attestation", String.valueOf(a != null), "type", s(a, "type"), "is_edit", isEdit(a), "is_pay", String.valueOf("1".equals(s(a, "pay_status"))));
        });
        srv.on("/api/user/getAttestationInfo", q -> {
            JsonObject a = q.st.find("attestations", "user_id", q.uid());
            if (a == null) throw fail("您还没有提交认证");
            String area = (regionName(q.st, s(a, "province_code")) + " " + regionName(q.st, s(a, "city_code"))).trim();
            return obj("attestation", with(a, "area", area), "authen_time", s(a, "authen_time"), "is_edit", isEdit(a));
        });
        srv.on("/api/user/personalAttestation", q -> submitAttestation(q, "1", false));
        srv.on("/api/user/companyAttestation", q -> submitAttestation(q, "2", false));
        srv.on("/api/user/editAttestation", q -> submitAttestation(q, null, false));
        srv.on("/api/user/applyEditAttestation", q -> submitAttestation(q, null, true));
        srv.on("/api/user/authenRenewalPayInfo", q -> {
            JsonObject a = q.st.find("attestations", "user_id", q.uid());
            if (a == null || !"3".equals(s(a, "status")) && !"5".equals(s(a, "status"))) throw fail("认证未通过，无需续费");
            String type = "1".equals(s(a, "type")) ? "5" : "6";
            JsonObject order = newOrder(q, "renewal", s(q.st.setting(), "renewal_fee"));
            return obj("is_need_pay", "true", "need_amount", s(order, "amount"), "order_id", s(order, "id"), "type", type,
                    "fee_describe_str", s(q.st.setting(), "fee_describe"));
        });
        srv.on("/api/user/getLettlerTemplate", q -> obj("auth_lettler_template", s(q.st.setting(), "letter_template")));

        // ---- membership and payment ----
        srv.on("/api/member/getMemberInfo", q -> {
            JsonObject me = q.me();
            return obj("user", with(userBrief(q.st, s(me, "id")), "vip_ext_time", s(me, "vip_ext_time"), "flag", String.valueOf(isVip(me))));
        });
        srv.on("/api/member/getPayInfo", q -> {
            JsonObject order = newOrder(q, "member", s(q.st.setting(), "vip_price"));
            return obj("is_renewal", String.valueOf(isVip(q.me())), "need_amount", s(order, "amount"), "order_id", s(order, "id"),
                    "fee_describe_str", s(q.st.setting(), "vip_describe"));
        });
        // Billing stays in force: orders are handed to the payment SDKs, which answer unpaid here, and no card is valid.
        srv.on("/api/orders/appPay", q -> {
            JsonObject order = q.st.get("orders", q.s("order_id"));
            if (order == null || !s(order, "user_id").equals(q.uid())) throw fail("订单不存在");
            if ("1".equals(s(order, "pay_status"))) throw fail("订单已支付");
            switch (q.s("pay_type")) {
                case "appwx": {
                    String nonce = random(8), time = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + random(10);
                    String appid = s(q.st.setting(), "wx_appid");
                    return obj("wx_pay_info", obj("appid", appid, "partnerid", s(q.st.setting(), "wx_partnerid"), "prepayid", prepay,
                            "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time,
                            "sign", md5("appid=" + appid + "&noncestr=" + nonce + "&prepayid=" + prepay + "&timestamp=" + time).toUpperCase()));
                }
                case "appali": {
                    String content = "{\"out_trade_no\":\"" + s(order, "id") + "\",\"total_amount\":\"" + s(order, "amount") + "\",\"subject\":\"" + s(order, "kind") + "\"}";
                    return obj("ali_pay_info", "app_id=" + s(q.st.setting(), "ali_appid") + "&biz_content=" + content
                            + "&method=alipay.trade.app.pay&sign=" + md5(content));
                }
                case "czk":
                    q.need("cdkey_code", "请输入充值卡卡号");
                    throw fail("充值卡无效或已被使用");
                default:
                    throw fail("请选择支付方式");
            }
        });

        // ---- report, feedback, business cooperation ----
        srv.on("/api/jubao/addJubao", q -> {
            String uid = q.uid();
            q.need("reason", "请选择举报理由");
            q.st.insert("reports", obj("user_id", uid, "reason", q.s("reason"), "remark", q.s("remark"), "images", q.s("images"), "created_at", now()));
            q.msg = "举报成功，我们会尽快处理";
            return null;
        });
        srv.on("/api/gongdan/addGongdan", q -> {
            String uid = q.uid();
            q.need("phone", "请输入手机号");
            q.need("email", "请输入邮箱");
            q.need("remark", "请输入问题描述");
            q.need("images", "请上传图片");
            q.st.insert("tickets", obj("user_id", uid, "phone", q.s("phone"), "email", q.s("email"), "remark", q.s("remark"),
                    "images", q.s("images"), "created_at", now()));
            q.msg = "提交成功";
            return null;
        });
        srv.on("/api/business/getBusinessList", q -> obj("paginate", Store.page(order(q.st.where("business", "user_id", q.uid()), "id desc"), q.page(), q.limit(20))));
        srv.on("/api/business/addBusiness", q -> {
            JsonObject b = businessFields(q);
            b.addProperty("user_id", q.uid());
            b.addProperty("status", "0");
            b.addProperty("remark", "");
            b.addProperty("created_at", now());
            q.st.insert("business", b);
            q.msg = "提交成功，请等待审核";
            return null;
        });
        srv.on("/api/business/getBusinessInfo", q -> obj("info", business(q)));
        srv.on("/api/business/editBusiness", q -> {
            JsonObject b = business(q);
            if (!"2".equals(s(b, "status"))) throw fail("只有审核失败的申请可以修改");
            JsonObject changes = businessFields(q);
            changes.addProperty("status", "0");
            changes.addProperty("remark", "");
            q.st.update("business", s(b, "id"), changes);
            q.msg = "修改成功，请等待审核";
            return null;
        });
    }

    private static JsonObject user(Req q, String id) {
        JsonObject u = q.st.get("users", id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    /** True when the user dances in the video. */
    static boolean involves(JsonObject video, String userId) {
        for (String id : s(video, "user_ids").split(",")) if (id.trim().equals(userId)) return true;
        return false;
    }

    private static String zodiac(String birthday) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] p = birthday.split("-");
        if (p.length != 3) return "";
        try {
            int month = Integer.parseInt(p[1]), day = Integer.parseInt(p[2]);
            return names[day < starts[month - 1] ? month - 1 : month];
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "1" today, "2" yesterday, "3" earlier. */
    private static String dayGroup(String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        return time.startsWith(today()) ? "1" : time.startsWith(yesterday) ? "2" : "3";
    }

    private static void checkVerifyCode(Req q, String phone) {
        if (q.s("verify_code").isEmpty() || q.st.find("verify_codes", "phone", phone, "verify_code", q.s("verify_code")) == null) {
            throw fail("验证已失效，请重新获取验证码");
        }
    }

    private static void setPassword(Req q, JsonObject user) {
        String password = q.s("password");
        if (password.length() < 6) throw fail("密码长度不能少于6位");
        if (!password.equals(q.s("repassword"))) throw fail("两次输入的密码不一致");
        user.addProperty("password", md5(password));
        q.st.remove("verify_codes", "phone", s(user, "phone"));
        q.st.remove("sessions", "user_id", s(user, "id"));
        q.msg = "密码设置成功，请重新登录";
    }

    private static String isEdit(JsonObject a) {
        String status = s(a, "status");
        return String.valueOf("1".equals(status) || "4".equals(status));
    }

    /**
     * A verification form: type "1"/"2" submits a new one, null edits the user's own (status 1 or 4), and apply asks to
     * change a passed one (status 3 → 5). The fee is asked for until paid.
     */
    private static JsonObject submitAttestation(Req q, String type, boolean apply) {
        String uid = q.uid();
        JsonObject a = q.st.find("attestations", "user_id", uid);
        if (type != null && a != null) throw fail("您已提交过认证");
        if (type == null && a == null) throw fail("您还没有提交认证");
        if (apply && !"3".equals(s(a, "status"))) throw fail("认证未通过，不能申请修改");
        if (type == null && !apply && !"true".equals(isEdit(a))) throw fail("当前状态不能修改");
        String kind = type != null ? type : s(a, "type");
        JsonObject f;
        if ("1".equals(kind)) {
            q.need("name", "请输入真实姓名");
            q.need("en_name", "请输入英文名字");
            q.need("dance_age", "请输入年龄");
            q.need("minzu", "请输入民族");
            q.need("papers_number", "请输入证件号");
            q.need("country_code", "请选择地址");
            q.need("papers_type", "请选择证照类型");
            q.need("papers_pic", "请上传证照正面照片");
            q.need("papers_photo", "请上传手持证照照片");
            q.need("signature", "请上传签名图片");
            f = obj("name", q.s("name"), "en_name", q.s("en_name"), "dance_age", q.s("dance_age"), "minzu", q.s("minzu"),
                    "papers_number", q.s("papers_number"), "papers_type", q.s("papers_type"), "country_code", q.s("country_code"),
                    "province_code", q.s("province_code"), "city_code", q.s("city_code"), "papers_pic", q.s("papers_pic"),
                    "papers_photo", q.s("papers_photo"), "signature", q.s("signature"),
                    "auth_avatar", q.s("auth_avatar").isEmpty() ? s(a, "auth_avatar") : q.s("auth_avatar"));
        } else {
            q.need("name", "请输入法人姓名");
            q.need("com_name", "请输入企业名称");
            q.need("phone", "请输入联系电话");
            q.need("business_license", "请上传营业执照");
            q.need("business_letter", "请上传企业公函");
            f = obj("name", q.s("name"), "com_name", q.s("com_name"), "phone", q.s("phone"), "business_license", q.s("business_license"),
                    "business_letter", q.s("business_letter"), "company_pic", q.s("company_pic"));
        }
        if (apply) {
            a.add("pending_edit", f);
            a.addProperty("status", "5");
            q.msg = "修改申请已提交，请等待审核";
            return obj("is_need_pay", "false", "need_amount", "0", "order_id", "", "fee_describe_str", "");
        }
        if (a == null) {
            a = q.st.insert("attestations", obj("user_id", uid, "type", kind, "status", "1", "pay_status", "0", "fail_reason", "", "authen_time", ""));
            JsonObject me = q.me();
            me.addProperty("authentication_type", kind);
            me.addProperty("authentication_status", "0");
            me.addProperty("authentication_id", s(a, "id"));
        }
        for (String k : f.keySet()) a.add(k, f.get(k));
        a.addProperty("fail_reason", "");
        boolean paid = "1".equals(s(a, "pay_status"));
        a.addProperty("status", paid ? "2" : "1");
        q.msg = paid ? "提交成功，请等待审核" : "提交成功，请支付认证费用";
        if (paid) return obj("is_need_pay", "false", "need_amount", "0", "order_id", "", "fee_describe_str", "");
        JsonObject order = newOrder(q, "attestation", s(q.st.setting(), "1".equals(kind) ? "attestation_fee" : "company_fee"));
        return obj("is_need_pay", "true", "need_amount", s(order, "amount"), "order_id", s(order, "id"), "fee_describe_str", s(q.st.setting(), "fee_describe"));
    }

    /** The user's unpaid order of that kind, else a new one. */
    private static JsonObject newOrder(Req q, String kind, String amount) {
        JsonObject open = q.st.find("orders", "user_id", q.uid(), "kind", kind, "pay_status", "0");
        if (open != null) return open;
        return q.st.insert("orders", obj("user_id", q.uid(), "kind", kind, "amount", amount, "pay_status", "0", "created_at", now()));
    }

    /** What a paid order grants (only Store.markPaid, a test's call, gets here). */
    static void grant(Store st, JsonObject order) {
        JsonObject user = st.get("users", s(order, "user_id"));
        JsonObject a = st.find("attestations", "user_id", s(order, "user_id"));
        Calendar c = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        switch (s(order, "kind")) {
            case "member":
                try {
                    if (isVip(user)) c.setTime(day.parse(s(user, "vip_ext_time")));
                } catch (java.text.ParseException ignored) {
                }
                c.add(Calendar.YEAR, 1);
                user.addProperty("vip", "1");
                user.addProperty("vip_ext_time", day.format(c.getTime()));
                break;
            case "attestation":
                if (a != null) {
                    a.addProperty("pay_status", "1");
                    if ("1".equals(s(a, "status"))) a.addProperty("status", "2");
                }
                break;
            default:
                if (a != null) {
                    c.add(Calendar.YEAR, 1);
                    a.addProperty("authen_time", day.format(c.getTime()));
                }
        }
    }

    private static JsonObject business(Req q) {
        JsonObject b = q.st.get("business", q.s("id"));
        if (b == null || !s(b, "user_id").equals(q.uid())) throw fail("申请不存在");
        return b;
    }

    private static JsonObject businessFields(Req q) {
        q.need("name", "请输入姓名");
        q.need("tel", "请输入手机号");
        q.need("wxcode", "请输入微信号");
        q.need("email", "请输入邮箱");
        q.need("intention", "请输入合作意向");
        return obj("name", q.s("name").trim(), "tel", q.s("tel").trim(), "wxcode", q.s("wxcode").trim(), "email", q.s("email").trim(),
                "intention", q.s("intention").trim());
    }
}
