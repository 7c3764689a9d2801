/*
 * Holds the looks recommended under a look's detail: a code and a list of RecommandWork entries,
 * each a work id, a cover and a praise count; every class implements Serializable.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Looks recommended under a look's detail.
 */
public class RecommandWorkModel implements Serializable {

    private int code;
    private List<RecommandWork> data;

    public int getCode() {
        return code;
    }

    public List<RecommandWork> getData() {
        return data;
    }

    public static class RecommandWork implements Serializable {

        private int workId;
        private String cover;
        private int praiseNum;

        public int getWorkId() {
            return workId;
        }

        public String getCover() {
            return cover;
        }

        public int getPraiseNum() {
            return praiseNum;
        }
    }
}
