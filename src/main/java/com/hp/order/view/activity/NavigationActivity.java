/*
 * Hosts the app's main screen: a navigation drawer whose header shows the logged-in user's name,
 * balance and avatar, and one container whose content is swapped by changeFragment. Drawer items,
 * the header provider buttons, VIEW intents, notification intents and fragments calling the public
 * changeFragment all route through that one method, which maps a string tag to a fragment and
 * usually pushes it on the back stack. onCreate first asks the server for the latest app version.
 * initView then reads the stored token, which decides which menu groups show and whether the
 * message count, exchange rate and profile requests are sent. Network requests are enqueued, and
 * their replies update the header or badge, store the exchange rate, or show an update dialog.
 */
package com.hp.order.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.hp.order.HPApplication;
import com.hp.order.R;
import com.hp.order.common.AppConstant;
import com.hp.order.model.AppVersionResponse;
import com.hp.order.model.DataResponse;
import com.hp.order.model.ExchangeRate;
import com.hp.order.model.TotalMessageResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.model.UserProfile;
import com.hp.order.model.UserProfileResponse;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.fragment.BaseFragment;
import com.hp.order.view.fragment.BookmarkFragment;
import com.hp.order.view.fragment.CartFragment;
import com.hp.order.view.fragment.EventDetailFragment;
import com.hp.order.view.fragment.FragmentFinanceHome;
import com.hp.order.view.fragment.FragmentHome;
import com.hp.order.view.fragment.FragmentNewMessage;
import com.hp.order.view.fragment.FragmentProductDetail;
import com.hp.order.view.fragment.FragmentSearch;
import com.hp.order.view.fragment.ListNoticeFragment;
import com.hp.order.view.fragment.NewsFragment;
import com.hp.order.view.fragment.OrderFragment;
import com.hp.order.view.fragment.ProfileFragment;
import com.hp.order.view.fragment.SettingFragment;
import com.hp.order.view.fragment.SettingLanguageFragment;
import com.hp.order.view.fragment.SettingNotificationFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "NavigationActivity";
    // UI Properties
    Toolbar toolbar;
    DrawerLayout mDrawer;
    TextView mUserNameTv;
    LinearLayout mLoginInfoHeaderView;
    /**
     * Set in initView from whether a stored token exists; it only decides whether the login block
     * of the header is visible.
     */
    private boolean isLogin = false;
    private ImageView mImgUserAvatar;
    private TextView mTvUserMoney;
    /**
     * Taken from the action view of the message menu item. It stays null when the layout has no
     * navigation view, and initializeCountMessage then does nothing.
     */
    private TextView mTvBadgeCount;
    /**
     * Maps each provider button id in the drawer header to a source number and opens a new search
     * screen with it as extra_source. Example: tapping btn_1688 sends source 2. An id not in the
     * switch keeps the initial 0, which is the same value btn_taobao sends.
     */
    private View.OnClickListener mOnProviderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int source = 0;
            switch (view.getId()) {
                case R.id.btn_tmall:
                    source = 1;
                    break;
                case R.id.btn_taobao:
                    source = 0;
                    break;
                case R.id.btn_1688:
                    source = 2;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("extra_source", source);
            changeFragment(FragmentSearch.TAG, bundle);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawer = findViewById(R.id.nav_drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        toggle.syncState();
        // The version request is sent before the views are set up, so its reply can show the
        // update dialog at any later moment.
        requestVersion();
        initView();
    }

    /**
     * Builds the logged-in or guest state of the drawer, then picks the first screen. The token
     * read here only drives the header and menu; each request started from this method reads the
     * token again on its own.
     */
    private void initView() {
        UserInfo userInfo = Utils.getUserToken(this);
        isLogin = (userInfo != null);

        NavigationView navigationView = findViewById(R.id.nav_view_left);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
            //init User header
            View headerView = navigationView.getHeaderView(0);

            mLoginInfoHeaderView = headerView.findViewById(R.id.view_user_login);
            mLoginInfoHeaderView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
            mUserNameTv = headerView.findViewById(R.id.tv_nav_header_user_name);
            mImgUserAvatar = headerView.findViewById(R.id.profile_image);
            mTvUserMoney = headerView.findViewById(R.id.tv_user_money);
            headerView.findViewById(R.id.btn_taobao).setOnClickListener(mOnProviderClickListener);
            headerView.findViewById(R.id.btn_tmall).setOnClickListener(mOnProviderClickListener);
            headerView.findViewById(R.id.btn_1688).setOnClickListener(mOnProviderClickListener);

            Menu menu = navigationView.getMenu();
            // Logged-in users see the private and cart menu groups and a greeting built from the
            // name format string. Guests get both groups hidden, and the name text stays as the
            // layout has it.
            if (userInfo != null) {
                // Logged in
                String pattern = getString(R.string.user_header_name);
                String name = String.format(pattern, userInfo.getUserName());
                mUserNameTv.setText(name);
                menu.setGroupVisible(R.id.group_private, true);
                menu.setGroupVisible(R.id.group_cart, true);
            } else {
                menu.setGroupVisible(R.id.group_private, false);
                menu.setGroupVisible(R.id.group_cart, false);
            }
            MenuItem messageMenu = navigationView.getMenu().findItem(R.id.nav_message);

            // The badge lives inside the custom action view of the message item, so it is reached
            // through that item rather than through the header view.
            mTvBadgeCount = (TextView) MenuItemCompat.getActionView(messageMenu).findViewById(R.id.tv_count);
            initializeCountMessage();
        }

        // Asks for external storage write permission only when it has not already been granted.
        checkRequestPermission();
        // Refreshes the stored exchange rate for the logged-in user; guests send no request.
        updateUserExchange();
        // A VIEW intent comes first, and its data string goes to the search screen as extra_url.
        // Otherwise, an intent with type "notification" opens the fragment named by its "tag"
        // extra, with extra_home false and extra_tab 1. Anything else shows the home screen.
        Intent dataIntent = getIntent();
        if (dataIntent != null && Intent.ACTION_VIEW.equalsIgnoreCase(dataIntent.getAction())) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", dataIntent.getDataString());
            changeFragment(FragmentSearch.TAG, bundle);
        } else if (dataIntent != null && "notification".equals(dataIntent.getStringExtra("type"))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_home", false);
            bundle.putInt("extra_tab", 1);
            changeFragment(dataIntent.getStringExtra("tag"), bundle);
        } else
            changeFragment(FragmentHome.TAG);

        // Runs last, after a screen has been chosen; the balance and avatar are filled in when its
        // reply arrives.
        loadingProfile();
    }

    /**
     * Fetches the unread message total for the stored user and shows it in the badge. It returns
     * without a request if the badge was never found or no one is logged in. A total of 0 hides
     * the badge but still sets its text to "0". It is called from initView and again from
     * onResume, so a fresh launch sends this request twice.
     */
    private void initializeCountMessage() {
        if (mTvBadgeCount == null) return;
        final UserInfo userInfo = Utils.getUserToken(this);
        if (userInfo == null) return;
        Call<TotalMessageResponse> call = RestfulService.getInstance().getRestfulApi().getTotalMessage(userInfo.getUserName(),
                userInfo.getMobileToken());

        call.enqueue(new DataCallback<TotalMessageResponse>() {
            @Override
            public void onSuccess(TotalMessageResponse result) {
                if (result.getTotal() > 0)
                    mTvBadgeCount.setVisibility(View.VISIBLE);
                else mTvBadgeCount.setVisibility(View.GONE);
                mTvBadgeCount.setText("" + result.getTotal());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeCountMessage();
    }

    /**
     * Uses the same routing as the end of initView for an intent delivered to the running
     * activity. An intent that matches neither case leaves the current screen unchanged instead of
     * opening home.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction())) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", intent.getDataString());
            changeFragment(FragmentSearch.TAG, bundle);
        } else if (intent != null && "notification".equals(intent.getStringExtra("type"))) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_home", false);
            bundle.putInt("extra_tab", 1);
            changeFragment(intent.getStringExtra("tag"), bundle);
        }
    }

    public void setActionBarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Back first closes an open drawer. Otherwise, each visible BaseFragment may consume the press
     * by returning true from onKeyBackPress, and the first one that does ends the method. Only
     * then is the back stack popped; with an empty stack, the default behaviour finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.nav_drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fmList = fm.getFragments();
            for (Fragment f : fmList) {
                if (f != null && f.isVisible() && f instanceof BaseFragment) {
                    if (((BaseFragment) f).onKeyBackPress())
                        return;
                }
            }
            if (fm.getBackStackEntryCount() > 0)
                fm.popBackStack();
            else
                super.onBackPressed();
        }
    }

    /**
     * Translates a drawer item into a fragment tag and optional arguments for changeFragment.
     * Items that set no tag, nav_share and nav_ship, only return true, and the drawer stays open
     * because changeFragment is not called. Logout closes the drawer itself for the same reason.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        String TAG_FRAGMENT = null;
        Bundle bundle = new Bundle();
        Log.d(TAG, "nav choose menu " + item);
        if (id == R.id.nav_private_ìnfo) {

            TAG_FRAGMENT = "ProfileFragment";

        } else if (id == R.id.nav_message) {
            TAG_FRAGMENT = FragmentNewMessage.TAG;
        } else if (id == R.id.nav_share) {

        } else if (id == R.id.nav_cart) {
            TAG_FRAGMENT = "Cart";

        } else if (id == R.id.nav_bookmark) {

            TAG_FRAGMENT = "BOOKMARK";

        } else if (id == R.id.nav_bill) {
            TAG_FRAGMENT = "ORDER";
        } else if (id == R.id.nav_ship) {

        } else if (id == R.id.nav_cash_flow) {
            TAG_FRAGMENT = "FragmentFinanceHome";
        } else if (id == R.id.nav_home) {
            TAG_FRAGMENT = FragmentHome.TAG;
        } else if (id == R.id.nav_logout) {
            DrawerLayout drawer = findViewById(R.id.nav_drawer_layout);
            if (drawer != null) {
                drawer.closeDrawer(GravityCompat.START);
            }
            logout();
        } else if (id == R.id.nav_price) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 6);
        } else if (id == R.id.nav_policy) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 7);
        } else if (id == R.id.nav_guide) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 8);

        } else if (id == R.id.nav_tuyendung) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 9);
        } else if (id == R.id.nav_contact) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 5);
        } else if (id == R.id.nav_app_info) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 4);
        } else if (id == R.id.nav_security) {
            TAG_FRAGMENT = "News";
            bundle.putInt("menu", 3);

        } else if (id == R.id.nav_setting) {
            TAG_FRAGMENT = "SettingFragment";

        }

        if (TAG_FRAGMENT != null) {
            changeFragment(TAG_FRAGMENT, bundle);
        }
        // Returning true marks the chosen item as selected in the drawer.
        return true;
    }

    /**
     * Assumes a stored token; with no logged-in user getUserToken gives null and this throws.
     * Local data is cleared and LoaddingActivity started only after the server answers. On a
     * network failure the user stays logged in and is told so.
     */
    public void logout() {
        UserInfo userInfo = Utils.getUserToken(this);
        Call<DataResponse> call = RestfulService.getInstance().getRestfulApi().logOut(userInfo.getUserName(),
                userInfo.getMobileToken());

        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Retrofit calls onResponse for any HTTP reply, error statuses included, so local
                // data is cleared and the loading screen restarts whenever the server answers at
                // all. Only a failure to reach the server keeps the user logged in.
                Utils.clearUserData(getApplicationContext());
                finish();
                Intent intent = new Intent(NavigationActivity.this, LoaddingActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                //request fail
                Utils.showMessage(NavigationActivity.this, "Đăng xuất thất bại, vui lòng kiểm tra kết nối mạng");
            }
        });

    }

    /**
     * Shortcut for screens that take no arguments; where a branch sets arguments, they become
     * null.
     */
    public void changeFragment(String TAG_FRAGMENT) {
        changeFragment(TAG_FRAGMENT, null);
    }

    /**
     * Swaps the container content for the fragment named by TAG_FRAGMENT. Most branches build a
     * new fragment on each call and push the transaction on the back stack. Home is replaced
     * without being pushed, so it never becomes a back stack entry of its own. A tag that matches
     * no branch commits nothing, but the drawer is still closed at the end. The fragment looked up
     * by tag is used only by the ORDER branch.
     */
    public void changeFragment(String TAG_FRAGMENT, Bundle bundle) {
        FragmentManager manager = getSupportFragmentManager();
        BaseFragment f = (BaseFragment) manager.findFragmentByTag(TAG_FRAGMENT);
        if (FragmentSearch.TAG.equals(TAG_FRAGMENT)) {
            FragmentSearch fragment = new FragmentSearch();
            fragment.setArguments(bundle);
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, fragment).addToBackStack(null)
                    .commit();
        } else if (FragmentProductDetail.TAG.equals(TAG_FRAGMENT)) {
            // Search and product detail each get the caller's bundle as arguments, so the link or
            // source passed in reaches the new fragment.
            FragmentProductDetail fragment = new FragmentProductDetail();
            fragment.setArguments(bundle);
            // The FragmentSearch that only handed the link on leaves the back stack, so that Back
            // returns to the screen the link was opened from.
            manager.popBackStack();
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, fragment).addToBackStack(null)
                    .commit();
        } else if (FragmentHome.TAG.equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new FragmentHome(), FragmentHome.TAG)
                    .commit();
        } else if ("Cart".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new CartFragment(), "Cart").addToBackStack(null)
                    .commit();
        } else if ("BOOKMARK".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new BookmarkFragment(), "BOOKMARK").addToBackStack(null)
                    .commit();
        } else if ("ORDER".equals(TAG_FRAGMENT)) {
            // The order screen is reused: an existing ORDER fragment is taken from the manager,
            // and otherwise OrderFragment.getInstance supplies one. It is committed only when it
            // is not already added, so choosing the orders item while that screen is showing
            // changes nothing.
            if (f == null)
                f = OrderFragment.getInstance();
            try {
                if (f instanceof OrderFragment && !f.isAdded()) {
                    manager.beginTransaction()
                            .replace(com.hp.order.R.id.container, f, "ORDER").addToBackStack(null)
                            .commit();
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        } else if ("News".equals(TAG_FRAGMENT)) {
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(bundle);
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, fragment).addToBackStack(null)
                    .commit();
        } else if ("ProfileFragment".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new ProfileFragment(), "ProfileFragment").addToBackStack(null)
                    .commit();
        } else if ("SettingFragment".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new SettingFragment()).addToBackStack(null)
                    .commit();
        } else if ("SettingLanguageFragment".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new SettingLanguageFragment()).addToBackStack(null)
                    .commit();
        } else if ("FragmentFinanceHome".equals(TAG_FRAGMENT)) {
            FragmentFinanceHome fragmentFinanceHome = new FragmentFinanceHome();
            fragmentFinanceHome.setArguments(bundle);
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, fragmentFinanceHome).addToBackStack(null)
                    .commit();
        } else if ("SettingNotificationFragment".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new SettingNotificationFragment()).addToBackStack(null)
                    .commit();
        } else if (FragmentNewMessage.TAG.equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(com.hp.order.R.id.container, new FragmentNewMessage()).addToBackStack(null)
                    .commit();
        } else if ("EventDetailFragment".equals(TAG_FRAGMENT)) {
            EventDetailFragment fragment = new EventDetailFragment();
            fragment.setArguments(bundle);
            manager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        } else if ("ListNoticeFragment".equals(TAG_FRAGMENT)) {
            manager.beginTransaction()
                    .replace(R.id.container, new ListNoticeFragment())
                    .addToBackStack(null)
                    .commit();
        }
        // Closing the drawer runs after every tag, including ones that opened nothing.
        DrawerLayout drawer = findViewById(R.id.nav_drawer_layout);
        if (drawer != null)
            drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Stores the user's exchange rate through Utils.updateUserExchange with the application
     * context, so the update is not tied to this activity. Guests send no request.
     */
    private void updateUserExchange() {
        final UserInfo userInfo = Utils.getUserToken(this);
        if (userInfo != null) {
            Call<ExchangeRate> call = RestfulService.getInstance().getRestfulApi().getExchangeRate(userInfo.getUserName(), userInfo.getMobileToken());
            call.enqueue(new DataCallback<ExchangeRate>() {
                @Override
                public void onSuccess(ExchangeRate result) {
                    Utils.updateUserExchange(HPApplication.getInstance().getApplicationContext(), result.getData());
                }
            });
        }
    }

    private void checkRequestPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    AppConstant.PERMISSION_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Public so other screens can refresh the header. It does nothing without a stored token and
     * fills the header only when a reply reaches onSuccess.
     */
    public void loadingProfile() {
        final UserInfo user = Utils.getUserToken(this);
        if (user == null) return;
        Call<UserProfileResponse> call = RestfulService.getInstance().getRestfulApi().getUserInfo(user.getUserName(), user.getMobileToken());
        call.enqueue(new DataCallback<UserProfileResponse>() {
            @Override
            public void onSuccess(UserProfileResponse result) {
                UserProfile user = result.getUser();
                populateProfile(user);
            }
        });

    }

    /**
     * A reply without a user is ignored. The balance is formatted by Utils.formatMoney into the
     * currency string. The avatar load is posted to the image view's message queue, so it runs
     * later on the main thread.
     */
    private void populateProfile(final UserProfile user) {
        if (user == null) return;
        mTvUserMoney.setText(getResources().getString(R.string.s_total_price_vnd, Utils.formatMoney(user.getMoney())));

        mImgUserAvatar.post(new Runnable() {
            @Override
            public void run() {
                ImageLoaderManager.showImage(user.getImage_url(), mImgUserAvatar);
            }
        });
    }

    /**
     * Compares the installed versionName with the server's version through
     * Utils.checkUpdateVersion. Only when that returns true is a dialog shown; its confirm button
     * opens this package's store page, and its cancel button just dismisses. If the package info
     * lookup throws, the error is logged and no dialog appears.
     */
    private void checkForUpdate(String version) {
        try {
            final String packageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            String appVersion = packageInfo.versionName;
            if (Utils.checkUpdateVersion(appVersion, version)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.s_title_update_version);
                builder.setMessage(getResources().getString(R.string.s_message_update_version, version));
                builder.setPositiveButton(R.string.s_update_ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.s_update_cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the latest version without any user data, so it runs for guests too. Only a reply
     * that reaches onSuccess leads to checkForUpdate.
     */
    private void requestVersion() {
        Call<AppVersionResponse> call = RestfulService.getInstance().getRestfulApi().getVersion();
        call.enqueue(new DataCallback<AppVersionResponse>() {
            @Override
            public void onSuccess(AppVersionResponse result) {
                checkForUpdate(result.getVersion());
            }
        });
    }
}
