/*
 * An AdapterView that creates one child per adapter item, all at once and with no recycling, and
 * lines them up left to right, shifted by a horizontal offset. Drags add to nextX, while flings
 * and scrollTo drive a Scroller; each of these only requests a layout. onLayout is where the
 * offset moves: it reads the scroller, clamps nextX to between 0 and maxX, copies it to currentX
 * and places the children, then keeps posting layouts while the scroller runs. An adapter change
 * only marks dataChanged, and the children are rebuilt on the next measure or layout.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.bycc.recyclerpager.PageRecyclerView;

/**
 * Horizontal list: lays its adapter's items out in one row that scrolls and flings sideways.
 * A tap fires the item click and item selected listeners. scrollTo(x) scrolls smoothly to x px.
 * Given the outer pager (setViewPager), a drag on the list keeps the pager from taking it.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * currentX is the offset the children were last laid out with; nextX is the one the next
     * layout will use. Both count pixels of the row scrolled past the left edge.
     */
    private int currentX;
    private int nextX;
    /**
     * Largest offset: total child width plus horizontal padding minus view width, never below 0;
     * computed in onLayout.
     */
    private int maxX = 0;
    private int selectedPosition = INVALID_POSITION;
    /**
     * Starts true so the first measure or layout builds the children.
     */
    private boolean dataChanged = true;
    private final Scroller scroller;
    private final GestureDetector gesture;
    private PageRecyclerView viewPager;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops any running fling or smooth scroll, so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Once the user drags, the parent and the outer pager stop intercepting for the
                // rest of the gesture.
                holdParents();
                // distanceX is positive when the finger moves left, so the row follows the finger;
                // the range is enforced later in onLayout.
                nextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with negative velocityX, must grow
                // the offset; the fling is bounded to 0..maxX.
                scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Child index equals adapter position because every item has a child; a tap beyond
                // the last child hits none and changes nothing.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        selectedPosition = i;
                        if (getOnItemSelectedListener() != null) {
                            getOnItemSelectedListener().onItemSelected(HorizontalListView.this, child, i, adapter.getItemId(i));
                        }
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    /** The outer pager, kept from stealing drags on this list. */
    public void setViewPager(PageRecyclerView viewPager) {
        this.viewPager = viewPager;
    }

    private void holdParents() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so changes in the old data no
        // longer trigger layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentX = 0;
        nextX = 0;
        scroller.forceFinished(true);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return selectedPosition >= 0 && selectedPosition < getChildCount() ? getChildAt(selectedPosition) : null;
    }

    @Override
    public void setSelection(int position) {
        selectedPosition = position;
        // A position without a child is stored but causes no scroll. Adding currentX to the
        // child's on-screen left gives its place in the row, so the scroll brings it to the left
        // edge.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(getChildAt(position).getLeft() + currentX);
        }
    }

    /** Scrolls smoothly so that x px of the row lie left of the view (clamped to the row). */
    public synchronized void scrollTo(int x) {
        scroller.forceFinished(true);
        // Starts from nextX rather than currentX, so a drag not yet laid out is included; the
        // Scroller's default duration applies.
        scroller.startScroll(nextX, 0, x - nextX, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a height that is not exact, e.g. wrap_content, the view is as tall as its tallest
        // child plus vertical padding; an empty or missing adapter keeps the height
        // super.onMeasure gave.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            rebuildChildren();
            int h = 0;
            for (int i = 0; i < getChildCount(); i++) {
                h = Math.max(h, getChildAt(i).getMeasuredHeight());
            }
            setMeasuredDimension(getMeasuredWidth(), h + getPaddingTop() + getPaddingBottom());
        }
    }

    private void rebuildChildren() {
        if (!dataChanged) return;
        dataChanged = false;
        // All children are dropped and created again from the adapter each time the data changes.
        // Children without layout params get wrap_content width and match_parent height.
        removeAllViewsInLayout();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Measured unbounded both ways, so each child keeps its natural width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) return;
        rebuildChildren();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured again at their own width and the exact inner height so that
            // all fill the row's height; this is skipped while the height is 0.
            if (child.getMeasuredHeight() != height && height > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            total += child.getMeasuredWidth();
        }
        maxX = Math.max(0, total + getPaddingLeft() + getPaddingRight() - getWidth());
        // A running fling or smooth scroll supplies the offset for this frame, replacing any
        // pending drag amount.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // Clamping also ends the scroller, so a fling that hits an end stops there. The right-hand
        // clamp waits until the view has a width, since before that maxX is computed against a
        // width of 0.
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        }
        if (nextX > maxX && getWidth() > 0) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        currentX = nextX;
        // Example: with padding 0, children 100, 120 and 80 px wide and currentX 50 are laid out
        // at -50, 50 and 170.
        int x = getPaddingLeft() - currentX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
            x += w;
        }
        // While the scroller runs, another layout is posted; this loop is what animates flings and
        // scrollTo.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, including those a child consumed, so a drag that
        // starts on an item still scrolls the row.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }
}
