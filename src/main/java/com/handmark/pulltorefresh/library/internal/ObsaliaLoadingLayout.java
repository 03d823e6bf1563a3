/*
 * Supplies the header or footer indicator for a pull-to-refresh list and picks a frame-animation
 * drawable by pull mode. The constructor fixes resourceId and loads it into mHeaderImage.
 * getDefaultDrawableResId maps that id to a still image, and pullToRefreshImpl starts the frames.
 * The other hooks do nothing, except resetImpl, which only restores visibility and clears any view
 * animation.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.R;

public class ObsaliaLoadingLayout extends LoadingLayout {

	private final int resourceId;
	private AnimationDrawable animationDrawable;

	public ObsaliaLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

        // Pulling from the end ignores the ptrDrawable attribute. It hides mHeaderText and shows
        // the header's text in mSubHeaderText instead.
        if (mode == Mode.PULL_FROM_END) {
            resourceId = R.drawable.indicator_bg_bottom_1;
	        mHeaderText.setVisibility(View.GONE);
	        mSubHeaderText.setVisibility(View.VISIBLE);
	        mSubHeaderText.setText(mHeaderText.getText());
        } else {
	        resourceId = attrs.getResourceId(R.styleable.PullToRefresh_ptrDrawable, R.drawable.indicator_new_top);
	        mHeaderText.setVisibility(View.VISIBLE);
	        mSubHeaderText.setVisibility(View.GONE);
        }
		mHeaderImage.setImageResource(resourceId);
		// The chosen resource must inflate to an AnimationDrawable, or this cast throws
		// ClassCastException; pullToRefreshImpl depends on this reference.
		animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
	}

	@Override
	protected int getDefaultDrawableResId() {
		// Maps indicator_new_top to refresh_0, indicator_new_top_2 to refresh_00 and
		// indicator_bg_bottom_1 to loading_bottom_1; any other id, such as a custom ptrDrawable,
		// falls back to refresh_0.
		return resourceId == R.drawable.indicator_new_top? R.drawable.refresh_0: resourceId
				== R.drawable.indicator_new_top_2? R.drawable.refresh_00: resourceId == R.drawable.indicator_bg_bottom_1? R.drawable.loading_bottom_1:R.drawable.refresh_0;
	}
	
	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {
		
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		
	}

	@Override
	protected void pullToRefreshImpl() {
		animationDrawable.start();
	}

	@Override
	protected void refreshingImpl() {
	}

	@Override
	protected void releaseToRefreshImpl() {
		

	}

	@Override
	protected void resetImpl() {
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderImage.clearAnimation();
	}
}
