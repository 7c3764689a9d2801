package cn.com.zallazo.nguser.update;

/**
 * One line of a version's change log.
 */
public class UpdateLog {
    private String content;

    public String getContent() {
        return content;
    }
}
