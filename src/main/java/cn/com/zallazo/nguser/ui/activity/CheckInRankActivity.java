/*
 * Shows the check-in ranking as a single list that loads once when the screen is created;
 * pull-to-refresh is turned off. onCreate builds the adapter and sends the request in initData,
 * then binds the views and hooks up the back button. The request goes through the inherited net
 * object with the screen locked. apiOnSuccess or apiOnFailure releases the lock, and on success
 * the parsed data is passed to the adapter.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.CheckinRankModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.adapter.CheckInRankAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class CheckInRankActivity extends BaseActivity {
    private static final String TAG = CheckInRankActivity.class.getSimpleName();
    private ImageView btnHomeUp;
    private CheckInRankAdapter mAdapter;

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, CheckInRankActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_rank);
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        new ArrayList<>();
        // The adapter has to exist before initViews, which sets it on the list, and before the
        // response arrives, since apiOnSuccess writes into it.
        mAdapter = new CheckInRankAdapter(this);
        getCheckInRank();
    }

    private void initViews() {
        btnHomeUp = (ImageView) findViewById(R.id.left);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.lv_check_in_rank_list);
        tvTitle.setText(getString(R.string.check_in_rank_title));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(mAdapter);
    }

    private void initListeners() {
        btnHomeUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getCheckInRank() {
        // When offline, only a toast is shown: no request is sent and the screen is not locked, so
        // the list stays empty.
        if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // The lock stays until one of the two api callbacks below calls releaseScreen.
            lockScreen(true);
            net.getCheckinRank(APIKey.KEY_GET_CHECK_IN_RANK, AccountManager.instance().getToken());
        }
    }

    @Override
    protected void apiOnFailure(int restId, String result) {
        super.apiOnFailure(restId, result);
        releaseScreen();
    }

    @Override
    protected void apiOnSuccess(int restId, String result) {
        super.apiOnSuccess(restId, result);
        // The screen is released before the switch, so a success for any request key unlocks it.
        releaseScreen();
        switch (restId) {
            case APIKey.KEY_GET_CHECK_IN_RANK:
                CheckinRankModel rankModel = gson.fromJson(result, CheckinRankModel.class);
                // Any code other than 0 leaves the adapter's current contents unchanged.
                if (rankModel.getCode() == 0) {
                    CheckinRankModel.DataEntity data = rankModel.getData();
                    mAdapter.updateDataSet(data);
                }
                break;
        }
    }

}
