/*
 * Keeps app settings and small cached records in one private SharedPreferences file, reached
 * through one lazily created shared instance. Callers get it from instance(), which uses
 * App.applicationContext, or from the deprecated getInstance(Context); both fill the same static
 * field, so whichever runs first decides the context. Every save uses apply(), so later reads see
 * the new value at once while the disk write finishes in the background. A getter returns its own
 * default for a key that was never written, and cleanAllRecord wipes every key.
 */
package cn.com.zallazo.nguser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.com.zallazo.nguser.app.App;

public class SettingUtils {
    /**
     * Public so that callers can pass these keys to the generic saveValue and getValue overloads.
     */
    public final static String IS_ACCOUNT_BIND = "is_account_bind";
    public final static String SETTING_GUIDEFLAG = "setting_guideflag";
    /**
     * Name of the preferences file; renaming it would leave all values stored so far behind in the
     * old file.
     */
    private static final String SETTING_PREF = "fitpass_setting";
    private static final String SETTINGS_DENIED_NEW_VERSION = "settings_denied_new_version";
    private static final String SETTINGS_DEVICE_INFO_UPLOADED = "upload_device_info";
    /**
     * This key and the city_id key below are only read in this class, so getAreaName gives "" and
     * getAreaId gives 0 until something writes them.
     */
    private static final String SETTINGS_ADDR_AREA_NAME = "area_name";
    // 区域
    private static final String SETTINGS_ADDR_CITY_ID = "city_id";
    private static final String SETTINGS_TRIAL_GUIDE = "trial_guide";
    private static final String SETTINGS_POST_GUIDE = "post_guide";
    private static final String SETTINGS_CHAT_RECORD = "settings_chat_record";//聊天记录
    private static final String SETTINGS_SYSTEM_MESSAGE = "settings_system_message";//系统消息记录
    private static final String ORDER_CONFIRM_ADDRESS = "order_confirm_address";
    private static final String ORDER_CONFIRM_NAME = "order_confirm_name";
    private static final String ORDER_CONFIRM_PHONE_NUM = "order_confirm_phone_num";
    private static final String POST_RULES_DISPLAY = "post_rules_display";
    private static final String CITY_NAME = "city_name";
    private static final String PUBLISH_TOOLTIPS = "publish_tooltips";
    private static final String ZALLAZO_COMMUNITY = "Zallazo_community";
    private static final String MY_DRAFT = "my_draft";
    private static final String MY_INFO = "my_info";
    private static final String SHOPPING_CART_LIST = "shopping_cart_list";
    private static final String FIRST_ME_FRAGMENT_PAGE = "first_me_fragment_page";
    private static final String GUIDE_SALON = "guide_salon";
    private static final String GUIDE_DISCOVERY = "guide_discovery";

    private SharedPreferences pref;
    private Context mContext;
    /**
     * Created on the first call to either factory and then shared by both.
     */
    private static SettingUtils utilInstance;

    private SettingUtils(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the static
        // instance.
        mContext = context.getApplicationContext();
        pref = mContext.getSharedPreferences(SETTING_PREF, Context.MODE_PRIVATE);
    }

    @Deprecated
    public static SettingUtils getInstance(Context context) {
        // The context argument only matters on the first call; later calls return the existing
        // instance and ignore it.
        if (utilInstance == null) {
            utilInstance = new SettingUtils(context);
        }
        return utilInstance;
    }

    public static SettingUtils instance() {
        if (utilInstance == null) {
            // Needs App.applicationContext to be set before the first call, since the constructor
            // calls getApplicationContext on it.
            utilInstance = new SettingUtils(App.applicationContext);
        }
        return utilInstance;
    }


    public boolean deniedNewVersion(int versionCode) {
        // Only the last denied version is kept, with 0 when none is stored. After
        // denyNewVersion(12), deniedNewVersion(12) is true and deniedNewVersion(13) is false, so a
        // newer release is offered again.
        int localVersionCode = pref.getInt(SETTINGS_DENIED_NEW_VERSION, 0);
        return localVersionCode == versionCode;
    }

    public void denyNewVersion(int versionCode) {
        pref.edit().putInt(SETTINGS_DENIED_NEW_VERSION, versionCode).apply();
    }

