/*
 * Horizontal swipe row: the first child takes the row's full width, later children sit in a row to
 * its right, and a scrollX between 0 and the summed menu width reveals them.
 * OnSwipeItemTouchListener, attached to a RecyclerView, picks the SwipeItemLayout under each
 * touch, turns a mostly horizontal move past touch slop into drag steps, and on release settles
 * the row open or closed at half the menu width; it remembers one opened row and closes it on any
 * touch outside its visible menu.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单条目：第一个子View为内容（占满宽度），其余子View为菜单，依次排在内容右侧；
 * 向左滑动露出菜单。配合OnSwipeItemTouchListener在RecyclerView中使用。
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Settle animation length in milliseconds for both open and close.
     */
    private static final int SETTLE_DURATION = 200;

    private final OverScroller scroller;
    /**
     * Sum of menu widths, recomputed on each layout; the upper bound for scrollX.
     */
    private int menuWidth;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        // resolveSize honors the parent's limit: content measuring 500 under AT_MOST 400 gives
        // 400, and the content is then measured again at exactly 400.
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = content.getMeasuredHeight();
        if (width != content.getMeasuredWidth()) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Under an UNSPECIFIED parent spec, a fixed layout width is used exactly, and any
            // other width lets the menu take the width it asks for.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int x = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: width 1080 with menus of 200 and 150 places them at 1080..1280 and
            // 1280..1430, giving menuWidth 350.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(x, 0, x + childWidth, height);
            x += childWidth;
            if (i > 0)
                menuWidth += childWidth;
        }
        // Pulls an open row back if its menus shrank below the current scroll.
        if (getScrollX() > menuWidth)
            scrollTo(menuWidth, 0);
    }

    int getMenuWidth() {
        return menuWidth;
    }

    /**
     * 跟随手指移动，限制在0到菜单宽度之间
     */
    void dragBy(int dx) {
        // Example: scrollX 300, menuWidth 350 and dx 100 give 350, never past the menus.
        int x = Math.max(0, Math.min(menuWidth, getScrollX() + dx));
        scrollTo(x, 0);
    }

    void smoothOpen() {
        smoothScrollTo(menuWidth);
    }

    void smoothClose() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Aborting first lets a new settle start from the current position instead of finishing
        // the old one.
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * RecyclerView的触摸监听：横向滑动条目时拖出/收起菜单，同一时间只打开一个条目；
     * 有条目打开时，点在其菜单之外的地方先收起它。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        /**
         * Row under the current gesture; null when there is none or when the down only closed an
         * open row.
         */
        private SwipeItemLayout captured;
        /**
         * At most one row left open after a gesture.
         */
        private SwipeItemLayout opened;
        private float downX, downY, lastX;
        private boolean dragging;
        /**
         * True when ACTION_DOWN only closed a row; returning true then routes the rest of the
         * gesture to onTouchEvent, which ignores it because dragging is false.
         */
        private boolean consumeGesture;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = y;
                    dragging = false;
                    consumeGesture = false;
                    captured = findSwipeItem(rv.findChildViewUnder(x, y));
                    if (opened != null) {
                        // The visible menu starts width - scrollX from the row's left: left 0,
                        // width 1080 and scrollX 350 put it at x >= 730.
                        boolean inOpenMenu = captured == opened
                                && x - opened.getLeft() >= opened.getWidth() - opened.getScrollX();
                        if (!inOpenMenu) {
                            // A touch outside the open menu only closes it.
                            opened.smoothClose();
                            opened = null;
                            captured = null;
                            consumeGesture = true;
                        }
                    }
                    return consumeGesture;
                case MotionEvent.ACTION_MOVE:
                    if (captured != null && !dragging) {
                        float dx = x - downX;
                        float dy = y - downY;
                        // Needs horizontal travel beyond slop that also exceeds vertical travel:
                        // slop 24, dx -40, dy 10 starts a drag; dx 20 does not.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            lastX = x;
                            // Keeps ancestors of the RecyclerView from taking over the horizontal
                            // gesture.
                            if (rv.getParent() != null)
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            // Intercepting sends later events to onTouchEvent and cancels the
                            // touch for the row's children.
                            return true;
                        }
                    }
                    lastX = x;
                    return false;
                case MotionEvent.ACTION_UP:
                    // captured equals opened only when the down landed inside the open menu, since
                    // any other down cleared opened.
                    if (captured != null && captured == opened) {
                        // A click on the open menu: let it reach the menu view, then close.
                        final SwipeItemLayout item = captured;
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                item.smoothClose();
                            }
                        });
                        opened = null;
                    }
                    captured = null;
                    return false;
                case MotionEvent.ACTION_CANCEL:
                    captured = null;
                    return false;
                default:
                    return consumeGesture;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Acts only after onInterceptTouchEvent has started a drag on a row.
            if (!dragging || captured == null)
                return;
            float x = e.getX();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left scrolls right: lastX 500 to x 470 gives dragBy(30),
                    // revealing more menu.
                    captured.dragBy((int) (lastX - x));
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Half the menu width decides: with menuWidth 350, scrollX 176 opens and 175
                    // closes.
                    if (captured.getScrollX() > captured.getMenuWidth() / 2) {
                        captured.smoothOpen();
                        opened = captured;
                    } else {
                        captured.smoothClose();
                        if (opened == captured)
                            opened = null;
                    }
                    captured = null;
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search for the first SwipeItemLayout within a row view, the row itself
         * included.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view == null)
                return null;
            if (view instanceof SwipeItemLayout)
                return (SwipeItemLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null)
                        return found;
                }
            }
            return null;
        }
    }
}
