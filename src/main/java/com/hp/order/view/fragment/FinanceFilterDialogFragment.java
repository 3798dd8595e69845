/*
 * Presents a filter dialog for finance lists with a start and end date, a newest-first radio
 * choice and a list of filter types, plus an optional visible-fields list and guide text. The host
 * fills the lists through setDataFilter and setVisibleFields, passes current values as arguments,
 * and sets a target request code that decides which optional panels show. onCreateView finds the
 * views, onViewCreated builds adapters around the shared lists, and fillData then loads the
 * arguments into fields and labels. Date picks update the fields through two listeners, and Apply
 * packs the fields into a Bundle with the same keys and hands it to the DialogClickListener before
 * dismissing.
 */
package com.hp.order.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hp.order.R;
import com.hp.order.model.DataFilter;
import com.hp.order.utils.Utils;
import com.hp.order.view.adapter.FinanceDataFilterAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinanceFilterDialogFragment extends DialogFragment implements View.OnClickListener {
	
	/**
	 * Bundle keys shared by the arguments read in fillData and the result built in createBundle,
	 * so a host sends and receives filter values under one set of names.
	 */
	public static String EXTRA_START_TIME = "start_time";
	public static String EXTRA_END_TIME = "end_time";
	public static String EXTRA_SORT_NEW = "sort_new";
	public static String EXTRA_TYPE_FILTER = "type_filter";
	
	private ListView mFilterFields;
	private ListView mLvVisibleFields;
	private View mViewVisibleFields;
	private TextView mTvGuide;
	private View mViewGuide;
	private Button mDefaultBtn;
	private Button mApplyBtn;
	private RadioButton mRbNewOrder;
	private TextView mStartDateTv;
	private TextView mEndDateTv;
	private FinanceDataFilterAdapter mDataFilterAdapter;
	private FinanceDataFilterAdapter mVisibleFieldsAdapter;
	/**
	 * Owned by the dialog and never replaced, only cleared and refilled, so the adapters built in
	 * onViewCreated always point at the current contents.
	 */
	private List<DataFilter> mDataFilters = new ArrayList<>();
	private List<DataFilter> mVisibleFields = new ArrayList<>();
	
	private Context mContext;
	private DialogClickListener callback;
	
	/**
	 * Epoch milliseconds; a value of 0 or less leaves the opposite date picker without a bound.
	 */
	private long mStartDate;
	private long mEndDate;
	private boolean mIsSortNew;
	
	/**
	 * Receiver for the two buttons; the dialog dismisses itself after calling either method, and
	 * it still dismisses when no listener is set.
	 */
	public interface DialogClickListener {
		void onDefaultClick();
		void onApplyClick(Bundle bundle);
	}
	
	/**
	 * Calendar.getInstance starts at the current moment, so only the date changes and the time of
	 * day of the pick is kept; picking 5 March at 14:30 stores 5 March 14:30 local time. The label
	 * is given seconds, hence the division by 1000.
	 */
	private DatePickerDialog.OnDateSetListener mStartDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			mStartDate = calendar.getTimeInMillis();
			mStartDateTv.setText(Utils.formatDate(mStartDate/1000));
		}
	};
	
	/**
	 * Same as the start listener but for the end field; the value stored here becomes the max date
	 * of the start picker.
	 */
	private DatePickerDialog.OnDateSetListener mEndDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month, int day) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			mEndDate = calendar.getTimeInMillis();
			mEndDateTv.setText(Utils.formatDate(mEndDate/1000));
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so the title bar is dropped
		// before inflation.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.finance_filter_dialog_fragment, container);
		
		// The hosting activity, kept for the adapters and date pickers created later.
		mContext = getActivity();
		
		v.findViewById(R.id.ibtn_dialog_filter_pick_date_start).setOnClickListener(this);
		v.findViewById(R.id.ibtn_dialog_filter_pick_date_end).setOnClickListener(this);
		
		mStartDateTv = (TextView) v.findViewById(R.id.tv_dialog_filter_start_date);
		mEndDateTv = (TextView) v.findViewById(R.id.tv_dialog_filter_end_date);
		mRbNewOrder = (RadioButton) v.findViewById(R.id.rb_dialog_filter_newest);
		mFilterFields = (ListView) v.findViewById(R.id.lv_filter_field_list);
		mLvVisibleFields = (ListView) v.findViewById(R.id.lv_visible_fields);
		mViewVisibleFields = v.findViewById(R.id.view_visible_fields);
		mViewGuide = v.findViewById(R.id.view_guide);
		mTvGuide = (TextView) v.findViewById(R.id.tv_guide);
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapters wrap the shared lists, not copies, so data given to setDataFilter before
		// the view existed shows up here without a refresh.
		mDataFilterAdapter = new FinanceDataFilterAdapter(mContext, mDataFilters);
		mVisibleFieldsAdapter = new FinanceDataFilterAdapter(mContext, mVisibleFields);
		mFilterFields.setAdapter(mDataFilterAdapter);
		mLvVisibleFields.setAdapter(mVisibleFieldsAdapter);
		
		mDefaultBtn = (Button) view.findViewById(R.id.btn_dialog_filter_default);
		mApplyBtn = (Button) view.findViewById(R.id.btn_dialog_filter_apply);
		mDefaultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onDefaultClick();
				}
				dismiss();
			}
		});
		mApplyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onApplyClick(createBundle());
				}
				dismiss();
			}
		});
		
		// The target request code picks the optional panels: 100 shows the visible-fields list,
		// 101 shows the guide text rendered from HTML, and any other code, such as 102, hides
		// both.
		if (getTargetRequestCode() != 100) {
			mViewVisibleFields.setVisibility(View.GONE);
		} else {
			mViewVisibleFields.setVisibility(View.VISIBLE);
		}
		
		if (getTargetRequestCode() == 101) {
			mViewGuide.setVisibility(View.VISIBLE);
			mTvGuide.setText(Html.fromHtml(getResources().getString(R.string.lich_su_chot_guide)));
		} else {
			mViewGuide.setVisibility(View.GONE);
		}
		
		// Runs last because it calls into mDataFilterAdapter, which exists only after the lines
		// above.
		fillData();
	}
	
	/**
	 * A null list leaves the filter list empty; the refresh is skipped before the view exists,
	 * since onViewCreated reads the list when it builds the adapter.
	 */
	public void setDataFilter(List<DataFilter> dataList) {
		mDataFilters.clear();
		if (dataList != null) {
			mDataFilters.addAll(dataList);
		}
		if (mDataFilterAdapter != null) {
			mDataFilterAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike setDataFilter there is no null check, so dataList must not be null.
	 */
	public void setVisibleFields(List<DataFilter> dataList) {
		mVisibleFields.clear();
		mVisibleFields.addAll(dataList);
		if (mVisibleFieldsAdapter != null) {
			mVisibleFieldsAdapter.notifyDataSetChanged();
		}
	}
	
	private void fillData() {
		// Missing keys fall back to the current field values, except sort order, which defaults to
		// newest first; the arguments are reread every time the view is created.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mStartDate = bundle.getLong(EXTRA_START_TIME, mStartDate);
			mEndDate = bundle.getLong(EXTRA_END_TIME, mEndDate);
			mIsSortNew = bundle.getBoolean(EXTRA_SORT_NEW, true);
			String type = bundle.getString(EXTRA_TYPE_FILTER, "");
			mDataFilterAdapter.setSelected(type);
		}
		
		mStartDateTv.setText(Utils.formatDate(mStartDate/1000));
		mEndDateTv.setText(Utils.formatDate(mEndDate/1000));
		
		if (mIsSortNew) {
			mRbNewOrder.setChecked(mIsSortNew);
		}
		// Attached after the initial check, so from here on mIsSortNew follows the user's taps.
		mRbNewOrder.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mIsSortNew = isChecked;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// getDialog is null when the fragment is used without a dialog, hence the check; otherwise
		// the window spans the screen width and is as tall as its content.
		Dialog dialog = getDialog();
		if (dialog != null) {
			int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
			int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setLayout(dialogWidth, dialogHeight);
		}
	}
	
	/**
	 * Needs an existing dialog, since getDialog returns null before one is created.
	 */
	public void setTitle(String title) {
		getDialog().setTitle(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_dialog_filter_pick_date_start: {
			showDatePickerdialog(true);
			break;
		}
		case R.id.ibtn_dialog_filter_pick_date_end: {
			showDatePickerdialog(false);
			break;
		}
		default: break;
		}
	}
	
	/**
	 * Opens a picker at the stored date. The start picker cannot pass mEndDate and the end picker
	 * cannot go before mStartDate, so with start 1 May and end 10 May the start picker stops at 10
	 * May.
	 */
	protected void showDatePickerdialog(boolean isStartDate) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog;
		if (isStartDate) {
			calendar.setTimeInMillis(mStartDate);
			dialog = new DatePickerDialog(mContext, mStartDateListener, 
					calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH), 
					calendar.get(Calendar.DAY_OF_MONTH));
			if (mEndDate > 0) {
				dialog.getDatePicker().setMaxDate(mEndDate);
			}
			
		} else {
			calendar.setTimeInMillis(mEndDate);
			dialog = new DatePickerDialog(mContext, mEndDateListener, 
					calendar.get(Calendar.YEAR), 
					calendar.get(Calendar.MONTH), 
					calendar.get(Calendar.DAY_OF_MONTH));
			if (mStartDate > 0) {
				dialog.getDatePicker().setMinDate(mStartDate);
			}
		}
		
		dialog.show();
	}
	
	/**
	 * Keys match the arguments, so a host can feed this Bundle back as the next arguments; the
	 * type is whatever the filter adapter reports as selected.
	 */
	private Bundle createBundle() {
		Bundle bundle = new Bundle();
		bundle.putLong(EXTRA_START_TIME, mStartDate);
		bundle.putLong(EXTRA_END_TIME, mEndDate);
		bundle.putBoolean(EXTRA_SORT_NEW, mIsSortNew);
		bundle.putString(EXTRA_TYPE_FILTER, mDataFilterAdapter.getSelected());
		
		return bundle;
	}
	
	public void setOnDialogClickListener(DialogClickListener listener) {
		callback = listener;
	}
	
}
