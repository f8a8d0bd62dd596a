/*
 * Shows a list of image address strings, one ImageView per item. onCreateViewHolder inflates
 * image_icon_adapter into a MyHolder. BindViewHolder loads the string at the position through
 * GlideUtil into the holder's image and reports taps to the base adapter's listener.
 */
package com.draralix.third.adapter;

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

public class Image_Icon_Adapter extends BaseRecyclerViewAdapter<String, Image_Icon_Adapter.MyHolder> {


    public static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * The id comes from com.lxj.xpopup.R rather than this app's R, the same id the binding
         * class looks up, so image_icon_adapter must hold an ImageView with it.
         */
        @BindView(com.lxj.xpopup.R.id.image)
        ImageView image;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public Image_Icon_Adapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.image_icon_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        String url = list.get(position);
        GlideUtil.load(context,url,holder.image);

        // A tap reports the position captured at bind time with action code 0.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnViewClickListener.onViewClick(view,position,0);
            }
        });
    }
}
