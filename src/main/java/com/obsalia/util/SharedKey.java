/*
 * Gathers string constants used as key names; code that writes an entry and code that reads it
 * must use the same constant. The chat nickname, avatar and isv keys are patterns with a %s
 * placeholder that must be filled before use, for example String.format(IM_NICK, "42") gives
 * "42_nick"; the others are used as written. Values are case-sensitive and follow no single naming
 * style, so a key must be taken from here rather than typed again.
 */
package com.obsalia.util;

public class SharedKey {

    /**
     * 聊天用户的昵称
     */
    public static final String IM_NICK = "%s_nick";
    /**
     * 聊天用户的头像
     */
    public static final String IM_AVATAR = "%s_avatar";
    /**
     * 聊天用户的isv
     */
    public static final String IM_ISV = "%s_isv";
    /**
     * 个人中心个人资料
     */
    public static final String NMR_MEMBER = "NMR_MEMBER";
    public static final String TOKEN = "token";
    public static final String LOCATION_POINT = "locationPoint";
    public static final String LOCATION_LIST = "locationList";
    public static final String AUTO_SET_FLAG = "auto_set_flag";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USERID = "userId";
    public static final String FIRST_LOGIN = "first_login";
    public static final String REGISTRATION_ID = "registration_id";
    public static final String J_PUSH_SWITCH_STATUS = "j_push_switch_status";
    public static final String IMESSAGE_PUSH_SWITCH_STATUS = "imessage_push_switch_status";
    public static final String PROGRAM_REMIND = "program_remind";
    public static final String NEW_PROGRAM = "new_program";
    public static final String PROGRAM_FINISH = "program_finish";
    public static final String SPLASH_ACTIVITY_BG_IMG = "splash_activity_bg_img";
    public static final String DELETE_PROGRAM = "delete_program";
    public static final String TOPIC_LIST = "topicList";
    /**
     * The value is upper case, unlike most keys here; lookups compare exact strings, so the
     * spelling must match wherever the entry is used.
     */
    public static final String SEARCH_LIST = "SEARCH_LIST";
    public static final String HOMETOWN_TASTE_LOCATION = "homeTown_taste_location";
    public static final String CURRENT_LOCATION = "current_location";
    public static final String TASTE_LIST_BTN = "taste_list_btn";
    public static final String TASTE_DETAIL_BTN = "taste_detail_btn";
    public static final String SHARE_WORDS = "share_words";
    public static final String CHARGE_FINISH = "chargeFinish";
    /**
     * "mainIndex" differs from the "MainIndex" of MAIN_KEY only in case, so the two constants name
     * different entries.
     */
    public static final String MAIN_INDEX = "mainIndex";
    public static final String MAIN_ID = "mainId";
    public static final String SMP_PROMPT = "smp_prompt";
    public static final String PUBLISH_TOPIC = "publish_topic";
    public static final String TOPIC_PUBLISH_PROMPT = "topic_publish_prompt";
    /**
     * REFRESH_TOPIC_LIST and REFRESH_TOPIC_LIST2 are separate keys, and a value stored under one
     * is not seen under the other.
     */
    public static final String REFRESH_TOPIC_LIST = "refreshTopicList";
    public static final String REFRESH_TOPIC_LIST2 = "refreshTopicList2";
    public static final String SIGNATURE = "signature";
    public static final String Store_Income = "Store_Income";
    public static final String Store_Custom = "Store_Custom";
    public static final String CONTACT = "contact";
    public static final String PUBLISH_PROJECT = "publish_project";
    /**
     * LXB_PUBLISH_PROJECT and PUBLISH_PROJECT are distinct entries despite the shared suffix.
     */
    public static final String LXB_PUBLISH_PROJECT = "lxb_publish_project";
    public static final String LXB_PAY_SUCCESS = "lxb_pay_success";
    public static final String REFRESH_LXB_LIST = "refresh_lxb_list";
    public static final String REFRESH_LXB_PUBLISH_LIST = "refresh_lxb_publish_list";
    public static final String INVITATIONCODE = "invitationcode";
    public static final String EXPPOINTS = "exppoints";
    public static final String GOODSNAME = "goodsName";
    public static final String MAIN_KEY = "MainIndex";
    public static final String GIFT_ANIMATE = "gift_animate";
    public static final String MY_STORE_TITLE = "my_store_title";
    public static final String MY_STORE_MEMBER_ID = "my_store_member_id";
    public static final String MY_STORE_DETAIL = "my_store_detail";
    /**
     * The field name and its value differ: the entry is "JoinKey", not a string derived from
     * HOME_CIRCLE.
     */
    public static final String HOME_CIRCLE_JOIN_KEY = "JoinKey";
    public static final String REFRESH_HOME_CIRCLE_INFO = "refresh_home_circle_info";
    public static final String SECOND_KILL_GIFT = "secondKillGift";


}
