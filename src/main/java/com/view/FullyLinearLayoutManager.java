package com.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 测量全部条目的LinearLayoutManager：RecyclerView嵌在滚动布局中（高度不受限）时取得全部高度
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * While the RecyclerView measures itself with an unspecified height (inside a scroll view),
     * the space counts as unbounded, so every row is laid out and the list takes their total
     * height; otherwise only as many rows as the scroll view's own height would be measured.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
