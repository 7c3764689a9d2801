/*
 * Carries a response as an integer code plus one Evaluation, which groups text content, a long
 * time value, a list of photo strings and five int scores. Each field has a plain getter and
 * setter with no validation, so a read returns exactly what was last set, or zero or null before
 * any setter runs.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

public class SalonEvaluationDetailsModel {

    private int code;
    private Evaluation data;


    public int getCode() {
        return code;
    }

    public Evaluation getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Evaluation data) {
        this.data = data;
    }

    /**
     * Static nested, so an Evaluation can exist without an outer model, and the outer data field
     * stays null until it is set.
     */
    public static class Evaluation {

        private String content;
        private int descriptionEvaluation;
        private long evaluationTime;
        private int onTimeEvaluation;
        /**
         * getPhotos returns this same list object and setPhotos stores the caller's reference, so
         * a change made through either side shows in the other.
         */
        private List<String> photos;
        private int serviceEvaluation;
        /**
         * sumEvaluation is stored, not computed from the other four scores, so setting any score
         * leaves it unchanged.
         */
        private int sumEvaluation;
        private int tecniqueEvaluation;

        public String getContent() {
            return content;
        }

        public int getDescriptionEvaluation() {
            return descriptionEvaluation;
        }

        public long getEvaluationTime() {
            return evaluationTime;
        }

        public int getOnTimeEvaluation() {
            return onTimeEvaluation;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public int getServiceEvaluation() {
            return serviceEvaluation;
        }

        public int getSumEvaluation() {
            return sumEvaluation;
        }

        public int getTecniqueEvaluation() {
            return tecniqueEvaluation;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDescriptionEvaluation(int descriptionEvaluation) {
            this.descriptionEvaluation = descriptionEvaluation;
        }

        public void setEvaluationTime(long evaluationTime) {
            this.evaluationTime = evaluationTime;
        }

        public void setOnTimeEvaluation(int onTimeEvaluation) {
            this.onTimeEvaluation = onTimeEvaluation;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public void setServiceEvaluation(int serviceEvaluation) {
            this.serviceEvaluation = serviceEvaluation;
        }

        public void setSumEvaluation(int sumEvaluation) {
            this.sumEvaluation = sumEvaluation;
        }

        public void setTecniqueEvaluation(int tecniqueEvaluation) {
            this.tecniqueEvaluation = tecniqueEvaluation;
        }
    }

}
