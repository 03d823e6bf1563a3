/*
 * Routes the app's network calls and their replies. Each send method except the image loads and
 * the XML post stores the caller's NetObserver under an integer request id in a static
 * SparseArray, then passes the URL to a request object from ReqImpl. Image loads register nothing,
 * and the XML post keeps its receiver in a separate static field. Replies come back through
 * notifyData, which finds the observer by id, has parseJson turn the JSON body into the BaseFeed
 * subtype chosen for that id, and calls update. Before the observer sees a reply, parseJson
 * handles two outcomes: a type of "1000" calls SharedUtil.clearData and opens LoginActivity, and a
 * failed reply with a message shows a toast, and in both cases the observer gets null.
 */
package com.obsalia.net;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.obsalia.activity.LoginActivity;
import com.obsalia.base.BaseFeed;
import com.obsalia.entity.HomeCircleBaseInfo;
import com.obsalia.entity.LxbHelpIndex;
import com.obsalia.entity.LxbReturnList;
import com.obsalia.entity.NmrChargeList;
import com.obsalia.entity.NmrChargeResponse;
import com.obsalia.entity.NmrGiftOrder;
import com.obsalia.entity.NmrGiftOrderInfo;
import com.obsalia.entity.NmrGiftPay;
import com.obsalia.entity.NmrGroupAddress;
import com.obsalia.entity.NmrGroupAddressList;
import com.obsalia.entity.NmrGroupInfoList;
import com.obsalia.entity.NmrInviteCode;
import com.obsalia.entity.NmrWalletAccount;
import com.obsalia.entity.NmrWalletList;
import com.obsalia.entity.Nmr_ActivityList;
import com.obsalia.entity.Nmr_AddtessList;
import com.obsalia.entity.Nmr_AdvList;
import com.obsalia.entity.Nmr_All_Order;
import com.obsalia.entity.Nmr_Apply_Purchaser_Info;
import com.obsalia.entity.Nmr_BeanList;
import com.obsalia.entity.Nmr_Black_Card_Bcinfo;
import com.obsalia.entity.Nmr_Black_Card_Des;
import com.obsalia.entity.Nmr_BrandList;
import com.obsalia.entity.Nmr_CarList;
import com.obsalia.entity.Nmr_Circle_Detail;
import com.obsalia.entity.Nmr_ColList;
import com.obsalia.entity.Nmr_Concern_List;
import com.obsalia.entity.Nmr_County_StoreList;
import com.obsalia.entity.Nmr_CouponsId;
import com.obsalia.entity.Nmr_CouponsList;
import com.obsalia.entity.Nmr_CouponsNum;
import com.obsalia.entity.Nmr_Customer_Index_List;
import com.obsalia.entity.Nmr_Distribute_Goods_List;
import com.obsalia.entity.Nmr_Distribute_Info;
import com.obsalia.entity.Nmr_Egif_Exchange;
import com.obsalia.entity.Nmr_Egif_My_Detail;
import com.obsalia.entity.Nmr_Egif_Use;
import com.obsalia.entity.Nmr_EvaluateList;
import com.obsalia.entity.Nmr_Express_List;
import com.obsalia.entity.Nmr_FindAddress;
import com.obsalia.entity.Nmr_FoodList;
import com.obsalia.entity.Nmr_Get_Home_Goods;
import com.obsalia.entity.Nmr_GoodBottomList;
import com.obsalia.entity.Nmr_GoodList;
import com.obsalia.entity.Nmr_GoodModelList;
import com.obsalia.entity.Nmr_GoodsDetailDTO;
import com.obsalia.entity.Nmr_History_Record_List;
import com.obsalia.entity.Nmr_Home_Member_List;
import com.obsalia.entity.Nmr_Hometown_GoodList;
import com.obsalia.entity.Nmr_InformationList;
import com.obsalia.entity.Nmr_Level_Details;
import com.obsalia.entity.Nmr_LiQuan_list;
import com.obsalia.entity.Nmr_Logistics;
import com.obsalia.entity.Nmr_LxbSupportList;
import com.obsalia.entity.Nmr_Magic_Bean_Points;
import com.obsalia.entity.Nmr_MainIndex;
import com.obsalia.entity.Nmr_Member;
import com.obsalia.entity.Nmr_Message_List;
import com.obsalia.entity.Nmr_ModelOrderGoods;
import com.obsalia.entity.Nmr_My_Comments;
import com.obsalia.entity.Nmr_My_Coupons_List;
import com.obsalia.entity.Nmr_My_Customer_List;
import com.obsalia.entity.Nmr_My_Focus;
import com.obsalia.entity.Nmr_My_Popularize;
import com.obsalia.entity.Nmr_Nongdou_Get_Details;
import com.obsalia.entity.Nmr_OpenCityList;
import com.obsalia.entity.Nmr_OrderConfirm;
import com.obsalia.entity.cart.Cart_OrderConfirm;
import com.obsalia.entity.Nmr_OrderConfirmResponse;
import com.obsalia.entity.Nmr_Order_Info_StoreList;
import com.obsalia.entity.Nmr_Order_Msg_List;
import com.obsalia.entity.Nmr_Personal_info;
import com.obsalia.entity.Nmr_PointsLogList;
import com.obsalia.entity.Nmr_PointsOrderList;
import com.obsalia.entity.Nmr_Points_goods_det;
import com.obsalia.entity.Nmr_Publish_Topic;
import com.obsalia.entity.Nmr_PurchaseCart;
import com.obsalia.entity.Nmr_QRDH;
import com.obsalia.entity.Nmr_Read_Topic;
import com.obsalia.entity.Nmr_Record_List;
import com.obsalia.entity.Nmr_Refund_Info;
import com.obsalia.entity.Nmr_Report_Type;
import com.obsalia.entity.Nmr_Reward_List;
import com.obsalia.entity.Nmr_SecKillGoodsList;
import com.obsalia.entity.Nmr_Select_Join_In;
import com.obsalia.entity.Nmr_Share_Url;
import com.obsalia.entity.Nmr_StoreIndex;
import com.obsalia.entity.Nmr_Store_ColList;
import com.obsalia.entity.Nmr_System_Message_List;
import com.obsalia.entity.Nmr_ToRetGoods;
import com.obsalia.entity.Nmr_To_Authentication;
import com.obsalia.entity.Nmr_Topic_Comment;
import com.obsalia.entity.Nmr_TypeList;
import com.obsalia.entity.Nmr_Unread;
import com.obsalia.entity.Nmr_UpdateApk;
import com.obsalia.entity.Nmr_Wait_Eva_Goods_List;
import com.obsalia.entity.Nmr_Whole_Sale_List;
import com.obsalia.entity.Nmr_ZND;
import com.obsalia.entity.Nmr_logisticList;
import com.obsalia.entity.Nmr_urlList;
import com.obsalia.entity.Nmr_zhsGoodsList;
import com.obsalia.net.ReqImpl.ImageGet;
import com.obsalia.net.ReqImpl.JsonPost;
import com.obsalia.net.ReqImpl.MultipartPost;
import com.obsalia.net.ReqImpl.StringGet;
import com.obsalia.net.ReqImpl.StringPost;
import com.obsalia.net.ReqImpl.XmlPost;
import com.obsalia.net.listener.NetJsonObserver;
import com.obsalia.net.listener.NetObjObserver;
import com.obsalia.net.listener.NetObserver;
import com.obsalia.util.AppToast;
import com.obsalia.util.SharedUtil;
import com.obsalia.util.StaticContext;
import com.obsalia.util.StrUtil;
import com.obsalia.util.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求分发控制
 */
