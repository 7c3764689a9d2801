/*
 * Static helpers that reach the app through App.applicationContext, which must be set before any
 * helper that uses it is called. The request-signing parts (secret, nonce, timestamp, MD5) come
 * back separately for callers to put together. The sized picture URL builders go through
 * assemblePicUrl, and every refresh label setup ends in setLabels. Two static fields hold state
 * shared by all callers: the time of the last accepted click and a typeface loaded on first use.
 */
package cn.com.zallazo.nguser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App-wide helpers: server paths (all built from the one setting, string resource server_url),
 * request signing inputs, device and channel ids, network state, picture URLs, refresh labels and
 * small view helpers.
 */
public class Utils {

    /**
     * The 62 characters a nonce is drawn from; nextInt picks an index with equal chance for each.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int RANDOM_STRING_LENGTH = 16;
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * One generator shared by every getRandomString call.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Time in ms of the last click that isFastDoubleClick let through; it starts at 0, so the
     * first click passes.
     */
    private static long lastClickTime;
    /**
     * Filled by the first getTypeface call; later calls return it whatever context they pass.
     */
    private static Typeface typeface;

    private static Context context() {
        return App.applicationContext;
    }

    /**
     * The app's server (scheme, host and port, no trailing slash), from the server_url setting.
     */
    public static String getServerPath() {
        // All three server getters return this one string, so changing server_url moves API,
        // content and picture requests together.
        return context().getString(R.string.server_url);
    }

    /**
     * The user-content server; the same host as getServerPath.
     */
    public static String getServerUGCPath() {
        return getServerPath();
    }

    /**
     * The picture upload and download server; the same host as getServerPath.
     */
    public static String getPhotosServerPath() {
        return getServerPath();
    }

