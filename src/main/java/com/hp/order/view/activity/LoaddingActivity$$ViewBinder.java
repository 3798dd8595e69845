/*
 * Connects LoaddingActivity's non-private view fields to views in its layout, wires its click
 * handlers, and clears those fields again. ButterKnife.bind on the activity reaches bind. For each
 * id, bind looks up the view, casts it to the field's type and assigns it, then attaches a
 * listener that calls the activity's matching method. unbind nulls the seven assigned fields; the
 * three views used only for clicks are never stored.
 */
package com.hp.order.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hp.order.R;

/**
 * T may be any LoaddingActivity subclass; the fields written here must stay non-private in this
 * package for these assignments to compile.
 */
public class LoaddingActivity$$ViewBinder<T extends LoaddingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the layout lacks the
    // id, so every listed id must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = finder.castView(view, R.id.btn_login, "field 'mLoginBtn'");
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it handled, so a
    // double tap on login calls onLoginClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.phoneNumberEt = finder.castView(finder.findRequiredView(source, R.id.et_register_phone, "field 'phoneNumberEt'"), R.id.et_register_phone, "field 'phoneNumberEt'");
    target.fullNameEt = finder.castView(finder.findRequiredView(source, R.id.et_register_fullname, "field 'fullNameEt'"), R.id.et_register_fullname, "field 'fullNameEt'");
    target.supportCodeEt = finder.castView(finder.findRequiredView(source, R.id.et_register_support_code, "field 'supportCodeEt'"), R.id.et_register_support_code, "field 'supportCodeEt'");
    // mVerifyEt is bound to the password confirmation field of the register form.
    target.mVerifyEt = finder.castView(finder.findRequiredView(source, R.id.et_register_pass_confirm, "field 'mVerifyEt'"), R.id.et_register_pass_confirm, "field 'mVerifyEt'");
    view = finder.findRequiredView(source, R.id.togle_re_input_show_pass, "field 'reInputShowPassToggleBtn' and method 'onShowReinputPass'");
    target.reInputShowPassToggleBtn = finder.castView(view, R.id.togle_re_input_show_pass, "field 'reInputShowPassToggleBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowReinputPass();
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_show_pass, "field 'showPassToggleBtn' and method 'showPassword'");
    target.showPassToggleBtn = finder.castView(view, R.id.toggle_show_pass, "field 'showPassToggleBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    // These three views only forward clicks; no field holds them, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tv_login_now, "method 'loginNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginNow();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register_now, "method 'registerNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerNow();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_acc, "method 'registerAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAccount();
      }
    });
  }

  @Override 
  public void unbind(T target) {
    // The listeners stay on the views; clearing the fields only drops the activity's references to
    // them.
    target.mLoginBtn = null;
    target.phoneNumberEt = null;
    target.fullNameEt = null;
    target.supportCodeEt = null;
    target.mVerifyEt = null;
    target.reInputShowPassToggleBtn = null;
    target.showPassToggleBtn = null;
  }
}
