/*
 * Lays out the content child over the whole padded area, plus two containers that slide in from
 * the top and bottom edges by pullOffset and pushOffset. startDragIfNeeded turns a vertical move
 * past the touch slop into a pull (content at its top, pull listener set) or a push (content at
 * its bottom, push listener set). onTouchEvent then turns half the finger distance into an offset
 * capped at twice the header or footer height. Releasing at or past that height sets refreshing or
 * loadingMore, holds the edge open and calls the listener. While either flag is set, the layout
 * ignores touches until setRefreshing(false) or setLoadMore(false) animates the edge closed.
 */
package com.by.yuquan.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Pull-to-refresh and push-to-load container. Its first child is the scrolling content; a header
 * (setHeaderView) shows above it when pulled down at the top, a footer (setFooterView) below it
 * when pushed up at the bottom (only with a push listener). Releasing past the header's/footer's
 * height starts the refresh / load; setRefreshing(false) / setLoadMore(false) end it.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * All three run on the UI thread from touch handling. onPullDistance runs on each move with
     * the header offset in px, onPullEnable runs each time the offset crosses the header height,
     * and onRefresh runs once on a release past that height.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Mirrors the pull listener for the footer. With no push listener set, startDragIfNeeded never
     * starts a push, so the footer stays hidden.
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    /**
     * Finger-to-offset ratio: a 200 px drag moves the header or footer 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headContainer;
    private final FrameLayout footContainer;
    private View target;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    /**
     * Read only in onLayout. When true, the content is shifted down by pullOffset - pushOffset;
     * when false, it keeps its place under the header and footer.
     */
    private boolean targetScrollWithLayout = true;
    /**
     * While either flag is true, both touch methods return false. Only a release past the
     * threshold or the public setters change them.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    /** Current header (down, >0) and footer (up, >0) offsets in px. */
    private int pullOffset = 0;
    private int pushOffset = 0;

    private final int touchSlop;
    /**
     * Position of the last ACTION_DOWN. Once a drag starts, initialY is moved by one touch slop,
     * so the offset grows from zero instead of jumping.
     */
    private float initialX, initialY;
    private boolean beingDragged;
    /**
     * Which edge the current drag moves. It only means something while beingDragged is true.
     */
    private boolean draggingPull;
    /**
     * The threshold state last reported through onPullEnable or onPushEnable in this drag. It is
     * reset to false when a drag starts, so the first report is always the one for crossing the
     * threshold.
     */
    private boolean lastEnable;
    /**
     * One animator for each edge, so the header and footer can animate at the same time. A new
     * animation for an edge cancels the one running for that edge.
     */
    private ValueAnimator animator;
    private ValueAnimator pushAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headContainer = new FrameLayout(context);
        footContainer = new FrameLayout(context);
        // The containers are added before any inflated children, and onFinishInflate later moves
        // them to the end. For that reason getTarget searches for the first other child instead of
        // using a fixed index.
        addView(headContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // header and footer are drawn over the content (it may stay put under them)
        bringChildToFront(headContainer);
        bringChildToFront(footContainer);
    }

    public void setHeaderView(View header) {
        // An empty container measures 0 high, so after a null header the threshold falls back to
        // the 64 dp default in headerHeight.
        headContainer.removeAllViews();
        if (header != null) {
            headContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View footer) {
        footContainer.removeAllViews();
        if (footer != null) {
            footContainer.addView(footer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Whether the content moves with the header/footer (true) or stays put under it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        // Only onLayout reads the flag, so a new layout pass is needed to apply it.
        requestLayout();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true shows the header held open (no onRefresh call); false hides it. */
    public void setRefreshing(boolean refreshing) {
        // Setting true also blocks touches. Before the first measure, the target height is the 64
        // dp fallback.
        this.refreshing = refreshing;
        animatePull(refreshing ? headerHeight() : 0);
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    /** true shows the footer held open (no onLoadMore call); false hides it. */
    public void setLoadMore(boolean loadMore) {
        // Like setRefreshing, but for the footer; before the first measure the target height is
        // the 50 dp fallback.
        this.loadingMore = loadMore;
        animatePush(loadMore ? footerHeight() : 0);
    }

    private View getTarget() {
        // The result is cached after the first lookup, so a content child added later is not
        // picked up. A null result makes both touch methods return false.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headContainer && child != footContainer) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    private int headerHeight() {
        int h = headContainer.getMeasuredHeight();
        // Fallback when the header is empty or not yet measured: at density 3, (int) (64 * 3.0) =
        // 192 px.
        return h > 0 ? h : (int) (64 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = footContainer.getMeasuredHeight();
        // Footer fallback: at density 2.5, (int) (50 * 2.5) = 125 px.
        return h > 0 ? h : (int) (50 * getResources().getDisplayMetrics().density);
    }

    /** Whether the content (or a shown list inside it) can still scroll in direction (-1 up, 1 down). */
    protected boolean canChildScroll(int direction) {
        // direction -1 asks whether the content can still scroll toward its top; a pull starts
        // only when it cannot.
        View t = getTarget();
        return t != null && canScroll(t, direction);
    }

    private boolean canScroll(View v, int direction) {
        // A hidden view never counts as scrollable, and neither does anything inside it.
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        // A list or ScrollView that cannot scroll itself ends the search, so its rows are never
        // asked.
        if (v instanceof AbsListView || v instanceof ScrollView) return false;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // Only children that overlap the group's width horizontally are searched, so
                // off-screen pages beside the visible one do not block a pull.
                if (c.getRight() > 0 && c.getLeft() < g.getWidth() && canScroll(c, direction)) return true;
            }
        }
        return false;
    }

    /** Extension point: whether a move of (dx, dy) may start a vertical drag. */
    protected boolean acceptDrag(float dx, float dy) {
        // By default any move past the slop may start a drag. A subclass can return false to leave
        // the gesture to the content.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes this view's own size from the specs; each child is then measured
        // here by hand.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View t = getTarget();
        if (t != null) {
            t.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        // The header and footer get the padded width and any height they ask for, so their
        // measured height is their natural height. That height is both the release threshold and
        // the hidden position.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headContainer.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), unspecified);
        footContainer.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // Example: pullOffset 100 and pushOffset 0 move the content 100 px down with the
            // header. When the flag is false, the shift is 0 and the header covers the content.
            int shift = targetScrollWithLayout ? pullOffset - pushOffset : 0;
            target.layout(left, top + shift, left + width, top + shift + height);
        }
        int hh = headContainer.getMeasuredHeight();
        // The header's bottom edge sits pullOffset below the top, so at 0 it lies fully above the
        // visible area.
        headContainer.layout(left, top + pullOffset - hh, left + width, top + pullOffset);
        int fh = footContainer.getMeasuredHeight();
        // The footer's top edge sits pushOffset above the bottom, so at 0 it lies just below the
        // visible area.
        int footTop = top + height - pushOffset;
        footContainer.layout(left, footTop, left + width, footTop + fh);
    }

    private void setPullOffset(int offset) {
        // Negative values clamp to 0. requestLayout is needed because onLayout places the children
        // from these offsets.
        pullOffset = Math.max(0, offset);
        requestLayout();
    }

    private void setPushOffset(int offset) {
        pushOffset = Math.max(0, offset);
        requestLayout();
    }

    private void animatePull(final int to) {
        runAnimation(pullOffset, to, true);
    }

    private void animatePush(final int to) {
        runAnimation(pushOffset, to, false);
    }

    private void runAnimation(int from, int to, final boolean pull) {
        // Cancelling the running animator for this edge first keeps two animators from writing the
        // same offset.
        ValueAnimator old = pull ? animator : pushAnimator;
        if (old != null) old.cancel();
        // Equal ends skip the animator, but still set the offset and request a layout.
        if (from == to) {
            if (pull) setPullOffset(to); else setPushOffset(to);
            return;
        }
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        if (pull) animator = anim; else pushAnimator = anim;
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (Integer) animation.getAnimatedValue();
                if (pull) setPullOffset(v); else setPushOffset(v);
            }
        });
        anim.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the children receive the gesture. Returning true, once a drag has
        // started, sends the rest of the gesture to onTouchEvent.
        if (!isEnabled() || refreshing || loadingMore || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) startDragIfNeeded(ev.getX() - initialX, ev.getY() - initialY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finished gesture clears the drag, so the next ACTION_DOWN starts fresh.
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    private void startDragIfNeeded(float dx, float dy) {
        // Example: with a slop of 16 px, dy 10 does nothing, while dy 30 at the top with a pull
        // listener starts a pull.
        if (Math.abs(dy) <= touchSlop || !acceptDrag(dx, dy)) return;
        // The finger moves down and nothing is left to scroll up. The push branch mirrors this
        // with the finger moving up and the content at its bottom.
        if (dy > 0 && pullListener != null && !canChildScroll(-1)) {
            beingDragged = true;
            draggingPull = true;
        } else if (dy < 0 && pushListener != null && !canChildScroll(1)) {
            beingDragged = true;
            draggingPull = false;
        }
        if (beingDragged) {
            // Example: initialY 100, slop 16 and the finger at 130 give initialY 116. The first
            // move then has dy 14 and offset 7 instead of 15.
            initialY += dy > 0 ? touchSlop : -touchSlop;
            lastEnable = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                // Claiming ACTION_DOWN keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialY;
                if (!beingDragged) {
                    startDragIfNeeded(ev.getX() - initialX, dy);
                    // Until a drag starts, moves are consumed but change nothing.
                    if (!beingDragged) return true;
                    // Recomputed because startDragIfNeeded has just moved initialY by the slop.
                    dy = ev.getY() - initialY;
                }
                if (draggingPull) {
                    int limit = headerHeight() * 2;
                    // Example: with a 150 px header the limit is 300. dy 250 gives 125, dy 800
                    // gives 400 capped to 300, and a finger back above its start gives a negative
                    // value clamped to 0.
                    int offset = (int) Math.min(limit, Math.max(0, dy * DRAG_RATE));
                    setPullOffset(offset);
                    pullListener.onPullDistance(offset);
                    // The threshold is the header height itself; the result is reported only when
                    // it changes.
                    boolean enable = offset >= headerHeight();
                    if (enable != lastEnable) {
                        lastEnable = enable;
                        pullListener.onPullEnable(enable);
                    }
                } else {
                    int limit = footerHeight() * 2;
                    // A push moves the finger up, so dy is negative. dy -240 gives offset 120.
                    int offset = (int) Math.min(limit, Math.max(0, -dy * DRAG_RATE));
                    setPushOffset(offset);
                    pushListener.onPushDistance(offset);
                    boolean enable = offset >= footerHeight();
                    if (enable != lastEnable) {
                        lastEnable = enable;
                        pushListener.onPushEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A gesture that never became a drag is not consumed.
                if (!beingDragged) return false;
                beingDragged = false;
                // Only ACTION_UP can start a refresh or load. ACTION_CANCEL always closes the
                // edge.
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (draggingPull) {
                    // Example: with a 150 px header, offset 160 starts a refresh and animates back
                    // to 150; offset 140 animates to 0.
                    if (release && pullOffset >= headerHeight()) {
                        refreshing = true;
                        animatePull(headerHeight());
                        // refreshing is already true here, so touches stay blocked from the moment
                        // onRefresh runs.
                        pullListener.onRefresh();
                    } else {
                        animatePull(0);
                    }
                } else {
                    if (release && pushOffset >= footerHeight()) {
                        loadingMore = true;
                        animatePush(footerHeight());
                        pushListener.onLoadMore();
                    } else {
                        animatePush(0);
                    }
                }
                return true;
            }
        }
        // Other actions, such as a second pointer going down, are consumed without effect.
        return true;
    }
}
