/*
 * Reads the array once in onCreate, so later changes to it do not show, and every tap closes the
 * dialog before the listener hears of it; only the three choice views are wired, so any other way
 * of closing calls nothing.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.smart.jinzhong.R;

/**
 * A title over three choices. data holds the title and the three choice texts, in that order; a
 * tap on a choice closes the dialog and calls the matching method of the listener.
 */
public class ChooseDialog extends Dialog implements View.OnClickListener {

    public interface OnCallBackListener {
        void onFirst();

        void onTwo();

        void onThree();
    }

    private final String[] mData;
    private final OnCallBackListener mListener;

    public ChooseDialog(Context context, String[] data, OnCallBackListener listener) {
        super(context, R.style.widget_dialog);
        mData = data;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_choose_dialog);
        // A touch outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.widget_choose_title)).setText(text(0));
        TextView first = (TextView) findViewById(R.id.widget_choose_first);
        TextView two = (TextView) findViewById(R.id.widget_choose_two);
        TextView three = (TextView) findViewById(R.id.widget_choose_three);
        first.setText(text(1));
        two.setText(text(2));
        three.setText(text(3));
        first.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
    }

    /**
     * A null array, an index past its end or a null entry gives "", so {"Pick", "A"} shows the
     * title and first choice and leaves the other two blank.
     */
    private String text(int index) {
        return mData != null && index < mData.length && mData[index] != null ? mData[index] : "";
    }

    @Override
    public void onClick(View v) {
        // Runs on every tap, with or without a listener, before the matching callback.
        dismiss();
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.widget_choose_first) {
            mListener.onFirst();
        } else if (id == R.id.widget_choose_two) {
            mListener.onTwo();
        } else if (id == R.id.widget_choose_three) {
            mListener.onThree();
        }
    }
}
