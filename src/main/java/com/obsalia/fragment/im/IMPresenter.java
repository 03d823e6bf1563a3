/*
 * Presenter for a chat screen that turns socket pushes, history pages and picked media into
 * messages for the view, with network and message building done by the model. setChatType must run
 * first, since chatType, storeId, memberID, sellerId and goodsJson steer later branches;
 * getMemberData then fills memberData, which getMoreData reads. A "3" string in notifyData starts
 * the session: either a seller is built locally and history loaded, or the model is asked for a
 * seller by store id, which notifyRegisterCustomer later stores. handlerData sends selected
 * images, camera shots and videos through compression and upload, showing a placeholder row first
 * and patching it with the uploaded URL.
 */
package com.obsalia.fragment.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obberex.netty_lib.bean.NettyBaseFeed;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.entity.im.ChatInfoResponds;
import com.obsalia.entity.im.LocalChatInfo;
import com.obsalia.entity.im.OfflineNotice;
import com.obsalia.entity.im.RegisterResponsInfo;
import com.obsalia.util.AppLog;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.Constant;
import com.obsalia.util.LuBanCompressUtil;
import com.obsalia.util.SDUtil;
import com.obsalia.videocrop.interfaces.OnTrimVideoListener;
import com.obsalia.videocrop.utils.TrimVideoUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMPresenter extends IMFragmentContract.IMPresenter<IMFragmentContract.IMView> {

    /**
     * Every network call and message build goes through this model, and each seller the presenter
     * picks is also handed to it through setSeller.
     */
    private IMFragmentContract.IMModel imModel;
    //获取合作商登录用户
    private Nmr_Member memberData;
    //客服信息
    private RegisterResponsInfo.Seller seller;
    //压缩类
    private LuBanCompressUtil mLuBanCompressUtil;
    //聊天记录分页的消息id
    private int lastId;
    //聊天类型
    private int chatType;
    //商品信息json
    private String goodsJson;
    //合作商id
    private int sellerId;
    //店铺id
    private int storeId;
    //合作商id
    private  String  memberID;
    //发送商品信息
    private boolean isSendGoods;
    //合作商名称
    private String memberName;


    /**
     * History paging starts with 0 as the message id, and the goods card is marked as not yet
     * shown, so the first successful history load in chat type 1 may append it.
     */
    public IMPresenter() {
        imModel = new IMModel();
        lastId = 0;
        isSendGoods = false;
    }

    @Override
    public Nmr_Member getMemberData() {
        // In chat type 2 the peer is identified only by memberID, so a seller is built from it
        // (the parsed long narrowed to int) and given to the model before member data is read;
        // this throws if memberID is empty or not numeric.
        if (chatType == 2) {
            seller = new RegisterResponsInfo.Seller();
            seller.setSeller_id((int) Long.parseLong(memberID));
            imModel.setSeller(seller);
        }
        memberData = imModel.getMemberData();
        return memberData;
    }

    /**
     * 通知数据处理
     *
     * @param data
     */
    @Override
    public void notifyData(String data) {

        // Pushes that arrive after the view is gone are dropped.
        if (view.get() == null) return;
        // "3".endsWith(data) holds when data is "3", so that value is handled as a start signal
        // rather than parsed as JSON.
        if (String.valueOf(3).endsWith(data)) {

            if (chatType == 1) {
                // A storeId of -1 means the seller is already known from setChatType, so it is
                // built locally and history is loaded at once; any other value asks the model for
                // a seller for the view's store, and history loading then waits for
                // notifyRegisterCustomer.
                if (storeId == -1) {
                    seller = new RegisterResponsInfo.Seller();
                    seller.setSeller_id(sellerId);
                    seller.setSeller_name(memberName);
                    imModel.setSeller(seller);
                    getMoreData(true);
                } else {
                    imModel.sendCustomer(view.get().getStoreId());
                }

            } else {
                getMoreData(true);
            }
            return;
        }


        NettyBaseFeed nettyBaseFeed;
        try {
            // A push that is not valid JSON for NettyBaseFeed is logged and ignored.
            nettyBaseFeed = JSONObject.parseObject(data, NettyBaseFeed.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only module 1 is handled: cmd 2 is an incoming chat message, cmd 3 an offline notice
        // that makes the view handle going offline, cmd 4 a seller assignment; every other module
        // or cmd is ignored.
        switch (nettyBaseFeed.getModule()) {
            case 1:
                switch (nettyBaseFeed.getCmd()) {
                    case 2:
                        // Each chat type checks the sender against a different peer: the stored
                        // seller for type 1, memberID for type 2.
                        if (chatType == 1) {
                            if (notifyChatMessage(data, nettyBaseFeed)) return;
                        } else if (chatType == 2) {
                            notifyChatMessage(nettyBaseFeed);
                        }


                        break;
                    case 3:
                        if (nettyBaseFeed.getData() != null) {
                            OfflineNotice noticefeed = JSONObject.parseObject(nettyBaseFeed.getData().toString(), OfflineNotice.class);
                            view.get().handleOffLine();
                        }
                        break;
                    case 4:
                        notifyRegisterCustomer(nettyBaseFeed);
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Chat type 2 handler: pushes the message to the view only when its sender equals memberID;
     * returns true for a message from anyone else, false otherwise, and the caller ignores the
     * result.
     */
    private boolean notifyChatMessage(NettyBaseFeed nettyBaseFeed) {
        if (nettyBaseFeed == null || nettyBaseFeed.getData() == null || TextUtils.isEmpty(memberID))
            return false;
        ChatInfoResponds chatInfoRequest = null;
        try {
            chatInfoRequest = JSONObject.parseObject(nettyBaseFeed.getData().toString(), ChatInfoResponds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sender and memberID are compared as longs, e.g. from 1024 and memberID "1024" match and
        // the message is shown.
        if (chatInfoRequest.getFrom() != Long.parseLong(memberID)) {
            AppLog.e("来自用户外的消息--->" + nettyBaseFeed);
            return true;
        } else {
            LocalChatInfo localChatInfo = new LocalChatInfo(chatInfoRequest);
            view.get().notifyMessage(localChatInfo);
        }
        return false;
    }

    /**
     * Loads one page of history and hands it to the view; isScrollEnd is passed through to the
     * view unchanged.
     */
    @Override
    public void getMoreData(boolean isScrollEnd) {

        // In chat type 1 with no seller yet the view gets a null list, so it can leave its loading
        // state without a request.
        if (seller == null && chatType == 1) {
            view.get().notifyListData(null, true);
        } else {
            int slleid = 0;//合作商id
            int customid = 0;//查询类型
            // Type 1 queries by the seller's id with query type 0; type 2 queries by memberID with
            // query type 1 and gives up silently when memberID is empty; any other chat type sends
            // 0 for both.
            if (chatType == 1) {
                slleid = seller.getSeller_id();
            } else if (chatType == 2) {
                customid = 1;
                if(TextUtils.isEmpty(memberID) ) return;
                slleid = (int) Long.parseLong(memberID);
            }
            // Needs getMemberData to have run first, since memberData is dereferenced here.
            imModel.getChatRecords((FragmentActivity) view.get().get(), memberData.getMemberId(), slleid, customid, lastId, new IMModel.OnChatRecordListener() {
                @Override
                public void onSuccess(List<LocalChatInfo> localChatInfos) {

                    // The reply may arrive after the screen is closed, so the view is checked
                    // again.
                    if (view == null || view.get() == null) return;
                    if (localChatInfos == null) {
                        localChatInfos = new ArrayList<>();
                    }
                    // The goods card from goodsJson is appended to the first successful history
                    // load of chat type 1, and isSendGoods keeps it from being added again on
                    // later pages.
                    if (!isSendGoods && chatType == 1 && !TextUtils.isEmpty(goodsJson)) {
                        isSendGoods = true;
                        LocalChatInfo loacl = imModel.getMessage(5, goodsJson, 1);
                        loacl.setSendVisity(true);
                        localChatInfos.add(loacl);
                    }
                    view.get().notifyListData(localChatInfos, isScrollEnd);
                    // The next request sends the id of item 0 of this batch; e.g. a batch whose
                    // first item has id 40 makes the next call pass 40. If the batch was empty but
                    // the goods card was appended, the card is item 0 and its id becomes lastId.
                    if (!CommonUtil.isEmpty(localChatInfos)) {
                        lastId = localChatInfos.get(0).getMgsId();
                    }


                }
            });
        }
    }




    /**
     * 注册客服
     *
     * @param nettyBaseFeed
     */
    private void notifyRegisterCustomer(NettyBaseFeed nettyBaseFeed) {
        // A reply without data carries only a server message, which is shown as a toast.
        if (nettyBaseFeed.getData() == null) {
            view.get().showToast(nettyBaseFeed.getInfo());
        } else {
            RegisterResponsInfo responsInfo = null;
            try {
                responsInfo = JSONObject.parseObject(nettyBaseFeed.getData().toString(), RegisterResponsInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reply that fails to parse or has no seller is only logged, so no seller is set and
            // history stays unloaded.
            if (responsInfo == null || responsInfo.getSeller() == null) {
                AppLog.e("服务器分配客服为空");
            } else {
                // The assigned seller is stored both here and in the model, so later type 1
                // messages are checked against it and history queries use its id.
                seller = responsInfo.getSeller();
                imModel.setSeller(seller);
                // An isOnline value of "0" still proceeds: the user is told the seller is offline,
                // but the name is shown and history is loaded.
                if (TextUtils.equals("0", responsInfo.getIsOnline())) {
                    view.get().showToast("客服离线");
                }
                if(seller!=null)view.get().showSellerName(seller.getUser_name());
                getMoreData(true);
            }
        }
    }

    /**
     * 及时消息
     *
     * @param data
     * @param nettyBaseFeed
     */
    private boolean notifyChatMessage(String data, NettyBaseFeed nettyBaseFeed) {

        // Chat type 1 handler: returns true when the push has no data, no seller is assigned yet,
        // or the sender is not the current seller; only a message from that seller reaches the
        // view, with false returned.
        if (nettyBaseFeed.getData() == null) {
            return true;
        } else if (seller == null) {
            AppLog.e("seller == null");
            return true;
        } else {
            ChatInfoResponds chatInfoRequest = null;
            try {
                chatInfoRequest = JSONObject.parseObject(nettyBaseFeed.getData().toString(), ChatInfoResponds.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chatInfoRequest.getFrom() != seller.getSeller_id()) {
                AppLog.e("来自客服外的消息--->" + data);
                return true;
            } else {
                LocalChatInfo localChatInfo = new LocalChatInfo(chatInfoRequest);
                view.get().notifyMessage(localChatInfo);
            }
            return false;
        }
    }



    @Override
    public void sendMessage(final int msgType, final String message) {

        // The model both sends and builds the local row; the row is added only when one was built
        // and the view still exists.
        LocalChatInfo localChatInfo = imModel.sendMessage(msgType, message, chatType);
        if (localChatInfo != null && view.get() != null) {
            view.get().notifyMessage(localChatInfo);
        }
    }

    /**
     * Adds a row to the list without sending anything and returns the view's index for it, or -1
     * when no row was built or the view is gone; handlerData keeps this index to patch the row
     * after upload.
     */
    @Override
    public int sendMessageOnlyRefreshUI(int msgType, String message) {
        int index = -1;
        LocalChatInfo localChatInfo = imModel.getMessage(msgType, message, chatType);
        if (localChatInfo != null && view.get() != null) {
            // Type 3 rows (video) start in state 1 with a compressing label and type 4 rows
            // (image) in state 3 with an uploading label; other types are added as built.
            if (localChatInfo.getMsgType() == 3) {
                localChatInfo.setState(1);
                localChatInfo.setInfo("视频压缩中");
            } else if (localChatInfo.getMsgType() == 4) {
                localChatInfo.setState(3);
                localChatInfo.setInfo("图片上传中");
            }
            index = view.get().notifyMessage(localChatInfo);
        }
        return index;
    }

    /**
     * Turns a media picker or camera result into uploads: requestCode 188 is selected images, 909
     * a selected video, 161 a camera shot, and any other code does nothing.
     */
    @Override
    public void handlerData(int requestCode, Intent data) {


        if (view.get() == null) return;

        // These one-element arrays and the shared file list let the anonymous callbacks below
        // write values that later onNext calls read; index[0] links the placeholder row made on
        // one event to the update made on a later one.
        final ArrayList<File> files = new ArrayList<>();
        final Context[] context = {view.get().get()};
        final int[] index = {1};
        final int[] type = {-1};


        // Events emitted: 0 images ready, 2 camera photo ready, 3 video compression started, 1
        // compressed video ready; subscribe runs on the io scheduler and onNext is delivered on
        // the main thread.
        Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                AppLog.e(Thread.currentThread().getName());
                switch (requestCode) {
                    // Images use the picker's compressed path; empty paths are skipped by
                    // addImage.
                    case 188://图片、选择结果回调
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage = new ArrayList<>();
                        if (selectList != null && selectList.size() > 0) {
                            for (LocalMedia item : selectList) {
                                mSelectedImage.add(item.getCompressPath());
                            }
                        }
                        for (int i = 0; i < mSelectedImage.size(); i++) {
                            addImage(files, mSelectedImage.get(i));
                        }
                        type[0] = 0;
                        emitter.onNext(type[0]);
                        break;
                    // Only the first selected video is compressed, into an IM folder under the SD
                    // root that is created first.
                    case 909://视频媒体选择结果回调
                        type[0] = 1;
                        List<LocalMedia> videoList = PictureSelector.obtainMultipleResult(data);
                        List<String> mSelectedImage1 = new ArrayList<>();
                        if (videoList != null && videoList.size() > 0) {
                            for (LocalMedia item : videoList) {
                                mSelectedImage1.add(item.getPath());
                            }
                        }


                        SDUtil.createDIR(SDUtil.SDRootDir() + "IM");
                        TrimVideoUtil.compressVideo(context[0], mSelectedImage1.get(0), SDUtil.SDRootDir() + "IM", new OnTrimVideoListener() {
                            @Override
                            public void onStartCompress() {
                                // The original video file is queued and event 3 adds a placeholder
                                // row showing its path.
                                files.add(new File(mSelectedImage1.get(0)));
                                emitter.onNext(3);
                            }

                            @Override
                            public void onProgress(String s) {
                                // Compression is cancelled once the view is gone.
                                if (view.get() == null) TrimVideoUtil.cancelTask(context[0]);
                            }

                            @Override
                            public void onFinishCompress(String Video) {
                                // The original file is replaced by the compressed output before
                                // event 1 triggers the upload.
                                files.clear();
                                addImage(files, Video);
                                emitter.onNext(type[0]);
                            }

                            @Override
                            public void onFailure(String s) {
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        break;
                    // The camera photo is read from Constant.SAMPLE_FILE and compressed, and only
                    // a compressed file with a non-empty path is queued and reported.
                    case 161://照相
                        type[0] = 2;
                        if (mLuBanCompressUtil == null) {
                            mLuBanCompressUtil = new LuBanCompressUtil();
                        }
                        mLuBanCompressUtil.LuBanCompress(view.get().get(), new File(Constant.SAMPLE_FILE.getAbsolutePath()));
                        mLuBanCompressUtil.setSuccessListener(
                                file -> {
                                    String imgPath = file.getAbsolutePath();
                                    if (!TextUtils.isEmpty(imgPath)) {
                                        files.add(file);
                                        emitter.onNext(type[0]);
                                    }
                                }
                        );
                        break;
                    default:
                        break;
                }
            }

        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer value) {
                                AppLog.e(Thread.currentThread().getName());
                                // For images the placeholder shows only the first file, all queued
                                // files are uploaded as type 1, and only the first returned URL is
                                // sent as a type 4 message and written into the placeholder row.
                                if (value == 2 || value == 0) {
                                    //先刷新界面显示
                                    index[0] = sendMessageOnlyRefreshUI(4, files.get(0).getAbsolutePath());
                                    imModel.sendFileToServer(1, files, new IMModel.OnDataListener() {
                                        @Override
                                        public void onSuccess(int msgType, BaseFeed baseFeed) {
                                            Nmr_urlList nmr_urlList = (Nmr_urlList) baseFeed;
                                            if (CommonUtil.isNotEmpty(nmr_urlList.getUrlList())) {
                                                String fileUrl = nmr_urlList.getUrlList().get(0).getPath();
                                                //发送到服务器
                                                imModel.sendMessageTo(4, fileUrl, chatType);
                                                if (view.get() != null)
                                                    view.get().notifyItem(index[0], 0, fileUrl);
                                            }
                                        }
                                    });
                                    // The list is emptied so a later event in this flow starts
                                    // from an empty queue.
                                    files.clear();
                                } else if (value == 3) {
                                    // A video placeholder is added while compression runs, and its
                                    // index is kept for event 1.
                                    index[0] = sendMessageOnlyRefreshUI(3, files.get(0).getAbsolutePath());
                                } else if (value == 1) {
                                    // The video row is switched to status 2 with the compressed
                                    // path, then the file is uploaded as type 2 and the first URL
                                    // is sent as a type 3 message and written into the same row.
                                    view.get().notifyItem(index[0], 2, files.get(0).getAbsolutePath());
                                    imModel.sendFileToServer(2, files, new IMModel.OnDataListener() {
                                        @Override
                                        public void onSuccess(int msgType, BaseFeed baseFeed) {
                                            Nmr_urlList nmr_urlList = (Nmr_urlList) baseFeed;
                                            if (CommonUtil.isNotEmpty(nmr_urlList.getUrlList())) {
                                                String fileUrl = nmr_urlList.getUrlList().get(0).getPath();
                                                //发送到服务器
                                                imModel.sendMessageTo(3, fileUrl, chatType);
                                                if (view.get() != null)
                                                    view.get().notifyItem(index[0], 0, fileUrl);
                                            }
                                        }
                                    });
                                    files.clear();

                                }


                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLog.e(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );


    }

    /**
     * Sends the goods card again as a type 5 message, always with chat type 1, and adds it to the
     * view with sendVisity false, unlike the preview card appended in getMoreData.
     */
    @Override
    public void sendGoodsLink(LocalChatInfo localChatInfo) {
        LocalChatInfo loacl = imModel.sendMessage(5, localChatInfo.getMessage(), 1);
        if (view != null && view.get() != null) {
            loacl.setSendVisity(false);
            view.get().notifyMessage(loacl);
        }
    }

    /**
     * Stores the chat parameters that the other methods branch on; it must be called before
     * getMemberData, notifyData and getMoreData.
     */
    @Override
    public void setChatType(int chatType, int storeId, String memberID, String goodsJson, int sellerId, String memberName) {
        this.chatType = chatType;
        this.storeId = storeId;
        this.memberID = memberID;
        this.goodsJson = goodsJson;
        this.sellerId = sellerId;
        this.memberName = memberName;
    }

    /**
     * 压缩图片
     *
     * @param files
     * @param mfile
     */
    private void LubanCompress(ArrayList<File> files, File mfile) {
        // Registers the success listener before compressing and appends each compressed file with
        // a non-empty path to files; the util is created once and reused, so this replaces any
        // listener set earlier.
        if (mLuBanCompressUtil == null) {
            mLuBanCompressUtil = new LuBanCompressUtil();
        }
        mLuBanCompressUtil.setSuccessListener(
                file -> {
                    String imgPath = file.getAbsolutePath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        files.add(file);

                    }
                }
        );
        mLuBanCompressUtil.LuBanCompress(view.get().get(), mfile);
    }


    /**
     * Empty paths are skipped, so the list only holds files with a path.
     */
    private void addImage(ArrayList<File> files, String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            File file = new File(imgPath);
            files.add(file);
        }
    }


}
