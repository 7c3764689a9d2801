package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.main.found.fragment.FoundFragment;
import cn.com.zallazo.nguser.main.homepage.fragment.HomePageFragment;
import cn.com.zallazo.nguser.main.me.fragment.MeFragment;
import cn.com.zallazo.nguser.model.bean.event.SwitchTabEvent;
import cn.com.zallazo.nguser.update.DownloadService;
import cn.com.zallazo.nguser.update.Update;
import cn.com.zallazo.nguser.update.UpdateContract;
import cn.com.zallazo.nguser.update.UpdatePresenter;
import cn.com.zallazo.nguser.update.UpdateVersionDialog;
import cn.com.zallazo.nguser.utils.SettingUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The app's main screen (singleTask): the home, found and me tabs. The int extra "tab" (0 home,
 * 1 found, 2 me) picks the tab when the screen opens or is brought back; a SwitchTabEvent on RxBus
 * changes it. On opening it checks for a newer version.
 */
public class MainActivity extends BaseActivity implements UpdateContract.View {

    public static final String EXTRA_TAB = "tab";
    public static final int TAB_HOME = 0;
    public static final int TAB_FOUND = 1;
    public static final int TAB_ME = 2;

    private static final String[] TAB_TAGS = {"tab_home", "tab_found", "tab_me"};
    private static final int[] TAB_BUTTONS = {R.id.tab_home, R.id.tab_found, R.id.tab_me};

    /** The running main screen, or null. */
    public static MainActivity instance;

    /** Shared by the home tab's lists, so their pages reuse one another's row views. */
    private final RecyclerView.RecycledViewPool recyclerPool = new RecyclerView.RecycledViewPool();

    private int currentTab = -1;
    private UpdateContract.Presenter updatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home and found tabs read their greenDAO cache.
        ((App) getApplication()).initGreenDao();
        setContentView(R.layout.activity_main);
        disableSwipeBack();
        instance = this;

        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            final int tab = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tab);
                }
            });
        }
        switchTab(getIntent().getIntExtra(EXTRA_TAB, TAB_HOME));

        addSubscribe(RxBus.getDefault().toObservable(SwitchTabEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SwitchTabEvent>() {
                    @Override
                    public void call(SwitchTabEvent event) {
                        switchTab(event.getMainTab());
                    }
                }));

        new UpdatePresenter(this);
        updatePresenter.checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchTab(intent.getIntExtra(EXTRA_TAB, currentTab));
    }

    @Override
    protected void onDestroy() {
        if (updatePresenter != null) {
            updatePresenter.unsubscribe();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // Asked for by the older tab fragments (ui.fragment.BeautyFragment, ColumnListFragment,
    // FeedListFragment, MeFragment), which cast their host to this screen.

    /** The page of the beauty tab to open first: int extra "bTabIndex", 0 化妆师, 1 沙龙. */
    public int getbTabIndex() {
        return getIntent().getIntExtra("bTabIndex", 0);
    }

    /** The discovery guide, until it has been clicked through once. */
    public void startUserGuide() {
        if (!SettingUtils.instance().getValue("guide_discovery", false)) {
            startActivity(new Intent(this, UserGuideActivity.class).putExtra("orderWhichTab", 1));
        }
    }

    /** The columns belong to discovery, so they show its guide. */
    public void startColumnUserGuide() {
        startUserGuide();
    }

    /** The me-page guide, on the first visit of the me page. */
    public void startMeUserGuide() {
        if (SettingUtils.instance().getFirstMeFragmentPage()) {
            SettingUtils.instance().saveFirstMeFragmentPage(false);
            cn.com.zallazo.nguser.main.me.activity.NewUserGuideActivity.start(this);
        }
    }

    /** 账号在其他设备登录: says so and ends the chat session. */
    public void showConflictDialog() {
        showShortToast(R.string.legacy_conflict_login);
        cn.com.zallazo.nguser.chat.HXSDKHelper.getInstance().logout(null);
    }

    public RecyclerView.RecycledViewPool getRecyclerPool() {
        return recyclerPool;
    }

    /**
     * Shows the tab's fragment (created on first use) and hides the others.
     */
    public void switchTab(int tab) {
        if (tab < 0 || tab >= TAB_TAGS.length) {
            tab = TAB_HOME;
        }
        ((RadioButton) findViewById(TAB_BUTTONS[tab])).setChecked(true);
        if (tab == currentTab) {
            // Tapping the shown Home tab again scrolls its current page back to the top.
            Fragment shown = getSupportFragmentManager().findFragmentByTag(TAB_TAGS[tab]);
            if (shown instanceof HomePageFragment) {
                ((HomePageFragment) shown).slideTop();
            }
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, newTab(i), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private static Fragment newTab(int tab) {
        switch (tab) {
            case TAB_FOUND:
                return FoundFragment.newInstance();
            case TAB_ME:
                return MeFragment.newInstance();
            default:
                return HomePageFragment.newInstance();
        }
    }

    @Override
    public void setPresenter(UpdateContract.Presenter presenter) {
        updatePresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // A failed update check stays silent.
    }

    /**
     * Offers the update when its version is newer than the installed one. A normal update that the
     * user declined once is not offered again; a forced one (updateType 1) always is.
     */
    @Override
    public void showUpdate(final Update update) {
        if (update.getVersionCode() <= installedVersionCode()) {
            return;
        }
        final boolean isHard = update.getUpdateType() == 1;
        if (!isHard && SettingUtils.instance().deniedNewVersion(update.getVersionCode())) {
            return;
        }
        UpdateVersionDialog dialog = new UpdateVersionDialog(this, update.getVersionName(),
                update.getChangeLogs() == null ? new ArrayList<cn.com.zallazo.nguser.update.UpdateLog>() : update.getChangeLogs(),
                update.getUpdateType());
        dialog.setCancelable(!isHard);
        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, DownloadService.class);
                intent.putExtra("apk_download_url", update.getDownloadUrl());
                startService(intent);
                showShortToast(R.string.update_version_downloading);
            }
        });
        dialog.setOnButtonCancleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtils.instance().denyNewVersion(update.getVersionCode());
            }
        });
        dialog.show();
    }

    private int installedVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
