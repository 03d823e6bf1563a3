/*
 * Stand-in for the old WeChat SDK's SendMessageToWX (not served by any registry here): the answer
 * to a share to WeChat.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Resp extends BaseResp {
    }
}
