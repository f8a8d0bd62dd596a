/*
 * Wires a Shipping2DetailsActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the matching activity field, then routes clicks on the Return view
 * to the activity's onClick through a debouncing listener. unbind reverses all of it, nulling
 * every field and detaching that listener. Each binding can be unbound only once, because a second
 * call throws.
 */
package com.sysaren.second.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class Shipping2DetailsActivity_ViewBinding implements Unbinder {
    private Shipping2DetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener this binding installed on the Return view.
     */
    private View viewReturn;

    public Shipping2DetailsActivity_ViewBinding(Shipping2DetailsActivity target) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public Shipping2DetailsActivity_ViewBinding(final Shipping2DetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name goes into the message. A layout edit that drops or retypes any of
        // these ids therefore fails as soon as the activity binds.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ll_tit = Utils.findRequiredViewAsType(source, R.id.ll_tit, "field 'll_tit'", LinearLayout.class);
        target.tv_tit = Utils.findRequiredViewAsType(source, R.id.tv_tit, "field 'tv_tit'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
        target.tv_site = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tv_site'", TextView.class);
        target.tv_site2 = Utils.findRequiredViewAsType(source, R.id.tv_site2, "field 'tv_site2'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
        target.tv_number_plate = Utils.findRequiredViewAsType(source, R.id.tv_number_plate, "field 'tv_number_plate'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
        target.ll_time2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'll_time2'", LinearLayout.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.tv_reject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tv_reject'", TextView.class);
        target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
        target.ll_official = Utils.findRequiredViewAsType(source, R.id.ll_official, "field 'll_official'", LinearLayout.class);
        target.tv_official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'tv_official'", TextView.class);
        // The description names the method rather than a field, because this view is only needed
        // for its click handler.
        view = Utils.findRequiredView(source, R.id.Return, "method 'onClick'");
        viewReturn = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so a quick double tap on Return reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field before anything else, so a repeated unbind
        // trips the null check instead of running the clearing again.
        Shipping2DetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ll_tit = null;
        target.tv_tit = null;
        target.tv_title = null;
        target.tv_name = null;
        target.tv_name2 = null;
        target.tv_site = null;
        target.tv_site2 = null;
        target.tv_number = null;
        target.tv_name3 = null;
        target.tv_number_plate = null;
        target.tv_phone = null;
        target.tv_type = null;
        target.tv_time = null;
        target.tv_time2 = null;
        target.ll_time2 = null;
        target.tv_amount = null;
        target.tv_reject = null;
        target.ll_reject = null;
        target.tv_remark = null;
        target.ll_remark = null;
        target.ll_official = null;
        target.tv_official = null;

        // Removing the listener releases the anonymous class, which holds a reference to the
        // activity through the captured target.
        viewReturn.setOnClickListener(null);
        viewReturn = null;
    }
}
