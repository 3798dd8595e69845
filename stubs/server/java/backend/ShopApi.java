// Stand-in for the agency's backend (https://shop-api.example/api/), which can't be had here:
// cart, wish list, orders and complaints, computed from what the server holds.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StubServer.*;

final class ShopApi {
    private ShopApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "cart/getExchangeRate", true, r -> obj("data", s.rate()));
        s.route("POST", "cart/addToCart", true, r -> {
            JsonObject b = r.json;
            if (s(b, "item_id").isEmpty() && s(b, "item_link").isEmpty()) throw fail("Thiếu thông tin sản phẩm");
            double price = price(s(b, "item_price"));
            if (price <= 0) throw fail("Giá sản phẩm không hợp lệ");
            int quantity = i(b, "quantity");
            if (quantity < 1) throw fail("Số lượng không hợp lệ");
            for (JsonObject c : r.user.cart) {
                if (!s(b, "item_id").isEmpty() && s(c, "item_id").equals(s(b, "item_id"))
                        && s(c, "color_size").equals(s(b, "color_size"))) {
                    c.addProperty("quantity", i(c, "quantity") + quantity);
                    if (!s(b, "comment").isEmpty()) c.addProperty("comment", s(b, "comment"));
                    return ok("Đã thêm sản phẩm vào giỏ hàng");
                }
            }
            JsonObject item = obj("id", s.nextId(), "item_price", price, "quantity", quantity, "time", now());
            for (String key : new String[]{"item_id", "item_title", "item_image", "item_link", "seller_id", "seller_name",
                    "source", "color_size", "comment"}) {
                item.addProperty(key, s(b, key));
            }
            r.user.cart.add(item);
            return ok("Đã thêm sản phẩm vào giỏ hàng");
        });
        s.route("GET", "cart/getCart", true, r -> {
            Map<String, JsonObject> sellers = new LinkedHashMap<>();
            for (JsonObject c : r.user.cart) {
                JsonObject group = sellers.get(seller(c));
                if (group == null) {
                    group = obj("seller_name", s(c, "seller_name"), "source", s(c, "source"), "items", new JsonArray());
                    sellers.put(seller(c), group);
                }
                group.getAsJsonArray("items").add(c.deepCopy());
            }
            JsonObject answer = ok("");
            answer.add("data", tree(new ArrayList<>(sellers.values())));
            return answer;
        });
        s.route("POST", "cart/updateComment", true, r -> {
            JsonObject c = byId(r.user.cart, r.p("id"), "sản phẩm trong giỏ hàng");
            c.addProperty("comment", r.p("comment") == null ? "" : r.p("comment"));
            return ok("Cập nhật ghi chú thành công");
        });
        s.route("POST", "cart/updateQuantity", true, r -> {
            JsonObject c = byId(r.user.cart, r.p("id"), "sản phẩm trong giỏ hàng");
            int quantity = r.i("quantity");
            if (quantity < 1) throw fail("Số lượng phải lớn hơn 0");
            c.addProperty("quantity", quantity);
            return ok("Cập nhật số lượng thành công");
        });
        s.route("GET", "cart/deleteCart", true, r -> {
            List<String> ids = ids(r.p("ids"));
            if (ids.isEmpty()) throw fail("Vui lòng chọn sản phẩm cần xóa");
            int before = r.user.cart.size();
            r.user.cart.removeIf(c -> ids.contains(s(c, "id")));
            if (before == r.user.cart.size()) throw fail("Không tìm thấy sản phẩm trong giỏ hàng");
            return ok("Đã xóa " + (before - r.user.cart.size()) + " sản phẩm khỏi giỏ hàng");
        });

        s.route("POST", "user/addBookmark", true, r -> {
            JsonObject b = r.json;
            if (s(b, "item_id").isEmpty() && s(b, "item_link").isEmpty()) throw fail("Thiếu thông tin sản phẩm");
            for (JsonObject k : r.user.bookmarks) {
                if (!s(b, "item_id").isEmpty() ? s(k, "item_id").equals(s(b, "item_id")) : s(k, "item_link").equals(s(b, "item_link")))
                    throw fail("Sản phẩm đã có trong danh sách yêu thích");
            }
            JsonObject k = obj("id", s.nextId(), "time", now());
            for (String key : new String[]{"item_id", "item_title", "item_image", "item_link", "item_price", "item_sold_number",
                    "source", "origin", "comment", "item_comment_number", "item_rate_number"}) {
                k.addProperty(key, s(b, key));
            }
            r.user.bookmarks.add(k);
            return ok("Đã thêm vào danh sách yêu thích");
        });
        s.route("GET", "user/getBookmark", true, r -> {
            long from = dayBound(r.p("time_from"), false);
            long to = dayBound(r.p("time_to"), true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : r.user.bookmarks) {
                JsonObject v = k.deepCopy();
                v.addProperty("total_buyed", bought(r.user, k));
                if (l(k, "time") < from || l(k, "time") > to) continue;
                if ("true".equals(r.p("has_order")) && i(v, "total_buyed") <= 0) continue;
                if ("true".equals(r.p("has_like")) && i(k, "score") <= 5) continue;
                rows.add(v);
            }
            sortByTime(rows, "time", r.p("sort"));
            Map<String, List<JsonObject>> days = new LinkedHashMap<>();
            for (JsonObject v : rows) {
                List<JsonObject> day = days.get(day(l(v, "time")));
                if (day == null) days.put(day(l(v, "time")), day = new ArrayList<>());
                day.add(v);
            }
            List<JsonObject> data = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) data.add(obj("update_date", e.getKey(), "data", e.getValue()));
            JsonObject answer = ok("");
            answer.add("data", tree(data));
            answer.add("dataStatus", new JsonArray());
            return answer;
        });
        s.route("POST", "user/deleteBookmark", true, r -> {
            r.user.bookmarks.remove(byId(r.user.bookmarks, r.p("id"), "sản phẩm yêu thích"));
            return ok("Đã xóa khỏi danh sách yêu thích");
        });
        s.route("POST", "user/updateVote", true, r -> {
            JsonObject k = byId(r.user.bookmarks, r.p("id"), "sản phẩm yêu thích");
            int score = r.i("score");
            if (score < 1 || score > 10) throw fail("Điểm đánh giá phải từ 1 đến 10");
            k.addProperty("score", String.valueOf(score));
            return ok("Cập nhật đánh giá thành công");
        });
        s.route("POST", "user/updateCommentBookmark", true, r -> {
            JsonObject k = byId(r.user.bookmarks, r.p("id"), "sản phẩm yêu thích");
            k.addProperty("comment", r.p("comment") == null ? "" : r.p("comment"));
            return ok("Cập nhật ghi chú thành công");
        });

        s.route("POST", "order/insertOrder", true, r -> {
            List<String> ids = ids(r.p("cart_ids"));
            if (ids.isEmpty()) throw fail("Vui lòng chọn sản phẩm để đặt hàng");
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonObject c : r.user.cart) if (ids.contains(s(c, "id"))) chosen.add(c);
            if (chosen.isEmpty()) throw fail("Không tìm thấy sản phẩm trong giỏ hàng");
            int id = s.nextId();
            String code = s(r.user.profile, "user_code") + "-" + id;
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject c : chosen) {
                JsonObject shop = shops.get(seller(c));
                if (shop == null) {
                    shop = obj("id", s.nextId(), "code", code + "-" + (shops.size() + 1), "seller_id", s(c, "seller_id"),
                            "seller_name", s(c, "seller_name"), "source", s(c, "source"), "status", 1, "fee_type", 1,
                            "is_mes", 0, "comment", new JsonArray(), "items", new JsonArray());
                    shops.put(seller(c), shop);
                }
                shop.getAsJsonArray("items").add(obj("id", s.nextId(), "item_id", s(c, "item_id"),
                        "item_title", s(c, "item_title"), "item_image", s(c, "item_image"), "item_price", d(c, "item_price"),
                        "quantity", i(c, "quantity"), "color_size", s(c, "color_size"), "comment", s(c, "comment"),
                        "item_link", s(c, "item_link"), "seller_id", s(c, "seller_id"), "seller_name", s(c, "seller_name"),
                        "status_id", 1, "complaint_id", 0));
            }
            r.user.orders.add(obj("id", id, "code", code, "time_created", now(), "time_deposit", 0, "status", 1,
                    "note", "", "exchange", s.rate(), "deposit", 0, "giftcode", "", "shops", new ArrayList<>(shops.values())));
            r.user.cart.removeAll(chosen);
            s.notify(r.user, 2, id, 0, 0, 1, "Đơn hàng <b>" + code + "</b> đã được tạo, vui lòng đặt cọc để chúng tôi mua hàng");
            return ok("Tạo đơn hàng thành công");
        });
        s.route("GET", "order/getOrderList", true, r -> {
            List<String> statuses = ids(r.p("status"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : r.user.orders) if (statuses.isEmpty() || statuses.contains(s(o, "status"))) rows.add(o);
            sortByTime(rows, "time_created", r.p("sort"));
            JsonObject answer = ok("");
            List<JsonObject> data = new ArrayList<>();
            for (JsonObject o : page(rows, r.page(), answer)) data.add(order(r.user, o));
            answer.add("data", tree(data));
            answer.add("dataStatus", states(ORDER_STATUS));
            return answer;
        });
        s.route("POST", "order/getOrderDetail", true, r -> {
            JsonObject o = byId(r.user.orders, r.p("id"), "đơn hàng");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : objs(o, "shops")) shops.add(shop(r.user, o, shop));
            JsonObject p = r.user.profile;
            JsonObject buyer = obj("user_name", s(p, "user_name"), "full_name", s(p, "full_name"), "shop_level", s(p, "shop_rank"),
                    "phone", s(p, "phone"), "email", s(p, "email"), "bank_info", "", "address", s(p, "address"),
                    "shop_level_color", "#f0ad4e", "user_code", s(p, "user_code"));
            JsonObject answer = ok("");
            answer.add("data", obj("user_admin", s.seed().get("staff"), "userBuy", buyer, "order", order(r.user, o), "shops", shops));
            return answer;
        });
        s.route("POST", "order/updateOrderNote", true, r -> {
            byId(r.user.orders, r.p("id"), "đơn hàng").addProperty("note", r.p("content") == null ? "" : r.p("content"));
            return ok("Cập nhật ghi chú đơn hàng thành công");
        });
        s.route("POST", "order/deleteOrder", true, r -> {
            JsonObject o = byId(r.user.orders, r.p("id"), "đơn hàng");
            if (i(o, "status") != 1) throw fail("Chỉ xóa được đơn hàng chưa đặt cọc");
            r.user.orders.remove(o);
            return ok("Xóa đơn hàng thành công");
        });
        s.route("POST", "order/deposit", true, r -> {
            JsonObject o = byId(r.user.orders, r.p("id"), "đơn hàng");
            if (i(o, "status") != 1) throw fail("Đơn hàng đã được đặt cọc");
            double amount = depositNeeded(s, o);
            if (balance(r.user) < amount) throw fail("Số dư không đủ để đặt cọc " + money(amount) + " đ, vui lòng nạp thêm tiền");
            s.addMoney(r.user, 2, -amount, "Đặt cọc đơn hàng " + s(o, "code"));
            o.addProperty("deposit", num(amount));
            o.addProperty("time_deposit", now());
            o.addProperty("status", 2);
            for (JsonObject shop : objs(o, "shops")) shop.addProperty("status", 2);
            s.notify(r.user, 2, i(o, "id"), 0, 0, 2, "Đơn hàng <b>" + s(o, "code") + "</b> đã đặt cọc " + money(amount) + " đ");
            return ok("Đặt cọc thành công " + money(amount) + " đ");
        });
        s.route("POST", "order/updateFeeType", true, r -> {
            JsonObject shop = find(r.user, r.p("id"))[1];
            int type = r.i("type");
            if (type != 1 && type != 2) throw fail("Hình thức tính phí không hợp lệ");
            if (i(shop, "status") >= 3) throw fail("Shop đã mua hàng, không thể đổi hình thức tính phí");
            shop.addProperty("fee_type", type);
            return ok("Cập nhật hình thức tính phí thành công");
        });
        s.route("POST", "order/updateIsMess", true, r -> {
            JsonObject shop = find(r.user, r.p("id"))[1];
            int value = r.i("value");
            if (value != 0 && value != 1) throw fail("Dữ liệu không hợp lệ");
            shop.addProperty("is_mes", value);
            return ok(value == 1 ? "Đã gửi yêu cầu xử lý gấp" : "Đã hủy yêu cầu xử lý gấp");
        });
        s.route("POST", "order/shopComment", true, r -> {
            JsonObject shop = find(r.user, r.p("shop_id"))[1];
            String text = r.p("comment_text");
            if (text == null || text.trim().isEmpty()) throw fail("Nội dung không được để trống");
            shop.getAsJsonArray("comment").add("<b>" + r.user.userName() + "</b>: " + text.trim());
            return ok("Gửi tin nhắn thành công");
        });
        s.route("POST", "order/receive", true, r -> {
            JsonObject[] found = find(r.user, r.p("shop_id"));
            JsonObject o = found[0];
            JsonObject shop = found[1];
            if (i(shop, "status") != 5) throw fail("Shop chưa về kho, chưa thể nhận hàng");
            JsonObject view = shop(r.user, o, shop).getAsJsonObject("shop");
            double pay = d(view, "total_debt") * d(o, "exchange") + d(view, "vanchuyen_money");
            if (pay > 0) s.addMoney(r.user, 3, -pay, "Thanh toán nhận hàng shop " + s(shop, "code"));
            for (JsonObject c : r.user.complaints)
                if (i(c, "shop_id") == i(shop, "id") && i(c, "status") <= 2) c.addProperty("status", 5);
            shop.addProperty("status", 6);
            boolean all = true;
            for (JsonObject other : objs(o, "shops")) all &= i(other, "status") >= 6;
            if (all) o.addProperty("status", 6);
            s.notify(r.user, 2, i(o, "id"), i(shop, "id"), 0, 6, "Đã nhận hàng shop <b>" + s(shop, "code") + "</b>");
            return ok("Xác nhận đã nhận hàng thành công");
        });

        s.route("POST", "order/complaint", true, r -> {
            JsonObject[] found = find(r.user, r.p("item_id"));
            JsonObject item = found[2];
            if (item == null) throw fail("Không tìm thấy sản phẩm");
            int type = r.i("type");
            if (type < 1 || type > 3) throw fail("Loại khiếu nại không hợp lệ");
            if (i(item, "status_id") == 5) throw fail("Sản phẩm đã có khiếu nại");
            if (i(item, "status_id") != 4) throw fail("Sản phẩm chưa thể khiếu nại");
            int id = s.nextId();
            JsonArray images = new JsonArray();
            for (int k = 0; k < 3; k++) images.add("");
            r.user.complaints.add(obj("id", id, "order_id", i(found[0], "id"), "shop_id", i(found[1], "id"),
                    "item_id", i(item, "id"), "type", type, "price", 0, "status", 1, "time", now(),
                    "comment", new JsonArray(), "image_complaint", images));
            item.addProperty("status_id", 5);
            item.addProperty("complaint_id", id);
            s.notify(r.user, 1, i(found[0], "id"), i(found[1], "id"), id, 1,
                    "Khiếu nại #" + id + " cho sản phẩm <b>" + s(item, "item_title") + "</b> đã được gửi");
            JsonObject answer = ok("Gửi khiếu nại thành công");
            answer.addProperty("complaint_id", String.valueOf(id));
            return answer;
        });
        s.route("GET", "complaint/getDetail", true, r -> {
            JsonObject c = byId(r.user.complaints, r.p("id"), "khiếu nại");
            JsonObject[] found = find(r.user, s(c, "item_id"));
            JsonObject item = found[2];
            String[] st = row(COMPLAINT_STATUS, i(c, "status"));
            JsonObject answer = ok("");
            answer.add("data", obj("id", s(c, "id"), "order_id", s(c, "order_id"), "order_code", s(found[0], "code"),
                    "order_shop_id", s(c, "shop_id"), "order_shop_code", s(found[1], "code"), "order_item_id", s(c, "item_id"),
                    "item_link", s(item, "item_link"), "color_size_name", s(item, "color_size"),
                    "user_id", s(r.user.profile, "user_code"), "user_name", r.user.userName(), "type", i(c, "type"),
                    "price", d(c, "price"), "comment", c.get("comment"), "status", i(c, "status"), "time", l(c, "time"),
                    "status_text", st[1], "status_color", st[2], "image", s(item, "item_image"),
                    "item_price", d(item, "item_price"), "quantity", i(item, "quantity"), "image_complaint", c.get("image_complaint")));
            return answer;
        });
        s.route("POST", "complaint/uploadImage", true, r -> {
            JsonObject c = open(r, "Khiếu nại đã đóng, không thể thêm ảnh");
            for (int n = 1; n <= 3; n++) {
                Part part = r.parts.get("image" + n);
                if (part != null && part.data.length > 0) {
                    c.getAsJsonArray("image_complaint").set(n - 1, tree(s.saveFile("complaint", part)));
                    return ok("Tải ảnh lên thành công");
                }
            }
            throw fail("Vui lòng chọn ảnh");
        });
        s.route("POST", "complaint/saveComment", true, r -> {
            JsonObject c = open(r, "Khiếu nại đã đóng, không thể gửi tin nhắn");
            String text = r.p("comment_text");
            if (text == null || text.trim().isEmpty()) throw fail("Nội dung không được để trống");
            c.getAsJsonArray("comment").add("<b>" + r.user.userName() + "</b>: " + text.trim());
            return ok("Gửi tin nhắn thành công");
        });
        s.route("POST", "complaint/updatePrice", true, r -> {
            JsonObject c = byId(r.user.complaints, r.p("id"), "khiếu nại");
            if (i(c, "status") != 1) throw fail("Chỉ sửa được số tiền khi khiếu nại đang chờ xử lý");
            JsonObject item = find(r.user, s(c, "item_id"))[2];
            double price = Double.parseDouble(r.need("price").replace(",", ""));
            if (price < 0 || price > d(item, "item_price") * i(item, "quantity"))
                throw fail("Số tiền bồi thường không được vượt quá giá trị sản phẩm");
            c.addProperty("price", num(price));
            s.notify(r.user, 1, i(c, "order_id"), i(c, "shop_id"), i(c, "id"), 1,
                    "Khiếu nại #" + s(c, "id") + ": đề nghị bồi thường " + money(price) + " ¥");
            return ok("Cập nhật số tiền bồi thường thành công");
        });
        s.route("POST", "complaint/delete", true, r -> {
            JsonObject c = byId(r.user.complaints, r.p("id"), "khiếu nại");
            if (i(c, "status") != 1) throw fail("Chỉ xóa được khiếu nại đang chờ xử lý");
            r.user.complaints.remove(c);
            JsonObject item = find(r.user, s(c, "item_id"))[2];
            if (item != null) {
                item.addProperty("status_id", 4);
                item.addProperty("complaint_id", 0);
            }
            return ok("Xóa khiếu nại thành công");
        });
    }

    private static JsonObject open(Req r, String closed) {
        JsonObject c = byId(r.user.complaints, r.p("id"), "khiếu nại");
        if (i(c, "status") > 2) throw fail(closed);
        return c;
    }

    private static String seller(JsonObject c) {
        return s(c, "source") + "|" + (s(c, "seller_id").isEmpty() ? s(c, "seller_name") : s(c, "seller_id"));
    }

    /** The first number in a price text such as "12.50" or "12.50-15.00". */
    static double price(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text.replace(",", ""));
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    static String money(double amount) {
        return String.format("%,d", Math.round(amount));
    }

    /** Order, shop and (when the id is an item's) item with that id among the user's orders. */
    static JsonObject[] find(Account a, String id) {
        for (JsonObject o : a.orders) {
            for (JsonObject shop : objs(o, "shops")) {
                if (s(shop, "id").equals(id)) return new JsonObject[]{o, shop, null};
                for (JsonObject item : objs(shop, "items"))
                    if (s(item, "id").equals(id)) return new JsonObject[]{o, shop, item};
            }
        }
        throw fail("Không tìm thấy shop hoặc sản phẩm trong đơn hàng");
    }

    static double goods(JsonObject o) {
        double total = 0;
        for (JsonObject shop : objs(o, "shops"))
            for (JsonObject item : objs(shop, "items")) total += d(item, "item_price") * i(item, "quantity");
        return total;
    }

    static double depositNeeded(StubServer s, JsonObject o) {
        return Math.round(goods(o) * d(o, "exchange") * d(s.seed(), "deposit_percent") / 100);
    }

    private static int bought(Account a, JsonObject bookmark) {
        int n = 0;
        for (JsonObject o : a.orders) {
            if (i(o, "status") == 7) continue;
            for (JsonObject shop : objs(o, "shops")) {
                for (JsonObject item : objs(shop, "items")) {
                    boolean same = s(bookmark, "item_id").isEmpty() ? s(item, "item_link").equals(s(bookmark, "item_link"))
                            : s(item, "item_id").equals(s(bookmark, "item_id"));
                    if (same) n += i(item, "quantity");
                }
            }
        }
        return n;
    }

    /** A shop as the app reads it: the totals in "shop", repeated at the top, with the items. Money in ¥. */
    static JsonObject shop(Account a, JsonObject o, JsonObject shop) {
        double orderGoods = goods(o) * d(o, "exchange");
        double paidShare = orderGoods > 0 ? d(o, "deposit") / orderGoods : 0;
        double total = 0;
        int quantity = 0;
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : objs(shop, "items")) {
            total += d(item, "item_price") * i(item, "quantity");
            quantity += i(item, "quantity");
            String[] st = row(ITEM_STATUS, i(item, "status_id"));
            items.add(obj("id", s(item, "id"), "item_id", s(item, "item_id"), "item_title", s(item, "item_title"),
                    "item_image", s(item, "item_image"), "item_price", d(item, "item_price"), "seller_id", s(item, "seller_id"),
                    "seller_name", s(item, "seller_name"), "comment_item", s(item, "comment"), "price_table", "",
                    "status_text", st[1], "total_item", i(item, "quantity"), "color_size_name", s(item, "color_size"),
                    "safe_money", 0, "item_link_original", s(item, "item_link"), "status_id", i(item, "status_id"),
                    "status_color", st[2], "complaint_id", i(item, "complaint_id") > 0 ? s(item, "complaint_id") : ""));
        }
        double refund = 0;
        double claimed = 0;
        int open = 0;
        for (JsonObject c : a.complaints) {
            if (i(c, "shop_id") != i(shop, "id")) continue;
            if (i(c, "status") == 3) refund += d(c, "price");
            if (i(c, "status") != 5) claimed += d(c, "price");
            if (i(c, "status") <= 2) open = 1;
        }
        int status = i(shop, "status");
        String[] st = row(ORDER_STATUS, status);
        double debt = status >= 6 ? 0 : (total + d(shop, "total_ship")) * (1 - paidShare);
        JsonObject v = obj("id", i(shop, "id"), "code", s(shop, "code"), "total_price", total,
                "total_item_buy", status >= 3 ? quantity : 0, "total_item", quantity, "status", status, "status_text", st[1],
                "fee_type", i(shop, "fee_type"), "color_text", st[2], "total_ship", d(shop, "total_ship"),
                "total_refund", refund, "complaint_status", open, "complaint_money", claimed,
                "vanchuyen_money", d(shop, "vanchuyen_money"), "total_debt", debt, "plus", 0, "chietkhau_money", 0,
                "is_mes", i(shop, "is_mes"), "seller_name", s(shop, "seller_name"), "source", s(shop, "source"),
                "comment", shop.get("comment"));
        JsonObject outer = v.deepCopy();
        outer.add("shop", v);
        outer.add("items", tree(items));
        return outer;
    }

    /** An order as the app reads it (OrderItem), summed from its shops. */
    static JsonObject order(Account a, JsonObject o) {
        int status = i(o, "status");
        boolean bought = status >= 3 && status != 7;
        double total = 0, refund = 0, claimed = 0, shipCn = 0, shipVn = 0, debt = 0;
        int quantity = 0, taobao = 0, factory = 0, arrived = 0, complaint = 0;
        String image = "";
        List<JsonObject> shops = objs(o, "shops");
        for (JsonObject shop : shops) {
            JsonObject v = shop(a, o, shop).getAsJsonObject("shop");
            total += d(v, "total_price");
            quantity += i(v, "total_item");
            if ("1688".equals(s(shop, "source"))) factory += i(v, "total_item");
            else taobao += i(v, "total_item");
            refund += d(v, "total_refund");
            claimed += d(v, "complaint_money");
            shipCn += d(v, "total_ship");
            shipVn += d(v, "vanchuyen_money");
            debt += d(v, "total_debt");
            complaint |= i(v, "complaint_status");
            if (i(shop, "status") >= 5 && i(shop, "status") != 7) arrived++;
            for (JsonObject item : objs(shop, "items")) if (image.isEmpty()) image = s(item, "item_image");
        }
        String[] st = row(ORDER_STATUS, status);
        return obj("id", i(o, "id"), "code", s(o, "code"), "time_created", l(o, "time_created"),
                "time_deposit", l(o, "time_deposit"), "total_price", total, "total_item", quantity, "status_text", st[1],
                "status", status, "shop_percent_complete", shops.isEmpty() ? 0 : 100.0 * arrived / shops.size(),
                "text_percent_complete", arrived + "/" + shops.size() + " shop về kho", "is_complaint", complaint,
                "location_text", st[3], "note", s(o, "note"), "total_taobao", taobao, "total_xuong", factory,
                "total_safe_money", 0, "deposit", d(o, "deposit"), "exchange", d(o, "exchange"), "total_phukien", 0,
                "total_item_buy", bought ? quantity : 0, "total_phukien_buy", 0, "total_xuong_buy", bought ? factory : 0,
                "total_taobao_buy", bought ? taobao : 0, "total_money_buy", bought ? total : 0, "total_refund", refund,
                "total_ship_moneny", shipVn, "plus", 0, "total_debt", debt, "total_complaint_money", claimed,
                "total_discount_moneny", 0, "total_money_all", total + shipCn, "image", image,
                "color_percent_complete", st[2], "giftcode", s(o, "giftcode"));
    }
}
