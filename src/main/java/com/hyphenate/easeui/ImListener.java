/*
 * Single-method callback; implementers supply onLogin for holders of this listener to invoke.
 */
package com.hyphenate.easeui;

public interface ImListener {
	void onLogin();
}
