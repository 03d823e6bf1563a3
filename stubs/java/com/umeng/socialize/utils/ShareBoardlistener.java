/*
 * Stand-in for UMeng share's share-board click callback (not served by any registry here): told
 * which platform was picked on the board that ShareAction.open() shows.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
