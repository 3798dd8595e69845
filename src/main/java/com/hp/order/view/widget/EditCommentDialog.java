/*
 * Shows a dialog with one text field and send and cancel buttons. Send passes the field's current
 * text to the optional listener and then closes the dialog. Cancel closes it without any callback.
 */
package com.hp.order.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.hp.order.R;

public class EditCommentDialog extends DialogFragment {

    private OnInputSuccessListener mOnInputSuccessListener;

    public void setOnInputSuccessListener(OnInputSuccessListener onInputSuccessListener) {
        mOnInputSuccessListener = onInputSuccessListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.send_msg_shop_dialog, null);
        // Declared final so the send click handler can read the field when it is tapped.
        final EditText commentEt = contentView.findViewById(R.id.et_msg);
        Button cancelBtn = contentView.findViewById(R.id.btn_edit_dialog_cancel);
        Button sendBtn = contentView.findViewById(R.id.btn_edit_dialog_send);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the typed text is discarded, but the dialog still closes.
                if (mOnInputSuccessListener != null) {
                    mOnInputSuccessListener.onInputSuccess(commentEt.getText().toString());
                }
                // Runs after the callback, so the listener receives the text before the dialog is
                // torn down.
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return contentView;
    }

    // 상점에 메시지를 전송한러는 inputsuccess에서 구현한다.
    public interface OnInputSuccessListener {
        /**
         * Receives the field's whole text at the moment Send is tapped, which may be an empty
         * string.
         */
        void onInputSuccess(String text);
    }

}
