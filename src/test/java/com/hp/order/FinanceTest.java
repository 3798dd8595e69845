/*
 * Drives the cash-flow screen end to end against the shared fake server. Each test logs in as
 * USER, opens the nav_cash_flow drawer item and waits for FragmentFinanceHome, whose ViewPager
 * holds the balance page, the statement list (BillFragment) and the closing history. The first
 * test walks all three pages and the statement filter dialog, and the second follows a statement
 * row into TopupFragment. The third seeds five more money entries into the account, so the
 * statement needs a second page. Each check on loaded data sits behind a waitUntil condition.
 */
package com.hp.order;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.fragment.BillFragment;
import com.hp.order.view.fragment.DeptViewFragment;
import com.hp.order.view.fragment.FinanceFilterDialogFragment;
import com.hp.order.view.fragment.FinancialConfirmHistoryFragment;
import com.hp.order.view.fragment.FragmentFinanceHome;
import com.hp.order.view.fragment.TopupFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FinanceTest extends AppTestCase {

    @Test
    public void financeHomeShowsBalanceStatementAndClosingHistory() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome);
        FragmentFinanceHome home = (FragmentFinanceHome) shown(activity);
        // The wait also requires the text to start with "2", so the exact balance check below runs
        // once the amount has been filled in.
        waitUntil(() -> pageOf(home, DeptViewFragment.class) != null
                && textOf(pageOf(home, DeptViewFragment.class).view, R.id.tv_dept).startsWith("2"));
        assertEquals("2,897,900 đ", textOf(pageOf(home, DeptViewFragment.class).view, R.id.tv_dept));

        ((ViewPager) home.view.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The statement page is looked up after switching the pager to page 1. Its six seeded rows
        // run from an opening balance of 0 đ to a closing balance equal to the balance page's
        // 2,897,900 đ.
        BillFragment bill = pageOf(home, BillFragment.class);
        waitUntil(() -> listRows(bill.view, R.id.lv_bill_list) == 6);
        assertEquals("0 đ", textOf(bill.view, R.id.tv_so_du_dau_ky));
        assertEquals("2,897,900 đ", textOf(bill.view, R.id.tv_so_du_cuoi_ky));

        // The filter: only deposits, without the balance column.
        activity.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_more, 0);
        // The menu action lives on the activity's toolbar, but the dialog is found through the
        // statement fragment's manager under the "filter_dialog" tag.
        waitUntil(() -> bill.getFragmentManager().findFragmentByTag("filter_dialog") != null);
        View dialog = ((FinanceFilterDialogFragment) bill.getFragmentManager().findFragmentByTag("filter_dialog")).getView();
        ListView types = dialog.findViewById(R.id.lv_filter_field_list);
        ListView fields = dialog.findViewById(R.id.lv_visible_fields);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_visible_fields).getVisibility());
        assertEquals(4, types.getAdapter().getCount());
        assertEquals("Đặt cọc", rowText(types, 1, R.id.text_view));
        rowView(types, 1).findViewById(R.id.check_box).performClick();
        // Row 1 of the type list is the deposit type checked above; clicking row 3 of the
        // visible-field list is what hides the money column checked after applying.
        rowView(fields, 3).findViewById(R.id.check_box).performClick();
        dialog.findViewById(R.id.btn_dialog_filter_apply).performClick();
        // Both conditions are needed: the list must be shown again and hold only the three deposit
        // rows.
        waitUntil(() -> bill.view.findViewById(R.id.lv_bill_list).getVisibility() == View.VISIBLE
                && listRows(bill.view, R.id.lv_bill_list) == 3);
        for (int i = 0; i < 3; i++) {
            View r = rowView((ListView) bill.view.findViewById(R.id.lv_bill_list), i);
            assertTrue(textOf(r, R.id.tv_comment).startsWith("Đặt cọc đơn hàng"));
            assertEquals(View.GONE, r.findViewById(R.id.tv_total_money).getVisibility());
        }
        // The column header is hidden as well as each row's money cell.
        assertEquals(View.GONE, bill.view.findViewById(R.id.tv_field_money).getVisibility());

        ((ViewPager) home.view.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitUntil(() -> pageOf(home, FinancialConfirmHistoryFragment.class) != null);
        FinancialConfirmHistoryFragment history = pageOf(home, FinancialConfirmHistoryFragment.class);
        // Row 0 of the history carries the 637,000 change and the same 2,897,900 closing balance
        // shown on the other pages.
        waitUntil(() -> listRows(history.view, R.id.lv_confirm_list) == 6);
        ListView days = history.view.findViewById(R.id.lv_confirm_list);
        assertEquals("(-) 637,000", rowText(days, 0, R.id.tv_fin_item_change));
        assertEquals("(+) 2,897,900", rowText(days, 0, R.id.tv_fin_item_balance));
    }

    @Test
    public void financeStatementTopupRowOpensThatTopup() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        // One combined condition, because both shown(activity) and the statement page can be
        // absent until loading finishes.
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome && pageOf(shown(activity), BillFragment.class) != null
                && listRows(pageOf(shown(activity), BillFragment.class).view, R.id.lv_bill_list) == 6);
        ListView list = pageOf(shown(activity), BillFragment.class).view.findViewById(R.id.lv_bill_list);
        // Row 5 is the last of the six seeded rows; passing the adapter's id mimics a real tap, so
        // the list's click listener opens that top-up.
        list.performItemClick(rowView(list, 5), 5, list.getAdapter().getItemId(5));
        waitUntil(() -> pageOf(shown(activity), TopupFragment.class) != null
                && textOf(pageOf(shown(activity), TopupFragment.class).view, R.id.et_topup_code).equals("NT0501"));
        assertEquals("5,000,000", textOf(pageOf(shown(activity), TopupFragment.class).view, R.id.et_topup_money));
    }

    @Test
    public void financeStatementFooterTappedTwiceAddsTheNextPageOnce() {
        loggedInAs(USER);
        for (int i = 0; i < 5; i++) {
            // Five extra entries, ids 900 to 904, dated one to five hours back in seconds (i = 4
            // gives now minus 18,000 s). With the six seeded rows the account holds eleven, and
            // the first page stops at ten.
            JsonObject m = new JsonObject();
            m.addProperty("id", 900 + i);
            m.addProperty("time", System.currentTimeMillis() / 1000 - 3600 * (i + 1));
            m.addProperty("type", 1);
            m.addProperty("amount", 100000);
            m.addProperty("comment", "Nạp tiền lần " + i);
            server.account(USER).money.add(m);
        }
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome && pageOf(shown(activity), BillFragment.class) != null
                && listRows(pageOf(shown(activity), BillFragment.class).view, R.id.lv_bill_list) == 10);
        View bill = pageOf(shown(activity), BillFragment.class).view;
        ListView list = bill.findViewById(R.id.lv_bill_list);
        // The footer is the adapter's last item; the same view is clicked twice to imitate a
        // double tap.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        footer.performClick();
        waitUntil(() -> listRows(bill, R.id.lv_bill_list) >= 11);
        // Checking for exactly 11 after the pending answers arrive shows the second tap added
        // nothing, and the hidden footer shows there is no further page.
        answersArrive();
        assertEquals(11, listRows(bill, R.id.lv_bill_list));
        assertEquals(View.INVISIBLE, footer.getVisibility());
    }
}
