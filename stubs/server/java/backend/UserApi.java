// Stand-in for the agency's backend (https://shop-api.example/api/), which can't be had here:
// accounts, profile, provinces, news and the notification paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.*;

final class UserApi {
    private UserApi() {
    }

    static void register(StubServer s) {
        s.route("POST", "user/login", false, r -> {
            String name = r.p("username");
            String pass = r.p("password");
            if (name == null || name.trim().isEmpty() || pass == null || pass.isEmpty())
                throw fail("Vui lòng nhập tên đăng nhập và mật khẩu");
            Account a = s.users().get(name.trim());
            if (a == null || !a.password.equals(pass)) throw fail("Tên đăng nhập hoặc mật khẩu không đúng");
            a.deviceToken = r.p("device_token");
            JsonObject answer = ok("Đăng nhập thành công");
            answer.add("user", obj("user_name", a.userName(), "mobile_token", s.login(a.userName()),
                    "exchange", s.rate(), "user_code", s(a.profile, "user_code")));
            return answer;
        });
        s.route("POST", "user/register", false, r -> {
            JsonObject b = r.json;
            String name = s(b, "username").trim();
            String pass = s(b, "password");
            String fullName = s(b, "full_name").trim();
            if (name.isEmpty() || pass.trim().isEmpty() || s(b, "verify").trim().isEmpty() || fullName.isEmpty())
                throw fail("Những trường có * là bắt buộc");
            if (!name.matches("[A-Za-z0-9_.@-]{3,40}"))
                throw fail("Tên đăng nhập chỉ gồm chữ không dấu, số và . _ - @, từ 3 ký tự");
            if (!pass.equals(s(b, "verify"))) throw fail("Mật khẩu xác nhận không khớp");
            if (s.users().containsKey(name)) throw fail("Tên đăng nhập đã tồn tại");
            s.createUser(name, pass, fullName, s(b, "phone").trim(), s(b, "support_code").trim());
            return ok("Đăng ký tài khoản thành công");
        });
        s.route("GET", "user/logout", true, r -> {
            r.user.token = null;
            return ok("Đăng xuất thành công");
        });
        s.route("GET", "user/getUserInfo", true, r -> {
            JsonObject answer = ok("");
            answer.add("user", profile(s, r.user));
            return answer;
        });
        s.route("POST", "user/editProfile", true, r -> {
            JsonObject b = r.json;
            if (s(b, "full_name").trim().isEmpty()) throw fail("Họ tên không được để trống");
            int province = i(b, "province");
            int district = i(b, "district");
            if (province != 0 && province(s, province) == null) throw fail("Tỉnh/thành phố không hợp lệ");
            if (district != 0 && (province == 0 || name(objs(province(s, province), "districts"), district) == null))
                throw fail("Quận/huyện không thuộc tỉnh/thành phố đã chọn");
            for (String key : new String[]{"full_name", "gender", "address", "phone", "province", "district", "birthday"}) {
                if (b.has(key) && !b.get(key).isJsonNull()) r.user.profile.add(key, b.get(key));
            }
            r.user.profile.addProperty("full_name", s(b, "full_name").trim());
            return ok("Cập nhật thông tin thành công");
        });
        s.route("POST", "user/uploadAvatar", true, r -> {
            Part image = r.parts.get("image");
            if (image == null || image.data.length == 0) throw fail("Vui lòng chọn ảnh");
            r.user.profile.addProperty("image_url", s.saveFile("avatar", image));
            return ok("Cập nhật ảnh đại diện thành công");
        });
        // The app judges this answer by its HTTP reason phrase only, so a refusal is sent as 400.
        s.route("POST", "user/changePassword", true, r -> {
            JsonObject b = r.json;
            r.status = 400;
            if (!r.user.password.equals(s(b, "old_pass"))) throw fail("Mật khẩu cũ không đúng");
            if (s(b, "password").trim().isEmpty()) throw fail("Mật khẩu mới không được để trống");
            if (!s(b, "password").equals(s(b, "verify_password"))) throw fail("Mật khẩu xác nhận không khớp");
            r.status = 200;
            r.user.password = s(b, "password");
            return ok("Đổi mật khẩu thành công");
        });
        s.route("GET", "user/getProvinces", false, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : objs(s.seed(), "provinces")) list.add(obj("id", i(p, "id"), "name", s(p, "name")));
            return obj("provinces", list);
        });
        s.route("GET", "user/getDistricts", false, r -> {
            JsonObject p = province(s, r.i("province_id"));
            if (p == null) return obj("districts", new JsonArray());
            return obj("id", i(p, "id"), "name", s(p, "name"), "districts", p.get("districts"));
        });

        s.route("GET", "news/getListNotice", false, r -> {
            List<JsonObject> list = objs(s.seed(), "notices");
            sortByTime(list, "time_created", "new");
            JsonObject answer = ok("");
            answer.add("news", tree(list));
            return answer;
        });
        s.route("GET", "news/getEventList", false, r -> {
            JsonObject answer = ok("");
            answer.add("news", s.seed().get("events"));
            return answer;
        });
        s.route("GET", "news/getNewNotice", false, r -> {
            List<JsonObject> list = objs(s.seed(), "notices");
            sortByTime(list, "time_created", "new");
            JsonObject answer = ok("");
            answer.addProperty("title", list.isEmpty() ? "" : s(list.get(0), "title"));
            return answer;
        });
        s.route("GET", "news/getVersion", false, r -> obj("version", s(s.seed(), "version")));

        s.route("GET", "notification/getTotalMessage", true, r -> {
            JsonObject answer = ok("");
            answer.addProperty("total", unread(r.user, 0));
            return answer;
        });
        s.route("GET", "notification/getMenuMessageGroup", true, r -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : objs(s.seed(), "message_groups")) {
                List<JsonObject> children = new ArrayList<>();
                for (JsonObject c : objs(g, "child_menu")) {
                    children.add(obj("name", s(c, "name"), "key", i(c, "key"), "total", unread(r.user, i(c, "key"))));
                }
                groups.add(obj("name", s(g, "name"), "child_menu", children));
            }
            JsonObject answer = ok("");
            answer.add("datas", tree(groups));
            return answer;
        });
        s.route("GET", "notification/getMessageOrder", true, r -> messages(r, false, "shop_status"));
        s.route("GET", "notification/getMessageComplaint", true, r -> messages(r, true, "status"));
        s.route("POST", "notification/updateIsViewed", true, r -> {
            byId(r.user.messages, r.need("id"), "tin nhắn").addProperty("is_view", 1);
            return ok("Đã đánh dấu đã xem");
        });
        s.route("GET", "notification/getConfigMenu", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : objs(s.seed(), "notification_types")) {
                Integer on = r.user.config.get(i(t, "key"));
                list.add(obj("key", i(t, "key"), "name", s(t, "name"), "status", on == null ? 1 : on));
            }
            JsonObject answer = ok("");
            answer.add("datas", tree(list));
            return answer;
        });
        s.route("POST", "notification/updateConfig", true, r -> {
            int type = r.i("type");
            int status = r.i("status");
            if (!r.user.config.containsKey(type)) throw fail("Không tìm thấy loại thông báo");
            if (status != 0 && status != 1) throw fail("Trạng thái không hợp lệ");
            r.user.config.put(type, status);
            return ok(status == 1 ? "Đã bật thông báo" : "Đã tắt thông báo");
        });
    }

    private static JsonObject profile(StubServer s, Account a) {
        JsonObject p = a.profile.deepCopy();
        JsonObject province = province(s, i(p, "province"));
        p.addProperty("province_name", province == null ? "" : s(province, "name"));
        String district = province == null ? null : name(objs(province, "districts"), i(p, "district"));
        p.addProperty("district_name", district == null ? "" : district);
        p.add("money", tree(balance(a)));
        return p;
    }

    private static JsonObject province(StubServer s, int id) {
        for (JsonObject p : objs(s.seed(), "provinces")) if (i(p, "id") == id) return p;
        return null;
    }

    private static String name(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (i(o, "id") == id) return s(o, "name");
        return null;
    }

    /** Unread messages of one type, or of all types when type is 0. */
    private static int unread(Account a, int type) {
        int n = 0;
        for (JsonObject m : a.messages) if (i(m, "is_view") == 0 && (type == 0 || i(m, "type") == type)) n++;
        return n;
    }

    /** Message list: type_message, status ids, view_status 1 unread / 2 read, sort, page; grouped by day. */
    private static JsonObject messages(Req r, boolean complaint, String statusKey) {
        Account a = r.user;
        int type = r.p("type_message") == null ? 0 : r.i("type_message");
        String view = r.p("view_status");
        List<String> statuses = ids(r.p(statusKey));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : a.messages) {
            int t = i(m, "type");
            if (complaint ? t != 1 : (type > 0 ? t != type : t == 1)) continue;
            if ("1".equals(view) && i(m, "is_view") != 0 || "2".equals(view) && i(m, "is_view") != 1) continue;
            if (!statuses.isEmpty() && !statuses.contains(s(m, "status"))) continue;
            rows.add(m);
        }
        sortByTime(rows, "time_created", r.p("sort"));
        JsonObject answer = ok("");
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject m : page(rows, r.page(), answer)) {
            List<JsonObject> day = days.get(day(l(m, "time_created")));
            if (day == null) days.put(day(l(m, "time_created")), day = new ArrayList<>());
            day.add(message(a, m));
        }
        List<JsonObject> data = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) data.add(obj("date", e.getKey(), "orders", e.getValue()));
        answer.add("data", tree(data));
        answer.add("dataStatus", states(complaint ? COMPLAINT_STATUS : ORDER_STATUS));
        return answer;
    }

    private static JsonObject message(Account a, JsonObject m) {
        String code = "";
        String image = "";
        for (JsonObject o : a.orders) {
            if (i(o, "id") != i(m, "order_id")) continue;
            code = s(o, "code");
            for (JsonObject shop : objs(o, "shops"))
                for (JsonObject item : objs(shop, "items")) if (image.isEmpty()) image = s(item, "item_image");
        }
        String[] st = row(i(m, "type") == 1 ? COMPLAINT_STATUS : ORDER_STATUS, i(m, "status"));
        return obj("id", i(m, "id"), "code", code, "time_created", l(m, "time_created"), "user_name", a.userName(),
                "message", s(m, "message"), "user_name_send", s(m, "user_name_send"), "is_view", i(m, "is_view"),
                "order_id", i(m, "order_id"), "order_shop_id", i(m, "shop_id"), "complaint_id", i(m, "complaint_id"),
                "type", i(m, "type"), "image", image, "status_text", st[1], "status_color", st[2], "data", i(m, "status"));
    }
}
