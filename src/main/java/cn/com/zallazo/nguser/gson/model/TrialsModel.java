/*
 * Models one paragraph of a trial report with its type, content, a description and an extend
 * string. Instances come from the two constructors or are filled reflectively, and with no setters
 * nothing changes after creation.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * 试用报告的一个段落
 */
public class TrialsModel implements Serializable {
    private int type; // -1/-2 文字/图片指导占位，2 文字，3 图片
    private String content;
    private String descrip;
    private String extend; // 图片尺寸 宽_高

    /**
     * For entries that need only a type, such as the placeholders -1 and -2; content, descrip and
     * extend stay null.
     */
    public TrialsModel(int type) {
        this.type = type;
    }

    public TrialsModel(int type, String content, String descrip, String extend) {
        this.type = type;
        this.content = content;
        this.descrip = descrip;
        this.extend = extend;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getExtend() {
        return extend;
    }
}
