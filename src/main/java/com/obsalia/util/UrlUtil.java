/*
 * Maps integer request codes to backend addresses. Each int constant is paired with a path string,
 * and getUrl switches on the code to append the matching path, sometimes followed by a query
 * template with %s or %d slots, to UrlRoot. The root is derived once at class initialization from
 * the obsalia.host system property through HOST and Web_Root. When that property is set, ImRootUrl
 * uses hostName and port so that the chat requests go to the next port. Several other fields are
 * complete addresses or format templates that never pass through getUrl. If obsalia.host is set
 * but has no parsable ":port" ending, initialization of the whole class fails, because ImRootUrl
 * calls hostName and port eagerly.
 */
package com.obsalia.util;

/**
 * Every member is static, so callers use the class name and no instance state exists. Static
 * fields initialize in textual order. The NOTIFY and page fields refer to the root as
 * UrlUtil.UrlRoot, which is a qualified name, so moving one of them above UrlRoot would still
 * compile. It would then read UrlRoot before its assignment and produce text that begins with
 * null.
 */
public class UrlUtil {

	/**
	 * The system property obsalia.host ("host:port", e.g. 127.0.0.1:8480) points the server roots,
	 * the upload address and the sockets at that machine, where the backend replacement
	 * (stubs/server) listens: the API on that port, IM HTTP on the next, the IM socket on port + 2
	 * and the live-comment socket on port + 3. Without it the code's own addresses stay.
	 */
	public static final String HOST = System.getProperty("obsalia.host");
	/**
	 * getUrl uses it directly for LOGIN_NOTIFY, with no "/V481/interface" segment.
	 */
	public static final String Web_Root = HOST == null ? "https://www.farmshop.example" : "http://" + HOST;
	public static String UrlRoot = Web_Root + "/V481/interface";

	/**
	 * This is a complete address, concatenated once while the class initializes. No request code
	 * maps to it, so getUrl never produces it, and a later reassignment of UrlRoot leaves it
	 * unchanged.
	 */
	public static final String NOTIFY_ALIPAY_URL = UrlUtil.UrlRoot + "/orderIndex/notify.action";

	/**
	 * This is built exactly like NOTIFY_ALIPAY_URL and differs only in the final segment, so both
	 * move together whenever obsalia.host changes the root.
	 */
	public static final String NOTIFY_WXPAY_URL = UrlUtil.UrlRoot
			+ "/orderIndex/wxnotify.action";

	/**
	 * The two charge notify addresses share the /jyjl prefix with GET_CHARGE_SERIES and
	 * POST_BUY_CHARGE_CARD. Like the other NOTIFY fields, their value is fixed at class
	 * initialization.
	 */
	public static final String NOTIFY_CHARGE_ALIPAY_URL = UrlUtil.UrlRoot
			+ "/jyjl/notify.action";

	public static final String NOTIFY_CHARGE_WXPAY_URL = UrlUtil.UrlRoot
			+ "/jyjl/wxnotify.action";

	/**
	 * Each request code is declared directly above its path field, and getUrl's switch is the only
	 * link between them. Adding an endpoint therefore needs three things: the int constant, the
	 * path, and a case. The int must remain a static final constant so that it can serve as a case
	 * label. It must also differ from every other label in the switch, or the class does not
	 * compile.
	 */
	public static final int POST_LOGIN_WHAT = 1;
	/**
	 * Path fields without final, like this one, can be reassigned while the program runs, and
	 * getUrl appends whatever value they hold at the moment of the call. Example: getUrl(1)
	 * returns UrlRoot followed by /login/goLogin.action.
	 */
	public static String POST_LOGIN = "/login/goLogin.action";

	public static final int POST_REGISTER_WHAT = 2;
	public static String POST_REGISTER = "/user/register.action";

	public static final int POST_VALIDATIONCODE_WHAT = 3;
	public static String POST_VALIDATIONCODE = "/modify/validationCode.action";

	public static final int POST_CONFIRM_PASSWORD_WHAT = 4;
	public static String POST_CONFIRM_PASSWORD = "/modify/getBackPwd.action";

	/**
	 * Codes 1 to 9 are followed by a jump to 16. The switch needs no contiguous values, so gaps
	 * cost nothing, and an undeclared value such as 10 simply reaches the default branch.
	 */
	public static final int GET_INDEX_WHAT = 5;
	public static String GET_INDEX = "/index/goIndex.action";

	public static final int GET_GOODS_TYPE_WHAT = 6;
	public static String GET_GOODS_TYPE = "/goodsType/goType.action";

	public static final int GET_GOODS_SINGLE_TYPE_WHAT = 7;
	public static String GET_GOODS_SINGLE_TYPE = "/goodsType/goGoodsType.action";

	public static final int GET_INDEX_BOTTOM_WHAT = 8;
	public static String GET_INDEX_BOTTOM = "/index/goIndexBottom.action";

	public static final int GET_BRAND_TYPE_WHAT = 9;
	public static String GET_BRAND_TYPE = "/goodsType/goBrand.action";

	public static final int GET_PRODUCT_LIST_WHAT = 16;
	public static String GET_PRODUCT_LIST = "/goodsList/goGoodsList.action";

	public static final int GET_PRODUCT_SEARCH_WHAT = 17;
	public static String GET_PRODUCT_SEARCH = "/goodsList/goGoodsSearch.action";

	public static final int GET_PRODUCT_INFO_WHAT = 18;
	public static String GET_PRODUCT_INFO = "/goodsDetail/goGoodsDetail.action";

	/**
	 * This code has no path field of its own. Its getUrl case reuses COMMON_GET_ADV and appends a
	 * query whose slot sits directly after the word category.
	 */
	public static final int GET_GOODS_SINGLE_TYPE_ADV_WHAT = 19;

	/**
	 * This code also reuses COMMON_GET_ADV, but with the fixed value brand and no slot. Its result
	 * equals the template from COMMON_GET_ADV_WHAT formatted with the argument brand.
	 */
	public static final int GET_GOODS_BRAND_ADV_WHAT = 20;

	public static final int GET_INDEX_OPEN_ADDRESS_WHAT = 21;
	public static String GET_INDEX_OPEN_ADDRESS = "/index/goIndexaddress.action";

	public static final int GET_PRODUCT_COMMENTS_WHAT = 22;
	public static String GET_PRODUCT_COMMENTS = "/goodsDetail/goEvaluate.action";

	public static final int GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT = 23;
	public static String GET_PRODUCT_IMAGE_TEXT_DETAILS = "/goodsDetail/goDetails.action";

	public static final int GET_STORE_INFO_WHAT = 24;
	public static String GET_STORE_INFO = "/storedet/goStoreDetail.action";

	public static final int GET_STORE_REC_WHAT = 25;
	public static String GET_STORE_REC = "/storedet/goStoreRec.action";

	/**
	 * This path shares its last segment with the path of GET_GO_CONCERN_WHAT, but the prefix is
	 * /storedet instead of /goodsConcern. The two codes therefore reach different endpoints.
	 */
	public static final int GET_STORE_CONCERN_WHAT = 32;
	public static String GET_STORE_CONCERN = "/storedet/goConcern.action";

	public static final int GET_STORE_GOODS_BAR_WHAT = 33;
	public static String GET_STORE_GOODS_BAR = "/storedet/goStoreGoods.action";

	/**
	 * The store activity code maps to the same string as the goods bar code, so the server can
	 * tell the two requests apart only by their parameters.
	 */
	public static final int GET_STORE_ACTIVITY_LIST_WHAT = 34;
	/**
	 * Same path as GET_STORE_GOODS_BAR, so GET_STORE_GOODS_BAR_WHAT and
	 * GET_STORE_ACTIVITY_LIST_WHAT build identical URLs.
	 */
	public static String GET_STORE_ACTIVITY_LIST = "/storedet/goStoreGoods.action";

	/**
	 * Cart codes 35 to 38 all sit under /cartIndex. The later cart codes NEW_UPDATE_CART,
	 * CART_DELETE_CART and their 1-suffixed twins use /nmrOrder prefixes, and each of them is a
	 * separate case.
	 */
	public static final int POST_ADD_SHOPPING_CAR_WHAT = 35;
	public static String POST_ADD_SHOPPING_CAR = "/cartIndex/goAddCart.action";

	public static final int GET_SHOPPING_CAR_WHAT = 36;
	public static String GET_SHOPPING_CAR = "/cartIndex/addCartData.action";

	public static final int DELETE_SHOPPING_CAR_GOODS_WHAT = 37;
	public static String DELETE_SHOPPING_CAR_GOODS = "/cartIndex/deleteCartData.action";

	/**
	 * This code is declared out of numeric order, with 40 placed before 38 and 39, which has no
	 * effect on the switch. Its path field ends in _TYPE rather than matching the code's name, and
	 * getUrl is the only place where the two are joined.
	 */
	public static final int GET_ALL_ADDRESS_WHAT = 40;
	public static String GET_ALL_ADDRESS_TYPE = "/address/allAddress.action";

	public static final int UPDATE_SHOPPING_CAR_GOODS_WHAT = 38;
	public static String UPDATE_SHOPPING_CAR_GOODS = "/cartIndex/addCartNum.action";

	public static final int GET_ADDRESS_DATA_WHAT = 39;
	public static String GET_ADDRESS_DATA = "/address/goAreaId.action";

	public static final int POST_CART_SETTLEMENT_WHAT = 41;
	public static String POST_CART_SETTLEMENT = "/cartIndex/payCart.action";

	public static final int POST_SAVE_ORDER_WHAT = 48;
	public static String POST_SAVE_ORDER = "/orderIndex/saveOrder.action";

	public static final int POST_UPDATE_ORDER_WHAT = 49;
	public static String POST_UPDATE_ORDER = "/orderIndex/updateOrder.action";

	public static final int GET_CANCEL_ORDER_WHAT = 50;
	public static String GET_CANCEL_ORDER = "/orderIndex/cancelOrder.action";

	public static final int GET_DELETE_ORDER_WHAT = 51;
	public static String GET_DELETE_ORDER = "/orderIndex/deleteOrder.action";

	public static final int UPDATE_USER_HEADER_ICON_WHAT = 52;
	public static String UPDATE_USER_HEADER_ICON = "/myIndex/updateFace.action";

	public static final int GET_ZHS_LIST_WHAT = 53;
	public static String GET_ZHS_LIST = "/zhs/selectZhs.action";

	public static final int GET_ORDER_INFO_WHAT = 54;
	public static String GET_ORDER_INFO = "/orderIndex/selectOrderDet.action";

	public static final int GET_HOMETOWN_TASTE_NEWS_WHAT = 55;
	public static String GET_HOMETOWN_TASTE_NEWS = "/news/selectNews.action";

	public static final int GET_HOMETOWN_TASTE_GOODS_WHAT = 56;
	public static String GET_HOMETOWN_TASTE_GOODS = "/home/homeIndex.action";

	public static final int POST_CONFIRM_RECEIVE_WHAT = 57;
	public static String POST_CONFIRM_RECEIVE = "/orderIndex/confirmGoods.action";

	public static final int GET_QUERY_HANDPICK_FOOD_WHAT = 58;
	public static String GET_QUERY_HANDPICK_FOOD = "/food/selectFood.action";

	public static final int POST_QUERY_LOGISTICS_WHAT = 59;
	public static String POST_QUERY_LOGISTICS = "/expressIndex/selectExpress.action";

	public static final int GET_UPDATE_APK_URL_WHAT = 60;
	public static String GET_UPDATE_APK_URL = "/app/update.action";

	public static final int POST_BOND_THIRD_WHAT = 61;
	public static String POST_BOND_THIRD = "/user/updateMemberOpenId.action";

	/**
	 * From here on, most path fields are final, which makes them compile-time constants that
	 * cannot be reassigned. getUrl appends them the same way as the non-final ones. Code 62 is not
	 * declared, so getUrl(62) falls through to the default branch.
	 */
	public static final int POST_COUNTY_CHARACTERISTICS_WHAT = 63;
	public static final String POST_COUNTY_CHARACTERISTICS = "/goodsType/features.action";

	public static final int POST_GO_PAY_WHAT = 64;
	public static final String POST_GO_PAY = "/orderIndex/goPay.action";

	/**
	 * The naming splits here: POST_GET_INVITE_CODE is the int code and GET_INVITE_CODE is the
	 * path. A GET_ prefix therefore does not mark the int in this pair.
	 */
	public static final int POST_GET_INVITE_CODE = 65;
	public static final String GET_INVITE_CODE = "/app/shareApp.action";

	/**
	 * This pair follows the same split: the int ends in _CODE, and the path field is
	 * GET_SHARE_RESULT without a suffix.
	 */
	public static final int POST_GET_SHARE_RESULT_CODE = 66;
	public static final String GET_SHARE_RESULT = "/znd/goShare.action";

	/**
	 * The code is GET_MARKET_PRODUCT_LIST_CODE and its path is MARKET_PRODUCT_LIST. Only the
	 * switch in getUrl pairs these two differently named fields.
	 */
	public static final int GET_MARKET_PRODUCT_LIST_CODE = 67;
	public static final String MARKET_PRODUCT_LIST = "/nongdou/goPointsIndex.action";

	public static final int GET_GROUP_ADDRESS_WHAT = 68;
	public static final String GET_GROUP_ADDRESS = "/adr/addGropuAdr.action";

	public static final int POST_ADD_GROUP_WHAT = 69;
	public static final String POST_ADD_GROUP = "/adr/addGroup.action";

	public static final int GET_QUERY_GROUP_WHAT = 70;
	public static final String GET_QUERY_GROUP = "/adr/getGroupInfo.action";

	public static final int POST_EDIT_GROUP_WHAT = 71;
	public static final String POST_EDIT_GROUP = "/adr/editorGroup.action";

	public static final int POST_DELETE_GROUP_WHAT = 72;
	public static final String POST_DELETE_GROUP = "/adr/deleteGroup.action";

	/**
	 * This uses the same /jyjl prefix as the charge notify addresses and
	 * GET_CHARGE_CARD_INTRODUCE. This request goes through getUrl, while those are complete fields
	 * fixed at class initialization.
	 */
	public static final int GET_CHARGE_SERIES_WHAT = 73;
	public static final String GET_CHARGE_SERIES = "/jyjl/selectRecharge.action";

	public static final int POST_BUY_CHARGE_CARD_WHAT = 74;
	public static final String POST_BUY_CHARGE_CARD = "/jyjl/insertRecord.action";

	public static final int POST_TO_GIFTS_WHAT = 75;
	public static final String POST_TO_GIFTS = "/gifts/toCreatOrder.action";

	/**
	 * This is a different endpoint from MY_WALLET_INTRODUCTION, whose path ends in myWallet.action
	 * rather than myWalletIndex.action.
	 */
	public static final int POST_MY_WALLET_WHAT = 76;
	public static final String POST_MY_WALLET = "/myIndex/myWalletIndex.action";

	public static final int POST_WALLET_DETAIL_WHAT = 77;
	public static final String POST_WALLET_DETAIL = "/myIndex/jyjl.action";

	public static final int POST_GIFT_CREATE_ORDER_WHAT = 78;
	public static final String POST_GIFT_CREATE_ORDER = "/gifts/sendGifts.action";

	public static final int POST_GIFT_TO_PAY_WHAT = 79;
	/**
	 * Same path as POST_GO_PAY, so POST_GO_PAY_WHAT and POST_GIFT_TO_PAY_WHAT build
	 * identical URLs.
	 */
	public static final String POST_GIFT_TO_PAY = "/orderIndex/goPay.action";

	public static final int POST_CANCEL_GIFT_ORDER_WHAT = 80;
	public static final String POST_CANCEL_GIFT_ORDER = "/gifts/cancelGiftOrder.action";

	public static final int POST_GIFT_CONFIRM_RECEIVER_WHAT = 81;
	public static final String POST_GIFT_CONFIRM_RECEIVER = "/gifts/confirmGetGoods.action";

	public static final int POST_GIFT_ORDER_INFO_WHAT = 82;
	public static final String POST_GIFT_ORDER_INFO = "/gifts/toGiftOrderDetail.action";

	public static final int POST_SET_PAY_PWD_WHAT = 83;
	public static final String POST_SET_PAY_PWD = "/yezf/insertPpwd.action";

	/**
	 * The payment-password group does not share one prefix. Setting, verifying, updating and
	 * finding the password, as well as balance payment, use /yezf, while this check uses /myIndex.
	 */
	public static final int POST_CHECK_PAY_PWD_WHAT = 84;
	public static final String POST_CHECK_PAY_PWD = "/myIndex/checkIsSetPwd.action";

	public static final int POST_VERIFY_PAY_PWD_WHAT = 85;
	public static final String POST_VERIFY_PAY_PWD = "/yezf/checkPayPwd.action";

	public static final int POST_UPDATE_PAY_PWD_WHAT = 86;
	public static final String POST_UPDATE_PAY_PWD = "/yezf/updatePpwd.action";

	public static final int POST_FIND_PAY_PWD_WHAT = 87;
	public static final String POST_FIND_PAY_PWD = "/yezf/backPayPwd.action";

	public static final int POST_BALANCE_PAID_WHAT = 88;
	public static final String POST_BALANCE_PAID = "/yezf/orderPay.action";

	public static final int POST_UPDATE_ORDER_ADDRESS_WHAT = 89;
	public static final String POST_UPDATE_ORDER_ADDRESS = "/orderIndex/xgxx.action";

	/**
	 * These codes share /homecircle with many later ones, for example POST_GET_TOPIC_COMMENT_WHAT,
	 * POST_REWARD_RANDOM_MONEY_WHAT and LOVE_HOME_TOPIC_NUM_QUERY. Each one still needs its own
	 * constant and its own case.
	 */
	public static final int POST_HOME_CIRCLE_INFO_WHAT = 90;
	public static final String POST_HOME_CIRCLE_INFO = "/homecircle/initInfo.action";

	public static final int POST_HOME_CIRCLE_SET_ADDRESS_WHAT = 91;
	public static final String POST_HOME_CIRCLE_SET_ADDRESS = "/homecircle/setAddress.action";

	public static final int POST_CREATE_HOME_CIRCLE_WHAT = 92;
	public static final String POST_CREATE_HOME_CIRCLE = "/homecircle/createHome.action";

	public static final int POST_JOIN_HOME_CIRCLE_WHAT = 93;
	public static final String POST_JOIN_HOME_CIRCLE = "/homecircle/joinHome.action";

	public static final int POST_TOPIC_PAGE_WHAT = 94;
	public static final String POST_TOPIC_PAGE = "/homecircle/_topicPage.action";

	public static final int POST_MEMBER_CIRCLE_LIST_WHAT = 95;
	public static final String POST_MEMBER_CIRCLE_LIST = "/homecircle/homeList.action";

	public static final int POST_TOPIC_ZAN_WHAT = 96;
	public static final String POST_TOPIC_ZAN = "/homecircle/agreeTopic.action";

	public static final int POST_HOME_CIRCLE_INDEX_WHAT = 97;
	public static final String POST_HOME_CIRCLE_INDEX = "/homecircle/toHomeIndex.action";

	public static final int POST_CIRCLE_MEMBER_INFO_WHAT = 98;
	public static final String POST_CIRCLE_MEMBER_INFO = "/homecircle/memberInfo.action";

