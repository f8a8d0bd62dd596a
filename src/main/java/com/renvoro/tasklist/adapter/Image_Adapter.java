/*
 * Lists image paths, one row each. Each row loads its path, appended to a fixed base URL, into the
 * row's image view through GlideUtil, and reports taps to the listener inherited from the base
 * adapter. Items come from the base class's list, and rows are inflated with its inflater.
 */
package com.renvoro.tasklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.satsna.utils.glide.GlideUtil;
import com.tzhysd.app.R;

public class Image_Adapter extends BaseRecyclerViewAdapter<String, Image_Adapter.MyHolder> {

    public Image_Adapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.image_icon_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(final MyHolder holder, final int position){
      String path = list.get(position);
        GlideUtil.load(context,  "https://oss.images.example/"+path, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the tap with the row's position and action code 0, so
                // mOnViewClickListener must be set before any image is tapped.
                mOnViewClickListener.onViewClick(view, position, 0);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(com.lxj.xpopup.R.id.image)
        ImageView image;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
