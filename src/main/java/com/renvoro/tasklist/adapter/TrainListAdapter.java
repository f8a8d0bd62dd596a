/*
 * Renders one row per TrainListAdapterInfo: number, driver, start time and load, plus a status
 * label and up to three optional sections. Status 1 hides all three sections. Status 2 shows the
 * end time and the actual amount. Status 3 shows only the refuse reason. Any other status leaves
 * the label and section visibility as the recycled row last showed them.
 */
package com.renvoro.tasklist.adapter;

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
import com.renvoro.tasklist.bean.TrainListAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

public class TrainListAdapter extends BaseRecyclerViewAdapter<TrainListAdapterInfo, TrainListAdapter.MyHolder> {

    public TrainListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.train_number_list_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(final MyHolder holder, final int position) {
        TrainListAdapterInfo info = list.get(position);
        holder.tv_train.setText(info.getNumber());
        // Every case sets all three section visibilities, so a row reused from another status
        // never keeps a stale section.
        switch (info.getStatus()) {
            case 1:
                holder.tv_type.setText("运输中");
                holder.rl_project.setVisibility(View.GONE);
                holder.ll_time2.setVisibility(View.GONE);
                holder.ll_official.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_type.setText("已接收");
                holder.rl_project.setVisibility(View.GONE);
                holder.ll_time2.setVisibility(View.VISIBLE);
                holder.tv_time2.setText(info.getEnd_time());
                holder.ll_official.setVisibility(View.VISIBLE);
                // The actual amount string is shown as it is, followed by the unit text and
                // GrossMt's result for the same string.
                holder.tv_official.setText(info.getActually_amount() + " 立方 " + AmountUtil.GrossMt(info.getActually_amount()));
                break;
            case 3:
                holder.tv_type.setText("已废弃");
                holder.rl_project.setVisibility(View.VISIBLE);
                String refuseReason = info.getRefuse_reason();
                holder.ll_time2.setVisibility(View.GONE);
                holder.tv_project.setText("废弃原因:   " + refuseReason);
                holder.ll_official.setVisibility(View.GONE);
                break;
        }
        holder.tv_name.setText(info.getDriver());
        holder.tv_time.setText(info.getStart_time());
        // The amount is a double, so it prints in Java's double form, 2.0 rather than 2. It is
        // turned back into a string for GrossMt.
        double load = info.getAmount();
        holder.tv_load.setText(load + "  立方  " + AmountUtil.GrossMt(load + ""));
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
        @BindView(R.id.ll_time2)
        LinearLayout ll_time2;
        @BindView(R.id.tv_time2)
        TextView tv_time2;
        @BindView(R.id.tv_load)
        TextView tv_load;
        @BindView(R.id.rl_project)
        RelativeLayout rl_project;
        @BindView(R.id.tv_project)
        TextView tv_project;
        @BindView(R.id.tv_official)
        TextView tv_official;
        @BindView(R.id.ll_official)
        LinearLayout ll_official;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