public class CoreManager {

    /**
     * Receiver for XML posts, kept apart from the id map. Each sendXmlPost call replaces it, so
     * only the latest caller is held. It is public and static, so any code can read or overwrite
     * it.
     */
    public static NetObjObserver objObserver;

    /**
     * Maps each request id to the one observer waiting for it. put replaces an existing entry, so
     * if two callers send the same id before a reply arrives, only the later one stays registered
     * and the earlier one gets nothing. Entries are not removed when a reply is delivered. They
     * stay until the same id is registered again or removeObserver drops them, so a later reply
     * for that id still reaches the stored observer. The map holds strong references, so an
     * observer stays reachable until its entries are removed.
     */
    private static SparseArray<NetObserver> observers = new SparseArray<>();

    /**
     * Registers first and sends second, so the observer is already in the map whenever notifyData
     * is called for this id. notifyData drops replies that find no observer. The request object is
     * not kept after sending.
     */
    public static void sendStringGet(int what, NetObserver observer, String getUrl) {
        addObserver(what, observer);
        // The id given to StringGet must match the key stored just above, because notifyData uses
        // that id to find the observer.
        Req req = new StringGet(what);
        req.sendRequest(getUrl);
    }

    /**
     * Same register-then-send order as sendStringGet. The field map goes to JsonPost unchanged,
     * and the reply is routed back by the same id.
     */
    public static void sendJsonPost(int what, NetObserver observer, String postUrl,
            Map<String, String> mapData) {
        addObserver(what, observer);
        Req req = new JsonPost(what, mapData);
        req.sendRequest(postUrl);
    }

