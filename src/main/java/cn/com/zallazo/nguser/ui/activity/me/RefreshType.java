package cn.com.zallazo.nguser.ui.activity.me;

/**
 * How a loaded page is applied: 0 replaces the list, a load-more page is appended.
 */
class RefreshType {
    static final int REFRESH_TYPE_LOAD_MORE = 1;
}
