// Stand-in for the agency's backend (https://shop-api.example/api/), which can't be had here:
// top-ups, the statement, the closing history and the balance, computed from the user's orders and money.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.StubServer.*;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register(StubServer s) {
        s.route("GET", "money/getDebt", true, r -> {
            Account a = r.user;
            double receive = 0, notArrived = 0, toBuy = 0, nextDeposit = 0, orders = 0, topups = 0, shipping = 0, refunds = 0;
            for (JsonObject o : a.orders) {
                int status = i(o, "status");
                double rate = d(o, "exchange");
                if (status == 1) nextDeposit += ShopApi.depositNeeded(s, o);
                if (status == 2) toBuy += ShopApi.goods(o) * rate;
                if (status >= 2 && status <= 6) orders += ShopApi.goods(o) * rate;
                for (JsonObject shop : objs(o, "shops")) {
                    JsonObject v = ShopApi.shop(a, o, shop).getAsJsonObject("shop");
                    int shopStatus = i(shop, "status");
                    if (shopStatus == 5) receive += d(v, "total_debt") * rate + d(v, "vanchuyen_money");
                    if (shopStatus == 3 || shopStatus == 4) notArrived += d(v, "total_price") * rate;
                    if (shopStatus != 7) shipping += d(v, "vanchuyen_money");
                    refunds += d(v, "total_refund") * rate;
                }
            }
            for (JsonObject t : a.topups) if (i(t, "temp_status") == 1) topups += d(t, "money");
            JsonObject answer = ok("");
            answer.add("data", obj("cong_no", balance(a), "tien_nhan_hang", receive, "tien_chua_ve", notArrived,
                    "hang_cho_mua", toBuy, "tien_dat_coc_tiep", nextDeposit, "tong_tien_don_hang", orders,
                    "tong_tien_nap", topups, "tong_van_chuyen", shipping, "tong_khieu_nai", refunds));
            return answer;
        });
        s.route("GET", "money/getMoneyList", true, r -> {
            long from = dayBound(r.p("time_from"), false);
            long to = dayBound(r.p("time_to"), true);
            List<String> types = ids(r.p("type"));
            double opening = 0, closing = 0, running = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : byTime(r.user.money, "time")) {
                running += d(m, "amount");
                if (l(m, "time") < from) opening += d(m, "amount");
                if (l(m, "time") <= to) closing += d(m, "amount");
                if (l(m, "time") < from || l(m, "time") > to || !types.isEmpty() && !types.contains(s(m, "type"))) continue;
                rows.add(obj("id", i(m, "topup_id") > 0 ? i(m, "topup_id") : i(m, "id"), "time", l(m, "time"),
                        "dau", d(m, "amount") < 0 ? "(-)" : "(+)", "money_change", Math.abs(d(m, "amount")),
                        "comment", s(m, "comment"), "total_money", running));
            }
            sortByTime(rows, "time", r.p("sort"));
            JsonObject answer = ok("");
            answer.add("data", tree(page(rows, r.page(), answer)));
            answer.add("so_du_dau_ky", tree(opening));
            answer.add("so_du_cuoi_ky", tree(closing));
            answer.add("dataFilter", filters("Nạp tiền", "Đặt cọc", "Thanh toán", "Hoàn tiền"));
            return answer;
        });
        s.route("GET", "money/getLogAdd", true, r -> {
            long from = dayBound(r.p("time_from"), false);
            long to = dayBound(r.p("time_to"), true);
            List<String> types = ids(r.p("type"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : r.user.topups) {
                if (l(t, "time") < from || l(t, "time") > to || !types.isEmpty() && !types.contains(s(t, "type"))) continue;
                String how = i(t, "type") == 2 ? "Chuyển khoản <b>" + s(s.seed().getAsJsonObject("banks"), s(t, "bank")) + "</b>"
                        : "Tiền mặt" + (s(t, "money_code").isEmpty() ? "" : " - mã <b>" + s(t, "money_code") + "</b>");
                rows.add(obj("id", i(t, "id"), "time", l(t, "time"), "dau", "(+)", "chong_qian", d(t, "money"),
                        "fukuan_comment", s(t, "comment"), "type", how, "status", i(t, "temp_status")));
            }
            sortByTime(rows, "time", r.p("sort"));
            JsonObject answer = ok("");
            answer.add("data", tree(page(rows, r.page(), answer)));
            answer.add("dataFilter", filters("Tiền mặt", "Chuyển khoản"));
            return answer;
        });
        s.route("GET", "money/getHistory", true, r -> {
            long from = dayBound(r.p("time_from"), false);
            long to = dayBound(r.p("time_to"), true);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            double running = 0;
            for (JsonObject m : byTime(r.user.money, "time")) {
                running += d(m, "amount");
                if (l(m, "time") < from || l(m, "time") > to) continue;
                JsonObject day = days.get(day(l(m, "time")));
                if (day == null) days.put(day(l(m, "time")), day = obj("change", 0, "count", 0));
                day.add("time", tree(l(m, "time")));
                day.add("change", tree(d(day, "change") + d(m, "amount")));
                day.add("count", tree(i(day, "count") + 1));
                day.add("balance", tree(running));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : days.entrySet()) {
                JsonObject day = e.getValue();
                rows.add(obj("time", l(day, "time"), "dau", d(day, "change") < 0 ? "(-)" : "(+)",
                        "money", d(day, "balance"), "money_change", Math.abs(d(day, "change")),
                        "note", "Chốt số dư ngày " + e.getKey() + " (" + i(day, "count") + " giao dịch)"));
            }
            sortByTime(rows, "time", r.p("sort"));
            JsonObject answer = ok("");
            answer.add("data", tree(page(rows, r.page(), answer)));
            return answer;
        });
        s.route("GET", "money/getMoneyDetail", true, r -> {
            JsonObject t = byId(r.user.topups, r.p("id"), "giao dịch nạp tiền");
            JsonObject answer = ok("");
            answer.add("data", obj("id", i(t, "id"), "money", String.valueOf(l(t, "money")), "type", i(t, "type"),
                    "money_code", s(t, "money_code"), "bank", s(t, "bank"), "full_name", s(t, "full_name"),
                    "comment", s(t, "comment"), "temp_status", i(t, "temp_status"), "time", l(t, "time")));
            return answer;
        });
        s.route("POST", "money/insertMoney", true, r -> {
            JsonObject t = obj("id", s.nextId(), "temp_status", 0, "time", now());
            refill(s, r.json, t);
            r.user.topups.add(t);
            return ok("Đã gửi yêu cầu nạp tiền, vui lòng chờ xác nhận");
        });
        s.route("POST", "money/editMoney", true, r -> {
            JsonObject t = byId(r.user.topups, r.p("id"), "giao dịch nạp tiền");
            if (i(t, "temp_status") != 0) throw fail("Giao dịch đã được xác nhận, không thể sửa");
            refill(s, r.json, t);
            return ok("Cập nhật yêu cầu nạp tiền thành công");
        });
    }

    /** Checks a MoneyRefill body and copies it into a stored top-up. */
    private static void refill(StubServer s, JsonObject b, JsonObject into) {
        String digits = s(b, "money").replaceAll("[^0-9]", "");
        long money = digits.isEmpty() || digits.length() > 15 ? 0 : Long.parseLong(digits);
        int type = i(b, "type");
        if (s(b, "full_name").trim().isEmpty() || money <= 0) throw fail("Bạn cần nhập đủ các thông tin bắt buộc");
        if (type != 1 && type != 2) throw fail("Hình thức nạp tiền không hợp lệ");
        if (type == 2 && !s.seed().getAsJsonObject("banks").has(s(b, "bank"))) throw fail("Ngân hàng không hợp lệ");
        into.addProperty("full_name", s(b, "full_name").trim());
        into.addProperty("money", money);
        into.addProperty("type", type);
        into.addProperty("money_code", type == 1 ? s(b, "money_code").trim() : "");
        into.addProperty("bank", s(b, "bank"));
        into.addProperty("comment", s(b, "comment"));
    }

    private static List<JsonObject> byTime(List<JsonObject> list, String key) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> l(o, key)).thenComparingInt(o -> i(o, "id")));
        return sorted;
    }

    private static JsonArray filters(String... names) {
        List<JsonObject> list = new ArrayList<>();
        for (int k = 0; k < names.length; k++) list.add(obj("id", k + 1, "text", names[k]));
        return tree(list).getAsJsonArray();
    }
}
