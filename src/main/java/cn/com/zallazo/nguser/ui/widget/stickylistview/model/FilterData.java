package cn.com.zallazo.nguser.ui.widget.stickylistview.model;

import java.util.List;

/**
 * The choices of a list's filter bar: the sort orders ("defaults") and the price ranges.
 */
public class FilterData {
    private List<String> defaults;
    private List<String> prices;

    public List<String> getDefaults() {
        return defaults;
    }

    public void setDefaults(List<String> defaults) {
        this.defaults = defaults;
    }

    public List<String> getPrices() {
        return prices;
    }

    public void setPrices(List<String> prices) {
        this.prices = prices;
    }
}
