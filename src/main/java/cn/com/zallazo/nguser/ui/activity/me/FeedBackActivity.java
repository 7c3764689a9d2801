/*
 * Collects a feedback message and a category from the user and submits them to the server.
 * initView wires the category row and the submit button to onClick, and wires the back arrow to
 * finish. The category row opens a popup list whose four entries set the type field and the row's
 * label. Submit checks login and non-empty text, then calls request.feedBackToService with the
 * token, type and text. The reply arrives in apiOnSuccess under the same APIKey.KEY_FEEDBACK id,
 * and a code of "0" shows a toast and closes the screen.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText medt_content;
	TextView mtv_type01, mbtn_type, mtv_type02, mtv_type03, mtv_type04;
	/**
	 * Checkmark shown beside the chosen category. Its bounds are set once in onCreate, and the
	 * same instance is reused for every entry.
	 */
	Drawable drawable;
	PopupWindow popupWindow;

	/**
	 * Sent as its decimal string, and stays 0 if no category is ever picked.
	 */
	int type = 0;// 0体验建议 1新功能 2商务合作、洽谈 3其它

	private NetworkConnection request = new NetworkConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
		// setCompoundDrawables draws a drawable at its current bounds, so without setBounds the
		// checkmark would be zero-sized and would not appear.
		drawable = getResources().getDrawable(R.drawable.complain_btn_duigou);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
	}

	private void initView() {
		RelativeLayout rl_type = (RelativeLayout) findViewById(R.id.feedback_layouttype);
		ImageView iv_back = (ImageView) findViewById(R.id.feedback_topbar)
				.findViewById(R.id.left);
		TextView tv_title = (TextView) findViewById(R.id.feedback_topbar)
				.findViewById(R.id.title);
		mbtn_type = (TextView) findViewById(R.id.feedback_type);
		Button btn_submit = (Button) findViewById(R.id.feedback_submit);
		medt_content = (EditText) findViewById(R.id.feedback_content);

		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText(getString(R.string.feedback_title));

		rl_type.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_layouttype:
			showPopupWindon(v);
			break;
		case R.id.feedback_submit:
			// Login is checked before anything else, so a logged-out user gets the login toast
			// even when the text is empty.
			if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
				showShortToast(getString(R.string.feedback_logged_to_submit));
			} else {
				// The analytics event is logged before the content check, so attempts with empty
				// text are counted too.
				MobclickAgent.onEvent(this, "zallazo_complaint");
				// Trimming makes whitespace-only text count as empty.
				String content = medt_content.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					showShortToast(R.string.feedback_content_empty);
				} else {
					request.feedBackToService(APIKey.KEY_FEEDBACK, AccountManager
							.instance().getToken(), String.valueOf(type),
							content);
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void apiOnSuccess(int requestId, String response) {
		switch (requestId) {
		case APIKey.KEY_FEEDBACK:
			try {
				JSONObject jo = new JSONObject(response);
				// Only code "0" closes the screen. Any other code, or a reply without a "code" key
				// (getString throws JSONException), leaves the screen open with no message.
				if (jo.getString("code").equals("0")) {
					showShortToast(getString(R.string.feedback_submit_success));
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void apiOnFailure(int requestId, String response) {
	}


	private void showPopupWindon(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View frameView2 = inflater.inflate(R.layout.feedbacktype, null);
		// A new popup and view tree is built on every tap, so checkmarks set on earlier popups are
		// not carried over.
		popupWindow = new PopupWindow(frameView2,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// Setting a background drawable is what lets the popup close on outside touches on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		mtv_type01 = (TextView) frameView2.findViewById(R.id.feedtype_one);
		mtv_type02 = (TextView) frameView2.findViewById(R.id.feedtype_two);
		mtv_type03 = (TextView) frameView2.findViewById(R.id.feedtype_three);
		mtv_type04 = (TextView) frameView2.findViewById(R.id.feedtype_four);
		mtv_type01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 0;
				mtv_type01.setCompoundDrawables(null, null, drawable, null);
				mbtn_type.setText(getString(R.string.feedback_user_experience_suggest));
				popupWindow.dismiss();
			}
		});

		mtv_type02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 1;
				mtv_type02.setCompoundDrawables(null, null, drawable, null);
				mbtn_type.setText(getString(R.string.feedback_new_features));
				popupWindow.dismiss();
			}
		});

		mtv_type03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				mtv_type03.setCompoundDrawables(null, null, drawable, null);
				mbtn_type.setText(getString(R.string.feedback_cooperation_negotiate));
				popupWindow.dismiss();
			}
		});

		mtv_type04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 3;
				mtv_type04.setCompoundDrawables(null, null, drawable, null);
				mbtn_type.setText(getString(R.string.feedback_other));
				popupWindow.dismiss();
			}
		});

		// Shown below the category row, shifted 20 pixels down.
		popupWindow.showAsDropDown(v, 0, 20);
		popupWindow.setFocusable(true);
	}

}
