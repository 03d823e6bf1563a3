/*
 * Callback receiving a result code and a JSON string.
 */
package com.obsalia.net.listener;

public interface NetJsonObserver extends NetObserver
{
	void update(int code, String jsonObject);
}
