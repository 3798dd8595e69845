/*
 * Builds the notifications hub: an events pager with indicator, a latest-notice banner and a list
 * of message groups. initPager wires both adapters to lists it owns, then starts three independent
 * requests, for the current user's message groups, the newest notice's title and the events, each
 * updating its own view on success. Tapping the banner asks the host to switch to the notice list
 * screen; tapping a group with a non-zero id opens a message list screen with that id as its type.
 */
package com.hp.order.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hp.order.R;
import com.hp.order.model.EventItem;
import com.hp.order.model.ListEventResponse;
import com.hp.order.model.MenuNoticeItem;
import com.hp.order.model.MenuNoticeResponse;
import com.hp.order.model.NoticeDataResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.EventsPagerAdapter;
import com.hp.order.view.adapter.MenuNoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class NotificationSystemFragment extends BaseFragment {
    public static final String TAG = "NotificationSystemFragment";
    ViewPager mViewPager;
    CircleIndicator mViewIndicator;
    ListView mListView;
    TextView mTvNewNotice;
    private List<EventItem> mEventsData;
    private EventsPagerAdapter mEventAdapter;
    private List<MenuNoticeItem> mData;
    private MenuNoticeAdapter mAdapter;
    /**
     * Cast in onViewCreated, so hosting this fragment in any other activity throws there.
     */
    private NavigationActivity mActivity;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_system_notification;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (NavigationActivity) getActivity();
        initPager();
    }

    private void initPager() {
        mEventsData = new ArrayList<>();
        mEventAdapter = new EventsPagerAdapter(mActivity, mEventsData);
        mViewPager.setAdapter(mEventAdapter);
        mViewIndicator.setViewPager(mViewPager);
        mEventAdapter.registerDataSetObserver(mViewIndicator.getDataSetObserver());
        mData = new ArrayList<>();
        mAdapter = new MenuNoticeAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);

        loadMenuMessage();
        loadNewNotice();
        loadEvents();

        mTvNewNotice.setOnClickListener(v -> {
            // The field's type is already NavigationActivity, so this test only rules out null.
            if (mActivity instanceof NavigationActivity) {
                mActivity.changeFragment(ListNoticeFragment.TAG);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The id comes from the adapter's item ids, and 0 opens nothing; a group with id
                // 3, for example, opens the list with type 3.
                if (id == 0) return;
                Bundle bundle = new Bundle();
                // Narrows the long id to int, so an id outside the int range would wrap.
                bundle.putInt("type", (int) id);
                Utils.startCommonActivity(mActivity, "FragmentListMessage", bundle);
            }
        });
    }

    private void loadMenuMessage() {
        // The group request is made for the stored user's name and mobile token.
        UserInfo userInfo = Utils.getUserToken(getActivity());
        RestfulService.getInstance().getRestfulApi().getMenuMessageGroup(userInfo.getUserName(),
                userInfo.getMobileToken()).enqueue(new DataCallback<MenuNoticeResponse>() {
            @Override
            public void onSuccess(MenuNoticeResponse data) {
                mData.clear();
                // Contents are replaced in place because the adapter holds this same list.
                mData.addAll(data.getData());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadNewNotice() {
        RestfulService.getInstance().getRestfulApi().getNewNotice().enqueue(new DataCallback<NoticeDataResponse>() {
            @Override
            public void onSuccess(NoticeDataResponse data) {
                // The title shown here comes only from the latest-notice request, independent of
                // the list; a screen left meanwhile has its views unbound.
                if (mTvNewNotice != null) mTvNewNotice.setText(data.getTitle());
            }
        });
    }

    private void loadEvents() {
        RestfulService.getInstance().getRestfulApi().getEvents().enqueue(new DataCallback<ListEventResponse>() {
            @Override
            public void onSuccess(ListEventResponse data) {
                // Same in-place replacement as the groups; the indicator observer registered above
                // updates the dots.
                mEventsData.clear();
                mEventsData.addAll(data.getNews());
                mEventAdapter.notifyDataSetChanged();
            }
        });
    }
}
