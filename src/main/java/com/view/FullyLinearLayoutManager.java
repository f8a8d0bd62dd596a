package com.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 测量全部条目的LinearLayoutManager：RecyclerView嵌在滚动布局中（高度不受限）时取得全部高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * The RecyclerView lays out its children while measuring, so with an unbounded height (inside
     * a scroll view) every row is measured and the list takes their total height.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
