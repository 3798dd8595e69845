/*
 * Robolectric tests of the top-up form, opened from the balance tab of the finance screen. Each
 * test checks the toasts, the transactions list and the top-ups that server keeps for USER. The
 * account starts with two top-ups: the new one lands at index 2, and an edit leaves the count at
 * 2. A pending top-up can be edited, while a confirmed one opens read-only.
 */
package com.hp.order;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.DeptViewFragment;
import com.hp.order.view.fragment.FinanceFilterDialogFragment;
import com.hp.order.view.fragment.FinanceTransactionHisFragment;
import com.hp.order.view.fragment.FragmentFinanceHome;
import com.hp.order.view.fragment.TopupFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopupTest extends AppTestCase {

    /** Opens the finance screen from the drawer and taps a button of the balance tab. */
    private static NavigationActivity fromBalanceTab(int buttonId) {
        // Login must come first, because the finance drawer item is opened for a signed-in user.
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        // The balance tab is a page inside FragmentFinanceHome, so its view is only ready once
        // that page can be found.
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome && pageOf(shown(activity), DeptViewFragment.class) != null);
        FragmentFinanceHome home = (FragmentFinanceHome) shown(activity);
        pageOf(home, DeptViewFragment.class).view.findViewById(buttonId).performClick();
        // The tapped button replaces the finance home, so waiting for any other fragment marks the
        // switch.
        waitUntil(() -> shown(activity) != home);
        return activity;
    }

    private static TopupFragment topup(NavigationActivity activity) {
        waitUntil(() -> pageOf(shown(activity), TopupFragment.class) != null);
        return pageOf(shown(activity), TopupFragment.class);
    }

    /** Waits for the transactions tab with the given number of rows. */
    private static ListView transactions(NavigationActivity activity, int count) {
        // Waiting on the row count, not only on the tab, makes callers wait until the list has
        // reloaded after a submit or a filter.
        waitUntil(() -> pageOf(shown(activity), FinanceTransactionHisFragment.class) != null
                && listRows(pageOf(shown(activity), FinanceTransactionHisFragment.class).view, R.id.lv_finance_transaction) == count);
        return pageOf(shown(activity), FinanceTransactionHisFragment.class).view.findViewById(R.id.lv_finance_transaction);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void topupNewCashTopupThenShowsInTransactions() {
        NavigationActivity activity = fromBalanceTab(R.id.btn_nap_tien);
        View form = topup(activity).view;
        // A new form starts with cash selected, so no bank is needed.
        assertTrue(((RadioButton) form.findViewById(R.id.rb_cash)).isChecked());

        // Submitting an empty form gives the required-fields toast and adds no top-up.
        form.findViewById(R.id.btn_topup).performClick();
        assertEquals("Bạn cần nhập đủ các thông tin bắt buộc", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        type(form, R.id.et_topup_name, "Nguyễn Văn An");
        type(form, R.id.et_topup_money, "1500000");
        // The money field adds thousands separators while typing, so "1500000" shows as
        // "1,500,000".
        assertEquals("1,500,000", textOf(form, R.id.et_topup_money));
        type(form, R.id.et_topup_code, "NT0999");
        form.findViewById(R.id.btn_topup).performClick();

        // Three rows means the two seeded top-ups plus the new one.
        ListView list = transactions(activity, 3);
        assertEquals("Đã gửi yêu cầu nạp tiền, vui lòng chờ xác nhận", ShadowToast.getTextOfLatestToast());
        // The stored amount is the plain number without separators, and status 0 means pending.
        JsonObject stored = server.account(USER).topups.get(2);
        assertEquals(1500000, stored.get("money").getAsLong());
        assertEquals("NT0999", stored.get("money_code").getAsString());
        assertEquals(0, stored.get("temp_status").getAsInt());
        // Row 0 shows the new top-up, so the list is newest first.
        assertEquals("(+) 1,500,000", rowText(list, 0, R.id.tv_trans_item_amount));
        assertEquals("Tiền mặt - mã NT0999", rowText(list, 0, R.id.tv_trans_item_payment));
    }

    @Test
    public void topupOpenedFromTransactionsIsEditableOnlyWhilePending() {
        NavigationActivity activity = fromBalanceTab(R.id.btn_lich_su_nap);
        transactions(activity, 2);
        // The overflow item opens the filter dialog over the transactions tab.
        activity.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_more, 0);
        waitUntil(() -> pageOf(shown(activity), FinanceFilterDialogFragment.class) != null);
        ListView types = pageOf(shown(activity), FinanceFilterDialogFragment.class).getView().findViewById(R.id.lv_filter_field_list);
        assertEquals("Chuyển khoản", rowText(types, 1, R.id.text_view));
        // Ticking only the second type leaves one of the two rows.
        rowView(types, 1).findViewById(R.id.check_box).performClick();
        pageOf(shown(activity), FinanceFilterDialogFragment.class).getView().findViewById(R.id.btn_dialog_filter_apply).performClick();
        tapRow(transactions(activity, 1), 0);
        View form = topup(activity).view;
        // The form fills in after it opens, so the wait is for the loaded amount.
        waitUntil(() -> textOf(form, R.id.et_topup_money).equals("2,000,000"));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_credit)).isChecked());
        assertEquals("MB Bank", ((Spinner) form.findViewById(R.id.sp_topup_bank)).getSelectedItem());
        // The button reads "Lưu" and stays enabled because this top-up is still pending.
        assertEquals("Lưu", textOf(form, R.id.btn_topup));
        assertTrue(form.findViewById(R.id.btn_topup).isEnabled());

        type(form, R.id.et_topup_money, "2500000");
        ((Spinner) form.findViewById(R.id.sp_topup_bank)).setSelection(1);
        form.findViewById(R.id.btn_topup).performClick();
        waitUntil(() -> "Cập nhật yêu cầu nạp tiền thành công".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = transactions(activity, 2);
        JsonObject pending = server.account(USER).topups.get(1);
        assertEquals(2500000, pending.get("money").getAsLong());
        assertEquals("2", pending.get("bank").getAsString());
        // Saving changed the existing top-up in place, so the count stays at 2.
        assertEquals(2, server.account(USER).topups.size());

        // Row 1 is the confirmed top-up with code NT0501, whose form opens with the button and the
        // amount field disabled.
        tapRow(list, 1);
        View approved = topup(activity).view;
        waitUntil(() -> textOf(approved, R.id.et_topup_code).equals("NT0501"));
        assertFalse(approved.findViewById(R.id.btn_topup).isEnabled());
        assertFalse(approved.findViewById(R.id.et_topup_money).isEnabled());
    }
}
