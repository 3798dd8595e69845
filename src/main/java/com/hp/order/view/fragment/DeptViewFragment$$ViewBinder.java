/*
 * Connects DeptViewFragment's fields to views from its layout, and clears them again. bind looks
 * up each id in source through ButterKnife's Finder, casts the view to the field's type and stores
 * it on target. unbind sets the same fields back to null. DeptViewFragment.onViewCreated and
 * populateInfo read these fields, so bind has to run before those reads and unbind after the last
 * one.
 */
package com.hp.order.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.hp.order.R;

public class DeptViewFragment$$ViewBinder<T extends com.hp.order.view.fragment.DeptViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails with an exception naming
    // the quoted field when the id is absent, so a layout missing any of these ids stops binding
    // at that point.
    View view;
    view = finder.findRequiredView(source, R.id.tv_dept_guide, "field 'mDeptGuide'");
    target.mDeptGuide = finder.castView(view, R.id.tv_dept_guide, "field 'mDeptGuide'");
    view = finder.findRequiredView(source, R.id.tv_dept, "field 'mSoduTv'");
    target.mSoduTv = finder.castView(view, R.id.tv_dept, "field 'mSoduTv'");
    view = finder.findRequiredView(source, R.id.tv_tien_nhan_hang, "field 'mTienNhanHang'");
    target.mTienNhanHang = finder.castView(view, R.id.tv_tien_nhan_hang, "field 'mTienNhanHang'");
    view = finder.findRequiredView(source, R.id.tv_hang_chua_ve, "field 'mHangChuaVe'");
    target.mHangChuaVe = finder.castView(view, R.id.tv_hang_chua_ve, "field 'mHangChuaVe'");
    view = finder.findRequiredView(source, R.id.tv_hang_cho_mua, "field 'mHangChoMua'");
    target.mHangChoMua = finder.castView(view, R.id.tv_hang_cho_mua, "field 'mHangChoMua'");
    view = finder.findRequiredView(source, R.id.tv_dat_coc, "field 'mDatCocTiep'");
    target.mDatCocTiep = finder.castView(view, R.id.tv_dat_coc, "field 'mDatCocTiep'");
    view = finder.findRequiredView(source, R.id.tv_tien_don_hang, "field 'mTienDonHang'");
    target.mTienDonHang = finder.castView(view, R.id.tv_tien_don_hang, "field 'mTienDonHang'");
    view = finder.findRequiredView(source, R.id.tv_tien_nap, "field 'mTongTienNap'");
    target.mTongTienNap = finder.castView(view, R.id.tv_tien_nap, "field 'mTongTienNap'");
    view = finder.findRequiredView(source, R.id.tv_tien_van_chuyen, "field 'mTienVanChuyen'");
    target.mTienVanChuyen = finder.castView(view, R.id.tv_tien_van_chuyen, "field 'mTienVanChuyen'");
    view = finder.findRequiredView(source, R.id.tv_tien_khieu_nai, "field 'mTienKhieuNai'");
    target.mTienKhieuNai = finder.castView(view, R.id.tv_tien_khieu_nai, "field 'mTienKhieuNai'");
    view = finder.findRequiredView(source, R.id.btn_nap_tien, "field 'mBtnNapTien'");
    // The two buttons are stored as plain View, so no cast is made; the fragment only attaches
    // click listeners to them.
    target.mBtnNapTien = view;
    view = finder.findRequiredView(source, R.id.btn_lich_su_nap, "field 'mBtnLichSuNap'");
    target.mBtnLichSuNap = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the fragment's references to the old view tree; any later use of
    // these fields throws NullPointerException until bind runs again.
    target.mDeptGuide = null;
    target.mSoduTv = null;
    target.mTienNhanHang = null;
    target.mHangChuaVe = null;
    target.mHangChoMua = null;
    target.mDatCocTiep = null;
    target.mTienDonHang = null;
    target.mTongTienNap = null;
    target.mTienVanChuyen = null;
    target.mTienKhieuNai = null;
    target.mBtnNapTien = null;
    target.mBtnLichSuNap = null;
  }
}
