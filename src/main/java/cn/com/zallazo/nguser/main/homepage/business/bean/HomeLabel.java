/*
 * Holds one home label name as a row in the label cache. HomePageLocalDataSource converts these
 * rows to and from plain strings.
 */
package cn.com.zallazo.nguser.main.homepage.business.bean;

public class HomeLabel {
    public String name;

    public HomeLabel(String name) {
        this.name = name;
    }

    public HomeLabel() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
