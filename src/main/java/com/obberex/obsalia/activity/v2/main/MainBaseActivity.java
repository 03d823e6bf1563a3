/*
 * Base for the tab host: it holds the five-slot fragment array, the current slot index, the
 * id-to-slot map and the radio group that MainActivity fills in. It sends network update callbacks
 * to the fragments and draws the cart badge from CartInstance. A back press that is not a key
 * repeat goes to DoubleClickExitHelper.
 */
package com.obberex.obsalia.activity.v2.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obberex.obsalia.fragment.v2.MainBaseFragment;
import com.obsalia.base.BaseActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.instance.CartInstance;
import com.obsalia.util.DoubleClickExitHelper;
import com.obsalia.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

public class MainBaseActivity extends BaseActivity {
    protected RadioGroup radioGroup;
	protected TextView viewToAnimate;
	/**
	 * Five slots in the order of the tab buttons; every entry must be set before update or
	 * setCartCount runs.
	 */
	protected MainBaseFragment[] fragments = new MainBaseFragment[5];
	protected int index;
	protected Map<Integer, Integer> mapIndexes = new HashMap<Integer, Integer>();
	private DoubleClickExitHelper clickExitHelper;
	protected int lastClickPosition;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clickExitHelper = new DoubleClickExitHelper(this);
	}
	
	/**
	 * Checking a child fires the subclass listener, which does the tab switch; index must be 0 to
	 * 4.
	 */
	public void innerGoIndex(int index) {
		((RadioButton) (radioGroup.getChildAt(index))).setChecked(true);
	}
	
	protected void setCartCount() {
		int count = CartInstance.getInstance().getSumCount();
		// Zero hides the badge. Counts below 100 show as a number, and 100 or more show as "99+"
		// (for example, 120 shows "99+").
		if (count != 0) {
			if (count < 100) {
				viewToAnimate.setText(String.valueOf(count));
			} else {
				viewToAnimate.setText("99+");
			}
			viewToAnimate.setVisibility(View.VISIBLE);
		} else {
			viewToAnimate.setVisibility(View.GONE);
		}
	}

	@Override
	public void update(int what, BaseFeed feed) {
		// Codes POST_PERSONAL_INFO_WHAT and POST_SELECT_NEW_MSG_WHAT always go to slots 4 and 0,
		// whatever tab is selected. Every other code goes to the current slot.
		if (what == UrlUtil.POST_PERSONAL_INFO_WHAT) {
			fragments[4].update(what, feed);
		} else if (what == UrlUtil.POST_SELECT_NEW_MSG_WHAT) {
			fragments[0].update(what, feed);
		} else {
			fragments[index].update(what, feed);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press goes to the helper; repeats and other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return clickExitHelper.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
