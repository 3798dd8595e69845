/*
 * Shows a shopping site in a WebView and lets a user with a mobile token add the current product
 * to a cart or a wish list. onViewCreated reads the URL, query and source type arguments, then
 * sets up the WebView. Its client shows the loading indicator, the error views and the action
 * buttons as pages start and finish. A CommercialProviderManager bound to the WebView loads the
 * start page or a search, reports provider changes so the title can change, and passes picked
 * products to confirmation dialogs. Confirming a dialog sends the request through RestfulService,
 * and a success dialog replaces any open dialogs once the server replies.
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
 * Receives submitted search text from the action bar search view, registered in
 * onCreateOptionsMenu, and provider changes from the manager, registered in setupWebView.
 */
public class FragmentProductDetail extends BaseFragment implements ActionBarSearchView.OnTextSubmitListener,
		CommercialProviderManager.OnProviderChangedListener {
	/**
	 * These are argument keys read in onViewCreated. setupWebView gives a query precedence over a
	 * URL, and loads the home page when neither is set.
	 */
	public static final String EXTRA_URL = "extra_url";
	public static final String EXTRA_QUERY = "extra_query";
	public static final String EXTRA_SOURCE = "extra_source";

	public static String TAG = "PRODUCT_DETAIL";
	@Bind(R.id.web_view)
	WebView mWebView;
	private NavigationActivity mActivity;
	@Bind(R.id.fab_go_to_cart)
	View mBtnAddCart;
	@Bind(R.id.add_to_wish_list)
	View mBtnAddWishList;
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
	/**
	 * These defaults hold when arguments are absent. The two empty strings send setupWebView to
	 * the home page, and 0 selects the first title in changeActionTitle.
	 */
	private String mRemoteUrl = "";
	private String mQuery = "";
	private int mSourceType = 0;
	private Timer mHideLoadingTimer;
	private TimerTask mHideLoadingTask;
	/**
	 * Shows each JavaScript alert as a long toast and writes console messages to the debug log,
	 * then leaves both to the default handling.
	 */
	private WebChromeClient mChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Toast.makeText(HPApplication.getInstance(), message, Toast.LENGTH_LONG).show();
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			Log.d("AAAA", consoleMessage.message());
			return super.onConsoleMessage(consoleMessage);
		}
	};
	/**
	 * mCurrentUrl and mFinished let onPageFinished do its work once per load. Both are reset when
	 * a load starts, and a later finish for the URL already marked finished returns early.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {
		private String mCurrentUrl;
		private boolean mFinished = false;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mCurrentUrl = url;
			mFinished = false;
			// Web links, including scheme-relative ones, load in this same WebView. Both branches
			// return true, so the WebView itself never handles a link of another scheme.
			if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("//")) {
				view.loadUrl(url);
				return true;
			} else {
				return true;
			}
		}

		@Override
		public void onPageFinished(final WebView view, String url) {
			// For example, if page A reports finished twice, the body runs only once. A finish
			// reported for a URL other than the one last started still runs the body.
			if (!TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.equals(url) && mFinished)
				return;
			Log.d("AAAA", "detail product");
			mFinished = true;
			mCommercialProviderManager.initPage();
			closeLoading(url);
			// The cart and wish-list buttons appear only when the manager treats the URL as a
			// detail page and the user has a mobile token. Otherwise they stay hidden, as
			// onPageStarted left them.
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
			// Here the provider is chosen from the URL being loaded, so following a link can
			// switch it. setupWebView, by contrast, chooses it from the source type.
			mCommercialProviderManager.initProvider(mCurrentUrl);
			showLoading(url);
			hideErrorPage();
			mBtnAddCart.setVisibility(View.GONE);
			mBtnAddWishList.setVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
		}
	};
	private CommercialProviderManager mCommercialProviderManager;
	/**
	 * This is set in onViewCreated before the first load. onPageFinished reads its token, and the
	 * cart dialog multiplies by its exchange rate.
	 */
	UserInfo mUser;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a NavigationActivity, or this cast throws ClassCastException.
		mActivity = (NavigationActivity) getActivity();
		// The timer must exist before the first page start, because showLoading schedules on it.
		// It ends in onDestroy.
		mHideLoadingTimer = new Timer();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// All of the setup sits inside this check. On SDK 8 or lower, the fragment reads no
		// arguments, sets no listeners and loads no page.
		if (Build.VERSION.SDK_INT > 8) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			super.onViewCreated(view, savedInstanceState);
			setHasOptionsMenu(true);
			Bundle arguments = getArguments();
			if (arguments != null) {
				mRemoteUrl = arguments.getString(EXTRA_URL, "");
				mQuery = arguments.getString(EXTRA_QUERY, "");
				mSourceType = arguments.getInt(EXTRA_SOURCE, 0);
			}
			mUser = Utils.getUserToken(getActivity());
			changeActionTitle();
			// setupWebView reads mQuery, mRemoteUrl and mSourceType and starts the first load. The
			// arguments and mUser therefore have to be in place before this call.
			setupWebView();
			// The error notice is stored as HTML in resources, so it is rendered through
			// Html.fromHtml.
			mTvWebError.setText(Html.fromHtml(getResources().getString(R.string.s_web_page_error)));
			mBtnWebErrorShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					share();
				}
			});
			mBtnWebErrorHome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mActivity.changeFragment(FragmentHome.TAG);
				}
			});

		}
	}

	/**
	 * Setting the WebView client before any load lets the first page start and finish reach it.
	 * The manager must exist before the buttons or page events call into it.
	 */
	private void setupWebView() {
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		if (Build.VERSION.SDK_INT >= 21) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.setWebViewClient(mWebViewClient);
		mCommercialProviderManager = new CommercialProviderManager(mActivity, mWebView);
		mCommercialProviderManager.setOnSelectCartListener(new OnSelectCartListener() {

			@Override
			public void onDone(CartInfo info) {
				// A cart pick only opens the confirmation dialog. Nothing is sent until the user
				// confirms.
				showDialog(CartDataRequest.create(info));
			}

			@Override
			public void onDoneBookmark(WishListDataRequest info) {
				showDialogBookmark(info);
			}
		});
		mCommercialProviderManager.setOnProviderChangedListener(this);
		// initProvider(mSourceType) runs here and again in each branch below, so every first load
		// follows a provider set from the source type.
		mCommercialProviderManager.initProvider(mSourceType);
		mWebView.setWebChromeClient(mChromeClient);
		mBtnAddCart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommercialProviderManager.addToCart();
			}
		});
		mBtnAddWishList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommercialProviderManager.addToWishList();
			}
		});
		// For example, query "shoes" with a URL set searches "shoes". An empty query and an empty
		// URL load the home page. An empty query with a URL passes the URL to search.
		if (!TextUtils.isEmpty(mQuery)) {
			mCommercialProviderManager.initProvider(mSourceType);
			mCommercialProviderManager.search(mQuery);
		} else if (TextUtils.isEmpty(mRemoteUrl)) {
			mCommercialProviderManager.initProvider(mSourceType);
			mCommercialProviderManager.loadHomeUrl();
		} else {
			mCommercialProviderManager.initProvider(mSourceType);
			mCommercialProviderManager.search(mRemoteUrl);
		}
		mBtnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		// Cancelling drops any hide task still pending. After this, schedule on the timer throws
		// IllegalStateException, so showLoading must not run past onDestroy.
		mHideLoadingTimer.cancel();
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_search;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.navigation, menu);
		// The search action starts collapsed. Submitted text reaches onTextSubmit only because of
		// this registration, and the cast assumes the action view is an ActionBarSearchView.
		menu.findItem(R.id.search).collapseActionView();
		((ActionBarSearchView) menu.findItem(R.id.search).getActionView()).setOnTextSubmitListener(this);
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void closeLoading(String url) {
		// The delayed hide can fire up to 30 seconds later, possibly after unbind has cleared the
		// view, so the null check matters.
		if (mLoadingView != null) {
			mLoadingView.hide();
			mLoadingView.setVisibility(View.GONE);
		}
		Log.d("AAAA", "close loading");
	}

	/**
	 * Each call schedules a 30-second hide and cancels the one left from an earlier page, so that
	 * one can no longer close the indicator while a later page is still loading.
	 */
	private void showLoading(String url) {
		if (mLoadingView != null) {
			mLoadingView.show();
			mLoadingView.setVisibility(View.VISIBLE);
			Log.d("AAAA", "show loading");
			// The Handler belongs to the calling thread, which is the UI thread for WebView
			// callbacks. The TimerTask runs on the timer's own thread and posts closeLoading back
			// through it.
			final Handler handler = new Handler();

			// Hide the loading indicator after 30 seconds even if the page never finishes
			if (mHideLoadingTask != null)
				mHideLoadingTask.cancel();
			// For example, page A starts at 0 s and page B at 10 s. A's task is cancelled, so the
			// indicator hides at 40 s unless B finishes first.
			mHideLoadingTimer.schedule(mHideLoadingTask = new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							closeLoading(null);
						}
					});
				}
			}, 30000);
		}
	}

	/**
	 * The error view and the content views are always set to opposite states, here and in
	 * hideErrorPage.
	 */
	private void showErrorPage() {
		mViewPageError.setVisibility(View.VISIBLE);
		mViewDetailBar.setVisibility(View.GONE);
		mViewWebContent.setVisibility(View.GONE);
	}

	/**
	 * This runs on every page start, so a new load always brings back the content views.
	 */
	private void hideErrorPage() {
		mViewPageError.setVisibility(View.GONE);
		mViewDetailBar.setVisibility(View.VISIBLE);
		mViewWebContent.setVisibility(View.VISIBLE);
	}

	/**
	 * The image downloads in the background while the text fields are filled in a posted runnable.
	 * The request is sent only from the confirm button.
	 */
	private void showDialog(final CartDataRequest data) {
		final ViewGroup nullParent = null;
		@SuppressLint("InflateParams") ViewGroup dialogView = (ViewGroup) View.inflate(getActivity(), R.layout.cart_confirm, nullParent);
		final EditText edtNote = (EditText) dialogView.findViewById(R.id.et_note);
		final TextView tvPrice = (TextView) dialogView.findViewById(R.id.tv_cart_price);
		final TextView tvProperties = (TextView) dialogView.findViewById(R.id.tv_cart_properties);
		final TextView tvSku = (TextView) dialogView.findViewById(R.id.tv_cart_sku);
		final TextView tvAmount = (TextView) dialogView.findViewById(R.id.edt_cart_quantity);
		final TextView tvTotalPrices = (TextView) dialogView.findViewById(R.id.tv_cart_total_price_vnd);
		final ImageView imageView = (ImageView) dialogView.findViewById(R.id.imv_cart_item_img);
		View btnCancel = dialogView.findViewById(R.id.btn_cancel);
		View btnConfirm = dialogView.findViewById(R.id.btn_confirm);
		new DownloadImageTask(imageView).execute(data.getItemImage());
		dialogView.post(new Runnable() {

			@Override
			public void run() {
				// For source "1688" the unit price stays blank. Other sources show it after a yen
				// sign.
				if (data.getSource().equals("1688")) {
					tvPrice.setText("");
				} else {
					tvPrice.setText("\u00A5" + data.getItemPrice());
				}
				tvAmount.setText(data.getQuantity() + "");
				tvProperties.setText(data.getColorSize());
				tvSku.setText(data.getSku());
				// The total is quantity × price × exchange rate. For example, quantity 2, price
				// "10.5" and rate 3500 give 73500, formatted and followed by " đ". A price that is
				// not a number leaves the total empty.
				try {
					float price = Float.parseFloat(data.getItemPrice()); 
					tvTotalPrices.setText(
							Utils.formatMoney(data.getQuantity() * price * mUser.getExchange()) + " đ");
				} catch (NumberFormatException e) {
				}
				
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The quantity is read back from the view rather than taken from data. Text that
				// is not an integer becomes 0, which the check below rejects, and the dialog stays
				// open.
				final String amountString = tvAmount.getText().toString();
				int quantity = 0;
				try {
					quantity = Integer.parseInt(amountString);
				} catch (NumberFormatException e) {
				}
				data.setQuantity(quantity);
				if (data.getQuantity() <= 0) {
					Toast.makeText(getActivity(), "Số lượng phải nhiều hơn 1", Toast.LENGTH_LONG).show();
					return;
				}
				data.setComment(edtNote.getText().toString());
				// The dialog closes as soon as the requests are queued, before any server reply.
				// showAddCartSuccess reports the outcome later.
				addToCart(data);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Follows the same flow as showDialog, but without a quantity or total. The dialog shows the
	 * price and sold count, and confirm sends the typed note with the request.
	 */
	private void showDialogBookmark(final WishListDataRequest data) {
		@SuppressWarnings("null") ViewGroup dialogView = (ViewGroup) View.inflate(getActivity(), R.layout.bookmark_confirm, null);
		final EditText edtNote = (EditText) dialogView.findViewById(R.id.et_note);
		final TextView tvPrice = (TextView) dialogView.findViewById(R.id.tv_cart_price);
		final TextView tvSold = (TextView) dialogView.findViewById(R.id.tv_item_sold_number);
		final ImageView imageView = (ImageView) dialogView.findViewById(R.id.imv_cart_item_img);
		View btnCancel = dialogView.findViewById(R.id.btn_cancel);
		View btnConfirm = dialogView.findViewById(R.id.btn_confirm);
		new DownloadImageTask(imageView).execute(data.getItemImage());
		dialogView.post(new Runnable() {

			@Override
			public void run() {
				tvPrice.setText("\u00A5" + data.getItemPrice());
				tvSold.setText("SL đã bán: " + data.getItemSoldNumber());
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.setComment(edtNote.getText().toString());
				addToBookmark(data);
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onTextSubmit(String query) {
		// Submitted text goes through the same manager search used for the initial query, so the
		// page events above follow.
		mCommercialProviderManager.search(query);
	}

	@Override
	public void onProviderChanged(int sourceType) {
		// Keeping mSourceType in step with the manager lets the title track the provider picked
		// from each loaded URL.
		mSourceType = sourceType;
		changeActionTitle();
	}

	/**
	 * Sends one add-to-cart request for each entry from createList. The success dialog is shown
	 * once the server has accepted every one of them, and only while this screen is still added.
	 */
	private void addToCart(CartDataRequest data) {
		UserInfo user = Utils.getUserToken(getActivity());
		List<CartDataRequest> list = CartDataRequest.createList(data);
		// A one-element array lets the anonymous callbacks share one counter. If createList
		// returns 3 requests, the dialog appears on the third success. Only onSuccess counts down,
		// and an empty list shows no dialog.
		final int[] waiting = { list.size() };
		for (CartDataRequest request : list) {
			RestfulService.getInstance().getRestfulApi().addToCart(user.getUserName(), user.getMobileToken(), request)
					.enqueue(new DataCallback<MessageInfo>() {

						@Override
						public void onSuccess(MessageInfo data) {
							// getString and getFragmentManager in the success dialog need an
							// attached fragment. That is why the isAdded check is there.
							if (--waiting[0] == 0 && isAdded())
								showAddCartSuccess();
						}
					});
		}

	}

	/**
	 * As for the cart, the success dialog appears only after the server reports success, and only
	 * while this screen is still added.
	 */
	private void addToBookmark(WishListDataRequest data) {
		UserInfo user = Utils.getUserToken(getActivity());
		RestfulService.getInstance().getRestfulApi().addToBookmark(user.getUserName(), user.getMobileToken(), data)
				.enqueue(new DataCallback<MessageInfo>() {

					@Override
					public void onSuccess(MessageInfo data) {
						if (isAdded())
							showAddBookmarkSuccess();
					}
				});

	}

	private void share() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(android.content.Intent.ACTION_SEND);
		// Shares the URL the WebView currently shows as plain text through the system chooser, not
		// the URL the screen started with.
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, mWebView.getUrl());
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getActivity().getString(R.string.share)));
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

	/**
	 * Fetches the first URL given to execute on a background thread and sets the result on the
	 * ImageView passed to the constructor.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected Bitmap doInBackground(String... urls) {
			String imageUrl = urls[0];
			Bitmap bitmap = null;
			// Any failure, including a malformed URL or unreadable data, leaves the bitmap null.
			// try-with-resources closes the stream either way.
			try (InputStream in = new URL(imageUrl).openStream()) {
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(final Bitmap result) {
			// A null bitmap clears the image. Posting to the view runs the set from the view's
			// message queue.
			bmImage.post(new Runnable() {

				@Override
				public void run() {
					try {
						bmImage.setImageBitmap(result);
					} catch (Exception e) {
						Log.e("Error b", e.getMessage());
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Source types 0, 1 and 2 each get their own suffix, and any other value gets the short title.
	 * setupWebView and onProviderChanged both call this.
	 */
	private void changeActionTitle() {
		String title = "";
		switch (mSourceType) {
			case 0:
				title = "O.N.R - Taobao";
				break;
			case 2:
				title = "O.N.R - 1688";
				break;
			case 1:
				title = "O.N.R - Tmall";
				break;
			default:
				title = "O.N.R";
				break;
		}
		mActivity.setActionBarTitle(title);
	}

	private void showAddCartSuccess() {
		// Open dialogs at every level are dismissed first, so the success dialog is the only one
		// showing.
		FragmentProductDetail.dismissAllDialogs(getFragmentManager());
		final OrderSuccessDialog dialog = new OrderSuccessDialog();
		dialog.setTitle(getString(R.string.da_them_vao_gio_hang));
		dialog.setPrevButton(getString(R.string.xem_gio_hang), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "Cart" is the key the activity uses to switch to the cart screen. The dialog
				// closes after the switch.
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
		FragmentProductDetail.dismissAllDialogs(getFragmentManager());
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
	 * Dismisses every DialogFragment held by the given manager and, recursively, by its child managers.
	 * 
	 * @param fragmentManager
	 *            the fragment manager to search for dialogs
	 */
	public static void dismissAllDialogs(FragmentManager fragmentManager) {
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments == null)
			return;
		for (Fragment fragment : fragments) {
			if (fragment == null)
				continue;
			// dismissAllowingStateLoss does not throw when the manager has already saved its
			// state.
			if (fragment instanceof DialogFragment)
				((DialogFragment) fragment).dismissAllowingStateLoss();
			// The walk recurses into the child manager of every fragment, dialog or not, so it
			// reaches dialogs nested at any depth.
			FragmentManager childFragmentManager = fragment.getChildFragmentManager();
			if (childFragmentManager != null)
				dismissAllDialogs(childFragmentManager);
		}
	}

}
