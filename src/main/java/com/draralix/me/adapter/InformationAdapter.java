/*
 * Lists InformationAdapterInfo messages. Each row shows a title, colored by whether the message
 * was read, and a relative time derived from create_time. onCreateViewHolder inflates
 * information_adapter and MyHolder binds its views through ButterKnife. BindViewHolder fills those
 * views from the item at the position in the base class's list, and routes clicks on three of the
 * views to the base class's mOnViewClickListener.
 */
package com.draralix.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.satsna.utils.utils.DateUtils;
import com.draralix.me.bean.InformationAdapterInfo;
import com.tzhysd.app.R;
import com.utils.DateUtil;

import java.util.Date;

public class InformationAdapter extends BaseRecyclerViewAdapter<InformationAdapterInfo, InformationAdapter.MyHolder> {


    public InformationAdapter(Context context) {
        super(context);

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.information_adapter, parent, false);


        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        InformationAdapterInfo info = list.get(position);
        holder.tv_title.setText(info.getTitle());
        int is_read = info.getIs_read();
        // Only 0 (black text) and 1 (grey CCCCCC) set a color. Any other value leaves whatever
        // color the recycled TextView had before.
        switch (is_read) {
            case 0:
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_color_black_1));
                break;
            case 1:
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.CCCCCC));
                break;
        }
        String timeFormatText = "";
        Date date = null;
        // create_time must match yyyy-MM-dd HH:mm:ss, for example "2020-01-02 03:04:05". If
        // parsing throws, the exception is dropped and date stays null, and that null is what
        // getTimeFormatText receives.
        try {
            date = DateUtils.stringToDate(info.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {


        }
        timeFormatText = DateUtil.getTimeFormatText(date);
        holder.tv_time.setText(timeFormatText);
        // One listener serves delete, ll_item and tv_but and always reports code 0. The receiver
        // can tell the three apart only by the clicked view it is passed. position is the value
        // captured at bind time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnViewClickListener.onViewClick(view, position, 0);
            }
        };

        holder.delete.setOnClickListener(onClickListener);
        holder.ll_item.setOnClickListener(onClickListener);
        holder.tv_but.setOnClickListener(onClickListener);

    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.delete)
        View delete;
        @BindView(R.id.tv_but)
        TextView tv_but;


        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
