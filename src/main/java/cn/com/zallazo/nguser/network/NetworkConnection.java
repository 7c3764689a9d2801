/*
 * Builds signed HTTP requests for the app's server APIs and passes each response string, or a
 * failure message, to the APICallBack given to the constructor. An endpoint method names a path
 * and wraps its arguments in key/value Pairs. A prepar… method then adds the device and app
 * fields, drops empty values, and appends a timestamp and a sign from calSign. A send… method
 * finally forwards to apiCall or apiFileCall, which pick the base URL, create a FinalHttp with a
 * timeout and issue a GET or POST. Responses arrive later through AjaxCallBack, tagged with the
 * caller's API key. Every request gets its own FinalHttp, and the callback is the only state the
 * calls share.
 */
package cn.com.zallazo.nguser.network;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cn.com.zallazo.nguser.ui.widget.gallery.utils.ImageUtil;
import cn.com.zallazo.nguser.model.net.APICallBack;
import cn.com.zallazo.nguser.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;

/**
 * Builds signed requests for the server APIs and reports results to an {@link APICallBack}.
 */
public class NetworkConnection {

    /**
     * Log tag for the URL lines in apiCall and the upload error in apiFileCall, taken from the
     * class's simple name.
     */
    private final String TAG=NetworkConnection.class.getSimpleName();
    /**
     * String result codes; "0" and "1" equal the int values of RESULT_SUCCESSFUL and RESULT_FAILED
     * further down.
     */
    public static final String RESULT_OK="0";
    public static final String RESULT_ERROR="1";
    // symbols
    public static final String KEY_EMPTY = "emptyPair";
    public static final String SYMBOL_QUESTION_MARK = "?";
    public static final String SYMBOL_UNDERLINE = "_";
    public static final String SYMBOL_DOT = ".";
    // request param
    public static final String PARAM_APP_ID = "app_id";
    public static final String PARAM_NONCE = "nonce";
    public static final String PARAM_UDID = "udid";
    public static final String PARAM_DEVICE_MODEL = "devicemodel";
    public static final String PARAM_SYS_NAME = "sysname";
    public static final String PARAM_SYS_VERSION = "sysversion";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_BUILD = "build";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_SIGN = "sign";
    public static final String PARAM_SCREEN_WIDTH = "screenWidth";
    public static final String PARAM_SCREEN_HEIGHT = "screenHeight";
    public static final String PARAM_DEVICE_TYPE = "deviceType";
    public static final String PARAM_DRESSER_CITY = "dresserCity";
    public static final String PARAM_WORK_TYPES = "workTypes";
    public static final String PARAM_WORK_ID = "workId";
    public static final String PARAM_RESERVATION_DATE = "reservationDate";
    public static final String PARAM_RESERVATION_TIME = "reservationTime";
    public static final String PARAM_RESERVATION_ADDRESS = "reservationAddress";
    public static final String PARAM_ACCESS_TOKEN = "accessToken";
    public static final String PARAM_PHONE_NUM = "phoneNum";
    public static final String PARAM_RESERVATION_TYPE = "reservationType";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_NUM = "num";
    public static final String PARAM_PAGE_NUM = "pageNum";
    public static final String PARAM_PAGE_SIZE = "pageSize";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_PROFILE = "profile";
    public static final String PARAM_SEX = "sex";
    public static final String PARAM_NICK_NAME = "nickName";
    public static final String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_COUPON_NUM = "couponNum";
    public static final String PARAM_COUPON_ID = "couponId";
    public static final String PARAM_PAY_TYPE = "payType";
    public static final String PARAM_SEARCH_WORD = "searchWord";
    public static final String PARAM_RES_DATE = "resDate";
    public static final String PARAM_RES_TIME = "resTime";
    public static final String PARAM_ID_STRING = "idString";
    public static final String PARAM_UNIONID = "unionid";
    public static final String PARAM_OPENID = "openid";
    public static final String PARAM_DEVICE_ID = "deviceId";
    public static final String PARAM_PUSH_CHANNEL_ID = "pushChannelId";
    public static final String PARAM_PUSH_USER_ID = "pushUserId";
    public static final String PARAM_OLD_PASSWORD = "oldPassword";
    public static final String PARAM_NEW_PASSWORD = "newPassword";
    public static final String PARAM_ON_TIME_EVALUATION = "onTimeEvaluation";
    public static final String PARAM_DESCRIPTION_EVALUATION = "descriptionEvaluation";
    public static final String PARAM_TECNIQUE_EVALUATION = "tecniqueEvaluation";
    public static final String PARAM_SERVICE_EVALUATION = "serviceEvaluation";
    public static final String PARAM_EVALUATION = "evaluation";
    public static final String PARAM_PHOTOS = "photos";
    public static final String PARAM_CITY = "city";
    public static final String PARAM_DISTRICT = "district";
    public static final String PARAM_OPINION_TYPE = "opinionType";
    public static final String PARAM_FEEDBACK_CONTENT = "feedbackContent";
    public static final String PARAM_SHARE_TYPE = "shareType";
    public static final String PARAM_LOCAL_PATH = "localPath";
    /**
     * The multipart field name for uploads is "file", not anything with "img" in it; apiFileCall
     * puts the file stream under this key, with the generated name and MIME type.
     */
    public static final String PARAM_IMG_NAME = "file";
    public static final String PARAM_COLUMN_ID = "columnId";
    public static final String PARAM_POST_TYPE = "postType";
    public static final String PARAM_POST_ID = "postId";
    /**
     * These three keys are private, so only this class sends them: report sends the target type
     * and id, and collectPost and praisePost send flag.
     */
    private static final String PARAM_TARGET_TYPE = "targetType";
    private static final String PARAM_TARGET_ID = "targetId";
    private static final String PARAM_FLAG = "flag";
    public static final String PARAM_COMMENT_ID = "commentId";
    public static final String PARAM_REPLY_ID = "replyId";
    public static final String PARAM_REPLY_TYPE = "replyType";
    public static final String PARAM_QUERY_TIME = "queryTime";
    public static final String PARAM_MESSAGE_ID = "messageId";
    public static final String PARAM_RESERVATION_NUM = "reservationNum";
    public static final String PARAM_CONTENT_INFO = "contentInfo";
    public static final String PARAM_SYS_ACCESS_TOKEN = "sysAccessToken";
    public static final String PARAM_DETAIL = "detail";
    public static final String PARAM_AREA_NAME = "areaName";
    public static final String PARAM_CITY_ID = "cityId";
    public static final String PARAM_ADDRESS = "address";
    public static final String PARAM_BIZ_NAME = "bizName";
    public static final String PARAM_ID = "id";
    public static final String PARAM_COMPLAINT_CONTENT = "complaintContent";
    public static final String PARAM_MONTH = "month";
    public static final String PARAM_DRESSER_ID = "dresserId";
    public static final String PARAM_WORK_IDS = "workIds";
    public static final String PARAM_BACKGROUND = "background";
    public static final String PARAM_LOW_PRICE = "lowPrice";
    public static final String PARAM_HIGH_PRICE = "highPrice";
    public static final String PARAM_REASON = "reason";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_PUSH_TYPE = "pushType";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_CHANNEL_ID = "channelId";
    public static final String PARAM_MARKET = "market";
    public static final String PARAM_APP_TYPE = "appType";
    public static final String PARAM_DOWNLOAD_LINK = "downloadLink";
    public static final String PARAM_POSTS = "posts";
    public static final String PARAM_RESERVATION_ID = "reservationId";
    public static final String PARAM_IS_ALLOW_PUSH = "isAllowPush";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_SPECIAL_ID = "specialId";
    public static final String PARAM_ORDER_BY = "orderBy";
    public static final String PARAM_TYPE_NAME = "typeName";
    public static final String PARAM_UNION_RES_ID = "unionResId";
    public static final String PARAM_RES_TYPE = "resType";
    public static final String PARAM_CONTENT_TYPE = "contentType";
    public static final String PARAM_FOLLOWED_USER_ID = "followedUserId";
    public static final String PARAM_UNION_PRODUCT_ID = "unionProductId";
    public static final String PARAM_PRODUCT_TYPE = "productType";
    public static final String PARAM_WEIXIN_PAY_TYPE = "weixinPayType";
    public static final String PARAM_WEIXIN_OPEN_ID = "weixinOpenId";
    public static final String PARAM_LABEL_NAME = "labelName";
    public static final String PARAM_RESERVATION_STATUS = "reservationStatus";
    /**
     * Request keys like the PARAM_ ones despite the different prefix. The seed-product calls
     * (collectedSeed, deleteCollectedSeed, getSeedProductDetail) and bindAccount use them.
     */
    public static final String SEED_PRODUCT_ID = "seedProductId";
    public static final String SEED_PRODUCT_IDS = "seedProductIds";
    public static final String BIND_USER_TYPE = "bindUserType";
    public static final String BIND_USER_REC_ID = "bindUserRecId";
    public static final String VALIDATE_CODE = "validateCode";
    public static final String BIND_USER_PASSWORD = "bindUserPassword";
    public static final String PARAM_EVALUATE_CONTENT = "evaluateContent";
    // request result
    public static final int RESULT_SUCCESSFUL = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_API_DEPRECATED = 2;
    public static final int RESULT_TOKEN_EXPIRED = 3;
    public static final int RESULT_INVALID_SYSTEM_PARAM = 4;
    // server path
    public static final int TYPE_SERVER_COMMON = 0;
    /**
     * serverType values for apiCall: 0 selects Utils.getServerPath() and 1 selects
     * Utils.getServerUGCPath(). Overloads that omit serverType pass a literal 0, which equals
     * TYPE_SERVER_COMMON.
     */
    public static final int TYPE_SERVER_UGC = 1;
    // request connection config
    public static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
    /**
     * gop values for apiCall, apiFileCall and apiCallTest. Their switches match only these two, so
     * any other value reaches default, and no request is sent and no callback fires.
     */
    public static final int METHOD_GET = 3030;
    public static final int METHOD_POST = 5050;
    // API call back
    private APICallBack apiCallBack;

    /**
     * Constructor
     *
     * @param apiCallBack
     *            API call back
     */
    public NetworkConnection(APICallBack apiCallBack) {
        // The callback is stored as given. Each handler checks it for null, so a connection built
        // with null still sends requests but drops their results.
        this.apiCallBack = apiCallBack;
    }

   /**
    * Sends one request through a new FinalHttp whose timeout is DEFAULT_CONNECTION_TIMEOUT (10 *
    * 1000 = 10000). The method returns before any response. The result reaches apiCallBack later
    * through ajaxCallBack, tagged with apiKey, and requestKey goes only into the three-argument
    * success callback. params may be null; the URL is then requested bare, with no app fields and
    * no sign.
    */
   public void apiCall(final String apiUrl, AjaxParams params, final int apiKey,
                        final int serverType, final int requestKey,  int gop){
        // prepare for http conneciton
        final FinalHttp fh=new FinalHttp();
        // config time out
        fh.configTimeout(DEFAULT_CONNECTION_TIMEOUT);

        String url = null;
        // serverType picks the base URL, and apiUrl is appended unchanged. The endpoint paths in
        // this class all begin with "/". Example: serverType 1 with the post-comment path gives
        // Utils.getServerUGCPath() followed by that path.
        switch (serverType){
            case TYPE_SERVER_COMMON:
                url = Utils.getServerPath() + apiUrl;
                break;

            case TYPE_SERVER_UGC:
                url = Utils.getServerUGCPath() + apiUrl;
                break;

            // Unknown serverType values fall back to the common server instead of failing, so a
            // wrong value silently hits the common host.
            default:
                url = Utils.getServerPath() + apiUrl;
                break;
        }

        // Built once before the verb switch so GET and POST share one handler. apiKey and
        // requestKey are declared final because this anonymous class captures them.
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, String strMsg) {
                // Only the message string is passed on; the Throwable is not forwarded, so
                // listeners see just strMsg.
                if (apiCallBack != null) {
                    apiCallBack.apiCallOnFailure(apiKey, strMsg);
                }
            }

