/*
 * Generic payload plus two boolean flags, needOnlyFinishActivity and fromMall, all set together by
 * the constructor and also writable through public fields or setters. It implements Serializable,
 * but serializing succeeds only when the runtime payload object is itself serializable, or null.
 */
package cn.com.zallazo.nguser.model.bean.event;

import java.io.Serializable;

public class WXPayStickyEvent<T> implements Serializable{
    public T object;
    public boolean needOnlyFinishActivity;

    public WXPayStickyEvent(T o,boolean needOnlyFinishActivity,boolean isFromMall) {
        this.object = o;
        this.needOnlyFinishActivity = needOnlyFinishActivity;
        this.fromMall = isFromMall;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean isFromMall() {
        return fromMall;
    }

    public void setFromMall(boolean fromMall) {
        this.fromMall = fromMall;
    }

    public boolean fromMall;

    public boolean isNeedOnlyFinishActivity() {
        return needOnlyFinishActivity;
    }

    public void setNeedOnlyFinishActivity(boolean needOnlyFinishActivity) {
        this.needOnlyFinishActivity = needOnlyFinishActivity;
    }
}
