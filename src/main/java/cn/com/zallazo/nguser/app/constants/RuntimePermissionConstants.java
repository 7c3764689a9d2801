/*
 * Request codes for runtime permission prompts; the two values differ so their replies can be told
 * apart.
 */
package cn.com.zallazo.nguser.app.constants;

public class RuntimePermissionConstants {
    // 读取手机状态
    public static final int REQ_READ_PHONE_STATE_PERMISSION = 0x65;
    // 界面拍摄视频
    public static final int REQ_CAMERA_GALLERY_PERMISSION = 0x66;
}
