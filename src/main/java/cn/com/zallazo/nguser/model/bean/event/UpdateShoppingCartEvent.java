package cn.com.zallazo.nguser.model.bean.event;

/**
 * Posted when goods were added to the cart so an open cart reloads; what names the sender.
 */
public class UpdateShoppingCartEvent {
    String what;
    public UpdateShoppingCartEvent(String what){
        this.what = what;
    }

    public String getWhat() {
        return what;
    }
}
