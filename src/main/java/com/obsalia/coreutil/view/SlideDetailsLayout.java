/*
 * Lays two full-size pages one above the other and moves both by the same translation, mOffset, so
 * the details page slides up into view. onInterceptTouchEvent starts a drag only when the page in
 * view cannot scroll further in the pull's direction at the finger, and onTouchEvent starts one on
 * a blank area. onTouchEvent then turns the finger's travel into mOffset. On release finishDrag
 * picks the target status, and animateTo runs mOffset to it, setting mStatus and calling the
 * listener only when the animation ends. onLayout derives mOffset from mStatus again whenever no
 * drag or animation is under way.
 */
package com.obsalia.coreutil.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的滑动布局: the first child is the front page and the second the details page below
 * it. Pulling up at the bottom of the front page slides the details in (OPEN); pulling down at the
 * top of the details slides back (CLOSE). A pull of less than a fifth of the height springs back.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE,
        OPEN
    }

    public interface OnSlideDetailsListener {
        /**
         * Called once the slide to the new status has finished.
         */
        void onStatucChanged(Status status);
    }

    //拖动超过高度的这一比例才翻页
    private static final float SWITCH_PERCENT = 0.2f;
    /**
     * Length in milliseconds of each settle animation started by animateTo.
     */
    private static final long DURATION = 300;

    private View mFrontView;
    private View mBehindView;
    /**
     * Changes only at the end of a settle animation, so during a drag it still names the page the
     * drag started from; the move handling and finishDrag rely on that.
     */
    private Status mStatus = Status.CLOSE;
    /**
     * How far both pages are moved up: 0 shows the front page, -height the details page.
     */
    private float mOffset;
    /**
     * Where the current gesture went down, used only to test whether the finger has passed the
     * touch slop and in which direction.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Where the drag itself began, so the slop the finger crossed before startDrag is not added to
     * the offset.
     */
    private float mDragStartY;
    /**
     * Set from startDrag until the finger lifts; while set, touches stay intercepted and onLayout
     * leaves mOffset alone.
     */
    private boolean isDragging;
    private final int mTouchSlop;
    /**
     * The last settle animation; no gesture is intercepted while it runs, and onDetachedFromWindow
     * cancels it.
     */
    private ValueAnimator mAnimator;
    private OnSlideDetailsListener mListener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fails at inflation rather than later: the first child becomes the front page and the
        // second the details page.
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlideDetailsLayout needs exactly two children");
        }
        mFrontView = getChildAt(0);
        mBehindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode, so the parent must give a bounded size; both
        // pages are then forced to exactly that size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each page fills the whole layout.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mFrontView == null || mBehindView == null) {
            return;
        }
        mFrontView.layout(0, 0, width, height);
        // The details page sits one full height below the bounds and only the translation brings
        // it in, e.g. with height 1000 it is laid at 1000..2000 and mOffset -1000 shows it.
        mBehindView.layout(0, height, width, height * 2);
        // Keeps the shown page in place when the height changes, unless a slide is under way.
        if (!isDragging && (mAnimator == null || !mAnimator.isRunning())) {
            mOffset = mStatus == Status.OPEN ? -height : 0;
        }
        // Layout resets nothing about translation, so the offset is applied again after each
        // layout pass.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // During a settle animation no drag can start, and the children get the touches.
        if (mFrontView == null || mBehindView == null || (mAnimator != null && mAnimator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from scratch: the drag flag is cleared and the down point
                // recorded.
                mDownX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // The finger must move vertically past the slop and more vertically than
                // horizontally, which leaves horizontal swipes to the children.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // From CLOSE, an upward pull needs the front page to be unable to scroll
                    // further down its content at the finger; the point is moved into page
                    // coordinates by subtracting the page's visible top.
                    if (mStatus == Status.CLOSE && dy < 0
                            && !canScrollVertically(mFrontView, 1, ev.getX(), ev.getY() - pageTop(mFrontView))) {
                        startDrag(ev.getY());
                    } else if (mStatus == Status.OPEN && dy > 0
                            && !canScrollVertically(mBehindView, -1, ev.getX(), ev.getY() - pageTop(mBehindView))) {
                        // From OPEN, a downward pull needs the details page to be at the top of
                        // its content at the finger.
                        startDrag(ev.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets a cancel, and
        // later events come to onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing inside took the touch: follow it, so a pull on a blank area works too.
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Claiming the down keeps the following move and up events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float dy = ev.getY() - mDownY;
                    // The same slop and direction test as in onInterceptTouchEvent, but with no
                    // scroll check, since no child took this touch.
                    if (Math.abs(dy) > mTouchSlop
                            && ((mStatus == Status.CLOSE && dy < 0) || (mStatus == Status.OPEN && dy > 0))) {
                        startDrag(ev.getY());
                    }
                }
                if (isDragging) {
                    // The resting offset of the current status plus the finger's travel, clamped
                    // to [-height, 0]; e.g. height 1000, OPEN, finger moved down 300 gives -1000 +
                    // 300 = -700.
                    float base = mStatus == Status.OPEN ? -getHeight() : 0;
                    mOffset = Math.max(-getHeight(), Math.min(0, base + ev.getY() - mDragStartY));
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag settles; a tap on a blank area just ends here.
                if (isDragging) {
                    isDragging = false;
                    finishDrag();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag(float y) {
        isDragging = true;
        mDragStartY = y;
        if (getParent() != null) {
            // Keeps ancestors, such as an outer scrolling view, from taking the gesture once this
            // layout owns it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Turns the page when the pull went far enough, else springs back.
     */
    private void finishDrag() {
        int height = getHeight();
        float threshold = height * SWITCH_PERCENT;
        Status target;
        if (mStatus == Status.CLOSE) {
            // From CLOSE, the distance pulled up is -mOffset; from OPEN, the distance pulled down
            // is height + mOffset. With height 1000 the threshold is 200, so an OPEN pull released
            // at -750 has moved 250 and closes, while one released at -850 has moved 150 and
            // springs back.
            target = -mOffset > threshold ? Status.OPEN : Status.CLOSE;
        } else {
            target = height + mOffset > threshold ? Status.CLOSE : Status.OPEN;
        }
        animateTo(target);
    }

    private void animateTo(final Status target) {
        float end = target == Status.OPEN ? -getHeight() : 0;
        // Starts from the current offset, so a release mid-drag carries on from where the finger
        // left the pages.
        mAnimator = ValueAnimator.ofFloat(mOffset, end);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            applyOffset();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A spring-back leaves the status unchanged and fires no callback; onAnimationEnd
                // also runs after a cancel, so a cancelled animation still sets its target status.
                if (mStatus != target) {
                    mStatus = target;
                    if (mListener != null) {
                        mListener.onStatucChanged(mStatus);
                    }
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Both pages get the same translation and move as one strip; their layout positions never
     * change.
     */
    private void applyOffset() {
        mFrontView.setTranslationY(mOffset);
        mBehindView.setTranslationY(mOffset);
    }

    /**
     * The page's visible top in this layout's coordinates, e.g. the details page laid at 1000 with
     * mOffset -1000 shows at 0.
     */
    private float pageTop(View page) {
        return page.getTop() + page.getTranslationY();
    }

    /**
     * Whether the view under the point (in the view's own coordinates), or the view itself, can
     * still scroll in the direction (1 down the content, -1 up).
     */
    private boolean canScrollVertically(View view, int direction, float x, float y) {
        // If the view itself cannot scroll, the test moves into the visible child under the point,
        // checked from last to first because later children draw on top.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                // Moves the point into the child's coordinates, taking in the group's scroll and
                // the child's position and translation.
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0 && childY < child.getHeight()) {
                    // Only the first child hit is followed, and its answer is final even when it
                    // is false.
                    return canScrollVertically(child, direction, childX, childY);
                }
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
