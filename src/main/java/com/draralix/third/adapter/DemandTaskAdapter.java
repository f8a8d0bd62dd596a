/*
 * Shows one card per DemandTaskAdapterInfo in a RecyclerView list: onCreateViewHolder inflates
 * demand_task_adapter into a MyHolder, and BindViewHolder fills it from the item at that position.
 * The status code picks a label and whether the progress row shows. The planned and actual amounts
 * set the progress bar and percentage text, and the start time is shown as a date only. Taps on
 * the two action views go to the listener held by BaseRecyclerViewAdapter, with the position and
 * an action code.
 */
package com.draralix.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.satsna.utils.utils.DateUtils;
import com.satsna.utils.utils.StringUtil;
import com.draralix.third.bean.DemandTaskAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

import java.math.BigDecimal;
import java.util.Date;

public class DemandTaskAdapter extends BaseRecyclerViewAdapter<DemandTaskAdapterInfo, DemandTaskAdapter.MyHolder> {


    /**
     * Keeps the item's views; ButterKnife.bind fills them in the constructor and its returned
     * Unbinder is not kept, so the fields stay bound for the holder's whole life.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_progress)
        LinearLayout ll_progress;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.tv_progress)
        TextView tv_progress;
        @BindView(R.id.tv_amount)
        TextView tv_amount;
        @BindView(R.id.tv_actually_amount)
        TextView tv_actually_amount;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_check)
        TextView tv_check;
        @BindView(R.id.tv_task)
        TextView tv_task;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public DemandTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.demand_task_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        DemandTaskAdapterInfo info = list.get(position);
        float amount;
        float actually_amount;
        float completion;
        double percent;
        holder.progressBar.setMax(100);
        // Completion is 0 when an amount is empty or the planned amount is zero.
        completion = 0;
        // Float.parseFloat throws NumberFormatException for a non-empty, non-numeric amount, and
        // nothing in this method catches it.
        if (!StringUtil.isEmpty(info.getActually_amount()) && !StringUtil.isEmpty(info.getAmount())) {
            amount = Float.parseFloat(info.getAmount());
            actually_amount = Float.parseFloat(info.getActually_amount());
            // Example: amount "200" and actual "50" give 50 / 200 * 100 = 25.0; an actual above
            // the plan, such as 300 of 200, gives 150.0.
            if (amount != 0)
                completion = actually_amount / amount * 100;
        }
        // The cast truncates, so a completion of 99.9 fills 99 of the 100 steps.
        holder.progressBar.setProgress((int) (completion));
        // Any status other than 2 or 3 shows no label and no progress.
        switch (info.getStatus()) {
            case 2:
                holder.tv_type.setText("进行中");
                holder.ll_progress.setVisibility(View.VISIBLE);
                // new BigDecimal(float) keeps the exact binary value and setScale rounds it half
                // up: 1 of 3 gives 33.333332 and shows "33.33 %", while 25.0 shows "25.0 %"
                // because doubleValue drops the trailing zero.
                BigDecimal b2 = new BigDecimal(completion);
                percent = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.tv_progress.setText(percent + " %");
                break;
            case 3:
                holder.tv_type.setText("已完成");
                holder.ll_progress.setVisibility(View.GONE);
                b2 = new BigDecimal(completion);
                // Three decimals here, so 1 of 3 shows "33.333 %".
                percent = b2.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.tv_progress.setText(percent + " %");
                break;
            default:
                holder.tv_type.setText("");
                holder.ll_progress.setVisibility(View.GONE);
                break;
        }
        holder.tv_title.setText(info.getOrder_name());
        Date date = null;
        try {
            // A parse failure is swallowed and leaves date null, which is then passed to
            // formatDate as it is.
            date = DateUtils.stringToDate(info.getStart_time(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
        }
        holder.tv_time.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));

        // Each amount text is the raw string, then the " 立方" suffix, then whatever
        // AmountUtil.GrossMt returns for that same string.
        holder.tv_amount.setText(info.getAmount() + " 立方" + AmountUtil.GrossMt(info.getAmount()));
        holder.tv_actually_amount.setText(info.getActually_amount() + " 立方" + AmountUtil.GrossMt(info.getActually_amount()));
        // The listener captures position at bind time; tv_check reports action code 0 and tv_task
        // reports code 1.
        holder.tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnViewClickListener.onViewClick(view, position, 0);
            }
        });
        holder.tv_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnViewClickListener.onViewClick(view, position, 1);
            }
        });
    }
}
