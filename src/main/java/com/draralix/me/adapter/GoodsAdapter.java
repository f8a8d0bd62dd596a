/*
 * Shows GoodsAdapterInfo items as selectable rows in the same project_adapter layout the other
 * list adapters use. onCreateViewHolder inflates a row and MyHolder binds its two views through
 * ButterKnife. BindViewHolder reads the item at the position from the base class's list, builds
 * the title from two of its fields and picks the icon from its check flag.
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
import com.draralix.me.bean.GoodsAdapterInfo;
import com.tzhysd.app.R;

public class GoodsAdapter extends BaseRecyclerViewAdapter<GoodsAdapterInfo, GoodsAdapter.MyHolder> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.project_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        GoodsAdapterInfo info = list.get(position);
        // Joins the subject name and the developer, with the developer in full-width brackets. For
        // example, "Math" and "A" give "Math（A）". A null developer appears as the text "null".
        holder.tv_title.setText(info.getSubject_name() + "（" + info.getDeveloper() + "）");
        // Both branches set an image, so a recycled row always shows the current item's state.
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
