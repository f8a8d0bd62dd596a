/*
 * Shows a list of plain strings, one per row, in the shared dialog row layout. onCreateViewHolder
 * inflates the row, and MyHolder binds its tv_title. BindViewHolder copies the string at the
 * position straight into that title.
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
import com.tzhysd.app.R;

public class Second_Fragment_Dialog3_Adapter extends BaseRecyclerViewAdapter<String, Second_Fragment_Dialog3_Adapter.MyHolder> {

    public Second_Fragment_Dialog3_Adapter(Context context) {
        super(context);
    }

    @Override
    public Second_Fragment_Dialog3_Adapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while parent still supplies
        // the row's layout params.
        View view = inflater.inflate(R.layout.second_fragment_dialog_adapter, parent, false);
        return new Second_Fragment_Dialog3_Adapter.MyHolder(view);
    }

    @Override
    protected void BindViewHolder(Second_Fragment_Dialog3_Adapter.MyHolder holder, int position) {
        String info = list.get(position);
        holder.tv_title.setText(info);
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
