/*
 * Wraps one Nmr_EaseUser reference, returned exactly as it was set.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

public class Nmr_EaseStoreUser extends BaseFeed {

	private Nmr_EaseUser user;

	public Nmr_EaseUser getUser() {
		return user;
	}

	public void setUser(Nmr_EaseUser user) {
		this.user = user;
	}	
	
}
