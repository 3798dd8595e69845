/*
 * Shows a paged list of finance transactions fetched from a REST endpoint, filtered by date range,
 * transaction type and sort order. Filter state lives in fields set by initFilter and replaced by
 * onApplyClick; loadData sends it with mNextPage, and populateInfo appends the reply, toggles the
 * empty text and load-more footer, and stores the next page number. One
 * FinanceFilterDialogFragment is created per view, opened from the options menu with the current
 * filter as arguments, and reports back through the DialogClickListener methods.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.FinanceHistoryTransactionItem;
import com.hp.order.model.FinanceHistoryTransactionResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.FinanceTransactionAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinanceTransactionHisFragment extends BaseFragment implements FinanceFilterDialogFragment.DialogClickListener {
	FinanceTransactionAdapter mAdapter;
	ListView mListView;
	/**
	 * Assigned by FinanceTransactionHisFragment$$ViewBinder, which is why it is not private.
	 */
	TextView mEmptyTv;
	private NavigationActivity mActivity;
	/**
	 * Page to request next; 1 is the first page, and populateInfo replaces it with the server's
	 * next page, where 0 or less means no more pages.
	 */
	private int mNextPage = 1;
	private List<FinanceHistoryTransactionItem> mHistoryData;
	private long mStartDate;
	private long mEndDate;
	private boolean mIsSortNew;
	private String mTypeFilter;
	private View mFooterLoadMore;
	private FinanceFilterDialogFragment mDialogFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (NavigationActivity) getActivity();
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.finance_transaction_fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setHasOptionsMenu(true);
		
		initFilter();
		
		mHistoryData = new ArrayList<FinanceHistoryTransactionItem>();
		
		// Request code 102 matches neither optional panel in the dialog, so it shows only dates,
		// sort order and types. The same instance is reused, keeping the type list handed to it
		// from first-page replies.
		mDialogFragment = new FinanceFilterDialogFragment();
		mDialogFragment.setOnDialogClickListener(this);
		mDialogFragment.setTargetFragment(this, 102);
		
		mListView = (ListView) view.findViewById(R.id.lv_finance_transaction);
		mAdapter = new FinanceTransactionAdapter(mActivity, mHistoryData);
		mListView.setAdapter(mAdapter);
		
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mFooterLoadMore = inflater.inflate(R.layout.load_more_footer, null);
		// Added as not selectable, so item clicks come only from rows; clicking the footer fetches
		// the page in mNextPage.
		mListView.addFooterView(mFooterLoadMore, null, false);
		/**
		 * Xử lý khi click vào nút load more
		 */
		mFooterLoadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		/**
		 * Xử lý khi click vào từng item trong danh sách giao dịch tài chính
		 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showFinanceDetail(id);
			}
		});
		
		loadData();
	}
	
	private void initFilter() {
		mEndDate = Calendar.getInstance().getTimeInMillis();
		// 728 days back from now: 728*24*60*60 is 62,899,200, which fits an int, and the 1000L
		// factor makes the product a long of 62,899,200,000 ms instead of overflowing int.
		mStartDate = mEndDate - (728 * 24 * 60 * 60 * 1000L);
		mIsSortNew = true;
		mTypeFilter = "";
		mNextPage = 1;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_more, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other items return false so other handlers can take them.
		if (item.getItemId() != R.id.menu_more) {
			return false;
		}
		
		showFilterDialog();
		
		return super.onOptionsItemSelected(item);
	}

	private void showFilterDialog() {
		// Arguments are replaced on each opening so the dialog shows the filter currently in
		// force.
		mDialogFragment.setArguments(createFilterBundle());
		mDialogFragment.show(getFragmentManager(), "filter_dialog");
	}
	
	private void loadData() {
		// Without a stored user no request is made and the list stays as it is; dates go out as
		// seconds formatted by Utils.formatDate.
		UserInfo userInfo = Utils.getUserToken(getActivity());
		if (userInfo == null) {
			return;
		}
		String sortType = mIsSortNew ? "new" : "old";
		RestfulService.getInstance().getRestfulApi()
				.getFinanceTransactionHistory(userInfo.getUserName(),
						userInfo.getMobileToken(), mNextPage,
						Utils.formatDate(mStartDate / 1000),
						Utils.formatDate(mEndDate / 1000),
						mTypeFilter, sortType)
				.enqueue(new DataCallback<FinanceHistoryTransactionResponse>() {

					@Override
					public void onSuccess(FinanceHistoryTransactionResponse result) {
						// The reply may arrive after the fragment is detached; isAdded skips the
						// view update then.
						if (isAdded()) {
							populateInfo(result);
						}
					}
				});
	}

	private void populateInfo(FinanceHistoryTransactionResponse result) {
		// Page 1 or less means a fresh query, so old rows are dropped and the dialog gets the type
		// list from this reply; later pages only append.
		if (mNextPage <= 1) {
			mHistoryData.clear();
			mDialogFragment.setDataFilter(result.getDataFilters());
		}

		mHistoryData.addAll(result.getData());

		mAdapter.notifyDataSetChanged();

		if (mHistoryData.size() == 0) {
			mEmptyTv.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mEmptyTv.setVisibility(View.GONE);
		}

		// A reply with next page 3 stores 3 and shows the footer; a reply with 0 hides it, keeping
		// its space because it is INVISIBLE rather than GONE.
		mNextPage = result.getNextPage();
		if (result.getNextPage() > 0) {
			mFooterLoadMore.setVisibility(View.VISIBLE);
		} else {
			mFooterLoadMore.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDefaultClick() {
		// do nothing
	}

	@Override
	public void onApplyClick(Bundle bundle) {
		mStartDate = bundle.getLong(FinanceFilterDialogFragment.EXTRA_START_TIME, mStartDate);
		mEndDate = bundle.getLong(FinanceFilterDialogFragment.EXTRA_END_TIME, mEndDate);
		mIsSortNew = bundle.getBoolean(FinanceFilterDialogFragment.EXTRA_SORT_NEW, mIsSortNew);
		// Resetting to page 1 makes populateInfo clear the list instead of appending; missing keys
		// keep the current values.
		mNextPage = 1;
		mTypeFilter = bundle.getString(FinanceFilterDialogFragment.EXTRA_TYPE_FILTER, mTypeFilter);
		
		loadData();
	}
	
	private Bundle createFilterBundle() {
		Bundle bundle = new Bundle();
		bundle.putLong(FinanceFilterDialogFragment.EXTRA_START_TIME, mStartDate);
		bundle.putLong(FinanceFilterDialogFragment.EXTRA_END_TIME, mEndDate);
		bundle.putBoolean(FinanceFilterDialogFragment.EXTRA_SORT_NEW, mIsSortNew);
		bundle.putString(FinanceFilterDialogFragment.EXTRA_TYPE_FILTER, mTypeFilter);
		
		return bundle;
	}
	
	/**
	 * Switches the activity to the finance home fragment with the row id reported by the adapter
	 * for the clicked row.
	 */
	public void showFinanceDetail(long financeId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_home", false);
		bundle.putInt("extra_tab", 0);
		bundle.putLong("extra_id", financeId);
		
		mActivity.changeFragment("FragmentFinanceHome", bundle);
	}
}
