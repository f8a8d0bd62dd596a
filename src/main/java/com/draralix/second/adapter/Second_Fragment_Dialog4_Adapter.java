/*
 * Shows a list of AdapterInfo4 items as rows that each display the item's name. onCreateViewHolder
 * inflates the shared dialog row layout and wraps it in MyHolder, whose constructor binds
 * tv_title. BindViewHolder then writes the name for a position, taken from the inherited list.
 */
package com.draralix.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.draralix.second.bean.AdapterInfo4;
import com.tzhysd.app.R;

public class Second_Fragment_Dialog4_Adapter extends BaseRecyclerViewAdapter<AdapterInfo4, Second_Fragment_Dialog4_Adapter.MyHolder> {

    public Second_Fragment_Dialog4_Adapter(Context context) {
        super(context);
    }

    @Override
    public Second_Fragment_Dialog4_Adapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.second_fragment_dialog_adapter, parent, false);
        return new Second_Fragment_Dialog4_Adapter.MyHolder(view);
    }

    @Override
    protected void BindViewHolder(Second_Fragment_Dialog4_Adapter.MyHolder holder, int position) {
        AdapterInfo4 info = list.get(position);
        holder.tv_title.setText(info.getName());
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public MyHolder(View view) {
            super(view);
            // Binding once per holder lets every later rebind reuse tv_title without another
            // lookup.
            ButterKnife.bind(this, view);
        }
    }

}
