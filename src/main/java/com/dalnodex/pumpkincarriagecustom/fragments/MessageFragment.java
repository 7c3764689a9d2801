package com.dalnodex.pumpkincarriagecustom.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.easemob.chat.EMChatManager;

/**
 * 消息 tab: shows how many chat messages are unread and tells the host the count on each refresh.
 */
public class MessageFragment extends BaseFragment {

	/**
	 * The host's unread badge.
	 */
	public interface CountListen {
		void count(int unreadCount);
	}

	private CountListen countListen;
	private TextView unreadView;

	public void setCountListen(CountListen countListen) {
		this.countListen = countListen;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		unreadView = new TextView(getActivity());
		unreadView.setGravity(Gravity.CENTER);
		refresh();
		return unreadView;
	}

	/**
	 * Reads the unread count again.
	 */
	public void refresh() {
		int unread = EMChatManager.getInstance().getUnreadMsgsCount();
		if (unreadView != null) {
			unreadView.setText(getString(R.string.legacy_unread_messages, unread));
		}
		if (countListen != null) {
			countListen.count(unread);
		}
	}
}
