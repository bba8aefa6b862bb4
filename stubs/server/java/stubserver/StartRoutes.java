// Stand-in backend routes of the app's start and sign-in: ads, settings, activation (always refused), upload token,
// SMS codes, phone sign-in, profile, share URLs, regions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.BackendServer.*;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer srv) {
        srv.on("/api/advert/getOpenAdvert", q -> {
            JsonObject ad = q.st.find("adverts", "kind", "open", "status", "1");
            return ad == null ? obj("id", "", "img_url", "", "redirect_type", "0", "redirect_value", "")
                    : obj("id", s(ad, "id"), "img_url", s(ad, "img_url"), "redirect_type", s(ad, "redirect_type"), "redirect_value", s(ad, "redirect_value"));
        });
        srv.on("/api/advert/watchOpenAdvert", q -> count(q, "adverts", "watch_num"));
        srv.on("/api/advert/clickOpenAdvert", q -> count(q, "adverts", "click_num"));
        srv.on("/api/advert/watchVideoAdvert", q -> count(q, "adverts", "watch_num"));
        srv.on("/api/advert/clickVideoAdvert", q -> count(q, "adverts", "click_num"));
        srv.on("/api/banner/click", q -> count(q, "banners", "click_num"));

        srv.on("/api/home/getSetting", q -> {
            JsonObject set = q.st.setting();
            return obj("setting", obj("need_active", s(set, "need_active"), "server_phone", s(set, "server_phone")));
        });
        // The licence check stays in force: no device is ever active and no code is accepted.
        srv.on("/api/Activate/checkActiveByPhone", q -> {
            throw fail("设备未激活");
        });
        srv.on("/api/Activate/active", q -> {
            q.need("code", "请输入激活码");
            throw fail("激活码无效或已被使用");
        });

        srv.on("/api/qiniu/getUpToken", q -> {
            String token = random(16);
            q.st.insert("uptokens", obj("token", token, "created_at", now()));
            return obj("uptoken", q.srv.url() + "/upload?token=" + token, "domain", "/files/");
        });

        srv.on("/api/sms/sendSms", q -> {
            String phone = q.s("phone").trim();
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
            String type = q.s("type");
            JsonObject owner = q.st.find("users", "phone", phone);
            if ("4".equals(type) && owner == null) throw fail("该手机号未注册");
            if ("5".equals(type) && owner != null) throw fail("该手机号已被绑定");
            String code = digits(6);
            q.st.remove("sms", "phone", phone);
            q.st.insert("sms", obj("phone", phone, "type", type, "code", code, "created_at", now()));
            System.out.println("[stand-in] SMS code for " + phone + ": " + code);
            q.msg = "验证码已发送";
            return null;
        });
        srv.on("/api/sms/verifySms", q -> {
            checkCaptcha(q, q.s("phone"), q.s("captcha"));
            String verify = random(8);
            q.st.remove("verify_codes", "phone", q.s("phone"));
            q.st.insert("verify_codes", obj("phone", q.s("phone"), "type", q.s("type"), "verify_code", verify));
            q.msg = "验证成功";
            return obj("verify_code", verify);
        });

        // Third-party sign-in, finished by binding a phone: creates the user if new and opens a session.
        srv.on("/api/user/thirdBindPhone", q -> {
            String phone = q.need("phone", "请输入手机号");
            q.need("captcha", "请输入验证码");
            if (q.s("auth_code").isEmpty()) throw fail("授权失败，请重新登录");
            checkCaptcha(q, phone, q.s("captcha"));
            JsonObject user = q.st.find("users", "phone", phone);
            if (user == null) {
                String id = q.st.nextId("users");
                String name = "舞者" + phone.substring(7);
                user = q.st.insert("users", obj("id", id, "show_id", String.valueOf(100000 + Integer.parseInt(id)), "phone", phone,
                        "nick_name", name, "base64_name", name, "sex", "1", "birthday", "", "country_code", "", "province_code", "",
                        "city_code", "", "avatar", "/files/avatar.png", "autograph", "", "back_img", "/files/back.png", "vip", "0",
                        "vip_ext_time", "", "back_file_id", "", "files_id", "", "authentication_type", "0", "authentication_status", "0",
                        "authentication_id", "", "photo_frame", "", "password", "", "created_at", now()));
            }
            q.st.insert("third_accounts", obj("type", q.s("type"), "auth_code", q.s("auth_code"), "user_id", s(user, "id")));
            user.addProperty("last_time", now());
            String token = random(16);
            q.st.insert("sessions", obj("token", token, "user_id", s(user, "id"), "device_no", q.s("device_no"), "created_at", now()));
            q.msg = "登录成功";
            return obj("token", token, "user_id", s(user, "id"));
        });
        srv.on("/api/user/getUserInfo", q -> obj("user", userInfo(q.st, q.me())));
        srv.on("/api/user/logout", q -> {
            q.st.remove("sessions", "user_id", q.uid());
            q.msg = "已退出登录";
            return null;
        });

        // Share links of each kind of page (one stand-in page serves them all).
        srv.on("/api/home/getShowUrl", q -> {
            JsonObject urls = new JsonObject();
            for (String kind : new String[]{"information", "video", "live", "sponsor", "user", "user_official", "warband", "warband_official"}) {
                urls.addProperty(kind + "_url", "/index/index/share?type=" + kind + "&id=" + q.s("id"));
            }
            return obj("url_list", urls);
        });

        // Regions: type "1" (ranking filter) adds a "全部" entry at the head of each lower level.
        srv.on("/api/region/getRegionData", q -> {
            JsonArray out = new JsonArray();
            for (JsonObject r : q.st.list("regions")) out.add("1".equals(q.s("type")) ? withAll(r.deepCopy()) : r.deepCopy());
            return obj("region", out);
        });
    }

    /** The SMS code must be the last one made for that phone; it is used up once accepted. */
    static void checkCaptcha(Req q, String phone, String captcha) {
        JsonObject sms = q.st.find("sms", "phone", phone.trim());
        if (captcha.trim().isEmpty()) throw fail("请输入验证码");
        if (sms == null || !s(sms, "code").equals(captcha.trim())) throw fail("验证码错误");
        q.st.remove("sms", "phone", phone.trim());
    }

    private static JsonElement count(Req q, String table, String field) {
        JsonObject row = q.st.get(table, q.s("id"));
        if (row == null) throw fail("记录不存在");
        row.addProperty(field, String.valueOf(num(row, field) + 1));
        return null;
    }

    private static JsonObject withAll(JsonObject node) {
        if (!node.has("children")) return node;
        JsonArray children = new JsonArray();
        JsonObject all = obj("label", "全部", "value", s(node, "value"));
        JsonArray below = node.getAsJsonArray("children");
        if (below.size() > 0 && below.get(0).getAsJsonObject().has("children")) {
            all.add("children", arr(java.util.Collections.singletonList(obj("label", "全部", "value", s(node, "value")))));
        }
        children.add(all);
        for (JsonElement c : below) children.add(withAll(c.getAsJsonObject()));
        node.add("children", children);
        return node;
    }
}
