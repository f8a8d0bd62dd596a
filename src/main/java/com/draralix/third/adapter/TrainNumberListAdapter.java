/*
 * Binds each TrainNumberListAdapterInfo to one row of a RecyclerView. onCreateViewHolder inflates
 * the row layout and binds its views into MyHolder. BindViewHolder then copies the item's number,
 * driver, start time and load amount into the row, and sets a status label and which optional
 * sections show. The list and inflater it uses are inherited from BaseRecyclerViewAdapter.
 */
package com.draralix.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.draralix.third.bean.TrainNumberListAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

/**
 * 车号列表
 */
public class TrainNumberListAdapter extends BaseRecyclerViewAdapter<TrainNumberListAdapterInfo, TrainNumberListAdapter.MyHolder> {


    public TrainNumberListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it, since RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.train_number_list_adapter,
                parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, int position) {
        TrainNumberListAdapterInfo info = list.get(position);
        holder.tv_train.setText(info.getNumber());
        // Rows are reused for other items, so each case sets the visibility of all three optional
        // sections itself. Status 1 hides all three. Status 2 shows the end time and the actual
        // amount. Status 3 shows only the section with the reason.
        switch (info.getStatus()){
            case 1:
                holder.tv_type.setText("运输中");
                holder.rl_project.setVisibility(View.GONE);
                holder.ll_time2.setVisibility(View.GONE);
                holder.ll_official.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_type.setText("已接收");
                holder.ll_time2.setVisibility(View.VISIBLE);
                holder.tv_time2.setText(info.getEnd_time());
                holder.rl_project.setVisibility(View.GONE);
                holder.ll_official.setVisibility(View.VISIBLE);
                // The number is followed by the unit label, then by whatever AmountUtil.GrossMt
                // returns for the same amount.
                holder.tv_official.setText(info.getActually_amount()+" 立方 "+ AmountUtil.GrossMt(info.getActually_amount()));
                break;
            case 3:
                holder.tv_type.setText("已废弃");
                holder.rl_project.setVisibility(View.VISIBLE);
                holder.ll_time2.setVisibility(View.GONE);
                holder.ll_official.setVisibility(View.GONE);
                holder.tv_project.setText("废弃原因: "+info.getRefuse_reason());
                break;
        }
        // These fields are set after the switch, so they are filled the same way whatever the
        // status.
        holder.tv_name.setText(info.getDriver());
        holder.tv_time.setText(info.getStart_time());
        holder.tv_load.setText(info.getAmount()+" 立方"+ AmountUtil.GrossMt(info.getAmount()));
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_train)
        TextView tv_train;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_time2)
        TextView tv_time2;
        @BindView(R.id.ll_time2)
        LinearLayout ll_time2;
        @BindView(R.id.ll_official)
        LinearLayout ll_official;
        @BindView(R.id.tv_official)
        TextView tv_official;
        @BindView(R.id.tv_load)
        TextView tv_load;
        @BindView(R.id.tv_project)
        TextView tv_project;
        @BindView(R.id.rl_project)
        RelativeLayout rl_project;

        /**
         * ButterKnife.bind fills the annotated fields from the row view, so every id listed above
         * must exist in the row layout.
         */
        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
