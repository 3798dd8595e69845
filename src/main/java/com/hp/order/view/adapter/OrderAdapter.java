/*
 * Renders order rows: each bind fills the order code, creation time, totals, location, note,
 * progress bar, status, complaint marker and image, and wires the row's comment button to open an
 * input dialog through the OrderFragment instance for that position. Rows are recycled through a
 * holder kept in the view's tag, so each bind rewrites the fields it uses. The static expand and
 * collapse helpers animate a view's height open or shut at a speed tied to screen density and work
 * on any view.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.OrderItem;
import com.hp.order.model.UserInfo;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.fragment.OrderFragment;
import com.hp.order.view.widget.HorizontalProgressView;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Used without null checks, so it must be non-null; getCount calls size on it directly.
     */
    private List<OrderItem> orderList;

    public OrderAdapter(List<OrderItem> orderList, Context context) {
        this.orderList = orderList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public OrderItem getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return orderList.get(position).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;
        final OrderItem item = orderList.get(position);
        if (view == null) {
            view = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.item_order, null);
            holder = new Holder();
            holder.mViewItem = view.findViewById(R.id.view_order_item);
            holder.mTvCode = view.findViewById(R.id.tv_code);
            holder.mTvTimeCreated = view.findViewById(R.id.tv_time_created);
            holder.mTvTimeDeposit = view.findViewById(R.id.tv_time_deposit);
            holder.mTvTotalItem = view.findViewById(R.id.tv_total_item);
            holder.mTvTotalPrice = view.findViewById(R.id.tv_total_price);
            holder.mTvLocation = view.findViewById(R.id.tv_location);
            holder.mTvNote = view.findViewById(R.id.tv_note);
            holder.mTvComplain = view.findViewById(R.id.tv_complain);
            holder.mTvProcess = view.findViewById(R.id.tv_text_process);
            holder.mTvStatus = view.findViewById(R.id.tv_status);
            holder.mIvProcess = view.findViewById(R.id.iv_process);
            holder.mDetailView = view.findViewById(R.id.view_order_detail);
            holder.mBtnComment = view.findViewById(R.id.imv_edit_comment);
            holder.mImgView = view.findViewById(R.id.im_order);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The user token is read on every bind. When present, the user code goes in mTvCode and
        // each occurrence of that code followed by a dash is cut from the order code; for user
        // code AB and order code AB-123 the row shows 123. When absent, the full order code is
        // shown and mTvCode is not set.
        UserInfo userToken = Utils.getUserToken(context);
        if (userToken != null) {
            holder.mTvCode.setText(userToken.getUserCode());
            holder.mTvTimeCreated.setText(item.getCode().replace(userToken.getUserCode() + "-", ""));
        } else {
            holder.mTvTimeCreated.setText(item.getCode());
        }
        holder.mTvTimeDeposit.setText(Utils.formatDateTime(item.getTimeCreated()));
        // Appending an empty string turns the number into text, so setText takes a CharSequence
        // rather than treating the int as a resource id.
        holder.mTvTotalItem.setText(item.getTotalItem() + "");
        holder.mTvTotalPrice.setText(item.getTotalPrice() + "");
        holder.mTvLocation.setText(item.getLocationText());
        holder.mTvNote.setText(item.getNote());
        holder.mTvProcess.setText(item.getTextPercentComplete());
        holder.mTvStatus.setText(item.getStatusText());

        // A new listener on every bind captures the current position, so a recycled row opens the
        // dialog for the order it now shows.
        holder.mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderFragment.getInstance().showDialogInput(position);
            }
        });
        ImageLoaderManager.getInstance().displayImage(item.getImage(), holder.mImgView);

        // Statuses 1 and 7 hide the progress bar; every other status shows it. Progress and colour
        // are applied only when the colour string is not empty.
        if (item.getStatus() == 1 || item.getStatus() == 7) {
            holder.mIvProcess.setVisibility(View.GONE);
        } else {
            holder.mIvProcess.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getColorPercentComplete())) {
                holder.mIvProcess.setProgress(item.getShopPercentComplete());
                try {
                    // A malformed colour string makes parseColor throw; the exception is caught so
                    // the row still renders, with the progress already set.
                    holder.mIvProcess.setBackgroundColor(Color.parseColor(item.getColorPercentComplete()));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        // A complaint flag of 0 hides the marker with INVISIBLE, which keeps its space so row
        // layout does not shift; any other value shows it.
        if (item.getIsComplaint() == 0) {
            holder.mTvComplain.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvComplain.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Measures v at its parent's exact width and unbounded height to learn its full height, then
     * grows it from 1 pixel to that height.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame sets the height to targetHeight times progress, so 300 px at 0.5
                // gives 150 px; the last frame switches to WRAP_CONTENT so the view can resize
                // with later content changes.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // For example, a target of 300 px at density 2.0 runs for 150 ms.
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Starts from the last measured height, so v should already have been laid out once.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the last frame the view becomes GONE; its layout height stays at the last
                    // frame's value until expand sets it again.
                    v.setVisibility(View.GONE);
                } else {
                    // Height shrinks linearly, so 200 px at progress 0.25 gives 150 px.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Collapse speed of 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Caches an order row's views so findViewById runs only when the row is first inflated.
     */
    class Holder {
        TextView mTvCode;
        TextView mTvTimeCreated;
        TextView mTvTimeDeposit;
        TextView mTvTotalItem;
        TextView mTvTotalPrice;
        TextView mTvLocation;
        TextView mTvNote;
        TextView mTvProcess;
        TextView mTvStatus;
        LinearLayout mDetailView;
        View mViewItem;
        View mTvComplain;
        View mBtnComment;
        ImageView mImgView;
        HorizontalProgressView mIvProcess;

    }
}