            @Override
            public void onSuccess(String str){
                // Both success overloads are called, two-argument first, so a listener receives
                // each response twice: once without and once with requestKey. Each implementation
                // decides which call to act on.
                if (apiCallBack != null) {
                    apiCallBack.apiCallOnSuccess(apiKey, str);
                    apiCallBack.apiCallOnSuccess(apiKey, str, requestKey);
                }
            }

            @Override
            public void onSuccess(String t, HttpResponse response) {
                // Only forwards to AjaxCallBack's own version of the response-aware overload; no
                // listener sees the HttpResponse.
                super.onSuccess(t, response);
            }
        };
        // gop picks the verb. Both branches fall back to the params-free overload when params is
        // null.
        switch (gop) {
               case METHOD_GET:
                       if (params!=null) {
                       Log.d(TAG,"url "+url);
                       // For GET, fh.get encodes the parameters, including the sign, into the
                       // query string. The URL is logged without them.
                       fh.get(url, params, ajaxCallBack);
                   }else {
                       fh.get(url, ajaxCallBack);
                   }
                   break;
               case METHOD_POST:
                   // For POST, params go to fh.post rather than into the URL. As with GET, only
                   // the bare URL is logged.
                   if (params!=null) {
                       Log.d(TAG,"url "+url);
                       fh.post(url, params,ajaxCallBack);
                   }else {
                       fh.post(url, ajaxCallBack);
                   }
                   break;

               default:
                   break;
           }
    }

    /**
     * Like apiCall, but the base URL is always Utils.getPhotosServerPath(), there is no serverType
     * or requestKey, and success reaches only the two-argument callback. When path is non-null,
     * the file is opened and put into params before the request starts, so params must not be null
     * in that case. The file part is added after the prepar… methods computed the sign, so it is
     * not covered by it.
     */
    public void apiFileCall(final String apiUrl, AjaxParams params, final int apiKey,
                        int gop,String path){
                // prepare for http conneciton
                final FinalHttp fh=new FinalHttp();
                // config time out
                fh.configTimeout(DEFAULT_CONNECTION_TIMEOUT);
                String url = Utils.getPhotosServerPath() + apiUrl;
                // A null path sends only the text fields; a non-null path adds exactly one file
                // part.
                if (path!=null){
                    File f = new File(path);
                    InputStream filePath;
                    try {
                         // Opening the file here means a missing file is caught before any network
                         // work begins.
                         filePath = new FileInputStream(f);
                        String result = f.getName();
                        // Example: the name "photo.jpg" gives lastIndexOf 5, indexDot 6 and
                        // suffixName "jpg". A name with no dot gives lastIndexOf -1 and indexDot
                        // 0, so the whole name becomes the suffix.
                        int indexDot = result.lastIndexOf(".") + 1;
                        String suffixName = result.substring(indexDot, result.length());
                        // The MIME type comes from the suffix alone, not from the file's bytes, so
                        // a renamed file is typed by its new extension.
                        String mimeType = ImageUtil.getMimeTypeByFile(suffixName);
                        // uploaded file name: timestamp_randomUUID.suffix
                         String imgName = Utils.getTimeStamp() + "_" + UUID.randomUUID().toString() + ".";
                        // The server receives the generated name, not the local one. Example:
                        // suffix "jpg" and timestamp T give "T_<random uuid>.jpg"; imgName already
                        // ends with the dot, so none is added here.
                        params.put(PARAM_IMG_NAME,filePath,imgName+suffixName,mimeType);
                    } catch (FileNotFoundException e) {
                        // A missing file is logged and reported as a failure, and no request is
                        // sent.
                        Log.e(TAG, "upload file exception:" + e.toString());
                        if (apiCallBack != null) {
                            apiCallBack.apiCallOnFailure(apiKey, e.toString());
                        }
                        return;
                    }
                }

                // Unlike apiCall's handler, this one carries no requestKey and does not override
                // the response-aware onSuccess.
                AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        if (apiCallBack != null) {
                            apiCallBack.apiCallOnFailure(apiKey, strMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String str){
                        if (apiCallBack != null) {
                            apiCallBack.apiCallOnSuccess(apiKey, str);
                        }
                    }
                };
                // As in apiCall, GET here passes params to fh.get, which adds them to the URL.
                switch (gop) {
                    case METHOD_GET:
                                    if (params!=null) {
                                        fh.get(url, params,ajaxCallBack);
                                    }else {
                                        fh.get(url, ajaxCallBack);
                                    }
                        break;
                    case METHOD_POST:
                        if (params!=null) {
                            fh.post(url, params,ajaxCallBack);
                        }else {
                            fh.post(url, ajaxCallBack);
                        }
                        break;
                    default:
                        break;
                }
        }

        /**
         * Sends to the base URL from Utils.getPhotosServerPath() like apiFileCall, but without a
         * file. For GET it builds the query string itself instead of handing params to fh.get.
         * POST behaves as in apiCall, and results reach only the two-argument callbacks.
         */
        public void apiCallTest(final String apiUrl, AjaxParams params, final int apiKey,
                        int gop){
                // prepare for http conneciton
                final FinalHttp fh=new FinalHttp();
                // config time out
                fh.configTimeout(DEFAULT_CONNECTION_TIMEOUT);
                String url = Utils.getPhotosServerPath() + apiUrl;
                AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        if (apiCallBack != null) {
                            apiCallBack.apiCallOnFailure(apiKey, strMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String str){
                        if (apiCallBack != null) {
                            apiCallBack.apiCallOnSuccess(apiKey, str);
                        }
                    }

                    @Override
                    public void onSuccess(String t, HttpResponse response) {
                        super.onSuccess(t, response);
                    }
                };
                switch (gop) {
                    case METHOD_GET:
                        if (params!=null) {
                            // Appends params.toString() to the URL as the query string.
                            url =url+"?"+params.toString();
                            // url already holds the query, so the params-free overload is used and
                            // the fields are not added a second time.
                            fh.get(url,ajaxCallBack);
                        }else {
                            fh.get(url, ajaxCallBack);
                        }
                        break;
                    case METHOD_POST:
                        if (params!=null) {
                            fh.post(url, params,ajaxCallBack);
                        }else {
                            fh.post(url, ajaxCallBack);
                        }
                        break;
                    default:
                        break;
                }
    }

    public void uploadPhoto(int key,File file){
         // file must not be null, because its path is read here. The KEY_EMPTY pair has a null
         // value, so the empty check drops it, and only the system fields, timestamp, sign and the
         // file part are sent to the fixed upload path.
         preparApiFilePostRequest(key,"/uploadserver/app/image/uploads",file.getPath(),new Pair<>(KEY_EMPTY, (String) null));
    }

    // enhance method reuse
    private String getVersion(){
        // Returns the first three characters of the version name. Example: "2.4.0" gives "2.4". A
        // null or empty name returns null, and every builder checks the result with
        // TextUtils.isEmpty before sending it.
        String versionName = Utils.getVersionName();
        if (!TextUtils.isEmpty(versionName))
            return versionName.substring(0,3);
            return null;
    }

    private String getBuildVersion(){
        // Returns everything after the first four characters, the remainder of the name getVersion
        // cuts. Example: "2.4.0" gives "0" and "2.4.12" gives "12".
        String versionName = Utils.getVersionName();
        if (!TextUtils.isEmpty(versionName))
            return versionName.substring(4);
            return null;
    }

    /**
     * Prepare and process GET request, call {@link #sendApiGetRequest}
     *
     * @param key
     *            API key
     * @param url
     *            URL
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiGetRequest(final int key, final String url, Pair<String, String>... params) {
        // Two parallel collections: ajaxParams is what is sent, and map is what calSign hashes.
        // Each value goes into both under the same key, so the sign matches the fields actually
        // sent. A value added to only one of them would make the sign disagree with the request.
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> map = new HashMap<String, String>();
        // application ID
        ajaxParams.put(PARAM_APP_ID, Utils.getChannelId());
        map.put(PARAM_APP_ID, Utils.getChannelId());
        // nonce
        String nonce = Utils.getRandomString();
        ajaxParams.put(PARAM_NONCE, nonce);
        map.put(PARAM_NONCE, nonce);
        // UDID
        ajaxParams.put(PARAM_UDID, Utils.getDeviceId());
        map.put(PARAM_UDID, Utils.getDeviceId());
        // device model
        ajaxParams.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        map.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        // system name
        ajaxParams.put(PARAM_SYS_NAME, Utils.getSystemName());
        map.put(PARAM_SYS_NAME, Utils.getSystemName());
        // system version
        ajaxParams.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        map.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        // version and build
        if(!TextUtils.isEmpty(getVersion())) {// Ps:avoid get Version = null
            ajaxParams.put(PARAM_VERSION, getVersion());
            map.put(PARAM_VERSION, getVersion());
            ajaxParams.put(PARAM_BUILD, getBuildVersion());
            map.put(PARAM_BUILD, getBuildVersion());
        }
        // dynamic params
        for (int i = 0; i < params.length; i++) {
            if (!TextUtils.isEmpty(params[i].second)) {
                ajaxParams.put(params[i].first, params[i].second);
                map.put(params[i].first, params[i].second);
            }
        }
        // timestamp
        String timestamp = Utils.getTimeStamp();
        ajaxParams.put(PARAM_TIMESTAMP, timestamp);
        map.put(PARAM_TIMESTAMP, timestamp);
        // sign
        ajaxParams.put(PARAM_SIGN, calSign(map));
        // The sign is computed only after every value is in map; anything put into ajaxParams
        // after it would go out unsigned. This overload sends with requestKey 0 on the common
        // server.
        sendApiGetRequest(key, url, ajaxParams);
    }

    /**
     * Prepare and process GET request on the common server, call {@link #sendApiGetRequest}
     *
     * @param key
     *            API key
     * @param requestKey
     *            request key
     * @param url
     *            path
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiGetRequest(final int key, final int requestKey, final String url,
                                     Pair<String, String>... params) {
        // Fills serverType with 0, the common server, and keeps the caller's requestKey.
        preparApiGetRequest(key, requestKey, 0, url, params);
    }

    /**
     * Prepare and process GET request, call {@link #sendApiGetRequest}
     *
     * @param key
     *            API key
     * @param requestKey
     *            request key
     * @param serverType
     *            server type
     * @param url
     *            path
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiGetRequest(final int key, final int requestKey, final int serverType,
                                     final String url, Pair<String, String>... params) {
        // Same steps as the two-argument overload, but requestKey and serverType go through to
        // apiCall. The response therefore reaches the three-argument callback with that key, and
        // TYPE_SERVER_UGC switches the base URL.
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> map = new HashMap<String, String>();
        // application ID
        ajaxParams.put(PARAM_APP_ID, Utils.getChannelId());
        map.put(PARAM_APP_ID, Utils.getChannelId());
        // nonce
        String nonce = Utils.getRandomString();
        ajaxParams.put(PARAM_NONCE, nonce);
        map.put(PARAM_NONCE, nonce);
        // UDID
        ajaxParams.put(PARAM_UDID, Utils.getDeviceId());
        map.put(PARAM_UDID, Utils.getDeviceId());
        // device model
        ajaxParams.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        map.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        // system name
        ajaxParams.put(PARAM_SYS_NAME, Utils.getSystemName());
        map.put(PARAM_SYS_NAME, Utils.getSystemName());
        // system version
        ajaxParams.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        map.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        // version and build
        if(!TextUtils.isEmpty(getVersion())) {// Ps:avoid get Version = null
            ajaxParams.put(PARAM_VERSION, getVersion());
            map.put(PARAM_VERSION, getVersion());
            ajaxParams.put(PARAM_BUILD, getBuildVersion());
            map.put(PARAM_BUILD, getBuildVersion());
        }
        // dynamic params
        for (int i = 0; i < params.length; i++) {
            // Same empty-value rule as the other builders. An int turned into text with
            // String.valueOf is never empty, so numeric arguments, 0 and negatives included, are
            // always sent.
            if (!TextUtils.isEmpty(params[i].second)) {
                ajaxParams.put(params[i].first, params[i].second);
                map.put(params[i].first, params[i].second);
            }
        }
        // timestamp
        String timestamp = Utils.getTimeStamp();
        ajaxParams.put(PARAM_TIMESTAMP, timestamp);
        map.put(PARAM_TIMESTAMP, timestamp);
        // sign
        ajaxParams.put(PARAM_SIGN, calSign(map));
        // requestKey and serverType reach apiCall unchanged through the five-argument
        // sendApiGetRequest.
        sendApiGetRequest(key, requestKey, serverType, url, ajaxParams);
    }

    /**
     * Send GET request on the common server through {@link #apiCall}
     *
     * @param key
     *            API key
     * @param url
     *            url
     * @param params
     *            parameters
     */
    private void sendApiGetRequest(final int key, final String url, AjaxParams params) {
        // requestKey 0 by default; the next overload then adds serverType 0.
        sendApiGetRequest(key, 0, url, params);
    }

    /**
     * Send GET request on the common server through {@link #apiCall}
     *
     * @param key
     *            API key
     * @param url
     *            path
     * @param params
     *            parameters
     */
    private void sendApiGetRequest(final int key, final int requestKey, final String url,
                                   AjaxParams params) {
        // serverType 0, the common server.
        sendApiGetRequest(key, requestKey, 0, url, params);
    }

    /**
     * Send GET request through {@link #apiCall}
     *
     * @param key
     *            API key
     * @param url
     *            path
     * @param params
     *            parameters
     */
    private void sendApiGetRequest(final int key, final int requestKey, final int serverType, final String url,
                                   AjaxParams params) {
        // Every GET from the builders ends here, with the verb fixed to METHOD_GET; the shorter
        // overloads only fill in zeros.
        apiCall(url, params, key, serverType, requestKey, METHOD_GET);
    }

    /**
     * Prepare and process POST request, call {@link #sendApiPostRequest}
     *
     * @param key
     *            API key
     * @param url
     *            path
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiPostRequest(final int key, final String url,
                                      Pair<String, String>... params) {
        // requestKey 0; the next overload then fills serverType with 0.
        preparApiPostRequest(key, 0, url, params);
    }

    /**
     * Prepare and process POST request, call {@link #sendApiPostRequest}
     *
     * @param key
     * @param requestKey
     * @param url
     * @param params
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiPostRequest(final int key, final int requestKey, final String url,
                                      Pair<String, String>... params) {
        // serverType 0, so the request goes to Utils.getServerPath().
        preparApiPostRequest(key, requestKey, 0, url, params);
    }

    /**
     * Prepare and process POST request, call {@link #sendApiPostRequest}
     *
     * @param key
     * @param requestKey
     * @param url
     * @param params
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiPostRequest(final int key, final int requestKey, final int serverType,
                                      final String url, Pair<String, String>... params) {
        // Puts the same system fields, empty check, timestamp and sign as preparApiGetRequest;
        // only the final send differs, so GET and POST are signed the same way.
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> map = new HashMap<String, String>();
        // application ID
        ajaxParams.put(PARAM_APP_ID, Utils.getChannelId());
        map.put(PARAM_APP_ID, Utils.getChannelId());
        // nonce
        String nonce = Utils.getRandomString();
        ajaxParams.put(PARAM_NONCE, nonce);
        map.put(PARAM_NONCE, nonce);
        // UDID
        ajaxParams.put(PARAM_UDID, Utils.getDeviceId());
        map.put(PARAM_UDID, Utils.getDeviceId());
        // device model
        ajaxParams.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        map.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        // system name
        ajaxParams.put(PARAM_SYS_NAME, Utils.getSystemName());
        map.put(PARAM_SYS_NAME, Utils.getSystemName());
        // system version
        ajaxParams.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        map.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        // version and build
        if(!TextUtils.isEmpty(getVersion())) {// Ps:avoid get Version = null
            ajaxParams.put(PARAM_VERSION, getVersion());
            map.put(PARAM_VERSION, getVersion());
            ajaxParams.put(PARAM_BUILD, getBuildVersion());
            map.put(PARAM_BUILD, getBuildVersion());
        }
        // dynamic params
        for (int i = 0; i < params.length; i++) {
            if (!TextUtils.isEmpty(params[i].second)) {
                ajaxParams.put(params[i].first, params[i].second);
                map.put(params[i].first, params[i].second);
            }
        }
        // timestamp
        String timestamp = Utils.getTimeStamp();
        ajaxParams.put(PARAM_TIMESTAMP, timestamp);
        map.put(PARAM_TIMESTAMP, timestamp);
        // sign
        ajaxParams.put(PARAM_SIGN, calSign(map));
        // Sends as POST with the caller's requestKey and serverType carried to apiCall.
        sendApiPostRequest(key, requestKey, serverType, url, ajaxParams);
    }

    /**
     * Prepare and process POST request without checking empty values, call
     * {@link #sendApiPostRequest}
     *
     * @param key
     *            API key
     * @param url
     *            path
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiPostRequestWithoutEmptyCheck(final int key, final int requestKey,
                                                      final String url, Pair<String, String>... params) {
        // Same as preparApiPostRequest, except that every dynamic pair is sent, null or empty
        // values included. A null value goes into map as null, and calSign writes it as the text
        // "null". An empty value is signed as "key=&".
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> map = new HashMap<String, String>();
        // application ID
        ajaxParams.put(PARAM_APP_ID, Utils.getChannelId());
        map.put(PARAM_APP_ID, Utils.getChannelId());
        // nonce
        String nonce = Utils.getRandomString();
        ajaxParams.put(PARAM_NONCE, nonce);
        map.put(PARAM_NONCE, nonce);
        // UDID
        ajaxParams.put(PARAM_UDID, Utils.getDeviceId());
        map.put(PARAM_UDID, Utils.getDeviceId());
        // device model
        ajaxParams.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        map.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        // system name
        ajaxParams.put(PARAM_SYS_NAME, Utils.getSystemName());
        map.put(PARAM_SYS_NAME, Utils.getSystemName());
        // system version
        ajaxParams.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        map.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        // version and build
        if(!TextUtils.isEmpty(getVersion())) {// PS: avoid get Verion = null
            ajaxParams.put(PARAM_VERSION, getVersion());
            map.put(PARAM_VERSION, getVersion());
            ajaxParams.put(PARAM_BUILD, getBuildVersion());
            map.put(PARAM_BUILD, getBuildVersion());
        }
        // dynamic params
        for (int i = 0; i < params.length; i++) {
            ajaxParams.put(params[i].first, params[i].second);
            map.put(params[i].first, params[i].second);
        }
        // timestamp
        String timestamp = Utils.getTimeStamp();
        ajaxParams.put(PARAM_TIMESTAMP, timestamp);
        map.put(PARAM_TIMESTAMP, timestamp);
        // sign
        ajaxParams.put(PARAM_SIGN, calSign(map));
        // Uses the send overload without serverType, so this path always targets the common
        // server.
        sendApiPostRequest(key, requestKey, url, ajaxParams);
    }

    /**
     * Prepare and process FILE_GET request, call {@link #sendApiFileGetRequest}
     *
     * @param key
     *            API key
     * @param url
     *            path
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiFileGetRequest(final int key, final String url,String filePath,
                                         Pair<String, String>... params) {
        // Same fields and empty check as the other builders. The signed params and the file path
        // then go to apiFileCall with METHOD_GET, which attaches the file only after signing, so
        // the file part is outside the sign.
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> map = new HashMap<String, String>();
        // application ID
        ajaxParams.put(PARAM_APP_ID, Utils.getChannelId());
        map.put(PARAM_APP_ID, Utils.getChannelId());
        // nonce
        String nonce = Utils.getRandomString();
        ajaxParams.put(PARAM_NONCE, nonce);
        map.put(PARAM_NONCE, nonce);
        // UDID
        ajaxParams.put(PARAM_UDID, Utils.getDeviceId());
        map.put(PARAM_UDID, Utils.getDeviceId());
        // device model
        ajaxParams.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        map.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        // system name
        ajaxParams.put(PARAM_SYS_NAME, Utils.getSystemName());
        map.put(PARAM_SYS_NAME, Utils.getSystemName());
        // system version
        ajaxParams.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        map.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        // version and build
        if(!TextUtils.isEmpty(getVersion())) {// Ps:avoid get Version =null
            ajaxParams.put(PARAM_VERSION, getVersion());
            map.put(PARAM_VERSION, getVersion());
            ajaxParams.put(PARAM_BUILD, getBuildVersion());
            map.put(PARAM_BUILD, getBuildVersion());
        }
        // dynamic params
        for (int i = 0; i < params.length; i++) {
            if (!TextUtils.isEmpty(params[i].second)) {
                ajaxParams.put(params[i].first, params[i].second);
                map.put(params[i].first, params[i].second);
            }
        }
        // timestamp
        String timestamp = Utils.getTimeStamp();
        ajaxParams.put(PARAM_TIMESTAMP, timestamp);
        map.put(PARAM_TIMESTAMP, timestamp);
        // sign
        ajaxParams.put(PARAM_SIGN, calSign(map));
        sendApiFileGetRequest(key, url, ajaxParams,filePath);
    }

    /**
     * Prepare and process FILE_POST request, call {@link #sendApiFilePostRequest}
     *
     * @param key
     *            API key
     * @param url
     *            path
     * @param params
     *            the parameters in key value pair
     */
    @SuppressWarnings({ "deprecation", "unchecked" })
    private void preparApiFilePostRequest(final int key, final String url,String filePath,
                                         Pair<String, String>... params) {
        // Mirrors preparApiFileGetRequest but sends with METHOD_POST; uploadPhoto comes through
        // here.
        AjaxParams ajaxParams = new AjaxParams();
        Map<String, String> map = new HashMap<String, String>();
        // application ID
        ajaxParams.put(PARAM_APP_ID, Utils.getChannelId());
        map.put(PARAM_APP_ID, Utils.getChannelId());
        // nonce
        String nonce = Utils.getRandomString();
        ajaxParams.put(PARAM_NONCE, nonce);
        map.put(PARAM_NONCE, nonce);
        // UDID
        ajaxParams.put(PARAM_UDID, Utils.getDeviceId());
        map.put(PARAM_UDID, Utils.getDeviceId());
        // device model
        ajaxParams.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        map.put(PARAM_DEVICE_MODEL, Utils.getDeviceModel());
        // system name
        ajaxParams.put(PARAM_SYS_NAME, Utils.getSystemName());
        map.put(PARAM_SYS_NAME, Utils.getSystemName());
        // system version
        ajaxParams.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        map.put(PARAM_SYS_VERSION, Utils.getSystemVersion());
        // version and build
        if(!TextUtils.isEmpty(getVersion())) {// Ps:avoid get Version = null
            ajaxParams.put(PARAM_VERSION, getVersion());
            map.put(PARAM_VERSION, getVersion());
            ajaxParams.put(PARAM_BUILD, getBuildVersion());
            map.put(PARAM_BUILD, getBuildVersion());
        }
        // dynamic params
        for (int i = 0; i < params.length; i++) {
            if (!TextUtils.isEmpty(params[i].second)) {
                ajaxParams.put(params[i].first, params[i].second);
                map.put(params[i].first, params[i].second);
            }
        }
        // timestamp
        String timestamp = Utils.getTimeStamp();
        ajaxParams.put(PARAM_TIMESTAMP, timestamp);
        map.put(PARAM_TIMESTAMP, timestamp);
        // sign
        ajaxParams.put(PARAM_SIGN, calSign(map));
        // The file path travels beside the signed params, not inside them; apiFileCall opens it
        // and adds the file part.
        sendApiFilePostRequest(key, url, ajaxParams,filePath);
    }

    private void sendApiFileGetRequest(final int key, final String url, AjaxParams params,String filePath){
        // Fixes the verb to METHOD_GET; apiFileCall always uses the photos base URL and no
        // requestKey.
        apiFileCall(url, params, key, METHOD_GET, filePath);
    }

    private void sendApiFilePostRequest(final int key, final String url, AjaxParams params,String filePath){
        // Fixes the verb to METHOD_POST for apiFileCall.
        apiFileCall(url, params, key, METHOD_POST, filePath);
    }

    /**
     * Send POST request on the common server through {@link #apiCall}
     *
     * @param key
     *            API key
     * @param url
     *            url
     * @param params
     *            parameters
     */
    private void sendApiPostRequest(final int key, final String url, AjaxParams params) {
        // requestKey 0; continues to the overload that adds serverType 0.
        sendApiPostRequest(key, 0, url, params);
    }

    /**
     * Send POST request on the common server through {@link #apiCall}
     *
     * @param key
     *            API key
     * @param requestKey
     *            request key
     * @param url
     *            path
     * @param params
     *            parameters
     */
    private void sendApiPostRequest(final int key, final int requestKey, final String url,
                                    AjaxParams params) {
        // serverType 0, the common server.
        sendApiPostRequest(key, requestKey, 0, url, params);
    }

    /**
     * Send POST request through {@link #apiCall}
     *
     * @param key
     *            API key
     * @param requestKey
     *            request key
     * @param url
     *            path
     * @param params
     *            parameters
     */
    private void sendApiPostRequest(final int key, final int requestKey, final int serverType,
                                    final String url, AjaxParams params) {
        // Every POST from the builders ends here, with the verb fixed to METHOD_POST.
        apiCall(url, params, key, serverType, requestKey, METHOD_POST);
    }

    public  void getCode(int key,String phoneNum){
        // phoneNum goes into the query string and into the sign. A null or empty number is dropped
        // by the empty check, so the request still goes out without it.
        preparApiGetRequest(key,"/zallazo/app/cli/phoneUser/getCode",new Pair<>(PARAM_PHONE_NUM,phoneNum));
    }

    public  void getForgetCode(int key,String phoneNum){
        // Same shape as getCode but on the forgot-password code path.
        preparApiGetRequest(key,"/zallazo/app/cli/phoneUser/getCodeForgot",new Pair<>(PARAM_PHONE_NUM,phoneNum));
    }

    public void checkRegisterCode(int key,String phoneNum,String code){
        // Both the number and the code are sent as POST fields and signed.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/checkRegisterCode",
                new Pair<>(PARAM_PHONE_NUM,phoneNum),new Pair<>(PARAM_CODE,code));
    }

    public void Create(int key,String phoneNum,String password,String code,String profile,String nickName){
        // Five POST fields. profile and nickName may be null and are then left out rather than
        // sent empty.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/create/2.1.0",new Pair<>(PARAM_PHONE_NUM,phoneNum),
                new Pair<>(PARAM_PASSWORD,password),new Pair<>(PARAM_CODE,code)
        ,new Pair<>(PARAM_PROFILE,profile),new Pair<>(PARAM_NICK_NAME,nickName));
    }

    public void ReCreate(int key,String phoneNum,String newPassword,String code){
        // Resets the password for phoneNum, sending the new one under newPassword together with
        // the code.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/updatePasswordForgot",new Pair<>(PARAM_PHONE_NUM,phoneNum),
                new Pair<>(PARAM_NEW_PASSWORD,newPassword),new Pair<>(PARAM_CODE,code));
    }

    public void Logon(int key,String phoneNum,String password){
        // POST with phoneNum and password as signed fields; the password is part of the hashed
        // string.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/logon",new Pair<>(PARAM_PHONE_NUM,phoneNum),
                new Pair<>(PARAM_PASSWORD,password));
    }

    public void MeInfoChangePsd(int key,String accessToken,String oldPassword,String newPassword){
        // Sends the token, the old password and the new password as three separate signed POST
        // fields.
        preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/resetPassword/2.4.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_OLD_PASSWORD, oldPassword), new Pair<>(PARAM_NEW_PASSWORD, newPassword));
    }

    public void SupportedCity(int key,String accessToken){
        // GET with only the token besides the system fields.
        preparApiGetRequest(key,"/zallazo/app/supportedCity",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

    public void CityArea(int key,String accessToken,int cityId){
        // cityId is an int, so String.valueOf always yields a non-empty value and the key is
        // always sent. Example: 0 becomes "0".
        preparApiGetRequest(key,"/zallazo/app/cityArea",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_CITY_ID,String.valueOf(cityId)));
    }

    public void updateUserInfo(int key,String accessToken,String nickName,String sex,String birthday,String profile,String phoneNum){
            // Six POST fields; any of nickName, sex, birthday, profile or phoneNum left null is
            // omitted instead of being cleared on the server.
            preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/uploadUserInfo/2.1.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_NICK_NAME,nickName),new Pair<>(PARAM_SEX,sex),new Pair<>(PARAM_BIRTHDAY,birthday),
                new Pair<>(PARAM_PROFILE,profile),new Pair<>(PARAM_PHONE_NUM,phoneNum));
    }
    public void getUserInfo(int key,String accessToken){
        // GET with the token as the only dynamic field.
        preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/getUserInfo/2.1.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

    public void getOrderList(int key,String accessToken,int reservationType,String page,String num){
        // reservationType is an int and is therefore always sent, while page and num are dropped
        // if empty.
        preparApiGetRequest(key,"/zallazo/app/cli/works/listReservation/1.4.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_TYPE,String.valueOf(reservationType)),new Pair<>(PARAM_PAGE,page),
                new Pair<>(PARAM_NUM,num));
    }

     public void userAbsorbedTeacher(int key,String accessToken,String page,String num){
         // page and num are Strings, so the caller controls their text; an empty value drops that
         // key.
         preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/listInterestDresser/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,num));
     }

    public void userCollection(int key,String accessToken,String pageNum,String pageSize){
        // pageSize is passed before pageNum, but calSign sorts keys, so the order of the pairs
        // never changes the sign.
        preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/collect/listWork/2.0.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE_SIZE,pageSize),new Pair<>(PARAM_PAGE_NUM,pageNum));
    }

    public void userCoupon(int key,String accessToken,String page,String num){
        // Paged coupon list with the same page/num keys as the other list calls.
        preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/listCoupon/1.3.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,num));
    }

    public void userCouponV2(int key,String accessToken,String reservationId,String page,String num){
        // Adds reservationId to the coupon query; a null reservationId is dropped and the call
        // then carries only the paging fields.
        preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/listCouponUse/1.3.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_ID,reservationId),new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,num));

    }

    public void getBannerList(int key){
        // KEY_EMPTY with a null value fills the varargs but is dropped by the empty check, so only
        // the system fields, timestamp and sign are sent.
        preparApiGetRequest(key,"/zallazo/app/cli/works/listHeadScroll/2.4.0",new Pair<>(KEY_EMPTY,(String)null));
    }

    public void getCosmeticList(int key,String accessToken,String page,String num){
        // Paged GET with the token, page and num.
        preparApiGetRequest(key,"/zallazo/app/cli/works/listWorks/1.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,num));
    }

    public void getDresserList(int key,String dresserCity,String workTypes,String page,String num){
        // Sent by POST although it reads a list; dresserCity and workTypes are optional and
        // dropped when empty.
        preparApiPostRequest(key,"/zallazo/app/cli/dresser/listDresser/1.5.0",new Pair<>(PARAM_DRESSER_CITY,dresserCity),
                new Pair<>(PARAM_WORK_TYPES,workTypes),new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,num));
    }
    public void getMonthlyReservationTimes(int key,String dresserId,String month){
        // No token, only dresserId and month.
        preparApiGetRequest(key,"/zallazo/app/cli/works/getReservationTimes/1.4.2",new Pair<>(PARAM_DRESSER_ID,dresserId),
                new Pair<>(PARAM_MONTH,month));
    }
    public  void MyNeedSubscribe(int key,String accessToken,String workId,String reservationDate,
                                        String reservationTime,String reservationAddress,String phoneNum){
        // Six POST fields for the booking; empty ones are omitted rather than sent blank.
        preparApiPostRequest(key,"/zallazo/app/cli/works/getReservation/1.3.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId),new Pair<>(PARAM_RESERVATION_DATE,reservationDate),
                new Pair<>(PARAM_RESERVATION_TIME,reservationTime),new Pair<>(PARAM_RESERVATION_ADDRESS,reservationAddress),
                new Pair<>(PARAM_PHONE_NUM,phoneNum));
    }

     public void CancleSubscribe(int key,String accessToken,String reservationId,String reason){
         // reason is optional; a null reason sends only the token and reservationId.
         preparApiPostRequest(key,"/zallazo/app/cli/works/cancelReservation/1.4.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_RESERVATION_ID,reservationId),new Pair<>(PARAM_REASON,reason));
     }

    public void updateBackgroud(int key,String accessToken,String background){
        // Sends the background value under the key "background".
        preparApiPostRequest(key,"/zallazo/app/cli/personalInfo/updateBackgroud",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_BACKGROUND,background));
    }

    public void getDetailedOrder(int key,String accessToken,String reservationId){
        // POST with the token and reservationId.
        preparApiPostRequest(key,"/zallazo/app/cli/works/reservationDetails/1.4.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_ID,reservationId));
    }

    public  void Refund(int key,String accessToken,String reservationId){
        // POST with the token and reservationId to the withdraw path.
        preparApiPostRequest(key,"/zallazo/app/cli/works/withdrawReservation",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_ID,reservationId));
    }

    public void Finish(int key,String accessToken,String reservationId){
        // POST with the token and reservationId to the finish path.
        preparApiPostRequest(key,"/zallazo/app/cli/works/finishReservation",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_ID,reservationId));
    }

     public void Complaint(int key,String accessToken,String reservationId,String complaintContent){
         // The complaint text is sent under complaintContent.
         preparApiPostRequest(key,"/zallazo/app/cli/works/createComplaint",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_RESERVATION_ID,reservationId),new Pair<>(PARAM_COMPLAINT_CONTENT,complaintContent));
     }

    public void like(int key,int requestKey,String accessToken,String workId){
        // This overload lets the caller tell responses apart through requestKey; the overload
        // below sends requestKey 0.
        preparApiGetRequest(key,requestKey,"/zallazo/app/cli/works/praiseWork",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }

    public void like(int key,String accessToken, String workId) {
        // Same path and fields as the requestKey overload, with requestKey 0.
        preparApiGetRequest(key, "/zallazo/app/cli/works/praiseWork", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_WORK_ID, workId));
    }

    public void unLike(int key,int requestKey,String accessToken, String workId) {
        // Reverses like on its own path, with the caller's requestKey.
        preparApiGetRequest(key, requestKey,"/zallazo/app/cli/works/cancelPraiseWork", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_WORK_ID, workId));
    }

    public void unLike(int key,String accessToken, String workId) {
        // Same as above with requestKey 0.
        preparApiGetRequest(key, "/zallazo/app/cli/works/cancelPraiseWork", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_WORK_ID, workId));
    }

     public void Evaluate(int key,String accessToken,String reservationId,String onTimeEvaluation,
                                 String descriptionEvaluation,String tecniqueEvaluation,String serviceEvaluation,
                                 String evaluation,String photos){
         // Nine POST fields. Ratings left empty are omitted, so a partial evaluation sends only
         // the filled keys.
         preparApiPostRequest(key,"/zallazo/app/cli/works/evaluate/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_RESERVATION_ID,reservationId),new Pair<>(PARAM_ON_TIME_EVALUATION,onTimeEvaluation),
                 new Pair<>(PARAM_DESCRIPTION_EVALUATION,descriptionEvaluation),new Pair<>(PARAM_TECNIQUE_EVALUATION,tecniqueEvaluation),
                 new Pair<>(PARAM_SERVICE_EVALUATION,serviceEvaluation),new Pair<>(PARAM_EVALUATION,evaluation),
                 new Pair<>(PARAM_PHOTOS,photos));
     }

     public void GetPersonEvaluate(int key,String accessToken,String reservationId){
         // GET with the token and reservationId.
         preparApiGetRequest(key,"/zallazo/app/cli/works/getReservationEvaluate",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_RESERVATION_ID,reservationId));
     }

    public void searchDressers(int key,String KEY,String dresserCity,String page,String num){
        // The search text arrives as KEY and is sent under PARAM_KEY, the key "key".
        preparApiPostRequest(key,"/zallazo/app/cli/dresser/listDresserBlur/1.5.0",new Pair<>(PARAM_KEY,KEY),
                new Pair<>(PARAM_DRESSER_CITY,dresserCity),new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,num));
    }

    public void GetCounpons(int key,String accessToken,String couponNum){
        // couponNum is sent as given; the empty check drops it if blank.
        preparApiPostRequest(key,"/zallazo/app/cli/personalInfo/receiveCoupon/1.4.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_COUPON_NUM,couponNum));
    }

    public void PAY(int key,String accessToken,String reservationId,String couponId,String payType){
        // couponId is optional; a null couponId drops the key and leaves payType and
        // reservationId.
        preparApiPostRequest(key,"/zallazo/app/cli/works/payReservation",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_ID,reservationId),new Pair<>(PARAM_COUPON_ID,couponId),
                new Pair<>(PARAM_PAY_TYPE,payType));
    }

    public void deleteBeautyPayRecord(int key,String accessToken,String reservationId) {
        // POST with the token and reservationId to the delete-record path.
        preparApiPostRequest(key,"/zallazo/app/cli/works/deletePayRecord",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_RESERVATION_ID,reservationId));
    }

    /**
     * Calculates the request signature from the sorted key=value pairs and the channel secret
     *
     * @param params
     * @return String
     */
    private String calSign(Map<String, String> params) {
        // A null map returns an empty sign. The builders always pass a map, so this only guards
        // direct calls.
        if (params == null) {
            return "";
        }
        String result = "";
        // Sort the key
        String[] keys = params.keySet().toArray(new String[0]);
        // Arrays.sort uses String's natural order, which compares characters case-sensitively.
        // Example: accessToken sorts before app_id because 'c' comes before 'p', and an uppercase
        // first letter would sort before any lowercase one.
        Arrays.sort(keys);

        // Concat all parameter
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Any key named sign, in any letter case, is left out of the hashed string.
            if (PARAM_SIGN.equalsIgnoreCase(key)) {
                continue;
            }
            // Example: {nonce=ab, app_id=7, timestamp=100} becomes
            // "app_id=7&nonce=ab&timestamp=100&". The trailing "&" is kept. A null value appends
            // the text "null".
            sb.append(key).append("=").append(params.get(key)).append("&");
        }
        // Hash the parameters together with the channel secret
        String encryStr = sb.toString();
        // With no keys the string is empty and result stays empty. The builders always put app_id,
        // nonce and timestamp, so encryStr is non-empty for them.
        if (encryStr.length() != 0) {
            // The channel secret is appended after the trailing "&", and the whole string goes to
            // Utils.encryption. Example: "app_id=7&nonce=ab&timestamp=100&" followed by the
            // secret.
            String md5Str = Utils.encryption(encryStr + Utils.getChannelSecret());
            result = md5Str;
        }
        return result;
    }

     public void getUserProfile(int key, String accessToken, String id){
         // The id is sent under idString, not under id.
         preparApiGetRequest(key,"/zallazo/app/cli/user/getUserProfile",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_ID_STRING,id));
     }

    public void wechatLogin(int key, String accessToken, String unionid, String openid) {
        // unionid and openid from the third-party login go with accessToken; a null accessToken is
        // dropped by the empty check.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/logonThirdWeixin",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_UNIONID,unionid),new Pair<>(PARAM_OPENID,openid));
    }

    public void weiboLogin(int key, String accessToken, String uid, String sysAccessToken) {
        // uid and the third-party sysAccessToken are sent as separate fields from the app's
        // accessToken.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/logonThirdWeibo",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_UID,uid),new Pair<>(PARAM_SYS_ACCESS_TOKEN,sysAccessToken));
    }

    public void updatePushInfo(int key, String accessToken, String pushChannelId, String deviceId) {
        // deviceType is always "0" and pushType always "1" in this method; only the push channel
        // id and device id vary.
        preparApiPostRequest(key,"/zallazo/app/cli/phoneUser/updatePushInfo/2.0.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_DEVICE_TYPE,String.valueOf(0)),new Pair<>(PARAM_PUSH_TYPE,String.valueOf(1)),
                new Pair<>(PARAM_PUSH_CHANNEL_ID,pushChannelId),new Pair<>(PARAM_DEVICE_ID,deviceId));
    }

    public void getServiceTerm(int key) {
         // KEY_EMPTY with a null value is dropped, so the request carries only the system fields.
         preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/serviceInfo",new Pair<>(KEY_EMPTY,(String)null));
    }

    public void getRuleService(int key) {
        // Same empty-pair pattern as getServiceTerm.
        preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/getRule",new Pair<>(KEY_EMPTY,(String)null));
    }

    public void getOrderCommentList(int key, String dresserId, String page, String pageSize) {
        // pageSize is sent under PARAM_NUM, the key "num".
        preparApiGetRequest(key,"/zallazo/app/cli/dresser/getEvaluateList",new Pair<>(PARAM_DRESSER_ID,dresserId),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,pageSize));
    }

    public void getOrderCommentListByWorkId(int key, String workId, String page, String pageSize){
        // Keyed by workId instead of dresserId; pageSize again goes under "num".
        preparApiGetRequest(key,"/zallazo/app/cli/works/getWorkEvaluateList/1.2",new Pair<>(PARAM_WORK_ID,workId),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,pageSize));
    }

    public void ListSystemMessage(int key, String accessToken, String page, String pageSize) {
        // Paged with page and num; the token identifies whose messages.
        preparApiGetRequest(key,"/zallazo/app/cli/user/listSystemMessage",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,pageSize));
    }

    public void MarkReaded(int key, String accessToken) {
        // POST with only the token.
        preparApiPostRequest(key,"/zallazo/app/cli/user/markReaded",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

    public void feedBackToService(int key, String accessToken, String opinionType, String content) {
        // The feedback text is sent under feedbackContent.
        preparApiPostRequest(key,"/zallazo/app/cli/personalInfo/submitFeedback",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_OPINION_TYPE,opinionType),new Pair<>(PARAM_FEEDBACK_CONTENT,content));
    }

    public void Logout(int key, String accessToken) {
        // POST with only the token.
        preparApiPostRequest(key,"/zallazo/app/cli/personalInfo/logout",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

    public void checkAccessToken(int key, String accessToken) {
        // GET with only the token.
        preparApiGetRequest(key,"/zallazo/app/cli/checkAccessToken",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

    public void obtainMyInvitationCode(int key, String accessToken) {
        // GET with only the token.
        preparApiGetRequest(key,"/zallazo/app/cli/personalInfo/getInvitationCode",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

    public void listWorkLover(int key, String accessToken, String page, String pageSize, String workId) {
        // Paged list keyed by workId.
        preparApiGetRequest(key,"/zallazo/app/cli/works/listWorkLover",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,pageSize),new Pair<>(PARAM_WORK_ID,workId));
    }

    public void listWorkEvaluation(int key, String accessToken, String page, String pageSize, String workId) {
        // Same fields as listWorkLover on the evaluation path.
        preparApiGetRequest(key,"/zallazo/app/cli/works/listWorkEvaluation/1.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,pageSize),new Pair<>(PARAM_WORK_ID,workId));
    }

    public void commentWork(int key, String accessToken, String workId, String content) {
        // The comment text is sent under evaluateContent, not content.
        preparApiPostRequest(key,"/zallazo/app/cli/dresser/evaluateWork",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_EVALUATE_CONTENT,content),new Pair<>(PARAM_WORK_ID,workId));
    }

    public void getEvaluationCount(int key, String accessToken, String workId) {
        // GET with the token and workId.
        preparApiGetRequest(key,"/zallazo/app/cli/works/getEvaluationCount",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }

    public void getLoverCount(int key, String accessToken, String workId) {
        // GET with the token and workId.
        preparApiGetRequest(key,"/zallazo/app/cli/works/getLoverCount",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }

    public void listWorksByDresserId(int key, String accessToken, String page, String pageSize, String dresserId) {
        // Paged, keyed by dresserId; pageSize goes under "num".
        preparApiGetRequest(key,"/zallazo/app/cli/dresser/listWorksByDresserId/1.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_PAGE,page),new Pair<>(PARAM_NUM,pageSize),new Pair<>(PARAM_DRESSER_ID,dresserId));
    }

    public void getDresserInfo(int key, String accessToken, String dresserId) {
        // GET with the token and dresserId.
        preparApiGetRequest(key,"/zallazo/app/cli/dresser/getDresserInfo/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_DRESSER_ID,dresserId));
    }

    public void followDresser(int key, String accessToken, String dresserId) {
        // POST with the token and dresserId.
        preparApiPostRequest(key,"/zallazo/app/cli/dresser/followDresser",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_DRESSER_ID,dresserId));
    }

    public void unfollowDresser(int key, String accessToken, String dresserId) {
        // Same fields as followDresser on the cancel path.
        preparApiPostRequest(key,"/zallazo/app/cli/dresser/cancelFollowDresser",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_DRESSER_ID,dresserId));
    }

    public void listRecommandWorks(int key, String accessToken, String workId) {
        // GET with the token and workId.
        preparApiGetRequest(key,"/zallazo/app/cli/works/listRecommandWorks/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }

    public void getWorksDetail(int key, String accessToken, String workId) {
        // GET with the token and workId.
        preparApiGetRequest(key,"/zallazo/app/cli/works/getWorksDetail/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }

    public void collectWork(int key, String accessToken, String workId) {
        // POST with the token and workId.
        preparApiPostRequest(key,"/zallazo/app/cli/works/collectWork",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }
    //取消收藏
    public void cancelCollectWork(int key, String accessToken, String workId) {
        preparApiPostRequest(key,"/zallazo/app/cli/works/cancelCollectWork",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_WORK_ID,workId));
    }

    public void listWorkTypes(int key, String accessToken) {
        // Sends the token; getWorkTypes below uses a different path and sends no dynamic fields.
        preparApiGetRequest(key,"/zallazo/app/sys/listWorkTypes",new Pair<>(PARAM_ACCESS_TOKEN,accessToken));
    }

     public void refundOperationNotify(int key, String accessToken, String reservationId, String reason){
         // reason is optional and dropped when empty.
         preparApiPostRequest(key,"/zallazo/app/cli/works/refundOperationNotify/1.4.2",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_RESERVATION_ID,reservationId),new Pair<>(PARAM_REASON,reason));
     }

    public void getSalonOrderList(int key, String accessToken, int reservationStatus, String page, String num) {
        // reservationStatus is an int and is therefore always sent.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/reservation/list/1.3.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_RESERVATION_STATUS, String.valueOf(reservationStatus)), new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void getSalonOrderDetails(int key, String accessToken, String unionResId, int resType) {
        // resType is an int and is always sent, while unionResId is dropped if empty.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/reservation/orderFlowDetails/1.4.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_RES_ID,unionResId), new Pair<>(PARAM_RES_TYPE,String.valueOf(resType)));
    }

    public void markSalonCompleted(int key, String accessToken, String unionResId) {
        // Changes state on the server but is sent as GET.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/reservation/setCompleted/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_RES_ID,unionResId));
    }

    public void getSalonOrderSummaryCount(int key, String accessToken) {
        // GET with only the token.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/reservation/getReservationNum/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

     public void deletePayOrderRecord(int key, String accessToken, String unionResId){
         // POST with the token and unionResId.
         preparApiPostRequest(key,"/zallazo/app/cli/salon/works/deletePayRecord/1.3.2",
                 new Pair<>(PARAM_ACCESS_TOKEN,accessToken),new Pair<>(PARAM_UNION_RES_ID,unionResId));
     }

    public void getOrderSummaryCount(int key, String accessToken) {
        // GET with only the token, on a different count path from getSalonOrderSummaryCount.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/reservation/getSumResNum/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

     public void submitSalonEvaluation(int key,String accessToken,String unionResId,String resType,String onTimeEvaluation,String descriptionEvaluation,
                                       String serviceEvaluation,String tecniqueEvaluation,String content,String photos){
         // resType is a String here, unlike getSalonOrderDetails where it is an int; an empty
         // string here drops the key.
         preparApiPostRequest(key,"/zallazo/app/cli/salon/reservation/evaluation/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_UNION_RES_ID,unionResId),new Pair<>(PARAM_RES_TYPE,resType),
                 new Pair<>(PARAM_ON_TIME_EVALUATION,onTimeEvaluation),new Pair<>(PARAM_DESCRIPTION_EVALUATION,descriptionEvaluation),
                 new Pair<>(PARAM_TECNIQUE_EVALUATION,tecniqueEvaluation),new Pair<>(PARAM_SERVICE_EVALUATION,serviceEvaluation),
                 new Pair<>(PARAM_CONTENT,content),new Pair<>(PARAM_PHOTOS,photos));
     }

     public void getSalonEvaluationDetails(int key,String accessToken,String unionResId,String resType){
         // resType as a String, dropped when empty.
         preparApiGetRequest(key,"/zallazo/app/cli/salon/reservation/praiseDetails/1.3",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_UNION_RES_ID,unionResId),new Pair<>(PARAM_RES_TYPE,resType));
     }

     public void submitSalonComplaints(int key,String accessToken,String unionResId,String content){
         // The complaint text is sent under content.
         preparApiPostRequest(key,"/zallazo/app/cli/salon/reservation/complaints/1.3",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                 new Pair<>(PARAM_UNION_RES_ID,unionResId),new Pair<>(PARAM_CONTENT,content));
     }


    public void getSalonBeautyList(int key, String page, String num, String city) {
        // No token, only paging and city.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/works/listSalonProducts/1.4.0", new Pair<>(PARAM_PAGE, page),
                new Pair<>(PARAM_NUM, num), new Pair<>(PARAM_CITY, city));
    }

    public void getSalonBeautyDetails(int key,String accessToken,String unionProductId,String productType){
        // GET with the token, the product id and productType.
        preparApiGetRequest(key,"/zallazo/app/cli/salon/works/salonProductDetail/1.5.0",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId),new Pair<>(PARAM_PRODUCT_TYPE,productType));
    }

    public void getSalonBeautyCommentList(int key, String accessToken,String unionProductId,String productType,String page,String num) {
        // Paged with page and num; the product is identified by unionProductId and productType.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/works/listProEvaluation/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId), new Pair<>(PARAM_PRODUCT_TYPE,productType),
                new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void getSalonOrderCommentList(int key, String accessToken,String unionProductId,String productType,String page,String num) {
        // Same fields as getSalonBeautyCommentList on a different path.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/works/getProEvaluations/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId), new Pair<>(PARAM_PRODUCT_TYPE,productType),
                new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void salonLike(int key, String accessToken,String unionProductId,String productType){
        // POST with the token, the product id and productType.
        preparApiPostRequest(key,"/zallazo/app/cli/salon/works/praiseProduct/1.3",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId),new Pair<>(PARAM_PRODUCT_TYPE,productType));
    }

    public void salonUnlike(int key,String accessToken,String unionProductId,String productType){
        // Mirror of salonLike on the cancel path.
        preparApiPostRequest(key,"/zallazo/app/cli/salon/works/cancelPraiseProduct/1.3",new Pair<>(PARAM_ACCESS_TOKEN,accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId),new Pair<>(PARAM_PRODUCT_TYPE,productType));
    }

    public void submitSalonComment(int key, String accessToken,String unionProductId,String productType, String content) {
        // The comment text is sent under content.
        preparApiPostRequest(key, "/zallazo/app/cli/salon/works/commentProduct/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID, unionProductId),  new Pair<>(PARAM_PRODUCT_TYPE, productType),
                new Pair<>(PARAM_CONTENT, content));
    }

    public void getSalonReservationDetails(int key, String accessToken,String unionProductId,String productType) {
        // GET with the token, the product id and productType.
        preparApiGetRequest(key, "/zallazo/app/cli/salon/works/prepareReservationInfo/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID, unionProductId),  new Pair<>(PARAM_PRODUCT_TYPE, productType));
    }

    public void paySalonReservation(int key,String accessToken, String unionProductId, String couponId, String productType, String reservationNum,
                                    String phoneNum, String payType, String weixinPayType, String weixinOpenId) {
        // Ten POST fields. couponId, weixinPayType and weixinOpenId are optional and are omitted
        // when empty.
        preparApiPostRequest(key, "/zallazo/app/cli/salon/works/payProReservation/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId),new Pair<>(PARAM_COUPON_ID,couponId),
                new Pair<>(PARAM_PRODUCT_TYPE,productType),new Pair<>(PARAM_RESERVATION_NUM,reservationNum),
                new Pair<>(PARAM_PHONE_NUM,phoneNum),new Pair<>(PARAM_PAY_TYPE,payType),
                new Pair<>(PARAM_WEIXIN_PAY_TYPE,weixinPayType),new Pair<>(PARAM_WEIXIN_OPEN_ID,weixinOpenId));
    }

     public void getSalonLikeList(int key, String accessToken, String unionProductId, String productType, String page, String num) {
         // Paged list for the product given by unionProductId and productType.
         preparApiGetRequest(key, "/zallazo/app/cli/salon/works/listProductLover/1.3", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_UNION_PRODUCT_ID, unionProductId),new Pair<>(PARAM_PRODUCT_TYPE,productType),
                 new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
     }

    public void isProductAllowRes(int key, String accessToken, String unionProductId) {
        // GET with the token and unionProductId.
        preparApiGetRequest(key,"/zallazo/app/cli/salon/works/isProductAllowRes/1.3",
                new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId));
    }

     public void checkCouponAvailable(int key, String token, String unionProductId, String reservationNum, String page, String num){
         // The token argument is named token but is sent under accessToken.
         preparApiGetRequest(key, "/zallazo/app/cli/salon/works/listCouponUse/1.3.2", new Pair<>(PARAM_ACCESS_TOKEN, token),
                 new Pair<>(PARAM_UNION_PRODUCT_ID,unionProductId), new Pair<>(PARAM_RESERVATION_NUM, reservationNum),
                 new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
     }

     public void checkUpdate(int key, String appType, String market){
         // No token, only appType and market.
         preparApiGetRequest(key,"/zallazo/app/version/latestInfo/1.3",new Pair<>(PARAM_APP_TYPE,appType),
                 new Pair<>(PARAM_MARKET,market));
     }

     public void checkPackageCreated(int key, String accessToken, String unionResId){
         // GET with the token and unionResId.
         preparApiGetRequest(key, "/zallazo/app/cli/salon/reservation/groupStatus/1.3.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_UNION_RES_ID,unionResId));
     }

     public void getWorkTypes(int key){
         // No pairs: params is an empty array, so the loop adds nothing and only the system fields
         // are sent.
         preparApiGetRequest(key,"/zallazo/app/sys/listWorkTypes/1.4.0");
     }

     public void getRecommendSpecialList(int key, String pageNum, String pageSize, String city) {
         // POST with pageNum, pageSize and city, without a token.
         preparApiPostRequest(key, "/zallazo/app/cli/works/special/list/1.4.0", new Pair<>(PARAM_PAGE_NUM, pageNum),
                 new Pair<>(PARAM_PAGE_SIZE, pageSize), new Pair<>(PARAM_CITY, city));
     }

     public void getBeautyListByType(int key, String typeName, String city, String pageNum, String pageSize, String orderBy, String lowPrice,
                                     String highPrice, String resDate, String resTime) throws UnsupportedEncodingException {
         // resTime is URL-encoded with UTF-8 before it enters the params, so the encoded text is
         // what gets signed. Example: "10:00" becomes "10%3A00". A null resTime stays null and is
         // dropped. UTF-8 is always supported on the platform, so the declared exception does not
         // occur for it.
         preparApiPostRequest(key, "/zallazo/app/cli/works/workType/list/1.4.0", new Pair<>(PARAM_TYPE_NAME, typeName),
                 new Pair<>(PARAM_CITY, city), new Pair<>(PARAM_PAGE_NUM, pageNum),
                 new Pair<>(PARAM_PAGE_SIZE, pageSize), new Pair<>(PARAM_ORDER_BY, orderBy), new Pair<>(PARAM_LOW_PRICE, lowPrice),
                 new Pair<>(PARAM_HIGH_PRICE, highPrice), new Pair<>(PARAM_RES_DATE, resDate), new Pair<>(PARAM_RES_TIME, resTime != null ? URLEncoder.encode(resTime, "UTF-8") : resTime));
     }

     public void getSpecialInfo(int key, String specialId) {
         // GET with only specialId besides the system fields.
         preparApiGetRequest(key, "/zallazo/app/cli/works/special/info/1.4.0",
                 new Pair<>(PARAM_SPECIAL_ID, specialId));
     }

     public void getBeautyListBySpecial(int key, String specialId, String pageNum, String pageSize, String orderBy, String lowPrice,
                                        String highPrice, String resDate, String resTime) throws UnsupportedEncodingException {
         // Same resTime encoding as getBeautyListByType, but sent by GET.
         preparApiGetRequest(key, "/zallazo/app/cli/works/special/listWorks/1.4.0",
                 new Pair<>(PARAM_SPECIAL_ID, specialId), new Pair<>(PARAM_ORDER_BY, orderBy),
                 new Pair<>(PARAM_PAGE_NUM, pageNum), new Pair<>(PARAM_PAGE_SIZE, pageSize),
                 new Pair<>(PARAM_LOW_PRICE, lowPrice), new Pair<>(PARAM_HIGH_PRICE, highPrice),
                 new Pair<>(PARAM_RES_DATE, resDate), new Pair<>(PARAM_RES_TIME, resTime != null ? URLEncoder.encode(resTime, "UTF-8") : resTime));
     }

     public void getFilterReservationTimeList(int key){
         // No pairs, only the system fields.
         preparApiGetRequest(key, "/zallazo/app/cli/works/getAllReservationTimes/1.4.0");
     }

    public void saveAppInfo(int key, String uid, String channelId, String deviceType) {
        // channelId is sent as a request field, separate from app_id, which the builders take from
        // Utils.getChannelId.
        preparApiPostRequest(key, "/zallazo/app/channel/ad/saveAppInfo/2.0.0", new Pair<>(PARAM_UID, uid),
                new Pair<>(PARAM_CHANNEL_ID, channelId),
                new Pair<>(PARAM_DEVICE_TYPE, deviceType));
    }

    public void getAdRandomly(int key, String deviceType, String screenWidth, String screenHeight) {
        // Screen size goes as two text fields alongside deviceType.
        preparApiGetRequest(key, "/zallazo/app/cli/advert/getAdRandomly", new Pair<>(PARAM_DEVICE_TYPE, deviceType),
                new Pair<>(PARAM_SCREEN_WIDTH, screenWidth), new Pair<>(PARAM_SCREEN_HEIGHT, screenHeight));
    }

    public void getBeautyWorksByDresserId(int key, String dresserId, String pageNum, String pageSize) {
        // Paged with pageNum and pageSize.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/listWork/1.5.0", new Pair<>(PARAM_DRESSER_ID, dresserId),
                new Pair<>(PARAM_PAGE_NUM, pageNum), new Pair<>(PARAM_PAGE_SIZE, pageSize));
    }

    public void getSalonWorksByDresserId(int key, String dresserId, String pageNum, String pageSize) {
        // Same fields as getBeautyWorksByDresserId on the salon path.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/listSalon/1.5.0", new Pair<>(PARAM_DRESSER_ID, dresserId),
                new Pair<>(PARAM_PAGE_NUM, pageNum), new Pair<>(PARAM_PAGE_SIZE, pageSize));
    }

    public void getPostsByDresserId(int key, String accessToken, String dresserId, String pageNum, String pageSize) {
        // Paged list keyed by dresserId, with the token when one is given.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/listPost/1.5.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_DRESSER_ID, dresserId), new Pair<>(PARAM_PAGE_NUM, pageNum), new Pair<>(PARAM_PAGE_SIZE, pageSize));
    }

    public void getPostsByDresserId(int key, String dresserId, String pageNum, String pageSize) {
        // Passes a null token, which the empty check drops, so the request goes out without
        // accessToken.
        getPostsByDresserId(key, null, dresserId, pageNum, pageSize);
    }

    public void getAboutDresser(int key, String dresserId) {
        // Only dresserId besides the system fields.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/getAboutDresser/1.5.0", new Pair<>(PARAM_DRESSER_ID, dresserId));
    }

    public void getBeautyEvaluateList(int key, String pageNum, String pageSize, String dresserId) {
        // Paged list keyed by dresserId.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/evaluate/listWork/1.5.0", new Pair<>(PARAM_PAGE_NUM, pageNum),
                new Pair<>(PARAM_PAGE_SIZE, pageSize), new Pair<>(PARAM_DRESSER_ID, dresserId));
    }

    public void getSalonEvaluateList(int key, String pageNum, String pageSize, String dresserId) {
        // Same fields as getBeautyEvaluateList on the salon path.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/evaluate/listSalon/1.5.0", new Pair<>(PARAM_PAGE_NUM, pageNum),
                new Pair<>(PARAM_PAGE_SIZE, pageSize), new Pair<>(PARAM_DRESSER_ID, dresserId));
    }

    public void getDresserBizAreas(int key, String accessToken, String dresserId) {
        // GET with the token and dresserId.
        preparApiGetRequest(key, "/zallazo/app/cli/dresser/getDresserBizAreas/1.5.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_DRESSER_ID, dresserId));
    }

    public void getAddressList(int key, String accessToken) {
        // GET with only the token.
        preparApiGetRequest(key, "/zallazo/app/cli/address/getAddressList/1.5.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

    public void addAddress(int key, String accessToken, String cityId, String areaName, String address, String detail, String bizName) {
        // Seven POST fields; any left empty is omitted.
        preparApiPostRequest(key, "/zallazo/app/cli/address/addAddress/1.5.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_CITY_ID, cityId),
                new Pair<>(PARAM_AREA_NAME, areaName), new Pair<>(PARAM_ADDRESS, address), new Pair<>(PARAM_DETAIL, detail), new Pair<>(PARAM_BIZ_NAME, bizName));
    }

    public void updateAddress(int key, String accessToken, String id, String cityId, String areaName, String address, String detail, String bizName) {
        // Same fields as addAddress plus id.
        preparApiPostRequest(key, "/zallazo/app/cli/address/updateAddress/1.5.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_ID, id),
                new Pair<>(PARAM_CITY_ID, cityId), new Pair<>(PARAM_AREA_NAME, areaName), new Pair<>(PARAM_ADDRESS, address),
                new Pair<>(PARAM_DETAIL, detail), new Pair<>(PARAM_BIZ_NAME, bizName));
    }

    public void deleteAddress(int key, String accessToken, String id) {
        // id comes before the token here, which does not matter because calSign sorts the keys.
        preparApiPostRequest(key, "/zallazo/app/cli/address/deleteAddress/1.5.0", new Pair<>(PARAM_ID, id), new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

    public void likePost(int key, String accessToken, int postId, int isLike) {
        // postId and isLike are ints and are always sent; "isLike" is a literal key with no
        // constant.
        preparApiPostRequest(key, "/zallazo/app/cli/dresser/likePost/1.5.0", new Pair<>(PARAM_POST_ID, String.valueOf(postId)),
                new Pair<>("isLike", String.valueOf(isLike)), new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

     public void getColumnList(int key, String pageNum, String pageSize){
         // requestKey 0 and TYPE_SERVER_UGC, so the base URL is Utils.getServerUGCPath().
         preparApiGetRequest(key,0,TYPE_SERVER_UGC,"/zallazo/app/cli/column/getPostList/2.0.0",
                 new Pair<>(PARAM_PAGE_NUM, pageNum), new Pair<>(PARAM_PAGE_SIZE, pageSize));
     }

     public void getColumnListByColumn(int key, int columnId, int pageNum, int pageSize){
         // The three ints are always sent; the request goes to the UGC server.
         preparApiGetRequest(key,0,TYPE_SERVER_UGC,"/zallazo/app/cli/column/getPostListByColumn/2.0.0",
                 new Pair<>(PARAM_COLUMN_ID, String.valueOf(columnId)), new Pair<>(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                 new Pair<>(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
     }

     public void getCollectedPosts(int key, String accessToken, int pageNum, int pageSize){
         // The ints are converted with String.valueOf and are always sent.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/collect/listColumnPost/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_PAGE_NUM, String.valueOf(pageNum)), new Pair<>(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
     }

     public void getCollectedWorks(int key, String accessToken, int pageSize, int pageNum){
         // Same path as userCollection but with int arguments, so paging is never dropped.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/collect/listWork/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_PAGE_SIZE, String.valueOf(pageSize)), new Pair<>(PARAM_PAGE_NUM, String.valueOf(pageNum)));
     }

     public void getUnreadMesCount(int key, String accessToken){
         // GET with only the token.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getMsgCount/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
     }

     public void getVideoPostDetail(int key, String accessToken, String postId, String postType){
         // UGC server, requestKey 0.
         preparApiGetRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/getVideoPostDetail/2.4.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POST_ID, postId), new Pair<>(PARAM_POST_TYPE, postType));
     }

     public void getArticlePostDetail(int key, String accessToken, String postId, String postType){
         // Same as getVideoPostDetail on the article path.
         preparApiGetRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/getArticlePostDetail/2.4.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POST_ID, postId), new Pair<>(PARAM_POST_TYPE, postType));
     }

     public void getComments(int key, String accessToken, String postId, String postType, String page, String num , String queryTime){
         // queryTime is optional and dropped when empty.
         preparApiGetRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/getComments/2.4.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POST_ID, postId), new Pair<>(PARAM_POST_TYPE, postType),
                 new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num), new Pair<>(PARAM_QUERY_TIME, queryTime));
     }

     public void saveComment(int key, String accessToken, String postId, String postType, String content){
         // POST to the UGC server through the four-argument preparApiPostRequest.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/comment/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POST_ID, postId), new Pair<>(PARAM_POST_TYPE, postType), new Pair<>(PARAM_CONTENT, content));
     }

     public void replyComment(int key, String accessToken, String commentId, String replyId, String replyType, String content){
         // POST to the UGC server; replyId and replyType are dropped when empty.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/reply/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_COMMENT_ID, commentId), new Pair<>(PARAM_REPLY_ID, replyId),
                 new Pair<>(PARAM_REPLY_TYPE, replyType), new Pair<>(PARAM_CONTENT, content));
     }

     public void deleteComment(int key, String accessToken, String commentId){
         // POST to the UGC server with the token and commentId.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/deleteComment/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_COMMENT_ID, commentId));
     }

     public void deleteReply(int key, String accessToken, String replyId){
         // POST to the UGC server with the token and replyId.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/deleteReply/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_REPLY_ID, replyId));
     }

     public void report(int key, String accessToken, String targetId, String targetType){
         // Uses the private target keys declared with the other constants.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/post/report/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_TARGET_ID, targetId), new Pair<>(PARAM_TARGET_TYPE, targetType));
     }

     public void collectPost(int key, String accessToken, String postId, String postType, String flag){
         // The flag value is sent as given.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/column/collectPost/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POST_ID, postId), new Pair<>(PARAM_POST_TYPE, postType), new Pair<>(PARAM_FLAG, flag));
     }

     public void praisePost(int key, String accessToken, String postId, String postType, String flag){
         // Same fields as collectPost on the praise path.
         preparApiPostRequest(key, 0, TYPE_SERVER_UGC, "/zallazo/app/cli/column/praisePost/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POST_ID, postId), new Pair<>(PARAM_POST_TYPE, postType), new Pair<>(PARAM_FLAG, flag));
     }

     public void markPostMsgReaded(int key, String accessToken){
         // POST with only the token.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/markPostMsgReaded/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
     }

     public void getPostMessages(int key, String accessToken, int pageSize, int pageNum, String queryTime){
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getPostMessages/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_PAGE, String.valueOf(pageSize)), new Pair<>(PARAM_NUM, String.valueOf(pageNum)),
                 new Pair<>(PARAM_QUERY_TIME, queryTime));
     }

     public void deletePostMessage(int key, String accessToken, long messageId){
         // messageId is a long, turned into text with String.valueOf.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/deletePostMessage/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_MESSAGE_ID, String.valueOf(messageId)));
     }

     public void shareSuccess(int key, String accessToken, String shareType, String contentType, String contentInfo){
         // Three text fields describe what was shared.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/shareSuccess/2.0.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_SHARE_TYPE, shareType), new Pair<>(PARAM_CONTENT_TYPE, contentType), new Pair<>(PARAM_CONTENT_INFO, contentInfo));
     }

     public void getFollowedUserList(int key, String accessToken, int pageSize, int pageNum){
         preparApiGetRequest(key, "/zallazo/app/cli/personal/getFollowedUserList/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_PAGE, String.valueOf(pageSize)), new Pair<>(PARAM_NUM, String.valueOf(pageNum)));
     }

     public void getUserProfileInfo(int key, String accessToken, int userId){
         // userId is an int and is always sent.
         preparApiGetRequest(key, "/zallazo/app/cli/user/getUserInfo/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_USER_ID, String.valueOf(userId)));
     }

     public void getUserProfileList(int key, int num, int page, int userId){
         // UGC server; all three ints are always sent.
         preparApiGetRequest(key,0, TYPE_SERVER_UGC,"/zallazo/app/cli/user/getUserPosts/2.2.0",
                 new Pair<>(PARAM_NUM, String.valueOf(num)), new Pair<>(PARAM_PAGE, String.valueOf(page)),
                 new Pair<>(PARAM_USER_ID, String.valueOf(userId)));
     }

     public void addFollowUser(int key, String accessToken, int followedUserId){
         // POST with the token and followedUserId.
         preparApiPostRequest(key, "/zallazo/app/cli/personal/addFollowUser/2.2.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
     }

     public void addFollowUser(int key, int requestCode, String accessToken, int followedUserId){
         // requestCode becomes apiCall's requestKey and returns in the three-argument success
         // callback.
         preparApiPostRequest(key, requestCode, "/zallazo/app/cli/personal/addFollowUser/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
     }

     public void cancelFollowUser(int key, String accessToken, int followedUserId){
         // Mirror of addFollowUser on the cancel path.
         preparApiPostRequest(key, "/zallazo/app/cli/personal/cancelFollowUser/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
     }

     public void cancelFollowUser(int key, int requestCode, String accessToken, int followedUserId){
         // requestCode is carried as the requestKey.
         preparApiPostRequest(key, requestCode, "/zallazo/app/cli/personal/cancelFollowUser/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_FOLLOWED_USER_ID, String.valueOf(followedUserId)));
     }

     public void deleteCollectedPosts(int key, String accessToken, String posts){
         // All posts to delete travel in one text field.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/deleteCollectedPosts/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_POSTS, posts));
     }

     public void deleteCollectedWorks(int key, String accessToken, String workIds){
         // All work ids travel in one text field.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/deleteCollectedWorks/2.2.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_WORK_IDS, workIds));
     }

     public void getPopularSearchWords(int key){
         // No pairs, only the system fields.
         preparApiGetRequest(key, "/zallazo/app/cli/search/getPopularSearchWords/2.2.0");
     }

     public void postTitleSearch(int key, int page, int num, String searchWord){
         // page and num are ints and are always sent.
         preparApiPostRequest(key, "/zallazo/app/cli/search/postTitleSearch/2.2.0",
                 new Pair<>(PARAM_PAGE, String.valueOf(page)), new Pair<>(PARAM_NUM, String.valueOf(num)),
                 new Pair<>(PARAM_SEARCH_WORD, searchWord));
     }

     public void postLabelSearch(int key, int page, int num, String searchWord){
         // Same fields as postTitleSearch on the label path.
         preparApiPostRequest(key, "/zallazo/app/cli/search/postLabelSearch/2.2.0",
                 new Pair<>(PARAM_PAGE, String.valueOf(page)), new Pair<>(PARAM_NUM, String.valueOf(num)),
                 new Pair<>(PARAM_SEARCH_WORD, searchWord));
     }

     public void userSearch(int key, String accessToken, int page, int num, String searchWord){
         // Adds the token to the search fields.
         preparApiPostRequest(key, "/zallazo/app/cli/search/userSearch/2.2.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_PAGE, String.valueOf(page)),
                 new Pair<>(PARAM_NUM, String.valueOf(num)), new Pair<>(PARAM_SEARCH_WORD, searchWord));
     }

     public void getPostListByLabel(int key, String labelName, int page, int num){
         // The label is sent under labelName.
         preparApiGetRequest(key, "/zallazo/app/cli/post/getPostListByLabel/2.2.0", new Pair<>(PARAM_LABEL_NAME, labelName),
                 new Pair<>(PARAM_PAGE, String.valueOf(page)), new Pair<>(PARAM_NUM, String.valueOf(num)));
     }

     public void getCheckinPage(int key, String accessToken){
         // GET with only the token.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getCheckinPage/2.3.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
     }

     public void getCheckinCalendar(int key, String accessToken){
         // GET with only the token.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getCheckinCalendar/2.3.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
     }

     public void checkin(int key, String accessToken){
         // POST with only the token.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/checkin/2.3.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
     }

     public void changePushStatus(int key, String accessToken, boolean isAllowPush){
         // true becomes "1" and false becomes "0"; both are non-empty, so the flag is always sent.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/changePushStatus/2.3.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_IS_ALLOW_PUSH, isAllowPush ? "1" : "0"));
     }

     public void getPhoneCode(int key, String phoneNum){
         preparApiGetRequest(key, "/zallazo/app/cli/phoneUser/getPhoneCode/2.3.0", new Pair<>(PARAM_PHONE_NUM, phoneNum));
     }

     public void checkPhoneCode(int key, String phoneNum, String code){
         preparApiPostRequest(key, "/zallazo/app/cli/phoneUser/checkPhoneCode/2.3.0",
                 new Pair<>(PARAM_PHONE_NUM, phoneNum), new Pair<>(PARAM_CODE, code));
     }

     public void changePushStatus(int key, String accessToken, String isAllowPush) {
         // Same path as the boolean overload but sent as GET, with the text passed through
         // unchanged; an empty string drops the flag.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/changePushStatus/2.3.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_IS_ALLOW_PUSH, isAllowPush));
     }

     public void getCollectSeedList(int key, String accessToken, int pageNum, int pageSize){
         // Paged with pageNum and pageSize, which are always sent.
         preparApiGetRequest(key, "/zallazo/app/cli/seedproduct/ListCollectProduct/2.4.2",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                 new Pair<>(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
     }

     public void deleteCollectedSeed(int key, String accessToken, String seedProductIds){
         // Ids travel in one text field under seedProductIds.
         preparApiPostRequest(key, "/zallazo/app/cli/seedproduct/deleteCollectProduct/2.3.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(SEED_PRODUCT_IDS, seedProductIds));
     }

     public void collectedSeed(int key, String accessToken, String seedProductId){
         // Sends a single id under seedProductId.
         preparApiPostRequest(key, "/zallazo/app/cli/seedproduct/collectProduct/2.3.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(SEED_PRODUCT_ID, seedProductId));
     }

     public void getAllCosmeticTrialList(int key, int pageNum, int pageSize){
         // No token, only paging.
         preparApiGetRequest(key, "/zallazo/app/cli/cosmetic/getAllCosmeticTrialList/2.4.0",
                 new Pair<>(PARAM_PAGE_NUM, String.valueOf(pageNum)), new Pair<>(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
     }

     public void getMyCosmeticTrialList(int key, String accessToken, int pageNum, int pageSize){
         // Adds the token to the same paging.
         preparApiGetRequest(key, "/zallazo/app/cli/cosmetic/getMyCosmeticTrialList/2.4.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_PAGE_NUM, String.valueOf(pageNum)),
                 new Pair<>(PARAM_PAGE_SIZE, String.valueOf(pageSize)));
     }

     public void getBindRelationship(int key, String accessToken){
         // GET with only the token.
         preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getBindRelationship/2.4.0",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
     }

     public void bindAccount(int key, String accessToken, String bindUserType, String bindUserRecId, String validateCode,
                             String bindUserPassword){
         // Five POST fields; validateCode or bindUserPassword may be left empty and are then
         // omitted.
         preparApiPostRequest(key, "/zallazo/app/cli/personalInfo/bindAccount/2.4.0", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(BIND_USER_TYPE, bindUserType), new Pair<>(BIND_USER_REC_ID, bindUserRecId),
                 new Pair<>(VALIDATE_CODE, validateCode), new Pair<>(BIND_USER_PASSWORD, bindUserPassword));
     }

     public void praiseComment(int key, String accessToken, String commentId, String status){
         // The status value is sent as given.
         preparApiPostRequest(key, "/zallazo/app/cli/post/praiseComment/2.4.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                 new Pair<>(PARAM_COMMENT_ID, commentId),
                 new Pair<>(PARAM_STATUS, status));
     }

     public void getSeedProductDetail(int key, String accessToken, String seedProductId){
         // GET with the token and seedProductId.
         preparApiGetRequest(key, "/zallazo/app/cli/post/getSeedProductDetail/2.4.2",
                 new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(SEED_PRODUCT_ID, seedProductId));
     }

    public void getCheckinRank(int key, String accessToken){
        // GET with only the token.
        preparApiGetRequest(key, "/zallazo/app/cli/personalInfo/getCheckinRank/2.4.2", new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

    // 公众号 (the feed reader): the subscribed feeds, the feed list, search, subscribing and
    // marking an article read.
    private static final String PARAM_FEED_ID = "feedId";
    /**
     * Keys private to the feed calls below.
     */
    private static final String PARAM_ARTICLE_ID = "articleId";

    public void getFeedInfoList(int key, String accessToken, String page, String num) {
        // Paged list of subscribed feeds.
        preparApiGetRequest(key, "/zallazo/app/cli/feed/listSubscribedFeeds", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void getFeedList(int key, String accessToken, String page, String num) {
        // Same fields as getFeedInfoList on the list-all path.
        preparApiGetRequest(key, "/zallazo/app/cli/feed/listFeeds", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void getFeedById(int key, String feedId, String accessToken, String page, String num) {
        // feedId is listed first, but the keys are sorted for signing anyway.
        preparApiGetRequest(key, "/zallazo/app/cli/feed/getFeedById", new Pair<>(PARAM_FEED_ID, feedId),
                new Pair<>(PARAM_ACCESS_TOKEN, accessToken), new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void searchFeed(int key, String accessToken, String searchWord, String page, String num) {
        // Searches feeds; the text goes under searchWord.
        preparApiGetRequest(key, "/zallazo/app/cli/feed/searchFeed", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_SEARCH_WORD, searchWord), new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    public void searchArticle(int key, String accessToken, String searchWord, String page, String num) {
        // Same fields as searchFeed on the article path.
        preparApiGetRequest(key, "/zallazo/app/cli/feed/searchArticle", new Pair<>(PARAM_ACCESS_TOKEN, accessToken),
                new Pair<>(PARAM_SEARCH_WORD, searchWord), new Pair<>(PARAM_PAGE, page), new Pair<>(PARAM_NUM, num));
    }

    /** Feeds and articles matching the words, together. */
    public void unionSearch(int key, String searchWord, String accessToken) {
        // No paging fields, only the words and the token.
        preparApiGetRequest(key, "/zallazo/app/cli/feed/unionSearch", new Pair<>(PARAM_SEARCH_WORD, searchWord),
                new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

    public void subscribeFeed(int key, String feedId, String accessToken) {
        // Delegates with requestKey 0.
        subscribeFeed(key, 0, feedId, accessToken);
    }

    /** requestKey (the list position) comes back in the three-argument success callback. */
    public void subscribeFeed(int key, int requestKey, String feedId, String accessToken) {
        // POST with feedId and the token, carrying requestKey through to apiCall.
        preparApiPostRequest(key, requestKey, "/zallazo/app/cli/feed/subscribe", new Pair<>(PARAM_FEED_ID, feedId),
                new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

    public void unsubscribeFeed(int key, String feedId, String accessToken) {
        // Delegates with requestKey 0.
        unsubscribeFeed(key, 0, feedId, accessToken);
    }

    public void unsubscribeFeed(int key, int requestKey, String feedId, String accessToken) {
        // Like subscribeFeed, requestKey returns in the three-argument success callback.
        preparApiPostRequest(key, requestKey, "/zallazo/app/cli/feed/unsubscribe", new Pair<>(PARAM_FEED_ID, feedId),
                new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }

    public void markAsRead(int key, String articleId, String accessToken) {
        // POST with articleId and the token.
        preparApiPostRequest(key, "/zallazo/app/cli/feed/markAsRead", new Pair<>(PARAM_ARTICLE_ID, articleId),
                new Pair<>(PARAM_ACCESS_TOKEN, accessToken));
    }
}
