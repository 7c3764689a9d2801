/*
 * Contract for supplying custom chat rows: how many extra view types exist, which type a message
 * maps to, and the row that renders it.
 */
package cn.com.zallazo.nguser.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

public interface EaseCustomChatRowProvider {
	public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
	public int getCustomChatRowTypeCount();
    public int getCustomChatRowType(EMMessage message);
}
