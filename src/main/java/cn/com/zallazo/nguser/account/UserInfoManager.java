/*
 * Caches the signed-in user's profile fields in a private SharedPreferences file that is separate
 * from the token file. Each field has its own key, a typed getter and a saver. One instance is
 * created on the first instance() call from App.applicationContext, and it holds a single Editor
 * that every saver reuses: each save puts one value and then applies it asynchronously.
 * getUserInfo refreshes four of the fields from the network. The request runs on the IO scheduler
 * and results arrive on the main thread, while a token-expired error clears the token store
 * through AccountManager.
 */
package cn.com.zallazo.nguser.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.net.ApiException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInfoManager {

    private static final String SHARED_PREF_NAME = "zallazo_user_info";

    private static UserInfoManager userInfoManager;
    public static final String TAG = UserInfoManager.class.getSimpleName();

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private boolean isInitUserInfoCache = false;

    /**
     * Each key names where one field is stored; renaming a key leaves the old value unreachable,
     * and the getter then falls back to its default.
     */
    private static final String USER_INFO_USER_ID = "cn.com.zallazo.nguser.user_id";
    private static final String USER_INFO_PROFILE = "cn.com.zallazo.nguser.profile";
    private static final String USER_INFO_NICK_NAME = "cn.com.zallazo.nguser.nick_name";
    private static final String USER_INFO_USER_NAME = "cn.com.zallazo.nguser.user_name";
    private static final String USER_INFO_SEX = "cn.com.zallazo.nguser.sex";
    private static final String USER_INFO_BIRTHDAY = "cn.com.zallazo.nguser.birthday";
    private static final String USER_INFO_SCORE = "cn.com.zallazo.nguser.score";
    private static final String USER_INFO_PHONE_NUM = "cn.com.zallazo.nguser.phone_num";
    private static final String USER_INFO_ADDRESS_NUM = "cn.com.zallazo.nguser.address_num";
    private static final String USER_INFO_USER_VALUE = "cn.com.zallazo.nguser.user_value";
    private static final String USER_INFO_USER_LEVEL = "cn.com.zallazo.nguser.user_level";
    private static final String USER_INFO_USER_ROLE = "cn.com.zallazo.nguser.user_role";
    private static final String USER_INFO_FOLLOWED_NUM = "cn.com.zallazo.nguser.followed_num";
    private static final String USER_INFO_FANS_NUM = "cn.com.zallazo.nguser.fans_num";
    private static final String USER_INFO_POST_NUM = "cn.com.zallazo.nguser.post_num";
    private static final String USER_INFO_IS_NORMAL_USER = "cn.com.zallazo.nguser.is_normal_user";
    private static final String USER_INFO_SKIN_TYPE = "cn.com.zallazo.nguser.skin_type";
    private static final String USER_INFO_SKIN_PROBLEM = "cn.com.zallazo.nguser.skin_problem";

    /**
     * Builds the instance lazily on the first call; App.onCreate must already have set
     * App.applicationContext, or the constructor receives a null context.
     */
    public static UserInfoManager instance() {
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager(App.applicationContext);
        }
        return userInfoManager;
    }

    private UserInfoManager(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME,
                Context.MODE_PRIVATE);
        // Created once and shared by every saver and by clearAll; each put is followed at once by
        // apply, so no change stays pending on it between calls.
        editor = sharedPreferences.edit();
    }

    /**
     * Int getters return 0 and string getters return null when nothing is stored, so a missing
     * user id reads the same as a saved 0.
     */
    public int getUserId() {
        return sharedPreferences.getInt(USER_INFO_USER_ID, 0);
    }

    public void saveUserId(int userId) {
        editor.putInt(USER_INFO_USER_ID, userId).apply();
    }


    public String getProfile() {
        return sharedPreferences.getString(USER_INFO_PROFILE, null);
    }

    public void saveProfile(String profile) {
        editor.putString(USER_INFO_PROFILE, profile).apply();

    }

    public String getNickName() {
        return sharedPreferences.getString(USER_INFO_NICK_NAME, null);
    }

    public void saveNickName(String nickName) {
        editor.putString(USER_INFO_NICK_NAME, nickName).apply();
    }

    public String getUserName() {
        return sharedPreferences.getString(USER_INFO_USER_NAME, null);
    }

    public void saveUserName(String userName) {
        editor.putString(USER_INFO_USER_NAME, userName).apply();
    }

    public int getSex() {
        return sharedPreferences.getInt(USER_INFO_SEX, 0);
    }

    public void saveSex(int sex) {
        editor.putInt(USER_INFO_SEX, sex).apply();
    }

    public String getBirthday() {
        return sharedPreferences.getString(USER_INFO_BIRTHDAY, null);
    }

    public void saveBirthday(String birthday) {
        editor.putString(USER_INFO_BIRTHDAY, birthday).apply();
    }

    public int getScore() {
        return sharedPreferences.getInt(USER_INFO_SCORE, 0);
    }

    public void saveScore(int score) {
        editor.putInt(USER_INFO_SCORE, score).apply();
    }

    public String getPhoneNum() {
        return sharedPreferences.getString(USER_INFO_PHONE_NUM, null);
    }

    public void savePhoneNum(String phoneNum) {
        editor.putString(USER_INFO_PHONE_NUM, phoneNum).apply();
    }

    public int getAddressNum() {
        return sharedPreferences.getInt(USER_INFO_ADDRESS_NUM, 0);
    }

    public void saveAddressNum(int addressNum) {
        editor.putInt(USER_INFO_ADDRESS_NUM, addressNum).apply();
    }

    public int getUserValue() {
        return sharedPreferences.getInt(USER_INFO_USER_VALUE, 0);
    }

    public void saveUserValue(int userValue) {
        editor.putInt(USER_INFO_USER_VALUE, userValue).apply();
    }

    public int getUserLevel() {
        return sharedPreferences.getInt(USER_INFO_USER_LEVEL, 0);
    }

    public void saveUserLevel(int userLevel) {
        editor.putInt(USER_INFO_USER_LEVEL, userLevel).apply();
    }

    public String getUserRole() {
        return sharedPreferences.getString(USER_INFO_USER_ROLE, null);
    }

    public void saveUserRole(String userRole) {
        editor.putString(USER_INFO_USER_ROLE, userRole).apply();
    }

    public int getFollowedNum() {
        return sharedPreferences.getInt(USER_INFO_FOLLOWED_NUM, 0);
    }

    public void saveFollowedNum(int followedNum) {
        editor.putInt(USER_INFO_FOLLOWED_NUM, followedNum).apply();
    }

    public int getFansNum() {
        return sharedPreferences.getInt(USER_INFO_FANS_NUM, 0);
    }

    public void saveFansNum(int fansNum) {
        editor.putInt(USER_INFO_FANS_NUM, fansNum).apply();
    }

    public int getPostNum() {
        return sharedPreferences.getInt(USER_INFO_POST_NUM, 0);
    }

    public void savePostNum(int postNum) {
        editor.putInt(USER_INFO_POST_NUM, postNum).apply();
    }

    public int getIsNormalUser() {
        return sharedPreferences.getInt(USER_INFO_IS_NORMAL_USER, 0);
    }

    public void saveIsNormalUser(int isNormalUser) {
        editor.putInt(USER_INFO_IS_NORMAL_USER, isNormalUser).apply();
    }

    public String getSkinType() {
        return sharedPreferences.getString(USER_INFO_SKIN_TYPE, null);
    }

    public void saveSkinType(String skinType) {
        editor.putString(USER_INFO_SKIN_TYPE, skinType).apply();
    }

    public String getSkinProblem() {
        return sharedPreferences.getString(USER_INFO_SKIN_PROBLEM, null);
    }

    public void saveSkinProblem(String skinProblem) {
        editor.putString(USER_INFO_SKIN_PROBLEM, skinProblem).apply();
    }


    /**
     * Empties this profile file only, not the token file; Editor.clear removes all existing values
     * when the apply runs.
     */
    public void clearAll() {
        editor.clear();
        editor.apply();
    }

    /**
     * Returns nothing to the caller: the phone selects which user is fetched, and results land
     * only in the preferences through the observer below.
     */
    public void getUserInfo(String phone) {
        OtherModel.getInstance().getUserInfo(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<UserInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException whose code equals tokenExpiredException's code
                        // triggers logout, which clears the token file; other errors are dropped,
                        // and the cached profile here keeps its values either way.
                        if (e instanceof ApiException &&
                                ((ApiException) (e)).getCode() == ApiException.tokenExpiredException.getCode()) {
                            AccountManager.instance().logOut();
                        }
                    }

                    @Override
                    public void onNext(APIResponse<UserInfo> userInfoAPIResponse) {
                        // A null response is ignored; otherwise nick name, profile, phone number
                        // and role are overwritten with the server values, each through its own
                        // apply, while the other cached fields keep their older values.
                        if (userInfoAPIResponse != null) {
                            UserInfo userInfo = userInfoAPIResponse.data;

                            saveNickName(userInfo.getNickName());
                            saveProfile(userInfo.getProfile());
                            savePhoneNum(userInfo.getPhoneNum());
                            saveUserRole(userInfo.getUserRole());
                        }
                    }
                });
    }

}
