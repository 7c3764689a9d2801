/*
 * SORT_BY_* and FILTER run 0 to 2, while the TYPE_* codes run 1 to 6. Values overlap across the
 * two sets (1 is both price and default), so compare only within one set.
 */
package cn.com.zallazo.nguser.app.constants;

public class SortConstants {

    public final static int SORT_BY_DEFAULT = 0;
    public final static int SORT_BY_PRICE = 1;
    public final static int FILTER = 2;
    public final static int TYPE_SORT_BY_DEFAULT = 1;
    public final static int TYPE_SORT_BY_SALES = 2;
    public final static int TYPE_SORT_BY_POPULARITY = 3;
    public final static int TYPE_SORT_BY_COST_HIGH_TO_LOW = 4;
    public final static int TYPE_SORT_BY_COST_LOW_TO_HIGH = 5;
    public final static int TYPE_FILTER = 6;
}
