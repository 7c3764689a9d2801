/*
 * Mutable pair of tab indices, main and child. Both start at 0 after the no-arg constructor, and
 * setTab assigns both in one call.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class SwitchTabEvent {

    private int mainTab;
    private int childTab;

    public SwitchTabEvent(){}

    public int getMainTab() {
        return mainTab;
    }

    public void setMainTab(int mainTab) {
        this.mainTab = mainTab;
    }

    public int getChildTab() {
        return childTab;
    }

    public void setChildTab(int childTab) {
        this.childTab = childTab;
    }

    public void setTab(int mainTab, int childTab){
        this.mainTab = mainTab;
        this.childTab = childTab;
    }
}
