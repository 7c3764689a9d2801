package cn.com.zallazo.nguser.gson.model;

/**
 * Chat user entry of ChatUserPasing; no caller reads a field of it.
 */
public class ChatUsersInfoModle {

}
