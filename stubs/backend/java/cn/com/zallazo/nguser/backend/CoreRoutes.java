/*
 * Part of the backend stand-in (see Backend): the core paths of the start's update check,
 * the picture upload that several parts use and the web pages that the app's WebViews open. Seeded
 * from backend/core.json: "versions" holds the published versions per app type.
 */
package cn.com.zallazo.nguser.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class CoreRoutes implements Backend.Routes {

    private static final String H5 = "/zallazo/h5/cosmetic/";

    @Override
    public void register(Backend b) {
        // The pages the app opens in its WebViews: the points rules (EarnPointsActivity) and the
        // guest editor guide (GuestEditorGuideActivity), which reads the token through the app's bridge.
        b.route(H5 + "pointsInstruction.html", req -> new Backend.Page("积分说明", null));
        b.route(H5 + "nanGuaPeople.html", req -> new Backend.Page("成为特约编辑",
                "var token = window.ngjsInterface ? ngjsInterface.getToken() : null;"));
        // The newest version published for the app type the client names ("android-c").
        b.route("/zallazo/app/version/latestInfo/4.0.0", req -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> v : Backend.store().list("versions")) {
                if (!String.valueOf(v.get("appType")).equals(req.param("appType"))) continue;
                if (latest == null || number(v.get("versionCode")) > number(latest.get("versionCode"))) latest = v;
            }
            return latest;
        });
        // A picture upload (the part is named after the file): stored, answered with its URL, size and MD5.
        b.route("/uploadserver/app/image/uploads/3.0.0", req -> {
            String part = req.firstFilePart();
            if (part == null) throw new Backend.ApiError(1, "no file");
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(req.file(part)));
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("url", req.saveUpload(part));
            photo.put("width", image == null ? 0 : image.getWidth());
            photo.put("height", image == null ? 0 : image.getHeight());
            photo.put("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(req.file(part)))));
            return photo;
        });
    }

    private static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }
}
