/*
 * A screen that browses shop pages in a WebView and lets the user add the shown product to a cart
 * or wish list. CommercialProviderManager drives the WebView: it loads a home page or runs a
 * search, reports whether a url is a detail page, and calls back with the item chosen for cart or
 * bookmark. Each page load runs onPageStarted (spinner on, buttons hidden) and then onPageFinished
 * (spinner off, buttons shown on detail pages), with a timer as a fallback to hide the spinner. A
 * confirmed item goes to RestfulService, and only a success reply replaces open dialogs with a
 * success dialog.
 */
package com.hp.order.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;

import com.hp.order.HPApplication;
import com.hp.order.R;
import com.hp.order.model.CartDataRequest;
import com.hp.order.model.MessageInfo;
import com.hp.order.model.UserInfo;
import com.hp.order.model.WishListDataRequest;
import com.hp.order.provider.CartInfo;
import com.hp.order.provider.CommercialProviderManager;
import com.hp.order.provider.OnSelectCartListener;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.widget.ActionBarSearchView;
import com.hp.order.view.widget.OrderSuccessDialog;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives search text from the action bar search view and provider changes from the manager, and
 * sends both back to the manager or to the title.
 */
public class FragmentSearch extends BaseFragment implements ActionBarSearchView.OnTextSubmitListener, CommercialProviderManager.OnProviderChangedListener {

    /**
     * Not final, so other code can reassign it; it is the key other screens use to switch to this
     * one.
     */
    public static String TAG = "SEARCH";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_QUERY = "extra_query";
    public static final String EXTRA_SOURCE = "extra_source";

    /**
     * Created in setupWebView; the WebView callbacks and button listeners all assume it exists by
     * then.
     */
    private CommercialProviderManager mCommercialProviderManager;

    private NavigationActivity mActivity;
    /**
     * Filled from EXTRA_URL; opened when no query is given, and shown in the search box.
     */
    private String mRemoteUrl = "";
    /**
     * Filled from EXTRA_QUERY; takes priority over mRemoteUrl both when loading and when filling
     * the search box.
     */
    private String mQuery = "";
    /**
     * Source type passed to initProvider and mapped to a title; onProviderChanged overwrites it.
     */
    private int mSourceType = 0;

