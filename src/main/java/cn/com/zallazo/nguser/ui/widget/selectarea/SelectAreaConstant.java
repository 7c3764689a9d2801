/*
 * Level tags that SelectAreaRecyclerView uses to choose the adapter cast and click type.
 */
package cn.com.zallazo.nguser.ui.widget.selectarea;

class SelectAreaConstant {

    static final int TYPE_PROVINCE = 0;
    static final int TYPE_CITY = 1;
    static final int TYPE_DISTRICT = 2;
}
