/*
 * Shows the user's balance and a set of money totals fetched from the server, with a help dialog
 * and two buttons that lead to a finance screen. onViewCreated renders the guide text, starts
 * loadCongNo, enables the options menu and wires both buttons to one listener. loadCongNo asks
 * RestfulService for the figures using the stored user name and mobile token. Its callback passes
 * the inner Dept to populateInfo only while the fragment is attached. The host activity captured
 * in onCreate is used to switch fragments.
 */
package com.hp.order.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.Dept;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;

public class DeptViewFragment extends BaseFragment {
    private static final String TAG = "DeptViewFragment";
    TextView mDeptGuide;
    TextView mSoduTv;
    TextView mTienNhanHang;
    TextView mHangChuaVe;
    TextView mHangChoMua;
    TextView mDatCocTiep;
    TextView mTienDonHang;
    TextView mTongTienNap;
    TextView mTienVanChuyen;
    TextView mTienKhieuNai;
    View mBtnNapTien;
    View mBtnLichSuNap;

    private AlertDialog mHelpDialog;
    private NavigationActivity mActivity;
    Dept mData;

    @Override
    protected int getFragmentLayout() {
        return R.layout.dept_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException unless the host is a NavigationActivity, and the
        // button listener depends on this reference.
        mActivity = (NavigationActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDeptGuide.setText(Html.fromHtml(getString(R.string.dept_guide)));
        loadCongNo();
        setHasOptionsMenu(true);
        mBtnNapTien.setOnClickListener(mOnBtnClickListener);
        mBtnLichSuNap.setOnClickListener(mOnBtnClickListener);
    }

    private View.OnClickListener mOnBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons open "FragmentFinanceHome" with extra_home false. Only the tab differs:
            // 0 for btn_nap_tien, and 1 for any other view, which here is btn_lich_su_nap.
            Bundle arguments = new Bundle();
            arguments.putBoolean("extra_home", false);
            arguments.putInt("extra_tab", v.getId() == R.id.btn_nap_tien ? 0 : 1);
            mActivity.changeFragment("FragmentFinanceHome", arguments);
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Items other than menu_help are reported as not handled. menu_help shows the dialog and
        // then lets the superclass decide the return value.
        if (id != R.id.menu_help) {
            return false;
        }
        showHelpDialog();
        return super.onOptionsItemSelected(item);
    }

    private void showHelpDialog() {
        // The dialog is built once on first use, and the same instance is shown on every later
        // request; its only button just dismisses it.
        if (mHelpDialog == null) {
            AlertDialog.Builder helpDialog = new AlertDialog.Builder(getActivity());
            helpDialog.setTitle(R.string.explain).setNegativeButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(Html.fromHtml(getActivity().getString(R.string.dept_view_explain)));
            mHelpDialog = helpDialog.create();
        }
        mHelpDialog.show();
    }

    private void loadCongNo() {
        UserInfo user = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi().getDeptList(user.getUserName(), user.getMobileToken())
                .enqueue(new DataCallback<Dept>() {
            @Override
            public void onSuccess(Dept dept) {
                // The response can arrive after the fragment has left its activity. Skipping it
                // then keeps getResources and the bound views from being used while detached.
                if (isAdded()) {
                    populateInfo(dept.getData());
                }
            }
        });
    }

    private void populateInfo(Dept deptInfo) {
        Resources resources = getResources();
        // The sign picks the balance colour: a value below zero, e.g. -50000, gets colorPrimary,
        // while zero or any positive value gets green.
        if (deptInfo.getDept() < 0) {
            mSoduTv.setTextColor(resources.getColor(R.color.colorPrimary));
        } else {
            mSoduTv.setTextColor(resources.getColor(R.color.green));
        }
        // Every amount goes through Utils.formatMoney and is placed into the same
        // s_total_price_vnd string resource, so changing that format changes all nine fields.
        mSoduTv.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getDept())));
        mTienNhanHang.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getTienNhanHang())));
        mHangChuaVe.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getTienChuaVe())));
        mHangChoMua.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getChoMua())));
        mDatCocTiep.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getNextDeposit())));
        mTienDonHang.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getTotalReceipt())));
        mTongTienNap.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getTotalTopup())));
        mTienVanChuyen.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getTotalTrans())));
        mTienKhieuNai.setText(resources.getString(R.string.s_total_price_vnd, Utils.formatMoney(deptInfo.getTotalComplain())));
    }
}