    private Timer mHideLoadingTimer;
    /**
     * Holds the most recent fallback hide task so the next showLoading can cancel it.
     */
    private TimerTask mHideLoadingTask;

    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.fab_go_to_cart)
    View mBtnAddCart;
    @Bind(R.id.add_to_wish_list)
    View mBtnAddWishList;
    /**
     * Loaded in onViewCreated; its mobile token decides whether the cart buttons appear, and its
     * exchange rate feeds the dialog's total.
     */
    UserInfo mUser;
    @Bind(R.id.btn_share)
    View mBtnShare;
    @Bind(R.id.view_loading)
    AVLoadingIndicatorView mLoadingView;
    @Bind(R.id.page_error)
    View mViewPageError;
    @Bind(R.id.v_detail_bar)
    View mViewDetailBar;
    @Bind(R.id.view_web_content)
    View mViewWebContent;
    @Bind(R.id.tv_web_error_notice)
    TextView mTvWebError;
    @Bind(R.id.btn_web_error_home)
    View mBtnWebErrorHome;
    @Bind(R.id.btn_web_error_share)
    View mBtnWebErrorShare;

    private WebChromeClient mChromeClient = new WebChromeClient() {

        // Shows the page's alert text as a long toast, using the application context so it does
        // not depend on this fragment still being attached.
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The alert is still passed to the default handler afterwards.
            Toast.makeText(HPApplication.getInstance(),
                    message, Toast.LENGTH_LONG).show();

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Log.d("AAAA", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    };

    /**
     * Tracks the url being loaded and whether it has already finished, so onPageFinished runs its
     * work only once for each load of a url.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        // Set false whenever a new load starts and true once onPageFinished has run for it.
        private boolean mFinished = false;
        private String mCurrentUrl;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mCurrentUrl = url;
            mFinished = false;
            // Web urls are loaded in this same WebView. Any other scheme also returns true, so it
            // is neither loaded here nor passed to the system.
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("//")) {
                view.loadUrl(url);
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A second finish for the url that has already finished returns early. Example: with
            // mCurrentUrl "a" and mFinished true, another finish for "a" returns; a finish for "b"
            // runs.
            if (!TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.equals(url) && mFinished) {
                return;
            }
            mFinished = true;

            mCommercialProviderManager.initPage();
            closeLoading(url);
            // The cart and wish list buttons appear only on a detail page for a user with a
            // non-empty mobile token.
            if (mCommercialProviderManager.isDetailPage(url) && !TextUtils.isEmpty(mUser.getMobileToken())) {
                mBtnAddCart.setVisibility(View.VISIBLE);
                mBtnAddWishList.setVisibility(View.VISIBLE);
            } else {
                mBtnAddCart.setVisibility(View.GONE);
                mBtnAddWishList.setVisibility(View.GONE);
            }

            super.onPageFinished(view, mCurrentUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mCurrentUrl = url;
            mFinished = false;
            // The provider is picked again from the url about to load, so a link into another shop
            // changes the provider before the page shows.
            mCommercialProviderManager.initProvider(mCurrentUrl);
            showLoading(url);
            // Each new load clears any error screen and brings the web content and detail bar
            // back.
            hideErrorPage();
            mBtnAddCart.setVisibility(View.GONE);
            mBtnAddWishList.setVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a NavigationActivity, or this cast throws. The single Timer
        // created here serves every showLoading call of this instance and ends in onDestroy.
        mActivity = (NavigationActivity) getActivity();
        mHideLoadingTimer = new Timer();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Everything in this method, including the super call, runs only when the SDK level is
        // above 8. permitAll turns off StrictMode checks for the calling thread.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);

            // Missing arguments keep the empty defaults, which leads setupWebView to load the
            // provider's home url.
            Bundle bundle = getArguments();
            if (bundle != null) {
                mRemoteUrl = bundle.getString(EXTRA_URL, "");
                mQuery = bundle.getString(EXTRA_QUERY, "");
                mSourceType = bundle.getInt(EXTRA_SOURCE, 0);
            }
            // Must run before setupWebView, because the WebView callbacks read mUser once a page
            // finishes.
            mUser = Utils.getUserToken(getActivity());

            // Must follow reading the arguments so the title matches the requested source type.
            changeActionTitle();

            setupWebView();

            // The error message is a string resource parsed as HTML, so markup in it is rendered.
            mTvWebError.setText(Html.fromHtml(getResources().getString(R.string.s_web_page_error)));
            mBtnWebErrorShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share();
                }
            });

            mBtnWebErrorHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves the error page by switching the host activity to the home screen.
                    mActivity.changeFragment(FragmentHome.TAG);
                }
            });
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, compatibility mode lets a secure page load some plain-http
            // content; earlier levels keep their default.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(mWebViewClient);
        // The manager is created after the WebView client is set, and it gets the same WebView, so
        // pages it loads report through mWebViewClient.
        mCommercialProviderManager = new CommercialProviderManager(mActivity, mWebView);
        mCommercialProviderManager.setOnSelectCartListener(new OnSelectCartListener() {
            @Override
            public void onDone(final CartInfo cartInfo) {
                // The selected cart entry is turned into a request and shown for confirmation
                // before anything is sent.
                showDialog(CartDataRequest.create(cartInfo));
            }

            @Override
            public void onDoneBookmark(WishListDataRequest item) {
                showDialogBookmark(item);
            }
        });
        // Registered before initProvider, so a provider change made by initProvider can reach
        // onProviderChanged.
        mCommercialProviderManager.setOnProviderChangedListener(this);
        mCommercialProviderManager.initProvider(mSourceType);

        mWebView.setWebChromeClient(mChromeClient);

        mBtnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommercialProviderManager.addToCart();
            }
        });

        mBtnAddWishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommercialProviderManager.addToWishList();
            }
        });
        // Open the query or remote url; a product detail goes to its own screen
        if (!TextUtils.isEmpty(mQuery)) {
            // The query branch is checked first. A query that is itself a detail page opens the
            // product detail screen with the query under EXTRA_QUERY; any other query becomes a
            // search.
            mCommercialProviderManager.initProvider(mSourceType);
            if (mCommercialProviderManager.isDetailPage(mQuery)) {
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_QUERY, mQuery);
                mActivity.changeFragment(FragmentProductDetail.TAG, bundle);
                // Returning here leaves the share button without its listener, because that setup
                // comes after this branch.
                return;
            } else {
                mCommercialProviderManager.search(mQuery);
            }
        } else if (TextUtils.isEmpty(mRemoteUrl)) {
            mCommercialProviderManager.initProvider(mSourceType);
            // With neither a query nor a url, the provider's home page is shown.
            mCommercialProviderManager.loadHomeUrl();
        } else {
            mCommercialProviderManager.initProvider(mSourceType);
            // Handled the same way as a query: a detail url goes to the detail screen under
            // EXTRA_QUERY, anything else is passed to search.
            if (mCommercialProviderManager.isDetailPage(mRemoteUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_QUERY, mRemoteUrl);
                mActivity.changeFragment(FragmentProductDetail.TAG, bundle);
                return;
            } else {
                mCommercialProviderManager.search(mRemoteUrl);
            }
        }
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer thread and drops any pending fallback hide; the timer is created once per
        // instance in onCreate.
        mHideLoadingTimer.cancel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.navigation, menu);

        final MenuItem searchItem = menu.findItem(R.id.search);
        final ActionBarSearchView searchView = (ActionBarSearchView) searchItem.getActionView();
        searchView.setOnTextSubmitListener(this);
        // Fills the search box with the query if present, else with the url, and collapses it when
        // both are empty.
        if (!TextUtils.isEmpty(mQuery)) {
            searchItem.expandActionView();
            searchView.setText(mQuery);
        } else if (!TextUtils.isEmpty(mRemoteUrl)) {
            searchItem.expandActionView();
            searchView.setText(mRemoteUrl);
        } else {
            searchItem.collapseActionView();
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called both by onPageFinished and by the fallback timer; the url argument is not read, so
     * the timer passes null.
     */
    private void closeLoading(String url) {
        if (mLoadingView != null) {
            mLoadingView.hide();
            mLoadingView.setVisibility(View.GONE);
        }
        // Logs under the same tag as showLoading and the console messages, so each show can be
        // paired with its close.
        Log.d("AAAA", "close loading");
    }

    /**
     * Each call schedules a 30000 ms fallback hide and cancels the one left from an older load, so
     * that one can no longer hide the spinner of this load.
     */
    private void showLoading(String url) {
        if (mLoadingView != null) {
            mLoadingView.show();
            mLoadingView.setVisibility(View.VISIBLE);
            Log.d("AAAA", "show loading");
            // Created on the thread that calls showLoading, so the timer thread can post
            // closeLoading back to it rather than touch views itself.
            final Handler handler = new Handler();
            if (mHideLoadingTask != null) {
                mHideLoadingTask.cancel();
            }
            // The new task is stored before it is scheduled so that the next call can cancel it.
            mHideLoadingTimer.schedule(mHideLoadingTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            closeLoading(null);
                        }
                    });
                }
            }, 30000);
        }
    }

    /**
     * Swaps the web content and detail bar for the error view; hideErrorPage undoes exactly these
     * three changes.
     */
    private void showErrorPage() {
        mViewPageError.setVisibility(View.VISIBLE);
        mViewDetailBar.setVisibility(View.GONE);
        mViewWebContent.setVisibility(View.GONE);
    }

    private void hideErrorPage() {
        mViewPageError.setVisibility(View.GONE);
        mViewDetailBar.setVisibility(View.VISIBLE);
        mViewWebContent.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the cart confirmation dialog. The image loads in the background, the text fields are
     * filled on the next frame, and the request is sent only once the quantity is above zero.
     */
    private void showDialog(final CartDataRequest data){
        ViewGroup viewGroup = (ViewGroup) View.inflate(getActivity(),R.layout.cart_confirm, null);
        final EditText edtNote = (EditText) viewGroup.findViewById(R.id.et_note);
        final TextView tvPrice = (TextView) viewGroup.findViewById(R.id.tv_cart_price);
        final TextView tvProperties = (TextView) viewGroup.findViewById(R.id.tv_cart_properties);
        final TextView tvSku = (TextView) viewGroup.findViewById(R.id.tv_cart_sku);
        final TextView tvAmount = (TextView) viewGroup.findViewById(R.id.edt_cart_quantity);
        final TextView tvTotalPrices = (TextView) viewGroup.findViewById(R.id.tv_cart_total_price_vnd);
        final ImageView image = (ImageView) viewGroup.findViewById(R.id.imv_cart_item_img);
        final View btnCancel = viewGroup.findViewById(R.id.btn_cancel);
        final View btnConfirm = viewGroup.findViewById(R.id.btn_confirm);
        new DownloadImageTask(image).execute(data.getItemImage());
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // For source "1688" the unit price line is left blank; every other source shows
                // the price with a yen sign.
                if (data.getSource().equals("1688")) {
                    tvPrice.setText("");
                } else {
                    tvPrice.setText("¥" + data.getItemPrice());
                }
                tvAmount.setText("" + data.getQuantity());
                tvProperties.setText(data.getColorSize());
                tvSku.setText(data.getSku());
                try {
                    // Total is quantity × price × exchange rate, passed to Utils.formatMoney with
                    // " đ" appended. Example: quantity 2, price "12.5", rate 3500 gives 87500. A
                    // price that does not parse leaves the total blank.
                    float price = Float.parseFloat(data.getItemPrice());
                    tvTotalPrices.setText(Utils.formatMoney(data.getQuantity() * price * mUser.getExchange()) + " đ");
                }catch (NumberFormatException ex) {

                }
            }});
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(viewGroup);
        AlertDialog alertDialog = alertDialogBuilder.create();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amountString = tvAmount.getText().toString();
                int quantity = 0;
                try {
                    // A blank or non-numeric amount leaves quantity at 0, which the check below
                    // rejects.
                    quantity = Integer.parseInt(amountString);
                }catch (NumberFormatException ex){

                }
                // The typed quantity is written back into the request before the check, so the
                // value sent is the edited one.
                data.setQuantity(quantity);
                if(data.getQuantity() > 0) {
                    data.setComment(edtNote.getText().toString());
                    addToCart(data);
                    alertDialog.dismiss();
                } else {
                    // Non-positive quantities keep the dialog open and show a toast instead of
                    // sending.
                    Toast.makeText(getActivity(),"Số lượng phải nhiều hơn 1",Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Same flow as showDialog, for the wish list: it shows price and sold count, with no quantity
     * field and no check before sending.
     */
    private void showDialogBookmark(final WishListDataRequest data){
        ViewGroup viewGroup = (ViewGroup) View.inflate(getActivity(), R.layout.bookmark_confirm, null);
        final EditText edtNote = (EditText) viewGroup.findViewById(R.id.et_note);
        final TextView tvPrice = (TextView) viewGroup.findViewById(R.id.tv_cart_price);
        final TextView tvSold = (TextView) viewGroup.findViewById(R.id.tv_item_sold_number);
        final ImageView image = (ImageView) viewGroup.findViewById(R.id.imv_cart_item_img);
        final View btnCancel = viewGroup.findViewById(R.id.btn_cancel);
        final View btnConfirm = viewGroup.findViewById(R.id.btn_confirm);
        // Starts the image download; the bitmap is set whenever the task finishes, even if the
        // dialog has already closed.
        new DownloadImageTask(image).execute(data.getItemImage());
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                tvPrice.setText("¥" + data.getItemPrice());
                tvSold.setText("SL đã bán: " + data.getItemSoldNumber());
            }});
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(viewGroup);
        AlertDialog alertDialog = alertDialogBuilder.create();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.setComment(edtNote.getText().toString());
                addToBookmark(data);
                alertDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onTextSubmit(String query) {
        mCommercialProviderManager.search(query);
    }


    @Override
    public void onProviderChanged(int sourceType) {
        mSourceType = sourceType;
        changeActionTitle();
    }

    /**
     * createList may yield several requests, and each one is sent as its own call. The success
     * dialog is shown once the server has accepted all of them, and only while this screen is
     * still added.
     */
    private void addToCart(CartDataRequest data) {
        UserInfo user = Utils.getUserToken(getActivity());
        // CartDataRequest.createList decides how many requests one cart entry needs. If it returns
        // none, nothing is sent and no dialog appears.
        List<CartDataRequest> listCart = CartDataRequest.createList(data);
        // A one-element array so the callbacks can decrement the shared count. Example: three
        // requests start at 3, and the third success brings it to 0 and shows the dialog.
        final int[] waiting = {listCart.size()};
        for (CartDataRequest request : listCart) {
            RestfulService.getInstance().getRestfulApi().addToCart(user.getUserName(), user.getMobileToken(), request).enqueue(new DataCallback<MessageInfo>() {
                @Override
                public void onSuccess(MessageInfo response) {
                    // Only onSuccess lowers the count, so a request that never reports success
                    // keeps the dialog from appearing.
                    if (--waiting[0] == 0 && isAdded()) {
                        showAddCartSuccess();
                    }
                }
            });
        }
    }

    private void addToBookmark(WishListDataRequest data) {
        UserInfo user = Utils.getUserToken(getActivity());
        // As on the cart path, the success dialog appears only after the server answers with
        // success, and only while this screen is still added.
        RestfulService.getInstance().getRestfulApi().addToBookmark(user.getUserName(), user.getMobileToken(), data).enqueue(new DataCallback<MessageInfo>() {
            @Override
            public void onSuccess(MessageInfo response) {
                if (isAdded()) {
                    showAddBookmarkSuccess();
                }
            }
        });
    }

    /**
     * Shares the url now loaded in the WebView as plain text through the system chooser.
     */
    private void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mWebView.getUrl());
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getActivity().getString(R.string.share)));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public boolean onKeyBackPress() {
        super.onKeyBackPress();
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    private void changeActionTitle() {
        // Source types 0, 1 and 2 each add their own suffix to the base title. Any other value,
        // including one set by onProviderChanged, shows only the base title.
        String title;
        switch (mSourceType) {
            case 0: {
                title = "O.N.R - Taobao";
                break;
            }
            case 1: {
                title = "O.N.R - Tmall";
                break;
            }
            case 2: {
                title = "O.N.R - 1688";
                break;
            }
            default: {
                title = "O.N.R";
            }
        }
        mActivity.setActionBarTitle(title);
    }

    /**
     * Loads a bitmap from a url off the main thread and then sets it on the given ImageView.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {

            // Only the first url is read; extra arguments to execute are ignored.
            String imageUrl = urls[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream even when decoding throws. Any failure is
            // logged and yields a null bitmap.
            try (InputStream in = new URL(imageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(final Bitmap result) {
            // Posting defers the update to the ImageView's own message queue. A null result clears
            // the image.
            bmImage.post(new Runnable() {
                public void run() {
                    try {
                        bmImage.setImageBitmap(result);
                    } catch (Exception ex) {
                        Log.e("Error b", ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    private void showAddCartSuccess() {
        // Closes all open dialogs first, including any confirmation dialog still showing, so only
        // the success dialog remains.
        dismissAllDialogs(getFragmentManager());
        final OrderSuccessDialog dialog = new OrderSuccessDialog();
        dialog.setTitle(getString(R.string.da_them_vao_gio_hang));
        dialog.setPrevButton(getString(R.string.xem_gio_hang), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button moves to the cart screen before closing the dialog; the second
                // only closes it.
                mActivity.changeFragment("Cart");
                dialog.dismiss();
            }
        });
        dialog.setNextButton(getString(R.string.mua_them), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "CartSuccess");
    }

    private void showAddBookmarkSuccess() {
        // Same shape as showAddCartSuccess, but its first button moves to the bookmark screen.
        dismissAllDialogs(getFragmentManager());
        final OrderSuccessDialog dialog = new OrderSuccessDialog();
        dialog.setTitle(getString(R.string.da_them_vao_bookmark));
        dialog.setPrevButton(getString(R.string.xem_bookmark), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.changeFragment("BOOKMARK");
                dialog.dismiss();
            }
        });
        dialog.setNextButton(getString(R.string.dong_bookmark), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "BookmarkSuccess");
    }

    /**
     * Walks the given manager and, recursively, each fragment's child manager, and dismisses every
     * DialogFragment it finds.
     */
    public static void dismissAllDialogs(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // A null list or null entries are skipped, so a manager with no fragments simply returns.
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                // Allowing state loss lets this run after the activity has saved its state without
                // throwing.
                dialogFragment.dismissAllowingStateLoss();
            }
            // Dialogs can be nested inside other fragments, so the walk also goes through every
            // child manager, not just the top level.
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager != null) {
                dismissAllDialogs(childFragmentManager);
            }
        }
    }
}
