/*
 * Holds one of the user's own evaluation records: a time, five rating texts, a free comment and a
 * list of photo strings. Fields are plain storage with getters and setters and no checks.
 */
package cn.com.zallazo.nguser.gson.model;

import java.util.List;

/**
 * 我的个人 评价记录model
 */
public class PersonEvaluateModel {
    private String evaluationTime;         //作品评价时间
    /**
     * Each rating, sumEvaluation included, is a String here, while OrderDetailModel keeps
     * sumEvaluation as an int, so moving a score between the two needs parsing.
     */
    private String onTimeEvaluation;         //准时的评价
    private String descriptionEvaluation;    //描述的评价
    private String tecniqueEvaluation;       //技术评价
    private String serviceEvaluation;        //服务评价
    private String sumEvaluation;             //总体评价
    private String evaluation;                //评价内容
    /**
     * getPhotos returns this same list, so changes made through it alter the model; it stays null
     * until setPhotos is called.
     */
    private List<String> photos;              //评价照片

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getOnTimeEvaluation() {
        return onTimeEvaluation;
    }

    public void setOnTimeEvaluation(String onTimeEvaluation) {
        this.onTimeEvaluation = onTimeEvaluation;
    }

    public String getDescriptionEvaluation() {
        return descriptionEvaluation;
    }

    public void setDescriptionEvaluation(String descriptionEvaluation) {
        this.descriptionEvaluation = descriptionEvaluation;
    }

    public String getTecniqueEvaluation() {
        return tecniqueEvaluation;
    }

    public void setTecniqueEvaluation(String tecniqueEvaluation) {
        this.tecniqueEvaluation = tecniqueEvaluation;
    }

    public String getServiceEvaluation() {
        return serviceEvaluation;
    }

    public void setServiceEvaluation(String serviceEvaluation) {
        this.serviceEvaluation = serviceEvaluation;
    }

    public String getSumEvaluation() {
        return sumEvaluation;
    }

    public void setSumEvaluation(String sumEvaluation) {
        this.sumEvaluation = sumEvaluation;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

}
