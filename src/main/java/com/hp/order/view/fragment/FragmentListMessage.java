/*
 * Shows a paged, expandable list of order messages or complaints, picked by the "type" argument,
 * with a filter dialog for status, sort order and viewed state. onViewCreated builds the adapter,
 * load-more footer and dialog, wires their listeners and starts the first load. Each load reads
 * the filter fields and mNextPage and calls the message or complaint endpoint. Its callback
 * replaces or appends rows in mData, fills the status choices once, and shows the footer while
 * more pages remain. Clicking a child opens its order, and an unread child is marked viewed first.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.DataState;
import com.hp.order.model.ListMessageOrderResponse;
import com.hp.order.model.MessageOrderItem;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.CommonActivity;
import com.hp.order.view.adapter.MenuItemAdapter;
import com.hp.order.view.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListMessage extends BaseFragment {

    // 0 = message list, 1 = complaint list
    private int mMessageType = 0;

    public static final String TAG = "FragmentListMessage";
    ExpandableListView mListView;
    TextView mEmptyTv;
    private MessageAdapter mMessageAdapter;

    /**
     * Rows handed to MessageAdapter. Each accepted answer clears this list when the request was
     * for page 1, then appends the page's messages before notifyDataSetChanged.
     */
    private List<ListMessageOrderResponse.OrderMessage> mData;

    private Activity mActivity;
    /**
     * Page asked for by the next load. Apply sets it to 1 so the answer replaces the list. Each
     * answer with a positive next page stores that page here, so footer taps fetch page 2, then 3,
     * and so on.
     */
    private int mNextPage = 1;
    /**
     * Counts the loads sent; only the answer to the latest one is shown.
     */
    private int mLoadCount;
    /**
     * Overwritten from the filter adapter's selection at the start of every load, so a status
     * picked in the dialog is sent with the next request.
     */
    private String mStatus = "";
    /**
     * Either "new" or "old", flipped by the sort switch and sent with each load.
     */
    private String mSort = "new";
    // 1 = not viewed, 2 = viewed
    private int mStatusView = 1;
    private Dialog mDialogFilter;
    private View mViewDialogFilter;
    private List<DataState> mDataStatus;
    private ListView mListViewFilter;
    private MenuItemAdapter mMenuItemAdapter;
    private View mFooterLoadMore;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_message_listview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mActivity = getActivity();
        final Resources res = mActivity.getResources();
        mData = new ArrayList<>();
        Bundle extras = getArguments();
        // Without arguments the fragment stays on the message list (type 0).
        if (extras != null)
            mMessageType = extras.getInt("type", 0);
        mMessageAdapter = new MessageAdapter(mActivity, mData);
        mListView.setAdapter(mMessageAdapter);

        //data dialog filter
        mDataStatus = new ArrayList<>();
        mMenuItemAdapter = new MenuItemAdapter(mActivity, mDataStatus);

        //footer listview
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterLoadMore = inflater.inflate(R.layout.load_more_footer, null);
        // Added as a non-selectable footer. Tapping it requests the page held in mNextPage, and
        // the rows are appended because mNextPage is no longer 1 after an answer that reported
        // more pages.
        mListView.addFooterView(mFooterLoadMore, null, false);
        mFooterLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMessage();
            }
        });

        //Dialog dialog filter menu
        mViewDialogFilter = inflater.inflate(R.layout.dialog_menu_filter_message, null);
        mListViewFilter = mViewDialogFilter.findViewById(R.id.lv_filter);

        mDialogFilter = new Dialog(mActivity, R.style.AppTheme_Dialog);
        mDialogFilter.setContentView(mViewDialogFilter);

        mListViewFilter.setAdapter(mMenuItemAdapter);

        final TextView tvSortNew = mViewDialogFilter.findViewById(R.id.tv_sort_new);
        final TextView tvSortOld = mViewDialogFilter.findViewById(R.id.tv_sort_old);
        final TextView tvNotView = mViewDialogFilter.findViewById(R.id.tv_not_viewed);
        final TextView tvView = mViewDialogFilter.findViewById(R.id.tv_viewed);
        final TextView tvMessageType = mViewDialogFilter.findViewById(R.id.tv_message_type);

        final SwitchCompat swSort = mViewDialogFilter.findViewById(R.id.sw_sort);
        final SwitchCompat swViewed = mViewDialogFilter.findViewById(R.id.sw_viewed);

        // The type sets both the dialog heading and the action bar title, and the cast requires
        // the host activity to be a CommonActivity.
        if (mMessageType == 1) {
            tvMessageType.setText(res.getString(R.string.menu_status_type_complain_title));
            ((CommonActivity) mActivity).setActionBarTitle(getString(R.string.s_complaint_list_title));
        } else {
            tvMessageType.setText(res.getString(R.string.menu_status_type_message_title));
            ((CommonActivity) mActivity).setActionBarTitle(getString(R.string.s_message_list_title));
        }

        // The switch tints are applied only on Jelly Bean and later; older devices keep the
        // default switch colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            swSort.getThumbDrawable().setColorFilter(res.getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            swSort.getTrackDrawable().setColorFilter(res.getColor(R.color.colorLightPrimary), PorterDuff.Mode.MULTIPLY);

            swViewed.getThumbDrawable().setColorFilter(res.getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            swViewed.getTrackDrawable().setColorFilter(res.getColor(R.color.colorLightPrimary), PorterDuff.Mode.MULTIPLY);
        }

        // Both switch listeners only store the choice and recolour the labels; nothing is fetched
        // until Apply is pressed.
        swSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSort = "old";
                    tvSortNew.setTextColor(res.getColor(R.color.light_black));
                    tvSortOld.setTextColor(res.getColor(R.color.colorPrimary));
                } else {
                    mSort = "new";
                    tvSortOld.setTextColor(res.getColor(R.color.light_black));
                    tvSortNew.setTextColor(res.getColor(R.color.colorPrimary));
                }
            }
        });

        // Checked sends view status 2, unchecked sends 1.
        swViewed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mStatusView = 2;
                    tvNotView.setTextColor(res.getColor(R.color.light_black));
                    tvView.setTextColor(res.getColor(R.color.colorPrimary));
                } else {
                    mStatusView = 1;
                    tvView.setTextColor(res.getColor(R.color.light_black));
                    tvNotView.setTextColor(res.getColor(R.color.colorPrimary));
                }
            }
        });

        View btnApply = mViewDialogFilter.findViewById(R.id.btn_apply);
        View btnCancel = mViewDialogFilter.findViewById(R.id.btn_cancel);

        // Resetting the page to 1 makes the answer clear the old rows instead of appending to
        // them.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNextPage = 1;
                loadMessage();
                mDialogFilter.dismiss();
            }
        });

        // Cancel only closes the dialog. mSort and mStatusView already hold the switch values, so
        // the next load, even one from the footer, sends them.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFilter.dismiss();
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
                MessageOrderItem data = mMessageAdapter.getChild(groupPosition, childPosition);
                // Unread children (isView 0) are marked viewed and open the order; read ones just
                // open the order again.
                if (data.getIsView() == 0) {
                    updateMessageView(data);
                } else {
                    Utils.showOrderDetail(getContext(), data.getOrderId());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });

        // The first load runs with the field defaults: page 1, sort "new", view status 1, and
        // whatever status the still-empty filter adapter reports.
        loadMessage();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.order_advance_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the filter item is handled here. Any other item returns false so other handlers can
        // take it.
        if (id != R.id.menu_filter) {
            return false;
        }
        mDialogFilter.show();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page with the current filters and the stored user token. Type 1 calls
     * getComplaintOrderList and any other type calls getMessageOrderList, both with the same
     * arguments including the type. The call is asynchronous, so the list changes only in the
     * callback.
     */
    private void loadMessage() {
        mStatus = mMenuItemAdapter.getSelected();
        UserInfo userInfo = Utils.getUserToken(getActivity());
        // Numbers this request. For example, Apply sends load 3 and a quick footer tap then sends
        // load 4, so only the answer to load 4 is applied.
        final int load = ++mLoadCount;
        //load data
        (mMessageType == 1
                ? RestfulService.getInstance().getRestfulApi()
                .getComplaintOrderList(userInfo.getUserName(), userInfo.getMobileToken(), mStatus, mNextPage, mSort, mStatusView, mMessageType)
                : RestfulService.getInstance().getRestfulApi()
                .getMessageOrderList(userInfo.getUserName(), userInfo.getMobileToken(), mStatus, mNextPage, mSort, mStatusView, mMessageType))
                .enqueue(new DataCallback<ListMessageOrderResponse>() {
            @Override
            public void onSuccess(ListMessageOrderResponse listData) {
                // An answer overtaken by a later load (a new filter, a second footer tap) is
                // dropped, so it neither clears nor repeats rows; so is one for a closed screen.
                if (load != mLoadCount || !isAdded()) return;
                // Page 1 means a fresh query, so the old rows go; later pages keep them and
                // append.
                if (mNextPage == 1)
                    mData.clear();

                // The status choices are copied only while the filter list is empty. The first
                // answer that carries them fills the dialog, and later answers leave it unchanged.
                if (mDataStatus.isEmpty() && listData.getDataStatus() != null) {
                    mDataStatus.addAll(listData.getDataStatus());
                    mMenuItemAdapter.notifyDataSetChanged();
                }

                if (listData != null && listData.getMessageList() != null)
                    mData.addAll(listData.getMessageList());
                // Emptiness is judged on the whole accumulated list, so an empty later page keeps
                // the earlier rows visible.
                if (mData.size() == 0) {
                    mEmptyTv.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyTv.setVisibility(View.GONE);
                }
                // A positive next page is stored and shows the footer. Zero or less makes the
                // footer invisible (it still takes space) and leaves mNextPage at its last value.
                if (listData.getNextPage() > 0) {
                    mNextPage = listData.getNextPage();
                    mFooterLoadMore.setVisibility(View.VISIBLE);
                } else
                    mFooterLoadMore.setVisibility(View.INVISIBLE);

                // Every group is expanded so children show without a tap on their group.
                for (int i = 0; i < mMessageAdapter.getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
                mMessageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the viewed update and opens the order detail straight away, without waiting for the
     * answer. Only onSuccess sets isView to 1 and redraws the list; until then, clicking the same
     * row sends the update again.
     */
    private void updateMessageView(final MessageOrderItem item) {
        UserInfo userInfo = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi()
                .updateViewMessage(userInfo.getUserName(), userInfo.getMobileToken(), item.getId())
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse data) {
                        item.setIsView(1);
                        mMessageAdapter.notifyDataSetChanged();
                    }
                });
        Utils.showOrderDetail(getContext(), item.getOrderId());
    }
}
