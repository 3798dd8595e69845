/*
 * Copies views from an inflated layout into the fields of a product detail fragment, and clears
 * them again. bind looks up each of the eleven views by resource id through the given Finder.
 * findRequiredView throws when a view is missing, and its message uses the field description
 * passed with the lookup. unbind sets every field back to null, so the fragment keeps no view
 * references once its layout is gone.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentProductDetail$$ViewBinder<T extends com.hp.order.view.fragment.FragmentProductDetail> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    // castView converts the view to the field's declared type, which is WebView here. The loading
    // indicator and the error text are cast the same way, while the other eight fields are stored
    // as plain View.
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.fab_go_to_cart, "field 'mBtnAddCart'");
    target.mBtnAddCart = view;
    view = finder.findRequiredView(source, R.id.add_to_wish_list, "field 'mBtnAddWishList'");
    target.mBtnAddWishList = view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
    target.mBtnShare = view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.view_loading, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.page_error, "field 'mViewPageError'");
    target.mViewPageError = view;
    view = finder.findRequiredView(source, R.id.v_detail_bar, "field 'mViewDetailBar'");
    target.mViewDetailBar = view;
    view = finder.findRequiredView(source, R.id.view_web_content, "field 'mViewWebContent'");
    target.mViewWebContent = view;
    view = finder.findRequiredView(source, R.id.tv_web_error_notice, "field 'mTvWebError'");
    target.mTvWebError = finder.castView(view, R.id.tv_web_error_notice, "field 'mTvWebError'");
    view = finder.findRequiredView(source, R.id.btn_web_error_home, "field 'mBtnWebErrorHome'");
    target.mBtnWebErrorHome = view;
    view = finder.findRequiredView(source, R.id.btn_web_error_share, "field 'mBtnWebErrorShare'");
    target.mBtnWebErrorShare = view;
  }

  /**
   * These are the same eleven fields that bind fills. The fragment's null check on mLoadingView
   * depends on this clearing.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBtnAddCart = null;
    target.mBtnAddWishList = null;
    target.mBtnShare = null;
    target.mLoadingView = null;
    target.mViewPageError = null;
    target.mViewDetailBar = null;
    target.mViewWebContent = null;
    target.mTvWebError = null;
    target.mBtnWebErrorHome = null;
    target.mBtnWebErrorShare = null;
  }
}
