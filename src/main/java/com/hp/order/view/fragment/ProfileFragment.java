/*
 * Shows the signed-in user's profile, lets the user edit and save it, switches to a
 * change-password panel, and uploads a new avatar picked from the gallery. onViewCreated reads the
 * stored user token, starts the province and profile requests, and puts the screen in read-only
 * mode. The profile answer is kept in mUserProfile, which later steps read for the saved province,
 * district and birthday. The province and district lists sit in step with their spinners'
 * positions, and choosing a province loads its districts. Any options-menu item enters edit mode;
 * saving sends the form and reloads, while cancel only reloads.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hp.order.HPApplication;
import com.hp.order.R;
import com.hp.order.model.DataResponse;
import com.hp.order.model.MessageInfo;
import com.hp.order.model.Province;
import com.hp.order.model.UserInfo;
import com.hp.order.model.UserProfile;
import com.hp.order.model.UserProfileResponse;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class registers itself as the birthday dialog's date listener; the province spinner gets its
 * own inline listener in loadingProvinces.
 */
public class ProfileFragment extends BaseFragment implements
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {
    public static final String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Holds the user name and mobile token that each profile, district and password request sends.
     * It is set in onViewCreated, and these calls need it set first.
     */
    private UserInfo mUser;
    /**
     * Position i in a spinner maps to element i of its list, because each adapter is built from
     * the list in the same order. Each response replaces the list as a whole.
     */
    List<Province> mProvinceList;
    List<Province> mDistrictList;
    ArrayAdapter mProvinceAdapter;
    ArrayAdapter mDistrictAdapter;

    /**
     * Starts as an empty object, so setEditMode and pickDate can read saved ids and the birthday
     * before the first profile answer arrives.
     */
    private UserProfile mUserProfile = new UserProfile();

    @Override
    protected int getFragmentLayout() {
        return R.layout.profile_fragment;
    }

    @Bind(R.id.tv_profile_money) TextView mMoneyTv;
    @Bind(R.id.imv_profile_avatar) ImageView mImgAvatar;
    @Bind(R.id.tv_profile_uname) TextView mUserNametv;
    @Bind(R.id.tv_profile_rank) TextView mShopRank;
    @Bind(R.id.et_profile_name) EditText mFullName;
    @Bind(R.id.tv_gender) TextView mGenderTv;
    @Bind(R.id.et_profile_phone1) EditText mFone1;
    @Bind(R.id.et_profile_phone2) EditText mFone2;
    @Bind(R.id.et_addr) EditText mAddr;
    @Bind(R.id.tv_city) TextView mCityTv;
    @Bind(R.id.tv_district) TextView mDistrictTv;
    @Bind(R.id.tv_profile_birthday)TextView mBirthDay;
    @Bind(R.id.rg_sex)RadioGroup genderGroup;
    @Bind(R.id.rb_female)RadioButton mFemale;
    @Bind(R.id.rb_male)RadioButton mMale;
    @Bind(R.id.btn_profile_save)Button mSaveBtn;
    @Bind(R.id.imv_profile_pick_date)ImageView mPickDate;
    @Bind(R.id.view_change_pass)LinearLayout mChangePassView;
    @Bind(R.id.view_profile_nav_buttons)LinearLayout mNavBtnView;
    @Bind(R.id.view_profile_view)TableLayout mProfileView;
    @Bind(R.id.btn_pass_save)Button mSavePass;
    @Bind(R.id.btn_profile_info)Button mInfoBtn;
    @Bind(R.id.btn_profile_change_pass)Button mChangePass;
    @Bind(R.id.et_current_pass)EditText mCurrentPass;
    @Bind(R.id.et_new_pass)EditText mNewPass;
    @Bind(R.id.et_new_pass_confirm)EditText mConfirmPass;
    @Bind(R.id.spinner_city)Spinner city;
    @Bind(R.id.spinner_district)Spinner districtSpinner;

    @Bind(R.id.tv_current_pass_error)TextView currentPassErrorTv;
    @Bind(R.id.tv_confirm_pass_error)TextView confirmPassErrorTv;
    @Bind(R.id.tv_new_pass_error)TextView newPassErrorTv;
    @Bind(R.id.view_bottom_buttons) LinearLayout mBottomButtons;
    /**
     * Birthday in seconds since the epoch, not milliseconds. populateProfile sets it to the saved
     * value; pickDate and onDateSet change it.
     */
    private long mSelectedBirthday;

    /**
     * Set to the host activity in onViewCreated and used for toasts, the date dialog, adapters and
     * the content resolver.
     */
    private Context mContext;

    /**
     * Null until onCreateOptionsMenu runs. showProfileInfo checks for null because onViewCreated
     * calls it, and the menu may not exist yet at that point.
     */
    MenuItem edit;

    /**
     * Builds a fresh UserProfile from the form and sends it. Province and district are sent as ids
     * looked up by spinner position, or the saved ids while a spinner has no selection. On an
     * accepted save the profile is reloaded and the screen returns to read-only mode; a refusal
     * or a network failure is shown as a toast and leaves the form as it is. Answers that arrive
     * after the screen has closed are dropped.
     */
    @OnClick(R.id.btn_profile_save)
    public void saveProfile() {
        UserProfile profile = new UserProfile();
        String name = mFullName.getText().toString();
        profile.setFullName(name);
        // Female is sent as 1 and anything else as 0, the same rule populateProfile uses when it
        // checks a radio button.
        int gender = mFemale.isChecked() ? 1 : 0;
        profile.setGender(gender);
        String addr = mAddr.getText().toString();
        profile.setAddress(addr);
        // These are spinner positions, not ids. For example, position 2 is turned into
        // mProvinceList.get(2).getId() below.
        int provinceId = city.getSelectedItemPosition();
        int districtId = districtSpinner.getSelectedItemPosition();
        // A spinner with nothing selected (its list failed or is still loading) keeps the saved id.
        profile.setDistrict(districtId < 0 ? mUserProfile.getDistrict() : mDistrictList.get(districtId).getId());
        profile.setProvince(provinceId < 0 ? mUserProfile.getProvince() : mProvinceList.get(provinceId).getId());
        String phone = mFone1.getText().toString();
        profile.setPhone(phone);
        // The birthday is sent in seconds: the saved value, or the date last picked in the dialog.
        profile.setBirthday(mSelectedBirthday);
        RestfulService.getInstance()
                .getRestfulApi().
                editProfile(mUser.getUserName(), mUser.getMobileToken(), profile)
                .enqueue(new Callback<DataResponse>() {
                    @Override
                    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                        // Once the fragment is detached, its views are unbound, so touching them
                        // here would throw.
                        if (!isAdded()) return;
                        // Only a body with status 0 or below counts as refused. Any other answer,
                        // including one without a body, goes on to reload.
                        if (response.body() != null && response.body().getStatus() <= 0) {
                            Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The form is refilled from the server rather than kept as typed, so what
                        // is shown after saving is what the server stored.
                        loadingProfile();
                        edit.setVisible(true);
                        setEditMode(false);
                    }

                    @Override
                    public void onFailure(Call<DataResponse> call, Throwable t) {
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }

    @OnClick(R.id.imv_profile_pick_date)
    public void pickDate() {
        // Each time the dialog opens, it starts from the saved birthday, which drops any date
        // picked earlier but not saved.
        mSelectedBirthday = mUserProfile.getBirthday();
        Calendar c = Calendar.getInstance();
        // birthday is stored in seconds
        c.setTimeInMillis(mSelectedBirthday * 1000);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(mContext, this,
                year, month, day);
        dialog.show();
    }

    @OnClick(R.id.btn_profile_info)
    public void showProfileInfo() {
        // The two panel buttons act as tabs: the active one is tinted with the primary colour and
        // the other with light grey.
        mInfoBtn.getBackground().setColorFilter(ContextCompat.
                getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mChangePass.getBackground().setColorFilter(ContextCompat.
                getColor(mContext, R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        mChangePassView.setVisibility(View.GONE);
        mProfileView.setVisibility(View.VISIBLE);
        if (edit != null)
        edit.setVisible(true);
    }

    @OnClick(R.id.btn_profile_cancel)
    public void cancelEdit() {
        setEditMode(false);
        edit.setVisible(true);
        loadingProfile();
    }

    /**
     * Request body for a password change. The serialized names set the JSON keys old_pass,
     * password and verify_password.
     */
    public static class ChangePassData {
        @SerializedName("old_pass")
        @Expose
        String oldPass;
        @SerializedName("password")
        @Expose
        String newPass;
        @SerializedName("verify_password")
        @Expose
        String confirmPass;

        public String getOldPass() {
            return oldPass;
        }

        public void setOldPass(String oldPass) {
            this.oldPass = oldPass;
        }

        public String getNewPass() {
            return newPass;
        }

        public void setNewPass(String newPass) {
            this.newPass = newPass;
        }

        public String getConfirmPass() {
            return confirmPass;
        }

        public void setConfirmPass(String confirmPass) {
            this.confirmPass = confirmPass;
        }

        @Override
        public String toString() {
            return "old " + oldPass + " new " + newPass + " confirm" + confirmPass;
        }
    }

    @OnClick(R.id.btn_pass_save)
    public void savePass() {
        // Nothing is sent unless all three password fields are non-empty.
        if (validatePass()) {
            ChangePassData data = new ChangePassData();
            data.setOldPass(mCurrentPass.getText().toString());
            data.setNewPass(mNewPass.getText().toString());
            data.setConfirmPass(mConfirmPass.getText().toString());
            Log.d(TAG, "tuananh change pass user name " + mUser.getUserName());
            HPApplication.get(mContext).
                    getHoichanService().changePass(mUser.getUserName(), mUser.getMobileToken(), data).
                    enqueue(new Callback<MessageInfo>() {
                        @Override
                        public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                            Log.d(TAG, " response " + response.code());
                            // The check uses the HTTP reason phrase rather than the body. Any
                            // other outcome is only logged, and nothing is shown to the user.
                            if (response.message().equals("OK"))
                                Toast.makeText(mContext, "Change pass success! ", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<MessageInfo> call, Throwable t) {
                            Log.d(TAG, "failed " + t);
                        }
                    });
        }
    }

    /**
     * Returns true when every field is filled. It only ever shows error labels
     * and never hides them, so a label stays visible after its field is corrected.
     */
    private boolean validatePass() {
        boolean valid = true;
        if (mCurrentPass.getText().toString().isEmpty()) {
            currentPassErrorTv.setVisibility(View.VISIBLE);
            valid = false;
        }
        if (mNewPass.getText().toString().isEmpty()) {
            newPassErrorTv.setVisibility(View.VISIBLE);
            valid = false;
        }
        if (mConfirmPass.getText().toString().isEmpty()) {
            confirmPassErrorTv.setVisibility(View.VISIBLE);
            valid = false;
        }
        return valid;
    }

    @OnClick(R.id.btn_profile_change_pass)
    public void changePass() {
        mInfoBtn.getBackground().setColorFilter(ContextCompat.
                getColor(mContext, R.color.light_grey), PorterDuff.Mode.SRC_ATOP);
        mChangePass.getBackground().setColorFilter(ContextCompat.
                getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        mChangePassView.setVisibility(View.VISIBLE);
        mProfileView.setVisibility(View.GONE);
        mBottomButtons.setVisibility(View.GONE);
        edit.setVisible(false);
        setEditMode(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any request starts, because their callbacks use it for toasts and adapters.
        mContext = getActivity();
        ((NavigationActivity) getActivity()).setActionBarTitle("Thông tin cá nhân");
        // The lists start empty, so that selectSpinnerItemByValue and the spinners can read them
        // before any response arrives.
        mProvinceList = new ArrayList<>();
        mDistrictList = new ArrayList<>();
        mUser = Utils.getUserToken(getActivity());
        // The two requests run at the same time, and nothing orders their answers.
        loadingProvinces();
        loadingProfile();
        setHasOptionsMenu(true);
        // setEditMode tries to select the saved province here, but the province list is still
        // empty at this point, so it only logs.
        setEditMode(false);
        showProfileInfo();
        // A tap on the avatar opens the gallery, and the result comes back through
        // onActivityResult.
        mImgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChooseImage();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.profile_menu, menu);
        // Keeps the edit item so the other methods can show or hide it as the mode changes.
        edit = menu.findItem(R.id.menu_edit);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void loadingProfile() {
        // Only the success path is handled here. The answer replaces mUserProfile and then fills
        // the views.
        RestfulService.getInstance().getRestfulApi()
                .getUserInfo(mUser.getUserName(), mUser.getMobileToken())
                .enqueue(new DataCallback<UserProfileResponse>() {
                    @Override
                    public void onSuccess(UserProfileResponse restResponse) {
                        if (!isAdded()) return;
                        UserProfile profile = restResponse.getUser();
                        mUserProfile = profile;
                        populateProfile(profile);
                    }
                });

    }

    /**
     * Fetches the districts of one province, replaces mDistrictList with them, rebuilds the
     * district spinner, and selects the saved district if it appears in the new list. A failed
     * request keeps the old list and adapter.
     */
    private void loadDistrict(int provinceId) {
        HPApplication.get(mContext).getHoichanService().getDistricts(provinceId).enqueue(new Callback<Province>() {
            @Override
            public void onResponse(Call<Province> call, Response<Province> response) {
                if (response.body() != null && isAdded()) {
                    mDistrictList = response.body().getDistricts();
                    String[] districtList = new String[mDistrictList.size()];
                    for (int i = 0; i < mDistrictList.size(); i++) {
                        // Html.fromHtml turns markup and entities in the names into plain text
                        // before they are shown.
                        districtList[i] = Html.fromHtml(mDistrictList.get(i).getName()).toString();
                    }
                    mDistrictAdapter = new ArrayAdapter<>(mContext, R.layout.combobox_layout,
                            districtList);
                    districtSpinner.setAdapter(mDistrictAdapter);
                    // The saved district is looked up by id. For example, with districts [3,8] and
                    // a saved id of 8, position 1 is selected.
                    selectSpinnerItemByValue(mUserProfile.getDistrict(), false);
                }
            }

            @Override
            public void onFailure(Call<Province> call, Throwable t) {

            }
        });

    }

    private void loadingProvinces() {
        HPApplication.get(mContext).getHoichanService().getProvinces().enqueue(new Callback<Province>() {
            @Override
            public void onResponse(Call<Province> call, Response<Province> response) {
                // An error status has no body; the province list then stays empty.
                if (response.body() == null || !isAdded()) return;
                mProvinceList = response.body().getProvinces();
                // This array has one name per province, in the same order, so spinner positions
                // stay valid indexes into mProvinceList.
                String[] list = new String[mProvinceList.size()];
                for (int i = 0; i < mProvinceList.size(); i++) {
                    list[i] = Html.fromHtml(mProvinceList.get(i).getName()).toString();
                }
                mProvinceAdapter = new ArrayAdapter<>(mContext,
                        R.layout.combobox_layout, list);
                city.setAdapter(mProvinceAdapter);
                // A spinner whose adapter is not empty selects position 0 and reports it, so the
                // first province's districts load until setEditMode selects the saved province.
                city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each province selection starts a new district request. If replies arrive
                        // out of order, the last one to arrive decides the district list.
                        int selectedId = mProvinceList.get(position).getId();
                        loadDistrict(selectedId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<Province> call, Throwable t) {
                Log.d(TAG, t.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setEditMode(true);
        edit.setVisible(false);
        mChangePassView.setVisibility(View.GONE);
        mProfileView.setVisibility(View.VISIBLE);
        return super.onOptionsItemSelected(item);
    }

    private void populateProfile(UserProfile profile) {
        // A response without a user leaves the form and mSelectedBirthday as they were.
        if (profile == null) {
            return;
        }
        mUserNametv.setText(profile.getUserName());
        mFullName.setText(profile.getFullName());
        mFone1.setText(profile.getPhone());
        if (profile.getGender() == 0) {
            // Both buttons belong to one RadioGroup, so checking one unchecks the other.
            mMale.setChecked(true);
        } else {
            mFemale.setChecked(true);
        }
        // Resets the working birthday to the saved one, so a date picked but not saved is dropped
        // on reload.
        mSelectedBirthday = profile.getBirthday();
        mBirthDay.setText(Utils.formatDate(profile.getBirthday()));
        mCityTv.setText(Html.fromHtml(profile.getProvinceName()));
        mDistrictTv.setText(Html.fromHtml(profile.getDistrictName()));

        // The label follows the same rule as the radio buttons: gender 0 gets the first label and
        // any other value gets the second.
        mGenderTv.setText(profile.getGender() == 0 ? "Nam" : " Nữ");

        // The amount is formatted first and then placed into a string resource that adds the
        // currency text.
        mMoneyTv.setText(getResources().getString(R.string.s_total_price_vnd, Utils.formatMoney(profile.getMoney())));
        mShopRank.setText(profile.getShopRank());
        mAddr.setText(profile.getAddress());
        ImageLoaderManager.showImage(profile.getImage_url(), mImgAvatar);
    }

    /**
     * Swaps read-only widgets and editable widgets in pairs: text views for spinners, the gender
     * label for the radio group, and the nav buttons for the bottom buttons.
     */
    public void setEditMode(boolean edit) {
        mFullName.setEnabled(edit);
        mFone1.setEnabled(edit);
        mFone2.setEnabled(edit);
        mAddr.setEnabled(edit);
        mCityTv.setVisibility(edit ? View.GONE : View.VISIBLE);
        mDistrictTv.setVisibility(edit ? View.GONE : View.VISIBLE);
        city.setVisibility(edit ? View.VISIBLE : View.GONE);
        districtSpinner.setVisibility(edit ? View.VISIBLE : View.GONE);
        mNavBtnView.setVisibility(edit ? View.GONE : View.VISIBLE);
        mGenderTv.setVisibility(edit ? View.GONE : View.VISIBLE);
        genderGroup.setVisibility(edit ? View.VISIBLE : View.GONE);
        mBottomButtons.setVisibility(edit ? View.VISIBLE : View.GONE);
        mPickDate.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Selecting the saved province changes the spinner position when it differs, which starts
        // a district request; that response then selects the saved district.
        selectSpinnerItemByValue(mUserProfile.getProvince(), true);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // The calendar keeps the current time of day, so the stored value is the picked date at
        // the local clock time.
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthOfYear);
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Milliseconds are turned into seconds. For example, 1000000000000 ms is stored as
        // 1000000000.
        mSelectedBirthday = c.getTimeInMillis() / 1000;
        mBirthDay.setText(Utils.formatDate(mSelectedBirthday));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        districtSpinner.setEnabled(false);
        loadDistrict(mProvinceList.get(position).getId());
        districtSpinner.setEnabled(true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Does a linear search by id and selects the first match. When nothing matches, the selection
     * stays as it is and only a log line is written.
     */
    private void selectSpinnerItemByValue(int value, boolean isCity) {
        Spinner spinner;
        List<Province> items;
        if (isCity) {
            spinner = city;
            items = mProvinceList;
        } else {
            spinner = districtSpinner;
            items = mDistrictList;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == value) {
                spinner.setSelection(i);
                return;
            }
        }
        Log.d(TAG, "Lan: " + Integer.toString(value));
    }

    private void uploadImage(final Uri imageUri) {
        // Reads the stored token again instead of using mUser, and sends the file as the multipart
        // field named image.
        final UserInfo userInfo = Utils.getUserToken(mContext);
        File file = new File(Utils.getPath(mContext, imageUri));
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        RestfulService.getInstance().getRestfulApi().uploadAvatar(userInfo.getUserName(), userInfo.getMobileToken(), body).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_LONG).show();
                // The avatar is shown from the local picked image only after the server accepts
                // it. The host activity then reloads its own profile.
                addImageView(imageUri);
                if (mContext instanceof NavigationActivity) {
                    ((NavigationActivity) mContext).loadingProfile();
                }
            }
        });
    }

    private void addImageView(Uri data) {
        // The stream is closed by try-with-resources. If reading fails, the old avatar stays in
        // place.
        try (InputStream in = mContext.getContentResolver().openInputStream(data)) {
            Bitmap thumbnail = BitmapFactory.decodeStream(in);
            mImgAvatar.setImageBitmap(thumbnail);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadChooseImage() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        // Request code 0 is ignored in onActivityResult, which checks only the result code.
        startActivityForResult(photoPickerIntent, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK uploads. A cancelled pick is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Uri imageUri = data.getData();
                uploadImage(imageUri);
                break;
        }

    }
}
