/*
 * Defines the view, presenter and model contracts for the instant-messaging chat screen. Each is
 * tied to its base type. The presenter takes user actions such as sending text, goods links and
 * files, and paging history, and turns them into model calls. The model talks to the socket client
 * and HTTP server and hands results back through the listener interfaces nested in the concrete
 * IMModel class. The view renders the resulting LocalChatInfo lists and items and reports store id
 * and context back to the presenter.
 */
package com.obsalia.fragment.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.im.LocalChatInfo;
import com.obsalia.entity.im.RegisterResponsInfo;
import com.obsalia.fragment.im.base.BaseModel;
import com.obsalia.fragment.im.base.BasePresenter;
import com.obsalia.fragment.im.base.BaseView;

import java.io.File;
import java.util.List;

public class IMFragmentContract {

    public interface IMView extends BaseView {

        void showSellerName(String sellerName);

        void showToast(String msg);

        int getStoreId();

        void notifyListData(List<LocalChatInfo> list, boolean add);

        Context get();

        int notifyMessage(LocalChatInfo localChatInfo);

        void notifyItem(int type, int whatDelete, String messageId);

        void handleOffLine();
    }

    /**
     * The type parameter is named view and bounds the view the presenter is attached to.
     */
    public static abstract class IMPresenter<view extends BaseView> extends BasePresenter<view> {

        public abstract void sendMessage(int msgType, String msg);

        public abstract void setChatType(int chatType, int memberId, String storeName, String nickName, int sellerId, String sellerFace);

        public abstract void sendGoodsLink(LocalChatInfo localChatInfo);

        public abstract void getMoreData(boolean isScroll);

        public abstract void notifyData(String messageId);

        public abstract void handlerData(int requestCode, Intent data);

        public abstract Nmr_Member getMemberData();

        public abstract int sendMessageOnlyRefreshUI(int msgType, String msg);
    }


    public interface IMModel extends BaseModel {

        /**
         * The listener types come from the concrete IMModel class, not from this contract.
         */
        void sendFileToServer(int imageType, List<File> list, com.obsalia.fragment.im.IMModel.OnDataListener listener);

        void sendMessageTo(int msgType, String msg, int chatType);

        void sendCustomer(int storeId);

        void getChatRecords(FragmentActivity activity, int memberId, int sellerid, int type, int lastId, com.obsalia.fragment.im.IMModel.OnChatRecordListener listener);

        Nmr_Member getMemberData();

        void setSeller(RegisterResponsInfo.Seller seller);

        /**
         * In the implementation, sendMessage pushes the message over the socket and returns a
         * local copy, while getMessage only builds that copy.
         */
        LocalChatInfo sendMessage(int msgType, String msg, int chatType);

        LocalChatInfo getMessage(int msgType, String msg, int chatType);
    }
}
