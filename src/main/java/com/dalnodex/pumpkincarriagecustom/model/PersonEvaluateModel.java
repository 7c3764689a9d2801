/*
 * Holds one evaluation: an overall rating in sumEvaluation, four separate ratings for description,
 * on-time, service and technique, a text comment, a time and a list of photos. All ratings are
 * Strings, so no range is enforced. Nothing here computes sumEvaluation from the separate ratings;
 * each value is set and read on its own.
 */
package com.dalnodex.pumpkincarriagecustom.model;

import java.util.List;

public class PersonEvaluateModel {
    
    /** descriptionEvaluation：描述*/
    private String descriptionEvaluation;
    /** evaluation：评语*/
    private String evaluation;
    /**evaluationTime ：时间*/
    private String evaluationTime;
    /**onTimeEvaluation：及时性*/
    private String onTimeEvaluation;
    /**photos：评价图片*/
    private List<String> photos;
    /**serviceEvaluation：服务 */ 
    private String serviceEvaluation;
    /**sumEvaluation：星级*/
    private String sumEvaluation;
    /**tecniqueEvaluation：技术*/
    private String tecniqueEvaluation;
    
    public String getDescriptionEvaluation() {
        return descriptionEvaluation;
    }
    public String getEvaluation() {
        return evaluation;
    }
    /**
     * The evaluation time is returned as stored text, with no parsing or formatting applied.
     */
    public String getEvaluationTime() {
        return evaluationTime;
    }
    public String getOnTimeEvaluation() {
        return onTimeEvaluation;
    }
    /**
     * Returns the list passed to setPhotos, not a copy, or null before it is set.
     */
    public List<String> getPhotos() {
        return photos;
    }
    public String getServiceEvaluation() {
        return serviceEvaluation;
    }
    public String getSumEvaluation() {
        return sumEvaluation;
    }
    public String getTecniqueEvaluation() {
        return tecniqueEvaluation;
    }
    public void setDescriptionEvaluation(String descriptionEvaluation) {
        this.descriptionEvaluation = descriptionEvaluation;
    }
    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }
    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }
    public void setOnTimeEvaluation(String onTimeEvaluation) {
        this.onTimeEvaluation = onTimeEvaluation;
    }
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
    public void setServiceEvaluation(String serviceEvaluation) {
        this.serviceEvaluation = serviceEvaluation;
    }
    public void setSumEvaluation(String sumEvaluation) {
        this.sumEvaluation = sumEvaluation;
    }
    public void setTecniqueEvaluation(String tecniqueEvaluation) {
        this.tecniqueEvaluation = tecniqueEvaluation;
    }
}