    /**
     * Channel the app was published through: the UMENG_CHANNEL manifest meta-data.
     */
    public static String getChannelId() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            // get is used instead of getString, so a channel value that the manifest parses as a
            // number still comes back as text through String.valueOf.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The empty string stands for no meta-data, no channel entry or a failed lookup.
        return "";
    }

    /**
     * Secret shared with the server for request signing (string resource channel_secret).
     */
    public static String getChannelSecret() {
        return context().getString(R.string.channel_secret);
    }

    public static String getWechatAPIKey() {
        return context().getString(R.string.wechat_api_key);
    }

    /**
     * MD5 of the text as 32 lower-case hex digits (the request sign).
     */
    public static String encryption(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // UTF-8 bytes, so non-ASCII text hashes the same on every device; a null text throws
            // NullPointerException, which is not caught here.
            byte[] digest = md5.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints "ff"; %02x keeps the
                // leading zero, so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Either exception yields the empty string instead of a sign.
            return "";
        }
    }

    /**
     * A fresh nonce of 16 letters and digits.
     */
    public static String getRandomString() {
        StringBuilder sb = new StringBuilder(RANDOM_STRING_LENGTH);
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Seconds since the epoch, as text.
     */
    public static String getTimeStamp() {
        // Integer division drops the milliseconds: 1234567890123 gives "1234567890".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getPresentTime() {
        return System.currentTimeMillis();
    }

    /**
     * The phone's IMEI when READ_PHONE_STATE is granted, else the Android id.
     */
    public static String getDeviceId() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE this throws SecurityException; the catch lets the lookup
            // fall back to the Android id.
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            // permission denied: fall back below
        } catch (RuntimeException e) {
            // no telephony
        }
        // Covers both null and "", so a device that has no IMEI also falls back.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Callers get the empty string, never null.
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemName() {
        return "android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetworkOn() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service can be null, and the active network is null when offline; either case reads
        // as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected alone is not enough: a mobile data connection returns false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void umengStatistic(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void umengStatistic(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * True when the body is a JSON object (the envelope every API answers with).
     */
    public static boolean validateResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        try {
            // Only the first JSON value is read: "[1]" gives false, and text after a leading
            // object is not looked at. Malformed input throws JSONException and also gives false.
            return new JSONTokener(response).nextValue() instanceof JSONObject;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean invalidJson(String json) {
        return !validateResponse(json);
    }

    public static boolean validateMobileNumber(String phone) {
        // The whole string must be 11 digits with 1 first and 3 to 9 second; a number starting 12
        // or one of 10 digits fails.
        return phone != null && MOBILE_NUMBER.matcher(phone).matches();
    }

    /**
     * True when the previous click came less than 500 ms ago.
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /**
     * synchronized, so reading and updating lastClickTime happen as one step across threads.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // A blocked click does not move lastClickTime, so the window counts from the last accepted
        // click: clicks at 0, 300 and 600 ms pass, are blocked and pass. A negative delta, after
        // the clock is set back, counts as a normal click.
        if (delta >= 0 && delta < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Full URL of a stored picture: a path the server returned is put under the picture server,
     * a full URL is kept.
     */
    public static String assemblePicUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Full URLs are returned untouched.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Exactly one slash joins the parts: "a.jpg" and "/a.jpg" both become the server followed
        // by "/a.jpg".
        return getPhotosServerPath() + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * The picture scaled by the server to width x height.
     */
    public static String assemblePicUrl(String path, int width, int height) {
        String url = assemblePicUrl(path);
        if (url.isEmpty()) {
            return url;
        }
        // An existing query is extended: ".../a.jpg?v=2" gets "&width=...", and a URL with no
        // query gets "?width=...".
        return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    public static String assembleThumbUrl(String path, int width, int height) {
        return assemblePicUrl(path, width, height);
    }

    public static boolean isPictureGif(String url) {
        // Lower-cased first, so ".GIF" also counts.
        return url != null && url.toLowerCase().endsWith(".gif");
    }

    /**
     * Last segment of a path or URL; the query is left out.
     */
    public static String fileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            // The query is cut first, so a '/' inside it is not taken as a path separator.
            path = path.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a path ending in
        // '/' gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Counts of ten thousand and more read as "1.2万".
     */
    public static String formatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Keeps one decimal and rounds down: 12999 gives "1.2万" and 10000 gives "1.0万". Negative
        // numbers are below 10000 and are printed as they are.
        return new BigDecimal(number).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).toPlainString() + "万";
    }

    public static String stringJoin(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // Null parts are skipped instead of appended as "null".
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Masks a name, keeping `front` leading and `end` trailing characters: "张三丰" → "张*丰".
     */
    public static String getStarString(String content, int front, int end) {
        // Returned unchanged when no character would be masked: "ab" with front 1 and end 1 stays
        // "ab".
        if (content == null || front + end >= content.length()) {
            return content;
        }
        StringBuilder sb = new StringBuilder(content.substring(0, front));
        // One '*' per hidden character: "abcd" with front 1 and end 1 gives "a**d".
        for (int i = front; i < content.length() - end; i++) {
            sb.append('*');
        }
        return sb.append(content.substring(content.length() - end)).toString();
    }

    /**
     * Whole yuan of a price: "128.00" → 128.
     */
    public static int toIntegralPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        // intValue drops the fraction: "128.99" gives 128. Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(price).intValue();
    }

    public static int toIntegralPrice(BigDecimal price) {
        return price == null ? 0 : price.intValue();
    }

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            // The font asset is read only once; after that every caller shares the same Typeface.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZLTXHK.ttf");
        }
        return typeface;
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getViewWidth(View view) {
        // UNSPECIFIED in both directions measures the content's natural width, free of any parent
        // limit, so this works before layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public static void setViewClickabled(View view, boolean clickable) {
        view.setClickable(clickable);
        // A view that is not clickable is drawn at half opacity.
        view.setAlpha(clickable ? 1f : 0.5f);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * 1 shows the picture in full colour, 0 in grey.
     */
    public static void setGrayScale(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Values between 0 and 1 give partly faded colour; the filter replaces any earlier one on
        // the view.
        matrix.setSaturation(saturation);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Lights the first `level` of the five stars.
     */
    public static void setupStarLevel(int level, ImageView star1, ImageView star2, ImageView star3,
                                      ImageView star4, ImageView star5) {
        ImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            // Example: level 3 lights stars 1 to 3. Level 0 or below leaves all five off, and 5 or
            // above lights all five.
            stars[i].setImageResource(i < level ? R.drawable.star_level_on : R.drawable.star_level_off);
        }
    }

    /**
     * RGB_565 uses half the memory of ARGB_8888 but has no alpha; the displayer rounds corners by
     * cornerRadius pixels.
     */
    public static DisplayImageOptions configurePic(int cornerRadius) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.works_list_default_img)
                .showImageForEmptyUri(R.drawable.works_list_default_img)
                .showImageOnFail(R.drawable.works_list_default_img)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(cornerRadius))
                .build();
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded shape stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Half the shorter side: a square bitmap becomes a circle, and 200x100 becomes a pill with
        // 50px ends.
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the rounded shape was drawn first; without
        // it the corners would show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The centre square of the bitmap, scaled to edge x edge.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edge) {
        if (bitmap == null || edge <= 0) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square: 400x300 gives side 300, x offset 50, y offset 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                (bitmap.getHeight() - side) / 2, side, side);
        // filter true smooths the scaled result.
        return Bitmap.createScaledBitmap(square, edge, edge, true);
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void makeToast(Context context, String text) {
        // The application context is used, so the toast does not hold on to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void setCursorToEnd(EditText editText) {
        // A selection at the text's length puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    public static void setupPullDownRefreshLabel(Context context, PullToRefreshBase<?> refreshView) {
        // getLoadingLayoutProxy(true, false) reaches only the top loading view; the pull-up
        // variant reaches only the bottom one.
        setLabels(context, refreshView.getLoadingLayoutProxy(true, false), true);
    }

    public static void setupPullUpRefreshLabel(Context context, PullToRefreshBase<?> refreshView) {
        setLabels(context, refreshView.getLoadingLayoutProxy(false, true), false);
    }

    /**
     * Labels for both ends of a list that refreshes at the top and loads more at the bottom.
     */
    public static void setupRefreshLabel(Context context, PullToRefreshBase<?> refreshView) {
        setupPullDownRefreshLabel(context, refreshView);
        setupPullUpRefreshLabel(context, refreshView);
    }

    public static void setupRefreshLabelDown(Context context, PullToRefreshBase<?> refreshView) {
        setupPullDownRefreshLabel(context, refreshView);
    }

    public static void setupRefreshLabelUp(Context context, PullToRefreshBase<?> refreshView) {
        setupPullUpRefreshLabel(context, refreshView);
    }

    private static void setLabels(Context context, ILoadingLayout layout, boolean down) {
        layout.setPullLabel(context.getString(down ? R.string.load_pull_down : R.string.load_pull_up));
        layout.setReleaseLabel(context.getString(down ? R.string.load_pull_down_release : R.string.load_pull_up_release));
        // Each label has its own string for the top and bottom ends, picked by down.
        layout.setRefreshingLabel(context.getString(down ? R.string.loading : R.string.load_pull_up_updating_label));
    }

    /**
     * Asks before an unfollow; onSure runs when the user confirms.
     */
    /**
     * Builds one page of an emoticon panel: a grid of the page's emoticons whose taps go to
     * listener, with the bean tapped (null for the delete key).
     */
    public static android.view.View allocateEmoticonPage(android.view.ViewGroup container,
            final cn.com.zallazo.nguser.ui.activity.articles.OnClickListener listener,
            sj.keyboard.data.EmoticonPageEntity pageEntity) {
        sj.keyboard.widget.EmoticonPageView pageView = new sj.keyboard.widget.EmoticonPageView(container.getContext());
        // The column count comes from the page entity's getRow value.
        pageView.setNumColumns(pageEntity.getRow());
        sj.keyboard.adpater.EmoticonsAdapter adapter = new sj.keyboard.adpater.EmoticonsAdapter(container.getContext(), pageEntity, null);
        // The click handler is set each time a cell is displayed, so a reused cell's handler is
        // replaced and the tap reports the cell's current bean.
        adapter.setOnDisPlayListener((position, parent, viewHolder, bean, isDelBtn) ->
                viewHolder.rootView.setOnClickListener(v -> listener.onClick(v, parent, isDelBtn ? null : bean)));
        pageView.getEmoticonsGridView().setAdapter(adapter);
        return pageView;
    }

    /**
     * Shows a CustomDialog with the two messages; only the confirm button gets a handler here, and
     * a null callBack makes confirming do nothing in it.
     */
    public static void showCancelFollowFialog(Activity activity, String mainMessage, String subMessage,
                                              final CallBack callBack) {
        CustomDialog dialog = new CustomDialog(activity, R.style.mystyle, R.layout.customdialog,
                mainMessage, subMessage);
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onSure();
                }
            }
        });
        dialog.show();
    }

    /**
     * Run by showCancelFollowFialog when the user confirms.
     */
    public interface CallBack {
        void onSure();
    }
}
