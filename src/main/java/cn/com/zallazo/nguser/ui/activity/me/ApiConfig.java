package cn.com.zallazo.nguser.ui.activity.me;

/**
 * Values the message list sends to the server.
 */
class ApiConfig {
    /** replyType of a reply to a comment, as the post comment screen sends it. */
    static final String REPLY_TYPE_COMMENT = "2";
}
