/*
 * Shows three followed-content lists (artists, people and hot topics) in a ViewPager with a tab
 * row above it. initData builds one fragment per page in tab order, attaches a presenter to each
 * and hands the list to OrderFragmentAdapter. Because of this, the TAB_*_INDEX constants must
 * match that list order. Tab taps and page swipes both end in setView, which colors the chosen tab
 * and shows only its underline. onCreate calls initView before initData because initView binds the
 * pager and tab views that initData and setView use.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.presenter.ConcernedArtistPresenter;
import cn.com.zallazo.nguser.presenter.HotTopicPresenter;
import cn.com.zallazo.nguser.presenter.PersonPersenter;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.fragment.ConcernedPersonFragment;
import cn.com.zallazo.nguser.ui.fragment.HotTopicListFragment;
import cn.com.zallazo.nguser.ui.fragment.MyConcernedArtistFragment;

import java.util.ArrayList;
import java.util.List;

public class MyConcernedArtistActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvArtist;
    private TextView tvPerson;
    private TextView tvHotTopic;
    private View viewArtist;
    private View viewPerson;
    private View viewTopic;
    /**
     * Page positions, which must follow the order in which initData adds fragments to
     * fragmentList.
     */
    private static final int TAB_ARTIST_INDEX = 0;
    private static final int TAB_PERSON_INDEX = 1;
    private static final int TAB_TOPIC_INDEX = 2;//话题
    /**
     * Last selected page, written by onPageSelected. It is still 0 when initData reads it, so the
     * pager starts on the artist tab.
     */
    int current;
    private ViewPager vpConcerned;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myconcernedartist);
        initView();

        initData();
    }

    private void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        MyConcernedArtistFragment artistFragment = MyConcernedArtistFragment.newInstance();
        ConcernedPersonFragment concernedPersonFragment = ConcernedPersonFragment.newInstance();
        HotTopicListFragment mHotTopicListFragment = HotTopicListFragment.newInstance(1);
        fragmentList.add(artistFragment);
        fragmentList.add(concernedPersonFragment);
        fragmentList.add(mHotTopicListFragment);
        // Each fragment gets a presenter built around itself before the adapter is attached to the
        // pager.
        artistFragment.setPresenter(new ConcernedArtistPresenter(artistFragment));
        concernedPersonFragment.setPresenter(new PersonPersenter(concernedPersonFragment));
        mHotTopicListFragment.setPresenter(new HotTopicPresenter(mHotTopicListFragment));
        OrderFragmentAdapter mAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragmentList);

        vpConcerned.setAdapter(mAdapter);
        // With three pages, any other page is at most two positions away, so a limit of 3 keeps
        // all pages attached while switching.
        vpConcerned.setOffscreenPageLimit(3);

        vpConcerned.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the page and syncs the tab highlight after a swipe or setCurrentItem. The
                // switch forwards only the three known indices to setView.
                current = position;
                switch (position) {
                    case TAB_PERSON_INDEX://人物
                        setView(TAB_PERSON_INDEX);
                        break;
                    case TAB_ARTIST_INDEX://艺人
                        setView(TAB_ARTIST_INDEX);
                        break;
                    case TAB_TOPIC_INDEX://热门话题
                        setView(TAB_TOPIC_INDEX);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // current is 0 here. The matching artist highlight was already set in initView.
        vpConcerned.setCurrentItem(current);
    }

    private void initView() {
        ImageView filedu_back = (ImageView) findViewById(R.id.left);
        filedu_back.setOnClickListener(MyConcernedArtistActivity.this);
        TextView mtv_title = (TextView) findViewById(R.id.title);
        filedu_back.setVisibility(View.VISIBLE);
        mtv_title.setText(getString(R.string.my_collectioned_artist_title));
        tvArtist= (TextView) findViewById(R.id.tv_concerned_artist_tab);
        tvPerson= (TextView) findViewById(R.id.tv_concerned_person_tab);
        viewArtist=findViewById(R.id.underline_artist_tab);
        viewPerson=findViewById(R.id.underline_person_tab);
        tvHotTopic= (TextView) findViewById(R.id.tv_concerned_hot_topic);
        viewTopic=findViewById(R.id.underline_hot_topic);
        tvHotTopic.setOnClickListener(this);
        tvArtist.setOnClickListener(this);
        tvPerson.setOnClickListener(this);
        // Sets the initial highlight to artists, matching the pager's starting page. setView needs
        // all three tab views and underlines, so it runs after they are bound.
        setView(TAB_ARTIST_INDEX);
        // Bound last, but before onCreate calls initData, which needs it.
        vpConcerned= (ViewPager) findViewById(R.id.vp_concerned_activity);

    }

    private void backClick() {
        finish();
    }

    /**
     * Any index other than artist or person falls into the last branch and highlights hot topics.
     * The chosen tab gets font_ee and a visible underline, and the others get font_somber and
     * INVISIBLE underlines, which keep their layout space.
     */
    final void setView(int index){
        if(index == TAB_ARTIST_INDEX){
            tvArtist.setTextColor(getResources().getColor(R.color.font_ee));
            viewArtist.setVisibility(View.VISIBLE);
            tvPerson.setTextColor(getResources().getColor(R.color.font_somber));
            viewPerson.setVisibility(View.INVISIBLE);
            tvHotTopic.setTextColor(getResources().getColor(R.color.font_somber));
            viewTopic.setVisibility(View.INVISIBLE);
        }else if(index == TAB_PERSON_INDEX){
            tvArtist.setTextColor(getResources().getColor(R.color.font_somber));
            tvPerson.setTextColor(getResources().getColor(R.color.font_ee));
            tvHotTopic.setTextColor(getResources().getColor(R.color.font_somber));
            viewArtist.setVisibility(View.INVISIBLE);
            viewPerson.setVisibility(View.VISIBLE);
            viewTopic.setVisibility(View.INVISIBLE);
        }else{
            tvArtist.setTextColor(getResources().getColor(R.color.font_somber));
            tvPerson.setTextColor(getResources().getColor(R.color.font_somber));
            tvHotTopic.setTextColor(getResources().getColor(R.color.font_ee));
            viewArtist.setVisibility(View.INVISIBLE);
            viewPerson.setVisibility(View.INVISIBLE);
            viewTopic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab taps update the highlight at once and then move the pager. When the page actually
        // changes, onPageSelected runs setView again with the same index.
        switch (v.getId()) {
            case R.id.left:
                backClick();
                break;
            case R.id.tv_concerned_artist_tab:
                setView(TAB_ARTIST_INDEX);
                vpConcerned.setCurrentItem(TAB_ARTIST_INDEX);
                break;
            case R.id.tv_concerned_person_tab:
                setView(TAB_PERSON_INDEX);
                vpConcerned.setCurrentItem(TAB_PERSON_INDEX);
                break;
            case R.id.tv_concerned_hot_topic:
                setView(TAB_TOPIC_INDEX);
                vpConcerned.setCurrentItem(TAB_TOPIC_INDEX);
                break;
        }
    }
}
