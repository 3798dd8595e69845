/*
 * Shows a dialog with a title and two buttons whose labels and click handlers are supplied through
 * setters. onCreateView reads the stored values only once, so the setters must be called before
 * the view is created. Later calls do not change an already shown view. The dialog itself never
 * dismisses on a tap; that is left to the handlers passed in.
 */
package com.hp.order.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hp.order.R;

public class OrderSuccessDialog extends DialogFragment {

    private String mTitle;
    private String mPrevTitle;
    private String mNextTitle;
    private View.OnClickListener mOnPrevClickListener;
    private View.OnClickListener mOnNextClickListener;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPrevButton(String title, View.OnClickListener onClickListener) {
        mPrevTitle = title;
        mOnPrevClickListener = onClickListener;
    }

    public void setNextButton(String title, View.OnClickListener onClickListener) {
        mNextTitle = title;
        mOnNextClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates against the container without attaching it, so the layout's root parameters
        // resolve against the dialog's container.
        View contentView = inflater.inflate(R.layout.dialog_add_order_success, container, false);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(mTitle);
        Button prevBtn = contentView.findViewById(R.id.btn_prev);
        prevBtn.setText(mPrevTitle);
        // With no handler set, tapping the button does nothing and the dialog stays open.
        if (mOnPrevClickListener != null) {
            prevBtn.setOnClickListener(mOnPrevClickListener);
        }

        Button nextBtn = contentView.findViewById(R.id.btn_next);
        // A null label leaves the button text empty.
        nextBtn.setText(mNextTitle);
        if (mOnNextClickListener != null) {
            nextBtn.setOnClickListener(mOnNextClickListener);
        }

        return contentView;
    }
}
