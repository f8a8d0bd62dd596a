/*
 * Builds a part-shadow popup whose content comes from a layout resource supplied by the caller,
 * inflated into the popup's attach container during construction.
 */
package com.fenvovia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.impl.PartShadowPopupView;

public class CustomPartShadowPopupView extends PartShadowPopupView {

    private int layoutId;

    public CustomPartShadowPopupView(Context context,int layoutId) {
        super(context);
        this.layoutId = layoutId;
        initContent();
    }

    public void initContent(){
        // Inflated with attachToRoot false and then added explicitly, so each call appends one
        // more child view.
        View view = LayoutInflater.from(getContext()).inflate(layoutId,attachPopupContainer, false);
        attachPopupContainer.addView(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Changes only the stored id; content inflated earlier stays, and calling initContent again
     * adds a second view.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
