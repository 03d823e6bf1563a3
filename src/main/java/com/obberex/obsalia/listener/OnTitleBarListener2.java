/*
 * Single-method callback interface whose onRightClick hook takes no arguments and returns nothing.
 */
package com.obberex.obsalia.listener;

public interface OnTitleBarListener2 {

	public void onRightClick();
}
