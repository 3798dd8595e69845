/*
 * Shows one of five financial sub-screens inside the view_financial_content container and
 * highlights the matching tab button. Each show method creates its child fragment on first use and
 * keeps it in a field. It then swaps that fragment into the container with a child-fragment
 * replace and calls selectTab. selectTab uses prevTab to turn the previously red button grey, and
 * getTabId and getTabButton translate between buttons and the TAB enum in both directions. The
 * buttons are assigned by the view binder, so they must be bound before onViewCreated, which opens
 * the dept tab by default.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.hp.order.R;
import com.hp.order.view.activity.NavigationActivity;

public class FinancialFragment extends BaseFragment {
    public final static String TAG = "FinancialFragment";
    /**
     * Package-private so the view binder in the same package can assign these buttons; each is
     * null until bound.
     */
    Button billBtn;
    Button deptBtn;
    Button topupBtn;
    Button confirmBtn;
    Button transacBtn;
    /**
     * Created on first use and kept, so switching back to a tab reuses the same child fragment
     * instance.
     */
    DeptViewFragment mDeptFragment;
    BillFragment mBillFragment;
    TopupFragment mTopupFragment;
    FinancialConfirmHistoryFragment mConfirmFragment;
    FinanceTransactionHisFragment mTransactionFragment;

    /**
     * Last highlighted tab; null until the first selectTab call.
     */
    private TAB prevTab;

    @Override
    protected int getFragmentLayout() {
        return R.layout.financial_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((NavigationActivity)getActivity()).setActionBarTitle(getResources().getString(R.string.title_finance));
        // Dereferences deptBtn through selectTab, so the buttons must already be bound at this
        // point.
        showDeptFragment();
    }

    void showDeptFragment() {
        if (mDeptFragment == null) {
            mDeptFragment = new DeptViewFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.view_financial_content, mDeptFragment).commit();
        selectTab(deptBtn);
    }

    /**
     * Example: a first call with deptBtn finds prevTab null, so only DEPT turns red and is
     * remembered. A later call with billBtn turns bill red, greys deptBtn found through
     * getTabButton(DEPT), and stores BILL.
     */
    private void selectTab(Button btn) {
        Log.d(TAG, "hiendaica select tab " + btn.getText());
        if (prevTab != null) {
            getTabButton(prevTab).setBackgroundResource(R.drawable.rect_button_grey);
        }
        btn.setBackgroundResource(R.drawable.rect_red_btn);
        prevTab = getTabId(btn);
    }

    /**
     * Returns null for any button whose id is not one of the five tab ids.
     */
    public TAB getTabId(Button btn) {
        switch (btn.getId()) {
            case R.id.btn_financial_bill:
                return TAB.BILL;
            case R.id.btn_financial_confirm_history:
                return TAB.CONFIRM_HISOTRY;
            case R.id.btn_financial_dept:
                return TAB.DEPT;
            case R.id.btn_financial_topup:
                return TAB.TOPUP;
            case R.id.btn_financial_transac_history:
                return TAB.TRANSACTION_HISTORY;
        }
        return null;
    }

    public Button getTabButton(TAB tab) {
        switch (tab) {
            case BILL:
                return billBtn;
            case DEPT:
                return deptBtn;
            case TOPUP:
                return topupBtn;
            case CONFIRM_HISOTRY:
                return confirmBtn;
            case TRANSACTION_HISTORY:
                return transacBtn;
        }
        // Reached only if the switch matches no case, and then the dept button is used as the
        // fallback.
        return deptBtn;
    }

    void showBillFragment() {
        if (mBillFragment == null) {
            mBillFragment = new BillFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.view_financial_content, mBillFragment).commit();
        selectTab(billBtn);
    }

    void showFinancialTopup() {
        showFinancialTopup(0);
    }

    /**
     * An id of 0 means no specific item. For example, id 42 gives the topup fragment a Bundle with
     * "id" = 42, while the no-argument overload passes 0.
     */
    public void showFinancialTopup(long id) {
        if (mTopupFragment == null) {
            mTopupFragment = new TopupFragment();
        }
        // no id given: clear any arguments left from a previous call
        if (id == 0) {
            mTopupFragment.setArguments(null);
        } else {
            Bundle args = new Bundle();
            args.putLong("id", id);
            mTopupFragment.setArguments(args);
        }
        // The same cached TopupFragment is reused, so its arguments are replaced on every call
        // rather than built fresh.
        getChildFragmentManager().beginTransaction().replace(R.id.view_financial_content, mTopupFragment).commit();
        selectTab(topupBtn);
    }

    void showConfirmHistoryFragment() {
        if (mConfirmFragment == null) {
            mConfirmFragment = new FinancialConfirmHistoryFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.view_financial_content, mConfirmFragment).commit();
        selectTab(confirmBtn);
    }

    void showFinanceTransactionFragment() {
        if (mTransactionFragment == null) {
            mTransactionFragment = new FinanceTransactionHisFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.view_financial_content, mTransactionFragment).commit();
        selectTab(transacBtn);
    }

    enum TAB {
        BILL, DEPT, TOPUP, CONFIRM_HISOTRY, TRANSACTION_HISTORY;
    }
    
}
