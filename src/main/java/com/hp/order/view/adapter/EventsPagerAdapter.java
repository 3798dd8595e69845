/*
 * Pages through event entries in a ViewPager, in one of two modes chosen when the adapter is
 * built. In list mode each page shows the event image and, on a tap, asks NavigationActivity to
 * open EventDetailFragment with that page's position. In detail mode each page also shows the
 * title and loads the content into a WebView. Each page is inflated fresh in instantiateItem,
 * added to the container, and then removed again in destroyItem.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hp.order.R;
import com.hp.order.model.EventItem;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;

import java.util.List;

public class EventsPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<EventItem> mData;
    /**
     * Holds TYPE_LIST or TYPE_DETAIL; any other value takes the non-list branches and shows the
     * detail layout without its title and content.
     */
    private int mType;

    public static final int TYPE_LIST = 1;
    public static final int TYPE_DETAIL = 2;

    public EventsPagerAdapter(Context context, List<EventItem> data) {
        init(context, data);
        mType = TYPE_LIST;
    }

    public EventsPagerAdapter(Context context, List<EventItem> data, int type) {
        init(context, data);
        mType = type;
    }


    private void init(Context context, List<EventItem> data) {
        mContext = context;
        mData = data;

    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final EventItem item = mData.get(position);
        ViewGroup viewLayout = null;
        if (mType == TYPE_LIST) {
            viewLayout = (ViewGroup) View.inflate(mContext,
                    R.layout.event_image_item, null);
            viewLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tap only opens the detail page when the context is a NavigationActivity;
                    // with any other context it does nothing.
                    if (mContext instanceof NavigationActivity) {
                        Bundle data = new Bundle();
                        // The page position is sent under "position", so the detail view can open
                        // at the event that was tapped.
                        data.putInt("position",
                                position);

                        ((NavigationActivity) mContext).changeFragment(
                                "EventDetailFragment", data);
                    }

                }
            });

        } else {
            viewLayout = (ViewGroup) View.inflate(mContext,
                    R.layout.event_detail_item, null);
        }

        ImageView img = (ImageView) viewLayout.findViewById(R.id.img_event);

        // Only the detail layout is read for the title and WebView views; the list layout is used
        // just for its image.
        if (mType == TYPE_DETAIL) {
            TextView tvTitle = (TextView) viewLayout
                    .findViewById(R.id.tv_event_title);
            WebView tvContent = (WebView) viewLayout.findViewById(R.id.tv_event_content);
            tvTitle.setText(item.getTitle());
            Utils.showWebView(tvContent, item.getContent());
        }
        
        ImageLoaderManager.getInstance().displayImage(item.getImageLink(), img);
        // The page must be added to the container before it is returned, and destroyItem removes
        // the same view later.
        container.addView(viewLayout);
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
