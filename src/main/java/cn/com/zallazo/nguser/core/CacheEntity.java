/*
 * Row model for one cache tag, holding a hit count, a time in epoch milliseconds and an optional
 * label. CacheControl.resetState fills it with count 0 and the current time.
 */
package cn.com.zallazo.nguser.core;

public class CacheEntity {
    //当前缓存的标记
    public Long tag;
    //当前命中的次数
    public int hitCount;
    //缓存的时间
    public long time;
    //精确判断的标记
    public String label;

    public CacheEntity(Long tag, int hitCount, long time, String label) {
        this.tag = tag;
        this.hitCount = hitCount;
        this.time = time;
        this.label = label;
    }

    /**
     * Leaves tag and label null and both numbers 0; because tag is a boxed Long, it can stay
     * unset.
     */
    public CacheEntity() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getTag() {
        return tag;
    }

    public void setTag(Long tag) {
        this.tag = tag;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
