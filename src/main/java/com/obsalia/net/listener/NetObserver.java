/*
 * Callback receiving a result code and a BaseFeed-typed result.
 */
package com.obsalia.net.listener;

import com.obsalia.base.BaseFeed;

public interface NetObserver<T extends BaseFeed>
{
	void update(int code, T feed);
}
