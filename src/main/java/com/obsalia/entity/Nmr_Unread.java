/*
 * Carries a single nullable Integer unread count, so reading it while unset returns null, not
 * zero.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_Unread extends BaseFeed {

	private Integer unRead;

	public Integer getUnRead() {
		return unRead;
	}

	public void setUnRead(Integer unRead) {
		this.unRead = unRead;
	}
}