    /**
     * The generic overloads only save String and boolean values; this class has no int or long
     * save overload.
     */
    @Deprecated
    public void saveValue(String key, String value) {
        Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Deprecated
    public void saveValue(String key, boolean boolValue) {
        Editor editor = pref.edit();
        editor.putBoolean(key, boolValue);
        editor.apply();
    }

    @Deprecated
    public int getValue(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    @Deprecated
    public long getValue(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    @Deprecated
    public String getValue(String key, String defaultValue) {
        return pref.getString(key, defaultValue);
    }

    @Deprecated
    public boolean getValue(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    public void cleanAllRecord() {
        // Removes every key in the file, so guide flags, the denied version, the chat record and
        // the cart all go back to their getter defaults.
        Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }

    public boolean showGuidingPage() {
        // Defaults to true, so the guide shows on a fresh install until SETTING_GUIDEFLAG is
        // stored as false.
        return getValue(SETTING_GUIDEFLAG, true);
    }

    public void markDeviceInfoUploaded() {
        pref.edit().putBoolean(SETTINGS_DEVICE_INFO_UPLOADED, true).apply();
    }

    public boolean isDeviceInfoUploaded() {
        return pref.getBoolean(SETTINGS_DEVICE_INFO_UPLOADED, false);
    }

    public String getAreaName() {
        return pref.getString(SETTINGS_ADDR_AREA_NAME, "");
    }

    public int getAreaId() {
        return pref.getInt(SETTINGS_ADDR_CITY_ID, 0);
    }

    public void saveTrialGuide(boolean flag) {
        pref.edit().putBoolean(SETTINGS_TRIAL_GUIDE, flag).apply();
    }

    public boolean getTrialGuide() {
        return pref.getBoolean(SETTINGS_TRIAL_GUIDE, false);
    }

    public void savePostGuide(boolean flag) {
        pref.edit().putBoolean(SETTINGS_POST_GUIDE, flag).apply();
    }

    public boolean getPostGuide() {
        return pref.getBoolean(SETTINGS_POST_GUIDE, false);
    }

    public void saveChatRecord(String json) {
        pref.edit().putString(SETTINGS_CHAT_RECORD, json).apply();
    }

    /**
     * Returns null when never saved, but "" after clearChatRecord, because clearing stores an
     * empty string instead of removing the key; callers must handle both.
     */
    public String getChatRecord() {
        return pref.getString(SETTINGS_CHAT_RECORD, null);
    }

    public void clearChatRecord() {
        pref.edit().putString(SETTINGS_CHAT_RECORD, "").apply();
    }

    /**
     * Each save replaces the whole stored JSON.
     */
    public void saveSystemMessageRecord(String json) {
        pref.edit().putString(SETTINGS_SYSTEM_MESSAGE, json).apply();
    }

    public String getSystemMessageRecord() {
        return pref.getString(SETTINGS_SYSTEM_MESSAGE, null);
    }

    /**
     * Address, name and phone number are stored under separate keys, and each reads as null until
     * it is saved.
     */
    public void saveOrderConfirmAddress(String json) {
        pref.edit().putString(ORDER_CONFIRM_ADDRESS, json).apply();
    }

    public String getOrderConfirmAddress() {
        return pref.getString(ORDER_CONFIRM_ADDRESS, null);
    }

    public void saveOrderConfirmName(String name) {
        pref.edit().putString(ORDER_CONFIRM_NAME, name).apply();
    }

    public String getOrderConfirmName() {
        return pref.getString(ORDER_CONFIRM_NAME, null);
    }

    public void saveOrderConfirmPhoneNum(String phoneNum) {
        pref.edit().putString(ORDER_CONFIRM_PHONE_NUM, phoneNum).apply();
    }

    public String getOrderConfirmPhoneNum() {
        return pref.getString(ORDER_CONFIRM_PHONE_NUM, null);
    }

    public void savePostRulesDisplay(boolean isPostRulesDisplay) {
        pref.edit().putBoolean(POST_RULES_DISPLAY, isPostRulesDisplay).apply();
    }

    public boolean getIsPostRulesDisplay() {
        return pref.getBoolean(POST_RULES_DISPLAY, false);
    }

    public void saveCityName(String cityName) {
        pref.edit().putString(CITY_NAME, cityName).apply();
    }

    public String getCityName() {
        // 默认北京
        return pref.getString(CITY_NAME, "北京");
    }

    /**
     * One-way flag: false until savePublishToolTips stores true, and only cleanAllRecord makes it
     * false again.
     */
    public boolean getPublishToolTips() {
        return pref.getBoolean(PUBLISH_TOOLTIPS, false);
    }

    public void savePublishToolTips() {
        pref.edit().putBoolean(PUBLISH_TOOLTIPS, true).apply();
    }

    /**
     * Same one-way false-then-true pattern as the publish tooltip.
     */
    public boolean getZallazoCommunityToolTips() {
        return pref.getBoolean(ZALLAZO_COMMUNITY, false);
    }

    public void saveZallazoCommunityToolTips() {
        pref.edit().putBoolean(ZALLAZO_COMMUNITY, true).apply();
    }
    public boolean getMyDraftToolTips() {
        return pref.getBoolean(MY_DRAFT, false);
    }

    public void saveMyDraftToolTips() {
        pref.edit().putBoolean(MY_DRAFT, true).apply();
    }
    public boolean getMyInfoToolTips() {
        return pref.getBoolean(MY_INFO, false);
    }

    public void saveMyInfoToolTips() {
        pref.edit().putBoolean(MY_INFO, true).apply();
    }

    public String getShoppingCartList() {
        // The whole cart is kept as one JSON string, null when empty, and each save replaces it.
        return pref.getString(SHOPPING_CART_LIST, null);
    }

    public void saveShoppingCartList(String json) {
        pref.edit().putString(SHOPPING_CART_LIST, json).apply();
    }
    public boolean getFirstMeFragmentPage() {
        // Unlike the tooltip flags this defaults to true, and the setter can store either value.
        return pref.getBoolean(FIRST_ME_FRAGMENT_PAGE, true);
    }

    public void saveFirstMeFragmentPage(boolean firstPage) {
        pref.edit().putBoolean(FIRST_ME_FRAGMENT_PAGE, firstPage).apply();
    }

    /**
     * The salon and discovery guide overlays are shown once; UserGuideActivity stores them as seen.
     */
    public void hideGuideForSalon() {
        // Stores true; only cleanAllRecord removes it again.
        pref.edit().putBoolean(GUIDE_SALON, true).apply();
    }

    public void hideGuideForDiscovery() {
        // Same one-way flag as the salon guide, under its own key.
        pref.edit().putBoolean(GUIDE_DISCOVERY, true).apply();
    }
}
