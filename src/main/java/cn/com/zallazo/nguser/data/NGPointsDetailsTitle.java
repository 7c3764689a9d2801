/*
 * List item that carries only a title string, fixed when it is constructed.
 */
package cn.com.zallazo.nguser.data;

public class NGPointsDetailsTitle implements NGItem {

    private String title;
    public  NGPointsDetailsTitle(String title){
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
