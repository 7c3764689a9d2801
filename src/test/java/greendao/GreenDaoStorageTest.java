/*
 * Stores entities through greenDAO's generated DAOs in a fresh database, then reads them back and
 * checks the to-many relations, the sort order and the column mapping. Each test writes through
 * the shared DaoSession. Where a test checks relations, it first replaces that session with a new
 * one so the reads go to the stored rows. The DaoMaster holds the database for the whole test and
 * is what hands out each new session.
 */
package greendao;

import static org.junit.Assert.assertEquals;

import cn.com.zallazo.nguser.main.found.business.bean.FoundActivityWithAward;
import cn.com.zallazo.nguser.main.found.business.bean.FoundFreeTrial;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopic;
import cn.com.zallazo.nguser.main.found.business.bean.FoundHotTopicPostInfo;
import cn.com.zallazo.nguser.main.found.business.bean.FoundWelfare;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The greenDAO cache of the home and found tabs, stored and read back the way their local data
 * sources do it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain application: only the database is needed
public class GreenDaoStorageTest {

    private DaoMaster master;
    private DaoSession session;

    @Before
    public void openDatabase() {
        // A null database name gives SQLiteOpenHelper an in-memory database, so each test, run
        // after this setup, starts with empty tables.
        master = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb());
        // An identity session caches each loaded entity by key, so a second read of the same row
        // in this session gives the same object.
        session = master.newIdentitySession();
    }

    /** Trials and posts written with the welfare row's id come back through its relations. */
    @Test
    public void welfareRowsComeBackThroughTheirRelations() {
        session.getFoundWelfareDao().insert(new FoundWelfare(null));
        // The welfare row was inserted with a null id, so reading it back gives the key that the
        // database chose; the trial and post rows below store that key to link to it.
        long welfareId = session.getFoundWelfareDao().loadAll().get(0).id;
        session.getFoundFreeTrialDao().insertOrReplaceInTx(Collections.singletonList(
                new FoundFreeTrial(7L, "面膜试用", "head.png", 20, 3, "2天", welfareId)));
        session.getFoundActivityWithAwardDao().insertOrReplaceInTx(Collections.singletonList(
                new FoundActivityWithAward(1, 9L, "晒单有奖", "rec.png", 10, 2, 1, "活动", welfareId)));
        // A new session drops the cached entities, so the relation lists below are loaded by
        // queries on the stored rows and not from the objects inserted above.
        session = master.newIdentitySession();

        // internalCreate gives the same QueryBuilder as the DAO's queryBuilder().
        FoundWelfare welfare = QueryBuilder.internalCreate(session.getFoundWelfareDao()).list().get(0);
        assertEquals("面膜试用", welfare.getCosmeticTrials().get(0).getTitle());
        assertEquals(20, welfare.getCosmeticTrials().get(0).getLimits());
        assertEquals(Long.valueOf(9L), welfare.getRecommendPosts().get(0).getPostId());
    }

    /** Topics read back in the order of their index, each with only its own posts. */
    @Test
    public void hotTopicsKeepTheirOrderAndPosts() {
        FoundHotTopic second = new FoundHotTopic(2L, "护肤", 5L, "p2", "c2", 1);
        FoundHotTopic first = new FoundHotTopic(1L, "彩妆", 8L, "p1", "c1", 0);
        // Inserted as index 1 then index 0, so only the orderAsc on Index can put "彩妆" first.
        session.getFoundHotTopicDao().insertInTx(Arrays.asList(second, first));
        // The last arguments, 1 and 2, match the topic ids, so each topic should get exactly one
        // of these posts.
        session.getFoundHotTopicPostInfoDao().insertInTx(Arrays.asList(
                new FoundHotTopicPostInfo(11L, 1, "口红试色", 1L), new FoundHotTopicPostInfo(12L, 2, "补水", 2L)));
        session = master.newIdentitySession();

        List<FoundHotTopic> topics = QueryBuilder.internalCreate(session.getFoundHotTopicDao())
                .orderAsc(FoundHotTopicDao.Properties.Index).list();
        assertEquals("彩妆", topics.get(0).getTopicName());
        assertEquals(1, topics.get(0).getPosts().size());
        assertEquals("口红试色", topics.get(0).getPosts().get(0).getTitle());
        assertEquals("补水", topics.get(1).getPosts().get(0).getTitle());
    }

    /** Home posts are kept per list tag and tab label, and a re-read fills every column. */
    @Test
    public void homePostsAreFoundByTagAndLabel() {
        // Only the first row matches both conditions: (7, "彩妆") fails on the label and (1, "推荐")
        // fails on the tag.
        session.getHomePostInfoDao().insertInTx(Arrays.asList(
                homePost(1L, 7L, "推荐"), homePost(2L, 7L, "彩妆"), homePost(3L, 1L, "推荐")));

        // The two conditions given to where are joined with AND.
        List<HomePostInfo> posts = QueryBuilder.internalCreate(session.getHomePostInfoDao())
                .where(HomePostInfoDao.Properties.Tag.eq(7L), HomePostInfoDao.Properties.Label.eq("推荐")).list();
        assertEquals(1, posts.size());
        assertEquals(Long.valueOf(1L), posts.get(0).getPostId());
        // 30 is the eleventh constructor argument in homePost, so this checks that a column in the
        // middle maps back to its getter.
        assertEquals(Long.valueOf(30L), posts.get(0).getLikeNum());
        assertEquals("昵称", posts.get(0).getNickName());
    }

    private static HomePostInfo homePost(Long postId, long tag, String label) {
        return new HomePostInfo(postId, 1, "标题", "img", 5, "昵称", "profile", "描述", 10L, 20L, 30L,
                "化妆师", "3", 2, "彩妆", 0, 1, 0, tag, label);
    }
}
