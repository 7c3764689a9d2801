/*
 * Empty marker interface implemented by the list item types here, so that different kinds of rows
 * can share one list.
 */
package cn.com.zallazo.nguser.data;

public interface NGItem {
    //列表项接口
}
