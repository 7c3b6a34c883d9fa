/*
 * Adds a header row to a list that the user drags down from the top of the list to ask for a
 * refresh. The header is measured once and hidden by a negative top padding equal to its height,
 * and touch moves shrink that padding by the drag distance. The state field drives the header, and
 * updateState redraws the arrow, progress bar and labels for whichever state is current. Releasing
 * past the threshold calls the OnRefreshListener, and the caller ends the refresh with
 * completeRefresh or resetHeader.
 */
package com.selsavo.cyxxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsavo.cyxxm.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Meanings of the states: PULL_To_REFRESH shows part of the header below the threshold,
     * RELEASE_To_REFRESH is dragged at least headerHeight + 20 px so lifting refreshes, REFRESHING
     * shows the whole header, and DONE hides it.
     */
    private final static int RELEASE_To_REFRESH = 1;
    private final static int PULL_To_REFRESH = 0;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private LayoutInflater inflater;
    private LinearLayout headerView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    public OnRefreshListener refreshListener;
    /**
     * Measured once in init; the hidden header's top padding is minus this value.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * Comes from onScroll; a pull starts only at 0, where the header row, added first, is at the
     * top.
     */
    private int firstVisibleItem;
    /**
     * The pull can pass to RELEASE_To_REFRESH only while this is SCROLL_STATE_TOUCH_SCROLL.
     */
    private int scrollState;
    /**
     * True from the point in a gesture where pulling began until the finger lifts or the gesture
     * is cancelled; startY means something only while it holds.
     */
    private boolean isPulling;
    /**
     * Java's default of 0 makes this start as PULL_To_REFRESH before any state is set.
     */
    private int state;
    // 箭头反转动画
    private RotateAnimation flipAnimation;
    // 箭头动画
    private RotateAnimation reverseFlipAnimation;
    private int initialPaddingTop;
    /**
     * Set on entering RELEASE_To_REFRESH so that falling back to PULL_To_REFRESH plays the reverse
     * arrow flip once.
     */
    private boolean shouldFlip;
    private int startY;

    public PullToRefreshListView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the two 100 ms arrow rotations, then inflates and measures the header, hides it above
     * the list and adds it as the first row. It also registers this view as its own scroll
     * listener.
     */
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        //箭头向上的动画
        flipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(100);
        // Keeps the arrow at its end angle after the animation, so it stays flipped until the
        // reverse rotation runs.
        flipAnimation.setFillAfter(true);
        //箭头向下的动画
        reverseFlipAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(100);
        reverseFlipAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
        arrowImageView = (ImageView) headerView
                .findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(50);
        arrowImageView.setMinimumHeight(50);
        progressBar = (ProgressBar) headerView
                .findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView
                .findViewById(R.id.head_lastUpdatedTextView);
        // Read before the padding is overwritten below, because the REFRESHING state restores it.
        initialPaddingTop = headerView.getPaddingTop();
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();
        // A top padding of minus the height pushes the whole header out of view: a 60 px header
        // gets padding -60.
        headerView.setPadding(headerView.getPaddingLeft(), -1 * headerHeight,
                headerView.getPaddingRight(), headerView.getPaddingBottom());
        headerView.invalidate();
        addHeaderView(headerView);
        // 监听滚动条监听器
        setOnScrollListener(this);
    }

    /**
     * Measures a view that has no parent yet, so its height is known before layout. Missing layout
     * params default to fill-parent width and wrap-content height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        // Fill-parent and wrap-content heights are negative, so only a fixed positive height is
        // measured exactly and all others report their natural height.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight,
                    MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    /**
     * Redraws the header for the current state without changing state, so callers set state first.
     * Only REFRESHING and DONE move the header; in the two pull states onTouchEvent sets the
     * padding.
     */
    private void updateState() {
        switch (state) {
            case RELEASE_To_REFRESH:// 松开刷新
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipAnimation);
                tipsTextView.setText(R.string.pull_to_refresh_release_label);
                break;
            case PULL_To_REFRESH://顺时针旋转
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                // 是由松开刷新状态转变 回来的
                if (shouldFlip) {
                    shouldFlip = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(reverseFlipAnimation);
                }
                tipsTextView.setText(R.string.pull_to_refresh_pull_label);
                break;
            case REFRESHING:
                headerView.setPadding(headerView.getPaddingLeft(),
                        initialPaddingTop, headerView.getPaddingRight(),
                        headerView.getPaddingBottom());
                headerView.invalidate();
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
                lastUpdatedTextView.setVisibility(View.GONE);
                break;
            case DONE:
                headerView.setPadding(headerView.getPaddingLeft(),
                        -1 * headerHeight, headerView.getPaddingRight(),
                        headerView.getPaddingBottom());
                headerView.invalidate();
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
                tipsTextView.setText(R.string.pull_to_refresh_pull_label);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Starts a refresh from code with no touch: it scrolls to the top row so the header shows,
     * draws the refreshing header and calls the listener.
     */
    public void startRefreshing() {
        setSelection(0);
        state = REFRESHING;
        updateState();
        onRefresh();
    }

    /**
     * Ends a refresh by showing the given text in the last-updated label and hiding the header
     * again.
     */
    public void completeRefresh(String time) {
        lastUpdatedTextView.setText(time);
        resetHeader();
    }

    public void resetHeader() {
        state = DONE;
        updateState();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Updates the header from the gesture, then always passes the event to ListView so normal
     * scrolling still runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (firstVisibleItem == 0 && !isPulling) {
                    startY = (int) event.getY();
                    isPulling = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, a pull below the threshold hides the header and one past it starts a
                // refresh; a running refresh or a hidden header is left as it is.
                if (state != REFRESHING && state != DONE) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateState();
                    } else if (state == RELEASE_To_REFRESH) {
                        state = REFRESHING;
                        updateState();
                        onRefresh();
                    }
                }
                isPulling = false;
                shouldFlip = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                // Covers a gesture that began lower in the list and has scrolled the header row to
                // the top, taking this move as the new start point.
                if (!isPulling && firstVisibleItem == 0) {
                    isPulling = true;
                    startY = tempY;
                }
                if (state != REFRESHING && isPulling) {
                    // state为放开刷新时，arrowImageView变成向上
                    if (state == RELEASE_To_REFRESH) {
                        // With d = tempY - startY and headerHeight 60: d of 50 is below 80, so the
                        // header drops back to PULL_To_REFRESH; d of 0 or less hides it.
                        if ((tempY - startY) < headerHeight + 20
                                && (tempY - startY) > 0) {
                            state = PULL_To_REFRESH;
                            updateState();
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            updateState();
                        }
                    } else if (state == PULL_To_REFRESH) {
                        // state为下拉状态，arrowImageView向下
                        if ((tempY - startY) >= headerHeight + 20
                                && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                            state = RELEASE_To_REFRESH;
                            shouldFlip = true;
                            updateState();
                        } else if (tempY - startY <= 0) {
                            state = DONE;
                            updateState();
                        }
                    } else if (state == DONE) {
                        // state为完成状态
                        if (tempY - startY > 0) {
                            state = PULL_To_REFRESH;
                            updateState();
                        }
                    }
                    // state为下拉状态
                    if (state == PULL_To_REFRESH) {
                        // Padding of -headerHeight + d reveals d pixels of the header: with
                        // headerHeight 60 and d of 30, the padding is -30 and half the header
                        // shows.
                        headerView.setPadding(headerView.getPaddingLeft(),-1 * headerHeight+ (tempY - startY),
                                headerView.getPaddingRight(), headerView.getPaddingBottom());
                        headerView.invalidate();
                    }
                    // state为放开刷新
                    if (state == RELEASE_To_REFRESH) {
                        // Same formula past the threshold, so the padding turns positive and adds
                        // space above the header: d of 100 with headerHeight 60 gives 40 px.
                        headerView.setPadding(headerView.getPaddingLeft(),(tempY - startY) - headerHeight,
                                headerView.getPaddingRight(), headerView.getPaddingBottom());
                        headerView.invalidate();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
