/*
 * Exercises the complaint create and detail screens of CommonActivity against the stored
 * complaints and orders of the test server. Each screen starts through open, which builds the
 * activity with a Robolectric controller and clears earlier toasts. For detail screens it also
 * waits until the complaint is drawn. After an action that finishes a screen, the test follows the
 * next started activity to the detail screen that replaces it and checks both the views and the
 * server's JSON. newComplaint adds a still-new complaint on item 302, so deleting it and editing
 * its price are allowed.
 */
package com.hp.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hp.order.view.activity.CommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the complaint screens in CommonActivity, as an order item's button opens them. */
@Config(qualifiers = "w360dp-h2000dp")
public class ComplaintTest extends AppTestCase {
    /**
     * Kept so a test can recreate the activity as on a rotation; open replaces it each time.
     */
    private ActivityController<CommonActivity> mController;
    private CommonActivity mActivity;

    /**
     * Every test runs as USER, whose server account holds the orders and complaints read below.
     */
    @Before
    public void logIn() {
        loggedInAs(USER);
    }

    @Test
    public void complaintCreateThenDetailMessageAndImage() throws Exception {
        // Opens the create screen for id "301"; btn_complain_2 submits a complaint stored with
        // type 2.
        open("FragmentCreateComplain", "301");
        assertEquals("Gửi khiếu nại", ((Toolbar) mActivity.findViewById(R.id.toolbar)).getTitle());
        tap(R.id.btn_complain_2);
        waitUntil(() -> mActivity.isFinishing());
        assertEquals("Gửi khiếu nại thành công", ShadowToast.getTextOfLatestToast());
        // -1 picks the newest stored complaint, the one just created.
        JsonObject complaint = complaint(-1);
        assertEquals(2, complaint.get("type").getAsInt());
        // The create screen hands over to the detail screen by starting it with the new
        // complaint's id in extra_data.
        Intent detail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("FragmentDetailComplain", detail.getStringExtra("extra_fragment"));
        assertEquals(complaint.get("id").getAsString(), detail.getBundleExtra("extra_data").getString("id"));

        open(detail);
        // Type 2 shows as "Thiếu hàng" and a new complaint as "Chờ xử lý"; delete is offered while
        // the complaint is new.
        assertEquals("Thiếu hàng", text(R.id.tv_complaint_type));
        assertEquals("Chờ xử lý", text(R.id.tv_complaint_status_text));
        assertEquals("HP1001-101", text(R.id.tv_order_code));
        assertEquals("HP1001-101-1", text(R.id.tv_shopping_code));
        assertEquals("89 ¥", text(R.id.tv_price));
        assertEquals("2", text(R.id.tv_quantity));
        assertEquals("Màu: Đen; Cỡ: L", text(R.id.tv_properties));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_delete_complaint).getVisibility());

        // With the message box empty, send starts no screen.
        tap(R.id.btn_send_msg);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        ((EditText) mActivity.findViewById(R.id.et_msg)).setText("Hộp bị móp");
        tap(R.id.btn_send_msg);
        waitUntil(() -> "Gửi tin nhắn thành công".equals(ShadowToast.getTextOfLatestToast()));
        // A sent message restarts the detail screen, where the text shows prefixed with "demo: ".
        open(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("demo: Hộp bị móp", text(R.id.tv_shop_message));

        // The Base64 bytes are written to a cache file so the picker result can hand the app a
        // real file URI.
        File png = new File(context().getCacheDir(), "anh.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        tap(R.id.btn_add_img_2);
        // The add-image button starts an ACTION_PICK for a result; receiveResult answers it as if
        // that file had been chosen.
        ShadowActivity.IntentForResult pick = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(mActivity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> "Tải ảnh lên thành công".equals(ShadowToast.getTextOfLatestToast()));
        // The second button fills slot 1 of image_complaint with a URL on the local test server;
        // slot 0 stays "".
        JsonArray images = complaint(-1).getAsJsonArray("image_complaint");
        assertTrue(images.get(1).getAsString().startsWith("http://127.0.0.1:"));
        assertEquals("", images.get(0).getAsString());
        assertTrue(((ImageView) mActivity.findViewById(R.id.btn_add_img_2)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void complaintCompensationThenDeleteWhileNew() {
        int id = newComplaint();
        open("FragmentDetailComplain", "" + id);
        tap(R.id.layout_edit_compensation_money);
        Dialog price = ShadowDialog.getLatestDialog();
        EditText amount = price.findViewById(R.id.et_msg);
        assertEquals("0.0", amount.getText().toString());
        amount.setText("50");
        price.findViewById(R.id.btn_edit_dialog_send).performClick();
        waitUntil(() -> mActivity.isFinishing());
        assertEquals("Cập nhật số tiền bồi thường thành công", ShadowToast.getTextOfLatestToast());
        assertEquals(50, complaint(id).get("price").getAsInt());

        open(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("50 ¥", text(R.id.tv_compensation_money));
        // Deleting the new complaint removes it from the server and sets item 302's status_id back
        // from 5, the value newComplaint gave it, to 4.
        tap(R.id.btn_delete_complaint);
        waitUntil(() -> mActivity.isFinishing());
        assertEquals("Xóa khiếu nại thành công", ShadowToast.getTextOfLatestToast());
        assertNull(complaint(id));
        assertEquals(4, item302().get("status_id").getAsInt());
    }

    @Test
    public void complaintClosedOffersNoDeleteNorPriceAndRefusesMessage() {
        open("FragmentDetailComplain", "401");
        assertEquals("Hàng lỗi, hỏng", text(R.id.tv_complaint_type));
        assertEquals(2, ((ViewGroup) mActivity.findViewById(R.id.lv_message)).getChildCount());
        assertEquals(View.GONE, mActivity.findViewById(R.id.btn_delete_complaint).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(R.id.layout_edit_compensation_money);
        assertEquals(before, ShadowDialog.getLatestDialog());
        ((EditText) mActivity.findViewById(R.id.et_msg)).setText("Còn thiếu một quai");
        // A rotation recreates the screen; the typed message stays.
        mActivity = mController.recreate().get();
        // The recreated screen loads the complaint again, so the test waits for its status before
        // reading the kept text.
        waitUntil(() -> !text(R.id.tv_complaint_status_text).isEmpty());
        assertEquals("Còn thiếu một quai", text(R.id.et_msg));
        // Sending on a closed complaint is refused; the stored comments stay at 2 and the screen
        // stays open.
        tap(R.id.btn_send_msg);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Khiếu nại đã đóng, không thể gửi tin nhắn", ShadowToast.getTextOfLatestToast());
        assertEquals(2, complaint(401).getAsJsonArray("comment").size());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void complaintPriceAboveItemValueRefused() {
        int id = newComplaint();
        open("FragmentDetailComplain", "" + id);
        tap(R.id.layout_edit_compensation_money);
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_msg)).setText("500");
        price.findViewById(R.id.btn_edit_dialog_send).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Số tiền bồi thường không được vượt quá giá trị sản phẩm", ShadowToast.getTextOfLatestToast());
        assertEquals(0, complaint(id).get("price").getAsInt());
        assertFalse(mActivity.isFinishing());
    }

    /**
     * The id goes into a Bundle under "id" inside extra_data and the fragment name into
     * extra_fragment, the same shape the create screen uses when it starts the detail screen.
     */
    private void open(String fragment, String id) {
        Bundle data = new Bundle();
        data.putString("id", id);
        open(new Intent(context(), CommonActivity.class).putExtra("extra_fragment", fragment).putExtra("extra_data", data));
    }

    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        mController = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        mActivity = mController.get();
        // Clears toasts from earlier screens, so waits on getTextOfLatestToast() != null only
        // succeed on a toast from this one.
        ShadowToast.reset();
        // The status text is empty until the complaint is drawn, so this wait marks a loaded
        // detail screen.
        if ("FragmentDetailComplain".equals(intent.getStringExtra("extra_fragment")))
            waitUntil(() -> !text(R.id.tv_complaint_status_text).isEmpty());
    }

    private void tap(int id) {
        tap(mActivity.findViewById(id));
    }

    private String text(int id) {
        return textOf(mActivity.getWindow().getDecorView(), id);
    }

    /** The stored complaint with that id, or the newest one for -1. */
    private static JsonObject complaint(int id) {
        // An exact id match wins. Only when none matches does -1 fall back to the last complaint,
        // and on an empty list that get(-1) throws IndexOutOfBoundsException. Other unmatched ids
        // give null.
        synchronized (server) {
            for (JsonObject c : server.account(USER).complaints)
                if (c.get("id").getAsInt() == id) return c;
            return id == -1 ? server.account(USER).complaints.get(server.account(USER).complaints.size() - 1) : null;
        }
    }

    private static JsonObject item302() {
        // The second item of the first shop of the account's first order; newComplaint and the
        // delete test both read its status_id.
        JsonObject shop = server.account(USER).orders.get(0).getAsJsonArray("shops").get(0).getAsJsonObject();
        return shop.getAsJsonArray("items").get(1).getAsJsonObject();
    }

    /** A new complaint (status 1) on item 302 of order 101, stored as order/complaint stores one. */
    private static int newComplaint() {
        // deepCopy keeps 401's other fields without touching 401 itself; the overrides below turn
        // the copy into a new, open complaint with no messages.
        JsonObject c = complaint(401).deepCopy();
        c.addProperty("id", 450);
        c.addProperty("order_id", 101);
        c.addProperty("shop_id", 201);
        c.addProperty("item_id", 302);
        c.addProperty("type", 3);
        c.addProperty("price", 0);
        c.addProperty("status", 1);
        c.add("comment", new JsonArray());
        server.account(USER).complaints.add(c);
        // Status 5 and complaint_id tie the item to the complaint; deleting the complaint later
        // returns the status to 4.
        item302().addProperty("status_id", 5);
        item302().addProperty("complaint_id", 450);
        // The id is fixed, so a second call would store another complaint with id 450, and
        // complaint(450) would find only the first.
        return 450;
    }
}
