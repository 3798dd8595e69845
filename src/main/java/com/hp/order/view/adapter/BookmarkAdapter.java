/*
 * Shows bookmarked items in an expandable list: each Bookmark is a group whose header shows its
 * update date, and each BookmarkItem under it is a child row with image, price, sales figures,
 * comment, purchase count and a 1–10 vote spinner. The list view asks for counts and rows through
 * the BaseExpandableListAdapter callbacks, and the rows reuse views through small holder objects
 * kept in each view's tag. The adapter changes no data itself: voting, opening details, editing
 * the comment and deleting are all passed to the owning BookmarkFragment, which does the work.
 */
package com.hp.order.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hp.order.R;
import com.hp.order.model.Bookmark;
import com.hp.order.model.BookmarkItem;
import com.hp.order.model.UserInfo;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.fragment.BookmarkFragment;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Groups shown by the list; the constructor keeps the caller's list itself, and each group's
     * children come from its getItems() list.
     */
    private List<Bookmark> mListDataChild;
    private boolean mIsConfirmMode = false;
    private UserInfo mUser;
    /**
     * Receives every user action from the child rows: vote changes, detail clicks, comment edits
     * and deletes.
     */
    private BookmarkFragment mBookmarkFragment;
    /**
     * Spinner choices; index i holds the text of i + 1, so a stored score of "3" maps to position
     * 2 and a pick at position 6 sends the vote "7".
     */
    private String[] voteList = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};


    public BookmarkAdapter(Context context, BookmarkFragment bookmarkFrag, ArrayList<Bookmark> listData) {
        this.mContext = context;
        this.mListDataChild = listData;
        mUser = Utils.getUserToken(context);
        this.mBookmarkFragment = bookmarkFrag;
    }

    @Override
    public int getGroupCount() {
        return mListDataChild.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of that bookmark's item list, so a bookmark with no items shows
        // as an empty group.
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
        // Ids are plain positions, so they stay the same only while the list is not reordered, and
        // hasStableIds says so.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Bookmark bookmark = (Bookmark) getGroup(groupPosition);
        GroupHolder groupHolder;
        // The row is inflated only when the list has no recycled view; later calls reuse the
        // holder stored in the tag and skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bookmark_header_view, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.tvUpdateDate = convertView.findViewById(R.id.tv_update_date);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // Rebound on every call, because a recycled header may still show another bookmark's date.
        groupHolder.tvUpdateDate.setText(bookmark.getUpdatedDate());
        return convertView;


    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BookmarkItem item = (BookmarkItem)getChild(groupPosition, childPosition);
        ChildHolder holder;
        // Child rows follow the same holder pattern as the headers: views are looked up once, then
        // reused from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_bookmark, parent, false);
            holder = new ChildHolder();
            holder.itemPrice=  convertView.findViewById(R.id.tv_item_price);
            holder.comment =  convertView.findViewById(R.id.tv_comment);
            holder.itemSoldNumber = convertView.findViewById(R.id.tv_item_sold_number);
            holder.source = convertView.findViewById(R.id.tv_source);
            holder.voteSpinner = convertView.findViewById(R.id.sp_vote);
            holder.imageView =  convertView.findViewById(R.id.imv_item_img);
            holder.imageListOrder =  convertView.findViewById(R.id.im_listOrder);
            holder.imageLike =  convertView.findViewById(R.id.im_like);
            holder.imageView =  convertView.findViewById(R.id.imv_item_img);
            holder.edit = convertView.findViewById(R.id.imv_edit_comment);
            holder.delete = convertView.findViewById(R.id.imv_delete);
            holder.totalBuy = convertView.findViewById(R.id.tv_total_buyed);
            holder.viewItem = convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder =  (ChildHolder)convertView.getTag();
        }

        // The image is loaded into the recycled ImageView on each bind, so the row shows the
        // current item's picture.
        ImageLoaderManager.getInstance().displayImage(item.getItemImage(),  holder.imageView);

        // The price is shown raw with a yen sign, e.g. a price of 12.5 reads "¥12.5".
        holder.itemPrice.setText("¥" + item.getItemPrice());
        holder.itemSoldNumber.setText(item.getItemSoldNumber());
        holder.source.setText(item.getSource());
        holder.comment.setText(item.getComment());
        holder.totalBuy.setText(Integer.toString(item.getTotalBuyed()));
        String score = item.getScore();

        // A new ArrayAdapter is built on every bind and shares the voteList array, so spinner
        // positions and voteList indexes always match.
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(mContext, R.layout.combobox_layout, voteList);
        holder.voteSpinner.setAdapter(adapter);

        holder.voteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
                String vote = voteList[position];
                // The equality check stops a selection that only repeats the stored score, such as
                // the one just set from the item, from sending updateVote again; with no stored
                // score, the spinner's own first selection of position 0 sends nothing either.
                if (!vote.equals(item.getScore()) && (item.getScore() != null || position > 0)) {
                    mBookmarkFragment.updateVote(item, vote);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Set after the listener: on a recycled row the previous item's listener would otherwise
        // receive this item's selection. With no stored score, no selection is set here; otherwise
        // the score text is looked up among the choices and that position is selected.
        if (score != null) {
            int position = adapter.getPosition(score);
            holder.voteSpinner.setSelection(position);
        }

        // Listeners are set again on every bind so that a recycled row acts on the item now shown
        // rather than on the one it showed before.
        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBookmarkFragment.showItemDetail(item);
            }
        });




        // update comment
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBookmarkFragment.updateCommentDialog(item);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBookmarkFragment.deleteItem(item);
            }
        });
        // Looked up on each bind instead of being kept in the holder.
        LinearLayout layoutVote  = convertView.findViewById(R.id.group_vote);
        // Items with no purchases (total of zero or less) hide the vote area and show the disabled
        // list icon; voting and the like icon apply only to bought items.
        if (item.getTotalBuyed() <= 0) {
            layoutVote.setVisibility(View.GONE);
            holder.imageListOrder.setImageResource(R.drawable.icons8_listview_disable_20);
        } else {
            layoutVote.setVisibility(View.VISIBLE);
            holder.imageListOrder.setImageResource(R.drawable.icons8_listview_20);
            // The score is parsed as an integer, so it must be numeric text; scores 6 to 10 show
            // the like icon, while 1 to 5 or no score show the unlike icon.
            if (score != null && Integer.parseInt(score) > 5) {
                holder.imageLike.setImageResource(R.drawable.icon_like_20);
            } else {
                holder.imageLike.setImageResource(R.drawable.icon_unlike_20);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false so the list does not treat a child row as selectable; taps are handled by
        // the row's own click listeners.
        return false;
    }

    class ChildHolder {
        TextView itemPrice;
        TextView comment;
        TextView itemSoldNumber;
        TextView source;
        Spinner voteSpinner;
        ImageView imageView;
        ImageView imageListOrder;
        ImageView imageLike;
        View edit;
        View delete;
        TextView totalBuy;
        View viewItem;
    }
    class GroupHolder {
        TextView tvUpdateDate;
    }

}
