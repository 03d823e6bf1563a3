/*
 * Single-method callback interface whose onLeftClick hook takes no arguments and returns nothing.
 */
package com.obberex.obsalia.listener;

public interface OnTitleBarListener1 {

	public void onLeftClick();
}
