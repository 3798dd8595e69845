/*
 * Hosts one fragment, chosen by a name passed in the launching intent, inside a container below a
 * toolbar whose up arrow closes the activity. onCreate installs the toolbar as the action bar. On
 * first creation it then reads the "extra_fragment" name and the "extra_data" bundle and hands
 * both to changeFragment, which builds the matching fragment with that bundle as its arguments.
 * setActionBarTitle lets other code retitle the toolbar afterwards.
 */
package com.hp.order.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.hp.order.R;
import com.hp.order.view.fragment.FragmentCreateComplain;
import com.hp.order.view.fragment.FragmentDetailComplain;
import com.hp.order.view.fragment.FragmentFinanceHome;
import com.hp.order.view.fragment.FragmentListMessage;
import com.hp.order.view.fragment.FragmentNoticeDetail;

public class CommonActivity extends AppCompatActivity {
    /**
     * Null when the layout has no R.id.toolbar; setActionBarTitle needs it set.
     */
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // The title starts empty, so nothing shows until setActionBarTitle supplies one.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null && savedInstanceState == null) {
            // Both extras are optional; with no fragment name or an empty one, the container stays
            // empty and only the toolbar shows. A recreated activity keeps its restored fragment.
            String currentFragment = intent.getStringExtra("extra_fragment");
            if (!TextUtils.isEmpty(currentFragment)) {
                changeFragment(currentFragment, intent.getBundleExtra("extra_data"));
            }
        }
    }

    /**
     * Matches the name against each supported fragment's simple class name, except
     * FragmentNoticeDetail, which is matched by its TAG constant. For example,
     * "FragmentListMessage" builds a FragmentListMessage with extra as its arguments and replaces
     * whatever is in R.id.container, while an unknown name leaves the container untouched. extra
     * is null when the intent carried no "extra_data".
     */
    private void changeFragment(String currentFragment, Bundle extra) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (FragmentCreateComplain.class.getSimpleName().equals(currentFragment)) {
            FragmentCreateComplain fragmentNewComplain = new FragmentCreateComplain();
            fragmentNewComplain.setArguments(extra);
            fragmentManager.beginTransaction().replace(R.id.container, fragmentNewComplain).commit();
        } else if (FragmentDetailComplain.class.getSimpleName().equals(currentFragment)) {
            FragmentDetailComplain fragmentDetailComplain = new FragmentDetailComplain();
            fragmentDetailComplain.setArguments(extra);
            fragmentManager.beginTransaction().replace(R.id.container, fragmentDetailComplain).commit();
        } else if (FragmentListMessage.class.getSimpleName().equals(currentFragment)) {
            FragmentListMessage fragmentListMessage = new FragmentListMessage();
            fragmentListMessage.setArguments(extra);
            fragmentManager.beginTransaction().replace(R.id.container, fragmentListMessage).commit();
        } else if (FragmentNoticeDetail.TAG.equals(currentFragment)) {
            FragmentNoticeDetail fragmentNoticeDetail = new FragmentNoticeDetail();
            fragmentNoticeDetail.setArguments(extra);
            fragmentManager.beginTransaction().replace(R.id.container, fragmentNoticeDetail).commit();
        } else if (FragmentFinanceHome.class.getSimpleName().equals(currentFragment)) {
            FragmentFinanceHome fragmentFinanceHome = new FragmentFinanceHome();
            fragmentFinanceHome.setArguments(extra);
            fragmentManager.beginTransaction().replace(R.id.container, fragmentFinanceHome).commit();
        }
    }

    /**
     * The up arrow finishes the activity, returning to whatever screen started it; every other
     * item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers must wait until onCreate has found the toolbar; the new title replaces the empty one
     * set there.
     */
    public void setActionBarTitle(String title) {
        mToolbar.setTitle(title);
    }
}
