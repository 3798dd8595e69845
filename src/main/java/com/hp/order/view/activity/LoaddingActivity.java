/*
 * Runs the sign-in and sign-up screen, and skips it when a saved mobile token exists by routing
 * straight to navigation and any notification target. onCreate first checks the network, then
 * either forwards and finishes or leaves the login form showing; loginNow and registerNow swap the
 * two forms. onLoginClick and registerAccount validate their form before sending a request. A
 * successful registration goes on to onRequestLogin with the same username and password, and a
 * successful login saves the user and opens navigation.
 */
package com.hp.order.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.hp.order.HPApplication;
import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.RegisterUser;
import com.hp.order.model.UserInfo;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.fragment.FragmentDetailComplain;
import com.hp.order.view.fragment.FragmentFinanceHome;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoaddingActivity extends AppCompatActivity {
    public static final String TAG = "LoadingActivity";
    public static final String TOKEN = "token";
    public static final String U_NAME = "username";
    public static final String U_CODE = "usercode";
    public static final String U_EXCHANGE = "exchange_rate";
    /**
     * mUserNameEdtx and mPasswordEdtx are found by id in onCreate and serve both the login form
     * and the register request.
     */
    EditText mUserNameEdtx;
    EditText mPasswordEdtx;
    // The following views are bound by LoaddingActivity$$ViewBinder
    EditText phoneNumberEt;
    EditText fullNameEt;
    EditText supportCodeEt;
    EditText mVerifyEt;

    ToggleButton reInputShowPassToggleBtn;
    ToggleButton showPassToggleBtn;

    Button mLoginBtn;
    /**
     * Only set when onCreate finds no network; stays null otherwise.
     */
    AlertDialog mConnectionDialog;
    private Context context;
    private Call<UserInfo> callLogin = null;
    ProgressBar mLoadingView;
    LinearLayout mRegisterView;
    LinearLayout mLoginView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadding);
        mUserNameEdtx = findViewById(R.id.et_username);
        mPasswordEdtx = findViewById(R.id.et_passwd);
        mLoadingView = findViewById(R.id.progress_loading);
        mRegisterView = findViewById(R.id.view_register);
        mLoginView = findViewById(R.id.view_login);
        // Must follow setContentView so the binder can find the ids in the loaded layout.
        ButterKnife.bind(this);

        // When offline, the dialog's button finishes the activity; the token check below still
        // runs meanwhile.
        boolean connected = Utils.isNetworkAvailable(this);

        if (!connected) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Không có kết nối mạng!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mConnectionDialog.dismiss();
                            finish();
                        }
                    });
            mConnectionDialog = builder.create();
            mConnectionDialog.show();
        } else {
            if (mConnectionDialog != null && mConnectionDialog.isShowing()) {
                mConnectionDialog.dismiss();
            }
        }

        Intent intent = getIntent();
        // A null result or an empty mobile token leaves the activity on the login form.
        UserInfo userToken = Utils.getUserToken(getApplicationContext());

        // The bundle carries the token and user name and, for type 1, the fragment name and id
        // handed to Utils.startCommonActivity.
        if (userToken != null && !TextUtils.isEmpty(userToken.getMobileToken())) {
            Bundle data = new Bundle();
            data.putString(TOKEN, userToken.getMobileToken());
            data.putString(U_NAME, userToken.getUserName());
            String id = intent.getStringExtra("id");
            String type = intent.getStringExtra("type");

            if (intent != null) {
                Intent navi = new Intent(this, NavigationActivity.class);
                startActivity(navi);
                // The "type" extra selects the target. "1" opens a complaint detail and "9" opens
                // the finance tab inside navigation. Any other non-null value opens the order whose
                // id is the numeric "id"; a missing or non-numeric id opens only navigation.
                if (type != null && type.equals("1")) {
                    data.putString("extra_fragment", FragmentDetailComplain.class.getSimpleName());
                    data.putString("id", id);
                    Utils.startCommonActivity(this, FragmentDetailComplain.class.getSimpleName(), data);
                } else if (type != null && type.equals("9")) {
                    Intent financeIntent = new Intent(this, NavigationActivity.class);
                    financeIntent.putExtra("type", "notification");
                    financeIntent.putExtra("tag", FragmentFinanceHome.class.getSimpleName());
                    startActivityForResult(financeIntent, 1);
                } else if (type != null && id != null && id.matches("\\d+")) {
                    Intent orderIntent = new Intent(this, OrderDetailActivity.class);
                    long orderId = Long.valueOf(id);
                    orderIntent.putExtra("id", orderId);
                    startActivityForResult(orderIntent, 1);
                }
                // This activity finishes whenever a token exists, whether or not a notification
                // target was given, and closes the offline dialog it may have shown.
                if (mConnectionDialog != null) mConnectionDialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Called through the binder's listener on R.id.btn_login; nothing is sent unless both fields
     * hold non-blank text.
     */
    public void onLoginClick() {
        Log.d("debuglog", "login clicked");
        if (isValidateForm()) {
            onRequestLogin(mUserNameEdtx.getText().toString(), mPasswordEdtx.getText().toString());
        }
    }

    /**
     * Only one of the two forms is visible at a time; registerNow is the reverse of this.
     */
    public void loginNow() {
        mLoginView.setVisibility(View.VISIBLE);
        mRegisterView.setVisibility(View.GONE);
    }

    public void registerNow() {
        mLoginView.setVisibility(View.GONE);
        mRegisterView.setVisibility(View.VISIBLE);
    }

    /**
     * When checked, removing the transformation shows the password as plain text; when unchecked,
     * a fresh PasswordTransformationMethod masks it again.
     */
    public  void showPassword() {
        if (showPassToggleBtn.isChecked()) {
            mPasswordEdtx.setTransformationMethod(null);
        } else {
            mPasswordEdtx.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
    public void onShowReinputPass() {
        if (reInputShowPassToggleBtn.isChecked()) {
            mVerifyEt.setTransformationMethod(null);
        } else {
            mVerifyEt.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Registration reuses the username and password typed in mUserNameEdtx and mPasswordEdtx, so
     * on success onRequestLogin can sign in with the same values without a second entry.
     */
    public void registerAccount() {
        Log.d("debuglog ", " register account clicked");
        if (isValidateRegisterForm()) {
            RegisterUser registerUser = new RegisterUser();
            registerUser.setmUserName(mUserNameEdtx.getText().toString());
            registerUser.setmFullName(fullNameEt.getText().toString());
            registerUser.setmPassword(mPasswordEdtx.getText().toString());
            registerUser.setmPhoneNumber(phoneNumberEt.getText().toString());
            registerUser.setmVerify(mVerifyEt.getText().toString());
            registerUser.setmUserSupport(supportCodeEt.getText().toString());
            // Retrofit runs these callbacks on Android's main thread, so they can show toasts and
            // touch views directly.
            HPApplication.get(this).getHoichanService().registerUser(registerUser).enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // response.body() is null for non-2xx responses; the registration then failed.
                    Log.d("debuglog", response.message() + response.body());
                    DataResponse dataResponse = response.body();
                    // A status of 0 is handled as a refusal and its message is shown; when there
                    // is no body, a fixed failure text is shown instead.
                    if (dataResponse == null || dataResponse.getStatus() == 0) {
                        Toast.makeText(LoaddingActivity.this, dataResponse == null ? "Đăng ký thất bại"
                                : dataResponse.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // login
                        onRequestLogin(mUserNameEdtx.getText().toString(), mPasswordEdtx.getText().toString());
                    }
                }

                // Network errors and unparseable replies end here, and the form stays filled for
                // another try.
                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    Log.d("debuglog", t.toString());
                    Toast.makeText(LoaddingActivity.this, "Failed to register " + t.toString(), Toast.LENGTH_LONG).show();
                }
            });


        }
    }

    /**
     * Shows the progress bar, then sends the credentials together with the device's Firebase
     * instance token; each callback hides the bar again. callLogin holds the latest call.
     */
    private void onRequestLogin(String userName, String passwd) {
        mLoadingView.setVisibility(View.VISIBLE);
        String token = FirebaseInstanceId.getInstance().getToken();
        callLogin = RestfulService.getInstance().getRestfulApi().login(userName, passwd, token);
        callLogin.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                UserInfo tokenResponse= response.body();

                // The outer body carries the status and message, and the nested user carries the
                // mobile token. Both come from the same body, which is null for non-2xx replies.
                UserInfo userToken = tokenResponse == null ? null : tokenResponse.getUser();
                // Status 0 is checked first, so the server message is shown even when a user is
                // nested. Example: a body with status 0 shows its message. A body with status 1
                // and a user holding a mobile token saves that user and opens navigation. A null
                // body, or a user without a token, reaches the generic failure.
                if (tokenResponse != null && tokenResponse.getStatus() == 0) {
                    Toast.makeText(LoaddingActivity.this, tokenResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else if (userToken != null && userToken.getMobileToken() != null) {
                    Utils.saveUserInfo(getApplicationContext(), userToken);
                    Intent intent = new Intent(LoaddingActivity.this, NavigationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString(TOKEN, userToken.getMobileToken());
                    bundle.putString(U_NAME, userToken.getUserName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    // REQUEST FAILED
                    Utils.showMessage(getApplication(), "Login failed");
                }
                // Runs after every branch, including after finish, so no branch leaves the bar
                // visible.
                mLoadingView.setVisibility(View.INVISIBLE);
            }

            // Only the throwable's text is shown; nothing is saved and the activity stays open.
            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                mLoadingView.setVisibility(View.INVISIBLE);
                Utils.showMessage(LoaddingActivity.this, t.toString());
                Log.d(TAG, " debuglog login failed " + t.toString());
            }
        });
    }

    /**
     * Both fields are trimmed before the length test, so whitespace-only input counts as empty.
     * The username is checked first, and only its message shows when both are empty.
     */
    public boolean isValidateForm() {
        if (mUserNameEdtx.getText().toString().trim().length() <= 0) {
            Utils.showMessage(this, getString(R.string.vui_long_nhap_tai_khoan));
            return false;
        }

        if (mPasswordEdtx.getText().toString().trim().length() <= 0) {
            Utils.showMessage(this, getString(R.string.vui_long_nhap_mk));
            return false;
        }

        return true;
    }

    /**
     * Requires a non-blank username, password, confirmation and full name; the phone number and
     * support code may be empty. One combined message covers any missing field, and the password
     * and confirmation are checked only for being non-blank.
     */
    public boolean isValidateRegisterForm() {

        if (mUserNameEdtx.getText().toString().trim().length() > 0
                && mPasswordEdtx.getText().toString().trim().length() > 0
                && mVerifyEt.getText().toString().trim().length() > 0 && fullNameEt.getText().toString().trim().length() > 0) {
            return true;
        }
        Utils.showMessage(this, "Những trường có * là bắt buộc");
        return false;
    }
}
