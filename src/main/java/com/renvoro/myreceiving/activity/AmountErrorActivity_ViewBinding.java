/*
 * Wires AmountErrorActivity to its layout. The constructor looks up the two number fields and the
 * photo list, stores them in the activity, and routes taps on tv_return and tv_save to its onClick
 * through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.renvoro.myreceiving.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class AmountErrorActivity_ViewBinding implements Unbinder {
    private AmountErrorActivity target;

    /**
     * Kept only so unbind can detach the listener from the tv_return view; view7f08029a does the
     * same for tv_save.
     */
    private View view7f080298;
    private View view7f08029a;

    public AmountErrorActivity_ViewBinding(AmountErrorActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AmountErrorActivity_ViewBinding(final AmountErrorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in its message.
        target.et_batch = Utils.findRequiredViewAsType(source, R.id.et_batch, "field 'et_batch'", EditText.class);
        target.et_ton = Utils.findRequiredViewAsType(source, R.id.et_ton, "field 'et_ton'", EditText.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_return, "method 'onClick'");
        view7f080298 = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view7f08029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AmountErrorActivity target = this.target;
        // A second call throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_batch = null;
        target.et_ton = null;
        target.rv = null;

        view7f080298.setOnClickListener(null);
        view7f080298 = null;
        view7f08029a.setOnClickListener(null);
        view7f08029a = null;
    }
}
