package cn.com.zallazo.nguser.chat;

/**
 * A chat contact of the older screens: the chat user name and its nickname.
 */
public class User {
    private String username;
    private String nick;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
