/*
 * Shows a list of AdapterInfo items as rows that each display the item's subject name.
 * onCreateViewHolder inflates the shared dialog row layout and wraps it in MyHolder, whose
 * constructor binds tv_title. BindViewHolder then writes the text for a position, taken from the
 * inherited list.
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
import com.draralix.second.bean.AdapterInfo;
import com.tzhysd.app.R;

public class Second_Fragment_Dialog_Adapter extends BaseRecyclerViewAdapter<AdapterInfo, Second_Fragment_Dialog_Adapter.MyHolder> {

    public Second_Fragment_Dialog_Adapter(Context context) {
        super(context);
    }

    @Override
    public Second_Fragment_Dialog_Adapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.second_fragment_dialog_adapter, parent, false);
        return new Second_Fragment_Dialog_Adapter.MyHolder(view);
    }

    @Override
    protected void BindViewHolder(Second_Fragment_Dialog_Adapter.MyHolder holder, int position) {
        // position indexes the inherited list directly, so it must lie within the list's size.
        AdapterInfo info = list.get(position);
        holder.tv_title.setText(info.getSubject_name());
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
