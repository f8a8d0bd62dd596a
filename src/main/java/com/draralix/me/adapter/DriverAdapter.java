/*
 * Shows DriverAdapterInfo items as rows, each with a supplier name and a selection icon.
 * onCreateViewHolder inflates the project_adapter row and wraps it in a MyHolder, whose
 * constructor has ButterKnife fill iv_img and tv_title. BindViewHolder then takes the item at the
 * given position from the base class's list and writes its data into those views.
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
import com.draralix.me.bean.DriverAdapterInfo;
import com.tzhysd.app.R;

public class DriverAdapter extends BaseRecyclerViewAdapter<DriverAdapterInfo, DriverAdapter.MyHolder> {

    public DriverAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates the row with the parent's layout params but leaves attaching it
        // to RecyclerView.
        View view = inflater.inflate(R.layout.project_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        DriverAdapterInfo info = list.get(position);
        holder.tv_title.setText(info.getSupplier());
        // A checked item shows iv_default and an unchecked one shows iv_oval. Both branches set an
        // image, so a recycled row never keeps the previous item's icon.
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
