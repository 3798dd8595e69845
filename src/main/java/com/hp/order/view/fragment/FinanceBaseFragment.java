/*
 * Base for finance screens that inflates the subclass layout, binds its views with ButterKnife,
 * adds a help menu and offers start and end date pickers. onCreateView keeps the context and
 * inflater, onViewCreated binds views and enables the menu, and onDestroy unbinds them. The two
 * pickers share one Calendar and limit each other through mStartDate and mEndDate, where 0 means
 * not yet chosen.
 */
package com.hp.order.view.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;

import java.util.Calendar;

public abstract class FinanceBaseFragment extends Fragment {
    /**
     * Set in onCreateView and used as the picker dialogs' context, so showDatePickerdialog must
     * not run before the view is created.
     */
    private Context mContext;
    public View view;
    protected LayoutInflater mInflater;
    private DatePickerDialog mDatePickerDialog;
    private Calendar mCalendar;
    protected long mStartDate;
    protected long mEndDate;
    protected TextView mStartDateTv;
    protected TextView mEndDateTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(getFragmentLayout(), container, false);
        mInflater = inflater;
        return view;
    }

    protected abstract int getFragmentLayout();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews(view);
        setHasOptionsMenu(true); // implement onCreateOptionsMenu below
        setMenuVisibility(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Every selected item shows the subclass's help dialog, not only menu_help, and the superclass
     * still decides the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showHelpDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void injectViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setMenuVisibility(false);
        Log.d("devtag", " gone menu ");
    }

    protected abstract void showHelpDialog();

    /**
     * Both pickers open on today's date, and each call builds a new dialog. The start picker can't
     * go past a chosen end date, and the end picker can't go before a chosen start date. For
     * example, with mStartDate set and mEndDate still 0, only the end picker is limited.
     */
    protected void showDatePickerdialog(boolean startDate) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        if (startDate) {
            mDatePickerDialog = new DatePickerDialog(mContext, mStartDateListener, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (mEndDate > 0) {
                mDatePickerDialog.getDatePicker().setMaxDate(mEndDate);
            }
        } else {
            mDatePickerDialog = new DatePickerDialog(mContext, mEndDateListener, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            if (mStartDate > 0) {
                mDatePickerDialog.getDatePicker().setMinDate(mStartDate);
            }
        }
        mDatePickerDialog.show();
    }

    // The picker's month is zero-based; it is shown one-based
    private DatePickerDialog.OnDateSetListener mStartDateListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mStartDateTv.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            // The calendar is created lazily and shared with the end listener. Only year, month
            // and day are set, so the time of day in both stored millisecond values stays as it
            // was when the calendar was created.
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mStartDate = mCalendar.getTimeInMillis();
            mStartDateTv.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
        }
    };

    private DatePickerDialog.OnDateSetListener mEndDateListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            if (mCalendar == null) {
                mCalendar = Calendar.getInstance();
            }
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // mStartDateTv and mEndDateTv are never assigned in this class, so a subclass must set
            // them before a date is picked, or these listeners throw NullPointerException.
            mEndDateTv.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            mEndDate = mCalendar.getTimeInMillis();
        }
    };
}
