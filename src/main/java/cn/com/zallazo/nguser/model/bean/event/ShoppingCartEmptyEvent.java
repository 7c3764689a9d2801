package cn.com.zallazo.nguser.model.bean.event;

/**
 * Posted when the last cart row is gone so the cart shows its empty view; what names the sender.
 */
public class ShoppingCartEmptyEvent {
    String what;
    public ShoppingCartEmptyEvent(String what){
        this.what = what;
    }

    public String getWhat() {
        return what;
    }
}
