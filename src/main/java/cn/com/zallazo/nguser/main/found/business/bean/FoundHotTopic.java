/*
 * Cached hot topic of the found tab with a lazily loaded list of its posts. The six scalar fields
 * go through the constructor, getters and setters. posts is left out of the full constructor and
 * is filled by getPosts from FoundHotTopicPostInfoDao.findByTopicId(topicId) the first time it is
 * read. A DaoSession must be attached through __setDaoSession before that first read, or getPosts
 * throws DaoException.
 */
package cn.com.zallazo.nguser.main.found.business.bean;

import greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * A hot topic of the found tab (greendao.FoundHotTopicDao); index keeps the server order, posts are its FoundHotTopicPostInfo rows.
 */
public class FoundHotTopic {

    public Long topicId;
    public String topicName;
    public Long discussNum;
    public String picture;
    public String cover;
    public int index;
    /**
     * Null means not loaded yet. getPosts does not query again while it is non-null, so later
     * changes to the stored post rows are not seen through this object.
     */
    public List<FoundHotTopicPostInfo> posts;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public FoundHotTopic() {
    }

    public FoundHotTopic(Long topicId, String topicName, Long discussNum, String picture, String cover, int index) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.discussNum = discussNum;
        this.picture = picture;
        this.cover = cover;
        this.index = index;
    }

    public Long getTopicId() {
        return this.topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Long getDiscussNum() {
        return this.discussNum;
    }

    public void setDiscussNum(Long discussNum) {
        this.discussNum = discussNum;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * To-many relation, resolved on first access and cached in posts.
     */
    public List<FoundHotTopicPostInfo> getPosts() {
        if (posts == null) {
            // Copied to a local so the null check and the query use the same session even if
            // __setDaoSession runs meanwhile.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<FoundHotTopicPostInfo> postsNew = daoSession.getFoundHotTopicPostInfoDao().findByTopicId(topicId);
            // The query runs outside the lock. If two threads race, both query, but only the first
            // result is kept and both callers return that one list.
            synchronized (this) {
                if (posts == null) {
                    posts = postsNew;
                }
            }
        }
        return posts;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
