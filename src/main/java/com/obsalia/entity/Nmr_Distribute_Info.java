/*
 * Wraps a single Nmr_Distribute_Info_Item under the name authState, passing the reference in and
 * out unchanged.
 */
package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/** 
* @ClassName: Nmr_Distribute_Info 
* @Description: 分销首页
*/
public class Nmr_Distribute_Info extends BaseFeed {

	public Nmr_Distribute_Info_Item getAuthState() {
		return authState;
	}
	public void setAuthState(Nmr_Distribute_Info_Item authState) {
		this.authState = authState;
	}
	private Nmr_Distribute_Info_Item authState;
}
