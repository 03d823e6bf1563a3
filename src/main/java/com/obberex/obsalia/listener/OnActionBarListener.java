/*
 * Callback interface with three no-argument click hooks, one per action-bar control.
 */
package com.obberex.obsalia.listener;

public interface OnActionBarListener {
	public void onLeftBackClick();
	public void onRightTextViewClick();
	public void onRightIcon1Click();
}
