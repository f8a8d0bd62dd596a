/*
 * Generic RecyclerView adapter that keeps its items in an in-memory list and leaves creating
 * holders and filling them to subclasses, which do the filling in BindViewHolder. onBindViewHolder
 * runs that subclass binding and then attaches the row click. Two listener slots are shared with
 * subclasses: the item listener is wired here for whole rows, while the view listener is only
 * stored, and subclasses fire it from views inside a row.
 */
package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView基类适配器：持有数据列表，子类只需创建并绑定ViewHolder
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Never null. getList returns this same instance, so edits made through it change what the
     * adapter shows.
     */
    protected List<T> list = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    protected OnViewClickListener mOnViewClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        // The inflater comes from the constructor's context, and subclasses use it in
        // onCreateViewHolder.
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定数据
     */
    protected abstract void BindViewHolder(VH holder, int position);

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        BindViewHolder(holder, position);
        // The listener is checked at bind time, so rows bound before setOnItemClickListener was
        // called get no row click until they are bound again.
        if (mOnItemClickListener != null) {
            // The position reported is the holder's position in the RecyclerView, so inside an
            // XRecyclerView (header at 0) the first item reports 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again on click because the listener field can be replaced or set to
                    // null after the row was bound.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        // Delegates to the list, so an index outside 0..size-1 throws IndexOutOfBoundsException.
        return list.get(position);
    }

    public List<T> getList() {
        return list;
    }

    /**
     * 添加一条数据（不刷新，调用者自行notify）
     */
    public void addData(T data) {
        list.add(data);
    }

    /**
     * 添加一组数据（不刷新，调用者自行notify）
     */
    public void addDataList(List<T> dataList) {
        // A null list is ignored rather than added.
        if (dataList != null)
            list.addAll(dataList);
    }

    public void clear() {
        list.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Takes effect for rows bound after this call, since the click is attached in
        // onBindViewHolder.
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position, int flag);
    }
}
