/*
 * Holds one rating response as an int status code plus an Evaluation payload. The payload has four
 * separate integer scores, a total score, text content, a time value and a list of photo strings.
 * Every member is a stored value with a getter and setter and no logic.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class SalonRateDetailsModel
{
    private int code;

    private Evaluation data;

    public void setCode(int code)
    {
        this.code = code;
    }

    public void setData(Evaluation data)
    {
        this.data = data;
    }

    public int getCode()
    {
        return code;
    }

    public Evaluation getData()
    {
        return data;
    }

    /**
     * No score is checked or range-limited here. sumEvaluation is stored as given rather than
     * computed from the four part scores, so nothing here keeps it consistent with them.
     */
    public static class Evaluation
    {
        private int onTimeEvaluation;

        private int descriptionEvaluation;

        private int tecniqueEvaluation;

        private int serviceEvaluation;

        private int sumEvaluation;

        /**
         * The text is stored as given; it is null until set and may be empty.
         */
        private String content;

        /**
         * Held as a long so values beyond the int range fit. It reads 0 when unset.
         */
        private long evaluationTime;

        /**
         * Photo entries are strings, and the list is kept by reference. It is null until set and
         * may also be empty, so callers should handle both cases.
         */
        private List<String> photos;

        public void setOnTimeEvaluation(int onTimeEvaluation)
        {
            this.onTimeEvaluation = onTimeEvaluation;
        }

        public void setDescriptionEvaluation(int descriptionEvaluation)
        {
            this.descriptionEvaluation = descriptionEvaluation;
        }

        public void setTecniqueEvaluation(int tecniqueEvaluation)
        {
            this.tecniqueEvaluation = tecniqueEvaluation;
        }

        public void setServiceEvaluation(int serviceEvaluation)
        {
            this.serviceEvaluation = serviceEvaluation;
        }

        public void setSumEvaluation(int sumEvaluation)
        {
            this.sumEvaluation = sumEvaluation;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public void setEvaluationTime(long evaluationTime)
        {
            this.evaluationTime = evaluationTime;
        }

        public void setPhotos(List<String> photos)
        {
            this.photos = photos;
        }

        public int getOnTimeEvaluation()
        {
            return onTimeEvaluation;
        }

        public int getDescriptionEvaluation()
        {
            return descriptionEvaluation;
        }

        public int getTecniqueEvaluation()
        {
            return tecniqueEvaluation;
        }

        public int getServiceEvaluation()
        {
            return serviceEvaluation;
        }

        public int getSumEvaluation()
        {
            return sumEvaluation;
        }

        public String getContent()
        {
            return content;
        }

        public long getEvaluationTime()
        {
            return evaluationTime;
        }

        public List<String> getPhotos()
        {
            return photos;
        }
    }

}