	public static final int POST_CONCERN_HOME_CIRCLE_MEMBER_WHAT = 99;
	public static final String POST_CONCERN_HOME_CIRCLE_MEMBER = "/homecircle/focusMember.action";

	public static final int POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER_WHAT = 100;
	public static final String POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER = "/homecircle/cancelfocus.action";

	public static final int POST_NEARBY_HOME_CIRCLE_WHAT = 101;
	public static final String POST_NEARBY_HOME_CIRCLE = "/homecircle/foundHome.action";

	public static final int POST_HOME_CIRCLE_EXIT_WHAT = 102;
	public static final String POST_HOME_CIRCLE_EXIT = "/homecircle/exit.action";

	public static final int POST_HOME_CIRCLE_TOPIC_RECOMMAND_WHAT = 103;
	public static final String POST_HOME_CIRCLE_TOPIC_RECOMMAND = "/homecircle/recommendTopic.action";

	public static final int POST_HOME_CIRCLE_TOPIC_DELETE_WHAT = 104;
	public static final String POST_HOME_CIRCLE_TOPIC_DELETE = "/homecircle/deleteTopic.action";

	/**
	 * Despite the _URL suffix, this is a relative path. In getUrl it is joined to UrlRoot and
	 * followed by a one-slot filePath template.
	 */
	public static final int COMMON_UPLOAD_FILE_WHAT = 105;
	public static final String COMMON_UPLOAD_FILE_URL = "/upload/upoadFiles.action";
	/**
	 * This field picks its base from HOST directly. Without the property, it uses the default host
	 * over plain http, whereas Web_Root defaults to https. With the property set, it equals
	 * Web_Root. It carries its own filePath slot, sits outside the /V481/interface root and
	 * bypasses getUrl, so reassigning UrlRoot does not affect it.
	 */
	public static final String SERVER_UPLOAD_FILES_URL = (HOST == null ? "http://www.farmshop.example" : Web_Root) + "/fileserver/upoadFiles.action?filePath=%s";

	public static final int POST_PAY_PARAMS_WHAT = 106;
	public static final String POST_PAY_PARAMS = "/orderIndex/payParams.action";

	/**
	 * The purchaser check and type codes use /purchaser, while the list, quantity, delete, pay and
	 * save-order codes after them use /wholesale.
	 */
	public static final int POST_CHECK_PURCHASER_WHAT = 107;
	public static final String POST_CHECK_PURCHASER = "/purchaser/selectPurchaser.action";

	public static final int POST_GET_PURCHASER_TYPE_WHAT = 108;
	public static final String POST_GET_PURCHASER_TYPE = "/purchaser/getType.action";

	public static final int POST_GET_PURCHASER_LIST_WHAT = 109;
	public static final String POST_GET_PURCHASER_LIST = "/wholesale/list.action";

	public static final int POST_PURCHASER_LIST_NUM_CHANGE_WHAT = 110;
	public static final String POST_PURCHASER_LIST_NUM_CHANGE = "/wholesale/num.action";

	public static final int POST_PURCHASER_DELETE_WHAT = 111;
	public static final String POST_PURCHASER_DELETE = "/wholesale/deleteCartData.action";

	public static final int POST_PURCHASER_GO_PAY_WHAT = 112;
	public static final String POST_PURCHASER_GO_PAY = "/wholesale/goPay.action";

	public static final int POST_PURCHASER_SAVE_ORDER_WHAT = 113;
	public static final String POST_PURCHASER_SAVE_ORDER = "/wholesale/saveOrder.action";

	public static final int POST_REWARD_RANDOM_MONEY_WHAT = 114;
	public static final String POST_REWARD_RANDOM_MONEY = "/homecircle/_rewardMoney.action";

	public static final int POST_REWARD_PAY_DATA_WHAT = 115;
	public static final String POST_REWARD_PAY_DATA = "/homecircle/rewardTopic.action";

	/**
	 * This balance-pay path sits under /orderIndex even though its neighbors use /homecircle and
	 * /jyjl. POST_PURCHASER_BALANCE_PAY_WHAT reaches the same string.
	 */
	public static final int POST_REWARD_BALANCE_PAY_WHAT = 116;
	public static final String POST_REWARD_BALANCE_PAY = "/orderIndex/yueNotify.action";

	public static final int POST_CASH_INIT_WHAT = 117;
	public static final String POST_CASH_INIT = "/jyjl/tx.action";

	public static final int POST_ADD_ZFB_ACCOUNT_WHAT = 118;
	public static final String POST_ADD_ZFB_ACCOUNT = "/jyjl/xz.action";

	public static final int POST_CASH_OPERATE_WHAT = 119;
	public static final String POST_CASH_OPERATE = "/jyjl/sq.action";

	public static final int POST_FLASH_SCREEN_WHAT = 120;
	public static final String POST_FLASH_SCREEN = "/index/flashScreen.action";

	public static final int POST_PURCHASER_BALANCE_PAY_WHAT = 121;
	/**
	 * Same path as POST_REWARD_BALANCE_PAY, so POST_REWARD_BALANCE_PAY_WHAT and
	 * POST_PURCHASER_BALANCE_PAY_WHAT build identical URLs.
	 */
	public static final String POST_PURCHASER_BALANCE_PAY = "/orderIndex/yueNotify.action";

	public static final int POST_ENTER_MY_STORE_WHAT = 122;
	public static final String POST_ENTER_MY_STORE = "/h5store/my.action";

	public static final int POST_SET_MY_STORE_WHAT = 123;
	public static final String POST_SET_MY_STORE = "/h5store/setStore.action";

	public static final int POST_CHECK_RZ_WHAT = 124;
	public static final String POST_CHECK_RZ = "/h5store/rz.action";

	/**
	 * These IM codes are joined to UrlRoot like all the others. Only IM_CHAT_RECORDS and
	 * IM_CHAT_LIST switch to ImRootUrl.
	 */
	public static final int POST_GET_IM_USER_MESSAGE_WHAT = 125;
	public static final String POST_GET_IM_USER_MESSAGE = "/im/getInfoList.action";

	public static final int POST_GET_IM_SERVICE_MESSAGE_WHAT = 126;
	public static final String POST_GET_IM_SERVICE_MESSAGE = "/im/getCService.action";

	/**
	 * Code 127 is skipped, so getUrl(127) reaches the default branch.
	 */
	public static final int POST_GET_MY_INVITE_FRIENDS_WHAT = 128;
	public static final String POST_GET_MY_INVITE_FRIENDS = "/homecircle/inviteList.action";

	public static final int POST_QUERY_INVITE_COUNT_WHAT = 129;
	/**
	 * This path reports an invite count, and the two templates below are separate complete
	 * addresses that are not built through getUrl.
	 */
	public static final String POST_QUERY_INVITE_COUNT = "/h5store/shareNum.action";
	/**
	 * This is a fixed complete template on its own host. It is not derived from HOST, so
	 * obsalia.host does not redirect it. Its single slot takes the member name.
	 */
	public static final String INVITE_FRIENTS_URL = "http://h5.farmshop.example/page/invite/get-invite.html?memberName=%s";
	/**
	 * The two slots are filled in order, member name first and group name second. Like
	 * INVITE_FRIENTS_URL, this template ignores obsalia.host.
	 */
	public static final String CIRCLE_INVITE_URL = "http://h5.farmshop.example/page/ask-group/get-group.html?memberName=%s&groupName=%s";

	public static final int GET_SMSS_CODE_WHAT = 130;
	public static final String GET_SMSS_CODE_URL = "/app/getCode.action";

	public static final int GET_CHECK_SMSS_CODE_WHAT = 131;
	/**
	 * getUrl gives this path a template whose last slot is %d rather than %s, so see the matching
	 * case for what its argument must be.
	 */
	public static final String GET_CHECK_SMSS_CODE = "/login/checkAuthCode.action";

	public static final int POST_LI_QUAN_INDEX_WHAT = 132;
	public static final String POST_LI_QUAN_INDEX = "/egif/index.action";

	public static final int POST_LIQUAN_DETAIL_WHAT = 133;
	public static final String POST_LIQUAN_DETAIL = "/egif/detail.action";

	public static final int POST_LI_QUAN_BUY_WHAT = 134;
	public static final String POST_LI_QUAN_BUY = "/egif/pay.action";

	public static final int POST_LI_QUAN_RECORD_WHAT = 135;
	public static final String POST_LI_QUAN_RECORD = "/egif/record.action";

	public static final int POST_LI_QUAN_CONFIRM_WHAT = 136;
	public static final String POST_LI_QUAN_CONFIRM = "/egif/confirm.action";

	public static final int POST_SHARE_WORD_WHAT = 137;
	public static final String POST_SHARE_WORD = "/index/getSpeechcraft.action";

	public static final int POST_YUE_PAY_WHAT = 138;
	public static final String POST_YUE_PAY = "/orderIndex/yezf.action";

	/**
	 * The LXB codes here and the POST_VILLAGE_* codes further down all use /village, yet each one
	 * is a separate case.
	 */
	public static final int POST_LXB_LIST_WHAT = 139;
	public static final String POST_LXB_LIST = "/village/helpPage.action";

	public static final int POST_KUAI_DI_LIST_WHAT = 140;
	public static final String POST_KUAI_DI_LIST = "/village/getEList.action";

	public static final int POST_MY_SUPPORT_PROJECT_WHAT = 141;
	public static final String POST_MY_SUPPORT_PROJECT = "/village/myJoinHelp.action";

	public static final int POST_LXB_SUPPORT_RECORD_WHAT = 142;
	public static final String POST_LXB_SUPPORT_RECORD = "/village/supportInfo.action";

	public static final int POST_LXB_SUPPORT_DETAIL_WHAT = 143;
	public static final String POST_LXB_SUPPORT_DETAIL = "/village/joinDet.action";

	public static final int POST_LXB_SEND_GOODS_WHAT = 144;
	public static final String POST_LXB_SEND_GOODS = "/village/sendGoods.action";

	public static final int POST_CANCEL_LXB_ORDER_WHAT = 145;
	public static final String POST_CANCEL_LXB_ORDER = "/village/quitOrder.action";

	public static final int POST_LXB_GO_PAY_WHAT = 146;
	public static final String POST_LXB_GO_PAY = "/village/joinPay.action";

	public static final int POST_LXB_CONFIRM_RECEIVED_WHAT = 147;
	public static final String POST_LXB_CONFIRM_RECEIVED = "/village/confirmReceipt.action";

	public static final int POST_LXB_TYPE_WHAT = 148;
	public static final String POST_LXB_TYPE = "/village/helpType.action";

	/**
	 * The naming changes from here: the int codes drop the _WHAT suffix and the paths gain _PATH.
	 * The taste, travel and program codes below follow the same style.
	 */
	public static final int POST_QUERY_PHONE_REGISTER = 149;
	public static final String POST_QUERY_PHONE_REGISTER_PATH = "/index/telsRegisterState.action";

	/**
	 * The taste codes 150 to 157 share /freeeat with TASTE_JOIN, TASTE_BANNER and
	 * TASTE_SUCCESS_LIST further down, although those use much higher code values.
	 */
	public static final int QUERY_TASTE_ACTIVITY_LIST = 150;
	public static final String QUERY_TASTE_ACTIVITY_LIST_PATH = "/freeeat/activityList.action";

	public static final int QUERY_TASTE_REPORT_LIST = 151;
	public static final String QUERY_TASTE_REPORT_LIST_PATH = "/freeeat/reportList.action";

	public static final int QUERY_TASTE_REPORT_DETAIL = 152;
	public static final String QUERY_TASTE_REPORT_DETAIL_PATH = "/freeeat/reportInfo.action";

	public static final int TASTE_PAY = 153;
	public static final String TASTE_PAY_PATH = "/freeeat/pay.action";

	public static final int MY_TASTE_LIST = 154;
	public static final String MY_TASTE_LIST_PATH = "/freeeat/myJoinList.action";

	public static final int TASTE_ACTIVITY_DETAIL = 155;
	public static final String TASTE_ACTIVITY_DETAIL_PATH = "/freeeat/activityInfo.action";

	public static final int TASTE_REPORT_CHANGE = 156;
	public static final String TASTE_REPORT_CHANGE_PATH = "/freeeat/getEditReport.action";

	public static final int TASTE_REPORT_SUBMIT = 157;
	public static final String TASTE_REPORT_SUBMIT_PATH = "/freeeat/submitReport.action";

	/**
	 * The program codes are split into two ranges: 158 and 159 are declared here, and the rest
	 * begin at 1280. Both ranges are handled in the same switch.
	 */
	public static final int SUBMIT_NEW_PROGRAM_CODE = 158;
	public static final String SUBMIT_NEW_PROGRAM_PATH = "/onlineshow/createProgram.action";

	public static final int QUERY_MY_PROGRAM_CODE = 159;
	public static final String QUERY_MY_PROGRAM_PATH = "/onlineshow/getMyLives.action";

	/**
	 * The address codes are declared as 257, 259, 260 and then 258. Each needs a distinct case
	 * label, and their declaration order has no effect.
	 */
	public static final int POST_ADD_ADDRESS_WHAT = 257;
	public static String POST_ADD_ADDRESS_TYPE = "/address/goAdd.action";

	public static final int POST_EDIT_ADDRESS_WHAT = 259;
	public static String POST_EDIT_ADDRESS_TYPE = "/address/goEditor.action";

	public static final int POST_DELETE_ADDRESS_WHAT = 260;
	public static String POST_DELETE_ADDRESS_TYPE = "/address/goDeleteAddres.action";

	public static final int POST_SET_IS_DEFAULT_WHAT = 258;
	public static String POST_SET_IS_DEFAULT_TYPE = "/address/goUpdateAddress.action";

	public static final int POST_CHECK_HISTORY_WHAT = 261;
	public static String POST_CHECK_HISTORY_TYPE = "/goodsBrowse/selectBrowse.action";

	public static final int POST_YOUR_COMMENTS_WHAT = 262;
	public static String POST_YOUR_COMMENTS_TYPE = "/evaluationCenter/myEva.action";

	public static final int POST_PERSONAL_INFO_WHAT = 263;
	public static String POST_PERSONAL_INFO_TYPE = "/myIndex/personal.action";

	public static final int POST_ALL_ORDER_WHAT = 264;
	public static String POST_ALL_ORDER_TYPE = "/orderIndex/findAllOrder.action";

	public static final int POST_UPDATE_DATA_WHAT = 265;
	public static String POST_UPDATE_DATA_TYPE = "/myIndex/modifyData.action";

	/**
	 * The code's name starts with GET_ while its path starts with POST_. getUrl only builds the
	 * address, so none of these prefixes tell a caller which HTTP method to use. The same mismatch
	 * holds for the four concern codes that follow.
	 */
	public static final int GET_GO_CONCERN_WHAT = 272;
	public static String POST_GO_CONCERN_TYPE = "/goodsConcern/goConcern.action";

	public static final int GET_CONCERN_LIST_WHAT = 273;
	public static String POST_CONCERN_LIST_TYPE = "/goodsConcern/concernlist.action";

	public static final int GET_DEL_CONCERN_WHAT = 274;
	public static String POST_DEL_CONCERN_TYPE = "/goodsConcern/delConcern.action";

	public static final int GET_DEL_STORE_CONCERN_WHAT = 275;
	public static String POST_DEL_STORE_CONCERN_TYPE = "/storedet/delConcern.action";

	public static final int GET_STORE_CONCERN_LIST_WHAT = 276;
	public static String POST_STORE_CONCERN_LIST_TYPE = "/storedet/concernlist.action";

	public static final int POST_STORE_CENTIFICATION_WHAT = 277;
	public static String POST_STORE_CENTIFICATION_TYPE = "/certification/selectJoinin.action";

	public static final int POST_APPLY_FOR_WHAT = 278;
	public static String POST_APPLY_FOR_TYPE = "/certification/applyFor.action";

	public static final int POST_FEEDBACK_WHAT = 279;
	public static String POST_FEEDBACK_TYPE = "/feedBack/insertFeed.action";

	public static final int POST_INSERT_EVALUATION_WHAT = 280;
	public static String POST_INSERT_EVALUATION_TYPE = "/evaluationCenter/insertEvaluation.action";

	public static final int POST_INSERT_STORE_EVA_WHAT = 281;
	public static String POST_INSERT_STORE_EVA_TYPE = "/evaStore/insertStoreEva.action";

	public static final int POST_WAIT_EVA_GOODS_WHAT = 288;
	public static String POST_WAIT_EVA_GOODS_TYPE = "/evaluationCenter/waitEvaGoods.action";

	public static final int POST_APPLY_FOR_PUR_WHAT = 289;
	public static String POST_APPLY_FOR_PUR_TYPE = "/purchaser/insertPurchaser.action";

	public static final int POST_UPDATE_PWD_WHAT = 290;
	public static String POST_UPDATE_PWD_TYPE = "/modify/updatePwd.action";

	public static final int POST_SELECT_WHOLE_SALE_WHAT = 291;
	public static String POST_SELECT_WHOLE_SALE_TYPE = "/wholesale/selectWholesale.action";

	/**
	 * This is the same path as CHECKING_AGREEMENT. getUrl(292) returns the same string only as
	 * long as UrlRoot keeps the value it had when the class initialized.
	 */
	public static final int POST_SELECT_DOCUMENT_WHAT = 292;
	public static String POST_SELECT_DOCUMENT_TYPE = "/common/selectDocument.action";

	/**
	 * Three seckill prefixes coexist. This code and POST_INSERT_SEC_KILL use /secondKill,
	 * POST_SEC_KILL_WHAT and its remind-me code use /second_kill, and the SECOND_KILL_* codes use
	 * /nmrOrder/secondkill.
	 */
	public static final int POST_SELECT_SEC_KILL_WHAT = 293;
	public static String POST_SELECT_SEC_KILL_TYPE = "/secondKill/selectSecondKill.action";

	public static final int POST_INSERT_SEC_KILL_WHAT = 294;
	public static String POST_INSERT_SEC_KILL_TYPE = "/secondKill/insertSecondKill.action";

	public static final int POST_GO_GOODS_LIST_WHAT = 295;
	public static String POST_GO_GOODS_LIST_TYPE = "/storedet/goGoodsList.action";

	public static final int POST_INSERT_NOTICE_WHAT = 296;
	public static String POST_INSERT_NOTICE_TYPE = "/notice/insertNotice.action";

	public static final int POST_GO_EVA_WHAT = 297;
	public static String POST_GO_EVA_TYPE = "/evaluationCenter/goEva.action";

	public static final int POST_DELETE_BROWSE_WHAT = 304;
	public static String POST_DELETE_BROWSE_TYPE = "/goodsBrowse/deleteBrowse.action";

	public static final int POST_INSERT_ZHS_WHAT = 305;
	public static String POST_INSERT_ZHS_TYPE = "/secondKill/insertZhs.action";

	public static final int POST_GO_COUPONS_WHAT = 306;
	public static String POST_GO_COUPONS_TYPE = "/goodsDetail/goCoupons.action";

	public static final int POST_MY_COUPONS_WHAT = 307;
	public static String POST_MY_COUPONS_TYPE = "/myIndex/myCoupons.action";