    /**
     * Differs from sendJsonPost only in building a StringPost from the same field map. Reply
     * handling by id is identical.
     */
    public static void sendStringPost(int what, NetObserver observer, String postUrl,
            Map<String, String> mapData) {
        addObserver(what, observer);
        Req req = new StringPost(what, mapData);
        req.sendRequest(postUrl);
    }

    /**
     * xml格式的请求调用
     * 
     * @param strData String 表单内填充的xml
     * @param url String 请求url
     * @param observer NetObjObserver 对象回调接口
     */
    public static void sendXmlPost(String strData, String url, NetObjObserver observer) {
        // Overwrites objObserver without any check, so an earlier XML caller whose reply has not
        // yet come back no longer has a receiver here. No id is involved, so notifyData and the
        // observer map play no part in this path.
        objObserver = observer;
        // The XML text is handed to XmlPost, and only the URL goes to sendRequest. Because this
        // request has no id, removeObserver cannot detach its receiver.
        Req req = new XmlPost(strData);
        req.sendRequest(url);
    }

    /**
     * Multipart upload of several files. The field map, the file list and the part name go to
     * MultipartPost together, and the reply is delivered by id like the other posts.
     */
    public static void sendFilePost(int what, NetObserver observer, String postUrl,
            Map<String, String> mapData, List<File> listFile, String name) {
        addObserver(what, observer);
        Req req = new MultipartPost(what, mapData, listFile, name);
        req.sendRequest(postUrl);
    }

    /**
     * Single-file form of the upload above. It wraps the file in a one-element list and then takes
     * the same MultipartPost path, so both overloads send the same way.
     */
    public static void sendFilePost(int what, NetObserver observer, String postUrl,
            Map<String, String> mapData, File file, String name) {
        addObserver(what, observer);
        // A new ArrayList is made on each call, so the list handed to MultipartPost is never one
        // the caller holds.
        List<File> listFile = new ArrayList<>();
        listFile.add(file);
        Req req = new MultipartPost(what, mapData, listFile, name);
        req.sendRequest(postUrl);
    }

    /**
     * Image loads register no observer and never pass through notifyData. ImageGet receives the
     * target view together with the requested width and height.
     */
    public static void sendImageGet(ImageView imageView, String url, int width, int height) {
        Req req = new ImageGet(imageView, width, height);
        req.sendRequest(url);
    }

    /**
     * Same as the sized overload but without width and height, so sizing is left to the one-view
     * ImageGet constructor.
     */
    public static void sendImageGet(ImageView imageView, String url) {
        Req req = new ImageGet(imageView);
        req.sendRequest(url);
    }

    /**
     * Unlike the other two image overloads, this one passes the URL to the ImageGet constructor
     * and the int imgRes to sendRequest. Here the int is imgRes, not a size.
     */
    public static void sendImageGet(ImageView imageView, String url, int imgRes) {
        ImageGet imageGet = new ImageGet(url, imageView);
        imageGet.sendRequest(imgRes);
    }

    /**
     * 移除对象的所有观察者
     * 
     * @param observer 需要移除的对象
     */
    public static void removeObserver(NetObserver observer) {
        // One observer can sit under several ids, and indexOfValue returns only one index per
        // call, so the loop searches again after each removal until no match is left. indexOfValue
        // compares with == rather than equals, so only entries holding this exact instance are
        // removed. Each pass is a linear scan, so k matching entries among n cost about k times n.
        // Passing an observer that is not registered does nothing.
        while (observers.indexOfValue(observer) >= 0) {
            // The index is looked up afresh on each pass rather than reused, because removing an
            // entry changes which position the next match holds.
            observers.removeAt(observers.indexOfValue(observer));
        }
    }

    // add observer registered to the listeners list
    private static void addObserver(int what, NetObserver observer) {
        // A new id adds an entry, and a known id has its observer replaced. A null observer is
        // stored as given, and a later notifyData for that id would then call update on null and
        // throw NullPointerException.
        observers.put(what, observer);
    }

