/*
 * Shared string keys, relative page paths, picture-quality codes, small integer values and API
 * base addresses for the rest of the app. Almost every member is a public static final constant.
 * IS_TEST_MODE and DEFAULT_PIC_QUALITY are the exceptions: they are plain mutable statics, so any
 * code can reassign them at runtime and every reader in the process sees the change.
 */
package com.brimetec.bigagio.common;

public class AppConstants {
	// servers--------------------------------------------------------//
	public static final String ABOUT_PAGE_URL = "publice_page?title=sys_about";
	public static final String RED_PACKET_PAGE_URL = "publice_page?title=sys_red_packet";
	public static final String BACK_INTEGRAL_PAGE_URL = "publice_page/?title=sys_back_integral";
	public static final String SEARCH_DESCRIPTION_PAGE_URL = "publice_page/?title=sys_search_description";
	public static final String FANLI_GUIDE_PAGE_URL = "publice_page/?title=sys_fanli_guide";
	public static final String KEY_USER_TYPE = "userType";
	public static final String KEY_TYPE_ID = "typeid";
	public static final String USER_PROFILE_PAGE_URL  = "user_profile";
	
	public static boolean IS_TEST_MODE = false;
	/**
	 * Starts as "M", the same value as PIC_QUALITY_MEDIUM, but any code can reassign it because it
	 * is not final.
	 */
	public static String DEFAULT_PIC_QUALITY = "M";
	// user preferences --------------------------------------------------//
	public static final String USER_INFO_KEY = "user_info";
	public static final String USER_TYPE_PREF_KEY = "user_type";
	public static final String USER_INFO_JSON_KEY = "user_info_json";
	public static final String USER_LOGIN_INFO_JSON_KEY = "user_login_info_json";
	public static final String IS_LOGIN_KEY = "isLogin";
	public static final String OPENID_KEY = "openid";
	public static final String OAUTH_TYPE_KEY = "oauth_type";
	public static final String DEVICE_TOKEN_KEY = "device_token";
	public static final String ORDER_UPDATE_FLAG_KEY = "order_update_flag";
	// 查看大图的清晰度----------------------
	public static final String PIC_QUALITY_HIGH = "H";
	public static final String PIC_QUALITY_MEDIUM = "M";
	public static final String PIC_QUALITY_LOW = "L";
	public static final String PIC_QUALITY_KEY = "pic_quality";
	// 临时文件----------------------
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * CODE_00 to CODE_04 are two-digit strings, so they must be compared as strings; "1" does not
	 * equal CODE_01.
	 */
	public static final String CODE_00 = "00";
	public static final String CODE_01 = "01";
	// Field Names --------------------------------------------------//
	public static final String TYPE_KEY = "type";
	public static final String CODE_02 = "02";
	public static final String CODE_03 = "03";
	public static final String CODE_04 = "04";
	public static final String USER_TYPE_CODE_KEY = "userTypeCode";
	public static final String ITAOBAO_FORMAT_KEY = "itaobao_format";
	public static final String UMPUSH_KEY = "umpush";
	public static final String WP_OFFER_USER_ID_KEY = "wpOfferUserId";
	public static final String SIGN_REMINDER_KEY = "sign_reminder";
	public static final String MAKEUP_GOODS_KEY = "makeup_goods_key";
	public static final String INTENT_ACTION_POST_NUM_KEY = "intent_action_post_num";
	// value---------------
	public static final int VALUE_ONE = 1;
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_TWO = 2;
	public static final int VALUE_THREE = 3;
	public static final int VALUE_FOUR = 4;
	public static final int VALUE_FIVE = 5;
	public static final int VALUE_SIX = 6;
	public static final int VALUE_SEVEN = 7;
	public static final int VALUE_EIGHT = 8;
	public static final int VALUE_NINE = 9;
	public static final int VALUE_TEN = 10;
	// search view for the keys
	public static final String SEARCH_WORD_KEY = "searchWord";
	/**
	 * Holds the same string as KEY_TYPE_ID, so both constants address the same entry.
	 */
	public static final String TYPE_ID_KEY = "typeid";
	public static final String TYPE_ID_TITLE_KEY = "typeid_title";
	public static final String TYPE_TITLE_KEY = "type_title";
	public static final String NOTE_ID_KEY = "noteid";
	public static final String BRAND_ID_KEY = "brandid";
	public static final String BRAND_ID_TITLE_KEY = "brandid_title";
	// URL
	public static final String GOTO_PAGE_URL_PREFIX = "goto_page?id=";
	public static final String SHARE_PAGE_URL_PREFIX = "share_page?id=";
	public static final String GOTO_MIDDLE_PAGE_URL_PREFIX = "goto_middle_page?id=";
	// api address
	public static final String API_APPAPI_BASE_URL = "http://api.rebate.example/appapi/";
	public static final String API_APP_BASE_URL = "http://api.rebate.example/app/";
	// 获取签到说明
	public static final String SIGNIN_EXPLAIN_PAGE_URL = "publice_page?title=sys_signin_explain" ;
	// 获取赚赚说明
	public static final String ZHUANZHUAN_PAGE_URL = "publice_page?title=sys_zhuanazhuan";
}
