/*
 * Shows one complaint, fetched by the id in the fragment arguments, and lets the user act on it.
 * onViewCreated wires the click listeners and calls loadComplainDetail. Its async callback hands
 * the response to fillComplainDetail, which fills the bound views, the comment list and up to
 * three image slots. A picked image goes through onActivityResult to uploadImage and then to
 * addImageView. Messages, compensation edits and deletion each post to the REST API, then finish
 * the host activity, the first two after reopening the screen through refresh. The steps share
 * the cached mActivity, mId and the amount kept in mTvCompensationMoney's tag.
 */
package com.hp.order.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hp.order.R;
import com.hp.order.model.ComplainDetail;
import com.hp.order.model.ComplainDetailResponse;
import com.hp.order.model.DataResponse;
import com.hp.order.model.UserInfo;
import com.hp.order.service.DataCallback;
import com.hp.order.service.RestfulService;
import com.hp.order.utils.ImageLoaderManager;
import com.hp.order.utils.Utils;
import com.hp.order.view.activity.CommonActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *  Detail complain
 *
 */

public class FragmentDetailComplain extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "FragmentDetailComplain";

    // Bound by FragmentDetailComplain$$ViewBinder
    TextView mTvType;
    TextView mTvTime;
    TextView mTvStatusText;
    View mBtnDeleteComplaint;
    TextView mTvOrderCode;
    TextView mTvShoppingCode;
    TextView mTvPrice;
    TextView mTvQuantity;
    TextView mTvProperties;
    ImageView mImvItem;
    View mLayoutEditCompensationMoney;
    TextView mTvCompensationMoney;
    ImageView mBtnAddImg1;
    ImageView mBtnAddImg2;
    ImageView mBtnAddImg3;
    ViewGroup mVgMessage;
    View mSendMsg;
    View mBtnSendUrgentMsg;
    EditText mCommentEt;


    /**
     * Complaint id read from the "id" argument. It stays null if no arguments were given, and
     * every API call and refresh() sends it as is.
     */
    private String mId;
    /**
     * Cached host activity. Network callbacks that run after onViewCreated use it for resources,
     * services, toasts and finish().
     */
    private Activity mActivity;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_detail_complain;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = getActivity();
        ((CommonActivity) mActivity).setActionBarTitle(getString(R.string.s_detail_complaint_title));

        // The urgent-message button is hidden for every complaint on this screen.
        mBtnSendUrgentMsg.setVisibility(View.GONE);

        mBtnAddImg1.setOnClickListener(this);
        mBtnAddImg2.setOnClickListener(this);
        mBtnAddImg3.setOnClickListener(this);
        mSendMsg.setOnClickListener(this);
        mBtnDeleteComplaint.setOnClickListener(this);
        // Must be assigned before loadComplainDetail, because the fill path reaches
        // addViewComments, which inflates each comment row with this inflater.
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Get data from bundle
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("id");
        }

        loadComplainDetail();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the help item is passed on to the superclass; any other item is reported as not
        // handled.
        if (id == R.id.menu_help) {

            return super.onOptionsItemSelected(item);
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_complain_1:
                break;
            case R.id.btn_complain_2:
                break;
            case R.id.btn_complain_3:
                break;
            case R.id.btn_send_msg:
                sendMessage();
                break;
            case R.id.btn_add_img_1:
                loadChooseImage(1);
                break;
            case R.id.btn_add_img_2:
                loadChooseImage(2);
                break;
            case R.id.btn_add_img_3:
                loadChooseImage(3);
                break;
            case R.id.btn_delete_complaint:
                deleteComplaint();
                break;
            // This case is reached only when fillComplainDetail has attached this listener, which
            // it does for status 1 alone.
            case R.id.layout_edit_compensation_money:
                showDialogInput();
                break;
            default:
                break;
        }
    }

    /**
     * Load choose image for complaint
     * @param requestCode: 1, 2, 3
     */
    private void loadChooseImage(int requestCode) {
        // The request code doubles as the image slot number, so onActivityResult knows which of
        // the three slots to fill. For example, tapping btn_add_img_2 starts the picker with code
        // 2.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, and then nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            uploadImage(uri, requestCode);
        }
    }

    /**
     * Get complain detail
     */
    private void loadComplainDetail() {
        // Every request authenticates with the stored user name and mobile token.
        UserInfo userInfo = Utils.getUserToken(mActivity);
        RestfulService.getInstance().getRestfulApi().getComplaintDetail(userInfo.getUserName(),
                userInfo.getMobileToken(), mId).enqueue(new DataCallback<ComplainDetailResponse>() {
            @Override
            public void onSuccess(ComplainDetailResponse response) {
                // Set data for view, unless the screen has closed and its views are unbound
                if (isAdded()) fillComplainDetail(response.getData());
            }
        });
    }

    /**
     * Set data for complain detail
     */
    private void fillComplainDetail(ComplainDetail data) {
        Resources r = mActivity.getResources();

        // Type of complaint
        String type = "";
        // Types 1 and 2 get their own labels and every other value falls back to the third label;
        // for example, type 0 and type 5 both show complaint_type_3.
        if (data.getType() == 1) {
            type = r.getString(R.string.complaint_type_1);
        } else if (data.getType() == 2) {
            type = r.getString(R.string.complaint_type_2);
        } else {
            type = r.getString(R.string.complaint_type_3);
        }
        mTvType.setText(type);

        // time, status
        mTvTime.setText(r.getString(R.string.complaint_detail_time, Utils.formatDateTime(data.getTime())));
        mTvStatusText.setText(data.getStatusText());
        // The status colour tints the existing background with MULTIPLY. Color.parseColor expects
        // a form such as "#RRGGBB" and throws IllegalArgumentException on text it cannot parse. An
        // empty colour leaves the background untinted.
        if (!TextUtils.isEmpty(data.getStatusColor())) {
            mTvStatusText.getBackground().setColorFilter(Color.parseColor(data.getStatusColor()), PorterDuff.Mode.MULTIPLY);
        }
        // Code
        mTvOrderCode.setText(data.getOrderCode());
        mTvShoppingCode.setText(data.getOrderShopCode());
        // item
        mTvPrice.setText(r.getString(R.string.s_ndt, Utils.formatMoney(data.getItemPrice())));
        // Appending an empty string turns the quantity into text before it is shown.
        mTvQuantity.setText(data.getQuantity() + "");
        mTvProperties.setText(Html.fromHtml(data.getColorSizeName()));
        ImageLoaderManager.getInstance().displayImage(data.getImage(), mImvItem);
        // Comments
        addViewComments(data.getComment());
        // My images
        if (data.getImages() != null) {
            // Each slot is filled only when the list is long enough and its entry is non-empty.
            // For example, ["a", ""] fills slot 1, skips slot 2 and leaves slot 3 with whatever
            // drawable it already had.
            if (data.getImages().size() >= 1 && !TextUtils.isEmpty(data.getImages().get(0))) {
                ImageLoaderManager.getInstance().displayImage(data.getImages().get(0), mBtnAddImg1);
            }
            if (data.getImages().size() >= 2 && !TextUtils.isEmpty(data.getImages().get(1))) {
                ImageLoaderManager.getInstance().displayImage(data.getImages().get(1), mBtnAddImg2);
            }
            if (data.getImages().size() >= 3 && !TextUtils.isEmpty(data.getImages().get(2))) {
                ImageLoaderManager.getInstance().displayImage(data.getImages().get(2), mBtnAddImg3);
            }
        }

        // check status to show view
        if (data.getStatus() == 1) {
            mBtnDeleteComplaint.setVisibility(View.VISIBLE);
            mLayoutEditCompensationMoney.setOnClickListener(this);
        } else {
            mBtnDeleteComplaint.setVisibility(View.GONE);
            mLayoutEditCompensationMoney.setOnClickListener(null);
        }
        // Money compensation
        mTvCompensationMoney.setText(r.getString(R.string.s_ndt, Utils.formatMoney(data.getPrice())));
        // The raw price is kept in the tag so showDialogInput can prefill the editor with the
        // number rather than the formatted currency text.
        mTvCompensationMoney.setTag(data.getPrice());

    }

    /**
     * Upload image to server
     */
    private void uploadImage(Uri fileUri, final int code) {

        UserInfo userInfo = Utils.getUserToken(mActivity);

        // Utils.getPath resolves the picked content Uri to a file path, and the whole file becomes
        // the multipart body.
        File file = new File(Utils.getPath(mActivity, fileUri));

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The form field name carries the slot; for example, code 3 uploads under "image3".
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image" + code, file.getName(), requestFile);

        RestfulService.getInstance().getRestfulApi().uploadPhotoComplaint(userInfo.getUserName(),
                userInfo.getMobileToken(), mId, multipartBody).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_LONG).show();
                // The slot is redrawn from the local Uri only after the server accepts the upload,
                // so a failed upload leaves the old image in place.
                addImageView(fileUri, code);
            }
        });


    }

    /**
     * Decodes the picked image at full size and shows it in the slot chosen by code: 1 and 2 map
     * to the first two buttons and any other value to the third. If the Uri cannot be opened, the
     * exception is printed and the slot is left unchanged.
     */
    private void addImageView(Uri fileUri, int code) {
        try (InputStream imageStream = mActivity.getContentResolver().openInputStream(fileUri)) {
            final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);

            ImageView slot;
            if (code == 1) {
                slot = mBtnAddImg1;
            } else if (code == 2) {
                slot = mBtnAddImg2;
            } else {
                slot = mBtnAddImg3;
            }

            slot.setImageBitmap(selectedImage);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add comments into view
     */
    private void addViewComments(List<String> comments) {
        // Clearing first keeps repeated fills from stacking duplicate rows; a null list leaves the
        // container empty.
        mVgMessage.removeAllViews();

        if (comments != null) {
            for (String comment : comments) {
                ViewGroup row = (ViewGroup) mInflater.inflate(R.layout.shop_message_item, null);

                TextView tv = row.findViewById(R.id.tv_shop_message);
                // Each comment is parsed as HTML, so markup from the server is rendered rather
                // than shown literally.
                tv.setText(Html.fromHtml(comment));

                mVgMessage.addView(row);
            }
        }

    }

    /**
     * Send message
     */
    private void sendMessage() {
        String content = mCommentEt.getText().toString();
        // Empty input sends nothing and gives no feedback.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        UserInfo userInfo = Utils.getUserToken(mActivity);

        RestfulService.getInstance().getRestfulApi().updateCommentComplaint(userInfo.getUserName(),
                userInfo.getMobileToken(), mId, content).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();

                // After a successful post the screen is reopened in place of this one, so the
                // comment list is loaded again.
                refresh();
                mActivity.finish();
            }
        });
    }

    /**
     * Delete complaint
     */
    private void deleteComplaint() {
        UserInfo userInfo = Utils.getUserToken(mActivity);

        // On success the server's message is shown and the host activity is finished, closing this
        // screen.
        RestfulService.getInstance().getRestfulApi().deleteComplaint(userInfo.getUserName(),
                userInfo.getMobileToken(), mId).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
                // Exit fragment
                mActivity.finish();
            }
        });
    }

    /**
     * Reopens this screen through Utils.startCommonActivity with this fragment's TAG and a bundle
     * carrying mId under the "id" key that onViewCreated reads.
     */
    private void refresh() {
        Bundle bundle = new Bundle();
        bundle.putString("id", mId);
        Utils.startCommonActivity(mActivity, TAG, bundle);
    }

    /**
     * Show dialog input to update compensation money
     */
    private void showDialogInput() {
        final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
        final LayoutInflater inflater =(LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.send_msg_shop_dialog, null);
        // This et_msg is looked up inside the dialog's own layout, so it is a different view from
        // the fragment's mCommentEt even though the id is the same.
        final EditText et = dialogView.findViewById(R.id.et_msg);
        // Prefills the editor with the raw price that fillComplainDetail stored in the tag.
        et.setText(String.valueOf(mTvCompensationMoney.getTag()));
        Button cancel = dialogView.findViewById(R.id.btn_edit_dialog_cancel);
        Button send = dialogView.findViewById(R.id.btn_edit_dialog_send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // send to api server
                String content = et.getText().toString();
                // An empty amount is not sent, but the dialog closes either way.
                if (!TextUtils.isEmpty(content)) {
                    updatePriceComplaint(content);
                }

                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * update compensation money
     */
    private void updatePriceComplaint(String price) {
        UserInfo userInfo = Utils.getUserToken(mActivity);

        // On success the server message is shown and the screen is reopened in place of this one,
        // so it shows the new amount.
        RestfulService.getInstance().getRestfulApi().updatePriceComplaint(userInfo.getUserName(),
                userInfo.getMobileToken(), mId, price).enqueue(new DataCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                Toast.makeText(mActivity, response.getMessage(), Toast.LENGTH_SHORT).show();
                // Refresh view
                refresh();
                // Exit fragment
                mActivity.finish();
            }
        });
    }

}
