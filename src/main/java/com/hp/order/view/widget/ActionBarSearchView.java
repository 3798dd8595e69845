/*
 * Wraps the support SearchView so that its inner text field and close icon are restyled on
 * creation. Each submitted query goes to one optional listener. Opening the search fills the field
 * with the "keyword" string stored in the "MyPref" preferences. Every constructor path runs init
 * exactly once, because the two-argument constructor delegates to the three-argument one.
 */
package com.hp.order.view.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import com.hp.order.R;

public class ActionBarSearchView extends SearchView {

    private EditText mEditText;
    private OnTextSubmitListener mOnTextSubmitListener;

    public ActionBarSearchView(Context context) {
        super(context);
        init();
    }

    public ActionBarSearchView(Context context, AttributeSet attrs) {
        // Delegates rather than calling super, so init runs only once, inside the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public ActionBarSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setVisibility(VISIBLE);
        // Finds the text field inside SearchView's own inflated layout. If the id is absent, the
        // field stays null and setText becomes a no-op.
        mEditText = findViewById(R.id.search_src_text);
        if (mEditText != null) {
            mEditText.setTextColor(getResources().getColor(R.color.light_black));
            mEditText.setHintTextColor(getResources().getColor(R.color.light_grey));
            mEditText.setBackgroundColor(getResources().getColor(R.color.white));
        }

        ImageView closeButton = findViewById(R.id.search_close_btn);
        if (closeButton != null) {
            Drawable icon = closeButton.getDrawable();
            icon.setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.MULTIPLY);
        }

        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (mOnTextSubmitListener != null) {
                    mOnTextSubmitListener.onTextSubmit(query);
                }
                // Returning true marks the submission as handled, so SearchView does not run its
                // default search action after the listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }
        });
        setOnSearchClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences pref = getContext().getApplicationContext().
                        getSharedPreferences("MyPref", 0);
                // Returns null when no keyword has been saved, and setText(null) leaves the field
                // empty.
                String keyword = pref.getString("keyword", null);
                setText(keyword);
            }
        });
    }

    public void setOnTextSubmitListener(OnTextSubmitListener onTextSubmitListener) {
        mOnTextSubmitListener = onTextSubmitListener;
    }

    /**
     * Lets the preference keyword, or any caller, replace the query text directly in the inner
     * field.
     */
    public void setText(String text) {
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    public interface OnTextSubmitListener {
        void onTextSubmit(String text);
    }
}
