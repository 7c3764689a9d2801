/*
 * Holds a save or publish result code, which stays 0 unless filled reflectively.
 */
package cn.com.zallazo.nguser.gson.model;

/**
 * 保存草稿或发表的结果，只看 code
 */
public class ReleaseOrSaveModel {
    private int code;

    public int getCode() {
        return code;
    }
}
