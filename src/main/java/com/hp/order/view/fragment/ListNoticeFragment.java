/*
 * Shows a pager of events above a list of notices, each filled by its own asynchronous request
 * started once the view exists. Each request clears its backing list and refills it in place, then
 * notifies its adapter; the adapters hold those same list instances, so the lists are mutated and
 * never replaced. Each notice's visible flag is restored per id from SettingManager. Tapping a
 * notice sets and stores that flag, then opens a detail screen with the notice's title, content
 * and creation time.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.hp.order.R;
import com.hp.order.model.EventItem;
import com.hp.order.model.ListEventResponse;
import com.hp.order.model.ListNoticeResponse;
import com.hp.order.model.NoticeItem;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.SettingManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.adapter.EventsPagerAdapter;
import com.hp.order.view.adapter.NoticeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class ListNoticeFragment extends BaseFragment {
    public static final String TAG = "ListNoticeFragment";
    ViewPager mViewPager;
    CircleIndicator mViewIndicator;
    ListView mListView;
    private List<EventItem> mEventsData;
    private EventsPagerAdapter mEventAdapter;
    private List<NoticeItem> mData;
    private NoticeAdapter mAdapter;
    /**
     * Captured in onViewCreated and used for both adapters and for the SettingManager lookups in
     * the notice callback.
     */
    private Activity mActivity;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_list_notice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        initPager();
    }

    private void initPager() {
        mEventsData = new ArrayList<>();
        mEventAdapter = new EventsPagerAdapter(mActivity, mEventsData);
        mViewPager.setAdapter(mEventAdapter);
        mViewIndicator.setViewPager(mViewPager);
        // Registering the indicator's observer makes it recount its dots when events arrive after
        // the pager was attached to the still-empty list.
        mEventAdapter.registerDataSetObserver(mViewIndicator.getDataSetObserver());
        mData = new ArrayList<>();
        mAdapter = new NoticeAdapter(mActivity, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes mData directly, which holds because the list adapter is
                // built over that same list.
                showDetail(position);
            }
        });

        // The two loads are independent, so either one may finish first and update only its own
        // view.
        loadListNotice();
        loadEvents();
    }

    private void loadListNotice() {
        RestfulService.getInstance().getRestfulApi().getListNotice().enqueue(new DataCallback<ListNoticeResponse>() {
            @Override
            public void onSuccess(ListNoticeResponse data) {
                // Clearing first makes a repeated load replace the notices instead of appending to
                // them.
                mData.clear();
                mData.addAll(data.getNews());
                for (NoticeItem item : mData) {
                    // Overwrites the flag each item arrived with by the value stored locally for
                    // its id.
                    item.setVisible(SettingManager.isNoticeVisible(mActivity, item.getId()));
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadEvents() {
        RestfulService.getInstance().getRestfulApi().getEvents().enqueue(new DataCallback<ListEventResponse>() {
            @Override
            public void onSuccess(ListEventResponse data) {
                mEventsData.clear();
                mEventsData.addAll(data.getNews());
                mEventAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showDetail(int position) {
        NoticeItem item = mData.get(position);
        // Storing and redrawing happen only on the first open; a notice already flagged goes
        // straight to the detail screen.
        if (!item.isVisible()) {
            item.setVisible(true);
            SettingManager.setNoticeVisible(getContext(), item.getId(), true);
            mAdapter.notifyDataSetChanged();
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", item.getTitle());
        bundle.putString("extra_content", item.getContent());
        bundle.putLong("extra_time", item.getTimeCreated());
        // The detail screen is chosen by FragmentNoticeDetail's tag and reads the three extras put
        // above.
        Utils.startCommonActivity(getContext(), FragmentNoticeDetail.TAG, bundle);
    }

}
