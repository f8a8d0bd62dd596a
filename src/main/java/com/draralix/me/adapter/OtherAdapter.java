/*
 * Shows OtherAdapterInfo items as rows, each with a supplier name and a check icon, using the
 * project_adapter layout. onCreateViewHolder inflates a row, and the MyHolder constructor has
 * ButterKnife assign iv_img and tv_title. BindViewHolder then reads the item at the position from
 * the base class's list and fills those two views.
 */
package com.draralix.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.draralix.me.bean.OtherAdapterInfo;
import com.tzhysd.app.R;

public class OtherAdapter extends BaseRecyclerViewAdapter<OtherAdapterInfo, OtherAdapter.MyHolder> {

    public OtherAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.project_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        OtherAdapterInfo info = list.get(position);
        holder.tv_title.setText(info.getSupplier());
        // The check flag picks iv_default when true and iv_oval when false. Both cases set an
        // image, so a reused row drops the icon of the item it showed before.
        if (info.isCheck()) {
            holder.iv_img.setImageResource(R.mipmap.iv_default);
        } else {
            holder.iv_img.setImageResource(R.mipmap.iv_oval);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
