/*
 * Renders one row per TaskAddAdapterInfo: order name, start day, planned and actual amounts each
 * with a GrossMt suffix, a status label, and a progress bar with percent text. Status 2 shows the
 * progress block and status 3 hides it. Any other status leaves the label, visibility and percent
 * text as the recycled row last had them. Two buttons per row report taps to the inherited
 * listener with action codes 0 and 1.
 */
package com.renvoro.tasklist.adapter;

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
import com.renvoro.tasklist.bean.TaskAddAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

import java.math.BigDecimal;
import java.util.Date;

public class TaskAddAdapter extends BaseRecyclerViewAdapter<TaskAddAdapterInfo, TaskAddAdapter.MyHolder> {

    public TaskAddAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.demand_task_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(final MyHolder holder, final int position) {
        TaskAddAdapterInfo info = list.get(position);
        // The bar value is actual over planned times 100, truncated to an int: planned 4 and
        // actual 3 give 75. It is set only when both strings are non-empty; otherwise a recycled
        // row keeps its old bar value.
        holder.progressBar.setMax(100);
        if (!StringUtil.isEmpty(info.getActually_amount()) && (!StringUtil.isEmpty(info.getAmount()))) {
            float amount = Float.parseFloat(info.getAmount());
            float actuallyAmount = Float.parseFloat(info.getActually_amount());
            float percent = actuallyAmount / amount * 100;
            holder.progressBar.setProgress((int) (percent));
        }
        switch (info.getStatus()) {
            case 2:
                holder.tv_type.setText("进行中");
                holder.ll_progress.setVisibility(View.VISIBLE);
                // The text percent is rounded half-up to two places: planned 3 and actual 1 give
                // about 33.333, shown as "33.33 %". An empty amount counts as 0, and a planned 0
                // shows 0 %.
                float amount = StringUtil.isEmpty(info.getAmount()) ? 0 : Float.parseFloat(info.getAmount());
                float actuallyAmount = StringUtil.isEmpty(info.getActually_amount()) ? 0 : Float.parseFloat(info.getActually_amount());
                float percent = amount == 0 ? 0 : actuallyAmount / amount * 100;
                // new BigDecimal(float) takes the exact binary value of the widened float, so the
                // rounding acts on that value, not on the decimal the float prints as.
                BigDecimal bigDecimal=new BigDecimal(percent);
                BigDecimal rounded=bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                double progress = rounded.doubleValue();
                // The double prints in Java's form, so an exact half shows as "50.0 %" and not "50
                // %".
                holder.tv_progress.setText(progress + " %");
                break;
            // Status 3 builds the same percent text even though ll_progress is hidden.
            case 3:
                holder.tv_type.setText("已完成");
                holder.ll_progress.setVisibility(View.GONE);
                amount = StringUtil.isEmpty(info.getAmount()) ? 0 : Float.parseFloat(info.getAmount());
                actuallyAmount = StringUtil.isEmpty(info.getActually_amount()) ? 0 : Float.parseFloat(info.getActually_amount());
                percent = amount == 0 ? 0 : actuallyAmount / amount * 100;
                bigDecimal=new BigDecimal(percent);
                rounded=bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
                progress = rounded.doubleValue();
                holder.tv_progress.setText(progress + " %");
                break;
        }
        holder.tv_title.setText(info.getOrder_name());

        // Any parse exception is ignored, and date is still null when it reaches formatDate.
        Date date = null;
        try {
            date = DateUtils.stringToDate(info.getStart_time(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
        }
        String startDay = DateUtils.formatDate(date, "yyyy-MM-dd");
        holder.tv_time.setText(startDay);
        // The amount string is shown as it is, followed by the unit text and GrossMt's result for
        // the same string.
        holder.tv_amount.setText(info.getAmount() + " 立方" + AmountUtil.GrossMt(info.getAmount()));
        holder.tv_actually_amount.setText(info.getActually_amount() + " 立方" + AmountUtil.GrossMt(info.getActually_amount()));
        // Listeners are replaced on every bind so that each captures the row's current position.
        holder.tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action code 0 here and 1 for tv_task let the listener tell the two buttons apart
                // at the same position.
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

}
