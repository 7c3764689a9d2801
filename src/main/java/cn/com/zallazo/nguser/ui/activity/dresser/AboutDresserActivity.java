/*
 * Shows a dresser's profile for the id passed in the Intent extra dresser_id. onCreate reads the
 * extra, records a statistics event, binds views, then locks the screen and requests data through
 * net under KEY_GET_ABOUT_DRESSER. apiOnSuccess unlocks the screen and parses the JSON into
 * AboutDresserModel. When the code is 0, it fills the cover, avatar, certificate, name, sex,
 * stars, description, experience rows and co-artist line. The name and avatar URL saved there feed
 * prepareShare when the share button is tapped. The share helper is created on first use and
 * cleared in onDestroy.
 */
package cn.com.zallazo.nguser.ui.activity.dresser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.AboutDresserModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关于造型师
 */
public class AboutDresserActivity extends BaseActivity {
    public static final String TAG = AboutDresserActivity.class.getSimpleName();

    private TextView tvName;
    private TextView tvDesc;
    private TextView tvCoArtist;
    private CircleImageView ivAvatar;
    private ImageView ivCover;
    private ImageView ivCert;
    private ImageView ivSex;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private ImageView ivStar3;
    private ImageView ivStar4;
    private ImageView ivStar5;
    private LinearLayout llExperienceContainer;
    private String dresserId;
    private ImageLoader loader;
    private ShareSdkUtils mShareSdkUtils;
    /**
     * Holds its initial value, as dresserName does, until a successful response is bound, and
     * prepareShare passes whatever they hold at tap time.
     */
    private String shareImg = "";
    private String dresserName;

    /**
     * The extra key here must match the one read in initData.
     */
    public static Intent newInstance(Activity activity, String dresserId) {
        Intent intent = new Intent(activity, AboutDresserActivity.class);
        intent.putExtra("dresser_id", dresserId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dresser);
        // initData must run before getAboutDresser because it fills dresserId. initView must run
        // before any response arrives because apiOnSuccess writes to the views it finds.
        initData();
        initView();
        getAboutDresser(dresserId);
    }

    private void initData() {
        dresserId = getIntent().getStringExtra("dresser_id");
        loader = ImageLoader.getInstance();

        // Runs after dresserId is read so the event carries it. String.valueOf turns a missing id
        // into the text "null" instead of throwing.
        umengStatistic();
    }


    private void umengStatistic() {
        Map<String, String> map = new HashMap<>();
        map.put("dresserId", String.valueOf(dresserId));
        map.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_dresser_about", map);
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.left);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.dresser_about_me));

        ivCover = (ImageView) findViewById(R.id.iv_about_dresser_cover);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_about_dresser_avatar);
        ivCert = (ImageView) findViewById(R.id.iv_about_dresser_cert);
        tvName = (TextView) findViewById(R.id.tv_about_dresser_name);
        ivSex = (ImageView) findViewById(R.id.iv_about_dresser_sex);
        tvDesc = (TextView) findViewById(R.id.tv_about_dresser_desc);
        ivStar1 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_one);
        ivStar2 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_two);
        ivStar3 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_three);
        ivStar4 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_four);
        ivStar5 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_five);
        llExperienceContainer = (LinearLayout) findViewById(R.id.ll_about_dresser_experience_container);
        tvCoArtist = (TextView) findViewById(R.id.tv_about_dresser_co_artist);
        // The review box in the shared layout is always hidden on this screen.
        findViewById(R.id.ll_dresser_review_box).setVisibility(View.GONE);

        ImageView ivRight = (ImageView) findViewById(R.id.right);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.coupon_code_btn_share);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShare();
            }
        });
    }

    final void prepareShare() {
        // The share link is the server path plus a fixed page path, with the dresser id as a query
        // parameter.
        String shareUrl = Utils.getServerPath() + "/zallazo/h5/cosmetic/aboutdresser.html?dresserId=" + dresserId;
        String shareTitle = String.format(getString(R.string.share_wx_dresser_data_title), dresserName);
        String wxDesc = getString(R.string.share_wx_dresser_data_desc);
        String weiboDesc = getString(R.string.share_weibo_dresser_data_desc);

        // Created on the first tap and reused on later taps, each of which reloads the share data
        // before showing the dialog.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        mShareSdkUtils.initShareData(shareUrl, shareTitle, wxDesc, weiboDesc, shareImg);
        mShareSdkUtils.initShareType("aboutme", dresserId);
        mShareSdkUtils.showShareDialog();
    }

    private void getAboutDresser(String dresserId) {
        // The screen stays locked until apiOnSuccess or apiOnFailure calls releaseScreen.
        lockScreen(true);
        net.getAboutDresser(APIKey.KEY_GET_ABOUT_DRESSER, dresserId);
    }

    @Override
    public void apiOnFailure(int requestCode, String errorNo) {
        // A failure only unlocks the screen, leaving the views as initView set them.
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int requestCode, String json) {
        switch (requestCode) {
            case APIKey.KEY_GET_ABOUT_DRESSER:
                // Released before parsing, so the lock lifts even when the code is non-zero and
                // nothing is bound.
                releaseScreen();
                AboutDresserModel model = gson.fromJson(json, AboutDresserModel.class);
                if (model.getCode() == 0) {
                    AboutDresserModel.DresserModel data = model.getData();
                    String profile = data.getDresserProfile();
                    dresserName = data.getDresserName();
                    int isVDresser = data.getIsVDresser();
                    int sex = data.getSex();
                    int starLevel = data.getStarLevel();
                    String bgUrl = data.getPortrait();
                    // The avatar is a 200 by 200 thumbnail built from the profile URL, while the
                    // cover uses the portrait URL as is. That same thumbnail becomes the share
                    // image.
                    String avatarUrl = Utils.assembleThumbUrl(profile, 200, 200);

                    loader.displayImage(bgUrl, ivCover);
                    loader.displayImage(avatarUrl, ivAvatar);
                    shareImg = avatarUrl;
                    // An isVDresser of 1 shows the certificate badge, and a sex of 0 picks the
                    // male icon, with any other value picking the female icon.
                    ivCert.setVisibility(isVDresser == 1 ? View.VISIBLE : View.GONE);
                    tvName.setText(dresserName);
                    ivSex.setImageResource(sex == 0 ? R.drawable.icon_me_sex_male : R.drawable.icon_me_sex_female);
                    Utils.setupStarLevel(starLevel, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
                    tvDesc.setText(data.getDresserDesc());
                    List<AboutDresserModel.DresserModel.ExperienceEntity> experienceList = data.getExperience();
                    // Clearing the container first keeps a repeated response from stacking
                    // duplicate experience rows.
                    llExperienceContainer.removeAllViews();
                    for (AboutDresserModel.DresserModel.ExperienceEntity item : experienceList) {
                        // Each experience item inflates its own row, and rows are added in list
                        // order.
                        RelativeLayout experienceBox = (RelativeLayout) View.inflate(this, R.layout.item_about_dresser_experience, null);
                        TextView tvContent = (TextView) experienceBox.findViewById(R.id.tv_experience_content);
                        tvContent.setText(item.getItem());
                        llExperienceContainer.addView(experienceBox);
                    }

                    // An empty or null co-artist value hides the line entirely.
                    if (!TextUtils.isEmpty(data.getCoartist())) {
                        tvCoArtist.setVisibility(View.VISIBLE);
                        tvCoArtist.setText(data.getCoartist());
                    } else {
                        tvCoArtist.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only cleared when a share was prepared, since the helper is null until the first tap.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
    }
}
