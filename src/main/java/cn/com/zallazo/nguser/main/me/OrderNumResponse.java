package cn.com.zallazo.nguser.main.me;

/**
 * Counts of the user's mall orders in each waiting state, shown on the Me tab.
 */
public class OrderNumResponse {

    private int waitPay;
    private int waitSend;
    private int waitReceive;
    private int waitSay; // waiting for the user's evaluation

    public int getWaitPay() {
        return waitPay;
    }

    public int getWaitSend() {
        return waitSend;
    }

    public int getWaitReceive() {
        return waitReceive;
    }

    public int getWaitSay() {
        return waitSay;
    }
}
