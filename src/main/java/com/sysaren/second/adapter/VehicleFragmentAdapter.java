/*
 * Renders VehicleFragmentAdapterInfo records as rows of train_number_list_adapter. BindViewHolder
 * sets the number, then uses the status to pick the status label and the visible sections: 1 (in
 * transit) hides end time, reason and actual amount; 2 (received) shows end time and actual
 * amount; 3 (discarded) shows only the discard reason. Driver, start time and loaded amount are
 * filled for every row. Amounts appear in cubic metres followed by AmountUtil.GrossMt's result for
 * the same value.
 */
package com.sysaren.second.adapter;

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
import com.sysaren.second.bean.VehicleFragmentAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

public class VehicleFragmentAdapter extends BaseRecyclerViewAdapter<VehicleFragmentAdapterInfo, VehicleFragmentAdapter.MyHolder> {

    public VehicleFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.train_number_list_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, int position) {
        VehicleFragmentAdapterInfo bean = list.get(position);
        holder.tv_train.setText(bean.getNumber());

        // Each case sets the visibility of all three sections, because holders are recycled and
        // would otherwise keep another row's layout. A status other than 1, 2 or 3 matches no
        // case, so the label and sections keep whatever the recycled holder last showed.
        switch (bean.getStatus()) {
            case 1:
                holder.tv_type.setText("运输中");
                holder.ll_time2.setVisibility(View.GONE);
                holder.rl_project.setVisibility(View.GONE);
                holder.ll_official.setVisibility(View.GONE);
                break;
            case 2:
                holder.tv_type.setText("已接收");
                holder.rl_project.setVisibility(View.GONE);
                holder.ll_time2.setVisibility(View.VISIBLE);
                holder.tv_time2.setText(bean.getEnd_time());
                holder.ll_official.setVisibility(View.VISIBLE);
                // The actual amount is joined as text with the unit and a trailing space, then the
                // GrossMt value is appended. For 12 the line reads "12 立方 " followed by GrossMt's
                // result for 12.
                holder.tv_official.setText(bean.getActually_amount() + " 立方 " + AmountUtil.GrossMt(bean.getActually_amount()));
                break;
            case 3:
                holder.tv_type.setText("已废弃");
                holder.rl_project.setVisibility(View.VISIBLE);
                // The discard reason is prefixed with a fixed label. A null reason would be
                // printed as the text "null" by string concatenation.
                holder.tv_project.setText("废弃原因 : " + bean.getRefuse_reason());
                holder.ll_time2.setVisibility(View.GONE);
                holder.ll_official.setVisibility(View.GONE);
                break;
        }

        holder.tv_name.setText(bean.getDriver());
        holder.tv_time.setText(bean.getStart_time());
        // Unlike the received line, there is no space after the unit here, so GrossMt's text
        // follows it directly.
        holder.tv_load.setText(bean.getAmount() + " 立方" + AmountUtil.GrossMt(bean.getAmount()));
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
        @BindView(R.id.tv_load)
        TextView tv_load;
        @BindView(R.id.rl_project)
        RelativeLayout rl_project;
        @BindView(R.id.tv_project)
        TextView tv_project;
        @BindView(R.id.ll_official)
        LinearLayout ll_official;
        @BindView(R.id.tv_official)
        TextView tv_official;

        public MyHolder(View view) {
            super(view);
            // Fills all eleven fields through the generated
            // VehicleFragmentAdapter$MyHolder_ViewBinding for this row view.
            ButterKnife.bind(this, view);
        }
    }
}
