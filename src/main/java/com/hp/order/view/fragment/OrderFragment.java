/*
 * Shows the signed-in user's orders as a paged list fetched from the REST API, with a filter
 * dialog that picks an order status and a newest-or-oldest sort order. onViewCreated builds the
 * list, the load-more footer and the filter dialog, then starts the first load through
 * OrderLoading. OrderLoading copies the dialog's selected status into mStatus, resets mNextPage to
 * 1 and calls loadingOrder. loadingOrder enqueues a request built from mStatus, mNextPage and
 * mSort; its callback replaces the rows on page 1 and appends them on later pages, then advances
 * mNextPage. Tapping the footer loads the next page, and a RESULT_OK from the order detail screen
 * reloads from page 1.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.DataState;
import com.hp.order.model.ListOrderResponse;
import com.hp.order.model.OrderItem;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.activity.OrderDetailActivity;
import com.hp.order.view.adapter.MenuItemAdapter;
import com.hp.order.view.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    public static final String TAG = "ORDER";

    /**
     * Serves both as the request code for the detail screen and as the OrderLoading argument that
     * resets to page 1 and reloads.
     */
    public static final int LOAD_ORDER = 1;

    /**
     * Cached by getInstance, so every caller shares one fragment whose fields keep their values
     * between uses; released when that fragment is destroyed.
     */
    private static OrderFragment instance;
    ListView mListView;
    TextView mEmptyTv;
    /**
     * Backing list handed to mAdapter and always changed in place, so notifyDataSetChanged is
     * enough to refresh the rows.
     */
    private List<OrderItem> mData;
    private OrderAdapter mAdapter;
    private NavigationActivity mActivity;
    private View mFooterLoadMore;
    /**
     * Page number sent with the next request. A request sent with 1 makes its callback clear mData
     * first; otherwise it is the next-page number taken from the last response.
     */
    private int mNextPage = 1;
    /**
     * Overwritten from the filter adapter's selection each time OrderLoading runs, before any
     * request is sent.
     */
    private String mStatus = "";
    private Dialog mDialogFilter;
    private View mViewOrderFilter;
    private ListView mListViewFilter;
    private MenuItemAdapter mMenuItemAdapter;
    /**
     * Status options shown in the filter dialog, filled once from the first response that carries
     * them.
     */
    private List<DataState> mDataStatus;
    private View mBtnCancelFilter;
    private View mBtnApplyFilter;
    private SwitchCompat mSwtSort;
    private TextView mTvSortNew;
    private TextView mTvSortOld;
    /**
     * Either "new" or "old", set by the sort switch and sent as the sort parameter on the next
     * load.
     */
    private String mSort = "new";

    /**
     * Creates the fragment on the first call and returns that same object on every later call
     * until it is destroyed.
     */
    public static OrderFragment getInstance() {
        if (instance == null) {
            instance = new OrderFragment();
        }
        return instance;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.order_advance_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this, the fragment's onCreateOptionsMenu is not called and the filter menu item
        // never appears.
        setHasOptionsMenu(true);
        mActivity = (NavigationActivity) getActivity();
        mData = new ArrayList<>();
        mActivity.setActionBarTitle("Đơn hàng");
        LayoutInflater layoutInflater
                = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mFooterLoadMore = layoutInflater.inflate(R.layout.load_more_footer, null);
        // The footer is passed as not selectable, so a tap on it does not reach the item click
        // listener; its own click listener still runs. It is added before setAdapter, which
        // ListView requires for footers on older platform versions.
        mListView.addFooterView(mFooterLoadMore, null, false);

        mAdapter = new OrderAdapter(mData, getActivity());
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                // The id is the row id that OrderAdapter reports for the tapped row, sent as a
                // long extra. Using startActivityForResult lets onActivityResult reload the list
                // when the detail screen reports a change.
                intent.putExtra("id", id);
                startActivityForResult(intent, LOAD_ORDER);
            }
        });


        mFooterLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls loadingOrder directly, without resetting the page, so it requests the
                // mNextPage stored by the last success and appends the rows.
                loadingOrder();
            }
        });

        mViewOrderFilter = layoutInflater.inflate(R.layout.dialog_menu_filter_order, null);
        mListViewFilter = (ListView) mViewOrderFilter.findViewById(R.id.lv_filter);
        mDialogFilter = new Dialog(mActivity, R.style.AppTheme_Dialog);
        mDialogFilter.setContentView(mViewOrderFilter);
        mBtnApplyFilter = mViewOrderFilter.findViewById(R.id.btn_apply);
        mBtnCancelFilter = mViewOrderFilter.findViewById(R.id.btn_cancel);
        mBtnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort value is already in mSort from the switch listener. OrderLoading picks
                // up the selected status and restarts from page 1.
                new OrderLoading().execute(LOAD_ORDER);
                mDialogFilter.dismiss();
            }
        });
        mBtnCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFilter.dismiss();
            }
        });

        mDataStatus = new ArrayList<>();
        mMenuItemAdapter = new MenuItemAdapter(getActivity(), mDataStatus);
        mListViewFilter.setAdapter(mMenuItemAdapter);
        mSwtSort = (SwitchCompat) mViewOrderFilter.findViewById(R.id.sw_sort);
        mTvSortNew = (TextView) mViewOrderFilter.findViewById(R.id.tv_sort_new);
        mTvSortOld = (TextView) mViewOrderFilter.findViewById(R.id.tv_sort_old);
        final Resources res = mActivity.getResources();
        // The switch's thumb and track drawables are tinted with MULTIPLY, using the primary and
        // light-primary colours.
        if (Build.VERSION.SDK_INT >= 16) {
            //noinspection deprecation
            mSwtSort.getThumbDrawable().setColorFilter(
                    res.getColor(R.color.colorPrimary),
                    PorterDuff.Mode.MULTIPLY);
            //noinspection deprecation
            mSwtSort.getTrackDrawable().setColorFilter(
                    res.getColor(R.color.colorLightPrimary),
                    PorterDuff.Mode.MULTIPLY);
        }

        mSwtSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means oldest first. The chosen label turns the primary colour and the
                // other turns light black. The new order is only used when the next load runs.
                if (isChecked) {
                    mSort = "old";
                    mTvSortNew.setTextColor(res.getColor(R.color.light_black));
                    mTvSortOld.setTextColor(res.getColor(R.color.colorPrimary));
                } else {
                    mSort = "new";
                    mTvSortOld.setTextColor(res.getColor(R.color.light_black));
                    mTvSortNew.setTextColor(res.getColor(R.color.colorPrimary));
                }
            }
        });
        // Initial load of page 1 with the default status and the "new" sort.
        new OrderLoading().execute(LOAD_ORDER);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void loadingOrder() {
        // Credentials come from the stored user token and are sent with every order request.
        UserInfo user = Utils.getUserToken(mActivity);
        final int page = mNextPage;

        RestfulService.getInstance().getRestfulApi().
                getOrderList(user.getUserName(), user.getMobileToken(), mStatus, page, mSort).
                enqueue(new DataCallback<ListOrderResponse>() {
                    @Override
                    public void onSuccess(ListOrderResponse response) {
                        // The views are unbound once the screen is destroyed, e.g. left by Back
                        // before the answer came.
                        if (mListView == null) {
                            return;
                        }

                        // Clearing only when page 1 was asked for makes a filter or reload replace
                        // the list, while footer loads add to it.
                        if (page == 1) {
                            mData.clear();
                        }

                        // Filled only while the list is empty, so the status options from the
                        // first response stay fixed afterwards.
                        if (mDataStatus.isEmpty() && response.getDataStatus() != null) {
                            mDataStatus.addAll(response.getDataStatus());
                            mMenuItemAdapter.notifyDataSetChanged();
                        }
                        if (response != null && response.getOrderList() != null) {
                            mData.addAll(response.getOrderList());
                        }

                        // If there are no rows at all, the empty-text view is shown in place of
                        // the list.
                        if (mData.size() == 0) {
                            mEmptyTv.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            mEmptyTv.setVisibility(View.GONE);
                        }

                        // For example, a response whose next page is 3 sets mNextPage to 3 and
                        // shows the footer. A value of 0 or less hides the footer and leaves
                        // mNextPage unchanged. INVISIBLE keeps the footer's space in the list.
                        if (response.getNextPage() > 0) {
                            mNextPage = response.getNextPage();
                            mFooterLoadMore.setVisibility(View.VISIBLE);
                        } else {

                            mFooterLoadMore.setVisibility(View.INVISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                });

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.order_listview;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter item opens the dialog and then returns the superclass result. Any other item
        // returns false without calling the superclass.
        switch (item.getItemId()) {
            case R.id.menu_filter:
                mDialogFilter.show();
                break;
            default:
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a dialog to edit the note of the order at position, which must be a valid index into
     * mData. The text field is pre-filled with the current note. Send updates the note only when
     * the text is non-empty, so the note cannot be cleared to empty here. Both buttons close the
     * dialog.
     */
    public void showDialogInput(final int position) {
        final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.send_msg_shop_dialog, null);
        final EditText commentEt = (EditText) view.findViewById(R.id.et_msg);
        commentEt.setText(mData.get(position).getNote());
        Button cancelButton = (Button) view.findViewById(R.id.btn_edit_dialog_cancel);
        Button buttonCompleted = (Button) view.findViewById(R.id.btn_edit_dialog_send);
        buttonCompleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEt.getText().toString();
                if (!TextUtils.isEmpty(comment)) {
                    updateOrderComment(position, comment);
                }
                dialog.dismiss();
            }
        });
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends the new note to the server for the order at position. The local copy of that order and
     * the list are updated only in the success callback, so a failed request leaves the old note
     * showing.
     */
    public void updateOrderComment(final int position, final String comment) {
        UserInfo userInfo = Utils.getUserToken(getActivity());
        final OrderItem order = mData.get(position);
        RestfulService.getInstance().getRestfulApi()
                .updateCommentOrder(userInfo.getUserName(), userInfo.getMobileToken(), order.getId(), comment)
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        order.setNote(comment);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload only when the detail screen ends with RESULT_OK; a cancelled return leaves the
        // list as it is.
        if (requestCode == LOAD_ORDER && resultCode == Activity.RESULT_OK) {
            new OrderLoading().execute(LOAD_ORDER);
        }
    }

    /**
     * Refreshes mStatus from the filter adapter's current selection. Only the LOAD_ORDER argument
     * also resets to page 1 and calls loadingOrder, which just enqueues the request; the rows
     * arrive later through its callback.
     */
    class OrderLoading extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            mStatus = mMenuItemAdapter.getSelected();
            if (params[0] == LOAD_ORDER) {
                mNextPage = 1;
                loadingOrder();
            }
            return null;
        }
    }
}
