/*
 * Shows server-supplied events in a swipeable pager with a dot indicator, opening at a requested
 * event. onViewCreated calls initPager, which reads the position and id arguments, attaches an
 * adapter over an empty list and then calls loadEvents. The loadEvents callback refills that list
 * and moves the pager.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hp.order.R;
import com.hp.order.model.EventItem;
import com.hp.order.model.ListEventResponse;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.view.adapter.EventsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class EventDetailFragment extends BaseFragment {
    public static final String TAG = "EventDetailFragment";
    ViewPager mViewPager;
    CircleIndicator mViewIndicator;
    private EventsPagerAdapter mEventAdapter;
    private List<EventItem> mEventsData;
    private Activity mActivity;
    private int mPageSelected = 0;
    private String mEventId;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_event_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        initPager();
    }

    private void initPager() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageSelected = bundle.getInt("position", 0);
            mEventId = bundle.getString("id");
        }

        // The list handed to the adapter is later cleared and refilled in place rather than
        // replaced. Registering the indicator's observer lets the dots follow each
        // notifyDataSetChanged.
        mEventsData = new ArrayList<>();
        mEventAdapter = new EventsPagerAdapter(mActivity, mEventsData, EventsPagerAdapter.TYPE_DETAIL);
        mViewPager.setAdapter(mEventAdapter);
        mViewIndicator.setViewPager(mViewPager);
        mEventAdapter.registerDataSetObserver(mViewIndicator.getDataSetObserver());

        loadEvents();
    }

    private void loadEvents() {
        RestfulService.getInstance().getRestfulApi().getEvents().enqueue(new DataCallback<ListEventResponse>() {
            @Override
            public void onSuccess(ListEventResponse listEventResponse) {
                mEventsData.clear();
                mEventsData.addAll(listEventResponse.getNews());
                mEventAdapter.notifyDataSetChanged();

                // The position argument applies only when it falls inside the new list, and a
                // matching id then overrides it. For example, position 2 with the id found at
                // index 0 ends on page 0. An unmatched or empty id leaves the position choice as
                // it was.
                if (mPageSelected >= 0 && mPageSelected < mEventsData.size()) {
                    mViewPager.setCurrentItem(mPageSelected);
                }
                if (!TextUtils.isEmpty(mEventId)) {
                    for (EventItem item : mEventsData) {
                        if (item.getId().equals(mEventId)) {
                            mViewPager.setCurrentItem(mEventsData.indexOf(item));
                            break;
                        }
                    }
                }
            }
        });

    }
}
