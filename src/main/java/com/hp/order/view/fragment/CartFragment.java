/*
 * Shows the signed-in user's cart as expandable seller groups, and lets the user delete selected
 * items, preview them and turn them into an order. The view binder fills the view fields, and
 * onViewCreated builds the adapter over mCartData, wires the buttons and starts the first load.
 * Each network action goes through CartLoading, which shows a shared progress dialog and calls
 * loadingCartGroup, addToOrder or deleteItem. Those methods enqueue REST calls whose callbacks
 * refill mCartData, redraw the adapter and recompute totals in updateMoney. updateConfirmCart
 * switches the adapter between the full cart and a preview of selected items only, and toggles
 * which bottom buttons show.
 */
package com.hp.order.view.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.Cart;
import com.hp.order.model.CartDataResponse;
import com.hp.order.model.CartItem;
import com.hp.order.model.DataResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.NavigationActivity;
import com.hp.order.view.adapter.ExpListViewAdapterWithCheckbox;
import com.hp.order.view.widget.OrderSuccessDialog;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final String TAG = "Cart";

    /**
     * Operation codes passed to CartLoading.execute and switched on in doInBackground. Any other
     * value runs nothing.
     */
    public static final int LOAD_CARTS = 1;
    public static final int DELETE_CART_ITEM = 10; //xoa mat hang trong gio
    public static final int ADD_TO_ORDER = 12;

    /**
     * These view fields, and the three button views below, are set by the view binder and nulled
     * on unbind. Callbacks check mListView for null before touching any of them.
     */
    ExpandableListView mListView;

    TextView mTotalItem;

    Button mBtnAddToOrder;

    TextView mEmptyTv;

    LinearLayout mBottomView;

    TextView mUnratedPrice;

    private NavigationActivity mActivity;

    /**
     * Created over mCartData itself. Clearing and refilling that list and then calling
     * notifyDataSetChanged is how the shown cart changes.
     */
    ExpListViewAdapterWithCheckbox mCartAdapter;
    View mBtnDeleteCart;

    View mBtnBackToCart;
    View mBtnConfirmOrder;

    /**
     * Read once in onCreate. Its user name and mobile token go with every request, and its
     * exchange rate scales prices in updateMoney.
     */
    UserInfo mUser;
    ProgressDialog mDialog;
    List<CartItem> mData;
    /**
     * The full cart as last loaded, one Cart per group. It stays the same list object so the
     * adapter sees changes. The selection loops in deleteItem, addToOrder, updateMoney and
     * updateConfirmCart all read it.
     */
    ArrayList<Cart> mCartData;

    @Override
    protected int getFragmentLayout() {
        return R.layout.cart_listview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists are made before any view exists, so the adapter built in onViewCreated always
        // gets a non-null list.
        mData = new ArrayList<>();
        mCartData = new ArrayList<>();
        mUser = Utils.getUserToken(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host is cast here, so this fragment only works inside a NavigationActivity; any
        // other host throws ClassCastException.
        mActivity = (NavigationActivity) getActivity();

        mActivity.setActionBarTitle("Giỏ hàng");

        mCartAdapter = new ExpListViewAdapterWithCheckbox(mActivity, this, mCartData);

        if (mListView != null) {
            mListView.setAdapter(mCartAdapter);

            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            // Each load or mode switch calls expandGroup for every group, and this handler
            // swallows header taps so the groups stay open.
            mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true; // This way the expander cannot be collapsed
                }
            });
        }
        // Add-to-order and delete both run through CartLoading, so the progress dialog is shown
        // while their requests are enqueued.
        mBtnAddToOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CartLoading().execute(ADD_TO_ORDER);
            }
        });
        mBtnDeleteCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CartLoading().execute(DELETE_CART_ITEM);
            }
        });

        // The screen starts in cart mode, where only the confirm and delete buttons show.
        // updateConfirmCart(true) swaps in the add-to-order and back buttons.
        mBtnBackToCart.setVisibility(View.GONE);
        mBtnAddToOrder.setVisibility(View.GONE);

        // Confirm sends no request. It only switches the adapter to the preview, and the order is
        // created by the add button that shows in that mode.
        mBtnConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NavigationActivity) getActivity()).setActionBarTitle("Xem trước đơn hàng");
                updateConfirmCart(true);
            }
        });
        mBtnBackToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NavigationActivity) getActivity()).setActionBarTitle("Giỏ hàng");
                updateConfirmCart(false);
            }
        });
        // The first load runs after the adapter is set, so the reply has a list and adapter to
        // fill.
        new CartLoading().execute(LOAD_CARTS);
    }

    /**
     * Runs one operation code per instance. An AsyncTask can execute only once, so every click and
     * reload creates a new CartLoading. The methods it calls enqueue their requests, so results
     * arrive in their callbacks, not in onPostExecute.
     */
    class CartLoading extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            // A new progress dialog is made only when none is showing, so overlapping operations
            // share one.
            if (mDialog == null || !mDialog.isShowing()) {
                mDialog = Utils.showDialog(mActivity);
                mDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // params[0] is the operation code, so execute must be given at least one argument or
            // this throws ArrayIndexOutOfBoundsException.
            int method = params[0];
            switch (method) {
                case LOAD_CARTS:
                    loadingCartGroup();
                    break;
                case ADD_TO_ORDER:
                    addToOrder();
                    break;
                case DELETE_CART_ITEM:
                    deleteItem();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Guarded because, when tasks overlap, another task's onPostExecute may already have
            // dismissed the shared dialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches the cart groups. On success it replaces the contents of mCartData in place, expands
     * every group, and shows either the bottom bar with totals or the empty text.
     */
    private void loadingCartGroup() {
        if (mListView == null) {
            return;
        }

        RestfulService.getInstance().getRestfulApi()
                .getCartGroup(mUser.getUserName(), String.valueOf(1),
                        mUser.getMobileToken()).enqueue(new DataCallback<CartDataResponse>() {
            @Override
            public void onSuccess(CartDataResponse response) {
                // The views are unbound once the screen is destroyed, e.g. left by Back before
                // the reply came.
                if (mListView == null) {
                    return;
                }
                // A reply with null items counts as an empty cart, so the adapter is told and
                // the empty text shows.
                mCartData.clear();
                ArrayList<Cart> cartData = response.getItems();
                if (response.getItems() == null) {
                    cartData = new ArrayList<>();
                }

                mCartData.addAll(cartData);
                mCartAdapter.notifyDataSetChanged();
                // Groups are expanded after notifyDataSetChanged so the list already knows the new
                // group count. For example, three sellers expand positions 0, 1 and 2.
                for (int i = 0; i < mCartData.size(); i++) {
                    mListView.expandGroup(i);
                }
                // A non-empty cart hides the empty text, shows the bottom bar, and recalculates
                // totals from the selection flags in the newly loaded items.
                if (mCartData.size() > 0) {
                    mEmptyTv.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.VISIBLE);
                    updateMoney();
                } else {
                    if (mEmptyTv != null) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                    }
                    mBottomView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * A long press asks for the delete menu item to show. Returning false leaves the long press
     * unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        chooseSelectMode(true);
        return false;
    }

    /**
     * Opens a dialog prefilled with the item's comment and quantity. Save sends a quantity update
     * only when that field is non-empty, and a comment update only when that field is non-empty.
     * Clearing the comment therefore leaves the stored comment unchanged. Each request changes the
     * local item only on success.
     */
    public void updateCartInfo(final CartItem cartItem) {
        final Dialog dialog = new Dialog(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.cart_edit_dialog, null);

        final EditText commentEt = (EditText) view.findViewById(R.id.et_cart_edit_comment);
        commentEt.setText(cartItem.getComment());

        final EditText quantityEt = (EditText) view.findViewById(R.id.et_cart_edit_quantity);
        quantityEt.setText(cartItem.getQuantity() + "");

        Button cancelButton = (Button) view.findViewById(R.id.btn_edit_dialog_cancel);
        Button saveButton = (Button) view.findViewById(R.id.btn_edit_dialog_save);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String quantityTxt = quantityEt.getText().toString();
                if (!TextUtils.isEmpty(quantityTxt)) {
                    int quantity = Integer.parseInt(quantityTxt);
                    updateCartQuantity(cartItem, quantity);
                }

                String commentTxt = commentEt.getText().toString();
                if (!TextUtils.isEmpty(commentTxt)) {
                    updateComment(cartItem, commentTxt);
                }

                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Sends the new quantity as text. On success it writes the quantity into the shared CartItem,
     * so the adapter and updateMoney use it without a reload. For example, a selected item at
     * quantity 3, price 10 and exchange 2 then adds 60 to the total.
     */
    public void updateCartQuantity(final CartItem cartItem, final int quantity) {
        RestfulService.getInstance().getRestfulApi()
                .updateQuantity(mUser.getUserName(), mUser.getMobileToken(),
                        cartItem.getId(), String.valueOf(quantity))
                .enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                // Nothing to redraw once the screen is destroyed and its views unbound.
                if (mListView == null) {
                    return;
                }
                cartItem.setQuantity(quantity);
                mCartAdapter.notifyDataSetChanged();
                updateMoney();
            }
        });
    }

    /**
     * On success the comment is set on the same CartItem object the adapter shows, and the list is
     * redrawn.
     */
    public void updateComment(final CartItem cartItem, final String comment) {
        RestfulService.getInstance().getRestfulApi()
                .updateComment(mUser.getUserName(),
                        mUser.getMobileToken(),
                        cartItem.getId(), comment).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                cartItem.setComment(comment);
                mCartAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Joins the ids of every selected item across all groups, each followed by a comma; ids 4 and
     * 9 give "4,9,". On success it shows the server's message and starts a fresh LOAD_CARTS, which
     * rebuilds mCartData from the server.
     */
    public void deleteItem() {
        StringBuilder ids = new StringBuilder();

        for (Cart cart : mCartData) {
            List<CartItem> cartItems = cart.getItems();
            for (CartItem item : cartItems) {
                if (item.isSelected()) {
                    ids.append(item.getId()).append(",");
                }
            }
        }

        RestfulService.getInstance().getRestfulApi()
                .deleteCart(mUser.getUserName(), mUser.getMobileToken(),
                        ids.toString())
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
                        new CartLoading().execute(LOAD_CARTS);
                    }
                });
    }

    /**
     * In confirm mode, Back returns to the full cart and is consumed by returning true. Otherwise
     * it returns false, leaving Back to the caller.
     */
    @Override
    public boolean onKeyBackPress() {
        super.onKeyBackPress();
        if (mCartAdapter != null && mCartAdapter.isConfirmMode()) {
            updateConfirmCart(false);
            return true;
        }
        return false;
    }

    private void chooseSelectMode(boolean show) {
        showDeleteMenu(show);
    }

    /**
     * It is only shown or hidden in this class, and showDeleteMenu does nothing while it is null.
     */
    MenuItem deleteMenu;

    public void showDeleteMenu(boolean show) {
        if (deleteMenu != null) {
            deleteMenu.setVisible(show);
        }
    }

    /**
     * Same id list format as deleteItem; the cart is not reloaded here, only the success dialog is
     * shown, while this screen is still added.
     */
    public void addToOrder() {
        StringBuilder ids = new StringBuilder();

        for (Cart cart : mCartData) {
            List<CartItem> cartItems = cart.getItems();
            for (CartItem item : cartItems) {
                if (item.isSelected()) {
                    ids.append(item.getId()).append(",");
                }
            }
        }

        RestfulService.getInstance().getRestfulApi()
                .insertOrder(mUser.getUserName(), mUser.getMobileToken(),
                        ids.toString())
                .enqueue(new DataCallback<DataResponse>() {
                    @Override
                    public void onSuccess(DataResponse response) {
                        // showAddOrderSuccess calls getString and getFragmentManager, which need
                        // the fragment attached to its activity.
                        if (isAdded()) {
                            showAddOrderSuccess();
                        }
                    }
                });
    }

    /**
     * Sums quantity and converted price over selected items only, across every group. For example,
     * with exchange 100, quantity 2 at price 5 plus quantity 1 at price 3 gives 3 items and
     * 100*5*2 + 100*3*1 = 1300.
     */
    public void updateMoney() {
        int totalItem = 0;
        float price = 0.0f;
        for (Cart cart : mCartData) {
            List<CartItem> cartItems = cart.getItems();
            for (CartItem item : cartItems) {
                if (item.isSelected()) {
                    totalItem += item.getQuantity();
                    price += mUser.getExchange() * item.getPrice() * item.getQuantity();
                }
            }
        }
        mTotalItem.setText(getActivity().getString(R.string.s_so_luong, totalItem));
        mUnratedPrice.setText(Utils.formatMoney(price) + " vnd");
    }

    /**
     * With true, it builds preview Cart objects holding only the selected items and hands them to
     * the adapter. With false, it hands back mCartData. Preview groups hold the same CartItem
     * objects, so changes made in the preview also change the cart.
     */
    private void updateConfirmCart(boolean isConfirm) {
        if (isConfirm) {
            mBtnConfirmOrder.setVisibility(View.GONE);
            mBtnDeleteCart.setVisibility(View.GONE);
            mBtnAddToOrder.setVisibility(View.VISIBLE);
            mBtnBackToCart.setVisibility(View.VISIBLE);
            List<Cart> carts = new ArrayList<>();
            for (Cart cart : mCartData) {
                ArrayList<CartItem> orderData = new ArrayList<>();
                List<CartItem> cartItems = cart.getItems();

                for (CartItem item : cartItems) {
                    if (item.isSelected()) {
                        orderData.add(item);
                    }
                }
                // A group with no selected items is left out, so preview group positions can
                // differ from cart positions. Three sellers with selections only in the second
                // give a single preview group at position 0.
                if (orderData.size() > 0) {
                    Cart tmpCart = new Cart();
                    tmpCart.setSelected(cart.isSelected());
                    tmpCart.setSource(cart.getSource());
                    tmpCart.setSellerName(cart.getSellerName());
                    tmpCart.setItems(orderData);
                    carts.add(tmpCart);
                }

            }
            mCartAdapter.setConfirmMode(true, carts);
            // Expands by the preview's group count, not the cart's.
            for (int i = 0; i < carts.size(); i++) {
                mListView.expandGroup(i);
            }
        } else {
            mBtnConfirmOrder.setVisibility(View.VISIBLE);
            mBtnDeleteCart.setVisibility(View.VISIBLE);
            mBtnAddToOrder.setVisibility(View.GONE);
            mBtnBackToCart.setVisibility(View.GONE);
            mCartAdapter.setConfirmMode(false, mCartData);

            for (int i = 0; i < mCartData.size(); i++) {
                mListView.expandGroup(i);
            }
        }
    }

    /**
     * The first button asks the activity for the fragment under this class's TAG, and the second
     * asks for "ORDER". Each button dismisses the dialog after asking.
     */
    private void showAddOrderSuccess() {
        final OrderSuccessDialog dialog = new OrderSuccessDialog();
        dialog.setTitle(getString(R.string.tao_don_hang_thanh_cong));
        dialog.setPrevButton(getString(R.string.quay_lai_gio_hang), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.changeFragment(TAG);
                dialog.dismiss();
            }
        });
        dialog.setNextButton(getString(R.string.danh_sach_don), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.changeFragment("ORDER");
                dialog.dismiss();
            }
        });

        dialog.show(getFragmentManager(), "OrderSuccess");
    }

    /**
     * Passes the item's link to the search screen's fragment in the bundle under the "extra_url"
     * key.
     */
    public void showItemDetail(CartItem item) {
        String link = item.getLink();
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", link);
        mActivity.changeFragment(FragmentSearch.TAG, bundle);
    }
}
