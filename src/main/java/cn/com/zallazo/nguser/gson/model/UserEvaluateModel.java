/*
 * Models the reviews of a dresser as a code and a list of Evaluate entries. Each entry has the
 * reviewer's profile and name, the text, the work name, a long time value, a star count and
 * photos. Every level is Serializable and filled only reflectively.
 */
package cn.com.zallazo.nguser.gson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reviews users wrote of a dresser.
 */
public class UserEvaluateModel implements Serializable {

    private int code;
    private List<Evaluate> data;

    public int getCode() {
        return code;
    }

    public List<Evaluate> getData() {
        return data;
    }

    public static class Evaluate implements Serializable {

        private String userProfile;
        private String evaluateName;
        private String evaluateContent;
        private String workName;
        /**
         * A long time value; narrowing it to int wraps past 2147483647.
         */
        private long evaluateTime;
        private int evaluateStar;
        /**
         * Each photo is wrapped in a Photos object, so read getPhotoUrl() on each element instead
         * of treating the list as strings as the salon review models do.
         */
        private List<Photos> photoList;

        public String getUserProfile() {
            return userProfile;
        }

        public String getEvaluateName() {
            return evaluateName;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }

        public String getWorkName() {
            return workName;
        }

        public long getEvaluateTime() {
            return evaluateTime;
        }

        public int getEvaluateStar() {
            return evaluateStar;
        }

        public List<Photos> getPhotoList() {
            return photoList;
        }

        public static class Photos implements Serializable {

            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
