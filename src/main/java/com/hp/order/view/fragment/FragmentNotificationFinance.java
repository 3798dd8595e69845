/*
 * Shows the finance notification layout and adds no behaviour of its own.
 */
package com.hp.order.view.fragment;

import com.hp.order.R;

public class FragmentNotificationFinance extends BaseFragment {
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_notification_finance;
    }
}
