/*
 * Lets the user file one of three complaint types about an item whose id arrives as the fragment's
 * "id" argument. onViewCreated wires the three buttons to onClick, fills the HTML description and
 * builds a help dialog once, which the help menu item later shows. A click maps the button to type
 * 1, 2 or 3, and requestComplain sends it asynchronously with the stored user name and mobile
 * token. On success it shows the server message, finishes the activity and, when status is 1,
 * opens the complaint detail screen with the returned complaint id.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.CommonActivity;

public class FragmentCreateComplain extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "FragmentCreateComplain";
    /**
     * Bound by the view binder before onViewCreated uses it; the buttons below are plain Views
     * because only their clicks are needed.
     */
    TextView mTvComplainDescription;

    View mBtnComplain1;

    View mBtnComplain2;

    View mBtnComplain3;

    // Dialog
    private View mViewDialogHelp;
    private Dialog mDialogHelp;
    private TextView mTvHelpDescription;
    /**
     * Host activity kept for the toast, inflater, dialog and finish call; the cast below requires
     * the host to be a CommonActivity.
     */
    private Activity mActivity;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_create_complain;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();

        // Needed so onCreateOptionsMenu is called and the help item is added to the menu.
        setHasOptionsMenu(true);
        ((CommonActivity) mActivity).setActionBarTitle(getString(R.string.s_send_complaint_title));
        mTvComplainDescription.setText(Html.fromHtml(getString(R.string.complain_description)));
        mBtnComplain1.setOnClickListener(this);
        mBtnComplain2.setOnClickListener(this);
        mBtnComplain3.setOnClickListener(this);

        // init dialog help
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the dialog's content rather than part
        // of the fragment layout.
        mViewDialogHelp = inflater.inflate(R.layout.dialog_menu_help_complaint, null);
        mDialogHelp = new Dialog(mActivity, R.style.AppTheme_Dialog);
        mDialogHelp.setContentView(mViewDialogHelp);
        mTvHelpDescription = (TextView) mViewDialogHelp.findViewById(R.id.tv_description);
        mTvHelpDescription.setText(Html.fromHtml(getString(R.string.s_help_complain_description)));
        mViewDialogHelp.findViewById(R.id.btn_apply)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogHelp.dismiss();
                    }
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only menu_help is handled here; any other item returns false so other handlers can
        // consume it.
        switch (item.getItemId()) {
            case R.id.menu_help: {
                mDialogHelp.show();
                return super.onOptionsItemSelected(item);
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int complainType = 0;// 0: no complaint button matched
        // Example: tapping btn_complain_2 sets type 2, while a view with any other id keeps 0 and
        // returns without sending a request.
        switch (view.getId()) {
            case R.id.btn_complain_1: {
                complainType = 1;
                break;
            }
            case R.id.btn_complain_2: {
                complainType = 2;
                break;
            }
            case R.id.btn_complain_3: {
                complainType = 3;
                break;
            }
        }
        if (complainType == 0)
            return;
        requestComplain(complainType);
    }

    private void requestComplain(int complainType) {
        // Without arguments no request is sent and the click does nothing; otherwise
        // args.getString("id") supplies the item id for the call.
        Bundle args = getArguments();
        if (args != null) {
            UserInfo userInfo = Utils.getUserToken(mActivity);
            // enqueue runs the request asynchronously; only onSuccess is overridden here, so other
            // outcomes follow DataCallback's own handling.
            RestfulService.getInstance().getRestfulApi().complaintOrder(userInfo.getUserName(), userInfo.getMobileToken(), args.getString("id"), complainType).enqueue(new DataCallback<DataResponse>() {
                @Override
                public void onSuccess(DataResponse dataResponse) {
                    Toast.makeText(mActivity, dataResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // This screen closes whatever the status is; status 1 additionally opens the
                    // detail screen.
                    mActivity.finish();
                    if (dataResponse.getStatus() == 1) {
                        Bundle bundle = new Bundle();
                        // The returned complaint id is passed under "id", the same key this
                        // fragment reads from its own arguments.
                        bundle.putString("id", dataResponse.getComplaintId());
                        Utils.startCommonActivity(getContext(), "FragmentDetailComplain", bundle);
                    }
                }
            });
        }
    }
}
