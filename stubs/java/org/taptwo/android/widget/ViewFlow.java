/*
 * Shows one adapter item at a time as its only child, sized to fill the view; setSelection, a
 * mostly horizontal fling or an adapter change clamps the position, fetches that item's view anew
 * and lays it out. Unlike the org.taptwo ViewFlow, which keeps neighbouring views loaded and
 * scrolls between them, this one swaps the child at once, with no scroll animation.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stand-in for the ViewFlow widget of org.taptwo (no registry serves it): a small rewrite that
 * shows one item of its Adapter at a time, filling the view. setSelection and a fling left
 * (next) or right (previous) change the item and tell the switch listener. The adapter's view
 * is fetched again on every change, so adapters that change their data without notifying still
 * show the new data at the next setSelection.
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private View current;
    private int position = -1;
    private ViewSwitchListener switchListener;
    private final GestureDetector detector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            show(position);
        }

        @Override
        public void onInvalidated() {
            show(position);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                switchTo(velocityX < 0 ? position + 1 : position - 1);
                return true;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(Adapter adapter, int initialPosition) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        position = -1;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        setSelection(initialPosition);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public View getSelectedView() {
        return current;
    }

    @Override
    public int getSelectedItemPosition() {
        return position;
    }

    /** Out-of-range positions are clamped to the adapter's items. */
    @Override
    public void setSelection(int position) {
        show(position);
        if (current != null && switchListener != null) {
            switchListener.onSwitched(current, this.position);
        }
    }

    private void switchTo(int newPosition) {
        if (adapter != null && newPosition >= 0 && newPosition < adapter.getCount()) {
            setSelection(newPosition);
        }
    }

    private void show(int newPosition) {
        int count = adapter == null ? 0 : adapter.getCount();
        removeAllViewsInLayout();
        current = null;
        if (count == 0) {
            position = -1;
        } else {
            position = Math.max(0, Math.min(newPosition, count - 1));
            current = adapter.getView(position, null, this);
            addViewInLayout(current, 0, generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (current != null) {
            current.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (current != null) {
            current.layout(0, 0, right - left, bottom - top);
        }
    }
}
