/*
 * Lists PopupAdapterInfo items, each row inflated from popup_list_adapter and showing the item's
 * order name beside a checkbox image chosen by isCheck. A tap on the checkbox is handed to
 * mOnViewClickListener with the row position and 0. The adapter never changes the check state
 * itself, so the listener must update the item and rebind the row before the image will change.
 */
package com.sysaren.second.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerViewAdapter;
import com.sysaren.second.bean.PopupAdapterInfo;
import com.tzhysd.app.R;

public class PopupAdapter extends BaseRecyclerViewAdapter<PopupAdapterInfo, PopupAdapter.MyHolder> {

    public PopupAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.popup_list_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    protected void BindViewHolder(MyHolder holder, final int position) {
        PopupAdapterInfo bean = list.get(position);
        holder.tv_site.setText(bean.getOrder_name());
        // Both branches set an image, so a recycled holder never keeps the previous item's
        // checkbox state.
        if(bean.isCheck()){
            holder.iv_check.setImageResource(R.drawable.checkbox);
        }else{
            holder.iv_check.setImageResource(R.drawable.checkbox2);
        }
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//是否被选
                mOnViewClickListener.onViewClick(view, position, 0);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_site)
        TextView tv_site;//名字
        @BindView(R.id.iv_check)
        ImageView iv_check;//选择


        public MyHolder(View view) {
            super(view);
            // Fills tv_site and iv_check from this row through the generated
            // PopupAdapter$MyHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
