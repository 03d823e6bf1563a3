/*
 * Stand-in for UMeng share's SHARE_MEDIA (not served by any registry here): the share platforms the
 * app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
