/*
 * Shows one card per ThirdListAdapterInfo: onCreateViewHolder inflates third_list_adapter into a
 * MyHolder, and BindViewHolder fills it from the item at that position. Status 1 shows the "进行中"
 * label in tv_type, with a progress bar and percentage built from the expected and already totals.
 * Statuses 5 and 6 hide those and show "已完成" or "已作废" in tv_site instead. The subject name and
 * creation date follow, and the two action views report taps with the position to the base
 * adapter's listener.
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
import com.draralix.third.bean.ThirdListAdapterInfo;
import com.tzhysd.app.R;

import java.math.BigDecimal;
import java.util.Date;

public class ThirdListAdapter extends BaseRecyclerViewAdapter<ThirdListAdapterInfo, ThirdListAdapter.MyHolder> {


    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_site)
        TextView tv_site;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_progress)
        LinearLayout ll_progress;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.tv_progress)
        TextView tv_progress;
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

    public ThirdListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.third_list_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        ThirdListAdapterInfo info = list.get(position);
        String expect_total;
        String already;
        float amount;
        float actually_amount;
        float completion;
        double percent;
        // Statuses other than 1, 5 and 6 hit no case, so a reused holder keeps the texts and
        // visibility it had for the item it showed before.
        switch (info.getStatus()) {
            case 1:
                holder.tv_type.setText("进行中");
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_site.setVisibility(View.GONE);
                holder.ll_progress.setVisibility(View.VISIBLE);
                expect_total = info.getExpect_total();
                already = info.getAlready();
                holder.progressBar.setMax(100);
                // Progress is 0 when a total is empty or the expected total is zero.
                completion = 0;
                // Float.parseFloat throws NumberFormatException for a non-empty, non-numeric
                // total, and nothing in this method catches it.
                if (!StringUtil.isEmpty(already) && !StringUtil.isEmpty(expect_total)) {
                    amount = Float.parseFloat(expect_total);
                    actually_amount = Float.parseFloat(already);
                    // Example: expected "80" and already "20" give 20 / 80 * 100 = 25.0, so the
                    // bar fills 25 of 100 and the text reads "25.0 %"; an expected total of "0"
                    // leaves both at 0.
                    if (amount != 0)
                        completion = actually_amount / amount * 100;
                }
                holder.progressBar.setProgress((int) (completion));
                // BigDecimal keeps the float's exact binary value and rounds half up to two
                // places, so 1 of 3 (33.333332) shows "33.33 %".
                BigDecimal b2 = new BigDecimal(completion);
                percent = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.tv_progress.setText(percent + " %");
                break;
            case 5:
                // Finished and voided items change only the tv_site text; tv_type and the progress
                // row are hidden.
                holder.tv_site.setText("已完成");
                holder.ll_progress.setVisibility(View.GONE);
                holder.tv_type.setVisibility(View.GONE);
                holder.tv_site.setVisibility(View.VISIBLE);
                break;
            case 6:
                holder.tv_site.setText("已作废");
                holder.ll_progress.setVisibility(View.GONE);
                holder.tv_type.setVisibility(View.GONE);
                holder.tv_site.setVisibility(View.VISIBLE);
                break;
        }
        holder.tv_title.setText(info.getSubject_name());
        Date date = null;
        try {
            // A parse failure is swallowed and leaves date null, which is then passed to
            // formatDate as it is.
            date = DateUtils.stringToDate(info.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
        }
        holder.tv_time.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));

        // position is captured at bind time; tv_check reports action code 0 and tv_task reports
        // code 1.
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
