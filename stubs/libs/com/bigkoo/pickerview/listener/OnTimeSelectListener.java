// Stand-in for Android-PickerView 4.1.x (not served by the registry): the members this app calls, on the Android framework.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the chosen date when the picker's confirm button is pressed; v is that button. */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
