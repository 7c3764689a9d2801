package cn.com.zallazo.nguser.gson.model;

/**
 * The followed make-up artist of the older model, plus the specials the current list shows.
 */
public class InterestDresserModle extends com.dalnodex.pumpkincarriagecustom.model.InterestDresserModle {
    private String specials;

    public String getSpecials() {
        return specials;
    }
}
