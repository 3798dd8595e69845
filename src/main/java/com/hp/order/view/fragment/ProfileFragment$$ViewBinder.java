/*
 * Binds a ProfileFragment to its inflated layout with ButterKnife. bind looks up each view by
 * resource id in the source, casts it to the type of the matching fragment field and stores it
 * there. It also attaches click listeners that forward taps to the fragment's handler methods.
 * unbind sets the same fields back to null, so the fragment stops holding views once its layout is
 * gone. bind must run before fragment code reads any of these fields, and no code may touch them
 * after unbind.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hp.order.R;

/**
 * T is bounded to ProfileFragment so this class can assign the fragment's package-visible fields
 * and call its click handlers directly.
 */
public class ProfileFragment$$ViewBinder<T extends com.hp.order.view.fragment.ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each lookup overwrites it, so the
    // listener calls below must follow the lookup they belong to.
    View view;
    // findRequiredView fails with this description when the id is not in the source layout, so a
    // layout that lacks any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tv_profile_money, "field 'mMoneyTv'");
    // castView converts the found view to the field's declared type, and a type mismatch fails
    // with the same field description.
    target.mMoneyTv = finder.castView(view, R.id.tv_profile_money, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.imv_profile_avatar, "field 'mImgAvatar'");
    target.mImgAvatar = finder.castView(view, R.id.imv_profile_avatar, "field 'mImgAvatar'");
    view = finder.findRequiredView(source, R.id.tv_profile_uname, "field 'mUserNametv'");
    target.mUserNametv = finder.castView(view, R.id.tv_profile_uname, "field 'mUserNametv'");
    view = finder.findRequiredView(source, R.id.tv_profile_rank, "field 'mShopRank'");
    target.mShopRank = finder.castView(view, R.id.tv_profile_rank, "field 'mShopRank'");
    view = finder.findRequiredView(source, R.id.et_profile_name, "field 'mFullName'");
    target.mFullName = finder.castView(view, R.id.et_profile_name, "field 'mFullName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'mGenderTv'");
    target.mGenderTv = finder.castView(view, R.id.tv_gender, "field 'mGenderTv'");
    view = finder.findRequiredView(source, R.id.et_profile_phone1, "field 'mFone1'");
    target.mFone1 = finder.castView(view, R.id.et_profile_phone1, "field 'mFone1'");
    view = finder.findRequiredView(source, R.id.et_profile_phone2, "field 'mFone2'");
    target.mFone2 = finder.castView(view, R.id.et_profile_phone2, "field 'mFone2'");
    view = finder.findRequiredView(source, R.id.et_addr, "field 'mAddr'");
    target.mAddr = finder.castView(view, R.id.et_addr, "field 'mAddr'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mCityTv'");
    target.mCityTv = finder.castView(view, R.id.tv_city, "field 'mCityTv'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'mDistrictTv'");
    target.mDistrictTv = finder.castView(view, R.id.tv_district, "field 'mDistrictTv'");
    view = finder.findRequiredView(source, R.id.tv_profile_birthday, "field 'mBirthDay'");
    target.mBirthDay = finder.castView(view, R.id.tv_profile_birthday, "field 'mBirthDay'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'genderGroup'");
    target.genderGroup = finder.castView(view, R.id.rg_sex, "field 'genderGroup'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'mFemale'");
    target.mFemale = finder.castView(view, R.id.rb_female, "field 'mFemale'");
    view = finder.findRequiredView(source, R.id.rb_male, "field 'mMale'");
    target.mMale = finder.castView(view, R.id.rb_male, "field 'mMale'");
    // The description names both the field and the method because this one view fills a field and
    // also receives a click handler.
    view = finder.findRequiredView(source, R.id.btn_profile_save, "field 'mSaveBtn' and method 'saveProfile'");
    target.mSaveBtn = finder.castView(view, R.id.btn_profile_save, "field 'mSaveBtn'");
    // DebouncingOnClickListener ignores a second click until the main thread re-enables clicks, so
    // a fast double tap runs saveProfile once instead of sending two edit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is captured as a final parameter, so the listener keeps calling this fragment
        // instance for as long as the view exists.
        target.saveProfile();
      }
    });
    // The date-picker icon is both a field, whose visibility setEditMode toggles, and a click
    // source that opens the birthday dialog.
    view = finder.findRequiredView(source, R.id.imv_profile_pick_date, "field 'mPickDate' and method 'pickDate'");
    target.mPickDate = finder.castView(view, R.id.imv_profile_pick_date, "field 'mPickDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDate();
      }
    });
    view = finder.findRequiredView(source, R.id.view_change_pass, "field 'mChangePassView'");
    target.mChangePassView = finder.castView(view, R.id.view_change_pass, "field 'mChangePassView'");
    view = finder.findRequiredView(source, R.id.view_profile_nav_buttons, "field 'mNavBtnView'");
    target.mNavBtnView = finder.castView(view, R.id.view_profile_nav_buttons, "field 'mNavBtnView'");
    view = finder.findRequiredView(source, R.id.view_profile_view, "field 'mProfileView'");
    target.mProfileView = finder.castView(view, R.id.view_profile_view, "field 'mProfileView'");
    // Like the other handlers, savePass is reached only through this listener, so renaming the
    // fragment method requires changing this call too.
    view = finder.findRequiredView(source, R.id.btn_pass_save, "field 'mSavePass' and method 'savePass'");
    target.mSavePass = finder.castView(view, R.id.btn_pass_save, "field 'mSavePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePass();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_profile_info, "field 'mInfoBtn' and method 'showProfileInfo'");
    target.mInfoBtn = finder.castView(view, R.id.btn_profile_info, "field 'mInfoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProfileInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_profile_change_pass, "field 'mChangePass' and method 'changePass'");
    target.mChangePass = finder.castView(view, R.id.btn_profile_change_pass, "field 'mChangePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePass();
      }
    });
    view = finder.findRequiredView(source, R.id.et_current_pass, "field 'mCurrentPass'");
    target.mCurrentPass = finder.castView(view, R.id.et_current_pass, "field 'mCurrentPass'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'mNewPass'");
    target.mNewPass = finder.castView(view, R.id.et_new_pass, "field 'mNewPass'");
    view = finder.findRequiredView(source, R.id.et_new_pass_confirm, "field 'mConfirmPass'");
    target.mConfirmPass = finder.castView(view, R.id.et_new_pass_confirm, "field 'mConfirmPass'");
    view = finder.findRequiredView(source, R.id.spinner_city, "field 'city'");
    target.city = finder.castView(view, R.id.spinner_city, "field 'city'");
    view = finder.findRequiredView(source, R.id.spinner_district, "field 'districtSpinner'");
    target.districtSpinner = finder.castView(view, R.id.spinner_district, "field 'districtSpinner'");
    view = finder.findRequiredView(source, R.id.tv_current_pass_error, "field 'currentPassErrorTv'");
    target.currentPassErrorTv = finder.castView(view, R.id.tv_current_pass_error, "field 'currentPassErrorTv'");
    view = finder.findRequiredView(source, R.id.tv_confirm_pass_error, "field 'confirmPassErrorTv'");
    target.confirmPassErrorTv = finder.castView(view, R.id.tv_confirm_pass_error, "field 'confirmPassErrorTv'");
    view = finder.findRequiredView(source, R.id.tv_new_pass_error, "field 'newPassErrorTv'");
    target.newPassErrorTv = finder.castView(view, R.id.tv_new_pass_error, "field 'newPassErrorTv'");
    view = finder.findRequiredView(source, R.id.view_bottom_buttons, "field 'mBottomButtons'");
    target.mBottomButtons = finder.castView(view, R.id.view_bottom_buttons, "field 'mBottomButtons'");
    // Only a listener is attached here, because the fragment keeps no field for the cancel button.
    view = finder.findRequiredView(source, R.id.btn_profile_cancel, "method 'cancelEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelEdit();
      }
    });
  }

  /**
   * unbind clears every field that bind assigned, 32 in all. It leaves the click listeners on the
   * views, which are released together with the view hierarchy.
   */
  @Override
  public void unbind(T target) {
    // After this runs, any fragment code that reads these fields throws, which is why the
    // fragment's async callbacks check isAdded first.
    target.mMoneyTv = null;
    target.mImgAvatar = null;
    target.mUserNametv = null;
    target.mShopRank = null;
    target.mFullName = null;
    target.mGenderTv = null;
    target.mFone1 = null;
    target.mFone2 = null;
    target.mAddr = null;
    target.mCityTv = null;
    target.mDistrictTv = null;
    target.mBirthDay = null;
    target.genderGroup = null;
    target.mFemale = null;
    target.mMale = null;
    target.mSaveBtn = null;
    target.mPickDate = null;
    target.mChangePassView = null;
    target.mNavBtnView = null;
    target.mProfileView = null;
    target.mSavePass = null;
    target.mInfoBtn = null;
    target.mChangePass = null;
    target.mCurrentPass = null;
    target.mNewPass = null;
    target.mConfirmPass = null;
    target.city = null;
    target.districtSpinner = null;
    target.currentPassErrorTv = null;
    target.confirmPassErrorTv = null;
    target.newPassErrorTv = null;
    target.mBottomButtons = null;
  }
}
