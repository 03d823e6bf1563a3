/*
 * Replacement for the handmark pull-to-refresh library's PullToRefreshBase (not served by any
 * registry here): own code written from its callers. A vertical LinearLayout holding a header
 * loading layout, the refreshable view made by createRefreshableView and a footer loading layout.
 * The loading layouts sit outside the visible area (negative padding); a pull past the header's
 * height and release switches to refreshing and calls the refresh listener, onRefreshComplete
 * scrolls back.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.ObsaliaLoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Finger travel is divided by this to get the pull distance. */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Values of the ptrMode attribute: 0 disabled, 1 start, 2 end, 3 both. */
        static Mode mapIntToValue(int modeInt) {
            // Unlike the library, this stub has no MANUAL_REFRESH_ONLY mode, so a ptrMode of 4,
            // like any other unknown value, falls to the default PULL_FROM_START.
            switch (modeInt) {
                case 0:
                    return DISABLED;
                case 2:
                    return PULL_FROM_END;
                case 3:
                    return BOTH;
                default:
                    return PULL_FROM_START;
            }
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Told when a pull from the start (downwards) begins. */
    public interface OnPullToDownListener {
        void onPullToDown();
    }

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;

    private Mode mMode;
    private Mode mCurrentMode;
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mLastY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullToDownListener mOnPullToDownListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
        mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;

        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
        mFooterLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
        a.recycle();

        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    /**
     * Children declared inside this view in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new ObsaliaLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
    }

    protected LoadingLayoutProxy createLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return createLoadingLayoutProxy(mMode.permitsPullFromStart(), mMode.permitsPullFromEnd());
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setOnPullToDownListener(OnPullToDownListener listener) {
        mOnPullToDownListener = listener;
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Hides the loading layouts the mode does not use and tucks the others out of sight. */
    private void updateUIForMode() {
        mHeaderLayout.setVisibility(mMode.permitsPullFromStart() ? View.VISIBLE : View.GONE);
        mFooterLayout.setVisibility(mMode.permitsPullFromEnd() ? View.VISIBLE : View.GONE);
        int top = mMode.permitsPullFromStart() ? -mHeaderLayout.getContentSize() : 0;
        int bottom = mMode.permitsPullFromEnd() ? -mFooterLayout.getContentSize() : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        scrollTo(0, 0);
        if (mMode != Mode.BOTH) {
            mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With its default settings the library consumes move events while refreshing, so the
        // inner view cannot scroll. This stub returns false here instead, which passes every touch
        // during a refresh through to the inner view, so the list still scrolls.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mInitialY = mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float diff = event.getY() - mLastY;
                    if (Math.abs(diff) > mTouchSlop) {
                        if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                            startDrag(event.getY(), Mode.PULL_FROM_START);
                        } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            startDrag(event.getY(), Mode.PULL_FROM_END);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDrag(float y, Mode mode) {
        mInitialY = mLastY = y;
        mIsBeingDragged = true;
        mCurrentMode = mode;
        if (mode == Mode.PULL_FROM_START && mOnPullToDownListener != null) {
            mOnPullToDownListener.onPullToDown();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mInitialY = mLastY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float diff = event.getY() - mLastY;
                    if (diff > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        startDrag(mLastY, Mode.PULL_FROM_START);
                    } else if (diff < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        startDrag(mLastY, Mode.PULL_FROM_END);
                    }
                }
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // The library starts a refresh on release only when a refresh listener is set.
                    // This stub always enters REFRESHING once the pull has passed the threshold,
                    // so with no listener the view stays refreshing until onRefreshComplete is
                    // called.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
        float travel = fromStart ? mLastY - mInitialY : mInitialY - mLastY;
        int distance = Math.round(Math.max(0, travel) / FRICTION);
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        int size = layout.getHeight() > 0 ? layout.getHeight() : layout.getContentSize();
        scrollTo(0, fromStart ? -distance : distance);
        if (size > 0) {
            layout.onPull(distance / (float) size);
        }
        if (distance < size || size == 0) {
            if (mState != State.PULL_TO_REFRESH && distance > 0) {
                setState(State.PULL_TO_REFRESH);
            }
        } else if (mState != State.RELEASE_TO_REFRESH) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    private void setState(State state) {
        mState = state;
        LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                // This stub jumps straight back to the rest position, where the library scrolls
                // back smoothly.
                scrollTo(0, 0);
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                int size = layout.getHeight() > 0 ? layout.getHeight() : layout.getContentSize();
                // This stub jumps at once to show the whole loading layout and calls the listener
                // straight away. The library scrolls there smoothly and calls the listener only
                // when that scroll ends.
                scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? size : -size);
                layout.refreshing();
                callRefreshListener();
                break;
            default:
                break;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }
}
