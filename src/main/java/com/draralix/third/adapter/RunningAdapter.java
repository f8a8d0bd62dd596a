/*
 * Lists RunningAdapterInfo items as rows of three texts. onCreateViewHolder inflates
 * running_adapter into a MyHolder, and BindViewHolder writes the model name and two amounts for
 * the item at the position. Unlike the other adapters, it sets no click listeners.
 */
package com.draralix.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.draralix.third.bean.RunningAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

public class RunningAdapter extends BaseRecyclerViewAdapter<RunningAdapterInfo, RunningAdapter.MyHolder> {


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


    public RunningAdapter (Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.running_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        RunningAdapterInfo info = list.get(position);
        holder.tv_title.setText(info.getModel());
        // tv_predict shows getComplete_amount and tv_done shows getAmount; each text is the raw
        // string, the " 立方" suffix and the AmountUtil.GrossMt result for that same string.
        holder.tv_predict.setText(info.getComplete_amount() + " 立方" + AmountUtil.GrossMt(info.getComplete_amount()));
        holder.tv_done.setText(info.getAmount() + " 立方" + AmountUtil.GrossMt(info.getAmount()));
    }
}
