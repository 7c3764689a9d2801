package cn.com.zallazo.nguser.model.bean;

/**
 * Header of the recommend list; no caller reads its fields.
 */
public class RecommendHeaderResponse {

}
