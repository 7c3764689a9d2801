/*
 * Builds chat user records and binds their avatars and nicknames to Android views. getUserInfo
 * creates a fresh EaseUser on each call, with an initial letter and an avatar taken from
 * MyApplication's getInfoHeadView, and both setUserAvatar overloads and setUserNick start from it.
 * Images are loaded through Glide. The direction-aware overload shows the service avatar drawable
 * for received messages and the app's own head image for all other messages.
 */
package cn.com.zallazo.nguser.easeui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.easeui.controller.EaseUI;
import cn.com.zallazo.nguser.easeui.domain.EaseUser;
import cn.com.zallazo.nguser.utils.MyApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easemob.chat.EMMessage;

public class EaseUserUtils {

	static EaseUI.EaseUserProfileProvider userProvider;
	public static final String TAG = EaseUserUtils.class.getSimpleName();

	static {
		// Read once, when the class is first initialized, so a provider registered on EaseUI after
		// that is not picked up here.
		userProvider = EaseUI.getInstance().getUserProfileProvider();
	}

	/**
	 * get EaseUser according username
	 * @param username
	 * @return
	 */
	public static EaseUser getUserInfo(String username){
		// No cache or provider lookup happens here: every call returns a new EaseUser built from
		// the username, so changes to a returned object are not seen by later calls.
		EaseUser user = null;
		if (user == null) {
			user = new EaseUser(username);
			EaseCommonUtils.setUserInitialLetter(user);
			user.setAvatar(MyApplication.getInstance().getInfoHeadView());
		}
		return user;
	}

	/**
	 * set user avatar
	 * @param username
	 */
	public static void setUserAvatar(Context context, String username, ImageView imageView){
		EaseUser user = getUserInfo(username);
		if (user != null && user.getAvatar() != null) {
			Log.d(TAG,"setUserAvatar 设置用户头像 ");
			try {
				// A numeric avatar string is treated as a drawable resource id; anything parseInt
				// rejects, such as a URL, throws and drops into the catch branch.
				int avatarResId = Integer.parseInt(user.getAvatar());
				Glide.with(context).load(avatarResId).into(imageView);
			} catch (Exception e) {
				//avatar is not a resource id, load it as a url
				Glide.with(context).load(user.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.ease_default_avatar).into(imageView);
			}
		} else {
			Glide.with(context).load(R.drawable.icon_serv_avatar).into(imageView);
		}
	}

	/*
	 * set user avatar
     * direct是消息的方向，需要填入，否则导致收到的消息头像为用户自己信息的头像
	 */
	public static void setUserAvatar(Context context, String username,
			EMMessage.Direct direct, ImageView imageView) {
		EaseUser user = getUserInfo(username);
		if (user != null && user.getAvatar() != null) {
			try {
				/**
				 * 接收到的消息使用客服头像，发送的消息使用用户自己的头像
				 */
				if (direct == EMMessage.Direct.RECEIVE) {
					Glide.with(context).load(R.drawable.icon_serv_avatar).into(imageView);
					Log.d(TAG,"setUserAvatar RECEIVE");
				} else {
					Log.d(TAG,"setUserAvatar SEND " + MyApplication.getInstance().getInfoHeadView());
					Glide.with(context).load(MyApplication.getInstance().getInfoHeadView()).into(imageView);
				}
			} catch (Exception e) {
				if (direct == EMMessage.Direct.RECEIVE) {
					Log.d(TAG,"Exception setUserAvatar RECEIVE");
					Glide.with(context).load(R.drawable.icon_serv_avatar).into(imageView);
				} else {
					Log.d(TAG,"Exception setUserAvatar SEND " + MyApplication.getInstance().getInfoHeadView());
					Glide.with(context).load(MyApplication.getInstance().getInfoHeadView()).into(imageView);
				}
			}
		} else {
			Log.d(TAG,"default");
			Glide.with(context).load(R.drawable.icon_serv_avatar).into(imageView);
		}

	}

	/**
	 * set user's nickname
	 */
	public static void setUserNick(String username,TextView textView){
		// A null view makes this a no-op, and a null nick falls back to the raw username.
		if(textView != null){
			EaseUser user = getUserInfo(username);
			if(user != null && user.getNick() != null){
				textView.setText(user.getNick());
			}else{
				textView.setText(username);
			}
		}
	}
}
