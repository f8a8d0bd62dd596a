/*
 * Shows one row per TaskDetailsAdapterInfo with its model text and two amounts. Rows are inflated
 * with the base class's inflater and filled from its list. The holder binds its three text views
 * through ButterKnife when it is constructed.
 */
package com.renvoro.tasklist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.renvoro.tasklist.bean.TaskDetailsAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

public class TaskDetailsAdapter extends BaseRecyclerViewAdapter<TaskDetailsAdapterInfo, TaskDetailsAdapter.MyHolder> {

    public TaskDetailsAdapter(Context context) {
        super(context);
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.running_adapter,parent, false);
        return  new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        TaskDetailsAdapterInfo info= list.get(position);
        holder.tv_title.setText(info.getModel());
        // tv_done shows getAmount and tv_predict shows getComplete_amount. Each value is followed
        // by the unit text and GrossMt's result for the same value.
        holder.tv_done.setText(info.getAmount()+" 立方"+ AmountUtil.GrossMt(info.getAmount()));
        holder.tv_predict.setText(info.getComplete_amount()+" 立方"+AmountUtil.GrossMt(info.getComplete_amount()));
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_done)
        TextView tv_done;
        @BindView(R.id.tv_predict)
        TextView tv_predict;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
