/*
 * Adapts a list of MyReceivingAdapterInfo records to rows of the my_receiving_adapter layout.
 * onCreateViewHolder inflates a row, and MyHolder binds its six text views. BindViewHolder then
 * fills those views from the record at the given position in the base class's list. It also
 * forwards taps on the track view to the base class's view-click listener with flag 0, so the
 * owner must set that listener before a track view is tapped.
 */
package com.renvoro.myreceiving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.renvoro.myreceiving.bean.MyReceivingAdapterInfo;
import com.tzhysd.app.R;
import com.utils.AmountUtil;

public class MyReceivingAdapter extends BaseRecyclerViewAdapter<MyReceivingAdapterInfo, MyReceivingAdapter.MyHolder> {


  public MyReceivingAdapter(Context context) {
    super(context);
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
    // parent's layout params still apply.
    View view = inflater.inflate(R.layout.my_receiving_adapter, parent, false);
    MyHolder holder = new MyHolder(view);
    return holder;
  }

  public static class MyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cube)
    TextView tv_cube;
    @BindView(R.id.tv_track)
    TextView tv_track;

    public MyHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  @Override
  protected void BindViewHolder(MyHolder holder, final int position) {
    MyReceivingAdapterInfo info = list.get(position);
    holder.tv_number.setText(info.getNumber());
    // Status codes 1, 2 and 3 select fixed labels. Any other code leaves tv_status showing
    // whatever it held before.
    switch (info.getStatus()) {
      case 1:
        holder.tv_status.setText("运输中");
        break;
      case 2:
        holder.tv_status.setText("已到达");
        break;
      case 3:
        holder.tv_status.setText("已废弃");
        break;
    }
    holder.tv_name.setText(info.getDriver());
    holder.tv_time.setText(info.getStart_time());
    // Shows the amount, then the unit label, then the value AmountUtil.GrossMt derives from the
    // same amount.
    holder.tv_cube.setText(info.getAmount() + " 立方" + AmountUtil.GrossMt(info.getAmount()));
    // The listener captures the position of this bind, so the callback reports the index the row
    // had when it was last bound.
    holder.tv_track.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mOnViewClickListener.onViewClick(view, position, 0);
      }
    });
  }
}