	public static final int POST_COUPONS_NUM_WHAT = 308;
	public static String POST_COUPONS_NUM_TYPE = "/myIndex/couponsNum.action";

	public static final int POST_NONG_DOU_WHAT = 309;
	public static String POST_NONG_DOU_TYPE = "/myIndex/nongDou.action";

	public static final int POST_UPDATE_ORDER_PRICE_WHAT = 310;
	public static String POST_UPDATE_ORDER_PRICE_TYPE = "/orderIndex/updateOrderPrice.action";

	public static final int POST_SELECT_MESSAGE_WHAT = 311;
	public static String POST_SELECT_MESSAGE_TYPE = "/systemMsg/selectMessage.action";

	public static final int POST_SELECT_ALL_SYSMSG_WHAT = 312;
	public static String POST_SELECT_ALL_SYSMSG_TYPE = "/systemMsg/selectAllSysMsg.action";

	public static final int POST_SELECT_MY_COUPONS_WHAT = 313;
	public static String POST_SELECT_MY_COUPONS_TYPE = "/systemMsg/selectMyCoupons.action";

	public static final int POST_DELETE_MSG_WHAT = 320;
	public static String POST_DELETE_MSG_TYPE = "/systemMsg/deleteMsg.action";

	public static final int POST_SELECT_NEW_MSG_WHAT = 321;
	public static String POST_SELECT_NEW_MSG_TYPE = "/systemMsg/selectNewMsg.action";

	public static final int POST_SELECT_ALL_ORDER_STATE_WHAT = 322;
	public static String POST_SELECT_ALL_ORDER_STATE_TYPE = "/systemMsg/selectAllOrderState.action";

	public static final int POST_SYBZ_WHAT = 323;
	public static String POST_SYBZ_TYPE = "/myIndex/sybz.action";

	public static final int POST_SELECT_INVITE_WHAT = 324;
	public static String POST_SELECT_INVITE_TYPE = "/user/selectInvite.action";

	public static final int POST_GO_ZND_WHAT = 325;
	public static String POST_GO_ZND_TYPE = "/znd/goZnd.action";

	public static final int POST_GO_SIGN_WHAT = 326;
	public static String POST_GO_SIGN_TYPE = "/znd/goSign.action";

	public static final int POST_GO_POINTS_GOODS_DET_WHAT = 327;
	public static String POST_GO_POINTS_GOODS_DET_TYPE = "/nongdou/goPointsGoodsDet.action";

	public static final int POST_GO_EXCHANGE_WHAT = 328;
	public static String POST_GO_EXCHANGE_TYPE = "/nongdou/goExchange.action";

	public static final int POST_QRDH_WHAT = 329;
	public static String POST_QRDH_TYPE = "/nongdou/qrdh.action";

	public static final int POST_GET_RECORD_WHAT = 336;
	public static String POST_GET_RECORD_TYPE = "/nongdou/getRecord.action";

	public static final int POST_GO_DETAILS_WHAT = 337;
	public static String POST_GO_DETAILS_TYPE = "/nongdou/getDetails.action";

	public static final int POST_FAST_LOGIN_WHAT = 338;
	public static String POST_FAST_LOGIN_TYPE = "/login/fastLogin.action";

	public static final int POST_GET_GROWTH_WHAT = 339;
	public static String POST_GET_GROWTH_TYPE = "/grade/getGrowth.action";

	public static final int POST_LEVEL_DETAILS_WHAT = 340;
	public static String POST_LEVEL_DETAILS_TYPE = "/myIndex/levelDetail.action";

	public static final int POST_TO_RETGOODS_WHAT = 341;
	public static String POST_TO_RETGOODS_TYPE = "/rcg/toRetGoods.action";

	public static final int POST_RETGOODS_WHAT = 342;
	public static String POST_RETGOODS_TYPE = "/rcg/retGoods.action";

	public static final int POST_EXPRESS_LIST_WHAT = 343;
	public static String POST_EXPRESS_LIST_TYPE = "/rcg/expressList.action";

	public static final int POST_REFUND_INFO_WHAT = 344;
	public static String POST_REFUND_INFO_TYPE = "/rcg/refundInfo.action";

	public static final int POST_CONFIRM_SEND_WHAT = 345;
	public static String POST_CONFIRM_SEND_TYPE = "/rcg/confirmSend.action";

	/**
	 * Unlike COMMON_UPLOAD_FILE_WHAT, this upload code gets no filePath template in getUrl, so any
	 * file data has to travel outside the query string.
	 */
	public static final int POST_UPLOAD_BYTE_ARR_FILE_WHAT = 352;
	public static String POST_UPLOAD_BYTE_ARR_FILE_TYPE = "/upload/uploadByteArrFile.action";

	public static final int POST_GET_TOPIC_COMMENT_WHAT = 353;
	public static String POST_GET_TOPIC_COMMENT_TYPE = "/homecircle/getTopicComment.action";

	public static final int POST_READ_TOPIC_WHAT = 354;
	public static String POST_READ_TOPIC_TYPE = "/homecircle/readTopic.action";

	public static final int POST_TOPIC_COMMENT_WHAT = 355;
	public static String POST_TOPIC_COMMENT_TYPE = "/homecircle/topicComment.action";

	public static final int POST_EXAMINE_TOPIC_WHAT = 356;
	public static String POST_EXAMINE_TOPIC_TYPE = "/homecircle/examineTopic.action";

	public static final int POST_GET_HOME_GOODS_WHAT = 357;
	public static String POST_GET_HOME_GOODS_TYPE = "/homecircle/getHomeGoods.action";

	public static final int POST_DELETE_TOPIC_COMMENT_WHAT = 358;
	public static String POST_DELETE_TOPIC_COMMENT_TYPE = "/homecircle/deleteTopicComment.action";

	public static final int POST_SAY_SOMETHING_WHAT = 359;
	public static String POST_SAY_SOMETHING_TYPE = "/homecircle/saySomething.action";

	public static final int POST_TO_HOME_INDEX_WHAT = 360;
	/**
	 * Same path as POST_HOME_CIRCLE_INDEX, so POST_HOME_CIRCLE_INDEX_WHAT and
	 * POST_TO_HOME_INDEX_WHAT build identical URLs.
	 */
	public static String POST_TO_HOME_INDEX_TYPE = "/homecircle/toHomeIndex.action";

	public static final int POST_HOME_MEMBER_LIST_WHAT = 361;
	public static String POST_HOME_MEMBER_LIST_TYPE = "/homecircle/homeMemberList.action";

	public static final int POST_HOME_EDITOR_WHAT = 368;
	public static String POST_HOME_EDITOR_TYPE = "/homecircle/editor.action";

	public static final int POST_GIVE_HOME_TO_OTHER_WHAT = 369;
	public static String POST_GIVE_HOME_TO_OTHER_TYPE = "/homecircle/giveHomeToOther.action";

	public static final int POST_EDIT_SIGN_WHAT = 370;
	public static String POST_EDIT_SIGN_TYPE = "/homecircle/editSign.action";

	public static final int POST_REPORT_TYPE_WHAT = 371;
	public static String POST_REPORT_TYPE_TYPE = "/homecircle/reportType.action";

	public static final int POST_HOME_REPORT_WHAT = 372;
	public static String POST_HOME_REPORT_TYPE = "/homecircle/report.action";

	public static final int POST_AUTHENTICATION_WHAT = 373;
	public static String POST_AUTHENTICATION_TYPE = "/homecircle/authentication.action";

	public static final int POST_TO_AUTHENTICATION_WHAT = 374;
	public static String POST_TO_AUTHENTICATION_TYPE = "/homecircle/toAuthentication.action";

	public static final int POST_HOME_MY_FOCUS_WHAT = 375;
	public static String POST_HOME_MY_FOCUS_TYPE = "/homecircle/myFocus.action";

	public static final int POST_HOME_MY_FOLLOWER_WHAT = 376;
	public static String POST_HOME_MY_FOLLOWER_TYPE = "/homecircle/myFollower.action";

	public static final int POST_HOME_SHARE_WHAT = 377;
	public static String POST_HOME_SHARE_TYPE = "/homecircle/share.action";

	public static final int POST_ANSWER_COMMENT_WHAT = 384;
	public static String POST_ANSWER_COMMENT_TYPE = "/homecircle/answerComment.action";

	public static final int POST_WHOLE_SALE_ADD_WHAT = 385;
	public static String POST_WHOLE_SALE_ADD_TYPE = "/wholesale/add.action";

	public static final int POST_DELETE_REPLY_WHAT = 386;
	public static String POST_DELETE_REPLY_TYPE = "/homecircle/deleteReply.action";

	public static final int POST_GET_REWARD_LIST_WHAT = 387;
	public static String POST_GET_REWARD_LIST_TYPE = "/homecircle/getRewardList.action";

	/**
	 * The h5store codes are spread across several blocks, for example POST_ENTER_MY_STORE_WHAT,
	 * POST_QUERY_INVITE_COUNT_WHAT, this one, and MY_STORE_COMMAND. Grouping by prefix does not
	 * follow numeric order.
	 */
	public static final int POST_MY_STORE_DISTRIBUTE_GOODS_WHAT = 388;
	public static String POST_MY_STORE_DISTRIBUTE_GOODS_TYPE = "/h5store/goods.action";

	public static final int POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT = 389;
	public static String POST_MY_STORE_DISTRIBUTE_GOODS_GET_TYPE = "/h5store/get.action";

	public static final int POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT = 390;
	public static String POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_TYPE = "/h5store/addGoods.action";

	public static final int POST_MY_CUSTOMER_WHAT = 391;
	public static String POST_MY_CUSTOMER_TYPE = "/h5store/myConsumer.action";

	public static final int POST_TR_FLOW_WHAT = 392;
	public static String POST_TR_FLOW_TYPE = "/myIndex/trFlow.action";

	public static final int POST_MY_INCOME_WHAT = 393;
	public static String POST_MY_INCOME_TYPE = "/h5store/myIncome.action";

	public static final int POST_MY_POPULARIZE_WHAT = 400;
	public static String POST_MY_POPULARIZE_TYPE = "/h5store/myPopularize.action";

	public static final int POST_CUSTOMER_INDEX_WHAT = 401;
	public static String POST_CUSTOMER_INDEX_TYPE = "/customer/index.action";

	public static final int POST_UPDATE_GOODS_WHAT = 402;
	public static String POST_UPDATE_GOODS_TYPE = "/h5store/updateGoods.action";

	public static final int POST_STORE_DET_GET_WHAT = 403;
	public static String POST_STORE_DET_GET_TYPE = "/storedet/get.action";

	public static final int POST_LOG_OUT_WHAT = 404;
	public static String POST_LOG_OUT_TYPE = "/login/logout.action";

	public static final int POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT = 405;
	public static String POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_TYPE = "/h5store/qtjx.action";

	public static final int POST_DISTRIBUTION_INFO_WHAT = 406;
	public static String POST_DISTRIBUTION_INFO_TYPE = "/myIndex/distributionInfo.action";

	public static final int POST_BLACK_CARD_BUND_WHAT = 407;
	public static String POST_BLACK_CARD_BUND_TYPE = "/blackcard/bund.action";

	public static final int POST_BLACK_CARD_RECHARGE_WHAT = 408;
	public static String POST_BLACK_CARD_RECHARGE_TYPE = "/blackcard/recharge.action";

	public static final int POST_BLACK_CARD_BCINFO_WHAT = 409;
	public static String POST_BLACK_CARD_BCINFO_TYPE = "/blackcard/bcInfo.action";

	/**
	 * These egif codes share /egif with the PAPER_GIFT_*, E_GIFT_* and AGENT_* codes further down,
	 * and each of them is still its own case.
	 */
	public static final int POST_EGIF_GET_WHAT = 512;
	public static String POST_EGIF_GET_TYPE = "/egif/get.action";

	public static final int POST_EGIF_MY_DETAIL_WHAT = 513;
	public static String POST_EGIF_MY_DETAIL_TYPE = "/egif/mydetail.action";

	public static final int POST_EGIF_DUIHUAN_WHAT = 514;
	public static String POST_EGIF_DUIHUAN_TYPE = "/egif/duihuan.action";

	public static final int POST_APPLY_B_CARD_WHAT = 515;
	public static String POST_APPLY_B_CARD_TYPE = "/blackcard/applyBCard.action";

	public static final int POST_BLACK_CARD_DESC_WHAT = 516;
	public static String POST_BLACK_CARD_DESC_TYPE = "/blackcard/bcDesc.action";

	public static final int POST_EGIF_GIVING_WHAT = 517;
	public static String POST_EGIF_GIVING_TYPE = "/egif/giving.action";

	public static final int POST_VILLAGE_CREATE_HELP_WHAT = 518;
	public static String POST_VILLAGE_CREATE_HELP_TYPE = "/village/createHelp.action";

	public static final int POST_VILLAGE_JOIN_LIST_WHAT = 519;
	public static String POST_VILLAGE_JOIN_LIST_TYPE = "/village/joinList.action";

	public static final int POST_VILLAGE_HELP_INDEX_WHAT = 520;
	public static String POST_VILLAGE_HELP_INDEX_TYPE = "/village/helpIndex.action";

	public static final int POST_VILLAGE_RETURN_LIST_WHAT = 521;
	public static String POST_VILLAGE_RETURN_LIST_TYPE = "/village/returnList.action";

	public static final int POST_VILLAGE_CREATE_ORDER_WHAT = 528;
	public static String POST_VILLAGE_CREATE_ORDER_TYPE = "/village/createOrder.action";

	public static final int POST_VILLAGE_FINISH_WHAT = 529;
	public static String POST_VILLAGE_FINISH_TYPE = "/village/finish.action";

	public static final int POST_VILLAGE_DELETE_WHAT = 530;
	public static String POST_VILLAGE_DELETE_TYPE = "/village/delete.action";

	public static final int POST_VILLAGE_ENCASHMENT_WHAT = 531;
	public static String POST_VILLAGE_ENCASHMENT_TYPE = "/village/encashment.action";

	public static final int POST_ORDER_INDEX_PRESELL_WHAT = 532;
	public static String POST_ORDER_INDEX_PRESELL_TYPE = "/orderIndex/presell.action";

	public static final int POST_EGIF_USE_WHAT = 533;
	public static String POST_EGIF_USE_TYPE = "/egif/use.action";

	public static final int POST_ZND_GET_NUM_WHAT = 534;
	public static String POST_ZND_GET_NUM_TYPE = "/znd/getNum.action";

	public static final int POST_VILLAGE_SEND_TIME_DESC_LIST_WHAT = 535;
	public static String POST_VILLAGE_SEND_TIME_DESC_LIST_TYPE = "/village/sendTimeDescList.action";

	public static final int POST_PURCHASER_GET_DETAIL_WHAT = 536;
	public static String POST_PURCHASER_GET_DETAIL_TYPE = "/purchaser/getDetail.action";

	/**
	 * This path has the same final segment as GET_SMSS_CODE_URL but sits under /common. getUrl
	 * adds no query for it, unlike the mlPhone and mlMsgType template used for GET_SMSS_CODE_WHAT.
	 */
	public static final int POST_COMMON_GET_CODE_WHAT = 537;
	public static String POST_COMMON_GET_CODE_TYPE = "/common/getCode.action";

	public static final int TASTE_JOIN = 538;
	public static final String TASTE_JOIN_PATH = "/freeeat/join.action";

	public static final int TASTE_BANNER = 539;
	public static final String TASTE_BANNER_PATH = "/freeeat/freeEatAdv.action";

	public static final int REAL_CARD_CHARGE = 540;
	public static final String REAL_CARD_CHARGE_PATH = "/jyjl/ryRecharge.action";

	/**
	 * This constant has a mixed-case name, but it is still a static final int with a literal
	 * value, which is all a case label requires.
	 */
	public static final int Get_Anchor_Lives_And_Videos = 541;
	public static final String Get_Anchor_Lives_And_Videos_PATH = "/onlineshow/getAnchorLivesAndVideos.action";

	public static final int PAPER_GIFT_CONFIRM_BUY = 542;
	public static final String PAPER_GIFT_CONFIRM_BUY_PATH = "/egif/toBuy.action";

	public static final int PAPER_GIFT_ORDER = 543;
	public static final String PAPER_GIFT_ORDER_PATH = "/egif/createOrder.action";

	public static final int GET_ZCARD_ORDER = 544;
	public static final String GET_ZCARD_ORDER_PATH = "/egif/getZcardOrder.action";

	public static final int GET_ZCARD_ORDER_NUM = 545;
	public static final String GET_ZCARD_ORDER_NUM_PATH = "/egif/getOrderNum.action";

	public static final int GET_ZCARD_ORDER_DETAIL = 546;
	public static final String GET_ZCARD_ORDER_DETAIL_PATH = "/egif/getZcardOrderDetail.action";

	/**
	 * This is not the same request as GET_DELETE_ORDER_WHAT. This code maps to the /egif path,
	 * while that one maps to /orderIndex.
	 */
	public static final int DELETE_ORDER = 547;
	public static final String DELETE_ORDER_PATH = "/egif/rmOrder.action";

	public static final int CONFIRM_PAPER_ORDER = 548;
	public static final String CONFIRM_PAPER_ORDER_PATH = "/egif/gotGoods.action";

	/**
	 * Several codes end in goPay.action under different prefixes: /egif here, /orderIndex for
	 * POST_GO_PAY_WHAT, /ecofarm for ECOFARM_GO_PAY, and /wholesale for the purchaser code. Only
	 * the prefix tells them apart.
	 */
	public static final int PAPER_ORDER_PAY = 549;
	public static final String PAPER_ORDER_PAY_PATH = "/egif/goPay.action";

	public static final int TASTE_SUCCESS_LIST = 550;
	public static final String TASTE_SUCCESS_LIST_PATH = "/freeeat/succList.action";

	public static final int LOGIN_VALIDATA_IMG = 551;
	public static final String LOGIN_VALIDATA_IMG_PATH = "/common/getValidataImg.action";

	public static final int WXGIFTS_BEFORE_ORDER = 552;
	public static final String WXGIFTS_BEFORE_ORDER_PATH = "/wxgifts/beforeOrder.action";

	public static final int WXGIFTS_ORDER = 553;
	public static final String WXGIFTS_ORDER_PATH = "/wxgifts/createOrder.action";

	public static final int TRAVEL_GET_ALL_LIST = 554;
	public static final String TRAVEL_GET_ALL_LIST_PATH = "/tourism/getAllTourismItems.action";

	public static final int TRAVEL_GET_TOURISM_COMMENTS = 555;
	public static final String TRAVEL_GET_TOURISM_COMMENTS_PATH = "/tourism/getTourismComments.action";

	public static final int TRAVEL_GET_TOURISM_DETAIL = 556;
	public static final String TRAVEL_GET_TOURISM_DETAIL_PATH = "/tourism/getTourismDetail.action";

	public static final int TRAVEL_GET_TOURISM_REPORT_LIST = 557;
	public static final String TRAVEL_GET_TOURISM_REPORT_LIST_PATH = "/tourism/getTourismReportList.action";

