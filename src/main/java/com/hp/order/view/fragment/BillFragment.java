/*
 * Shows a paged finance statement: opening and closing balances plus entries fetched from
 * getMoneyList for a date range, type filter and sort order. onViewCreated wires the adapter to
 * the shared mStatementData list, builds the filter dialog and a load-more footer, then loads page
 * 1. populateInfo either replaces rows (page 1) or appends them, and it stores the next page for
 * the footer to request. The filter dialog reports back through onApplyClick, which resets paging
 * and reloads.
 */
package com.hp.order.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.DataFilter;
import com.hp.order.model.FinanceStatementItem;
import com.hp.order.model.FinanceStatementResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.FinanceStatementAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillFragment extends BaseFragment implements FinanceFilterDialogFragment.DialogClickListener {

    /**
     * Package-private so that BillFragment$$ViewBinder can assign these fields during
     * ButterKnife.bind.
     */
    ListView mListView;
    TextView mTvCuoiKy;
    TextView mTvDauKy;
    TextView mEmptyTv;
    TextView mTvFieldTime;
    TextView mTvFieldChange;
    TextView mTvFieldNote;
    TextView mTvFieldMoney;

    FinanceFilterDialogFragment mDialogFragment;
    private NavigationActivity mActivity;

    private long mStartDate;
    private long mEndDate;
    private String mTypeFilter;
    private boolean mIsSortNew;
    /**
     * Page to request next. A value of 1 or less means a fresh load that clears the list.
     * populateInfo overwrites it with the server's next page, where 0 or less means no more pages.
     */
    private int mNextPage = 1;
    /**
     * Counts the loads sent; only the answer to the latest one is shown, so a late answer to an
     * earlier filter or a second footer tap neither clears nor repeats rows.
     */
    private int mLoadCount;

    private Context mContext;
    private FinanceStatementAdapter mAdapter;
    private List<FinanceStatementItem> mStatementData;
    private List<DataFilter> mVisibleFields;
    private View mFooterLoadMore;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (NavigationActivity) getActivity();
    }

    @Override
    protected int getFragmentLayout() {
        // getActivity() is stored here because this runs inside onCreateView, before onViewCreated
        // uses mContext for the adapter and the footer.
        mContext = getActivity();
        return R.layout.bill_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initFilter();
        mStatementData = new ArrayList<>();

        // The adapter holds this same list instance, so populateInfo only has to mutate
        // mStatementData and call notifyDataSetChanged.
        mAdapter = new FinanceStatementAdapter(mContext, mStatementData);
        mListView.setAdapter(mAdapter);

        mDialogFragment = new FinanceFilterDialogFragment();
        mDialogFragment.setOnDialogClickListener(BillFragment.this);
        mVisibleFields = new ArrayList<>();
        // Order matters: applyVisibleFields reads indices 0 to 3 as the time, change, note and
        // balance columns. The dialog receives this same list object.
        mVisibleFields.add(new DataFilter("Thời gian", 0, true));
        mVisibleFields.add(new DataFilter("Thay đổi", 1, true));
        mVisibleFields.add(new DataFilter("Nội dung/ ghi chú", 2, true));
        mVisibleFields.add(new DataFilter("Dư nợ", 3, true));
        mDialogFragment.setVisibleFields(mVisibleFields);
        mDialogFragment.setTargetFragment(BillFragment.this, 100);

        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterLoadMore = layoutInflater.inflate(R.layout.load_more_footer, null);
        // Passing false for isSelectable keeps the footer from firing the item-click listener. The
        // footer's own click fetches mNextPage.
        mListView.addFooterView(mFooterLoadMore, null, false);
        mFooterLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBill();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the adapter's item id for the tapped row, and it is passed on to the
                // finance detail screen.
                BillFragment.this.showFinanceDetail(id);
            }
        });

        loadBill();
    }

    private void initFilter() {
        mEndDate = Calendar.getInstance().getTimeInMillis();
        // The default range is the last 728 days. The (long) cast makes the whole product long:
        // 86400 * 728 * 1000 = 62,899,200,000 ms, which would overflow an int.
        mStartDate = mEndDate - (long) 86400 * 728 * 1000;
        mIsSortNew = true;
        mTypeFilter = "";
        mNextPage = 1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_more, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_more:
                showFilterDialog();
                // Only menu_more is handled here. Other items return false so that other handlers
                // may take them.
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    private void showFilterDialog() {
        mDialogFragment.setArguments(createFilterBundle());
        mDialogFragment.show(getFragmentManager(), "filter_dialog");
    }

    private void loadBill() {
        UserInfo user = Utils.getUserToken(getActivity());
        // Without a stored user token, no request is sent and the list stays as it was.
        if (user == null) return;
        // Sort becomes "new" or "old" depending on mIsSortNew. The dates are divided by 1000, so
        // they reach Utils.formatDate as seconds.
        String sort = "new";
        if (!mIsSortNew) sort = "old";
        final int load = ++mLoadCount;
        RestfulService.getInstance().getRestfulApi().getMoneyList(
                user.getUserName(), user.getMobileToken(), mNextPage,
                Utils.formatDate(mStartDate / 1000), Utils.formatDate(mEndDate / 1000),
                mTypeFilter, sort)
                .enqueue(new DataCallback<FinanceStatementResponse>() {
                    @Override
                    public void onSuccess(FinanceStatementResponse response) {
                        // The response arrives asynchronously. isAdded skips it if the fragment
                        // was detached meanwhile, because getResources in populateInfo needs an
                        // attached fragment; an answer overtaken by a later load is skipped too.
                        if (isAdded() && load == mLoadCount) {
                            populateInfo(response);
                        }
                    }
                });
    }

    private void populateInfo(FinanceStatementResponse data) {
        Resources res = getResources();
        // A fresh load clears the old rows, refreshes both balances and passes the server's filter
        // options to the dialog.
        if (mNextPage <= 1) {
            mStatementData.clear();
            mTvCuoiKy.setText(res.getString(R.string.s_total_price_vnd,
                    Utils.formatMoney(data.getSoDuCuoiKy())));
            mTvDauKy.setText(res.getString(R.string.s_total_price_vnd,
                    Utils.formatMoney(data.getSoDuDauKy())));
            mDialogFragment.setDataFilter(data.getDataFilters());
        }
        mStatementData.addAll(data.getData());
        mAdapter.notifyDataSetChanged();

        if (mStatementData.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mEmptyTv.setVisibility(View.GONE);
        }

        // Example: page 1 returns nextPage 2, so the footer shows. Clicking it loads page 2, which
        // is appended. If that page returns 0, the footer is hidden, and INVISIBLE keeps its space
        // in the list.
        mNextPage = data.getNextPage();
        if (data.getNextPage() > 0) {
            mNextPage = data.getNextPage();
            mFooterLoadMore.setVisibility(View.VISIBLE);
        } else {
            mFooterLoadMore.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onDefaultClick() {
        Log.d("hiendaica", "default click");
    }

    @Override
    public void onApplyClick(Bundle bundle) {
        // Missing keys fall back to the current values, so a partial bundle changes only the
        // entries it contains.
        mStartDate = bundle.getLong(FinanceFilterDialogFragment.EXTRA_START_TIME, mStartDate);
        mEndDate = bundle.getLong(FinanceFilterDialogFragment.EXTRA_END_TIME, mEndDate);
        mIsSortNew = bundle.getBoolean(FinanceFilterDialogFragment.EXTRA_SORT_NEW, mIsSortNew);
        // Resetting the page to 1 makes populateInfo clear the list instead of appending.
        mNextPage = 1;
        mTypeFilter = bundle.getString(FinanceFilterDialogFragment.EXTRA_TYPE_FILTER, mTypeFilter);
        loadBill();
        applyVisibleFields();
    }

    /**
     * Writes the same keys that onApplyClick reads, giving the dialog the current filter as its
     * arguments.
     */
    private Bundle createFilterBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong(FinanceFilterDialogFragment.EXTRA_START_TIME, mStartDate);
        bundle.putLong(FinanceFilterDialogFragment.EXTRA_END_TIME, mEndDate);
        bundle.putBoolean(FinanceFilterDialogFragment.EXTRA_SORT_NEW, mIsSortNew);
        bundle.putString(FinanceFilterDialogFragment.EXTRA_TYPE_FILTER, mTypeFilter);

        return bundle;
    }

    private void applyVisibleFields() {
        // Each header TextView and the adapter rows follow the same flag, so headers and cells
        // stay aligned.
        mTvFieldTime.setVisibility(mVisibleFields.get(0).isState() ? View.VISIBLE : View.GONE);
        mTvFieldChange.setVisibility(mVisibleFields.get(1).isState() ? View.VISIBLE : View.GONE);
        mTvFieldNote.setVisibility(mVisibleFields.get(2).isState() ? View.VISIBLE : View.GONE);
        mTvFieldMoney.setVisibility(mVisibleFields.get(3).isState() ? View.VISIBLE : View.GONE);

        mAdapter.updateVisibleFields(mVisibleFields.get(0).isState(), mVisibleFields.get(1).isState(),
                mVisibleFields.get(2).isState(), mVisibleFields.get(3).isState());
    }

    /**
     * mActivity is cast in onCreate, so this needs a NavigationActivity host. The bundle asks
     * FragmentFinanceHome for tab 0 with the entry id.
     */
    public void showFinanceDetail(long id) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_home", false);
        bundle.putInt("extra_tab", 0);
        bundle.putLong("extra_id", id);
        mActivity.changeFragment("FragmentFinanceHome", bundle);
    }
}
