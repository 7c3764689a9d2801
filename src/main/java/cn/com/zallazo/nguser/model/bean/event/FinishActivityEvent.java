/*
 * Immutable holder for one string, set in the constructor and read through getWhat.
 */
package cn.com.zallazo.nguser.model.bean.event;

public class FinishActivityEvent {
    String what;
    public FinishActivityEvent(String what){
        this.what = what;
    }

    public String getWhat() {
        return what;
    }
}