	public static final int TRAVEL_GET_MYTRAVEL_BILL = 558;
	public static final String TRAVEL_GET_MYTRAVEL_BILL_PATH = "/tourism/getMytravelBill.action";

	public static final int TRAVEL_GET_MYTRAVEL_BILL_DETAIL = 559;
	public static final String TRAVEL_GET_MYTRAVEL_BILL_DETAIL_PATH = "/tourism/getMytravelBillDetail.action";

	public static final int TRAVEL_GET_APPLY_FOR_REFUND = 560;
	public static final String TRAVEL_GET_APPLY_FOR_REFUND_PATH = "/tourism/applyForRefund.action";

	public static final int TRAVEL_GET_TOURISM_SHARE = 561;
	public static final String TRAVEL_GET_TOURISM_SHARE_PATH = "/tourism/getTourismShare.action";

	public static final int TRAVEL_GET_JOIN_TOURISM = 562;
	public static final String TRAVEL_GET_JOIN_TOURISM_PATH = "/tourism/joinTourism.action";

	public static final int TRAVEL_GET_COMMENT_TOURISM = 563;
	public static final String TRAVEL_GET_COMMENT_TOURISM_PATH = "/tourism/commentTourism.action";

	public static final int MYSTORE_GET_COMMENT_FOLLOW = 564;
	public static final String MYSTORE_GET_COMMENT_FOLLOW_PATH = "/h5store/followerList.action";

	public static final int LOVE_HOME_TOPIC_NUM_QUERY = 565;
	public static final String LOVE_HOME_TOPIC_NUM_QUERY_PATH = "/homecircle/daysTopicNum.action";

	public static final int MY_STORE_DAYS_ORDER = 566;
	public static final String MY_STORE_DAYS_ORDER_PATH = "/h5store/daysOrderCount.action";

	public static final int MY_STORE_DAYS_ACCOUNT = 567;
	public static final String MY_STORE_DAYS_ACCOUNT_PATH = "/h5store/myStoreTotal.action";

	public static final int MY_STORE_COMMAND = 568;
	public static final String MY_STORE_COMMAND_PATH = "/h5store/recommendGoods.action";

	public static final int MY_STORE_COMMAND_COMMENT = 569;
	public static final String MY_STORE_COMMAND_COMMENT_PATH = "/h5store/recommendComment.action";

	public static final int MY_STORE_COMMAND_MSG = 576;
	public static final String MY_STORE_COMMAND_MSG_PATH = "/h5store/comment.action";

	public static final int MY_STORE_COMMAND_MSG_LIST = 577;
	public static final String MY_STORE_COMMAND_MSG_LIST_PATH = "/h5store/commentList.action";

	public static final int MY_STORE_COMMAND_MSG_DELETE = 578;
	public static final String MY_STORE_COMMAND_MSG_DELETE_PATH = "/h5store/deleteComment.action";

	public static final int MY_STORE_COMMAND_MSG_AGREE = 579;
	public static final String MY_STORE_COMMAND_MSG_AGREE_PATH = "/h5store/agreeComment.action";

	public static final int PAUSE_LIVE = 580;
	public static final String PAUSE_LIVE_PATH = "/onlineshow/pauseLive.action";

	public static final int GET_LOGISTICS_LIST_INFO = 581;
	public static final String GET_LOGISTICS_LIST_INFO_PATH = "/orderIndex/getLogisticsInfoInItem.action";

	/**
	 * This is the second range of program codes, continuing from 158 and 159.
	 * QUERY_MY_PROGRAM_CODE and this code reach different paths, getMyLives and getMyLiveList.
	 */
	public static final int QUERY_MY_PROGRAM_LIST_CODE = 1280;
	public static final String QUERY_MY_PROGRAM_LIST_PATH = "/onlineshow/getMyLiveList.action";

	public static final int DELETE_PROGRAM_CODE = 1281;
	public static final String DELETE_PROGRAM_PATH = "/onlineshow/deleteLive.action";

	public static final int START_STOP_PROGRAM_CODE = 1282;
	public static final String START_STOP_PROGRAM_PATH = "/onlineshow/startOrEndLive.action";

	public static final int QUERY_PROGRAM_DETAIL_CODE = 1283;
	public static final String QUERY_PROGRAM_DETAIL_PATH = "/onlineshow/getLiveDetail.action";

	public static final int UPDATE_PROGRAM_DETAIL_CODE = 1284;
	public static final String UPDATE_PROGRAM_DETAIL_PATH = "/onlineshow/updateLive.action";

	public static final int QUERY_USER_PROGRAM_AUTH_CODE = 1285;
	public static final String QUERY_USER_PROGRAM_AUTH_PATH = "/onlineshow/getLiveAuth.action";

	public static final int PROGRAM_MESSAGE_CODE = 1286;
	public static final String PROGRAM_MESSAGE_PATH = "/onlineshow/commentLive.action";

	public static final int PROGRAM_INDEX_CODE = 1287;
	public static final String PROGRAM_INDEX_PATH = "/onlineshow/getAllLives.action";

	public static final int PROGRAM_REMIND_ME_CODE = 1288;
	public static final String PROGRAM_REMIND_ME_PATH = "/onlineshow/appLive.action";

	public static final int PROGRAM_BUY_CODE = 1289;
	public static final String PROGRAM_BUY_PATH = "/onlineshow/getliveGoodsList.action";

	public static final int PROGRAM_WATCH_INFO_CODE = 1290;
	public static final String PROGRAM_WATCH_INFO_PATH = "/onlineshow/getShowRoomInfo.action";

	public static final int PROGRAM_AGREES_COMMENTS_CODE = 1291;
	public static final String PROGRAM_AGREES_COMMENTS_PATH = "/onlineshow/getAgreesAndComments.action";

	public static final int PROGRAM_AGREES_CODE = 1292;
	public static final String PROGRAM_AGREES_PATH = "/onlineshow/aggreeLive.action";

	public static final int PROGRAM_LEAVE_CODE = 1293;
	public static final String PROGRAM_LEAVE_PATH = "/onlineshow/leaveLiveRoom.action";

	public static final int PROGRAM_ADD_CART_CODE = 1294;
	public static final String PROGRAM_ADD_CART_PATH = "/onlineshow/goAddCart.action";

	public static final int PROGRAM_STATUS_CODE = 1295;
	public static final String PROGRAM_STATUS_PATH = "/onlineshow/getChannelStatus.action";

	/**
	 * Of the three BEST_FOOD codes, only this one receives a query template in getUrl.
	 */
	public static final int BEST_FOOD_INFO_CODE = 1296;
	public static final String BEST_FOOD_INFO_PATH = "/goodsvideo/getGoodsVideoDetail.action";

	public static final int BEST_FOOD_COMMENTS_CODE = 1297;
	public static final String BEST_FOOD_COMMENTS_PATH = "/goodsvideo/getGoodsVideoComment.action";

	public static final int BEST_FOOD_TO_COMMENTS_CODE = 1298;
	public static final String BEST_FOOD_TO_COMMENTS_PATH = "/goodsvideo/insertGoodsVideoComment.action";

	/**
	 * These complete page addresses have no request code. They are concatenated once from UrlRoot
	 * during class initialization and keep that value even if UrlRoot is later reassigned.
	 */
	public static final String GET_CHARGE_CARD_INTRODUCE = UrlUtil.UrlRoot
			+ "/jyjl/getRecharge.action";

	/**
	 * This field carries its own areaNewsId slot, so it is a format template. Example:
	 * String.format(GET_NEWS_DETAIL, "7") ends in areaNewsId=7.
	 */
	public static final String GET_NEWS_DETAIL = UrlUtil.UrlRoot
			+ "/news/selectNewsDetails.action?areaNewsId=%s";

	public static final String CHINA_GREAT_GOODS = UrlUtil.UrlRoot
			+ "/goodFood/selectGoodFood.action";

	public static final String ABOUT_US = UrlUtil.UrlRoot + "/aboutIndex/about.action";

	/**
	 * This equals getUrl(POST_SELECT_DOCUMENT_WHAT) only while UrlRoot still holds its initial
	 * value.
	 */
	public static final String CHECKING_AGREEMENT = UrlUtil.UrlRoot
			+ "/common/selectDocument.action";

	public static final String MY_WALLET_INTRODUCTION = UrlUtil.UrlRoot
			+ "/myIndex/myWallet.action";

	public static final String BECOME_PURCHASER_INTRODUCTION = UrlUtil.UrlRoot
			+ "/purchaser/becomePurchaserApply.action";

	/**
	 * It has one requestType slot, the same query key that getUrl uses for
	 * GET_QUERY_HANDPICK_FOOD_WHAT and COMMON_GET_GOODS_WHAT.
	 */
	public static final String SELECT_ARTICLE = UrlUtil.UrlRoot
			+ "/Article/selectArticle.action?requestType=%s";

	/**
	 * COMMON_GET_ADV serves three codes in getUrl: this one with an open apGradeno slot,
	 * GET_GOODS_SINGLE_TYPE_ADV_WHAT with a category prefix, and GET_GOODS_BRAND_ADV_WHAT with the
	 * fixed value brand.
	 */
	public static final int COMMON_GET_ADV_WHAT = 4096;
	public static String COMMON_GET_ADV = "/common/goAdv.action";

	public static final int COMMON_GET_GOODS_WHAT = 4097;
	public static String COMMON_GET_GOODS = "/common/goRecommended.action";

	/**
	 * The prefixes swap here: POST_APPLY_HOMETOWN_SUBMIT is the int and APPLY_HOMETOWN_SUBMIT_PATH
	 * is the path. PATH_PRODUCT_PAY_NOW_SUBMIT below even puts PATH first.
	 */
	public static final int POST_APPLY_HOMETOWN_SUBMIT = 4098;
	public static String APPLY_HOMETOWN_SUBMIT_PATH = "/home/applyHomeTaste.action";
	
	public static final int POST_HOMETOWN_TASTE_COMMEND_JSON = 4099;
	public static String HOMETOWN_TASTE_COMMEND_JSON_PATH = "/homecircle/homeFlavour.action";
	
	public static final int POST_PRODUCT_PAY_NOW_SUBMIT = 4100;
	public static String PATH_PRODUCT_PAY_NOW_SUBMIT = "/cartIndex/payNow.action";

	public static final int WX_GIFTS_EVALUATE = 4101;
	public static String WX_GIFTS_EVALUATE_PATH = "/wxgifts/evaluate.action";

	public static final int WX_GIFTS_REFUNDM = 4102;
	public static String WX_GIFTS_REFUNDM_PATH = "/wxgifts/refundm.action";

	/**
	 * This code pairs with NEW_UPDATE_CART1 further down. This one reaches /nmrOrder/common, and
	 * the 1-suffixed one reaches /nmrOrder/common2. CART_DELETE_CART and CART_CREATE_CART_ORDER
	 * have the same split.
	 */
	public static final int NEW_UPDATE_CART = 4103;
	public static String NEW_UPDATE_CART_PATH = "/nmrOrder/common/updateCart.action";

	/**
	 * Code 4104 is not declared, so getUrl(4104) reaches the default branch.
	 */
	public static final int SECOND_KILL_INSERT_SECOND_KILL_NEW = 4105;
	public static String SECOND_KILL_INSERT_SECOND_KILL_NEW_PATH = "/nmrOrder/secondkill/confirmOrder.action";

	public static final int SECOND_KILL_SAVE_ORDER = 4106;
	public static String SECOND_KILL_SAVE_ORDER_PATH = "/nmrOrder/secondkill/saveOrder.action";

	public static final int SECOND_KILL_UPDATE_ORDER_INFO = 4107;
	public static String SECOND_KILL_UPDATE_ORDER_INFO_PATH = "/nmrOrder/secondkill/updateOrderInfo.action";

	public static final int CART_DELETE_CART = 4108;
	public static String CART_DELETE_CART_PATH = "/nmrOrder/common/deleteCart.action";

	public static final int CART_CREATE_CART_ORDER = 4109;
	public static String CART_CREATE_CART_ORDER_PATH = "/nmrOrder/common/createCartOrder.action";

	public static final int GOODS_GET_GOODS_DETAIL = 4110;
	public static String GOODS_GET_GOODS_DETAIL_PATH = "/newGoods/getGoodsDetail.action";

	public static final int GOODS_GET_COUPONS_LIST = 4111;
	public static String GOODS_GET_COUPONS_LIST_PATH = "/nmrOrder/common/getCouponsList.action";

	public static final int GOODS_GET_NORMAL_PAY = 4112;
	public static String GOODS_GET_NORMAL_PAY_PATH = "/nmrOrder/common/saveOrder.action";

	public static final int GOODS_GET_NORMAL_ORDER = 4113;
	public static String GOODS_GET_NORMAL_ORDER_PATH = "/nmrOrder/common/confirmOrder.action";

	public static final int GOODS_GET_YUSHOU_PAY = 4114;
	public static String GOODS_GET_YUSHOU_PAY_PATH = "/nmrOrder/common/confirmPresellOrder.action";

	public static final int GOODS_GET_YUSHOU_ORDER = 4115;
	public static String GOODS_GET_YUSHOU_ORDER_PATH = "/nmrOrder/common/savePresellOrder.action";

	public static final int GOODS_GET_BARGAIN_ORDER = 4116;
	public static String GOODS_GET_BARGAIN_ORDER_PATH = "/nmrOrder/bargain/confirmOrder.action";

	public static final int GOODS_GET_WHOLESALE_ORDER = 4117;
	public static String GOODS_GET_WHOLESALE_ORDER_PATH = "/newGoods/getWholesaleGoodsDetail.action";

	public static final int GOODS_GET_BARGAIN_SAVE_ORDER = 4118;
	public static String GOODS_GET_BARGAIN_SAVE_ORDER_PATH = "/nmrOrder/bargain/saveOrder.action";

	public static final int GOODS_GET_WHOLESALE_CONFIRM_ORDER = 4119;
	public static String GOODS_GET_WHOLESALE_CONFIRM_ORDER_PATH = "/nmrOrder/common/wholesaleConfirmOrder.action";

	public static final int GOODS_GET_WHOLESALE_SAVE_ORDER = 4120;
	public static String GOODS_GET_WHOLESALE_SAVE_ORDER_PATH = "/nmrOrder/common/wholesaleSaveOrder.action";

	public static final int WX_GIFT_REFUND_INFO = 4121;
	public static String WX_GIFT_REFUND_INFO_PATH = "/wxgifts/refundInfo.action";

	public static final int GET_LXB_TRANSPORT_MESSAGE = 4122;
	public static String GET_LXB_TRANSPORT_MESSAGE_PATH = "/village/editExpress.action";

	public static final int GET_AR_LIST_MESSAGE = 4123;
	public static String GET_AR_LIST_MESSAGE_PATH = "/ar/getAllArList.action";

	public static final int GET_AR_AGREE_MESSAGE = 4124;
	public static String GET_AR_AGREE_MESSAGE_PATH = "/ar/arAgree.action";

	public static final int GET_AR_DETAIL_MESSAGE = 4125;
	public static String GET_AR_DETAIL_MESSAGE_PATH = "/ar/getArDetail.action";

	public static final int GET_AR_SHARE_MESSAGE = 4126;
	public static String GET_AR_SHARE_MESSAGE_PATH = "/ar/arShare.action";

	public static final int GET_PUBLIC_SHARE = 4127;
	public static String GET_PUBLIC_SHARE_PATH = "/common/getShareInfo.action";

	/**
	 * The ecofarm codes are spread over 4128 to 4166 and 4247, interleaved with black-card codes.
	 * getUrl depends only on their exact values, not on their position.
	 */
	public static final int ECOFARM_GET_PROJECTLIST = 4128;
	public static String ECOFARM_GET_PROJECTLIST_PATH = "/ecofarm/getProjectList.action";

	public static final int ECOFARM_GET_PROJECT_DETAIL = 4129;
	public static String ECOFARM_GET_PROJECT_DETAIL_PATH = "/ecofarm/getProjectDetail.action";

	public static final int ECOFARM_GET_PROJECT_CUSTOM_LIST = 4130;
	public static String ECOFARM_GET_PROJECT_CUSTOM_LIST_PATH = "/ecofarm/getProjectCustomList.action";

	public static final int ECOFARM_GET_PROJECT_COMMENT_LIST = 4131;
	public static String ECOFARM_GET_PROJECT_COMMENT_LIST_PATH = "/ecofarm/getProjectComment.action";

	public static final int ECOFARM_GET_PROJECT_COMMENT_SEND = 4132;
	public static String ECOFARM_GET_PROJECT_COMMENT_SEND_PATH = "/ecofarm/insertProjectComment.action";

	/**
	 * The _NEW black-card codes go to /newBlackcard, while POST_APPLY_B_CARD_WHAT and
	 * POST_BLACK_CARD_DESC_WHAT go to /blackcard. The final segments match, but the endpoints
	 * differ.
	 */
	public static final int POST_APPLY_B_CARD_NEW_WHAT = 4133;
	public static String POST_APPLY_B_CARD_NEW_TYPE = "/newBlackcard/applyBCard.action";

	public static final int POST_BLACK_CARD_DESC_NEW_WHAT = 4134;
	public static String POST_BLACK_CARD_DESC_NEW_TYPE = "/newBlackcard/bcDesc.action";

	public static final int POST_BLACK_CARD_MYBC_APPLY_NEW_WHAT = 4135;
	public static String POST_BLACK_CARD_MYBC_APPLY_TYPE = "/newBlackcard/getMyBcApply.action";

	public static final int POST_BLACK_CARD_ACTIVE_WHAT = 4136;
	public static String POST_BLACK_CARD_ACTIVE_TYPE = "/newBlackcard/activeBlackCard.action";

	public static final int POST_BLACK_CARD_SWITCH_WHAT = 4137;
	public static String POST_BLACK_CARD_SWITCH_TYPE = "/newBlackcard/switchTo.action";

	/**
	 * The codes jump from 4137 to 4144, and the values in between have no case.
	 */
	public static final int POST_BLACK_CARD_ECHARGE_WHAT = 4144;
	public static String POST_BLACK_CARD_ECHARGE_TYPE = "/newBlackcard/rechargeConfirm.action";

	public static final int BLACK_CARD_RECHARGE = 4145;
	public static String BLACK_CARD_RECHARGE_PATH = "/newBlackcard/getRechargeDesc.action";

	public static final int ECOFARM_CONFIRM_ORDER = 4146;
	public static String ECOFARM_CONFIRM_ORDER_PATH = "/ecofarm/confirmOrder.action";

	public static final int ECOFARM_GET_PROJECT_CUSTOM_DETAIL = 4147;
	public static String ECOFARM_GET_PROJECT_CUSTOM_DETAIL_PATH = "/ecofarm/getProjectCustomDetail.action";

	public static final int POST_MAIN_PAGE_MARKLIST_WHAT = 4148;
	public static String POST_MAIN_PAGE_MARKLIST_TYPE = "/newGoods/markList.action";

	public static final int POST_MAIN_PAGE_MARKGOODS_LIST_WHAT = 4149;
	public static String POST_MAIN_PAGE_MARKGOODS_LIST_TYPE = "/newGoods/markGoodsList.action";

	public static final int ECOFARM_SAVE_ORDER = 4150;
	public static String ECOFARM_SAVE_ORDER_PATH = "/ecofarm/saveOrder.action";

