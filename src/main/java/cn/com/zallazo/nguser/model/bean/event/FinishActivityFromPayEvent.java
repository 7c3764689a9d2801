package cn.com.zallazo.nguser.model.bean.event;

/**
 * Posted when a payment has ended so the pay screens behind close; what names the sender.
 */
public class FinishActivityFromPayEvent {
    String what;
    public FinishActivityFromPayEvent(String what){
        this.what = what;
    }

    public String getWhat() {
        return what;
    }
}
