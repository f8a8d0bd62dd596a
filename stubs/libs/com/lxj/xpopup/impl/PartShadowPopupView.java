// Stand-in for XPopup 1.x (not served by the registry): the members this app calls, on the Android framework.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup that shades what lies behind it; subclasses put their content into
 * {@link #attachPopupContainer}.
 */
public class PartShadowPopupView extends FrameLayout {

    protected ViewGroup attachPopupContainer;

    public PartShadowPopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        attachPopupContainer = new FrameLayout(context);
        attachPopupContainer.setClickable(true);
        addView(attachPopupContainer, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
