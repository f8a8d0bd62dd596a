/*
 * Fills each driver row from the shared list: onCreateViewHolder inflates the row layout and
 * ButterKnife binds its three text views once per holder. BindViewHolder copies the name, plate
 * number and phone into them and wires the phone tap to the base class's view listener, while the
 * whole-row click comes from the base class's onBindViewHolder.
 */
package com.draralix.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.draralix.home.bean.DriverListAdapterInfo;
import com.tzhysd.app.R;

/**
 * The dispatcher's drivers: name, plate number and phone. A tap on the phone goes to the view
 * listener with the bound position, and the host dials that row's number.
 */
public class DriverListAdapter extends BaseRecyclerViewAdapter<DriverListAdapterInfo, DriverListAdapter.MyHolder> {

    public DriverListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.driver_list_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        DriverListAdapterInfo info = list.get(position);
        holder.tv_name.setText(info.getName());
        holder.tv_number.setText(info.getNumber());
        holder.tv_phone.setText(info.getPhone());
        // Set again on every bind, so a recycled holder reports the position of the item it now
        // shows instead of its previous one.
        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnViewClickListener != null) {
                    // Passes the bind-time position, the same index read from the list above, so
                    // the host can look up the row with getItem(position). 0 is the only flag this
                    // adapter sends.
                    mOnViewClickListener.onViewClick(view, position, 0);
                }
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_phone)
        TextView tv_phone;

        public MyHolder(View view) {
            super(view);
            // Binding in the constructor looks the views up once per holder rather than on every
            // bind.
            ButterKnife.bind(this, view);
        }
    }
}
