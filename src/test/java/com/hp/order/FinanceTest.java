package com.hp.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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

    /** The screen the activity shows in its container. */
    static Fragment shown(NavigationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A list row as the list would show it (dialog lists lay out only the rows that fit). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows of a list, without its load-more footer. */
    static int rows(View root, int id) {
        ListView list = root.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void financeHomeShowsBalanceStatementAndClosingHistory() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome);
        FragmentFinanceHome home = (FragmentFinanceHome) shown(activity);
        waitUntil(() -> child(home, DeptViewFragment.class) != null
                && text(child(home, DeptViewFragment.class).view, R.id.tv_dept).startsWith("2"));
        assertEquals("2,897,900 đ", text(child(home, DeptViewFragment.class).view, R.id.tv_dept));

        ((ViewPager) home.view.findViewById(R.id.view_pager)).setCurrentItem(1);
        BillFragment bill = child(home, BillFragment.class);
        waitUntil(() -> rows(bill.view, R.id.lv_bill_list) == 6);
        assertEquals("0 đ", text(bill.view, R.id.tv_so_du_dau_ky));
        assertEquals("2,897,900 đ", text(bill.view, R.id.tv_so_du_cuoi_ky));

        // The filter: only deposits, without the balance column.
        activity.<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.menu_more, 0);
        waitUntil(() -> bill.getFragmentManager().findFragmentByTag("filter_dialog") != null);
        View dialog = ((FinanceFilterDialogFragment) bill.getFragmentManager().findFragmentByTag("filter_dialog")).getView();
        ListView types = dialog.findViewById(R.id.lv_filter_field_list);
        ListView fields = dialog.findViewById(R.id.lv_visible_fields);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_visible_fields).getVisibility());
        assertEquals(4, types.getAdapter().getCount());
        assertEquals("Đặt cọc", text(row(types, 1), R.id.text_view));
        row(types, 1).findViewById(R.id.check_box).performClick();
        row(fields, 3).findViewById(R.id.check_box).performClick();
        dialog.findViewById(R.id.btn_dialog_filter_apply).performClick();
        waitUntil(() -> bill.view.findViewById(R.id.lv_bill_list).getVisibility() == View.VISIBLE
                && rows(bill.view, R.id.lv_bill_list) == 3);
        for (int i = 0; i < 3; i++) {
            View r = row((ListView) bill.view.findViewById(R.id.lv_bill_list), i);
            assertTrue(text(r, R.id.tv_comment).startsWith("Đặt cọc đơn hàng"));
            assertEquals(View.GONE, r.findViewById(R.id.tv_total_money).getVisibility());
        }
        assertEquals(View.GONE, bill.view.findViewById(R.id.tv_field_money).getVisibility());

        ((ViewPager) home.view.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitUntil(() -> child(home, FinancialConfirmHistoryFragment.class) != null);
        FinancialConfirmHistoryFragment history = child(home, FinancialConfirmHistoryFragment.class);
        waitUntil(() -> rows(history.view, R.id.lv_confirm_list) == 6);
        View newest = row((ListView) history.view.findViewById(R.id.lv_confirm_list), 0);
        assertEquals("(-) 637,000", text(newest, R.id.tv_fin_item_change));
        assertEquals("(+) 2,897,900", text(newest, R.id.tv_fin_item_balance));
    }

    @Test
    public void financeStatementTopupRowOpensThatTopup() {
        loggedInAs(USER);
        NavigationActivity activity = openDrawerItem(R.id.nav_cash_flow);
        waitUntil(() -> shown(activity) instanceof FragmentFinanceHome && child(shown(activity), BillFragment.class) != null
                && rows(child(shown(activity), BillFragment.class).view, R.id.lv_bill_list) == 6);
        ListView list = child(shown(activity), BillFragment.class).view.findViewById(R.id.lv_bill_list);
        list.performItemClick(row(list, 5), 5, list.getAdapter().getItemId(5));
        waitUntil(() -> child(shown(activity), TopupFragment.class) != null
                && text(child(shown(activity), TopupFragment.class).view, R.id.et_topup_code).equals("NT0501"));
        assertEquals("5,000,000", text(child(shown(activity), TopupFragment.class).view, R.id.et_topup_money));
    }
}
