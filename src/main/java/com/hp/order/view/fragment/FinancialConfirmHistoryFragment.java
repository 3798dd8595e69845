/*
 * Shows a paged history of finance confirmations from a REST endpoint, filtered by date range and
 * sort order, with the type filter always sent as an empty string. initFilter sets the defaults,
 * loadData sends them with mNextPage, and populateInfo appends rows, toggles the empty text and
 * load-more footer and stores the next page. The filter dialog opens from the options menu with
 * the current filter and reports back through onApplyClick, which resets paging and reloads.
 */
package com.hp.order.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.FinanceHistoryItem;
import com.hp.order.model.FinanceHistoryResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.adapter.FinancialListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinancialConfirmHistoryFragment extends BaseFragment implements FinanceFilterDialogFragment.DialogClickListener {
	private Context mContext;
	private ListView mListView;
	/**
	 * Assigned by FinancialConfirmHistoryFragment$$ViewBinder, which is why it is not private.
	 */
	TextView mEmptyTv;
	private FinancialListAdapter mAdapter;
	private List<FinanceHistoryItem> mHistoryData;
	private FinanceFilterDialogFragment mDialogFragment;
	
	private int mNextPage = 1;
	private long mStartDate;
	private long mEndDate;
	private boolean mIsSortNew;
	private View mFooterLoadMore;
	
	@Override
	protected int getFragmentLayout() {
		// mContext is set here and read in onViewCreated for the footer inflater, so that
		// inflation depends on this method having run first.
		mContext = getActivity();
		return R.layout.financial_confirm_his_fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setHasOptionsMenu(true);
		
		initFilter();
		
		mHistoryData = new ArrayList<FinanceHistoryItem>();
		mListView = (ListView) view.findViewById(R.id.lv_confirm_list);
		mAdapter = new FinancialListAdapter(getActivity(), mHistoryData);
		mListView.setAdapter(mAdapter);
		
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterLoadMore = inflater.inflate(R.layout.load_more_footer, null);
		mListView.addFooterView(mFooterLoadMore, null, false);
		mFooterLoadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		
		mDialogFragment = new FinanceFilterDialogFragment();
		// Request code 101 makes the dialog show its guide text and hide the visible-fields list.
		mDialogFragment.setTargetFragment(this, 101);
		mDialogFragment.setOnDialogClickListener(this);
		
		loadData();
	}
	
	private void initFilter() {
		mEndDate = Calendar.getInstance().getTimeInMillis();
		// Same 728-day default window as the transaction history: 62,899,200,000 ms before now, a
		// long because of the 1000L factor.
		mStartDate = mEndDate - (728 * 24 * 60 * 60 * 1000L);
		mIsSortNew = true;
		mNextPage = 1;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_more, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.menu_more) {
			// Other menu items are left to other handlers.
			return false;
		}
		
		showFilterDialog();
		
		return super.onOptionsItemSelected(item);
	}
	
	private void showFilterDialog() {
		mDialogFragment.setArguments(createFilterBundle());
		mDialogFragment.show(getFragmentManager(), "filter_dialog");
	}
	
	private void loadData() {
		UserInfo userInfo = Utils.getUserToken(getActivity());
		if (userInfo == null) {
			return;
		}
		// Sort order goes to the server as "new" or "old", dates as seconds through
		// Utils.formatDate; a missing user skips the request.
		String sortType = mIsSortNew ? "new" : "old";
		RestfulService.getInstance().getRestfulApi()
				.getFinanceHistory(userInfo.getUserName(),
						userInfo.getMobileToken(), mNextPage,
						Utils.formatDate(mStartDate/1000),
						Utils.formatDate(mEndDate/1000),
						"",
						sortType)
				.enqueue(new DataCallback<FinanceHistoryResponse>() {

					@Override
					public void onSuccess(FinanceHistoryResponse result) {
						// Skips the view update when the reply arrives after the fragment is
						// detached.
						if (isAdded()) {
							populateInfo(result);
						}
					}
				});

	}

	private void populateInfo(FinanceHistoryResponse result) {
		// The dialog's type list is never filled here, so its filter list stays empty.
		if (mNextPage <= 1) {
			mHistoryData.clear();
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

		// A next page above 0 shows the footer for another request; 0 or less hides it while
		// keeping its space.
		mNextPage = result.getNextPage();
		if (result.getNextPage() > 0) {
			mNextPage = result.getNextPage();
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
		// Page 1 makes the next populateInfo replace the rows; missing keys keep the current
		// values.
		mNextPage = 1;
		
		loadData();
	}

	private Bundle createFilterBundle() {
		// No type key is added, so the dialog's fillData reads an empty type.
		Bundle bundle = new Bundle();
		bundle.putLong(FinanceFilterDialogFragment.EXTRA_START_TIME, mStartDate);
		bundle.putLong(FinanceFilterDialogFragment.EXTRA_END_TIME, mEndDate);
		bundle.putBoolean(FinanceFilterDialogFragment.EXTRA_SORT_NEW, mIsSortNew);
		
		return bundle;
	}
}
