/*
 * Shows the signed-in user's saved products as an expandable list of Bookmark groups, fetched from
 * the REST service and narrowed by a filter dialog (date range, order and like checkboxes, new/old
 * sort). onViewCreated builds the adapter over mCartData, wires the filter dialog and starts the
 * first BookmarkLoading. Every reload (apply filter, delete, activity result 1) goes through
 * BookmarkLoading, which calls loadingBookmark to read the dialog state and enqueue the request.
 * The response callback refills mCartData in place, expands all groups and toggles the empty text.
 * The adapter calls back into deleteItem, updateCommentDialog, updateVote and showItemDetail,
 * which reuse the mUser set by the last load.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.hp.order.R;
import com.hp.order.model.Bookmark;
import com.hp.order.model.BookmarkItem;
import com.hp.order.model.DataFilter;
import com.hp.order.model.DataResponse;
import com.hp.order.model.DataState;
import com.hp.order.model.ListBookmarkResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.BookmarkAdapter;
import com.hp.order.view.adapter.MenuItemAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Receives list item clicks and long clicks, and through onClick the two date-picker buttons
 * inside the filter dialog.
 */
public class BookmarkFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    public static final String TAG = "BOOKMARK";
    public static final int LOAD_BOOKMARK = 1;
    MenuItem deleteMenu;
    /**
     * mListView and mEmptyTv are filled by BookmarkFragment$$ViewBinder, which is why they are
     * package-visible rather than private.
     */
    ExpandableListView mListView;
    TextView mEmptyTv;
    UserInfo mUser;
    ProgressDialog mDialog;
    private List<BookmarkItem> mData;
    private BookmarkAdapter mAdapter;
    /**
     * Backing list handed to BookmarkAdapter in onViewCreated; loads clear and refill this same
     * instance, so the adapter keeps seeing current data without being rebuilt.
     */
    private ArrayList<Bookmark> mCartData;
    private List<DataFilter> mDataFilters = new ArrayList<>();
    private NavigationActivity mActivity;
    private View mViewBookmarkFilter;
    private View mBtnApplyFilter;
    private View mBtnCancelFilter;
    private Dialog mDialogFilter;
    private List<DataState> mDataStatus;
    private MenuItemAdapter mMenuItemAdapter;
    private Context mContext;
    /**
     * Range bounds in epoch milliseconds; every use divides by 1000 before Utils.formatDate, both
     * for the labels and for the request parameters.
     */
    private long mStartDate, mEndDate;
    private TextView mStartDateTv, mEndDateTv;
    private SwitchCompat mSwtSort;
    private RadioButton mRbHasOrder;
    private TextView mTvSortNew, mTvSortOld;
    /**
     * Sort value sent to getBookmarkList: "new" while the switch is off, "old" while it is on.
     */
    private String mSort = "new";
    private boolean mIsSortNew;
    private boolean hasOrder = false;
    private boolean hasLike = false;
    /**
     * Calendar.getInstance starts from the current moment and only year, month and day are
     * replaced, so the stored value keeps today's clock time; picking day 5 at 14:30 gives 14:30
     * on day 5. DatePicker months are 0-based, matching Calendar.MONTH.
     */
    private DatePickerDialog.OnDateSetListener mStartDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            mStartDate = calendar.getTimeInMillis();
            mStartDateTv.setText(Utils.formatDate(mStartDate / 1000));
        }
    };
    /**
     * Mirrors the start listener; the resulting mEndDate also becomes the max date offered by the
     * start picker.
     */
    private DatePickerDialog.OnDateSetListener mEndDateListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            mEndDate = calendar.getTimeInMillis();
            mEndDateTv.setText(Utils.formatDate(mEndDate / 1000));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated passes mCartData to the adapter, so the adapter never
        // receives null.
        mData = new ArrayList<>();
        mCartData = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_advance_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onCreateOptionsMenu to run and add the filter menu item.
        setHasOptionsMenu(true);

        mActivity = (NavigationActivity) getActivity();
        mActivity.setActionBarTitle("Yêu thích");

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        mContext = getActivity();
        mAdapter = new BookmarkAdapter(mActivity, this, mCartData);
        // The options for the list are only attached when the binder found the view.
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            // Returning true consumes every group click, so groups can't be collapsed by tapping;
            // with expandGroup in loadingBookmark all groups stay open.
            mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }

        // The filter dialog is built once and kept, so checkbox, date and sort choices persist
        // between shows and are read from this view at each load.
        mViewBookmarkFilter = inflater.inflate(R.layout.dialog_menu_filter_bookmark, null);

        mDialogFilter = new Dialog(mActivity, R.style.AppTheme_Dialog);
        mDialogFilter.setContentView(mViewBookmarkFilter);
        mBtnApplyFilter = mViewBookmarkFilter.findViewById(R.id.btn_apply);
        mBtnCancelFilter = mViewBookmarkFilter.findViewById(R.id.btn_cancel);
        mBtnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a reload with the dialog's current state, then closes the dialog.
                new BookmarkLoading().execute(LOAD_BOOKMARK);
                mDialogFilter.dismiss();
            }
        });

        mBtnCancelFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogFilter.dismiss();
            }
        });

        mDataStatus = new ArrayList<>();
        mMenuItemAdapter = new MenuItemAdapter(getActivity(), mDataStatus);
        ImageButton datePickStart = (ImageButton) mDialogFilter.findViewById(R.id.ibtn_pick_date_start);
        ImageButton datePickEnd = (ImageButton) mDialogFilter.findViewById(R.id.ibtn_pick_date_end);
        datePickStart.setOnClickListener(this);
        datePickEnd.setOnClickListener(this);
        // Default range runs from a fixed start day up to the moment the view is created.
        mEndDate = System.currentTimeMillis();
        try {
            // If parsing fails mStartDate stays 0, and showDatePickerdialog then sets no minimum
            // date on the end picker.
            mStartDate = new SimpleDateFormat("dd-MM-yyyy").parse("01-01-2017").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mStartDateTv = (TextView) mDialogFilter.findViewById(R.id.tv_dialog_filter_start_date);
        mEndDateTv = (TextView) mDialogFilter.findViewById(R.id.tv_dialog_filter_end_date);
        mStartDateTv.setText(Utils.formatDate(mStartDate / 1000));
        mEndDateTv.setText(Utils.formatDate(mEndDate / 1000));

        mSwtSort = (SwitchCompat) mViewBookmarkFilter.findViewById(R.id.sw_sort);
        mTvSortNew = (TextView) mViewBookmarkFilter.findViewById(R.id.tv_sort_new);
        mTvSortOld = (TextView) mViewBookmarkFilter.findViewById(R.id.tv_sort_old);

        final Resources res = mActivity.getResources();
        // Tints the switch thumb and track with theme colors on API 16 and above only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSwtSort.getThumbDrawable().setColorFilter(res.getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            mSwtSort.getTrackDrawable().setColorFilter(res.getColor(R.color.colorLightPrimary), PorterDuff.Mode.MULTIPLY);
        }

        mSwtSort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means oldest first; the highlighted label follows the chosen direction.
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

        // Runs after the filter dialog is wired because loadingBookmark reads the checkboxes from
        // mViewBookmarkFilter.
        new BookmarkLoading().execute(LOAD_BOOKMARK);
    }





    @Override
    protected int getFragmentLayout() {
        return R.layout.bookmark_listview;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A long press shows the delete menu; returning false leaves the event unconsumed.
        chooseSelectMode(true);
        return false;
    }


    private void chooseSelectMode(boolean isSelectMode) {
        showDeleteMenu(isSelectMode);
    }

    public void showDeleteMenu(boolean visible) {
        if (deleteMenu != null)
            deleteMenu.setVisible(visible);
    }

    /**
     * Reads the login token and the filter state, then enqueues getBookmarkList; results arrive
     * later in onSuccess. This is also the only place mUser is assigned, so the item actions below
     * rely on a load having run first.
     */
    private void loadingBookmark() {
        mUser = Utils.getUserToken(mContext);

        // Checkbox states are read at load time, so unapplied changes in the dialog also affect
        // reloads started from delete or activity results.
        hasOrder = ((CheckBox) mViewBookmarkFilter.findViewById(R.id.cb_has_order)).isChecked();
        hasLike = ((CheckBox) mViewBookmarkFilter.findViewById(R.id.cb_has_like)).isChecked();
        RestfulService.getInstance().getRestfulApi()
                .getBookmarkList(mUser.getUserName(), mUser.getMobileToken(), Utils.formatDate(mStartDate / 1000), Utils.formatDate(mEndDate / 1000), hasOrder, hasLike, mSort)
                .enqueue(new DataCallback<ListBookmarkResponse>() {
                    @Override
                    public void onSuccess(ListBookmarkResponse response) {
                        // The views are unbound once the screen is destroyed, e.g. left by Back
                        // before the answer came.
                        if (mListView == null)
                            return;
                        // A response without items counts as an empty list, so the empty text
                        // shows and the adapter is told.
                        mCartData.clear();
                        ArrayList<Bookmark> list = response.getItems();
                        if (response.getItems() == null)
                            list = new ArrayList<>();

                        mCartData.addAll(list);
                        // Expands every group so all items show without tapping, since group
                        // clicks are swallowed.
                        for (int i = 0; i < mCartData.size(); i++)
                            mListView.expandGroup(i);

                        // Swaps between the empty text and the list depending on whether any group
                        // came back.
                        if (mCartData.size() == 0) {
                            mEmptyTv.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            mEmptyTv.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                });

    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the filter item is handled; any other item returns false without reaching super.
        if (id != R.id.menu_filter) return false;
        mDialogFilter.show();
        return super.onOptionsItemSelected(item);
    }

    public void deleteItem(final BookmarkItem bookmarkItem) {

        // Confirmation dialog; only the positive button deletes. On success the server message is
        // toasted and the whole list reloads instead of removing the row locally.
        new AlertDialog.Builder(getActivity())
                .setTitle("Xóa sản phẩm yêu thích")
                .setMessage("Bạn có chắc chắn muốn xóa không?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        RestfulService.getInstance().getRestfulApi()
                                .deleteBookmark(mUser.getUserName(), mUser.getMobileToken(), bookmarkItem.getId())
                                .enqueue(new DataCallback<DataResponse>() {
                                    @Override
                                    public void onSuccess(DataResponse response) {
                                        Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
                                        new BookmarkLoading().execute(LOAD_BOOKMARK);
                                    }
                                });
                    }
                })

                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Opens a note editor pre-filled with the item's current comment. Save sends the text only
     * when it is non-empty, so a note can't be cleared through here; empty input just closes the
     * dialog.
     */
    public void updateCommentDialog(BookmarkItem bookmarkItem) {

        final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bookmark_note_edit_dialog, null);
        final EditText commentEt = (EditText) view.findViewById(R.id.et_bookmark_edit_comment);
        commentEt.setText(bookmarkItem.getComment());
        Button cancelBtn = (Button) view.findViewById(R.id.btn_edit_dialog_cancel);
        Button saveBtn = (Button) view.findViewById(R.id.btn_edit_dialog_save);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = commentEt.getText().toString();
                if (!TextUtils.isEmpty(note))
                    updateComment(bookmarkItem, note);
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The local item's comment changes only after the server reports success, then the adapter
     * redraws.
     */
    public void updateComment(final BookmarkItem item, final String note) {
        RestfulService.getInstance().getRestfulApi()
                .updateBookmarkNote(mUser.getUserName(), mUser.getMobileToken(), item.getId(), note)
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        item.setComment(note);
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Sends the new vote; on success toasts the server message, stores the vote string as the
     * item's score and redraws.
     */
    public void updateVote(final BookmarkItem item, final String vote) {
        RestfulService.getInstance().getRestfulApi()
                .updateVoteBookmark(mUser.getUserName(), mUser.getMobileToken(), item.getId(), vote)
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
                        item.setScore(vote);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK triggers a full reload; other codes and results are
        // ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    new BookmarkLoading().execute(LOAD_BOOKMARK);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_pick_date_end:
                showDatePickerdialog(false);
                break;
            case R.id.ibtn_pick_date_start:
                showDatePickerdialog(true);
                break;
        }
    }

    /**
     * isStart picks which bound to edit, and the other bound limits the picker so start never
     * passes end; with end at today, the start picker can't go past today.
     */
    protected void showDatePickerdialog(boolean isStart) {
        DatePickerDialog datePickerDialog;
        final Calendar calendar = Calendar.getInstance();
        if (isStart) {
            calendar.setTimeInMillis(mStartDate);
            datePickerDialog = new DatePickerDialog(mContext, mStartDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (mEndDate > 0)
                datePickerDialog.getDatePicker().setMaxDate(mEndDate);
        } else {
            calendar.setTimeInMillis(mEndDate);
            datePickerDialog = new DatePickerDialog(mContext, mEndDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (mStartDate > 0)
                datePickerDialog.getDatePicker().setMinDate(mStartDate);
        }
        datePickerDialog.show();
    }

    /**
     * Opens the search fragment with the item's link passed under "extra_url".
     */
    public void showItemDetail(final BookmarkItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", item.getItemLink());
        mActivity.changeFragment(FragmentSearch.TAG, bundle);
    }

    /**
     * Wraps a bookmark load in the shared progress dialog; the request itself is started from
     * doInBackground through loadingBookmark.
     */
    class BookmarkLoading extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            // A new progress dialog is made only when none is showing, so overlapping loads share
            // one.
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = Utils.showDialog(mActivity);
                mDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // Only LOAD_BOOKMARK does anything; any other argument finishes without loading.
            if (params[0] == LOAD_BOOKMARK) {
                loadingBookmark();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
