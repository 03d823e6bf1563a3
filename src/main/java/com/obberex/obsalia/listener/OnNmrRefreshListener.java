/*
 * Callback interface with two no-argument hooks, one for pulling down, one for pulling up.
 */
package com.obberex.obsalia.listener;

public interface OnNmrRefreshListener {
	public void onPullDown();
	public void onPullUp();
}
