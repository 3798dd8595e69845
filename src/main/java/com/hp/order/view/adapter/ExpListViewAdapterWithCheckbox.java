/*
 * Shows the shopping cart as an expandable list: each Cart, one per seller, is a group with a
 * checkbox, and each CartItem is a child row with its own checkbox, price, quantity and a
 * converted total. Checking a group checks all its items, and checking an item sets the group's
 * box to checked only when every item in it is checked; each change also asks CartFragment to
 * recompute money and redraws the list. Confirm mode, set together with a new list through
 * setConfirmMode, leaves everything visible but disables both kinds of checkbox. Item edits and
 * detail clicks are passed to CartFragment.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.Cart;
import com.hp.order.model.CartItem;
import com.hp.order.model.UserInfo;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.fragment.CartFragment;

import java.util.ArrayList;
import java.util.List;

public class ExpListViewAdapterWithCheckbox extends BaseExpandableListAdapter {

    private Context mContext;
    private List<Cart> mListDataChild;
    private boolean mIsConfirmMode = false;
    /**
     * Read on every child bind for its exchange rate, which turns item prices into the shown
     * totals.
     */
    private UserInfo mUser;
    /**
     * Receives money updates after selection changes, plus edit and detail requests from the rows.
     */
    private CartFragment mCartFragment;

    public ExpListViewAdapterWithCheckbox(Context context, CartFragment cartFrag,
            ArrayList<Cart> listData) {
        this.mContext = context;
        this.mListDataChild = listData;
        mUser = Utils.getUserToken(context);
        this.mCartFragment = cartFrag;
    }

    /**
     * Replaces the data and the mode together and redraws, so the disabled or enabled checkboxes
     * always match the list being shown.
     */
    public void setConfirmMode(boolean confirmMode, List<Cart> listData) {
        this.mIsConfirmMode = confirmMode;
        this.mListDataChild = listData;
        notifyDataSetChanged();
    }

    public boolean isConfirmMode() {
        return mIsConfirmMode;
    }

    @Override
    public int getGroupCount() {
        return mListDataChild.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mListDataChild.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataChild.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListDataChild.get(groupPosition).getItems()
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Cart cart = (Cart) getGroup(groupPosition);
        GroupHolder groupHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The holder is stored as the tag before its fields are filled; this is fine because
            // the same object is filled straight after.
            convertView = inflater.inflate(R.layout.cart_header_view, parent, false);
            groupHolder = new GroupHolder();
            convertView.setTag(groupHolder);
            groupHolder.tvSeller = convertView.findViewById(R.id.tv_header_seller);
            groupHolder.tvSource = convertView.findViewById(R.id.tv_page_addr);
            groupHolder.cbHeader = convertView.findViewById(R.id.cb_header);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tvSeller.setText(cart.getSellerName());
        groupHolder.tvSource.setText(cart.getSource());
        // The old listener is cleared before setChecked; otherwise a recycled header would run its
        // previous listener for another group's position when the state is restored.
        groupHolder.cbHeader.setOnCheckedChangeListener(null);
        groupHolder.cbHeader.setChecked(cart.isSelected());

        groupHolder.cbHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Captures this bind's group position; the listener is replaced on each bind, so
                // it always refers to the group shown.
                selectGroup(groupPosition, isChecked);
            }
        });

        // In confirm mode the header checkbox still shows the saved state but cannot be changed.
        if (mIsConfirmMode) {
            groupHolder.cbHeader.setEnabled(false);
        } else {
            groupHolder.cbHeader.setEnabled(true);
        }

        return convertView;
    }

    /**
     * Copies the group's checked state to every item in it and calls updateMoney after each item.
     * notifyDataSetChanged then redraws all rows, so the item checkboxes pick up the new state.
     */
    public void selectGroup(int groupPosition, boolean isChecked) {
        mListDataChild.get(groupPosition).setSelected(isChecked);
        for (CartItem cartItem : mListDataChild.get(
                groupPosition).getItems()) {
            cartItem.setSelected(isChecked);
            mCartFragment.updateMoney();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CartItem item = (CartItem)getChild(groupPosition, childPosition);
        ChildHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cart_item, parent, false);
            holder = new ChildHolder();
            holder.title = convertView.findViewById(R.id.tv_item_title);
            holder.note = convertView.findViewById(R.id.tv_note);
            holder.price = convertView
                    .findViewById(R.id.tv_cart_price);
            holder.quantity = convertView
                    .findViewById(R.id.tv_cart_quantity);
            holder.imageView = convertView
                    .findViewById(R.id.imv_cart_item_img);
            holder.edit = convertView.findViewById(R.id.imv_edit_comment);
            holder.checkbox = convertView.findViewById(R.id.cb_cart);
            holder.tvTotalPrice = convertView.findViewById(R.id.tv_cart_total_money);
            holder.viewItem = convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder =  (ChildHolder)convertView.getTag();
        }

        // update comment
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCartFragment.updateCartInfo(item);
            }
        });
        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCartFragment.showItemDetail(item);
            }
        });

        // Cleared for the same reason as the header: setChecked on a recycled row must not run the
        // listener left by the item it showed before.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(item.isSelected());

        ImageLoaderManager.getInstance().displayImage(item.getImage(),
                holder.imageView);
        // The title line shows the item's color and size text.
        holder.title.setText(item
                .getColorSize());
        holder.price.setText("¥" + item.getPrice());

        holder.note.setText(item.getComment());
        float exchange = mUser.getExchange();
        // The total is exchange rate times price times quantity, e.g. a rate of 3500, a price of
        // 10 and a quantity of 2 give 70000, formatted by Utils.formatMoney and followed by "
        // vnd".
        holder.tvTotalPrice.setText(Utils.formatMoney(exchange * item.getPrice() * item.getQuantity()) + " vnd");
        // The quantity is given to the string resource as text, made by joining an empty string
        // with the number.
        holder.quantity.setText(String
                .format(mContext.getString(R.string.cart_item_quantity), ""
                        + item.getQuantity()));

        holder.checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // After the item changes, the group's state is worked out again: true only
                        // if every item is selected. For example, with A checked and B unchecked,
                        // checking B makes the group checked, and unchecking A then clears it.
                        item.setSelected(isChecked);
                        boolean isParentChecked = true;
                        for (CartItem cartItem : mListDataChild.get(
                                groupPosition).getItems()) {
                            if (!cartItem.isSelected()) {
                                isParentChecked = false;
                                break;
                            }
                        }
                        // The money is recomputed before the group flag is written, since the
                        // total comes from the item flags set above.
                        mCartFragment.updateMoney();
                        mListDataChild.get(groupPosition).setSelected(
                                isParentChecked);
                        // Redraws so that the header checkbox shows the new group state.
                        notifyDataSetChanged();
                    }
                });

        // In confirm mode the item checkbox still shows the saved state but cannot be changed.
        if (mIsConfirmMode) {
            holder.checkbox.setEnabled(false);
        } else {
            holder.checkbox.setEnabled(true);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false; taps go to the row's own click and checkbox listeners instead.
        return false;
    }

    class ChildHolder {
        TextView title;
        TextView note;
        TextView price;
        TextView quantity;
        ImageView imageView;
        View edit;
        CheckBox checkbox;
        TextView tvTotalPrice;
        View viewItem;
    }

    class GroupHolder {
        TextView tvSeller;
        TextView tvSource;
        CheckBox cbHeader;

    }

}
