/*
 * Fills the view fields of a FragmentSearch from its inflated layout, then clears them again. bind
 * looks up each of the eleven ids with findRequiredView and casts only the three fields whose
 * declared type is narrower than View. unbind sets the same eleven fields back to null.
 */
package com.hp.order.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hp.order.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentSearch$$ViewBinder<T extends FragmentSearch> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string argument names the field in the error ButterKnife raises when the id is
        // absent from the layout, so bind stops at the first missing view instead of leaving a
        // field null.
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        // castView turns a view of the wrong class into an error naming this field and id, rather
        // than a bare ClassCastException later.
        target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");

        view = finder.findRequiredView(source, R.id.fab_go_to_cart, "field 'mBtnAddCart'");
        target.mBtnAddCart = view;

        view = finder.findRequiredView(source, R.id.add_to_wish_list, "field 'mBtnAddWishList'");
        target.mBtnAddWishList = view;

        view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
        target.mBtnShare = view;

        view = finder.findRequiredView(source, R.id.view_loading, "field 'mLoadingView'");
        target.mLoadingView = (AVLoadingIndicatorView) finder.castView(view, R.id.view_loading, "field 'mLoadingView'");

        view = finder.findRequiredView(source, R.id.page_error, "field 'mViewPageError'");
        target.mViewPageError = view;

        view = finder.findRequiredView(source, R.id.v_detail_bar, "field 'mViewDetailBar'");
        target.mViewDetailBar = view;

        view = finder.findRequiredView(source, R.id.view_web_content, "field 'mViewWebContent'");
        target.mViewWebContent = view;

        view = finder.findRequiredView(source, R.id.tv_web_error_notice, "field 'mTvWebError'");
        target.mTvWebError = (TextView) finder.castView(view, R.id.tv_web_error_notice, "field 'mTvWebError'");

        view = finder.findRequiredView(source, R.id.btn_web_error_home, "field 'mBtnWebErrorHome'");
        target.mBtnWebErrorHome = view;

        view = finder.findRequiredView(source, R.id.btn_web_error_share, "field 'mBtnWebErrorShare'");
        target.mBtnWebErrorShare = view;
    }

    @Override
    public void unbind(T target) {
        // After this, only closeLoading's check on mLoadingView and onKeyBackPress's check on
        // mWebView stop a late timer or key callback from reading a cleared field.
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
