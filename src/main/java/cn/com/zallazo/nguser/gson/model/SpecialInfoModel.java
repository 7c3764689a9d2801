/*
 * Models a special's header: a code and a SpecialInfo with its name, cover, the author's portrait
 * and nick name, and a description. Both levels are Serializable and filled only reflectively, so
 * data and every string may be null.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;

/**
 * The head of a special: its name, cover and author.
 */
public class SpecialInfoModel implements Serializable {

    private int code;
    private SpecialInfo data;

    public int getCode() {
        return code;
    }

    public SpecialInfo getData() {
        return data;
    }

    public static class SpecialInfo implements Serializable {

        private String name;
        private String cover;
        private String portrait;
        private String nickName;
        private String descrip;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getNickName() {
            return nickName;
        }

        public String getDescrip() {
            return descrip;
        }
    }
}
