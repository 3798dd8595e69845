/*
 * Runs a money top-up form that either creates a new refill request or edits an existing one,
 * chosen by the "id" argument: zero or absent means a new record, a positive value means load and
 * edit that record. onViewCreated sets up the date label, payment-method listener, bank spinner
 * and money formatter, then calls loadFinanceDetail, which defaults to cash or fetches the record
 * and hands it to fillData. The submit button's onClick validates the fields and builds a
 * MoneyRefill, then sends it through insertMoney or updateMoney. Both show a loading overlay that
 * closes on the server reply or after three seconds, and a reply with status 1 navigates to the
 * finance screen.
 */
package com.hp.order.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.FinanceDetailResponse;
import com.hp.order.model.FinanceItemDetail;
import com.hp.order.model.MoneyRefill;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TopupFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "TopupFragment";
    // Views below are bound by TopupFragment$$ViewBinder
    TextView mTimeTv;
    RadioGroup mPaymentMethod;
    LinearLayout mCashCodeView;
    LinearLayout mBankCredit;
    Spinner bankSpinner;
    EditText mFullNameEt;
    EditText mMoneyEt;
    EditText mCommentEt;
    RadioButton mCashRb;
    RadioButton mCreditRb;
    EditText mCashCodeEt;
    Button mBtnTopup;
    TextView mTvNote;
    AVLoadingIndicatorView mLoadingView;
    private Context mContext;
    /**
     * Request type codes sent to the server; fillData reads type 2 as credit and treats any other
     * value as cash.
     */
    private static final int TYPE_CASH = 1;
    private static final int TYPE_CREDIT = 2;
    /**
     * Parallel arrays: the spinner shows bankList and onClick sends the bankListId entry at the
     * same position, so both must keep the same length and order.
     */
    private String[] bankList = {"MB Bank", "Techcombank"};
    private String[] bankListId = {"4", "2"};
    private NavigationActivity mActivity;
    private Dialog mHelpDialog;
    private Timer mHideLoadingTimer;
    /**
     * Record being edited; values of zero or less mean a new record, and insertMoney versus
     * updateMoney is chosen on this.
     */
    private long mId = 0;


    @Override
    protected int getFragmentLayout() {
        setHasOptionsMenu(true);
        return R.layout.topup_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The timer must exist before any click, because showLoading schedules the auto-close on
        // it.
        mHideLoadingTimer = new Timer();
        mActivity = (NavigationActivity) getActivity();
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String currentDateTimeString = sdf.format(System.currentTimeMillis());
        // The bound views are used from here on, so they must already be set when
        // super.onViewCreated returns.
        mTimeTv.setText(currentDateTimeString);
        mPaymentMethod.setOnCheckedChangeListener(this);
        bankSpinner.setAdapter(new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_dropdown_item, bankList));
        mMoneyEt.addTextChangedListener(onTextChangedListener());
        // Get id
        Bundle arguments = getArguments();
        // Reset before reading arguments so that a missing bundle leaves the form in new-record
        // mode.
        mId = 0;
        if (arguments != null) {
            mId = arguments.getLong("id");
        }
        loadFinanceDetail();
    }

    public void onClick() {
        MoneyRefill moneyRefill = new MoneyRefill();
        if (isValidateData()) {
            showLoading();
            moneyRefill.setFullName(mFullNameEt.getText().toString());
            moneyRefill.setMoney(mMoneyEt.getText().toString());
            moneyRefill.setComment(mCommentEt.getText().toString());
            if (mCashRb.isChecked()) {
                moneyRefill.setMoneyCode(mCashCodeEt.getText().toString());
                moneyRefill.setType(TYPE_CASH);
            } else {
                moneyRefill.setType(TYPE_CREDIT);
            }
            // For this ArrayAdapter the item id equals the position, so position 0 sends bank id
            // "4" and position 1 sends "2"; the bank is sent for cash requests too.
            int selectedId = (int) bankSpinner.getSelectedItemId();
            moneyRefill.setBank(bankListId[selectedId]);

            // Example: mId 0 inserts a new request, while mId 15 (from the arguments) updates
            // record 15.
            if (mId <= 0) {
                insertMoney(moneyRefill);
            } else {
                updateMoney(moneyRefill);
            }
        } else {
            Toast.makeText(mContext, "Bạn cần nhập đủ các thông tin bắt buộc", Toast.LENGTH_SHORT).show();
        }
    }

    private void insertMoney(MoneyRefill moneyRefill) {
        UserInfo info = Utils.getUserToken(getActivity());
        // The user name and mobile token from the stored user info go with every request; only the
        // success path is handled here.
        RestfulService.getInstance().getRestfulApi().insertMoney(info.getUserName(), info.getMobileToken(), moneyRefill).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse data) {
                closeLoading();
                Toast.makeText(mContext, data.getMessage(), Toast.LENGTH_SHORT).show();
                // The server message is always shown, but only status 1 leaves the form; on other
                // statuses the user stays and can correct the input.
                if (data.getStatus() == 1) {
                    redirectToFinanceTransaction();
                }
            }
        });
    }

    private boolean isValidateData() {
        // Both payment methods require name and money; cash also requires the cash code.
        if (mCashRb.isChecked()) {
            if (mCashCodeEt.getText().toString().isEmpty()) {
                return false;
            }
        }
        if (mFullNameEt.getText().toString().isEmpty()) {
            return false;
        }
        if (mMoneyEt.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                showHelpDialog();
                // Only the help item is consumed locally before delegating; every other item
                // returns false so other handlers can take it.
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    private void showHelpDialog() {
        // The dialog is built once and cached, so later menu taps show the same instance.
        if (mHelpDialog == null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Hướng dẫn");
            alertDialogBuilder.setMessage(Html.fromHtml(getActivity().getString(R.string.topup_guide)));
            alertDialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });

            mHelpDialog = alertDialogBuilder.create();
        }
        mHelpDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Toggles which sub-form is visible and swaps the note text; also fires when fillData or
        // loadFinanceDetail check a radio button in code.
        if (checkedId == R.id.rb_cash) {
            mCashCodeView.setVisibility(View.VISIBLE);
            mBankCredit.setVisibility(View.GONE);
            mTvNote.setText(getResources().getString(R.string.tv_ghi_chu_giao_dich_tien_mat));
        } else {
            mBankCredit.setVisibility(View.VISIBLE);
            mCashCodeView.setVisibility(View.GONE);
            mTvNote.setText(getResources().getString(R.string.tv_ghi_chu_chuyen_khoan));
        }
    }

    private void loadFinanceDetail() {
        if (mId <= 0) {
            // Checking cash here triggers onCheckedChanged, which reveals the cash-code section
            // for a new request.
            mCashRb.setChecked(true);
            return;
        }
        UserInfo info = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi().getFinanceDetail(info.getUserName(), info.getMobileToken(), mId).enqueue(new DataCallback<FinanceDetailResponse>() {
            @Override
            public void onSuccess(FinanceDetailResponse data) {
                // A screen closed meanwhile has its views unbound.
                if (isAdded()) fillData(data.getData());
            }
        });
    }

    /**
     * Copies a fetched record into the form, then locks or unlocks it according to its temp
     * status.
     */
    private void fillData(FinanceItemDetail data) {
        mFullNameEt.setText(data.getFullName());
        if (data.getType() == TYPE_CREDIT) {
            // setChecked already fires onCheckedChanged, which sets the same note text; the
            // explicit setText keeps the note right even when the button was already checked.
            mCreditRb.setChecked(true);
            mTvNote.setText(getResources().getString(R.string.tv_ghi_chu_chuyen_khoan));
        } else {
            mCashRb.setChecked(true);
            mTvNote.setText(getResources().getString(R.string.tv_ghi_chu_giao_dich_tien_mat));
        }
        mCashCodeEt.setText(data.getMoneyCode());
        mMoneyEt.setText(data.getMoney());
        mCommentEt.setText(data.getComment());
        int bankIndex = data.getBank();
        Log.d(TAG, "hiendaica select tab " + String.valueOf(bankIndex));
        // The numeric bank id is matched as a string against bankListId; for example bank 2
        // becomes "2", found at index 1, which selects the second spinner entry.
        if (bankIndex > 0) {
            List<String> bankListIdArray = Arrays.asList(bankListId);
            int position = bankListIdArray.indexOf(String.valueOf(bankIndex));
            Log.d(TAG, "hiendaica select tab " + String.valueOf(position));
            bankSpinner.setSelection(position);
        }
        mTimeTv.setText(Utils.formatDateYearTime(data.getTime()));
        mBtnTopup.setText("Lưu");

        // A nonzero temp status makes the form read-only, including the save button; zero keeps it
        // editable.
        if (data.getTempStatus() != 0) {
            changeViewDetailMode(false);
        } else {
            changeViewDetailMode(true);
        }


    }

    /**
     * Passing true enables every input and the save button; false disables them all together.
     */
    private void changeViewDetailMode(boolean enabled) {
        mFullNameEt.setEnabled(enabled);
        mPaymentMethod.setEnabled(enabled);
        mCommentEt.setEnabled(enabled);
        mMoneyEt.setEnabled(enabled);
        mCashCodeEt.setEnabled(enabled);
        mBtnTopup.setEnabled(enabled);
        bankSpinner.setEnabled(enabled);
    }

    private void updateMoney(MoneyRefill moneyRefill) {
        // Without a positive id there is no record to update, so nothing is sent and the overlay
        // is left to its timer.
        if (mId <= 0) {
            return;
        }
        UserInfo info = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi().updateMoney(info.getUserName(), info.getMobileToken(), mId, moneyRefill)
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse data) {
                        closeLoading();
                        Toast.makeText(mContext, data.getMessage(), Toast.LENGTH_SHORT).show();
                        if (data.getStatus() == 1) {
                            redirectToFinanceTransaction();
                        }
                    }
                });
    }

    /**
     * Opens the finance home fragment on tab 1, with the extra_home flag set to false.
     */
    public void redirectToFinanceTransaction() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_home", false);
        bundle.putInt("extra_tab", 1);
        mActivity.changeFragment("FragmentFinanceHome", bundle);
    }

    private void closeLoading() {
        // Re-enables the view field that showLoading disabled; the overlay is hidden only when it
        // was bound.
        view.setEnabled(true);
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        view.setEnabled(false);
        if (mLoadingView != null) {
            mLoadingView.show();
            mLoadingView.setVisibility(View.VISIBLE);
            // The Handler belongs to the calling thread, the main thread for a click, so
            // closeLoading runs there rather than on the Timer's background thread.
            final Handler handler = new Handler();
            mHideLoadingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            closeLoading();
                        }
                    });
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroyView() {
        // Each view gets its own timer in onViewCreated; this one stops with its view.
        mHideLoadingTimer.cancel();
        super.onDestroyView();
    }

    private TextWatcher onTextChangedListener() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Removing the watcher first stops the setText below from calling afterTextChanged
                // again and looping.
                mMoneyEt.removeTextChangedListener(this);

                try {
                    String userInput = s.toString();
                    // Commas from the previous format are stripped before parsing; typing an 8
                    // after "1,234,567" gives "12345678", which is written back as "12,345,678".
                    if (userInput.contains(",")) {
                        userInput = userInput.replaceAll(",", "");
                    }
                    // An empty field or any non-digit text throws here, and the catch leaves the
                    // text unchanged.
                    Long longval = Long.parseLong(userInput);

                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    //setting text after format to EditText
                    mMoneyEt.setText(formattedString);
                    // Moves the cursor to the end, since replacing the text would otherwise move
                    // it.
                    mMoneyEt.setSelection(mMoneyEt.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                // Reattached on every path, including after a parse failure, so formatting keeps
                // working for later edits.
                mMoneyEt.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
    }
}
