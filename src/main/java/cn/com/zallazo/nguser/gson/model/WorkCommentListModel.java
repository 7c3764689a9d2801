/*
 * Holds a paged comment-list response: an int status code plus a Data payload. The payload has a
 * hasMore value and a list of WorkCommentModel entries. Each entry gives the commenter's id, name
 * and profile, the comment text and its time. Every class only stores and returns its fields.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class WorkCommentListModel
{
    private int code;

    private Data data;

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public int getCode()
    {
        return code;
    }

    public Data getData()
    {
        return data;
    }

    public static class Data
    {
        /**
         * An int rather than a boolean, with no helper to read it. Callers decide which values
         * mean more pages remain, and it reads 0 when unset.
         */
        private int hasMore;

        /**
         * Kept by reference in the order received. It is null until set, and callers must handle
         * that separately from an empty list.
         */
        private List<WorkCommentModel> evaluateList;

        public void setHasMore(int hasMore)
        {
            this.hasMore = hasMore;
        }

        public void setEvaluateList(List<WorkCommentModel> evaluateList)
        {
            this.evaluateList = evaluateList;
        }

        public int getHasMore()
        {
            return hasMore;
        }

        public List<WorkCommentModel> getEvaluateList()
        {
            return evaluateList;
        }

        public static class WorkCommentModel
        {
            /**
             * An int id that reads 0 when unset, so a missing id and a real 0 look the same.
             */
            private int evaluateUserId;

            private String evaluateName;

            private String evaluateProfile;

            private String evaluation;

            /**
             * Held as a long so values beyond the int range fit. It reads 0 when unset.
             */
            private long evaluateTime;

            public void setEvaluateUserId(int evaluateUserId)
            {
                this.evaluateUserId = evaluateUserId;
            }

            public void setEvaluateName(String evaluateName)
            {
                this.evaluateName = evaluateName;
            }

            public void setEvaluateProfile(String evaluateProfile)
            {
                this.evaluateProfile = evaluateProfile;
            }

            public void setEvaluation(String evaluation)
            {
                this.evaluation = evaluation;
            }

            public void setEvaluateTime(long evaluateTime)
            {
                this.evaluateTime = evaluateTime;
            }

            public int getEvaluateUserId()
            {
                return evaluateUserId;
            }

            public String getEvaluateName()
            {
                return evaluateName;
            }

            public String getEvaluateProfile()
            {
                return evaluateProfile;
            }

            public String getEvaluation()
            {
                return evaluation;
            }

            public long getEvaluateTime()
            {
                return evaluateTime;
            }
        }
    }
}
