// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectListener (not
// served by any registry): told the chosen option when the picker returns its data.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * options1..3 are the chosen positions of the three option levels (one level here, so
     * options2 and options3 are 0); v is the picker's view.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
