/*
 * Carries the new and recommended product lists that arrive together in one response.
 */
package cn.com.zallazo.nguser.main.homepage.business.bean;

import java.util.List;

public class RecommendProduct {

    public List<ProductInfo> newItems;
    public List<ProductInfo> recommendItems;

}
