/*
 * Builds signed requests to the app's HTTP API and returns each response to one listener under an
 * integer key. The endpoint methods each name a path and give their fields as key/value pairs. A
 * prepar* builder adds device, version, nonce and timestamp fields, drops empty values and signs
 * the sorted set with calSign. The send* overloads then hand the request to apiCall or
 * apiFileCall, which pick the server, create a FinalHttp client and attach a callback object that
 * reports through apiCallBack. gc clears that listener, so responses arriving afterwards are
 * discarded.
 */
package cn.com.zallazo.nguser.model.net;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cn.com.zallazo.nguser.ui.widget.gallery.utils.ImageUtil;
import cn.com.zallazo.nguser.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class NetworkConnection {
    private final String TAG = NetworkConnection.class.getSimpleName();

    public static final int RESULT_SUCCESSFUL = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_API_DEPRECATED = 2;
    public static final int RESULT_TOKEN_EXPIRED = 3;
    public static final int RESULT_INVALID_SYSTEM_PARAM = 4;

    public static final String RESULT_OK = "0";

    /**
     * Server selectors read by apiCall's type argument: 0 uses Utils.getServerPath() and 1 uses
     * Utils.getServerUGCPath(); any other value falls back to the common path.
     */
    public static final int TYPE_SERVER_COMMON = 0;

    public static final int TYPE_SERVER_UGC = 1;

    /**
     * Markers matched in the switches of apiCall, apiFileCall and apiCallTest; a value equal to
     * neither sends no request, and no callback ever fires for that key.
     */
    public static final int METHOD_GET = 3030;
    public static final int METHOD_POST = 5050;

    /**
     * Used to assemble upload file names in apiFileCall and the hand-built query string in
     * apiCallTest.
     */
    public static final String SYMBOL_UNDERLINE = "_";
    public static final String SYMBOL_DOT = ".";
    public static final String SYMBOL_QUESTION_MARK = "?";

    /**
     * 10 * 1000 = 10000, applied with configTimeout to the new FinalHttp that each call creates.
     */
    public final static int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;

    /**
     * Key used by bindAccount for the verification code; checkPhoneCode sends its code under
     * PARAM_CODE instead.
     */
    public static final String VALIDATE_CODE = "validateCode";

    /* 系统参数 */
    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_NONCE = "nonce";
    public static final String PARAM_UDID = "udid";
    public static final String PARAM_DEVICE_MODEL = "devicemodel";
    public static final String PARAM_SYS_NAME = "sysname";
    public static final String PARAM_SYS_VERSION = "sysversion";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_BUILD = "build";
    public static final String PARAM_TIMESTAMP = "timestamp";
    /**
     * Carries the calSign result; calSign skips any key equal to this one ignoring case, so a sign
     * value never feeds into its own computation.
     */
    public static final String PARAM_SIGN = "sign";

    /* 普通参数 */
    public static final String PARAM_CODE = "code";
    /**
     * Keys for endpoint fields; each endpoint pairs one with a value, and a pair whose value is
     * null or empty is left out of both the request and the sign.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_PHONE_NUM = "phoneNum";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_PROFILE = "profile";
    public static final String PARAM_NICK_NAME = "nickName";
    public static final String PARAM_OLD_PASSWORD = "oldPassword";
    public static final String PARAM_NEW_PASSWORD = "newPassword";
    public static final String PARAM_ACCESS_TOKEN = "accessToken";
    public static final String PARAM_CITY = "city";
    public static final String PARAM_CITY_ID = "cityId";
    public static final String PARAM_SEX = "sex";
    public static final String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_SKIN_TYPE = "skinType";
    public static final String PARAM_SKIN_PROBLEM = "skinProblem";
    public static final String PARAM_SUMMARY = "summary";
    public static final String PARAM_MONTH = "month";
    public static final String PARAM_RESERVATION_TYPE = "reservationType";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_NUM = "num";
    public static final String PARAM_PAGE_NUM = "pageNum";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    public static final String PARAM_WORK_ID = "workId";
    public static final String PARAM_RESERVATION_DATE = "reservationDate";
    public static final String PARAM_RESERVATION_TIME = "reservationTime";
    public static final String PARAM_RESERVATION_ADDRESS = "reservationAddress";
    public static final String PARAM_RESERVATION_ID = "reservationId";
    public static final String PARAM_REASON = "reason";
    public static final String PARAM_COMPLAINT_CONTENT = "complaintContent";
    public static final String PARAM_ON_TIME_EVALUATION = "onTimeEvaluation";
    public static final String PARAM_DESCRIPTION_EVALUATION = "descriptionEvaluation";
    public static final String PARAM_TECNIQUE_EVALUATION = "tecniqueEvaluation";
    public static final String PARAM_SERVICE_EVALUATION = "serviceEvaluation";
    public static final String PARAM_EVALUATION = "evaluation";
    public static final String PARAM_PHOTOS = "photos";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_DRESSER_CITY = "dresserCity";
    public static final String PARAM_COUPON_NUM = "couponNum";
    public static final String PARAM_COUPON_ID = "couponId";
    public static final String PARAM_PAY_TYPE = "payType";

    public static final String PARAM_IS_START_SELL = "isStartSell";

    public static final String PARAM_PRODUCT_TYPE = "productType";
    public static final String PARAM_UNION_PRODUCT_ID = "unionProductId";
    public static final String PARAM_BIZ_NAME = "bizName";
    public static final String PARAM_AREA_NAME = "areaName";
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_DETAIL = "detail";
    public static final String PARAM_PROVINCE_ID = "provinceId";
    public static final String PARAM_COST_SCORE = "costScore";
    public static final String PARAM_FREIGHT = "freight";
    public static final String PARAM_REAL_NAME = "realName";
    public static final String PARAM_REMARK = "remark";
    public static final String PARAM_GOODS_ID = "goodsId";
    public static final String PARAM_GOODS_TYPE = "goodsType";
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_PUSH_TYPE = "pushType";
    public static final String PARAM_PUSH_CHANNEL_ID = "pushChannelId";
    public static final String PARAM_ID_STRING = "idString";

    public static final String PARAM_IS_COUNT_VIEW_NUM = "isCountViewNum";
    public static final String PARAM_POST_ID = "postId";
    public static final String PARAM_POST_TYPE = "postType";
    public static final String PARAM_COMMENT_ID = "commentId";
    public static final String PARAM_QUERY_TIME = "queryTime";
    public static final String PARAM_FLAG = "flag";
    public static final String PARAM_MESSAGE_ID = "messageId";
    public static final String PARAM_FOLLOWED_USER_ID = "followedUserId";
    public static final String PARAM_SEARCH_WORD = "searchWord";
    public static final String PARAM_OPINION_TYPE = "opinionType";
    public static final String PARAM_FEEDBACK_CONTENT = "feedbackContent";
    public static final String PARAM_TYPE_NAME = "typeName";
    public static final String PARAM_LOW_PRICE = "lowPrice";
    public static final String PARAM_HIGH_PRICE = "highPrice";
    public static final String PARAM_CHANNEL_ID = "channelId";
    public static final String PARAM_IS_ALLOW_PUSH = "isAllowPush";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_SCREEN_WIDTH = "screenWidth";
    public static final String PARAM_SCREEN_HEIGHT = "screenHeight";
    public static final String PARAM_RECHECK_DATE = "recheckDate";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_RES_TYPE = "resType";
    public static final String PARAM_REPLY_ID = "replyId";
    public static final String PARAM_REPLY_TYPE = "replyType";
    public static final String PARAM_RESERVATION_NUM = "reservationNum";
    public static final String PARAM_RESERVATION_STATUS = "reservationStatus";
    public static final String PARAM_UNION_RES_ID = "unionResId";
    public static final String PARAM_WEIXIN_PAY_TYPE = "weixinPayType";
    public static final String PARAM_WEIXIN_OPEN_ID = "weixinOpenId";
    public static final String PARAM_RES_DATE = "resDate";
    public static final String PARAM_RES_TIME = "resTime";
    public static final String PARAM_TARGET_ID = "targetId";
    public static final String PARAM_TARGET_TYPE = "targetType";
    public static final String PARAM_SPECIAL_ID = "specialId";
    public static final String PARAM_ORDER_BY = "orderBy";
    public static final String PARAM_ORDER_ID = "orderId";
    public static final String PARAM_UNION_GOODS_ID = "unionGoodsId";
    /**
     * Multipart field under which apiFileCall attaches the image stream.
     */
    public static final String PARAM_IMG_NAME = "file";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_DEVICE_TYPE = "deviceType";
    public static final String PARAM_DRESSER_ID = "dresserId";
    public static final String PARAM_USER_ID = "userId";

    /**
     * bindUserType 绑定账号类型
     */
    public static final String BIND_USER_TYPE = "bindUserType";
    public static final String BIND_USER_REC_ID = "bindUserRecId";
    public static final String BIND_USER_PASSWORD = "bindUserPassword";

    /**
     * Used by collectedSeed and getSeedProductDetail; the plural key is used by
     * deleteCollectedSeed.
     */
    public static final String SEED_PRODUCT_ID = "seedProductId";
    public static final String SEED_PRODUCT_IDS = "seedProductIds";

    /**
     * Key paired with a null value by endpoints that have no fields of their own; the builders
     * drop null values, so this key reaches neither the request nor the sign.
     */
    public static final String KEY_EMPTY = "emptyPair";

    /**
     * Listener for every request made through this instance. It has package access so the three
     * callback classes read it when a response arrives rather than when the request is sent; this
     * class offers no setter.
     */
    APICallBack apiCallBack;

    /**
     * Leaves apiCallBack null, so requests still go out but every result is dropped by the
     * callbacks' null checks.
     */
    public NetworkConnection() {

    }

    /**
     * Binds the listener that every callback created by this instance reports to.
     */
    public NetworkConnection(APICallBack callBack) {
        super();
        this.apiCallBack = callBack;
    }

    /**
     * Detaches the listener. Requests already in flight still complete, but their callbacks find
     * null and report nothing, and this class offers no way to attach a listener again.
     */
    public void gc() {
        if (this.apiCallBack != null) {
            this.apiCallBack = null;
        }
    }

    /**
     * Sends one request to the server chosen by type and reports through an ApiRequestCallBack
     * that carries key and requestCode. The send* overloads call it as (api, params, apiKey,
     * requestCode, type, ...), so their requestCode value lands in type here. A new FinalHttp is
     * created per call, so the timeout setting affects only this request.
     */
    public void apiCall(String method, AjaxParams params, final int key, final int type, int requestCode, int requestMethod) {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(DEFAULT_CONNECTION_TIMEOUT);
        String urlSpec = "";

        // Example: type 1 with "/zallazo/app/cli/post/comment/2.5.3" gives getServerUGCPath()
        // followed by that path; type 0 or any unknown value uses getServerPath().
        switch (type) {
            case TYPE_SERVER_COMMON:
                urlSpec = Utils.getServerPath() + method;
                break;
            case TYPE_SERVER_UGC:
                urlSpec = Utils.getServerUGCPath() + method;
                break;
            default:
                urlSpec = Utils.getServerPath() + method;
                break;
        }

        // Built before the method switch; if requestMethod matches neither case, nothing is sent
        // and this callback never fires.
        ApiRequestCallBack ajaxCallBack = new ApiRequestCallBack(this, key, requestCode);

        switch (requestMethod) {
            case METHOD_GET:
                // For GET, every parameter including sign travels in the URL after "?", encoded
                // by FinalHttp.get. For POST the same parameters go in the body.
                if (params != null) {
                    finalHttp.get(urlSpec, params, ajaxCallBack);
                } else {
                    // A null params sends no system fields or sign; the builders in this class
                    // always pass a filled AjaxParams.
                    finalHttp.get(urlSpec, ajaxCallBack);
                }
                break;
            case METHOD_POST:
                if (params != null) {
                    // POST carries the same signed fields in the request body.
                    finalHttp.post(urlSpec, params, ajaxCallBack);
                } else {
                    finalHttp.post(urlSpec, ajaxCallBack);
                }
                break;
            default:
                // Unknown method: no request and no callback, so whoever waits on key is never
                // notified.
                break;
        }
    }

    /**
     * Like apiCall, but it always targets Utils.getPhotosServerPath(). When imgFilePath is given,
     * it attaches that file to params under PARAM_IMG_NAME before sending. The builders have
     * already signed params by then, so the file is not covered by the sign. params must be
     * non-null when a path is given, because put is called on it.
     */
    public void apiFileCall(String method, AjaxParams params, final int key, int requestMethod, String imgFilePath) {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(DEFAULT_CONNECTION_TIMEOUT);

        String urlSpec = Utils.getPhotosServerPath() + method;

        // A null path sends the signed fields without any file.
        if (imgFilePath != null) {
            File file = new File(imgFilePath);

            try {
                FileInputStream fileInput = new FileInputStream(file);
                String fileName = file.getName();
                // Takes the text after the last dot: "IMG_01.jpg" has lastIndexOf 6, so the
                // substring starts at 7 and gives "jpg". With no dot, lastIndexOf is -1, +1 gives
                // 0, and the whole name becomes the extension.
                String extName = fileName.substring(fileName.lastIndexOf(".") + NetworkConnection.SYMBOL_DOT.length(), fileName.length());
                String mimeType = ImageUtil.getMimeTypeByFile(extName);
                // The uploaded name is timestamp, underscore, a random UUID, a dot and the
                // extension, so two uploads of the same local file get different names.
                String newFileName = Utils.getTimeStamp() + NetworkConnection.SYMBOL_UNDERLINE + UUID.randomUUID().toString() + NetworkConnection.SYMBOL_DOT + extName;

                params.put(NetworkConnection.PARAM_IMG_NAME, fileInput, newFileName, mimeType);
            } catch (FileNotFoundException e) {
                // A missing or unreadable file is reported to the listener as a failure for this
                // key, and the return skips sending the request.
                Log.d(TAG, "upload file exception:" + e.toString());
                if (apiCallBack != null) {
                    apiCallBack.apiCallOnFailure(key, e.toString());
                }
                return;
            }
        }

        // This callback has no request code, so only the two-argument success and failure methods
        // of the listener are called.
        ApiKeyCallBack ajaxCallBack = new ApiKeyCallBack(this, key);

        switch (requestMethod) {
            case METHOD_GET:
                // As in apiCall, a GET here passes params to FinalHttp.get, which adds them to
                // the URL.
                if (params != null) {
                    finalHttp.get(urlSpec, params, ajaxCallBack);
                } else {
                    finalHttp.get(urlSpec, ajaxCallBack);
                }
                break;
            case METHOD_POST:
                if (params != null) {
                    finalHttp.post(urlSpec, params, ajaxCallBack);
                } else {
                    finalHttp.post(urlSpec, ajaxCallBack);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 测试用
     */
    public void apiCallTest(String method, AjaxParams params, final int key, int requestMethod) {
        // Sends to the photos server and reports through ApiKeyResponseCallBack. It adds no system
        // fields or sign itself, so params must already carry whatever the server checks.
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.configTimeout(DEFAULT_CONNECTION_TIMEOUT);

        String urlSpec = Utils.getPhotosServerPath() + method;

        ApiKeyResponseCallBack ajaxCallBack = new ApiKeyResponseCallBack(this, key);

        switch (requestMethod) {
            case METHOD_GET:
                if (params != null) {
                    // For GET the query is appended by hand from params.toString() after "?",
                    // instead of passing params to FinalHttp.get as apiCall does.
                    urlSpec += NetworkConnection.SYMBOL_QUESTION_MARK + params.toString();
                    finalHttp.get(urlSpec, ajaxCallBack);
                } else {
                    finalHttp.get(urlSpec, ajaxCallBack);
                }
                break;
            case METHOD_POST:
                if (params != null) {
                    finalHttp.post(urlSpec, params, ajaxCallBack);
                } else {
                    finalHttp.post(urlSpec, ajaxCallBack);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Signs the system fields and POSTs the file to the photos server under apiKey. The empty-key
     * pair only fills the varargs; its null value is dropped, so no extra field is sent. file must
     * be non-null because getPath is called on it.
     */
    public void uploadPhoto(int apiKey, File file) {
        preparApiFilePostRequest(apiKey, "/uploadserver/app/image/uploads/3.0.0", file.getPath(), Pair.create(KEY_EMPTY, null));
    }

    /**
     * Returns the version name up to its second dot, so "2.5.6" gives "2.5" and "2.10.1" gives
     * "2.10". A name with fewer than two dots is returned whole. A null or empty name returns null,
     * which makes the builders skip both version and build.
     */
    private String getVersion() {
        String versionName = Utils.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            int dot = versionName.indexOf('.', versionName.indexOf('.') + 1);
            return dot < 0 ? versionName : versionName.substring(0, dot);
        } else {
            return null;
        }
    }

    /**
     * Returns everything after the second dot, so "2.5.6" gives "6" and "2.5.12" gives "12". A name
     * with fewer than two dots, such as "2.5", gives "".
     */
    private String getBuildVersion() {
        String versionName = Utils.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            int dot = versionName.indexOf('.', versionName.indexOf('.') + 1);
            return dot < 0 ? "" : versionName.substring(dot + 1);
        } else {
            // The builders call this only after getVersion returned a non-empty result from the
            // same version name, so this null branch is not reached through them.
            return null;
        }
    }

    /**
     * Builds the signed field set for a GET to the common server with request code 0. Each value
     * is put into params, which is sent, and into paramsMap, which is only signed. Both must
     * receive the same puts, or the server gets a field the sign does not cover.
     */
    private void preparApiGetRequest(int apiKey, String api, Pair<String, String>... pairs) {
        AjaxParams params = new AjaxParams();

        Map<String, String> paramsMap = new HashMap<String, String>();

        /* 公用参数 */
        params.put(PARAM_APP_ID, Utils.getChannelId());
        paramsMap.put(PARAM_APP_ID, Utils.getChannelId());

        // One random nonce per request, kept in a local so params and paramsMap get the same
        // value.
        String nonce = Utils.getRandomString();
        params.put(PARAM_NONCE, nonce);
        paramsMap.put(PARAM_NONCE, nonce);

        // Each device and system getter is called once per container, so it must return the same
        // value on both calls or the sign will not match what is sent.
        params.put(PARAM_UDID, Utils.getDeviceId());
        paramsMap.put(PARAM_UDID, Utils.getDeviceId());

        params.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        paramsMap.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());

        params.put(PARAM_SYS_NAME, Utils.getSystemName());
        paramsMap.put(PARAM_SYS_NAME, Utils.getSystemName());

        params.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        paramsMap.put(PARAM_SYS_VERSION, Utils.getSystemVersion());

        // Version and build are added together or not at all, and a null or empty version name
        // skips both. With a name like "2.5", build is "", and paramsMap signs it as "build=&".
        if (!TextUtils.isEmpty(getVersion())) {
            params.put(PARAM_VERSION, getVersion());
            paramsMap.put(PARAM_VERSION, getVersion());

            params.put(PARAM_BUILD, getBuildVersion());
            paramsMap.put(PARAM_BUILD, getBuildVersion());
        }

        // Caller pairs follow the system fields. A null or empty value is skipped in both
        // containers, so optional fields can be passed as null. A pair that uses a system field's
        // key overwrites that entry in paramsMap.
        for (int i = 0; i < pairs.length; i++) {
            if (!TextUtils.isEmpty(pairs[i].second)) {
                params.put(pairs[i].first, pairs[i].second);
                paramsMap.put(pairs[i].first, pairs[i].second);
            }
        }

        // Written after the pairs, so a caller pair named timestamp is replaced by this value in
        // paramsMap.
        String timestamp = Utils.getTimeStamp();
        params.put(PARAM_TIMESTAMP, timestamp);
        paramsMap.put(PARAM_TIMESTAMP, timestamp);

        // sign goes into params only, and it must be the last put: any field added after this line
        // would be sent but not covered by the sign.
        String sign = calSign(paramsMap);
        params.put(PARAM_SIGN, sign);
        // The three-argument send overload fills type and requestCode with 0, which means the
        // common server and request code 0.
        sendApiGetRequest(apiKey, api, params);
    }

    /**
     * Shorthand for the five-argument builder. type goes in its requestCode slot, which picks the
     * server, and the listener sees request code 0.
     */
    private void preparApiGetRequest(int apiKey, int type, String api, Pair<String, String>... pairs) {
        preparApiGetRequest(apiKey, 0, type, api, pairs);
    }

    /**
     * Assembles and signs the fields exactly as the three-argument builder does. sendApiGetRequest
     * passes its requestCode into apiCall's type slot and its type into apiCall's requestCode
     * slot, so here requestCode selects the server. Example: getVideoPostDetail passes type 0 and
     * requestCode 1, so the request goes to the UGC server and the listener receives request code
     * 0.
     */
    private void preparApiGetRequest(int apiKey, int type, int requestCode, String api, Pair<String, String>... pairs) {
        AjaxParams params = new AjaxParams();

        Map<String, String> paramsMap = new HashMap<String, String>();

        /* 公用参数 */
        params.put(PARAM_APP_ID, Utils.getChannelId());
        paramsMap.put(PARAM_APP_ID, Utils.getChannelId());

        // A new nonce for every request, shared by both containers.
        String nonce = Utils.getRandomString();
        params.put(PARAM_NONCE, nonce);
        paramsMap.put(PARAM_NONCE, nonce);

        params.put(PARAM_UDID, Utils.getDeviceId());
        paramsMap.put(PARAM_UDID, Utils.getDeviceId());

        params.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        paramsMap.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());

        params.put(PARAM_SYS_NAME, Utils.getSystemName());
        paramsMap.put(PARAM_SYS_NAME, Utils.getSystemName());

        params.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        paramsMap.put(PARAM_SYS_VERSION, Utils.getSystemVersion());

        // Same pairing of version and build as in every builder; a field change here must be made
        // in all of them so signatures stay consistent.
        if (!TextUtils.isEmpty(getVersion())) {
            params.put(PARAM_VERSION, getVersion());
            paramsMap.put(PARAM_VERSION, getVersion());

            params.put(PARAM_BUILD, getBuildVersion());
            paramsMap.put(PARAM_BUILD, getBuildVersion());
        }

        // Empty and null values are filtered from both containers, keeping the sent and signed
        // sets equal.
        for (int i = 0; i < pairs.length; i++) {
            if (!TextUtils.isEmpty(pairs[i].second)) {
                params.put(pairs[i].first, pairs[i].second);
                paramsMap.put(pairs[i].first, pairs[i].second);
            }
        }

        String timestamp = Utils.getTimeStamp();
        params.put(PARAM_TIMESTAMP, timestamp);
        paramsMap.put(PARAM_TIMESTAMP, timestamp);

        // The sign covers every field put above, including the timestamp.
        String sign = calSign(paramsMap);
        params.put(PARAM_SIGN, sign);
        // type and requestCode pass through unchanged; the swap happens inside sendApiGetRequest.
        sendApiGetRequest(apiKey, type, requestCode, api, params);
    }

    /**
     * Chains through the four- and five-argument POST builders with 0 in each int slot, so the
     * request goes to the common server with request code 0.
     */
    private void preparApiPostRequest(int apiKey, String api, Pair<String, String>... pairs) {
        preparApiPostRequest(apiKey, 0, api, pairs);
    }

    /**
     * Shorthand for the five-argument POST builder. type goes in its requestCode slot, which picks
     * the server, and the listener sees request code 0.
     */
    private void preparApiPostRequest(int apiKey, int type, String api, Pair<String, String>... pairs) {
        preparApiPostRequest(apiKey, 0, type, api, pairs);
    }

    /**
     * Same field assembly and signing as the GET builders; only the final send differs.
     * sendApiPostRequest applies the same swap, so requestCode here picks the server. Example:
     * addFollowUser with serverType 1 arrives as type 0 and requestCode 1 and is POSTed to the UGC
     * server.
     */
    private void preparApiPostRequest(int apiKey, int type, int requestCode, String api, Pair<String, String>... pairs) {
        AjaxParams params = new AjaxParams();

        Map<String, String> paramsMap = new HashMap<String, String>();

        /* 公用参数 */
        params.put(PARAM_APP_ID, Utils.getChannelId());
        paramsMap.put(PARAM_APP_ID, Utils.getChannelId());

        String nonce = Utils.getRandomString();
        params.put(PARAM_NONCE, nonce);
        paramsMap.put(PARAM_NONCE, nonce);

        params.put(PARAM_UDID, Utils.getDeviceId());
        paramsMap.put(PARAM_UDID, Utils.getDeviceId());

        params.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        paramsMap.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());

        params.put(PARAM_SYS_NAME, Utils.getSystemName());
        paramsMap.put(PARAM_SYS_NAME, Utils.getSystemName());

        params.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        paramsMap.put(PARAM_SYS_VERSION, Utils.getSystemVersion());

        // A non-empty version name adds both version and build; otherwise neither is sent nor
        // signed.
        if (!TextUtils.isEmpty(getVersion())) {
            params.put(PARAM_VERSION, getVersion());
            paramsMap.put(PARAM_VERSION, getVersion());

            params.put(PARAM_BUILD, getBuildVersion());
            paramsMap.put(PARAM_BUILD, getBuildVersion());
        }

        // Caller pairs are added after the system fields, with null and empty values skipped in
        // both containers.
        for (int i = 0; i < pairs.length; i++) {
            if (!TextUtils.isEmpty(pairs[i].second)) {
                params.put(pairs[i].first, pairs[i].second);
                paramsMap.put(pairs[i].first, pairs[i].second);
            }
        }

        String timestamp = Utils.getTimeStamp();
        params.put(PARAM_TIMESTAMP, timestamp);
        paramsMap.put(PARAM_TIMESTAMP, timestamp);

        // Computed from paramsMap after the timestamp, so it covers all fields of this request.
        String sign = calSign(paramsMap);
        params.put(PARAM_SIGN, sign);
        // sendApiPostRequest hands requestCode to apiCall as type, for example 1 for the UGC post
        // endpoints below.
        sendApiPostRequest(apiKey, type, requestCode, api, params);
    }

    /**
     * Signs the fields like the other builders, then sends a GET through apiFileCall to the photos
     * server, with the file at filePath, if any, attached after signing.
     */
    private void preparApiFileGetRequest(int apiKey, String api, String filePath, Pair<String, String>... pairs) {
        AjaxParams params = new AjaxParams();

        Map<String, String> paramsMap = new HashMap<String, String>();

        /* 公用参数 */
        params.put(PARAM_APP_ID, Utils.getChannelId());
        paramsMap.put(PARAM_APP_ID, Utils.getChannelId());

        String nonce = Utils.getRandomString();
        params.put(PARAM_NONCE, nonce);
        paramsMap.put(PARAM_NONCE, nonce);

        params.put(PARAM_UDID, Utils.getDeviceId());
        paramsMap.put(PARAM_UDID, Utils.getDeviceId());

        params.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        paramsMap.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());

        params.put(PARAM_SYS_NAME, Utils.getSystemName());
        paramsMap.put(PARAM_SYS_NAME, Utils.getSystemName());

        params.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        paramsMap.put(PARAM_SYS_VERSION, Utils.getSystemVersion());

        if (!TextUtils.isEmpty(getVersion())) {
            params.put(PARAM_VERSION, getVersion());
            paramsMap.put(PARAM_VERSION, getVersion());

            params.put(PARAM_BUILD, getBuildVersion());
            paramsMap.put(PARAM_BUILD, getBuildVersion());
        }

        for (int i = 0; i < pairs.length; i++) {
            if (!TextUtils.isEmpty(pairs[i].second)) {
                params.put(pairs[i].first, pairs[i].second);
                paramsMap.put(pairs[i].first, pairs[i].second);
            }
        }

        String timestamp = Utils.getTimeStamp();
        params.put(PARAM_TIMESTAMP, timestamp);
        paramsMap.put(PARAM_TIMESTAMP, timestamp);

        // Signed before apiFileCall attaches the file, so the image never contributes to the sign.
        String sign = calSign(paramsMap);
        params.put(PARAM_SIGN, sign);
        sendApiFileGetRequest(apiKey, api, params, filePath);
    }

    /**
     * Used by uploadPhoto. It signs the system fields and the pairs, then apiFileCall attaches the
     * file and POSTs to the photos server. The result comes back through ApiKeyCallBack, so the
     * listener gets no request code.
     */
    private void preparApiFilePostRequest(int apiKey, String api, String filePath, Pair<String, String>... pairs) {
        AjaxParams params = new AjaxParams();

        Map<String, String> paramsMap = new HashMap<String, String>();

        /* 公用参数 */
        params.put(PARAM_APP_ID, Utils.getChannelId());
        paramsMap.put(PARAM_APP_ID, Utils.getChannelId());

        String nonce = Utils.getRandomString();
        params.put(PARAM_NONCE, nonce);
        paramsMap.put(PARAM_NONCE, nonce);

        params.put(PARAM_UDID, Utils.getDeviceId());
        paramsMap.put(PARAM_UDID, Utils.getDeviceId());

        params.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        paramsMap.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());

        params.put(PARAM_SYS_NAME, Utils.getSystemName());
        paramsMap.put(PARAM_SYS_NAME, Utils.getSystemName());

        params.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        paramsMap.put(PARAM_SYS_VERSION, Utils.getSystemVersion());

        if (!TextUtils.isEmpty(getVersion())) {
            params.put(PARAM_VERSION, getVersion());
            paramsMap.put(PARAM_VERSION, getVersion());

            params.put(PARAM_BUILD, getBuildVersion());
            paramsMap.put(PARAM_BUILD, getBuildVersion());
        }

        for (int i = 0; i < pairs.length; i++) {
            if (!TextUtils.isEmpty(pairs[i].second)) {
                params.put(pairs[i].first, pairs[i].second);
                paramsMap.put(pairs[i].first, pairs[i].second);
            }
        }

        String timestamp = Utils.getTimeStamp();
        params.put(PARAM_TIMESTAMP, timestamp);
        paramsMap.put(PARAM_TIMESTAMP, timestamp);

        // The sign covers only string fields; the file stream is added later, in apiFileCall.
        String sign = calSign(paramsMap);
        params.put(PARAM_SIGN, sign);
        sendApiFilePostRequest(apiKey, api, params, filePath);
    }

    /**
     * Passes 0 as type, and the next overload adds 0 as requestCode, so the common server is used
     * with request code 0.
     */
    private void sendApiGetRequest(int apiKey, String api, AjaxParams params) {
        sendApiGetRequest(apiKey, 0, api, params);
    }

    private void sendApiGetRequest(int apiKey, int type, String api, AjaxParams params) {
        sendApiGetRequest(apiKey, type, 0, api, params);
    }

    /**
     * The only place the GET chain reaches apiCall. requestCode goes into apiCall's type slot and
     * type into its requestCode slot, so requestCode chooses the server here.
     */
    private void sendApiGetRequest(int apiKey, int type, int requestCode, String api, AjaxParams params) {
        apiCall(api, params, apiKey, requestCode, type, METHOD_GET);
    }

    /**
     * Zero-filled shorthand: the common server with request code 0.
     */
    private void sendApiPostRequest(int apiKey, String api, AjaxParams params) {
        sendApiPostRequest(apiKey, 0, api, params);
    }

    private void sendApiPostRequest(int apiKey, int type, String api, AjaxParams params) {
        sendApiPostRequest(apiKey, type, 0, api, params);
    }

    /**
     * The POST chain reaches apiCall here with the same exchange: requestCode becomes apiCall's
     * type and selects the server.
     */
    private void sendApiPostRequest(int apiKey, int type, int requestCode, String api, AjaxParams params) {
        apiCall(api, params, apiKey, requestCode, type, METHOD_POST);
    }

    /**
     * No type or request code: apiFileCall always uses the photos server and reports without a
     * request code.
     */
    private void sendApiFileGetRequest(int apiKey, String api, AjaxParams params, String filePath) {
        apiFileCall(api, params, apiKey, METHOD_GET, filePath);
    }

    /**
     * POST variant used by preparApiFilePostRequest, and through it by uploadPhoto.
     */
    private void sendApiFilePostRequest(int apiKey, String api, AjaxParams params, String filePath) {
        apiFileCall(api, params, apiKey, METHOD_POST, filePath);
    }

    /**
     * ******************************* 注册相关接口 ********************************
     */

    public void getCode(int apiKey, String phoneNum) {
        // GET on the common server with phoneNum. A null or empty phoneNum is dropped by the
        // builder, so the request still goes out carrying only the system fields.
        preparApiGetRequest(apiKey, "/zallazo/app/cli/phoneUser/getCode",
                Pair.create(PARAM_PHONE_NUM, phoneNum));
    }

    /**
     * Same shape as getCode, on the getCodeForgot path.
     */
    public void getForgetCode(int apiKey, String phoneNum) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/phoneUser/getCodeForgot",
                Pair.create(PARAM_PHONE_NUM, phoneNum));
    }

    /**
     * POSTs phoneNum and code to the common server, both signed with the system fields.
     */
    public void checkRegisterCode(int apiKey, String phoneNum, String code) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/phoneUser/checkRegisterCode",
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_CODE, code));
    }

    /**
     * POSTs the registration fields. profile and nickName may be null or empty, and are then left
     * out of both the request and the sign.
     */
    public void Create(int apiKey, String phoneNum, String password, String code, String profile, String nickName) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/phoneUser/create/2.1.0",
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_PASSWORD, password),
                Pair.create(PARAM_CODE, code),
                Pair.create(PARAM_PROFILE, profile),
                Pair.create(PARAM_NICK_NAME, nickName));
    }

    /**
     * The password argument is sent under the newPassword key, not password.
     */
    public void ReCreate(int apiKey, String phoneNum, String password, String code) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/phoneUser/updatePasswordForgot",
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_NEW_PASSWORD, password),
                Pair.create(PARAM_CODE, code));
    }

    /**
     * Old and new passwords go as separate signed fields together with the access token.
     */
    public void MeInfoChangePsd(int apiKey, String accessToken, String oldPassword, String newPassword) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/personalInfo/resetPassword/2.4.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_OLD_PASSWORD, oldPassword),
                Pair.create(PARAM_NEW_PASSWORD, newPassword));
    }

    /**
     * ******************************* 地区相关接口 ********************************
     */

    public void SupportedCity(int apiKey, String accessToken) {
        // GET with the access token only; an empty token leaves just the system fields.
        preparApiGetRequest(apiKey, "/zallazo/app/supportedCity",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * cityId is converted with String.valueOf, so even 0 is sent as "0" and is never removed by
     * the empty-value filter.
     */
    public void CityArea(int apiKey, String accessToken, int cityId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cityArea",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_CITY_ID, String.valueOf(cityId)));
    }

    /**
     * ******************************* (创建完毕后)更新用户信息 ********************************
     */

    public void updateUserInfo(int apiKey, String accessToken, String nickName, String sex,
                               String birthday, String profile, String phoneNum,
                               String skinType, String skinProblem, String summary) {
        // Only non-empty profile fields are sent; any of the nine given as null or empty is left
        // out of both the request and the sign.
        preparApiPostRequest(apiKey, "/zallazo/app/cli/phoneUser/uploadUserInfo/4.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_NICK_NAME, nickName),
                Pair.create(PARAM_SEX, sex),
                Pair.create(PARAM_BIRTHDAY, birthday),
                Pair.create(PARAM_PROFILE, profile),
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_SKIN_TYPE, skinType),
                Pair.create(PARAM_SKIN_PROBLEM, skinProblem),
                Pair.create(PARAM_SUMMARY, summary));
    }

    /**
     * GET on the common server with the token as the only caller field.
     */
    public void getUserInfo(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/personalInfo/getUserInfo/3.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }


    /**
     * ******************************* 我的美容师 ********************************
     */

    public void getOrderList(int apiKey, String accessToken, int reservationType,
                             String page, String num) {
        // reservationType is converted to text and always sent; page and num are sent as given and
        // dropped when empty.
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/listReservation/1.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_TYPE, String.valueOf(reservationType)),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * Paged GET of coupons with the token, page and num.
     */
    public void userCoupon(int apiKey, String accessToken, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/personalInfo/listCoupon/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * The workId argument is sent under the reservationId key.
     */
    public void userCouponV2(int apiKey, String accessToken, String workId, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/personalInfo/listCouponUse/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, workId),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * No access token is sent; dresserId and month are the only caller fields.
     */
    public void getMonthlyReservationTimes(int apiKey, String dresserId, String month) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/getReservationTimes/1.4.2",
                Pair.create(PARAM_DRESSER_ID, dresserId),
                Pair.create(PARAM_MONTH, month));
    }

    /**
     * POSTs the booking fields; any of the six left empty is omitted.
     */
    public void MyNeedSubscribe(int apiKey, String accessToken, String workId,
                                String reservationDate, String reservationTime, String reservationAddress,
                                String phoneNum) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/getReservation/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId),
                Pair.create(PARAM_RESERVATION_DATE, reservationDate),
                Pair.create(PARAM_RESERVATION_TIME, reservationTime),
                Pair.create(PARAM_RESERVATION_ADDRESS, reservationAddress),
                Pair.create(PARAM_PHONE_NUM, phoneNum));
    }

    /**
     * POSTs the reservation id and reason; an empty reason is dropped.
     */
    public void CancleSubscribe(int apiKey, String accessToken, String reservationId, String reason) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/cancelReservation/1.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, reservationId),
                Pair.create(PARAM_REASON, reason));
    }

    /**
     * Sent as POST with the token and reservationId.
     */
    public void getDetailedOrder(int apiKey, String accessToken, String reservationId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/reservationDetails/1.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, reservationId));
    }

    /**
     * POSTs the token and reservationId to the unversioned finishReservation path.
     */
    public void Finish(int apiKey, String accessToken, String reservationId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/finishReservation",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, reservationId));
    }

    /**
     * POSTs the complaint text with the reservation id and token.
     */
    public void Complaint(int apiKey, String accessToken, String reservationId, String complaintContent) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/createComplaint",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, reservationId),
                Pair.create(PARAM_COMPLAINT_CONTENT, complaintContent));
    }

    /**
     * The four-argument GET builder sends type into the requestCode slot, so type picks the server
     * here. This overload uses the unversioned praiseWork path.
     */
    public void like(int apiKey, int type, String accessToken, String workId) {
        preparApiGetRequest(apiKey, type, "/zallazo/app/cli/works/praiseWork",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * This overload POSTs to praiseWork/2.5.3 on the common server, while the one taking type
     * sends a GET.
     */
    public void like(int apiKey, String accessToken, String workId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/praiseWork/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * GET on the common server to cancelPraiseWork.
     */
    public void unLike(int apiKey, String accessToken, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/cancelPraiseWork",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * The workId argument is sent under reservationId, and the ratings and photos each go as a
     * single string field.
     */
    public void Evaluate(int apiKey, String accessToken, String workId,
                         String onTimeEvaluation, String descriptionEvaluation, String tecniqueEvaluation,
                         String serviceEvaluation, String evaluation, String photos) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/evaluate/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, workId),
                Pair.create(PARAM_ON_TIME_EVALUATION, onTimeEvaluation),
                Pair.create(PARAM_DESCRIPTION_EVALUATION, descriptionEvaluation),
                Pair.create(PARAM_TECNIQUE_EVALUATION, tecniqueEvaluation),
                Pair.create(PARAM_SERVICE_EVALUATION, serviceEvaluation),
                Pair.create(PARAM_EVALUATION, evaluation),
                Pair.create(PARAM_PHOTOS, photos));
    }

    /**
     * The workId argument is sent under the reservationId key.
     */
    public void GetPersonEvaluate(int apiKey, String accessToken, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/getReservationEvaluate",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, workId));
    }

    /**
     * ******************************* 美容师 ********************************
     */

    public void searchDressers(int apiKey, String search, String city, String page, String num) {
        // The search text goes under the key field and city under dresserCity, POSTed to the
        // common server.
        preparApiPostRequest(apiKey, "/zallazo/app/cli/dresser/listDresserBlur/1.5.0",
                Pair.create(PARAM_KEY, search),
                Pair.create(PARAM_DRESSER_CITY, city),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * ******************************* 优惠券 ********************************
     */
    public void GetCounpons(int apiKey, String accessToken, String couponNum) {
        // POSTs the token and couponNum.
        preparApiPostRequest(apiKey, "/zallazo/app/cli/personalInfo/receiveCoupon/1.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_COUPON_NUM, couponNum));
    }

    /**
     * ******************************* 支付相关 ********************************
     */
    public void PAY(int apiKey, String accessToken, String reservationId, String couponId, String payType) {
        // couponId may be null or empty, and is then omitted from the request and the sign.
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/payReservation",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, reservationId),
                Pair.create(PARAM_COUPON_ID, couponId),
                Pair.create(PARAM_PAY_TYPE, payType));
    }

    /**
     * POSTs the token and reservationId to deletePayRecord.
     */
    public void deleteBeautyPayRecord(int apiKey, String accessToken, String reservationId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/deletePayRecord",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, reservationId));
    }

    /**
     * Derives the request signature. It sorts the keys, joins them as key=value& in that order,
     * appends Utils.getChannelSecret() and passes the whole string to Utils.encryption. Example:
     * {timestamp=9, app_id=7, nonce=ab} gives "app_id=7&nonce=ab&timestamp=9&" followed by the
     * secret. Values are used exactly as stored, so a field changed after signing no longer
     * matches.
     */
    private String calSign(Map<String, String> params) {
        // 对参数名进行字典排序
        if (params == null)
            return "";

        Object[] keys = params.keySet().toArray();
        // Arrays.sort orders the key strings by code point, case-sensitively: "accessToken" sorts
        // before "app_id", and "pageNum" before "pageSize" because 'N' precedes 'S'.
        Arrays.sort(keys);

        // 拼接到字符串
        StringBuilder query = new StringBuilder();

        for (Object key : keys) {
            // The cast holds because every key is put as a String by the builders.
            String keyStr = (String) key;

            // 忽略sign参数
            if (PARAM_SIGN.equalsIgnoreCase(keyStr)) {
                // Skips a key spelled sign in any case.
                continue;
            }
            // A null value is appended as the text "null". The trailing & after the last pair is
            // kept, and the secret follows it directly.
            query.append(keyStr).append("=").append(params.get(keyStr)).append("&");
        }

        String sign_str = query.toString();

        // Empty when the map is empty or holds only a sign key; then "" is returned without
        // calling encryption.
        if (sign_str.length() == 0) {
            return "";
        }

        return Utils.encryption(sign_str + Utils.getChannelSecret());
    }

    /**
     * GET of a profile by idString with the token.
     */
    public void getUserProfile(int apiKey, String accessToken, String idString) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/user/getUserProfile",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_ID_STRING, idString));
    }

    /**
     * deviceType is fixed to "0" and pushType to "1"; only the channel and device ids come from
     * the caller.
     */
    public void updatePushInfo(int apiKey, String accessToken, String pushChannelId, String deviceId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/phoneUser/updatePushInfo/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_DEVICE_TYPE, "0"),
                Pair.create(PARAM_PUSH_TYPE, "1"),
                Pair.create(PARAM_PUSH_CHANNEL_ID, pushChannelId),
                Pair.create(PARAM_DEVICE_ID, deviceId));
    }

    /**
     * The empty-key pair has a null value, so only the system fields are signed and sent, the same
     * as passing no pairs.
     */
    public void getServiceTerm(int key) {
        preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/serviceInfo",
                Pair.create(KEY_EMPTY, null));
    }

    /**
     * Same shape as getServiceTerm, on the getRule path.
     */
    public void getRuleService(int key) {
        preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getRule",
                Pair.create(KEY_EMPTY, null));
    }

    /**
     * No access token is sent; dresserId, page and num are the caller fields.
     */
    public void getOrderCommentList(int apiKey, String dresserId, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/dresser/getEvaluateList",
                Pair.create(PARAM_DRESSER_ID, dresserId),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * Paged GET with the token, page and num.
     */
    public void ListSystemMessage(int apiKey, String accessToken, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/user/listSystemMessage",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * POSTs the token as the only caller field.
     */
    public void MarkReaded(int apiKey, String accessToken) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/user/markReaded",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * POSTs the feedback type and text with the token; either is dropped if empty.
     */
    public void feedBackToService(int apiKey, String accessToken, String opinionType, String feedbackContent) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/personalInfo/submitFeedback",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_OPINION_TYPE, opinionType),
                Pair.create(PARAM_FEEDBACK_CONTENT, feedbackContent));
    }

    /**
     * POSTs the token; it leaves apiCallBack attached.
     */
    public void Logout(int apiKey, String accessToken) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/personalInfo/logout",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * GET with the token only.
     */
    public void obtainMyInvitationCode(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/personalInfo/getInvitationCode",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * The pairs list pageSize before pageNum, but calSign sorts the keys, so the order in which
     * pairs are given does not change the sign.
     */
    public void listWorkLover(int apiKey, String accessToken, String pageNum, String pageSize, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/listWorkLover/2.5.4",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE_SIZE, pageSize),
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * GET of the count with the token and workId.
     */
    public void getLoverCount(int apiKey, String accessToken, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/getLoverCount",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * POSTs the token and dresserId to followDresser.
     */
    public void followDresser(int apiKey, String accessToken, String dresserId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/dresser/followDresser",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_DRESSER_ID, dresserId));
    }

    /**
     * POSTs the same two fields to cancelFollowDresser.
     */
    public void unfollowDresser(int apiKey, String accessToken, String dresserId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/dresser/cancelFollowDresser",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_DRESSER_ID, dresserId));
    }

    /**
     * GET with the token and workId.
     */
    public void listRecommandWorks(int apiKey, String accessToken, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/listRecommandWorks/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * GET with the token and workId on the versioned detail path.
     */
    public void getWorksDetail(int apiKey, String accessToken, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/getWorksDetail/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * POSTs to the versioned collectWork path; cancelCollectWork below uses an unversioned path.
     */
    public void collectWork(int apiKey, String accessToken, String workId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/collectWork/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * POSTs the token and workId.
     */
    public void cancelCollectWork(int apiKey, String accessToken, String workId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/cancelCollectWork",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_WORK_ID, workId));
    }

    /**
     * The workId argument is sent under the reservationId key, together with the reason.
     */
    public void refundOperationNotify(int apiKey, String accessToken, String workId, String reason) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/refundOperationNotify/1.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_ID, workId),
                Pair.create(PARAM_REASON, reason));
    }

    /**
     * reservationStatus is converted to text, so it is always sent, even when it is 0.
     */
    public void getSalonOrderList(int apiKey, String accessToken, int reservationStatus, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/reservation/list/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RESERVATION_STATUS, String.valueOf(reservationStatus)),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * workId is sent under unionResId, and the int productType is sent as text under resType.
     */
    public void getSalonOrderDetails(int apiKey, String accessToken, String workId, int productType) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/reservation/orderFlowDetails/1.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, workId),
                Pair.create(PARAM_RES_TYPE, String.valueOf(productType)));
    }

    /**
     * Sent as GET with the token and the id under unionResId.
     */
    public void markSalonCompleted(int apiKey, String accessToken, String workId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/reservation/setCompleted/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, workId));
    }

    /**
     * GET with the token only.
     */
    public void getSalonOrderSummaryCount(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/reservation/getReservationNum/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * workId is sent under unionResId, on the salon deletePayRecord path.
     */
    public void deletePayOrderRecord(int apiKey, String accessToken, String workId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/salon/works/deletePayRecord/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, workId));
    }

    /**
     * The signature takes serviceEvaluation before tecniqueEvaluation, while the pairs list them
     * the other way round. Each value still goes under its own key, so callers must pass them in
     * signature order.
     */
    public void submitSalonEvaluation(int apiKey, String accessToken, String unionResId, String resType,
                                      String onTimeEvaluation, String descriptionEvaluation, String serviceEvaluation,
                                      String tecniqueEvaluation, String content, String photos) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/salon/reservation/evaluation/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, unionResId),
                Pair.create(PARAM_RES_TYPE, resType),
                Pair.create(PARAM_ON_TIME_EVALUATION, onTimeEvaluation),
                Pair.create(PARAM_DESCRIPTION_EVALUATION, descriptionEvaluation),
                Pair.create(PARAM_TECNIQUE_EVALUATION, tecniqueEvaluation),
                Pair.create(PARAM_SERVICE_EVALUATION, serviceEvaluation),
                Pair.create(PARAM_CONTENT, content),
                Pair.create(PARAM_PHOTOS, photos));
    }

    /**
     * GET with the token, unionResId and resType.
     */
    public void getSalonEvaluationDetails(int apiKey, String accessToken, String unionResId, String resType) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/reservation/praiseDetails/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, unionResId),
                Pair.create(PARAM_RES_TYPE, resType));
    }

    /**
     * POSTs the complaint text under content.
     */
    public void submitSalonComplaints(int apiKey, String accessToken, String unionResId, String content) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/salon/reservation/complaints/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, unionResId),
                Pair.create(PARAM_CONTENT, content));
    }

    /**
     * productType is a String here and goes under productType, whereas getSalonOrderDetails takes
     * an int and sends it as resType.
     */
    public void getSalonBeautyDetails(int apiKey, String accessToken, String unionProductId, String productType) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/salonProductDetail/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType));
    }

    /**
     * Paged GET on listProEvaluation with the product id and type.
     */
    public void getSalonBeautyCommentList(int apiKey, String accessToken, String unionProductId,
                                          String productType, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/listProEvaluation/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * Same fields as getSalonBeautyCommentList, on the getProEvaluations path.
     */
    public void getSalonOrderCommentList(int apiKey, String accessToken, String unionProductId,
                                         String productType, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/getProEvaluations/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * POSTs to the versioned praiseProduct path.
     */
    public void salonLike(int apiKey, String accessToken, String unionProductId, String productType) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/salon/works/praiseProduct/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType));
    }

    /**
     * POSTs the same fields to cancelPraiseProduct.
     */
    public void salonUnlike(int apiKey, String accessToken, String unionProductId, String productType) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/salon/works/cancelPraiseProduct/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType));
    }

    /**
     * GET with the product id and type.
     */
    public void getSalonReservationDetails(int apiKey, String accessToken, String unionProductId, String productType) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/prepareReservationInfo/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType));
    }

    /**
     * The num argument is sent under reservationNum. couponId and the two weixin fields are
     * dropped when null or empty.
     */
    public void paySalonReservation(int apiKey, String accessToken, String unionProductId, String couponId,
                                    String productType, String num, String phoneNum, String payType,
                                    String weixinPayType, String weixinOpenId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/salon/works/payProReservation/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_COUPON_ID, couponId),
                Pair.create(PARAM_PRODUCT_TYPE, productType),
                Pair.create(PARAM_RESERVATION_NUM, num),
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_PAY_TYPE, payType),
                Pair.create(PARAM_WEIXIN_PAY_TYPE, weixinPayType),
                Pair.create(PARAM_WEIXIN_OPEN_ID, weixinOpenId));
    }

    /**
     * Paged GET of the users on the product's lover list.
     */
    public void getSalonLikeList(int apiKey, String accessToken, String unionProductId, String productType, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/listProductLover/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_PRODUCT_TYPE, productType),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * GET with the token and unionProductId.
     */
    public void isProductAllowRes(int apiKey, String accessToken, String unionProductId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/isProductAllowRes/1.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId));
    }

    /**
     * Paged GET that includes reservationNum along with the product id.
     */
    public void checkCouponAvailable(int apiKey, String accessToken, String unionProductId, String reservationNum, String page, String num) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/works/listCouponUse/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_PRODUCT_ID, unionProductId),
                Pair.create(PARAM_RESERVATION_NUM, reservationNum),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num));
    }

    /**
     * GET with the token and unionResId.
     */
    public void checkPackageCreated(int apiKey, String accessToken, String unionResId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/salon/reservation/groupStatus/1.3.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_RES_ID, unionResId));
    }

    /**
     * Only resTime is percent-encoded before signing, so the sign and the field both carry the
     * encoded form; for example "10:00" becomes "10%3A00". A null resTime stays null and is
     * dropped. The checked exception comes from URLEncoder.encode. cityName is sent under city.
     */
    public void getBeautyListByType(int apiKey, String typeName, String cityName, String pageNum, String pageSize,
                                    String orderBy, String lowPrice, String highPrice, String resDate,
                                    String resTime) throws UnsupportedEncodingException {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/works/workType/list/1.4.0",
                Pair.create(PARAM_TYPE_NAME, typeName),
                Pair.create(PARAM_CITY, cityName),
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_PAGE_SIZE, pageSize),
                Pair.create(PARAM_ORDER_BY, orderBy),
                Pair.create(PARAM_LOW_PRICE, lowPrice),
                Pair.create(PARAM_HIGH_PRICE, highPrice),
                Pair.create(PARAM_RES_DATE, resDate),
                Pair.create(PARAM_RES_TIME, resTime == null ? resTime : URLEncoder.encode(resTime, "UTF-8")));
    }

    /**
     * GET with specialId as the only caller field.
     */
    public void getSpecialInfo(int apiKey, String specialId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/special/info/1.4.0",
                Pair.create(PARAM_SPECIAL_ID, specialId));
    }

    /**
     * Same filters as getBeautyListByType, keyed by specialId instead of type and city, and sent
     * as GET; resTime is encoded the same way.
     */
    public void getBeautyListBySpecial(int apiKey, String specialId, String pageNum, String pageSize,
                                       String orderBy, String lowPrice, String highPrice, String resDate,
                                       String resTime) throws UnsupportedEncodingException {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/special/listWorks/1.4.0",
                Pair.create(PARAM_SPECIAL_ID, specialId),
                Pair.create(PARAM_ORDER_BY, orderBy),
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_PAGE_SIZE, pageSize),
                Pair.create(PARAM_LOW_PRICE, lowPrice),
                Pair.create(PARAM_HIGH_PRICE, highPrice),
                Pair.create(PARAM_RES_DATE, resDate),
                Pair.create(PARAM_RES_TIME, resTime == null ? resTime : URLEncoder.encode(resTime, "UTF-8")));
    }

    /**
     * No pairs: the empty varargs array skips the pair loop, so only the system fields are signed
     * and sent.
     */
    public void getFilterReservationTimeList(int apiKey) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/works/getAllReservationTimes/1.4.0");
    }

    /**
     * The caller's channelId goes under the channelId key; app_id is still filled from
     * Utils.getChannelId by the builder.
     */
    public void saveAppInfo(int apiKey, String uid, String channelId, String deviceType) {
        preparApiPostRequest(apiKey, "/zallazo/app/channel/ad/saveAppInfo/2.0.0",
                Pair.create(PARAM_UID, uid),
                Pair.create(PARAM_CHANNEL_ID, channelId),
                Pair.create(PARAM_DEVICE_TYPE, deviceType));
    }

    /**
     * No access token is sent; device type and screen size are the caller fields.
     */
    public void getAdRandomly(int apiKey, String deviceType, String screenWidth, String screenHeight) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/advert/getAdRandomly",
                Pair.create(PARAM_DEVICE_TYPE, deviceType),
                Pair.create(PARAM_SCREEN_WIDTH, screenWidth),
                Pair.create(PARAM_SCREEN_HEIGHT, screenHeight));
    }

    /**
     * Paged GET of posts with the token and dresserId.
     */
    public void getPostsByDresserId(int apiKey, String accessToken, String dresserId, String pageNum, String pageSize) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/dresser/listPost/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_DRESSER_ID, dresserId),
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_PAGE_SIZE, pageSize));
    }

    /**
     * GET with dresserId only.
     */
    public void getAboutDresser(int apiKey, String dresserId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/dresser/getAboutDresser/1.5.0",
                Pair.create(PARAM_DRESSER_ID, dresserId));
    }

    /**
     * Paged GET of work evaluations for a dresser, without a token.
     */
    public void getBeautyEvaluateList(int apiKey, String pageNum, String pageSize, String dresserId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/dresser/evaluate/listWork/1.5.0",
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_PAGE_SIZE, pageSize),
                Pair.create(PARAM_DRESSER_ID, dresserId));
    }

    /**
     * Same fields as getBeautyEvaluateList, on the listSalon path.
     */
    public void getSalonEvaluateList(int apiKey, String pageNum, String pageSize, String dresserId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/dresser/evaluate/listSalon/1.5.0",
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_PAGE_SIZE, pageSize),
                Pair.create(PARAM_DRESSER_ID, dresserId));
    }

    /**
     * GET with the token and dresserId.
     */
    public void getDresserBizAreas(int apiKey, String accessToken, String dresserId) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/dresser/getDresserBizAreas/1.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_DRESSER_ID, dresserId));
    }

    /**
     * GET with the token only.
     */
    public void getAddressList(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/address/getAddressList/2.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * provinceId is converted to text and always sent; string fields such as cityId are dropped
     * when empty.
     */
    public void addAddress(int apiKey, String accessToken, String cityId, String areaName,
                           String address, String detail, String bizName, int provinceId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/address/addAddress/2.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_CITY_ID, cityId),
                Pair.create(PARAM_AREA_NAME, areaName),
                Pair.create(PARAM_ADDRESS, address),
                Pair.create(PARAM_DETAIL, detail),
                Pair.create(PARAM_BIZ_NAME, bizName),
                Pair.create(PARAM_PROVINCE_ID, String.valueOf(provinceId)));
    }

    /**
     * Same fields as addAddress plus id, POSTed to updateAddress.
     */
    public void updateAddress(int apiKey, String accessToken, String id, String cityId, String areaName,
                              String address, String detail, String bizName, int provinceId) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/address/updateAddress/2.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_ID, id),
                Pair.create(PARAM_CITY_ID, cityId),
                Pair.create(PARAM_AREA_NAME, areaName),
                Pair.create(PARAM_ADDRESS, address),
                Pair.create(PARAM_DETAIL, detail),
                Pair.create(PARAM_BIZ_NAME, bizName),
                Pair.create(PARAM_PROVINCE_ID, String.valueOf(provinceId)));
    }

    /**
     * The pairs list id before the token; calSign sorts the keys, so the order has no effect.
     */
    public void deleteAddress(int apiKey, String accessToken, String id) {
        preparApiPostRequest(apiKey, "/zallazo/app/cli/address/deleteAddress/1.5.0",
                Pair.create(PARAM_ID, id),
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * No pairs, so only the system fields are sent.
     */
    public void allCommonCity(int apiKey) {
        preparApiGetRequest(apiKey, "/zallazo/app/allCommonCity/2.4.2");
    }

    /**
     * GET with the token only.
     */
    public void getUnreadMesCount(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey, "/zallazo/app/cli/personalInfo/getMsgCount/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * Passes TYPE_SERVER_COMMON in the type slot and TYPE_SERVER_UGC in the requestCode slot;
     * after the swap in sendApiGetRequest the request goes to the UGC server with request code 0.
     * isCountViewNum is converted to text.
     */
    public void getVideoPostDetail(int apiKey, String accessToken, String postId, String postType, int isCountViewNum) {
        preparApiGetRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/getVideoPostDetail/4.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType),
                Pair.create(PARAM_IS_COUNT_VIEW_NUM, String.valueOf(isCountViewNum)));
    }

    /**
     * Routed like getVideoPostDetail to the UGC server, on the article detail path.
     */
    public void getArticlePostDetail(int apiKey, String accessToken, String postId, String postType, int isCountViewNum) {
        preparApiGetRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/getArticlePostDetail/3.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType),
                Pair.create(PARAM_IS_COUNT_VIEW_NUM, String.valueOf(isCountViewNum)));
    }

    /**
     * UGC GET; queryTime is dropped when null or empty.
     */
    public void getComments(int apiKey, String accessToken, String postId, String postType, String page,
                            String num, String queryTime) {
        preparApiGetRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/getComments/2.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType),
                Pair.create(PARAM_PAGE, page),
                Pair.create(PARAM_NUM, num),
                Pair.create(PARAM_QUERY_TIME, queryTime));
    }

    /**
     * The comment text is sent under the content key, POSTed to the UGC server.
     */
    public void saveComment(int apiKey, String accessToken, String postId, String postType, String comment) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/comment/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType),
                Pair.create(PARAM_CONTENT, comment));
    }

    /**
     * UGC POST; replyContent is sent under content.
     */
    public void replyComment(int apiKey, String accessToken, String commentId, String replyId, String replyType, String replyContent) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/reply/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_COMMENT_ID, commentId),
                Pair.create(PARAM_REPLY_ID, replyId),
                Pair.create(PARAM_REPLY_TYPE, replyType),
                Pair.create(PARAM_CONTENT, replyContent));
    }

    /**
     * UGC POST with the token and commentId.
     */
    public void deleteComment(int apiKey, String accessToken, String commentId) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/deleteComment/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_COMMENT_ID, commentId));
    }

    /**
     * UGC POST with the token and replyId.
     */
    public void deleteReply(int apiKey, String accessToken, String replyId) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/deleteReply/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_REPLY_ID, replyId));
    }

    /**
     * UGC POST of the target id and type.
     */
    public void report(int apiKey, String accessToken, String targetId, String targetType) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/post/report/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_TARGET_ID, targetId),
                Pair.create(PARAM_TARGET_TYPE, targetType));
    }

    /**
     * UGC POST; flag is sent as given.
     */
    public void collectPost(int apiKey, String accessToken, String postId, String postType, String flag) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/column/collectPost/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType),
                Pair.create(PARAM_FLAG, flag));
    }

    /**
     * Same fields as collectPost, on the praisePost path.
     */
    public void praisePost(int apiKey, String accessToken, String postId, String postType, String flag) {
        preparApiPostRequest(apiKey, NetworkConnection.TYPE_SERVER_COMMON, NetworkConnection.TYPE_SERVER_UGC,
                "/zallazo/app/cli/column/praisePost/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType),
                Pair.create(PARAM_FLAG, flag));
    }

    /**
     * Goes to the common server, unlike the post endpoints above.
     */
    public void markPostMsgReaded(int apiKey, String accessToken) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personalInfo/markPostMsgReaded/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * page and num are converted from int, so they are always sent.
     */
    public void getPostMessages(int apiKey, String accessToken, int page, int num, String queryTime) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getPostMessages/2.2.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE, String.valueOf(page)),
                Pair.create(PARAM_NUM, String.valueOf(num)),
                Pair.create(PARAM_QUERY_TIME, queryTime));
    }

    /**
     * The long messageId is converted to text.
     */
    public void deletePostMessage(int apiKey, String accessToken, long messageId) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personalInfo/deletePostMessage/2.0.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_MESSAGE_ID, String.valueOf(messageId)));
    }

    /**
     * Common server; the overload taking serverType can send the same request elsewhere.
     */
    public void addFollowUser(int apiKey, String accessToken, int followedUserId) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personal/addFollowUser/2.2.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
    }

    /**
     * serverType reaches apiCall as its type through the four- and five-argument POST builders, so
     * 1 sends to the UGC server and values other than 0 and 1 fall back to the common server.
     */
    public void addFollowUser(int apiKey, int serverType, String accessToken, int followedUserId) {
        preparApiPostRequest(apiKey, serverType,
                "/zallazo/app/cli/personal/addFollowUser/2.2.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
    }

    /**
     * Common-server counterpart of the overload below.
     */
    public void cancelFollowUser(int apiKey, String accessToken, int followedUserId) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personal/cancelFollowUser/2.2.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
    }

    /**
     * serverType selects the server through the same chain as addFollowUser.
     */
    public void cancelFollowUser(int apiKey, int serverType, String accessToken, int followedUserId) {
        preparApiPostRequest(apiKey, serverType,
                "/zallazo/app/cli/personal/cancelFollowUser/2.2.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
    }

    /**
     * No pairs, so only the system fields are sent.
     */
    public void getPopularSearchWords(int apiKey) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/search/getPopularSearchWords/2.2.0");

    }

    /**
     * No access token is sent; page and num are converted from int.
     */
    public void postLabelSearch(int apiKey, int page, int num, String searchWord) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/search/postSearch/2.5.6",
                Pair.create(PARAM_PAGE, String.valueOf(page)),
                Pair.create(PARAM_NUM, String.valueOf(num)),
                Pair.create(PARAM_SEARCH_WORD, searchWord));
    }

    /**
     * Same fields as postLabelSearch plus the token, on the userSearch path.
     */
    public void userSearch(int apiKey, String accessToken, int page, int num, String searchWord) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/search/userSearch/2.5.6",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE, String.valueOf(page)),
                Pair.create(PARAM_NUM, String.valueOf(num)),
                Pair.create(PARAM_SEARCH_WORD, searchWord));
    }

    /**
     * Uses pageNum and pageSize where the other searches use page and num.
     */
    public void productSearch(int apiKey, String accessToken, int pageNum, int pageSize, String searchWord) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/search/seedProductSearch/3.1.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                Pair.create(PARAM_PAGE_SIZE, String.valueOf(pageSize)),
                Pair.create(PARAM_SEARCH_WORD, searchWord));
    }

    /**
     * GET with the token only.
     */
    public void getCheckinPage(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getCheckinPage/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * GET with the token only, on the getCheckinCalendar path.
     */
    public void getCheckinCalendar(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getCheckinCalendar/2.3.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * POSTs the token to checkin.
     */
    public void checkin(int apiKey, String accessToken) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personalInfo/checkin/2.3.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * true is sent as "1" and false as "0", so the field is never dropped.
     */
    public void changePushStatus(int apiKey, String accessToken, boolean isAllowPush) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personalInfo/changePushStatus/2.3.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_IS_ALLOW_PUSH, isAllowPush ? "1" : "0"));
    }

    /**
     * GET with phoneNum; an empty number leaves only the system fields.
     */
    public void getPhoneCode(int apiKey, String phoneNum) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/phoneUser/getPhoneCode/2.3.0",
                Pair.create(PARAM_PHONE_NUM, phoneNum));
    }

    /**
     * The validateCode argument is sent under the code key (PARAM_CODE), while bindAccount uses
     * the validateCode key.
     */
    public void checkPhoneCode(int apiKey, String phoneNum, String validateCode) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/phoneUser/checkPhoneCode/2.3.0",
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_CODE, validateCode));
    }

    /**
     * The three int arguments are converted to text and always sent.
     */
    public void getCollectSeedList(int apiKey, String accessToken, int pageNum, int pageSize, int isStartSell) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/seedproduct/ListCollectProduct/2.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                Pair.create(PARAM_PAGE_SIZE, String.valueOf(pageSize)),
                Pair.create(PARAM_IS_START_SELL, String.valueOf(isStartSell)));
    }

    /**
     * seedProductIds is sent as one string under the plural key.
     */
    public void deleteCollectedSeed(int apiKey, String accessToken, String seedProductIds) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(SEED_PRODUCT_IDS, seedProductIds));
    }

    /**
     * The long targetId and int targetType are converted to text.
     */
    public void collectedSeed(int apiKey, String accessToken, String seedProductId, long targetId, int targetType) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/seedproduct/collectProduct/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(SEED_PRODUCT_ID, seedProductId),
                Pair.create(PARAM_TARGET_TYPE, String.valueOf(targetType)),
                Pair.create(PARAM_TARGET_ID, String.valueOf(targetId)));
    }


    /**
     * GET with the token only.
     */
    public void getBindRelationship(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getBindRelationship/2.4.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * Optional fields such as bindUserPassword are dropped when null or empty.
     */
    public void bindAccount(int apiKey, String accessToken, String bindUserType, String bindUserRecId,
                            String validateCode, String bindUserPassword) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personalInfo/bindAccount/2.4.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(BIND_USER_TYPE, bindUserType),
                Pair.create(BIND_USER_REC_ID, bindUserRecId),
                Pair.create(VALIDATE_CODE, validateCode),
                Pair.create(BIND_USER_PASSWORD, bindUserPassword));
    }

    /**
     * POSTs the token, commentId and status.
     */
    public void praiseComment(int apiKey, String accessToken, String commentId, String status) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/post/praiseComment/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_COMMENT_ID, commentId),
                Pair.create(PARAM_STATUS, status));
    }

    /**
     * GET with the same fields as collectedSeed, on the detail path.
     */
    public void getSeedProductDetail(int apiKey, String accessToken, String seedProductId, long targetId, int targetType) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/post/getSeedProductDetail/2.5.0",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(SEED_PRODUCT_ID, seedProductId),
                Pair.create(PARAM_TARGET_TYPE, String.valueOf(targetType)),
                Pair.create(PARAM_TARGET_ID, String.valueOf(targetId)));


    }

    /**
     * GET with the token only.
     */
    public void getCheckinRank(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getCheckinRank/2.4.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * GET with the token only, on the getUserValuePage path.
     */
    public void getUserValuePage(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getUserValuePage/2.5.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));

    }

    /**
     * page and num are converted from int.
     */
    public void getUserValueRecords(int apiKey, String accessToken, int page, int num) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getUserValueRecords/2.5.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE, String.valueOf(page)),
                Pair.create(PARAM_NUM, String.valueOf(num)));
    }

    /**
     * Paged GET with the token.
     */
    public void getPointsMallList(int apiKey, String accessToken, int pageNum, int pageSize) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/scoreshop/getGoodsList/2.5.6",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                Pair.create(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
    }

    /**
     * No pairs, so only the system fields are sent.
     */
    public void getPointsBanner(int apiKey) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/scoreshop/listHeadScroll/2.5.6");
    }

    /**
     * Paged GET of exchange records with the token.
     */
    public void getExchangeRecord(int apiKey, String accessToken, int pageNum, int pageSize) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/scoreshop/getExchangeRecord/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                Pair.create(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
    }

    /**
     * An orderId of "0" becomes "", which the builder drops. A null orderId is dropped too,
     * because "0".equals(null) is false and null passes through unchanged.
     */
    public void getPointsProductDetails(int apiKey, String accessToken, String goodsId, String goodsType, String orderId) {
        String orderIdExpected = !"0".equals(orderId) ? orderId : "";

        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/scoreshop/getGoodsDetail/2.5.6",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_GOODS_ID, goodsId),
                Pair.create(PARAM_GOODS_TYPE, goodsType),
                Pair.create(PARAM_ORDER_ID, orderIdExpected));
    }

    /**
     * POSTs the ten exchange fields; any left null or empty, such as remark, is omitted.
     */
    public void commitExchange(int apiKey, String accessToken, String unionGoodsId, String goodsId, String goodsType, String costScore,
                               String freight, String realName, String address, String phoneNum, String remark) {


        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/scoreshop/commitExchange/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_UNION_GOODS_ID, unionGoodsId),
                Pair.create(PARAM_GOODS_ID, goodsId),
                Pair.create(PARAM_GOODS_TYPE, goodsType),
                Pair.create(PARAM_COST_SCORE, costScore),
                Pair.create(PARAM_FREIGHT, freight),
                Pair.create(PARAM_REAL_NAME, realName),
                Pair.create(PARAM_ADDRESS, address),
                Pair.create(PARAM_PHONE_NUM, phoneNum),
                Pair.create(PARAM_REMARK, remark));

    }

    /**
     * GET with the token only.
     */
    public void getRecheckCalendar(int apiKey, String accessToken) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getRecheckCalendar/2.5.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken));
    }

    /**
     * POSTs the token and recheckDate.
     */
    public void recheck(int apiKey, String accessToken, String recheckDate) {
        preparApiPostRequest(apiKey,
                "/zallazo/app/cli/personalInfo/recheck/2.5.2",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_RECHECK_DATE, recheckDate));
    }

    /**
     * Paged GET with the token.
     */
    public void getCheckinPreviousSeedProducts(int apiKey, String accessToken, int pageNum, int pageSize) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/personalInfo/getCheckinPreviousSeedProducts/2.5.3",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                Pair.create(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
    }

    /**
     * No access token is sent; paging and post fields only.
     */
    public void getPostLoverList(int apiKey, String pageNum, String pageSize, String postId, String postType) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/column/getPostLoverList/2.5.4",
                Pair.create(PARAM_PAGE_SIZE, pageSize),
                Pair.create(PARAM_PAGE_NUM, pageNum),
                Pair.create(PARAM_POST_ID, postId),
                Pair.create(PARAM_POST_TYPE, postType));
    }

    /**
     * Uses the draft path on the common server, unlike getArticlePostDetail, which goes to the UGC
     * server.
     */
    public void getDraftArticlePostDetail(int apiKey, String accessToken, String postId) {
        preparApiGetRequest(apiKey,
                "/zallazo/app/cli/draft/getArticlePostDetail/2.5.4",
                Pair.create(PARAM_ACCESS_TOKEN, accessToken),
                Pair.create(PARAM_POST_ID, postId));
    }
}