	/**
	 * These goods, advert and recommend codes use /blackcard, while
	 * BLACK_CARD_GET_BLACK_CARD_INFO, BLACK_CARD_RECHARGE and BLACK_CARD_ADVANCE_RECHARGE use
	 * /newBlackcard.
	 */
	public static final int BLACK_CARD_GOODS_LIST = 4151;
	public static String BLACK_CARD_GOODS_LIST_PATH = "/blackcard/goodsList.action";

	public static final int BLACK_CARD_GET_BLACK_CARD_INFO = 4152;
	public static String BLACK_CARD_GET_BLACK_CARD_INFO_PATH = "/newBlackcard/getMyBlackCardInfo.action";

	public static final int ECOFARM_MY_ORDER = 4153;
	public static String ECOFARM_MY_ORDER_PATH = "/ecofarm/myOrder.action";

	public static final int BLACK_CARD_GOODS_DET = 4160;
	public static String BLACK_CARD_GOODS_DET_PATH = "/blackcard/goodsDet.action";

	public static final int BLACK_CARD_ADV_LIST = 4161;
	public static String BLACK_CARD_ADV_LIST_PATH = "/blackcard/advList.action";

	public static final int BLACK_CARD_RECOMMEND_LIST = 4162;
	public static String BLACK_CARD_RECOMMEND_LIST_PATH = "/blackcard/recommendList.action";

	public static final int ECOFARM_CONFIRM_GOODS = 4163;
	public static String ECOFARM_CONFIRM_GOODS_PATH = "/ecofarm/confirmGoods.action";

	public static final int ECOFARM_GET_ECOFARM_LOGISTICS_INFO = 4164;
	public static String ECOFARM_GET_ECOFARM_LOGISTICS_INFO_PATH = "/ecofarm/getEcofarmLogisticsInfo.action";

	public static final int ECOFARM_CANCEL_ORDER = 4165;
	public static String ECOFARM_CANCEL_ORDER_PATH = "/ecofarm/cancelOrder.action";

	public static final int ECOFARM_GO_PAY = 4166;
	public static String ECOFARM_GO_PAY_PATH = "/ecofarm/goPay.action";

	public static final int BLACK_CARD_ADVANCE_RECHARGE = 4167;
	public static String BLACK_CARD_ADVANCE_RECHARGE_PATH = "/newBlackcard/advanceRecharge.action";

	public static final int BLACK_CARD_CONFIRM_ORDER = 4168;
	public static String BLACK_CARD_CONFIRM_ORDER_PATH = "/nmrOrder/common/bcConfirmOrder.action";

	public static final int BLACK_CARD_SAVE_ORDER = 4169;
	public static String BLACK_CARD_SAVE_ORDER_PATH = "/nmrOrder/common/bcSaveOrder.action";

	public static final int E_GIFT_LIST = 4176;
	public static String E_GIFT_LIST_PATH = "/egif/agentEgiftList.action";

	public static final int E_GIFT_APPLY = 4177;
	public static String E_GIFT_APPLY_PATH = "/egif/agent.action";

	public static final int GET_MY_PROXY_ORDERS = 4178;
	public static String GET_MY_PROXY_ORDERS_PATH = "/egif/getMyProxyOrders.action";

	public static final int GET_MY_PROXY_ORDER_DETAIL = 4179;
	public static String GET_MY_PROXY_ORDER_DETAIL_PATH = "/egif/getMyProxyOrderDetail.action";

	public static final int AGENT_INFO = 4180;
	public static String AGENT_INFO_PATH = "/egif/agentInfo.action";

	public static final int AGENT_TO_BUY = 4181;
	public static String AGENT_TO_BUY_PATH = "/egif/agentToBuy.action";

	public static final int AGENT_CREATE_ORDER = 4182;
	public static String AGENT_CREATE_ORDER_PATH = "/egif/agentCreateOrder.action";

	public static final int MYSTORE_ORDER_INFO = 4183;
	public static String MYSTORE_ORDER_INFO_PATH = "/h5store/getIncomeInfo.action";

	public static final int MYSTORE_TOP_INFO = 4184;
	public static String MYSTORE_TOP_INFO_PATH = "/common/getStoreIncomeList.action";

	public static final int POST_MY_NEW_WALLET_WHAT = 4185;
	public static String POST_MY_NEW_WALLETT_PATH = "/myIndex/getMyNewAllJyjl.action";

	/**
	 * These three path fields keep _WHAT inside their names. The String is the field ending in
	 * _PATH, and the int is the one without it.
	 */
	public static final int POST_ADDR_GROUPSHARE_WHAT = 4192;
	public static final String POST_ADDR_GROUPSHARE_WHAT_PATH = "/adr/addrGroupShare.action";

	public static final int POST_ADDR_GROUPLIST_WHAT = 4193;
	public static final String POST_ADDR_GROUPLIST_WHAT_PATH = "/adr/addrGroupList.action";

	public static final int POST_IMPORT_ADDR_GROUP_WHAT = 4194;
	public static final String POST_IMPORT_ADDR_GROUP_WHAT_PATH = "/adr/importAddrGroup.action";

	public static final int EGIT_CHECK_ADDRESS_WHAT = 4195;
	public static final String EGIT_CHECK_ADDRESS_PATH = "/egif/qrDuihuan.action";

	/**
	 * The naming inverts again: RCG_RETMONEY_PATH_WHAT is the int code and RCG_RETMONEY_PATH is
	 * the path.
	 */
	public static final int RCG_RETMONEY_PATH_WHAT = 4196;
	public static final String RCG_RETMONEY_PATH = "/rcg/retMoney.action";

	public static final int POPULARIZE_WHAT = 4197;
	public static final String POPULARIZE_PATH = "/h5store/popularize.action";

	public static final int CONSUMER_TOTAL_WHAT = 4198;
	public static final String CONSUMER_TOTAL_PATH = "/h5store/myConsumerTotal.action";

	public static final int FANS_LIST_WHAT = 4199;
	public static final String FANS_LIST_PATH = "/h5store/fansList.action";

	public static final int FASSION_FANS_LIST_WHAT = 4200;
	public static final String FASSION_FANS_LIST_PATH = "/h5store/fassionFansList.action";

	public static final int MIX_PAY_INFO_WHAT = 4201;
	public static final String MIX_PAY_INFO_PATH = "/orderIndex/getMixPayInfo.action";

	/**
	 * The codes skip from 4201 to 4208 here.
	 */
	public static final int RED_POCKETS_INFO_WHAT = 4208;
	public static final String RED_POCKETS_INFO_PATH = "/redpacketpopu/sendRedPackage.action";

	public static final int RED_POCKETS_LIST_INFO_WHAT = 4209;
	public static final String RED_POCKETS_LIST_INFO_PATH = "/redpacketpopu/getRPlist.action";

	public static final int NEW_PERSON_GIFT_GOODS = 4210;
	public static final String NEW_PERSON_GIFT_GOODS_PATH = "/index/getCommendGoods.action";

	public static final int NEW_PERSON_GIFT = 4211;
	public static final String NEW_PERSON_GIFT_PATH = "/index/getGiftCoupons.action";

	/**
	 * This code is numbered 4228 although the previous declaration is 4211. Codes 4212 to 4217 and
	 * 4224 to 4227 are declared further down, and 4218 to 4223 are not declared at all.
	 */
	public static final int POST_SEC_KILL_WHAT = 4228;
	public static String POST_SEC_KILL_TYPE = "/second_kill/secondKillList.action";

	public static final int POST_SEC_KILL_REMINDME_WHAT = 4229;
	public static String POST_SEC_KILL_REMINDME = "/second_kill/remindMe.action";

	public static final int GET_AGAIN_ORDER_WHAT = 4230;
	public static String GET_AGAIN_ORDER = "/nmrOrder/common2/againOrder.action";

	public static final int GET_REMOVE_ORDER_WHAT = 4231;
	public static String GET_REMOVE_ORDER = "/orderIndex/removeOrder.action";

	/**
	 * Despite the _CODE suffix, this field is the path, and GOODS_EXPRESS_CODE_WHAT is its int
	 * code.
	 */
	public static final int GOODS_EXPRESS_CODE_WHAT = 4232;
	public static String GOODS_EXPRESS_CODE = "/expressIndex/logisticsMsg.action";

	/**
	 * The distributionMaterial paths end without .action, unlike most paths here. getUrl appends
	 * them exactly as written, so UrlRoot plus the path forms the whole address.
	 */
	public static final int GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT = 4233;
	public static String GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION = "/distributionMaterial/getDistributeGoodsDetailExtension";

	public static final int GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT = 4240;
	public static String GET_MY_DISTRIBUTTON_BY_MEMBERID = "/distributionMaterial/getMyDistributionByMemberId";

	public static final int REMOVE_MY_DISTRIBUTTON_WHAT = 4241;
	public static String REMOVE_MY_DISTRIBUTTON = "/distributionMaterial/removeMyDistributionMaterial";

	public static final int UPLOAD_DESC_AND_PIC_WHAT = 4242;
	public static String UPLOAD_DESC_AND_PIC = "/distributionMaterial/uploadDescAndPic";

	public static final int GET_DISTRIBUTION_MATERIAL_WHAT = 4243;
	public static String GET_DISTRIBUTION_MAT = "/distributionMaterial/getDistributionMaterial";

	/**
	 * Code 4244 is not declared.
	 */
	public static final int GROUPBUY_PICKUP_GOODSDET_WHAT = 4245;
	public static String GROUPBUY_PICKUP_GOODSDET = "/callage/pickupGoodsDet.action";

	/**
	 * Despite the _URL suffix, this field and the _URL fields down to CANCEL_EGIFCARD_ORDER_URL
	 * are relative paths that getUrl joins to UrlRoot.
	 */
	public static final int ADD_SHARE_TIMES_WHAT = 4246;
	public static String ADD_SHARE_TIMES_URL = "/redpacketpopu/plusRedPacketShareTimes.action";

	public static final int ECOFARM_TRACE_INFO_WHAT = 4247;
	public static String ECOFARM_TRACE_INFO_URL = "/ecofarm/getProjectFlowInfo.action";

	public static final int GOT_GOODS_EGIFCARD_WHAT = 4248;
	public static String GOT_GOODS_EGIFCARD_URL = "/egif/gotGoodsEgifCard.action";

	public static final int CANCEL_EGIFCARD_ORDER_WHAT = 4249;
	public static String CANCEL_EGIFCARD_ORDER_URL = "/egif/cancelEgifCardOrder.action";

	/**
	 * The 1-suffixed cart codes use values far above all the others and are declared out of
	 * numeric order. getUrl matches each one by its exact value, so any int works as long as no
	 * other case label uses it.
	 */
	public static final int BEFORE_CART_ORDER1 = 1050625;
	/**
	 * This path has no counterpart without the suffix. The other three 1-suffixed paths mirror
	 * NEW_UPDATE_CART, CART_DELETE_CART and CART_CREATE_CART_ORDER under /common2.
	 */
	public static String BEFORE_CART_ORDER_PATH1 = "/nmrOrder/common2/beforeCartOrder.action";

	public static final int NEW_UPDATE_CART1 = 1050369;
	public static String NEW_UPDATE_CART_PATH1 = "/nmrOrder/common2/updateCart.action";

	public static final int CART_DELETE_CART1 = 1051649;
	public static String CART_DELETE_CART_PATH1 = "/nmrOrder/common2/deleteCart.action";

	public static final int CART_CREATE_CART_ORDER1 = 1051905;
	public static String CART_CREATE_CART_ORDER_PATH1 = "/nmrOrder/common2/createCartOrder.action";

	/**
	 * These codes are declared in descending order, 4217, 4216 and 4215, and getUrl still matches
	 * each one individually.
	 */
	public static final int ALL_ORDER_SEARCH_WHAT = 4217;
	public static final String SEARCH_ORDER_PATH = "/orderIndex/fetchOrder.action";

	public static final int GET_ORDER_TYPE_WHAT = 4216;
	public static final String GET_ORDER_TYPE_PATH = "/orderIndex/getOrderType.action";

	public static final int NEW_PERSON_COUPON_WHAT = 4215;
	public static final String NEW_PERSON_GIFT_COUPON_PATH = "/index/getNewGift.action";

	/**
	 * This is one of three codes for which getUrl throws away UrlRoot. Its path,
	 * NIM_CHAT_RECORDS_PATH, is appended to ImRootUrl instead.
	 */
	public static final int IM_CHAT_RECORDS = 4212;
	public static final String ImRootUrl = HOST == null ? "http://203.0.113.10:10090" : "http://" + hostName() + ":" + port(1);
	/** The host part of obsalia.host. */
	public static String hostName() {
		// hostName keeps everything before the last colon, so devhost:8480 gives devhost, and a
		// bracketed IPv6 literal keeps its brackets. With no colon, lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException. A null HOST throws
		// NullPointerException, and ImRootUrl calls this only in its non-null branch.
		return HOST.substring(0, HOST.lastIndexOf(':'));
	}

	/** The port of obsalia.host plus offset. */
	public static int port(int offset) {
		// port parses the text after the last colon and adds offset, so devhost:8480 with offset 1
		// gives 8481. With no colon, lastIndexOf gives -1 and the whole string is parsed.
		// Integer.parseInt throws NumberFormatException on spaces or letters. The sum is not
		// range-checked, so port 65535 with offset 1 yields 65536.
		return Integer.parseInt(HOST.substring(HOST.lastIndexOf(':') + 1)) + offset;
	}

	/**
	 * This path is appended to ImRootUrl rather than UrlRoot, and like IM_CHAT_LIST_PATH it has no
	 * .action suffix.
	 */
	public static final String NIM_CHAT_RECORDS_PATH = "/im/chat/getChatRecord";

	/**
	 * Reassigning UrlRoot does not move this request, because its getUrl case starts over from
	 * Web_Root, which is final.
	 */
	public static final int LOGIN_NOTIFY = 4213;
	public static final String LOGIN_NOTIFY_PATH = "/seller/loginNotify.action";

	/**
	 * This code is also routed to ImRootUrl. Without obsalia.host, ImRootUrl is a fixed default
	 * unrelated to Web_Root, so chat requests and interface requests can go to different machines.
	 */
	public static final int IM_CHAT_LIST_WHAT = 4214;
	public static final String IM_CHAT_LIST_PATH = "/im/chat/getChatHistory";

	/**
	 * getUrl has no case for this code or for QUERY_LOGISTICS_WHAT. Their full addresses are
	 * SMP_API_URL and QUERY_LOGISTICS_API, which lie outside the backend root and are unaffected
	 * by obsalia.host.
	 */
	public static final int UPLOAD_SMP_PICTURE_WHAT = 61166;
	public static final String SMP_API_URL = "http://bcr.intsig.net/BCRService/BCR_VCF2";

	public static final int QUERY_LOGISTICS_WHAT = 56797;
	public static final String QUERY_LOGISTICS_API = "http://poll.kuaidi100.com/poll/query.do";

	public static final int POST_REFUND_APPLY_WHAT = 4224;
	public static final String REFUND_APPLY_PATH = "/orderIndex/getAfterApply.action";

	public static final int POST_REFUND_RECORD_WHAT = 4225;
	public static final String REFUND_RECORD_PATH = "/orderIndex/getAfterRecord.action";

	public static final int RED_PACKETS_IMAGE_LIST_WHAT = 4226;
	/**
	 * The path is private, so code outside this class reaches it only through getUrl with
	 * RED_PACKETS_IMAGE_LIST_WHAT. The same holds for RED_PACKETS_DETAIL_PATH.
	 */
	private static final String RED_PACKETS_IMAGE_LIST_PATH = "/redpacketpopu/rewardPicList.action";

	public static final int RED_PACKETS_DETAIL_WHAT = 4227;
	private static final String RED_PACKETS_DETAIL_PATH = "/redpacketpopu/getRewardDet.action";

	/**
	 * These are fixed complete page addresses. None of them go through getUrl or change with
	 * obsalia.host.
	 */
	public static final String REAL_NAME_VERIFICATION_URL = "http://h5.farmshop.example/static/authentication_info.html";
	public static final String RECOMMEND_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tuyin.tuyinapp";
	public static final String RECOMMEND_URL_YIMUYUN = "http://sj.qq.com/myapp/detail.htm?apkName=com.tuyin.jinfuapp";

	/**
	 * These are third-party API templates filled by position. Here the access token comes first
	 * and the uid second.
	 */
	public static final String WB_GET_USER_INFO_URL = "https://api.weibo.com/2/users/show.json?access_token=%s&uid=%s";
	/**
	 * The three slots are filled in order: appid, secret, code. The grant_type is fixed in the
	 * text.
	 */
	public static final String WX_GET_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
	/**
	 * The access token comes first and the openid second.
	 */
	public static final String WX_GET_USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

