package com.obsalia.entity;

import com.obsalia.base.BaseFeed;

/**
 * 邀请结果
 */
public class Nmr_InviteCount extends BaseFeed {
}
