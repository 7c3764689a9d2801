package cn.com.zallazo.nguser.easeui.utils;

import android.text.TextUtils;

import cn.com.zallazo.nguser.easeui.domain.EaseUser;

/**
 * Chat helpers.
 */
public class EaseCommonUtils {

    /**
     * Files the user under the upper-case first letter of the nick (or name); "#" for anything else.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