	// Builds the full request URL for a request code; unknown codes give the bare interface root.
	public static String getUrl(int what) {
		// Every result starts from the current UrlRoot. Three cases below empty the builder and
		// start again from another base.
		StringBuilder sb = new StringBuilder();
		sb.append(UrlRoot);
		// Each case appends one path and, for some codes, a query template whose %s or %d slots
		// the caller fills, for example with String.format. A template returned unformatted keeps
		// its literal placeholders. No exception is raised for a code without a case, so a
		// mistyped code shows up only as a request to the bare root.
		switch (what) {
		case POST_LOGIN_WHAT:
			sb.append(POST_LOGIN);
			break;
		case POST_REGISTER_WHAT:
			sb.append(POST_REGISTER);
			break;
		case POST_VALIDATIONCODE_WHAT:
			sb.append(POST_VALIDATIONCODE);
			break;
		case POST_CONFIRM_PASSWORD_WHAT:
			sb.append(POST_CONFIRM_PASSWORD);
			break;
		case GET_INDEX_WHAT:
			sb.append(GET_INDEX);
			break;
		case GET_GOODS_TYPE_WHAT:
			sb.append(GET_GOODS_TYPE);
			break;
		case GET_GOODS_SINGLE_TYPE_WHAT:
			// Example: String.format(getUrl(7), "12") ends in goGoodsType.action?typeId=12.
			sb.append(GET_GOODS_SINGLE_TYPE).append("?typeId=%s");
			break;
		case GET_INDEX_BOTTOM_WHAT:
			sb.append(GET_INDEX_BOTTOM);
			break;
		case GET_BRAND_TYPE_WHAT:
			// The query here is fixed and has no placeholder, so the result is used as it stands,
			// with nothing to format.
			sb.append(GET_BRAND_TYPE).append("?gradeNo=category");
			break;
		case GET_PRODUCT_LIST_WHAT:
			// This uses the same typeId slot as code 7, but on the goods-list path.
			sb.append(GET_PRODUCT_LIST).append("?typeId=%s");
			break;
		case GET_PRODUCT_SEARCH_WHAT:
			sb.append(GET_PRODUCT_SEARCH);
			break;
		case GET_PRODUCT_INFO_WHAT:
			sb.append(GET_PRODUCT_INFO);
			break;
		case GET_GOODS_SINGLE_TYPE_ADV_WHAT:
			// The argument is glued directly onto category, so an argument of 5 yields
			// apGradeno=category5.
			sb.append(COMMON_GET_ADV).append("?apGradeno=category%s");
			break;
		case GET_GOODS_BRAND_ADV_WHAT:
			// This is a fixed value with no slot, and it yields the same string as
			// COMMON_GET_ADV_WHAT formatted with brand.
			sb.append(COMMON_GET_ADV).append("?apGradeno=brand");
			break;
		case GET_INDEX_OPEN_ADDRESS_WHAT:
			sb.append(GET_INDEX_OPEN_ADDRESS);
			break;
		case GET_PRODUCT_COMMENTS_WHAT:
			sb.append(GET_PRODUCT_COMMENTS);
			break;
		case GET_PRODUCT_IMAGE_TEXT_DETAILS_WHAT:
			// The slots are filled in order, goods id first and member name second. String.format
			// does no URL encoding, so a member name containing & or spaces would break the query
			// unless it is encoded before being passed.
			sb.append(GET_PRODUCT_IMAGE_TEXT_DETAILS).append("?goodsId=%s&memberName=%s");
			break;
		case GET_STORE_INFO_WHAT:
			// This is a two-slot template: store id first, member name second.
			sb.append(GET_STORE_INFO).append("?storeId=%s&memberName=%s");
			break;
		case GET_STORE_REC_WHAT:
			// This template has a single storeId slot.
			sb.append(GET_STORE_REC).append("?storeId=%s");
			break;
		case GET_STORE_CONCERN_WHAT:
			sb.append(GET_STORE_CONCERN);
			break;
		case GET_STORE_GOODS_BAR_WHAT:
			sb.append(GET_STORE_GOODS_BAR);
			break;
		case GET_STORE_ACTIVITY_LIST_WHAT:
			sb.append(GET_STORE_ACTIVITY_LIST);
			break;
		case POST_ADD_SHOPPING_CAR_WHAT:
			sb.append(POST_ADD_SHOPPING_CAR);
			break;
		case GET_SHOPPING_CAR_WHAT:
			// The only slot is the member name, for example memberName=alice after formatting.
			sb.append(GET_SHOPPING_CAR).append("?memberName=%s");
			break;
		case DELETE_SHOPPING_CAR_GOODS_WHAT:
			sb.append(DELETE_SHOPPING_CAR_GOODS);
			break;
		case UPDATE_SHOPPING_CAR_GOODS_WHAT:
			sb.append(UPDATE_SHOPPING_CAR_GOODS);
			break;
		case GET_ADDRESS_DATA_WHAT:
			sb.append(GET_ADDRESS_DATA);
			break;
		case GET_ALL_ADDRESS_WHAT:
			sb.append(GET_ALL_ADDRESS_TYPE);
			break;
		case POST_CART_SETTLEMENT_WHAT:
			sb.append(POST_CART_SETTLEMENT);
			break;
		case POST_SAVE_ORDER_WHAT:
			sb.append(POST_SAVE_ORDER);
			break;
		case POST_UPDATE_ORDER_WHAT:
			sb.append(POST_UPDATE_ORDER);
			break;
		case GET_CANCEL_ORDER_WHAT:
			sb.append(GET_CANCEL_ORDER);
			break;
		case GET_DELETE_ORDER_WHAT:
			sb.append(GET_DELETE_ORDER);
			break;
		case UPDATE_USER_HEADER_ICON_WHAT:
			sb.append(UPDATE_USER_HEADER_ICON);
			break;
		case GET_ZHS_LIST_WHAT:
			sb.append(GET_ZHS_LIST);
			break;
		case GET_ORDER_INFO_WHAT:
			// This template has a single orderSn slot.
			sb.append(GET_ORDER_INFO).append("?orderSn=%s");
			break;
		case GET_HOMETOWN_TASTE_NEWS_WHAT:
			sb.append(GET_HOMETOWN_TASTE_NEWS);
			break;
		case GET_HOMETOWN_TASTE_GOODS_WHAT:
			sb.append(GET_HOMETOWN_TASTE_GOODS);
			break;
		case POST_CONFIRM_RECEIVE_WHAT:
			sb.append(POST_CONFIRM_RECEIVE);
			break;
		case GET_QUERY_HANDPICK_FOOD_WHAT:
			// This template has a single requestType slot, the same key as COMMON_GET_GOODS_WHAT
			// and SELECT_ARTICLE.
			sb.append(GET_QUERY_HANDPICK_FOOD).append("?requestType=%s");
			break;
		case POST_QUERY_LOGISTICS_WHAT:
			sb.append(POST_QUERY_LOGISTICS);
			break;
		case GET_UPDATE_APK_URL_WHAT:
			sb.append(GET_UPDATE_APK_URL);
			break;
		case POST_BOND_THIRD_WHAT:
			sb.append(POST_BOND_THIRD);
			break;
		case POST_COUNTY_CHARACTERISTICS_WHAT:
			sb.append(POST_COUNTY_CHARACTERISTICS);
			break;
		case POST_GO_PAY_WHAT:
			sb.append(POST_GO_PAY);
			break;
		case POST_GET_INVITE_CODE:
			sb.append(GET_INVITE_CODE);
			break;
		case POST_GET_SHARE_RESULT_CODE:
			sb.append(GET_SHARE_RESULT);
			break;
		case GET_MARKET_PRODUCT_LIST_CODE:
			sb.append(MARKET_PRODUCT_LIST);
			break;
		case GET_GROUP_ADDRESS_WHAT:
			sb.append(GET_GROUP_ADDRESS);
			break;
		case POST_ADD_GROUP_WHAT:
			sb.append(POST_ADD_GROUP);
			break;
		case GET_QUERY_GROUP_WHAT:
			sb.append(GET_QUERY_GROUP);
			break;
		case POST_EDIT_GROUP_WHAT:
			sb.append(POST_EDIT_GROUP);
			break;
		case POST_DELETE_GROUP_WHAT:
			sb.append(POST_DELETE_GROUP);
			break;
		case GET_CHARGE_SERIES_WHAT:
			sb.append(GET_CHARGE_SERIES);
			break;
		case POST_BUY_CHARGE_CARD_WHAT:
			sb.append(POST_BUY_CHARGE_CARD);
			break;
		case POST_TO_GIFTS_WHAT:
			sb.append(POST_TO_GIFTS);
			break;
		case POST_MY_WALLET_WHAT:
			sb.append(POST_MY_WALLET);
			break;
		case POST_WALLET_DETAIL_WHAT:
			sb.append(POST_WALLET_DETAIL);
			break;
		case POST_GIFT_CREATE_ORDER_WHAT:
			sb.append(POST_GIFT_CREATE_ORDER);
			break;
		case POST_GIFT_TO_PAY_WHAT:
			sb.append(POST_GIFT_TO_PAY);
			break;
		case POST_CANCEL_GIFT_ORDER_WHAT:
			sb.append(POST_CANCEL_GIFT_ORDER);
			break;
		case POST_GIFT_CONFIRM_RECEIVER_WHAT:
			sb.append(POST_GIFT_CONFIRM_RECEIVER);
			break;
		case POST_GIFT_ORDER_INFO_WHAT:
			sb.append(POST_GIFT_ORDER_INFO);
			break;
		case POST_SET_PAY_PWD_WHAT:
			sb.append(POST_SET_PAY_PWD);
			break;
		case POST_CHECK_PAY_PWD_WHAT:
			sb.append(POST_CHECK_PAY_PWD);
			break;
		case POST_VERIFY_PAY_PWD_WHAT:
			sb.append(POST_VERIFY_PAY_PWD);
			break;
		case POST_UPDATE_PAY_PWD_WHAT:
			sb.append(POST_UPDATE_PAY_PWD);
			break;
		case POST_FIND_PAY_PWD_WHAT:
			sb.append(POST_FIND_PAY_PWD);
			break;
		case POST_BALANCE_PAID_WHAT:
			sb.append(POST_BALANCE_PAID);
			break;
		case POST_UPDATE_ORDER_ADDRESS_WHAT:
			sb.append(POST_UPDATE_ORDER_ADDRESS);
			break;
		case POST_HOME_CIRCLE_INFO_WHAT:
			sb.append(POST_HOME_CIRCLE_INFO);
			break;
		case POST_HOME_CIRCLE_SET_ADDRESS_WHAT:
			sb.append(POST_HOME_CIRCLE_SET_ADDRESS);
			break;
		case POST_CREATE_HOME_CIRCLE_WHAT:
			sb.append(POST_CREATE_HOME_CIRCLE);
			break;
		case POST_JOIN_HOME_CIRCLE_WHAT:
			sb.append(POST_JOIN_HOME_CIRCLE);
			break;
		case POST_TOPIC_PAGE_WHAT:
			sb.append(POST_TOPIC_PAGE);
			break;
		case POST_MEMBER_CIRCLE_LIST_WHAT:
			sb.append(POST_MEMBER_CIRCLE_LIST);
			break;
		case POST_TOPIC_ZAN_WHAT:
			sb.append(POST_TOPIC_ZAN);
			break;
		case POST_HOME_CIRCLE_INDEX_WHAT:
			sb.append(POST_HOME_CIRCLE_INDEX);
			break;
		case POST_CIRCLE_MEMBER_INFO_WHAT:
			sb.append(POST_CIRCLE_MEMBER_INFO);
			break;
		case POST_CONCERN_HOME_CIRCLE_MEMBER_WHAT:
			sb.append(POST_CONCERN_HOME_CIRCLE_MEMBER);
			break;
		case POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER_WHAT:
			sb.append(POST_CANCEL_CONCERN_HOME_CIRCLE_MEMBER);
			break;
		case POST_NEARBY_HOME_CIRCLE_WHAT:
			sb.append(POST_NEARBY_HOME_CIRCLE);
			break;
		case POST_HOME_CIRCLE_EXIT_WHAT:
			sb.append(POST_HOME_CIRCLE_EXIT);
			break;
		case POST_HOME_CIRCLE_TOPIC_RECOMMAND_WHAT:
			sb.append(POST_HOME_CIRCLE_TOPIC_RECOMMAND);
			break;
		case POST_HOME_CIRCLE_TOPIC_DELETE_WHAT:
			sb.append(POST_HOME_CIRCLE_TOPIC_DELETE);
			break;
		case COMMON_UPLOAD_FILE_WHAT:
			// The filled value is substituted as raw text. Formatting with img/a.png ends the
			// address in filePath=img/a.png, with no encoding of its characters.
			sb.append(COMMON_UPLOAD_FILE_URL).append("?filePath=%s");
			break;
		case POST_PAY_PARAMS_WHAT:
			sb.append(POST_PAY_PARAMS);
			break;
		case POST_CHECK_PURCHASER_WHAT:
			sb.append(POST_CHECK_PURCHASER);
			break;
		case POST_GET_PURCHASER_TYPE_WHAT:
			sb.append(POST_GET_PURCHASER_TYPE);
			break;
		case POST_GET_PURCHASER_LIST_WHAT:
			sb.append(POST_GET_PURCHASER_LIST);
			break;
		case POST_PURCHASER_LIST_NUM_CHANGE_WHAT:
			sb.append(POST_PURCHASER_LIST_NUM_CHANGE);
			break;
		case POST_PURCHASER_DELETE_WHAT:
			sb.append(POST_PURCHASER_DELETE);
			break;
		case POST_PURCHASER_GO_PAY_WHAT:
			sb.append(POST_PURCHASER_GO_PAY);
			break;
		case POST_PURCHASER_SAVE_ORDER_WHAT:
			sb.append(POST_PURCHASER_SAVE_ORDER);
			break;
		case POST_REWARD_RANDOM_MONEY_WHAT:
			sb.append(POST_REWARD_RANDOM_MONEY);
			break;
		case POST_REWARD_PAY_DATA_WHAT:
			sb.append(POST_REWARD_PAY_DATA);
			break;
		case POST_REWARD_BALANCE_PAY_WHAT:
			sb.append(POST_REWARD_BALANCE_PAY);
			break;
		case POST_CASH_INIT_WHAT:
			sb.append(POST_CASH_INIT);
			break;
		case POST_ADD_ZFB_ACCOUNT_WHAT:
			sb.append(POST_ADD_ZFB_ACCOUNT);
			break;
		case POST_CASH_OPERATE_WHAT:
			sb.append(POST_CASH_OPERATE);
			break;
		case POST_FLASH_SCREEN_WHAT:
			sb.append(POST_FLASH_SCREEN);
			break;
		case POST_PURCHASER_BALANCE_PAY_WHAT:
			sb.append(POST_PURCHASER_BALANCE_PAY);
			break;
		case POST_ENTER_MY_STORE_WHAT:
			sb.append(POST_ENTER_MY_STORE);
			break;
		case POST_SET_MY_STORE_WHAT:
			sb.append(POST_SET_MY_STORE);
			break;
		case POST_CHECK_RZ_WHAT:
			sb.append(POST_CHECK_RZ);
			break;
		case POST_GET_IM_USER_MESSAGE_WHAT:
			sb.append(POST_GET_IM_USER_MESSAGE);
			break;
		case POST_GET_IM_SERVICE_MESSAGE_WHAT:
			sb.append(POST_GET_IM_SERVICE_MESSAGE);
			break;
		case POST_GET_MY_INVITE_FRIENDS_WHAT:
			sb.append(POST_GET_MY_INVITE_FRIENDS);
			break;
		case POST_QUERY_INVITE_COUNT_WHAT:
			sb.append(POST_QUERY_INVITE_COUNT);
			break;
		case GET_SMSS_CODE_WHAT:
			// The slots are filled in order, phone number first and message type second.
			sb.append(GET_SMSS_CODE_URL).append("?mlPhone=%s&mlMsgType=%s");
			break;
		case GET_CHECK_SMSS_CODE_WHAT:
			// The last slot is %d, so String.format needs an integral argument there, and a String
			// throws IllegalFormatConversionException. Example: the arguments "555", "1234" and 2
			// end the address with tel=555&authCode=1234&type=2.
			sb.append(GET_CHECK_SMSS_CODE).append("?tel=%s&authCode=%s&type=%d");
			break;
		case POST_LI_QUAN_INDEX_WHAT:
			sb.append(POST_LI_QUAN_INDEX);
			break;
		case POST_LIQUAN_DETAIL_WHAT:
			sb.append(POST_LIQUAN_DETAIL);
			break;
		case POST_LI_QUAN_BUY_WHAT:
			sb.append(POST_LI_QUAN_BUY);
			break;
		case POST_LI_QUAN_RECORD_WHAT:
			sb.append(POST_LI_QUAN_RECORD);
			break;
		case POST_LI_QUAN_CONFIRM_WHAT:
			sb.append(POST_LI_QUAN_CONFIRM);
			break;
		case POST_SHARE_WORD_WHAT:
			sb.append(POST_SHARE_WORD);
			break;
		case POST_YUE_PAY_WHAT:
			sb.append(POST_YUE_PAY);
			break;
		case POST_LXB_LIST_WHAT:
			sb.append(POST_LXB_LIST);
			break;
		case POST_KUAI_DI_LIST_WHAT:
			sb.append(POST_KUAI_DI_LIST);
			break;
		case POST_MY_SUPPORT_PROJECT_WHAT:
			sb.append(POST_MY_SUPPORT_PROJECT);
			break;
		case POST_LXB_SUPPORT_RECORD_WHAT:
			sb.append(POST_LXB_SUPPORT_RECORD);
			break;
		case POST_LXB_SUPPORT_DETAIL_WHAT:
			sb.append(POST_LXB_SUPPORT_DETAIL);
			break;
		case POST_LXB_SEND_GOODS_WHAT:
			sb.append(POST_LXB_SEND_GOODS);
			break;
		case POST_CANCEL_LXB_ORDER_WHAT:
			sb.append(POST_CANCEL_LXB_ORDER);
			break;
		case POST_LXB_GO_PAY_WHAT:
			sb.append(POST_LXB_GO_PAY);
			break;
		case POST_LXB_CONFIRM_RECEIVED_WHAT:
			sb.append(POST_LXB_CONFIRM_RECEIVED);
			break;
		case POST_LXB_TYPE_WHAT:
			sb.append(POST_LXB_TYPE);
			break;
		case POST_QUERY_PHONE_REGISTER:
			sb.append(POST_QUERY_PHONE_REGISTER_PATH);
			break;
		case QUERY_TASTE_ACTIVITY_LIST:
			sb.append(QUERY_TASTE_ACTIVITY_LIST_PATH);
			break;
		case QUERY_TASTE_REPORT_LIST:
			sb.append(QUERY_TASTE_REPORT_LIST_PATH);
			break;
		case QUERY_TASTE_REPORT_DETAIL:
			sb.append(QUERY_TASTE_REPORT_DETAIL_PATH);
			break;
		case TASTE_PAY:
			sb.append(TASTE_PAY_PATH);
			break;
		case MY_TASTE_LIST:
			sb.append(MY_TASTE_LIST_PATH);
			break;
		case TASTE_ACTIVITY_DETAIL:
			sb.append(TASTE_ACTIVITY_DETAIL_PATH);
			break;
		case TASTE_REPORT_CHANGE:
			sb.append(TASTE_REPORT_CHANGE_PATH);
			break;
		case TASTE_REPORT_SUBMIT:
			sb.append(TASTE_REPORT_SUBMIT_PATH);
			break;
		case SUBMIT_NEW_PROGRAM_CODE:
			sb.append(SUBMIT_NEW_PROGRAM_PATH);
			break;
		case QUERY_MY_PROGRAM_CODE:
			sb.append(QUERY_MY_PROGRAM_PATH);
			break;
		// The address cases appear here in the order 257, 258, 259, 260, unlike their
		// declarations. Case order inside a switch has no effect on which case runs.
		case POST_ADD_ADDRESS_WHAT:
			sb.append(POST_ADD_ADDRESS_TYPE);
			break;
		case POST_SET_IS_DEFAULT_WHAT:
			sb.append(POST_SET_IS_DEFAULT_TYPE);
			break;
		case POST_EDIT_ADDRESS_WHAT:
			sb.append(POST_EDIT_ADDRESS_TYPE);
			break;
		case POST_DELETE_ADDRESS_WHAT:
			sb.append(POST_DELETE_ADDRESS_TYPE);
			break;
		case POST_CHECK_HISTORY_WHAT:
			sb.append(POST_CHECK_HISTORY_TYPE);
			break;
		case POST_YOUR_COMMENTS_WHAT:
			sb.append(POST_YOUR_COMMENTS_TYPE);
			break;
		case POST_PERSONAL_INFO_WHAT:
			sb.append(POST_PERSONAL_INFO_TYPE);
			break;
		case POST_ALL_ORDER_WHAT:
			sb.append(POST_ALL_ORDER_TYPE);
			break;
		case POST_UPDATE_DATA_WHAT:
			sb.append(POST_UPDATE_DATA_TYPE);
			break;
		case GET_GO_CONCERN_WHAT:
			sb.append(POST_GO_CONCERN_TYPE);
			break;
		case GET_CONCERN_LIST_WHAT:
			sb.append(POST_CONCERN_LIST_TYPE);
			break;
		case GET_DEL_CONCERN_WHAT:
			sb.append(POST_DEL_CONCERN_TYPE);
			break;
		case GET_DEL_STORE_CONCERN_WHAT:
			sb.append(POST_DEL_STORE_CONCERN_TYPE);
			break;
		case GET_STORE_CONCERN_LIST_WHAT:
			sb.append(POST_STORE_CONCERN_LIST_TYPE);
			break;
		case POST_STORE_CENTIFICATION_WHAT:
			sb.append(POST_STORE_CENTIFICATION_TYPE);
			break;
		case POST_APPLY_FOR_WHAT:
			sb.append(POST_APPLY_FOR_TYPE);
			break;
		case POST_FEEDBACK_WHAT:
			sb.append(POST_FEEDBACK_TYPE);
			break;
		case POST_INSERT_EVALUATION_WHAT:
			sb.append(POST_INSERT_EVALUATION_TYPE);
			break;
		case POST_INSERT_STORE_EVA_WHAT:
			sb.append(POST_INSERT_STORE_EVA_TYPE);
			break;
		case POST_WAIT_EVA_GOODS_WHAT:
			sb.append(POST_WAIT_EVA_GOODS_TYPE);
			break;
		case POST_APPLY_FOR_PUR_WHAT:
			sb.append(POST_APPLY_FOR_PUR_TYPE);
			break;
		case POST_UPDATE_PWD_WHAT:
			sb.append(POST_UPDATE_PWD_TYPE);
			break;
		case POST_SELECT_WHOLE_SALE_WHAT:
			sb.append(POST_SELECT_WHOLE_SALE_TYPE);
			break;
		case POST_SELECT_DOCUMENT_WHAT:
			sb.append(POST_SELECT_DOCUMENT_TYPE);
			break;
		case POST_SELECT_SEC_KILL_WHAT:
			sb.append(POST_SELECT_SEC_KILL_TYPE);
			break;
		case POST_INSERT_SEC_KILL_WHAT:
			sb.append(POST_INSERT_SEC_KILL_TYPE);
			break;
		case POST_GO_GOODS_LIST_WHAT:
			sb.append(POST_GO_GOODS_LIST_TYPE);
			break;
		case POST_INSERT_NOTICE_WHAT:
			sb.append(POST_INSERT_NOTICE_TYPE);
			break;
		case POST_GO_EVA_WHAT:
			sb.append(POST_GO_EVA_TYPE);
			break;
		case POST_DELETE_BROWSE_WHAT:
			sb.append(POST_DELETE_BROWSE_TYPE);
			break;
		case POST_INSERT_ZHS_WHAT:
			sb.append(POST_INSERT_ZHS_TYPE);
			break;
		case POST_GO_COUPONS_WHAT:
			sb.append(POST_GO_COUPONS_TYPE);
			break;
		case POST_MY_COUPONS_WHAT:
			sb.append(POST_MY_COUPONS_TYPE);
			break;
		case POST_COUPONS_NUM_WHAT:
			sb.append(POST_COUPONS_NUM_TYPE);
			break;
		case POST_NONG_DOU_WHAT:
			sb.append(POST_NONG_DOU_TYPE);
			break;
		case POST_UPDATE_ORDER_PRICE_WHAT:
			sb.append(POST_UPDATE_ORDER_PRICE_TYPE);
			break;
		case POST_SELECT_MESSAGE_WHAT:
			sb.append(POST_SELECT_MESSAGE_TYPE);
			break;
		case POST_SELECT_ALL_SYSMSG_WHAT:
			sb.append(POST_SELECT_ALL_SYSMSG_TYPE);
			break;
		case POST_SELECT_MY_COUPONS_WHAT:
			sb.append(POST_SELECT_MY_COUPONS_TYPE);
			break;
		case POST_DELETE_MSG_WHAT:
			sb.append(POST_DELETE_MSG_TYPE);
			break;
		case POST_SELECT_NEW_MSG_WHAT:
			sb.append(POST_SELECT_NEW_MSG_TYPE);
			break;
		case POST_SELECT_ALL_ORDER_STATE_WHAT:
			sb.append(POST_SELECT_ALL_ORDER_STATE_TYPE);
			break;
		case POST_SYBZ_WHAT:
			sb.append(POST_SYBZ_TYPE);
			break;
		case POST_SELECT_INVITE_WHAT:
			sb.append(POST_SELECT_INVITE_TYPE);
			break;
		case POST_GO_ZND_WHAT:
			sb.append(POST_GO_ZND_TYPE);
			break;
		case POST_GO_SIGN_WHAT:
			sb.append(POST_GO_SIGN_TYPE);
			break;
		case POST_GO_POINTS_GOODS_DET_WHAT:
			sb.append(POST_GO_POINTS_GOODS_DET_TYPE);
			break;
		case POST_GO_EXCHANGE_WHAT:
			sb.append(POST_GO_EXCHANGE_TYPE);
			break;
		case POST_QRDH_WHAT:
			sb.append(POST_QRDH_TYPE);
			break;
		case POST_GET_RECORD_WHAT:
			sb.append(POST_GET_RECORD_TYPE);
			break;
		case POST_GO_DETAILS_WHAT:
			sb.append(POST_GO_DETAILS_TYPE);
			break;
		case POST_FAST_LOGIN_WHAT:
			sb.append(POST_FAST_LOGIN_TYPE);
			break;
		case POST_GET_GROWTH_WHAT:
			sb.append(POST_GET_GROWTH_TYPE);
			break;
		case POST_LEVEL_DETAILS_WHAT:
			sb.append(POST_LEVEL_DETAILS_TYPE);
			break;
		case POST_TO_RETGOODS_WHAT:
			sb.append(POST_TO_RETGOODS_TYPE);
			break;
		case POST_RETGOODS_WHAT:
			sb.append(POST_RETGOODS_TYPE);
			break;
		case POST_EXPRESS_LIST_WHAT:
			sb.append(POST_EXPRESS_LIST_TYPE);
			break;
		case POST_REFUND_INFO_WHAT:
			sb.append(POST_REFUND_INFO_TYPE);
			break;
		case POST_CONFIRM_SEND_WHAT:
			sb.append(POST_CONFIRM_SEND_TYPE);
			break;
		case POST_UPLOAD_BYTE_ARR_FILE_WHAT:
			sb.append(POST_UPLOAD_BYTE_ARR_FILE_TYPE);
			break;
		case POST_GET_TOPIC_COMMENT_WHAT:
			sb.append(POST_GET_TOPIC_COMMENT_TYPE);
			break;
		case POST_READ_TOPIC_WHAT:
			sb.append(POST_READ_TOPIC_TYPE);
			break;
		case POST_TOPIC_COMMENT_WHAT:
			sb.append(POST_TOPIC_COMMENT_TYPE);
			break;
		case POST_EXAMINE_TOPIC_WHAT:
			sb.append(POST_EXAMINE_TOPIC_TYPE);
			break;
		case POST_GET_HOME_GOODS_WHAT:
			sb.append(POST_GET_HOME_GOODS_TYPE);
			break;
		case POST_DELETE_TOPIC_COMMENT_WHAT:
			sb.append(POST_DELETE_TOPIC_COMMENT_TYPE);
			break;
		case POST_SAY_SOMETHING_WHAT:
			sb.append(POST_SAY_SOMETHING_TYPE);
			break;
		case POST_TO_HOME_INDEX_WHAT:
			sb.append(POST_TO_HOME_INDEX_TYPE);
			break;
		case POST_HOME_MEMBER_LIST_WHAT:
			sb.append(POST_HOME_MEMBER_LIST_TYPE);
			break;
		case POST_HOME_EDITOR_WHAT:
			sb.append(POST_HOME_EDITOR_TYPE);
			break;
		case POST_GIVE_HOME_TO_OTHER_WHAT:
			sb.append(POST_GIVE_HOME_TO_OTHER_TYPE);
			break;
		case POST_EDIT_SIGN_WHAT:
			sb.append(POST_EDIT_SIGN_TYPE);
			break;
		case POST_REPORT_TYPE_WHAT:
			sb.append(POST_REPORT_TYPE_TYPE);
			break;
		case POST_HOME_REPORT_WHAT:
			sb.append(POST_HOME_REPORT_TYPE);
			break;
		case POST_AUTHENTICATION_WHAT:
			sb.append(POST_AUTHENTICATION_TYPE);
			break;
		case POST_TO_AUTHENTICATION_WHAT:
			sb.append(POST_TO_AUTHENTICATION_TYPE);
			break;
		case POST_HOME_MY_FOCUS_WHAT:
			sb.append(POST_HOME_MY_FOCUS_TYPE);
			break;
		case POST_HOME_MY_FOLLOWER_WHAT:
			sb.append(POST_HOME_MY_FOLLOWER_TYPE);
			break;
		case POST_HOME_SHARE_WHAT:
			sb.append(POST_HOME_SHARE_TYPE);
			break;
		case POST_ANSWER_COMMENT_WHAT:
			sb.append(POST_ANSWER_COMMENT_TYPE);
			break;
		case POST_WHOLE_SALE_ADD_WHAT:
			sb.append(POST_WHOLE_SALE_ADD_TYPE);
			break;
		case POST_DELETE_REPLY_WHAT:
			sb.append(POST_DELETE_REPLY_TYPE);
			break;
		case POST_GET_REWARD_LIST_WHAT:
			sb.append(POST_GET_REWARD_LIST_TYPE);
			break;
		case POST_MY_STORE_DISTRIBUTE_GOODS_WHAT:
			sb.append(POST_MY_STORE_DISTRIBUTE_GOODS_TYPE);
			break;
		case POST_MY_STORE_DISTRIBUTE_GOODS_GET_WHAT:
			sb.append(POST_MY_STORE_DISTRIBUTE_GOODS_GET_TYPE);
			break;
		case POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_WHAT:
			sb.append(POST_MY_STORE_DISTRIBUTE_GOODS_ADD_GOODS_TYPE);
			break;
		case POST_MY_CUSTOMER_WHAT:
			sb.append(POST_MY_CUSTOMER_TYPE);
			break;
		case POST_TR_FLOW_WHAT:
			sb.append(POST_TR_FLOW_TYPE);
			break;
		case POST_MY_INCOME_WHAT:
			sb.append(POST_MY_INCOME_TYPE);
			break;
		case POST_MY_POPULARIZE_WHAT:
			sb.append(POST_MY_POPULARIZE_TYPE);
			break;
		case POST_CUSTOMER_INDEX_WHAT:
			sb.append(POST_CUSTOMER_INDEX_TYPE);
			break;
		case POST_UPDATE_GOODS_WHAT:
			sb.append(POST_UPDATE_GOODS_TYPE);
			break;
		case POST_STORE_DET_GET_WHAT:
			sb.append(POST_STORE_DET_GET_TYPE);
			break;
		case POST_LOG_OUT_WHAT:
			sb.append(POST_LOG_OUT_TYPE);
			break;
		case POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_WHAT:
			sb.append(POST_MY_STORE_DISTRIBUTE_GOODS_QTJX_TYPE);
			break;
		case POST_DISTRIBUTION_INFO_WHAT:
			sb.append(POST_DISTRIBUTION_INFO_TYPE);
			break;
		case POST_BLACK_CARD_BUND_WHAT:
			sb.append(POST_BLACK_CARD_BUND_TYPE);
			break;
		case POST_BLACK_CARD_RECHARGE_WHAT:
			sb.append(POST_BLACK_CARD_RECHARGE_TYPE);
			break;
		case POST_BLACK_CARD_BCINFO_WHAT:
			sb.append(POST_BLACK_CARD_BCINFO_TYPE);
			break;
		case POST_EGIF_GET_WHAT:
			sb.append(POST_EGIF_GET_TYPE);
			break;
		case POST_EGIF_MY_DETAIL_WHAT:
			sb.append(POST_EGIF_MY_DETAIL_TYPE);
			break;
		case POST_EGIF_DUIHUAN_WHAT:
			sb.append(POST_EGIF_DUIHUAN_TYPE);
			break;
		case POST_APPLY_B_CARD_WHAT:
			sb.append(POST_APPLY_B_CARD_TYPE);
			break;
		case POST_BLACK_CARD_DESC_WHAT:
			sb.append(POST_BLACK_CARD_DESC_TYPE);
			break;
		case POST_EGIF_GIVING_WHAT:
			sb.append(POST_EGIF_GIVING_TYPE);
			break;
		case POST_VILLAGE_CREATE_HELP_WHAT:
			sb.append(POST_VILLAGE_CREATE_HELP_TYPE);
			break;
		case POST_VILLAGE_JOIN_LIST_WHAT:
			sb.append(POST_VILLAGE_JOIN_LIST_TYPE);
			break;
		case POST_VILLAGE_HELP_INDEX_WHAT:
			sb.append(POST_VILLAGE_HELP_INDEX_TYPE);
			break;
		case POST_VILLAGE_RETURN_LIST_WHAT:
			sb.append(POST_VILLAGE_RETURN_LIST_TYPE);
			break;
		case POST_VILLAGE_CREATE_ORDER_WHAT:
			sb.append(POST_VILLAGE_CREATE_ORDER_TYPE);
			break;
		case POST_VILLAGE_FINISH_WHAT:
			sb.append(POST_VILLAGE_FINISH_TYPE);
			break;
		case POST_VILLAGE_DELETE_WHAT:
			sb.append(POST_VILLAGE_DELETE_TYPE);
			break;
		case POST_VILLAGE_ENCASHMENT_WHAT:
			sb.append(POST_VILLAGE_ENCASHMENT_TYPE);
			break;
		case POST_ORDER_INDEX_PRESELL_WHAT:
			sb.append(POST_ORDER_INDEX_PRESELL_TYPE);
			break;
		case POST_EGIF_USE_WHAT:
			sb.append(POST_EGIF_USE_TYPE);
			break;
		case POST_ZND_GET_NUM_WHAT:
			sb.append(POST_ZND_GET_NUM_TYPE);
			break;
		case POST_VILLAGE_SEND_TIME_DESC_LIST_WHAT:
			sb.append(POST_VILLAGE_SEND_TIME_DESC_LIST_TYPE);
			break;
		case POST_PURCHASER_GET_DETAIL_WHAT:
			sb.append(POST_PURCHASER_GET_DETAIL_TYPE);
			break;
		case POST_COMMON_GET_CODE_WHAT:
			sb.append(POST_COMMON_GET_CODE_TYPE);
			break;
		case TASTE_JOIN:
			sb.append(TASTE_JOIN_PATH);
			break;
		case TASTE_BANNER:
			sb.append(TASTE_BANNER_PATH);
			break;
		case REAL_CARD_CHARGE:
			sb.append(REAL_CARD_CHARGE_PATH);
			break;
		case Get_Anchor_Lives_And_Videos:
			sb.append(Get_Anchor_Lives_And_Videos_PATH);
			break;
		case PAPER_GIFT_CONFIRM_BUY:
			sb.append(PAPER_GIFT_CONFIRM_BUY_PATH);
			break;
		case PAPER_GIFT_ORDER:
			sb.append(PAPER_GIFT_ORDER_PATH);
			break;
		case GET_ZCARD_ORDER:
			sb.append(GET_ZCARD_ORDER_PATH);
			break;
		case GET_ZCARD_ORDER_NUM:
			sb.append(GET_ZCARD_ORDER_NUM_PATH);
			break;
		case GET_ZCARD_ORDER_DETAIL:
			sb.append(GET_ZCARD_ORDER_DETAIL_PATH);
			break;
		case DELETE_ORDER:
			sb.append(DELETE_ORDER_PATH);
			break;
		case CONFIRM_PAPER_ORDER:
			sb.append(CONFIRM_PAPER_ORDER_PATH);
			break;
		case PAPER_ORDER_PAY:
			sb.append(PAPER_ORDER_PAY_PATH);
			break;
		case TASTE_SUCCESS_LIST:
			sb.append(TASTE_SUCCESS_LIST_PATH);
			break;
		case LOGIN_VALIDATA_IMG:
			sb.append(LOGIN_VALIDATA_IMG_PATH);
			break;
		case WXGIFTS_BEFORE_ORDER:
			sb.append(WXGIFTS_BEFORE_ORDER_PATH);
			break;
		case WXGIFTS_ORDER:
			sb.append(WXGIFTS_ORDER_PATH);
			break;
		case TRAVEL_GET_ALL_LIST:
			sb.append(TRAVEL_GET_ALL_LIST_PATH);
			break;
		case TRAVEL_GET_TOURISM_COMMENTS:
			sb.append(TRAVEL_GET_TOURISM_COMMENTS_PATH);
			break;
		case TRAVEL_GET_TOURISM_DETAIL:
			sb.append(TRAVEL_GET_TOURISM_DETAIL_PATH);
			break;
		case TRAVEL_GET_TOURISM_REPORT_LIST:
			sb.append(TRAVEL_GET_TOURISM_REPORT_LIST_PATH);
			break;
		case TRAVEL_GET_MYTRAVEL_BILL:
			sb.append(TRAVEL_GET_MYTRAVEL_BILL_PATH);
			break;
		case TRAVEL_GET_MYTRAVEL_BILL_DETAIL:
			sb.append(TRAVEL_GET_MYTRAVEL_BILL_DETAIL_PATH);
			break;
		case TRAVEL_GET_APPLY_FOR_REFUND:
			sb.append(TRAVEL_GET_APPLY_FOR_REFUND_PATH);
			break;
		case TRAVEL_GET_TOURISM_SHARE:
			sb.append(TRAVEL_GET_TOURISM_SHARE_PATH);
			break;
		case TRAVEL_GET_JOIN_TOURISM:
			sb.append(TRAVEL_GET_JOIN_TOURISM_PATH);
			break;
		case TRAVEL_GET_COMMENT_TOURISM:
			sb.append(TRAVEL_GET_COMMENT_TOURISM_PATH);
			break;
		case MYSTORE_GET_COMMENT_FOLLOW:
			sb.append(MYSTORE_GET_COMMENT_FOLLOW_PATH);
			break;
		case LOVE_HOME_TOPIC_NUM_QUERY:
			sb.append(LOVE_HOME_TOPIC_NUM_QUERY_PATH);
			break;
		case MY_STORE_DAYS_ORDER:
			sb.append(MY_STORE_DAYS_ORDER_PATH);
			break;
		case MY_STORE_DAYS_ACCOUNT:
			sb.append(MY_STORE_DAYS_ACCOUNT_PATH);
			break;
		case MY_STORE_COMMAND:
			sb.append(MY_STORE_COMMAND_PATH);
			break;
		case MY_STORE_COMMAND_COMMENT:
			sb.append(MY_STORE_COMMAND_COMMENT_PATH);
			break;
		case MY_STORE_COMMAND_MSG:
			sb.append(MY_STORE_COMMAND_MSG_PATH);
			break;
		case MY_STORE_COMMAND_MSG_LIST:
			sb.append(MY_STORE_COMMAND_MSG_LIST_PATH);
			break;
		case MY_STORE_COMMAND_MSG_DELETE:
			sb.append(MY_STORE_COMMAND_MSG_DELETE_PATH);
			break;
		case MY_STORE_COMMAND_MSG_AGREE:
			sb.append(MY_STORE_COMMAND_MSG_AGREE_PATH);
			break;
		case PAUSE_LIVE:
			sb.append(PAUSE_LIVE_PATH);
			break;
		case GET_LOGISTICS_LIST_INFO:
			sb.append(GET_LOGISTICS_LIST_INFO_PATH);
			break;
		case QUERY_MY_PROGRAM_LIST_CODE:
			sb.append(QUERY_MY_PROGRAM_LIST_PATH);
			break;
		case DELETE_PROGRAM_CODE:
			sb.append(DELETE_PROGRAM_PATH);
			break;
		case START_STOP_PROGRAM_CODE:
			sb.append(START_STOP_PROGRAM_PATH);
			break;
		case QUERY_PROGRAM_DETAIL_CODE:
			sb.append(QUERY_PROGRAM_DETAIL_PATH);
			break;
		case UPDATE_PROGRAM_DETAIL_CODE:
			sb.append(UPDATE_PROGRAM_DETAIL_PATH);
			break;
		case QUERY_USER_PROGRAM_AUTH_CODE:
			sb.append(QUERY_USER_PROGRAM_AUTH_PATH);
			break;
		case PROGRAM_MESSAGE_CODE:
			sb.append(PROGRAM_MESSAGE_PATH);
			break;
		case PROGRAM_INDEX_CODE:
			sb.append(PROGRAM_INDEX_PATH);
			break;
		case PROGRAM_REMIND_ME_CODE:
			sb.append(PROGRAM_REMIND_ME_PATH);
			break;
		case PROGRAM_BUY_CODE:
			sb.append(PROGRAM_BUY_PATH);
			break;
		case PROGRAM_WATCH_INFO_CODE:
			sb.append(PROGRAM_WATCH_INFO_PATH);
			break;
		case PROGRAM_AGREES_COMMENTS_CODE:
			sb.append(PROGRAM_AGREES_COMMENTS_PATH);
			break;
		case PROGRAM_AGREES_CODE:
			sb.append(PROGRAM_AGREES_PATH);
			break;
		case PROGRAM_LEAVE_CODE:
			sb.append(PROGRAM_LEAVE_PATH);
			break;
		case PROGRAM_ADD_CART_CODE:
			sb.append(PROGRAM_ADD_CART_PATH);
			break;
		case PROGRAM_STATUS_CODE:
			sb.append(PROGRAM_STATUS_PATH);
			break;
		case BEST_FOOD_INFO_CODE:
			// Example: String.format(getUrl(1296), "9") ends in
			// getGoodsVideoDetail.action?evg_id=9.
			sb.append(BEST_FOOD_INFO_PATH).append("?evg_id=%s");
			break;
		case BEST_FOOD_COMMENTS_CODE:
			sb.append(BEST_FOOD_COMMENTS_PATH);
			break;
		case BEST_FOOD_TO_COMMENTS_CODE:
			sb.append(BEST_FOOD_TO_COMMENTS_PATH);
			break;
		case COMMON_GET_ADV_WHAT:
			// A template with one slot for the full apGradeno value. Nothing is prefixed, unlike
			// GET_GOODS_SINGLE_TYPE_ADV_WHAT, which prefixes "category".
			sb.append(COMMON_GET_ADV).append("?apGradeno=%s");
			break;
		case COMMON_GET_GOODS_WHAT:
			// This template has a single requestType slot.
			sb.append(COMMON_GET_GOODS).append("?requestType=%s");
			break;
		case POST_APPLY_HOMETOWN_SUBMIT:
			sb.append(APPLY_HOMETOWN_SUBMIT_PATH);
			break;
		case POST_HOMETOWN_TASTE_COMMEND_JSON:
			sb.append(HOMETOWN_TASTE_COMMEND_JSON_PATH);
			break;
		case POST_PRODUCT_PAY_NOW_SUBMIT:
			sb.append(PATH_PRODUCT_PAY_NOW_SUBMIT);
			break;
		case WX_GIFTS_EVALUATE:
			sb.append(WX_GIFTS_EVALUATE_PATH);
			break;
		case WX_GIFTS_REFUNDM:
			sb.append(WX_GIFTS_REFUNDM_PATH);
			break;
		case NEW_UPDATE_CART:
			sb.append(NEW_UPDATE_CART_PATH);
			break;
		case SECOND_KILL_INSERT_SECOND_KILL_NEW:
			sb.append(SECOND_KILL_INSERT_SECOND_KILL_NEW_PATH);
			break;
		case SECOND_KILL_SAVE_ORDER:
			sb.append(SECOND_KILL_SAVE_ORDER_PATH);
			break;
		case SECOND_KILL_UPDATE_ORDER_INFO:
			sb.append(SECOND_KILL_UPDATE_ORDER_INFO_PATH);
			break;
		case CART_DELETE_CART:
			sb.append(CART_DELETE_CART_PATH);
			break;
		case CART_CREATE_CART_ORDER:
			sb.append(CART_CREATE_CART_ORDER_PATH);
			break;
		case GOODS_GET_GOODS_DETAIL:
			sb.append(GOODS_GET_GOODS_DETAIL_PATH);
			break;
		case GOODS_GET_COUPONS_LIST:
			sb.append(GOODS_GET_COUPONS_LIST_PATH);
			break;
		case GOODS_GET_NORMAL_PAY:
			sb.append(GOODS_GET_NORMAL_PAY_PATH);
			break;
		case GOODS_GET_NORMAL_ORDER:
			sb.append(GOODS_GET_NORMAL_ORDER_PATH);
			break;
		case GOODS_GET_YUSHOU_PAY:
			sb.append(GOODS_GET_YUSHOU_PAY_PATH);
			break;
		case GOODS_GET_YUSHOU_ORDER:
			sb.append(GOODS_GET_YUSHOU_ORDER_PATH);
			break;
		case GOODS_GET_BARGAIN_ORDER:
			sb.append(GOODS_GET_BARGAIN_ORDER_PATH);
			break;
		case GOODS_GET_WHOLESALE_ORDER:
			sb.append(GOODS_GET_WHOLESALE_ORDER_PATH);
			break;
		case GOODS_GET_BARGAIN_SAVE_ORDER:
			sb.append(GOODS_GET_BARGAIN_SAVE_ORDER_PATH);
			break;
		case GOODS_GET_WHOLESALE_CONFIRM_ORDER:
			sb.append(GOODS_GET_WHOLESALE_CONFIRM_ORDER_PATH);
			break;
		case GOODS_GET_WHOLESALE_SAVE_ORDER:
			sb.append(GOODS_GET_WHOLESALE_SAVE_ORDER_PATH);
			break;
		case WX_GIFT_REFUND_INFO:
			sb.append(WX_GIFT_REFUND_INFO_PATH);
			break;
		case GET_LXB_TRANSPORT_MESSAGE:
			sb.append(GET_LXB_TRANSPORT_MESSAGE_PATH);
			break;
		case GET_AR_LIST_MESSAGE:
			sb.append(GET_AR_LIST_MESSAGE_PATH);
			break;
		case GET_AR_AGREE_MESSAGE:
			sb.append(GET_AR_AGREE_MESSAGE_PATH);
			break;
		case GET_AR_DETAIL_MESSAGE:
			sb.append(GET_AR_DETAIL_MESSAGE_PATH);
			break;
		case GET_AR_SHARE_MESSAGE:
			sb.append(GET_AR_SHARE_MESSAGE_PATH);
			break;
		case GET_PUBLIC_SHARE:
			sb.append(GET_PUBLIC_SHARE_PATH);
			break;
		case ECOFARM_GET_PROJECTLIST:
			sb.append(ECOFARM_GET_PROJECTLIST_PATH);
			break;
		case ECOFARM_GET_PROJECT_DETAIL:
			sb.append(ECOFARM_GET_PROJECT_DETAIL_PATH);
			break;
		case ECOFARM_GET_PROJECT_CUSTOM_LIST:
			sb.append(ECOFARM_GET_PROJECT_CUSTOM_LIST_PATH);
			break;
		case ECOFARM_GET_PROJECT_COMMENT_LIST:
			sb.append(ECOFARM_GET_PROJECT_COMMENT_LIST_PATH);
			break;
		case ECOFARM_GET_PROJECT_COMMENT_SEND:
			sb.append(ECOFARM_GET_PROJECT_COMMENT_SEND_PATH);
			break;
		case POST_APPLY_B_CARD_NEW_WHAT:
			sb.append(POST_APPLY_B_CARD_NEW_TYPE);
			break;
		case POST_BLACK_CARD_DESC_NEW_WHAT:
			sb.append(POST_BLACK_CARD_DESC_NEW_TYPE);
			break;
		case POST_BLACK_CARD_MYBC_APPLY_NEW_WHAT:
			sb.append(POST_BLACK_CARD_MYBC_APPLY_TYPE);
			break;
		case POST_BLACK_CARD_ACTIVE_WHAT:
			sb.append(POST_BLACK_CARD_ACTIVE_TYPE);
			break;
		case POST_BLACK_CARD_SWITCH_WHAT:
			sb.append(POST_BLACK_CARD_SWITCH_TYPE);
			break;
		case POST_BLACK_CARD_ECHARGE_WHAT:
			sb.append(POST_BLACK_CARD_ECHARGE_TYPE);
			break;
		case BLACK_CARD_RECHARGE:
			sb.append(BLACK_CARD_RECHARGE_PATH);
			break;
		case ECOFARM_CONFIRM_ORDER:
			sb.append(ECOFARM_CONFIRM_ORDER_PATH);
			break;
		case ECOFARM_GET_PROJECT_CUSTOM_DETAIL:
			sb.append(ECOFARM_GET_PROJECT_CUSTOM_DETAIL_PATH);
			break;
		case POST_MAIN_PAGE_MARKLIST_WHAT:
			sb.append(POST_MAIN_PAGE_MARKLIST_TYPE);
			break;
		case POST_MAIN_PAGE_MARKGOODS_LIST_WHAT:
			sb.append(POST_MAIN_PAGE_MARKGOODS_LIST_TYPE);
			break;
		case ECOFARM_SAVE_ORDER:
			sb.append(ECOFARM_SAVE_ORDER_PATH);
			break;
		case BLACK_CARD_GOODS_LIST:
			sb.append(BLACK_CARD_GOODS_LIST_PATH);
			break;
		case BLACK_CARD_GET_BLACK_CARD_INFO:
			sb.append(BLACK_CARD_GET_BLACK_CARD_INFO_PATH);
			break;
		case ECOFARM_MY_ORDER:
			sb.append(ECOFARM_MY_ORDER_PATH);
			break;
		case BLACK_CARD_GOODS_DET:
			sb.append(BLACK_CARD_GOODS_DET_PATH);
			break;
		case BLACK_CARD_ADV_LIST:
			sb.append(BLACK_CARD_ADV_LIST_PATH);
			break;
		case BLACK_CARD_RECOMMEND_LIST:
			sb.append(BLACK_CARD_RECOMMEND_LIST_PATH);
			break;
		case ECOFARM_CONFIRM_GOODS:
			sb.append(ECOFARM_CONFIRM_GOODS_PATH);
			break;
		case ECOFARM_GET_ECOFARM_LOGISTICS_INFO:
			sb.append(ECOFARM_GET_ECOFARM_LOGISTICS_INFO_PATH);
			break;
		case ECOFARM_CANCEL_ORDER:
			sb.append(ECOFARM_CANCEL_ORDER_PATH);
			break;
		case ECOFARM_GO_PAY:
			sb.append(ECOFARM_GO_PAY_PATH);
			break;
		case BLACK_CARD_ADVANCE_RECHARGE:
			sb.append(BLACK_CARD_ADVANCE_RECHARGE_PATH);
			break;
		case BLACK_CARD_CONFIRM_ORDER:
			sb.append(BLACK_CARD_CONFIRM_ORDER_PATH);
			break;
		case BLACK_CARD_SAVE_ORDER:
			sb.append(BLACK_CARD_SAVE_ORDER_PATH);
			break;
		case E_GIFT_LIST:
			sb.append(E_GIFT_LIST_PATH);
			break;
		case E_GIFT_APPLY:
			sb.append(E_GIFT_APPLY_PATH);
			break;
		case GET_MY_PROXY_ORDERS:
			sb.append(GET_MY_PROXY_ORDERS_PATH);
			break;
		case GET_MY_PROXY_ORDER_DETAIL:
			sb.append(GET_MY_PROXY_ORDER_DETAIL_PATH);
			break;
		case AGENT_INFO:
			sb.append(AGENT_INFO_PATH);
			break;
		case AGENT_TO_BUY:
			sb.append(AGENT_TO_BUY_PATH);
			break;
		case AGENT_CREATE_ORDER:
			sb.append(AGENT_CREATE_ORDER_PATH);
			break;
		case MYSTORE_ORDER_INFO:
			sb.append(MYSTORE_ORDER_INFO_PATH);
			break;
		case MYSTORE_TOP_INFO:
			sb.append(MYSTORE_TOP_INFO_PATH);
			break;
		case POST_MY_NEW_WALLET_WHAT:
			sb.append(POST_MY_NEW_WALLETT_PATH);
			break;
		case POST_ADDR_GROUPSHARE_WHAT:
			sb.append(POST_ADDR_GROUPSHARE_WHAT_PATH);
			break;
		case POST_ADDR_GROUPLIST_WHAT:
			sb.append(POST_ADDR_GROUPLIST_WHAT_PATH);
			break;
		case POST_IMPORT_ADDR_GROUP_WHAT:
			sb.append(POST_IMPORT_ADDR_GROUP_WHAT_PATH);
			break;
		case EGIT_CHECK_ADDRESS_WHAT:
			sb.append(EGIT_CHECK_ADDRESS_PATH);
			break;
		case RCG_RETMONEY_PATH_WHAT:
			sb.append(RCG_RETMONEY_PATH);
			break;
		case POPULARIZE_WHAT:
			sb.append(POPULARIZE_PATH);
			break;
		case CONSUMER_TOTAL_WHAT:
			sb.append(CONSUMER_TOTAL_PATH);
			break;
		case FANS_LIST_WHAT:
			sb.append(FANS_LIST_PATH);
			break;
		case FASSION_FANS_LIST_WHAT:
			sb.append(FASSION_FANS_LIST_PATH);
			break;
		case MIX_PAY_INFO_WHAT:
			sb.append(MIX_PAY_INFO_PATH);
			break;
		case RED_POCKETS_INFO_WHAT:
			sb.append(RED_POCKETS_INFO_PATH);
			break;
		case RED_POCKETS_LIST_INFO_WHAT:
			sb.append(RED_POCKETS_LIST_INFO_PATH);
			break;
		case NEW_PERSON_GIFT_GOODS:
			sb.append(NEW_PERSON_GIFT_GOODS_PATH);
			break;
		case NEW_PERSON_GIFT:
			sb.append(NEW_PERSON_GIFT_PATH);
			break;
		case IM_CHAT_RECORDS:
			// chat requests go to the IM server instead of the interface root
			sb.delete(0, sb.length());
			sb.append(ImRootUrl);
			sb.append(NIM_CHAT_RECORDS_PATH);
			break;
		case LOGIN_NOTIFY:
			sb.delete(0, sb.length());
			sb.append(Web_Root);
			sb.append(LOGIN_NOTIFY_PATH);
			break;
		case IM_CHAT_LIST_WHAT:
			sb.delete(0, sb.length());
			sb.append(ImRootUrl);
			sb.append(IM_CHAT_LIST_PATH);
			break;
		case NEW_PERSON_COUPON_WHAT:
			sb.append(NEW_PERSON_GIFT_COUPON_PATH);
			break;
		case GET_ORDER_TYPE_WHAT:
			sb.append(GET_ORDER_TYPE_PATH);
			break;
		case ALL_ORDER_SEARCH_WHAT:
			sb.append(SEARCH_ORDER_PATH);
			break;
		case POST_REFUND_APPLY_WHAT:
			sb.append(REFUND_APPLY_PATH);
			break;
		case POST_REFUND_RECORD_WHAT:
			sb.append(REFUND_RECORD_PATH);
			break;
		// The two private red-packet paths are read in these two cases, the only places in the
		// class that use them.
		case RED_PACKETS_IMAGE_LIST_WHAT:
			sb.append(RED_PACKETS_IMAGE_LIST_PATH);
			break;
		case RED_PACKETS_DETAIL_WHAT:
			sb.append(RED_PACKETS_DETAIL_PATH);
			break;
		case POST_SEC_KILL_WHAT:
			sb.append(POST_SEC_KILL_TYPE);
			break;
		case POST_SEC_KILL_REMINDME_WHAT:
			sb.append(POST_SEC_KILL_REMINDME);
			break;
		case GET_AGAIN_ORDER_WHAT:
			sb.append(GET_AGAIN_ORDER);
			break;
		case GET_REMOVE_ORDER_WHAT:
			sb.append(GET_REMOVE_ORDER);
			break;
		case GOODS_EXPRESS_CODE_WHAT:
			sb.append(GOODS_EXPRESS_CODE);
			break;
		case GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION_WHAT:
			sb.append(GET_DISTRIBUTE_GOODS_DETAIL_EXTENSION);
			break;
		case GET_MY_DISTRIBUTTON_BY_MEMBERID_WHAT:
			sb.append(GET_MY_DISTRIBUTTON_BY_MEMBERID);
			break;
		case REMOVE_MY_DISTRIBUTTON_WHAT:
			sb.append(REMOVE_MY_DISTRIBUTTON);
			break;
		case UPLOAD_DESC_AND_PIC_WHAT:
			sb.append(UPLOAD_DESC_AND_PIC);
			break;
		case GET_DISTRIBUTION_MATERIAL_WHAT:
			sb.append(GET_DISTRIBUTION_MAT);
			break;
		case GROUPBUY_PICKUP_GOODSDET_WHAT:
			sb.append(GROUPBUY_PICKUP_GOODSDET);
			break;
		case ADD_SHARE_TIMES_WHAT:
			sb.append(ADD_SHARE_TIMES_URL);
			break;
		case ECOFARM_TRACE_INFO_WHAT:
			sb.append(ECOFARM_TRACE_INFO_URL);
			break;
		case GOT_GOODS_EGIFCARD_WHAT:
			sb.append(GOT_GOODS_EGIFCARD_URL);
			break;
		case CANCEL_EGIFCARD_ORDER_WHAT:
			sb.append(CANCEL_EGIFCARD_ORDER_URL);
			break;
		// Each 1-suffixed case matches its large code exactly. The order of these cases relative
		// to the unsuffixed cart cases does not matter.
		case NEW_UPDATE_CART1:
			sb.append(NEW_UPDATE_CART_PATH1);
			break;
		case BEFORE_CART_ORDER1:
			sb.append(BEFORE_CART_ORDER_PATH1);
			break;
		case CART_DELETE_CART1:
			sb.append(CART_DELETE_CART_PATH1);
			break;
		case CART_CREATE_CART_ORDER1:
			sb.append(CART_CREATE_CART_ORDER_PATH1);
			break;
		// UPLOAD_SMP_PICTURE_WHAT, QUERY_LOGISTICS_WHAT and undeclared values such as 62, 127 or
		// 4104 all end here, with the builder still holding only UrlRoot.
		default:
			break;
		}
		// The builder is local to the call, so concurrent calls share nothing except the static
		// fields they read, and each call returns a new String.
		return sb.toString();
	}
}
