// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData (not served by
// any registry): an option that gives the text a picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
