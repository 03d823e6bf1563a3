/*
 * Holds the logged-in member and the assigned seller, and uses them to build chat messages, send
 * them over the Netty socket, request a customer-service assignment, upload chat files and page
 * through chat history over HTTP. The message methods require getMemberData and setSeller to have
 * been called first, since both fields start null and only those methods fill them. History and
 * upload results return asynchronously through the nested listener interfaces.
 */
package com.obsalia.fragment.im;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;

import com.obberex.netty_lib.bean.NettyBaseFeed;
import com.obberex.netty_lib.netty.NettyClient;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.entity.im.ChatInfoRequest;
import com.obsalia.entity.im.HttpChatRecord;
import com.obsalia.entity.im.LocalChatInfo;
import com.obsalia.entity.im.RegisterRequestInfo;
import com.obsalia.entity.im.RegisterResponsInfo;
import com.obsalia.instance.AsyncInstance;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMModel implements IMFragmentContract.IMModel {

    /**
     * Filled only by getMemberData; sendCustomer and the message builders read it directly.
     */
    private Nmr_Member member;
    private RegisterResponsInfo.Seller seller;

    @Override
    public Nmr_Member getMemberData() {
        // Re-read from shared storage on every call, so the cached member is always whatever the
        // last read returned.
        member = SharedUtil.getObj("NMR_MEMBER", Nmr_Member.class);
        return member;
    }

    @Override
    public void setSeller(RegisterResponsInfo.Seller seller) {
        this.seller = seller;
    }

    @Override
    public void sendFileToServer(final int type, List<File> lists, final OnDataListener listener) {

        // When the list counts as empty, nothing is uploaded and the listener is never called.
        if (!CommonUtil.isEmpty(lists)) {
            // The "im/" folder is substituted into the upload URL's format string.
            AsyncInstance.getInstance().sendFilePost(null, UrlUtil.COMMON_UPLOAD_FILE_WHAT, String.format(UrlUtil.getUrl(UrlUtil.COMMON_UPLOAD_FILE_WHAT), "im/"),
                    Nmr_urlList.class, "file", lists, new HashMap<String, String>(), new AsyncInstance.OnServerDataListener() {

                        @Override
                        public void onSuccess(BaseFeed baseFeed) {
                            // The caller's type is echoed back so it can tell which upload
                            // finished. No failure callback is supplied, so only successes reach
                            // the listener.
                            listener.onSuccess(type, baseFeed);
                            AppLog.i(baseFeed.getInfo());
                        }
                    });
        }
    }

    @Override
    public LocalChatInfo sendMessage(int msgType, String msg, int chatType) {

        LocalChatInfo localChatInfo = null;

        // Without both member and seller nothing is sent and null is returned, so callers must
        // handle null.
        if (member!= null && seller !=  null){
            NettyBaseFeed<ChatInfoRequest> feed = new NettyBaseFeed<>();
            feed.setModule(1);
            feed.setCmd(2);

            ChatInfoRequest chatInfoRequest = getChatInfoRequest(msgType, msg, chatType);
            feed.setData(chatInfoRequest);
            NettyClient.getInstance().sendMessage(feed,null);
            // The local copy is built from the same request that was sent, so the UI shows exactly
            // what went out.
            localChatInfo = new LocalChatInfo(chatInfoRequest);
        }

        return localChatInfo;
    }

    @Override
    public LocalChatInfo getMessage(int msgType, String msg, int chatType) {

        LocalChatInfo localChatInfo = null;

        // Builds the same local record as sendMessage, but with no network send.
        if (member!= null && seller !=  null){
            ChatInfoRequest chatInfoRequest = getChatInfoRequest(msgType, msg, chatType);
            localChatInfo = new LocalChatInfo(chatInfoRequest);
        }
        return localChatInfo;
    }

    @NonNull
    private ChatInfoRequest getChatInfoRequest(int msgType, String msg, int chatType) {
        NettyBaseFeed<ChatInfoRequest> feed = new NettyBaseFeed<>();
        feed.setModule(1);
        feed.setCmd(2);
        // A chatType other than 1 or 2 leaves the request's chat type unset.
        ChatInfoRequest chatInfoRequest = new ChatInfoRequest();
        // local chat type 2 is sent to the server as type 3
        if (chatType == 1) {
            chatInfoRequest.setChatType(1);
        } else if (chatType == 2) {
            chatInfoRequest.setChatType(3);
        }
        // Dereferences member and seller unchecked; every caller in this class checks both for
        // null first.
        chatInfoRequest.setSenderFace(member.getMemberFace());
        chatInfoRequest.setSenderNickName(member.getMemberTruename());
        chatInfoRequest.setMessage(msg);
        // The Long id is narrowed to int, so values above Integer.MAX_VALUE wrap; for example,
        // 2147483648 becomes -2147483648.
        chatInfoRequest.setFrom((int) member.getMemberId().longValue());
        chatInfoRequest.setTo(seller.getSeller_id());
        chatInfoRequest.setMsgType(msgType);
        feed.setData(chatInfoRequest);
        return chatInfoRequest;
    }

    @Override
    public void sendMessageTo(int msgType, String msg, int chatType) {

        // Same send as sendMessage, but no local record is returned.
        if (member!= null && seller !=  null){
            NettyBaseFeed<ChatInfoRequest> feed = new NettyBaseFeed<>();
            feed.setModule(1);
            feed.setCmd(2);

            ChatInfoRequest chatInfoRequest = getChatInfoRequest(msgType, msg, chatType);
            feed.setData(chatInfoRequest);
            NettyClient.getInstance().sendMessage(feed, null);

        }
    }

    @Override
    public void sendCustomer(int storeId) {
        // Needs a member already loaded by getMemberData. The request uses command 4 rather than
        // the command 2 used for chat messages.
        RegisterRequestInfo registerRequestInfo = new RegisterRequestInfo(storeId, member.getMemberId().intValue());
        NettyBaseFeed<RegisterRequestInfo> feed = new NettyBaseFeed<>();
        feed.setModule(1);
        feed.setCmd(4);
        feed.setData(registerRequestInfo);
        NettyClient.getInstance().sendMessage(feed, null);
        AppLog.e("分配客服。。。。");
    }

    @Override
    public void getChatRecords(FragmentActivity activity, int memberId, int sellerid, int type, int lastId, final OnChatRecordListener listener) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("memberId", String.valueOf(memberId));
        params.put("sellerId", String.valueOf(sellerid));
        params.put("type", String.valueOf(type));
        // myType is always sent as 0.
        params.put("myType", String.valueOf(0));
        // A lastId of 0 means the first page, so the parameter is left out and the server's
        // default applies.
        if (lastId != 0) {
            params.put("lastId", String.valueOf(lastId));
        }
        AsyncInstance.getInstance().sendDataNew(activity, UrlUtil.IM_CHAT_RECORDS, HttpChatRecord.class, UrlUtil.getUrl(UrlUtil.IM_CHAT_RECORDS), params, new AsyncInstance.OnServerDataListener1() {


            @Override
            public void onSuccess(BaseFeed baseFeed) {

                if (listener != null && baseFeed!= null){
                    // The cast relies on HttpChatRecord.class having been passed as the response
                    // type above.
                    HttpChatRecord chatRecord = (HttpChatRecord) baseFeed;
                    List<LocalChatInfo> localChatInfos = new ArrayList<>();

                    List<HttpChatRecord.DataBean> data = chatRecord.getData();
                    // records are prepended so the list ends up in reverse server order
                    for (HttpChatRecord.DataBean datum : data) {
                       // For server records A, B, C in that order, the list becomes C, B, A.
                       localChatInfos.add(0, new LocalChatInfo(datum));
                    }
                    listener.onSuccess(localChatInfos);
                }
            }

            @Override
            public void onFail(BaseFeed baseFeed) {
                if (listener != null) {
                    // Failure is reported through onSuccess with null, so listeners tell failure
                    // apart by the null list. A successful call with a null feed reaches no
                    // listener at all.
                    listener.onSuccess(null);
                }
            }
        });
    }


    /**
     * Receives the upload type passed to sendFileToServer together with the server's response.
     */
    public interface OnDataListener {

        void onSuccess(int type, BaseFeed baseFeed);
    }

    /**
     * Receives chat history in reverse server order, or null when the request fails.
     */
    public interface OnChatRecordListener {

        void onSuccess(List<LocalChatInfo> message);
    }
}
