/*
 * Connects Completedadapter.MyHolder's view fields to the views of one list row, and clears them
 * on unbind. The constructor finds each view by id under the row's root view and casts it to the
 * field's type: TextView, LinearLayout or ImageView. The lookup fails if any id is absent. Each
 * group of six image views is bound twice, once into the single fields and once into the list that
 * BindViewHolder walks by index. The order of ids in each list decides which slot shows which
 * image: index 0 is img_icon and index 5 is img_icon6.
 */
package com.draralix.third.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tzhysd.app.R;

public class Completedadapter$MyHolder_ViewBinding implements Unbinder {
    private Completedadapter.MyHolder target;

    /**
     * Reached through ButterKnife.bind in MyHolder's constructor, once for each inflated row. Each
     * holder therefore keeps its own view references while RecyclerView reuses it for different
     * items.
     */
    public Completedadapter$MyHolder_ViewBinding(Completedadapter.MyHolder target, View source) {
        this.target = target;

        // The quoted text names the field and is used in the error raised when the row layout
        // lacks that id.
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tv_time3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tv_time3'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
        target.ll_name3 = Utils.findRequiredViewAsType(source, R.id.ll_name3, "field 'll_name3'", LinearLayout.class);
        target.tv_reject2 = Utils.findRequiredViewAsType(source, R.id.tv_reject2, "field 'tv_reject2'", TextView.class);
        target.tv_time4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tv_time4'", TextView.class);
        target.ll_contract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.ll_icon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'll_icon'", LinearLayout.class);
        target.ll_iv_img = Utils.findRequiredViewAsType(source, R.id.ll_iv_img, "field 'll_iv_img'", LinearLayout.class);
        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
        target.img_icon2 = Utils.findRequiredViewAsType(source, R.id.img_icon2, "field 'img_icon2'", ImageView.class);
        target.img_icon3 = Utils.findRequiredViewAsType(source, R.id.img_icon3, "field 'img_icon3'", ImageView.class);
        target.img_icon4 = Utils.findRequiredViewAsType(source, R.id.img_icon4, "field 'img_icon4'", ImageView.class);
        target.img_icon5 = Utils.findRequiredViewAsType(source, R.id.img_icon5, "field 'img_icon5'", ImageView.class);
        target.img_icon6 = Utils.findRequiredViewAsType(source, R.id.img_icon6, "field 'img_icon6'", ImageView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
        target.iv_img3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'iv_img3'", ImageView.class);
        target.iv_img4 = Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'iv_img4'", ImageView.class);
        target.iv_img5 = Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'iv_img5'", ImageView.class);
        target.iv_img6 = Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'iv_img6'", ImageView.class);
        // listFilteringNull drops null entries, but findRequiredViewAsType does not return null,
        // so this list always holds six views. That count is the limit of the image loop in
        // Completedadapter.
        target.list_img_icon = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'list_img_icon'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_icon2, "field 'list_img_icon'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_icon3, "field 'list_img_icon'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_icon4, "field 'list_img_icon'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_icon5, "field 'list_img_icon'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.img_icon6, "field 'list_img_icon'", ImageView.class));
        // The same six-slot list for the rejection images, in order from iv_img to iv_img6.
        target.list_iv_img = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'list_iv_img'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'list_iv_img'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'list_iv_img'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'list_iv_img'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'list_iv_img'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'list_iv_img'", ImageView.class));
    }

    /**
     * Nulls every field, including both lists, so the holder no longer refers to the row's views.
     * target is cleared first, so a second call throws.
     */
    @Override
    public void unbind() {
        Completedadapter.MyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_remark = null;
        target.tv_time3 = null;
        target.tv_status = null;
        target.tv_name3 = null;
        target.ll_name3 = null;
        target.tv_reject2 = null;
        target.tv_time4 = null;
        target.ll_contract = null;
        target.ll_search = null;
        target.ll_icon = null;
        target.ll_iv_img = null;
        target.img_icon = null;
        target.img_icon2 = null;
        target.img_icon3 = null;
        target.img_icon4 = null;
        target.img_icon5 = null;
        target.img_icon6 = null;
        target.iv_img = null;
        target.iv_img2 = null;
        target.iv_img3 = null;
        target.iv_img4 = null;
        target.iv_img5 = null;
        target.iv_img6 = null;
        target.list_img_icon = null;
        target.list_iv_img = null;
    }
}
