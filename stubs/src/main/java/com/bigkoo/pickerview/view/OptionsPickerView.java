// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served by
// any registry): a dialog listing the options given to setPicker (by IPickerViewData text) under
// the custom layout; a tap on an option chooses it, and returnData tells the
// OnOptionsSelectListener the chosen position.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final OnOptionsSelectListener optionsSelectListener;
    private final boolean isDialog;
    private final Dialog dialog;
    private final LinearLayout rootView;
    private final ListView optionsList;
    private final ArrayAdapter<String> optionsAdapter;
    private final List<T> options = new ArrayList<>();
    private int selected = 0;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog, boolean cancelable) {
        this.optionsSelectListener = listener;
        this.isDialog = isDialog;

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View customView = LayoutInflater.from(context).inflate(layoutRes, rootView, false);
            rootView.addView(customView);
            if (customListener != null) {
                customListener.customLayout(customView);
            }
        }
        // Options are a tappable single-choice list in this stub, whereas Android-PickerView shows
        // them on scrolling wheel views.
        optionsList = new ListView(context);
        optionsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        optionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        optionsList.setAdapter(optionsAdapter);
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                optionsList.setItemChecked(position, true);
            }
        });
        rootView.addView(optionsList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always shows the picker in a Dialog, using gravity to put it in the centre or
        // at the bottom; the library, when isDialog is false, adds the picker to the activity's
        // decor view instead of using a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * The options to list; the first is chosen until the user taps another.
     */
    public void setPicker(List<T> optionsItems) {
        options.clear();
        if (optionsItems != null) {
            options.addAll(optionsItems);
        }
        optionsAdapter.clear();
        for (T item : options) {
            optionsAdapter.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        optionsAdapter.notifyDataSetChanged();
        if (selected >= options.size()) {
            selected = 0;
        }
        if (!options.isEmpty()) {
            optionsList.setItemChecked(selected, true);
        }
    }

    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Tells the listener the chosen option.
     */
    public void returnData() {
        if (optionsSelectListener != null && !options.isEmpty()) {
            optionsSelectListener.onOptionsSelect(selected, 0, 0, rootView);
        }
    }
}
