package cn.com.zallazo.nguser.ui.activity.me;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.net.NetworkConnection;

/**
 * The rules of the app (points, coupons, posts), shown from Settings; the server serves the text.
 */
public class RuleActivity extends TermActivity {

    @Override
    int titleId() {
        return R.string.rule_title;
    }

    @Override
    void loadText(NetworkConnection net) {
        net.getRuleService(REQUEST_TEXT);
    }
}
