/*
 * Binds a VehicleFragmentAdapter.MyHolder to one row view by finding eleven views by id and
 * storing them in the holder. The container views ll_time2, rl_project and ll_official are bound
 * alongside their text views, so the adapter can show or hide whole sections for each status.
 * unbind nulls every field. Because target is cleared first, a second unbind throws.
 */
package com.sysaren.second.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class VehicleFragmentAdapter$MyHolder_ViewBinding implements Unbinder {
    private VehicleFragmentAdapter.MyHolder target;

    public VehicleFragmentAdapter$MyHolder_ViewBinding(VehicleFragmentAdapter.MyHolder target, View source) {
        this.target = target;

        // Every lookup throws if the row layout lacks the id or holds another view type, quoting
        // the field name. A layout change therefore shows up as soon as the first holder is
        // created.
        target.tv_train = Utils.findRequiredViewAsType(source, R.id.tv_train, "field 'tv_train'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
        target.tv_load = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'tv_load'", TextView.class);
        // The project row is a RelativeLayout, unlike the other sections, so its requested type
        // must match the layout or binding fails.
        target.rl_project = Utils.findRequiredViewAsType(source, R.id.rl_project, "field 'rl_project'", RelativeLayout.class);
        target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
        target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
        target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
    }

    @Override
    public void unbind() {
        VehicleFragmentAdapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes the check above catch a repeated
        // unbind.
        this.target = null;

        target.tv_train = null;
        target.tv_type = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_time2 = null;
        target.ll_time2 = null;
        target.tv_load = null;
        target.rl_project = null;
        target.tv_project = null;
        target.ll_official = null;
        target.tv_official = null;
    }
}
