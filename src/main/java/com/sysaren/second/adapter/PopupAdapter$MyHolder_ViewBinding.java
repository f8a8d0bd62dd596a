/*
 * Binds a PopupAdapter.MyHolder to its row view. The constructor finds tv_site and iv_check by id
 * and assigns them to the holder, and unbind clears both. A second unbind throws, because target
 * is nulled first.
 */
package com.sysaren.second.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class PopupAdapter$MyHolder_ViewBinding implements Unbinder {
    private PopupAdapter.MyHolder target;

    public PopupAdapter$MyHolder_ViewBinding(PopupAdapter.MyHolder target, View source) {
        this.target = target;

        target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
        // Throws if the row layout lacks this id or holds a different view type, naming the field
        // in the message.
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    }

    @Override
    public void unbind() {
        PopupAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_site = null;
        target.iv_check = null;
    }
}