    /**
     * 通知请求数据
     * 
     * @param what 当前调用的接口唯一值
     * @param val 请求返回的数据
     */
    public static void notifyData(int what, String val) {
        // This id bypasses parseJson. The raw reply string goes straight to the observer, so none
        // of the BaseFeed parsing, the "1000" login redirect or the failure toast applies to it.
        if (what == UrlUtil.UPLOAD_SMP_PICTURE_WHAT) {
            if (observers.indexOfKey(what) >= 0) {
                // The observer registered for this id must implement NetJsonObserver. Any other
                // NetObserver makes this cast throw ClassCastException.
                NetJsonObserver observer = (NetJsonObserver) observers.get(what);
                // The observer receives the reply text exactly as given, which may be blank or not
                // JSON at all. Nothing on this path checks it.
                observer.update(what, val);
            }
        } else {
            // If nobody is registered for the id, the reply is dropped before parsing. parseJson's
            // side effects, the login redirect and the toast, then do not happen either.
            if (observers.indexOfKey(what) >= 0) {
                // The feed can be null. parseJson returns null for a blank or unparsable body,
                // after the login redirect, and after showing a failure message, and update
                // receives that null. For example, a GET_INDEX_WHAT reply with flag true and a
                // data object reaches update as an Nmr_MainIndex whose flag is true.
                BaseFeed feed = parseJson(what, val);
                // get repeats the lookup after indexOfKey. A present key yields a non-null
                // observer unless null itself was registered.
                observers.get(what).update(what, feed);
            }
        }
    }

    /**
     * 通知请求数据
     * 
     * @param what 当前调用的接口唯一值
     * @param jsonObject 参数jsonObject
     */
    public static void notifyData(int what, JSONObject jsonObject) {
        // Unlike the String overload, there is no special case for UPLOAD_SMP_PICTURE_WHAT: every
        // id, that one included, goes through parseJson. A null jsonObject throws
        // NullPointerException here.
        if (observers.indexOfKey(what) >= 0) {
            BaseFeed feed = parseJson(what, jsonObject.toString());
            // As in the String overload, the feed passed to update here can be null.
            observers.get(what).update(what, feed);
        }
    }

