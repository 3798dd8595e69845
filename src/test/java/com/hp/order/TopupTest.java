package com.hp.order;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.DeptViewFragment;
import com.hp.order.view.fragment.FinanceTransactionHisFragment;
import com.hp.order.view.fragment.FragmentFinanceHome;
import com.hp.order.view.fragment.TopupFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.hp.order.FinanceTest.child;
import static com.hp.order.FinanceTest.row;
import static com.hp.order.FinanceTest.rows;
import static com.hp.order.FinanceTest.shown;
import static com.hp.order.FinanceTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopupTest extends AppTestCase {

    /** Opens the finance screen from the drawer and taps a button of the balance tab. */
    private static NavigationActivity fromBalanceTab(int buttonId) {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome && child(shown(activity), DeptViewFragment.class) != null);
        FragmentFinanceHome home = (FragmentFinanceHome) shown(activity);
        child(home, DeptViewFragment.class).view.findViewById(buttonId).performClick();
        waitUntil(() -> shown(activity) != home);
        return activity;
    }

    private static TopupFragment topup(NavigationActivity activity) {
        waitUntil(() -> child(shown(activity), TopupFragment.class) != null);
        return child(shown(activity), TopupFragment.class);
    }

    /** Waits for the transactions tab with the given number of rows. */
    private static ListView transactions(NavigationActivity activity, int count) {
        waitUntil(() -> child(shown(activity), FinanceTransactionHisFragment.class) != null
                && rows(child(shown(activity), FinanceTransactionHisFragment.class).view, R.id.lv_finance_transaction) == count);
        return child(shown(activity), FinanceTransactionHisFragment.class).view.findViewById(R.id.lv_finance_transaction);
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void topupNewCashTopupThenShowsInTransactions() {
        NavigationActivity activity = fromBalanceTab(R.id.btn_nap_tien);
        View form = topup(activity).view;
        assertTrue(((RadioButton) form.findViewById(R.id.rb_cash)).isChecked());

        form.findViewById(R.id.btn_topup).performClick();
        assertEquals("Bạn cần nhập đủ các thông tin bắt buộc", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        type(form, R.id.et_topup_name, "Nguyễn Văn An");
        type(form, R.id.et_topup_money, "1500000");
        assertEquals("1,500,000", text(form, R.id.et_topup_money));
        type(form, R.id.et_topup_code, "NT0999");
        form.findViewById(R.id.btn_topup).performClick();

        ListView list = transactions(activity, 3);
        assertEquals("Đã gửi yêu cầu nạp tiền, vui lòng chờ xác nhận", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.account(USER).topups.get(2);
        assertEquals(1500000, stored.get("money").getAsLong());
        assertEquals("NT0999", stored.get("money_code").getAsString());
        assertEquals(0, stored.get("temp_status").getAsInt());
        assertEquals("(+) 1,500,000", text(row(list, 0), R.id.tv_trans_item_amount));
        assertEquals("Tiền mặt - mã NT0999", text(row(list, 0), R.id.tv_trans_item_payment));
    }

    @Test
    public void topupOpenedFromTransactionsIsEditableOnlyWhilePending() {
        NavigationActivity activity = fromBalanceTab(R.id.btn_lich_su_nap);
        tap(transactions(activity, 2), 0);
        View form = topup(activity).view;
        waitUntil(() -> text(form, R.id.et_topup_money).equals("2,000,000"));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_credit)).isChecked());
        assertEquals("MB Bank", ((Spinner) form.findViewById(R.id.sp_topup_bank)).getSelectedItem());
        assertEquals("Lưu", text(form, R.id.btn_topup));
        assertTrue(form.findViewById(R.id.btn_topup).isEnabled());

        type(form, R.id.et_topup_money, "2500000");
        ((Spinner) form.findViewById(R.id.sp_topup_bank)).setSelection(1);
        form.findViewById(R.id.btn_topup).performClick();
        ListView list = transactions(activity, 2);
        JsonObject pending = server.account(USER).topups.get(1);
        assertEquals(2500000, pending.get("money").getAsLong());
        assertEquals("2", pending.get("bank").getAsString());
        assertEquals(2, server.account(USER).topups.size());

        tap(list, 1);
        View approved = topup(activity).view;
        waitUntil(() -> text(approved, R.id.et_topup_code).equals("NT0501"));
        assertFalse(approved.findViewById(R.id.btn_topup).isEnabled());
        assertFalse(approved.findViewById(R.id.et_topup_money).isEnabled());
    }
}
