/*
 * Builds a WeChat web-page share request and hands it to the supplied API handle. All four public
 * methods pass straight into share and differ only in the scene constant and whether a thumbnail
 * comes along. Each request carries the link, title, description, optional JPEG thumbnail and a
 * time-based transaction tag.
 */
package cn.com.zallazo.nguser.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat: ShareWXFriends to a chat, ShareWX to the moments timeline. The
 * picture, when given, goes along as a thumbnail of the given size.
 */
public class WXUtil {

    /**
     * Supplied by the caller; every request built here goes out through its sendReq.
     */
    private final IWXAPI api;

    public WXUtil(Context context, IWXAPI api) {
        this.api = api;
    }

    public void ShareWXFriends(String url, String title, String description) {
        // A null thumb makes share skip the thumbnail, so the 0 by 0 size is never used.
        share(url, title, description, null, 0, 0, SendMessageToWX.Req.WXSceneSession);
    }

    public void ShareWXFriends(String url, String title, String description, Bitmap thumb, int width, int height) {
        share(url, title, description, thumb, width, height, SendMessageToWX.Req.WXSceneSession);
    }

    public void ShareWX(String url, String title, String description) {
        share(url, title, description, null, 0, 0, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void ShareWX(String url, String title, String description, Bitmap thumb, int width, int height) {
        share(url, title, description, thumb, width, height, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(String url, String title, String description, Bitmap thumb, int width, int height, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // With no thumb, thumbData stays unset and the message goes without a picture.
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Scales to exactly width by height, not keeping the aspect ratio, then encodes as
            // JPEG at quality 80; width and height must be positive, since createScaledBitmap
            // rejects a zero size.
            Bitmap.createScaledBitmap(thumb, width, height, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // "webpage" followed by the current milliseconds, so requests sent in different
        // milliseconds get different tags.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat, WXSceneTimeline to the moments timeline.
        req.scene = scene;
        api.sendReq(req);
    }
}