    /**
     * Turns one reply body into the feed for request id what, then applies the app-wide reply
     * rules. It returns null when the body is blank, when parsing throws before a feed is
     * assigned, when type is "1000", and when flag is false with a non-blank info. Otherwise it
     * returns a typed feed, or a plain BaseFeed when the body has no "data" or the id has no case.
     * Exceptions from org.json or fastjson inside the try are caught and printed, not rethrown.
     */
    private static BaseFeed parseJson(int what, String val) {
        // Starts as null, so any path that builds no feed, including an exception thrown before
        // assignment, ends in a null return.
        BaseFeed returnFeed = null;
        try {
            // A body that StrUtil.isNotBlank rejects skips parsing entirely. returnFeed stays null
            // and passes through the checks below unchanged.
            if (StrUtil.isNotBlank(val)) {
                // The body must be a JSON object. An array or malformed text makes this
                // constructor throw JSONException, which is caught below, and the method then
                // returns null.
                JSONObject jsonObject = new JSONObject(val);
                // Two reply shapes are handled. With a "data" key, the payload is read into a type
                // chosen by id and the top-level flag, type and info are copied onto it
                // afterwards. Without that key, the whole body is read as a plain BaseFeed.
                if (jsonObject.has("data")) {
                    // The "data" value is read back as a string and parsed by fastjson into the
                    // class for this id. Every class here is a BaseFeed subtype, since it is
                    // assigned to returnFeed. Several ids share one class; for example
                    // POST_LOGIN_WHAT, POST_BOND_THIRD_WHAT, UPDATE_USER_HEADER_ICON_WHAT and
                    // POST_FAST_LOGIN_WHAT all yield Nmr_Member. An id with no case leaves
                    // returnFeed null, which becomes a plain BaseFeed below.
                    switch (what) {
                        case UrlUtil.POST_LOGIN_WHAT:
                        case UrlUtil.POST_BOND_THIRD_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"), Nmr_Member.class);
                            break;
                        case UrlUtil.POST_VALIDATIONCODE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_FindAddress.class);
                            break;
                        case UrlUtil.GET_INDEX_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_MainIndex.class);
                            break;
                        case UrlUtil.GET_GOODS_TYPE_WHAT:
                        // The full type list and the single type list both produce Nmr_TypeList,
                        // so their observers read the same fields.
                        case UrlUtil.GET_GOODS_SINGLE_TYPE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_TypeList.class);
                            break;
                        case UrlUtil.GET_INDEX_BOTTOM_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_GoodBottomList.class);
                            break;
                        case UrlUtil.GET_BRAND_TYPE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_BrandList.class);
                            break;
                        // Product list, product search and store goods replies share Nmr_GoodList.
                        // POST_GO_GOODS_LIST_WHAT further down maps to it as well.
                        case UrlUtil.GET_PRODUCT_LIST_WHAT:
                        case UrlUtil.GET_PRODUCT_SEARCH_WHAT:
                        case UrlUtil.GET_STORE_GOODS_BAR_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_GoodList.class);
                            break;
                        case UrlUtil.GET_PRODUCT_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_GoodsDetailDTO.class);
                            break;
                        case UrlUtil.GET_INDEX_OPEN_ADDRESS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_OpenCityList.class);
                            break;
                        case UrlUtil.GET_PRODUCT_COMMENTS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_EvaluateList.class);
                            break;
                        case UrlUtil.GET_STORE_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_StoreIndex.class);
                            break;
                        case UrlUtil.GET_STORE_ACTIVITY_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_ActivityList.class);
                            break;
                        case UrlUtil.GET_SHOPPING_CAR_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"), Nmr_CarList.class);
                            break;
                        case UrlUtil.GET_ALL_ADDRESS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_AddtessList.class);
                            break;
                        // These three ids produce Cart_OrderConfirm. So do
                        // POST_INSERT_SEC_KILL_WHAT, POST_INSERT_ZHS_WHAT and
                        // POST_ORDER_INDEX_PRESELL_WHAT below, so a field change in that class
                        // reaches all six replies.
                        case UrlUtil.POST_CART_SETTLEMENT_WHAT:
                        case UrlUtil.POST_UPDATE_ORDER_ADDRESS_WHAT:
                        case UrlUtil.POST_PURCHASER_GO_PAY_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Cart_OrderConfirm.class);
                            break;
                        // Nmr_OrderConfirmResponse is also produced for POST_GO_PAY_WHAT,
                        // POST_GIFT_TO_PAY_WHAT and POST_PURCHASER_SAVE_ORDER_WHAT, so the four
                        // replies share one shape.
                        case UrlUtil.POST_SAVE_ORDER_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_OrderConfirmResponse.class);
                            break;
                        case UrlUtil.UPDATE_USER_HEADER_ICON_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Member.class);
                            break;
                        case UrlUtil.GET_ZHS_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_zhsGoodsList.class);
                            break;
                        case UrlUtil.GET_ORDER_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Order_Info_StoreList.class);
                            break;
                        case UrlUtil.GET_HOMETOWN_TASTE_NEWS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_InformationList.class);
                            break;
                        case UrlUtil.GET_HOMETOWN_TASTE_GOODS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Hometown_GoodList.class);
                            break;
                        case UrlUtil.POST_CONFIRM_RECEIVE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Magic_Bean_Points.class);
                            break;
                        case UrlUtil.GET_QUERY_HANDPICK_FOOD_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_FoodList.class);
                            break;
                        case UrlUtil.POST_QUERY_LOGISTICS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Logistics.class);
                            break;
                        case UrlUtil.GET_UPDATE_APK_URL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_UpdateApk.class);
                            break;
                        case UrlUtil.POST_COUNTY_CHARACTERISTICS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_County_StoreList.class);
                            break;
                        case UrlUtil.POST_GO_PAY_WHAT:
                        case UrlUtil.POST_GIFT_TO_PAY_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_OrderConfirmResponse.class);
                            break;
                        case UrlUtil.POST_GET_INVITE_CODE:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrInviteCode.class);
                            break;
                        case UrlUtil.GET_MARKET_PRODUCT_LIST_CODE:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_BeanList.class);
                            break;
                        case UrlUtil.GET_GROUP_ADDRESS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrGroupAddressList.class);
                            break;
                        case UrlUtil.GET_QUERY_GROUP_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrGroupInfoList.class);
                            break;
                        case UrlUtil.GET_CHARGE_SERIES_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrChargeList.class);
                            break;
                        case UrlUtil.POST_BUY_CHARGE_CARD_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrChargeResponse.class);
                            break;
                        case UrlUtil.POST_TO_GIFTS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrGiftOrder.class);
                            break;
                        case UrlUtil.POST_MY_WALLET_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrWalletAccount.class);
                            break;
                        // Wallet detail, POST_TR_FLOW_WHAT and POST_MY_INCOME_WHAT all yield
                        // NmrWalletList. Their observers tell them apart only by the id passed to
                        // update.
                        case UrlUtil.POST_WALLET_DETAIL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrWalletList.class);
                            break;
                        case UrlUtil.POST_GIFT_CREATE_ORDER_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrGiftPay.class);
                            break;
                        case UrlUtil.POST_GIFT_ORDER_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrGiftOrderInfo.class);
                            break;
                        case UrlUtil.POST_HOME_CIRCLE_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            HomeCircleBaseInfo.class);
                            break;
                        case UrlUtil.POST_GET_PURCHASER_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_PurchaseCart.class);
                            break;
                        case UrlUtil.POST_PURCHASER_SAVE_ORDER_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_OrderConfirmResponse.class);
                            break;
                        case UrlUtil.POST_ADD_ADDRESS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrGroupAddress.class);
                            break;
                        case UrlUtil.POST_CHECK_HISTORY_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_History_Record_List.class);
                            break;
                        case UrlUtil.POST_YOUR_COMMENTS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_My_Comments.class);
                            break;
                        case UrlUtil.POST_PERSONAL_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Personal_info.class);
                            break;
                        case UrlUtil.POST_ALL_ORDER_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_All_Order.class);
                            break;
                        case UrlUtil.GET_CONCERN_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_ColList.class);
                            break;
                        case UrlUtil.GET_STORE_CONCERN_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Store_ColList.class);
                            break;
                        case UrlUtil.POST_STORE_CENTIFICATION_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Select_Join_In.class);
                            break;
                        case UrlUtil.POST_WAIT_EVA_GOODS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Wait_Eva_Goods_List.class);
                            break;
                        case UrlUtil.POST_SELECT_WHOLE_SALE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Whole_Sale_List.class);
                            break;
                        case UrlUtil.POST_SELECT_SEC_KILL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_SecKillGoodsList.class);
                            break;
                        case UrlUtil.POST_INSERT_SEC_KILL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Cart_OrderConfirm.class);
                            break;
                        case UrlUtil.POST_GO_GOODS_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_GoodList.class);
                            break;
                        case UrlUtil.POST_GO_EVA_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_ModelOrderGoods.class);
                            break;
                        case UrlUtil.POST_INSERT_ZHS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Cart_OrderConfirm.class);
                            break;
                        case UrlUtil.POST_GO_COUPONS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_CouponsId.class);
                            break;
                        case UrlUtil.POST_MY_COUPONS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_CouponsList.class);
                            break;
                        case UrlUtil.POST_COUPONS_NUM_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_CouponsNum.class);
                            break;
                        case UrlUtil.POST_NONG_DOU_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_PointsLogList.class);
                            break;
                        // This id reads Nmr_OrderConfirm, not the Cart_OrderConfirm used by the
                        // settlement ids above. The two types are separate, and a field change in
                        // one does not carry to the other.
                        case UrlUtil.POST_UPDATE_ORDER_PRICE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_OrderConfirm.class);
                            break;
                        case UrlUtil.POST_SELECT_MESSAGE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Message_List.class);
                            break;
                        case UrlUtil.POST_SELECT_ALL_SYSMSG_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_System_Message_List.class);
                            break;
                        case UrlUtil.POST_SELECT_MY_COUPONS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_My_Coupons_List.class);
                            break;
                        case UrlUtil.POST_SELECT_NEW_MSG_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Unread.class);
                            break;
                        case UrlUtil.POST_SELECT_ALL_ORDER_STATE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Order_Msg_List.class);
                            break;
                        case UrlUtil.POST_GO_ZND_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"), Nmr_ZND.class);
                            break;
                        case UrlUtil.POST_GO_POINTS_GOODS_DET_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Points_goods_det.class);
                            break;
                        case UrlUtil.POST_GO_EXCHANGE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_PointsOrderList.class);
                            break;
                        case UrlUtil.POST_QRDH_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"), Nmr_QRDH.class);
                            break;
                        case UrlUtil.POST_GET_RECORD_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Record_List.class);
                            break;
                        case UrlUtil.POST_GO_DETAILS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Nongdou_Get_Details.class);
                            break;
                        case UrlUtil.POST_FAST_LOGIN_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Member.class);
                            break;
                        case UrlUtil.POST_LEVEL_DETAILS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Level_Details.class);
                            break;
                        case UrlUtil.POST_TO_RETGOODS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_ToRetGoods.class);
                            break;
                        case UrlUtil.POST_EXPRESS_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Express_List.class);
                            break;
                        case UrlUtil.POST_REFUND_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Refund_Info.class);
                            break;
                        // Byte-array upload replies are parsed into Nmr_urlList here. That differs
                        // from UPLOAD_SMP_PICTURE_WHAT, whose reply notifyData never sends through
                        // this method.
                        case UrlUtil.POST_UPLOAD_BYTE_ARR_FILE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_urlList.class);
                            break;
                        case UrlUtil.POST_GET_TOPIC_COMMENT_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Topic_Comment.class);
                            break;
                        case UrlUtil.POST_READ_TOPIC_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Read_Topic.class);
                            break;
                        case UrlUtil.POST_GET_HOME_GOODS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Get_Home_Goods.class);
                            break;
                        case UrlUtil.POST_SAY_SOMETHING_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Publish_Topic.class);
                            break;
                        case UrlUtil.POST_TO_HOME_INDEX_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Circle_Detail.class);
                            break;
                        case UrlUtil.POST_HOME_MEMBER_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Home_Member_List.class);
                            break;
                        case UrlUtil.POST_REPORT_TYPE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Report_Type.class);
                            break;
                        case UrlUtil.POST_TO_AUTHENTICATION_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_To_Authentication.class);
                            break;
                        // Focus and follower replies share Nmr_My_Focus, and the id passed to
                        // update is the only thing that separates them.
                        case UrlUtil.POST_HOME_MY_FOCUS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_My_Focus.class);
                            break;
                        case UrlUtil.POST_HOME_MY_FOLLOWER_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_My_Focus.class);
                            break;
                        case UrlUtil.POST_HOME_SHARE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Share_Url.class);
                            break;
                        case UrlUtil.POST_GET_REWARD_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Reward_List.class);
                            break;
                        // This id, POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT and
                        // POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT below all produce
                        // Nmr_Distribute_Goods_List.
                        case UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Distribute_Goods_List.class);
                            break;
                        case UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Distribute_Goods_List.class);
                            break;
                        case UrlUtil.POST_MY_CUSTOMER_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_My_Customer_List.class);
                            break;
                        case UrlUtil.POST_TR_FLOW_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrWalletList.class);
                            break;
                        case UrlUtil.POST_MY_INCOME_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            NmrWalletList.class);
                            break;
                        case UrlUtil.POST_MY_POPULARIZE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_My_Popularize.class);
                            break;
                        case UrlUtil.POST_CUSTOMER_INDEX_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Customer_Index_List.class);
                            break;
                        case UrlUtil.POST_STORE_DET_GET_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Concern_List.class);
                            break;
                        case UrlUtil.POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Distribute_Goods_List.class);
                            break;
                        case UrlUtil.POST_DISTRIBUTION_INFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Distribute_Info.class);
                            break;
                        case UrlUtil.POST_BLACK_CARD_BCINFO_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Black_Card_Bcinfo.class);
                            break;
                        case UrlUtil.POST_EGIF_GET_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_LiQuan_list.class);
                            break;
                        case UrlUtil.POST_EGIF_MY_DETAIL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Egif_My_Detail.class);
                            break;
                        case UrlUtil.POST_EGIF_DUIHUAN_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Egif_Exchange.class);
                            break;
                        case UrlUtil.POST_BLACK_CARD_DESC_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Black_Card_Des.class);
                            break;
                        case UrlUtil.POST_VILLAGE_JOIN_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_LxbSupportList.class);
                            break;
                        case UrlUtil.POST_VILLAGE_HELP_INDEX_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            LxbHelpIndex.class);
                            break;
                        case UrlUtil.POST_VILLAGE_RETURN_LIST_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            LxbReturnList.class);
                            break;
                        case UrlUtil.POST_ORDER_INDEX_PRESELL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Cart_OrderConfirm.class);
                            break;
                        case UrlUtil.POST_EGIF_USE_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Egif_Use.class);
                            break;
                        case UrlUtil.POST_PURCHASER_GET_DETAIL_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_Apply_Purchaser_Info.class);
                            break;
                        case UrlUtil.COMMON_GET_ADV_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_AdvList.class);
                            break;
                        // COMMON_GET_GOODS_WHAT reads Nmr_GoodModelList rather than the
                        // Nmr_GoodList used by the other product listings above.
                        case UrlUtil.COMMON_GET_GOODS_WHAT:
                            returnFeed =
                                    JSON.parseObject(jsonObject.getString("data"),
                                            Nmr_GoodModelList.class);
                            break;
                        // 整个返回体解析，而非 data 字段
                        case UrlUtil.QUERY_LOGISTICS_WHAT:
                            // This case sits inside the "data" branch, so it runs only when the
                            // body has a "data" key. The same body without "data" is read as a
                            // plain BaseFeed instead. The logistics type gets the whole object,
                            // data included, and flag, type and info are then set again from that
                            // same object.
                            returnFeed =
                                    JSON.parseObject(jsonObject.toString(), Nmr_logisticList.class);
                            break;
                    }
                    // An id with no case reaches here with null. A fastjson exception inside the
                    // switch instead jumps to the catch with returnFeed still null. So an id whose
                    // payload cannot be read into its class gives the observer null, not an empty
                    // BaseFeed.
                    if (returnFeed == null) {
                        returnFeed = new BaseFeed();
                    }
                    // These top-level fields are written after the payload is parsed, so they
                    // override any flag, type or info that fastjson took from "data". getBoolean
                    // accepts a boolean or the strings "true" and "false", and any other value
                    // throws. Because returnFeed is already set at that point, the feed is still
                    // returned, but without the top-level type and info copied on.
                    if (jsonObject.has("flag")) {
                        returnFeed.setFlag(jsonObject.getBoolean("flag"));
                    }
                    // getString turns a numeric value such as 1000 into the text "1000". The check
                    // below therefore matches a type sent either as a string or as a number.
                    if (jsonObject.has("type")) {
                        returnFeed.setType(jsonObject.getString("type"));
                    }
                    if (jsonObject.has("info")) {
                        returnFeed.setInfo(jsonObject.getString("info"));
                    }
                } else {
                    // Without "data", the whole body becomes a BaseFeed. This is how bare status
                    // replies, holding only flag, type or info, reach the checks below.
                    returnFeed = JSON.parseObject(val, BaseFeed.class);
                }
            }
        } catch (Exception e) {
            // A failure is only printed. The method carries on to the checks below with whatever
            // returnFeed held when the exception was thrown.
            e.printStackTrace();
        }
        // The checks below apply to every id that reaches this method, which is every id except
        // UPLOAD_SMP_PICTURE_WHAT, since notifyData never parses that one.
        if (returnFeed != null) {
            // This branch is checked first. A reply with type "1000" and flag false shows no
            // toast, because the else branch is never reached.
            if (StrUtil.isNotBlank(returnFeed.getType())
                    && "1000".equals(returnFeed.getType())) {// token过期，需要重新登录
                // SharedUtil.clearData runs before the login screen starts, and the observer then
                // receives null. The calling screen must treat null as no data and must not read
                // fields from it.
                Intent intent = new Intent();
                SharedUtil.clearData();
                intent.putExtra("tokenOff", true);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an
                // Activity. Without it, starting an Activity from such a Context fails on Android.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(StaticContext.CONTEXT, LoginActivity.class);
                StaticContext.CONTEXT.startActivity(intent);
                // Clearing the feed here means update receives null for this reply, whatever
                // payload came with it.
                returnFeed = null;
            } else if (!returnFeed.isFlag() && StrUtil.isNotBlank(returnFeed.getInfo())) {
                // The toast text is the reply's info exactly as the server sent it.
                AppToast.showToast(returnFeed.getInfo());
                // Only for POST_READ_TOPIC_WHAT, a failure also finishes the registered observer
                // when it is an Activity. The observer stays in the map after finishing unless
                // removeObserver is called.
                if (what == UrlUtil.POST_READ_TOPIC_WHAT) {// 接口返回失败时关闭对应的Activity
                    if (observers.indexOfKey(what) >= 0) {
                        // The lookup repeats the registration check, so a missing observer for
                        // this id is skipped rather than cast.
                        NetObserver observer = observers.get(what);
                        // An observer that is not an Activity is left in place, and only the toast
                        // and the null feed apply to it.
                        if (observer instanceof Activity){
                            ((Activity) observer).finish();
                        }
                    }
                }
                // The failure is reported only through the toast, and update then receives null in
                // place of the feed.
                returnFeed = null;
            }
        }
        // Returns null or the typed feed, and notifyData passes either one straight to update.
        return returnFeed;
    }
}
