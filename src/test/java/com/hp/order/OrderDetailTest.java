/*
 * Exercises OrderDetailActivity against the fake server's orders for USER, who is logged in before
 * each test. open() launches the activity for an order id and waits for the shop cards. Actions
 * that change a shop make the activity finish and start itself again on the same order.
 * assertRefreshed follows by launching the started intent, so mActivity tracks the latest screen.
 * Results are read back through order() and shop(), and newOrder clones order 103 to make fresh
 * undeposited orders. The tall screen qualifier gives the lists room to lay out the rows that
 * item() and text() look up as child views.
 */
package com.hp.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.CommonActivity;
import com.hp.order.view.activity.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: OrderDetailActivity as the order list, the messages and a push open it (extra long "id"). */
@Config(qualifiers = "w360dp-h4000dp")
public class OrderDetailTest extends AppTestCase {
    /**
     * Replaced by every open(); the helpers read from the current screen.
     */
    private OrderDetailActivity mActivity;

    @Before
    public void logIn() {
        loggedInAs(USER);
    }

    @Test
    public void orderDetailCardsTransactionAndComplaintButtons() {
        open(101);
        assertEquals("HP1001-101", textOf(mActivity.getSupportActionBar().getCustomView(), R.id.tv_order_item_code));
        assertEquals(3, cards().getCount());
        assertEquals("HP1001-101-1", text(R.id.tv_order_detail_shop_code));
        assertEquals("Hàng về kho", text(R.id.tv_order_detail_shop_status));
        assertEquals("Đã mua: 3/3", text(R.id.tv_order_detail_shop_total_buy));
        // Order 101 is at the receive step: the receive button shows and the deposit confirm
        // button does not.
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_order_detail_btn_nhanhang).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_confirm_order).getVisibility());
        assertEquals("298 ¥", text(R.id.tv_order_detail_total_price_cn));
        assertEquals("Khiếu nại", textOf(item("Màu: Đen; Cỡ: L"), R.id.send_complain));

        // The more button swaps the cards for one transaction card with the staff member's
        // details; back restores the three cards without finishing the activity.
        mActivity.getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_more).performClick();
        waitUntil(() -> mActivity.findViewById(R.id.tv_service_username) != null);
        assertEquals(1, cards().getCount());
        assertEquals("Trần Thị Hoa", text(R.id.tv_service_username));
        assertEquals("HP1001", text(R.id.tv_customer_usercode));
        mActivity.getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_back).performClick();
        waitUntil(() -> cards().getCount() == 3);
        assertFalse(mActivity.isFinishing());

        // The item image opens the product page as an ACTION_VIEW intent.
        item("Màu: Đen; Cỡ: L").findViewById(R.id.imv_cart_item_img).performClick();
        Intent product = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, product.getAction());
        assertEquals("https://m.intl.taobao.com/detail/detail.html?id=600000001&toSite=main", product.getDataString());
        item("Màu: Đen; Cỡ: L").findViewById(R.id.send_complain).performClick();
        // An item with no complaint opens complaint creation for item 301. In order 102, the item
        // already linked to complaint 401 opens that complaint instead.
        assertComplaintScreen("FragmentCreateComplain", "301");
        open(102);
        item("Màu: Nâu").findViewById(R.id.send_complain).performClick();
        assertComplaintScreen("FragmentDetailComplain", "401");
    }

    @Test
    public void orderDetailTransactionWithoutBank() {
        // With bank_info removed from the seeded staff, the bank line is expected to be empty.
        server.seed().getAsJsonObject("staff").remove("bank_info");
        open(101);
        mActivity.getSupportActionBar().getCustomView().findViewById(R.id.btn_actionbar_more).performClick();
        waitUntil(() -> mActivity.findViewById(R.id.tv_service_username) != null);
        assertEquals("Trần Thị Hoa", text(R.id.tv_service_username));
        assertEquals("", text(R.id.tv_service_bank));
    }

    @Test
    public void orderDetailNewOrderDepositAndDelete() {
        // Both new orders are at status 1 with no deposit, priced at 260 ¥ and 100 ¥.
        newOrder(110, 260);
        newOrder(111, 100);
        open(110);
        assertEquals(2, cards().getCount());
        assertEquals(View.GONE, item("Màu: Bạc").findViewById(R.id.send_complain).getVisibility());
        assertEquals("Chờ mua", textOf(item("Màu: Bạc"), R.id.text_status));
        // Confirming takes a deposit and moves the order to status 2. The 637,000 đ deposit works
        // out to 2,450 đ per ¥ of the 260 ¥ price, the same rate as 4,900,000 đ for 2,000 ¥ in the
        // refused case.
        tap(R.id.btn_confirm_order);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Đã chốt đơn hàng lúc "));
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_confirm_order).getVisibility());
        assertEquals(2, order(110).get("status").getAsInt());
        assertEquals(637000, order(110).get("deposit").getAsInt());

        open(111);
        tap(R.id.btn_delete_order);
        // Deleting asks first; after the positive button, the activity finishes with RESULT_OK and
        // the order is gone from the server.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertEquals("Xóa đơn hàng thành công", ShadowToast.getTextOfLatestToast());
        assertNull(order(111));
    }

    @Test
    public void orderDetailShopFeeCommentUrgentAndReceive() {
        open(103);
        // For order 103 the fee switch is enabled and the receive button hidden.
        assertTrue(mActivity.findViewById(R.id.sw_cal).isEnabled());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_order_detail_btn_nhanhang).getVisibility());
        tap(R.id.sw_cal);
        assertRefreshed("Cập nhật hình thức tính phí thành công", 103);
        assertEquals(2, shop(103).get("fee_type").getAsInt());

        ((EditText) mActivity.findViewById(R.id.et_msg)).setText("Kiểm tra hàng giúp em");
        tap(R.id.btn_send_msg);
        assertRefreshed("Gửi tin nhắn thành công", 103);
        // The shown message may carry a "demo: " prefix, which is stripped before comparing.
        assertEquals("Kiểm tra hàng giúp em", text(R.id.tv_shop_message).replace("demo: ", ""));

        tap(R.id.btn_send_urgent_msg);
        assertRefreshed("Đã gửi yêu cầu xử lý gấp", 103);
        assertEquals(1, shop(103).get("is_mes").getAsInt());
        // Keeps the current screen's urgent button, since the next refresh replaces mActivity with
        // a new screen.
        ImageView urgent = mActivity.findViewById(R.id.btn_send_urgent_msg);
        tap(R.id.btn_send_urgent_msg);
        assertRefreshed("Đã hủy yêu cầu xử lý gấp", 103);
        assertEquals(0, shop(103).get("is_mes").getAsInt());
        // The old button kept its primary tint from the urgent state, while the restarted screen
        // draws the cancelled state in grey.
        assertEquals(tint(R.color.colorPrimary), urgent.getDrawable().getColorFilter());
        assertEquals(tint(R.color.grey), ((ImageView) mActivity.findViewById(R.id.btn_send_urgent_msg)).getDrawable().getColorFilter());

        open(101);
        assertFalse(mActivity.findViewById(R.id.sw_cal).isEnabled());
        assertNull("the receive button's grey stays its own", mActivity.findViewById(R.id.btn_confirm_order).getBackground().getColorFilter());
        tap(R.id.btn_order_detail_btn_nhanhang);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRefreshed("Xác nhận đã nhận hàng thành công", 101);
        // Confirming receipt moves the shop to status 6 and hides the button.
        assertEquals(6, shop(101).get("status").getAsInt());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_order_detail_btn_nhanhang).getVisibility());
    }

    @Test
    public void orderDetailReceiveWithOpenComplaintWarnsAndClosesIt() {
        // Links the first item of order 101 to a new open complaint 450 (status 1) and sets the
        // item's status_id to 5, so the item shows "Xem khiếu nại".
        JsonObject item = shop(101).getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", 450);
        complaint.addProperty("order_id", 101);
        complaint.addProperty("shop_id", 201);
        complaint.addProperty("item_id", 301);
        complaint.addProperty("status", 1);
        server.account(USER).complaints.add(complaint);
        item.addProperty("status_id", 5);
        item.addProperty("complaint_id", 450);
        open(101);
        assertEquals("Xem khiếu nại", textOf(item("Màu: Đen; Cỡ: L"), R.id.send_complain));
        tap(R.id.btn_order_detail_btn_nhanhang);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Bạn đang có khiếu nại"));
        // The negative button backs out, and the shop's status stays 5.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> true);
        assertEquals(5, shop(101).get("status").getAsInt());
        tap(R.id.btn_order_detail_btn_nhanhang);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRefreshed("Xác nhận đã nhận hàng thành công", 101);
        // Receiving with the open complaint is expected to set the complaint's status to 5.
        assertEquals(5, complaint.get("status").getAsInt());
    }

    @Test
    public void orderDetailDepositRefusedWhenBalanceShort() {
        newOrder(112, 2000);
        open(112);
        tap(R.id.btn_confirm_order);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // With too little balance the deposit is refused: the button stays and the order stays at
        // status 1.
        assertEquals("Số dư không đủ để đặt cọc 4,900,000 đ, vui lòng nạp thêm tiền", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_confirm_order).getVisibility());
        assertEquals(1, order(112).get("status").getAsInt());
    }

    private static PorterDuffColorFilter tint(int color) {
        // PorterDuffColorFilter compares by color and mode, so the equality checks match a
        // multiply tint of the resource color.
        return new PorterDuffColorFilter(context().getResources().getColor(color), PorterDuff.Mode.MULTIPLY);
    }

    private void open(long id) {
        open(new Intent(context(), OrderDetailActivity.class).putExtra("id", id));
    }

    private void open(Intent intent) {
        mActivity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // At least one card and the shop code view mean the order has loaded.
        waitUntil(() -> cards().getCount() > 0 && mActivity.findViewById(R.id.tv_order_detail_shop_code) != null);
    }

    /** After a shop action: the server's message, and the screen restarted on the same order. */
    private void assertRefreshed(String toast, long id) {
        // Waits for the old screen to finish, then checks the toast and that the restart targets
        // the same order before launching it.
        waitUntil(() -> mActivity.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(id, next.getLongExtra("id", 0));
        open(next);
    }

    private void assertComplaintScreen(String fragment, String id) {
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fragment, next.getStringExtra("extra_fragment"));
        Bundle data = next.getBundleExtra("extra_data");
        // The complaint screen receives the id as a string in the extra_data bundle.
        assertEquals(id, data.getString("id"));
    }

    private ListView cards() {
        return mActivity.findViewById(R.id.lv_shops);
    }

    /** The item card whose properties line is the text. */
    private View item(String properties) {
        ViewGroup items = mActivity.findViewById(R.id.lv_shop_item);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Scans only the item views currently laid out under lv_shop_item; a missing
            // properties line fails the test.
            if (properties.equals(textOf(items.getChildAt(i), R.id.tv_item_properties))) return items.getChildAt(i);
        }
        throw new AssertionError("no item " + properties);
    }

    private void tap(int id) {
        tap(mActivity.findViewById(id));
    }

    private String text(int id) {
        // Searches the whole window, so views outside the list are found too.
        return textOf(mActivity.getWindow().getDecorView(), id);
    }

    private static JsonObject shop(int orderId) {
        // Only the first shop of the order is read; the orders used here are checked through it.
        return order(orderId).getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    /** A new order (status 1, not deposited) of one item at the given price in ¥, as the cart makes it. */
    private static void newOrder(int id, double price) {
        // A deep copy, so the edits leave order 103 untouched. Ids are offset from the order id,
        // so order 110 gets shop 210 and item 310.
        JsonObject o = order(103).deepCopy();
        o.addProperty("id", id);
        o.addProperty("code", "HP1001-" + id);
        o.addProperty("status", 1);
        o.addProperty("deposit", 0);
        o.addProperty("time_deposit", 0);
        JsonObject shop = o.getAsJsonArray("shops").get(0).getAsJsonObject();
        shop.addProperty("id", id + 100);
        shop.addProperty("status", 1);
        JsonObject item = shop.getAsJsonArray("items").get(0).getAsJsonObject();
        item.addProperty("id", id + 200);
        item.addProperty("item_price", price);
        server.account(USER).orders.add(o);
    }
}
