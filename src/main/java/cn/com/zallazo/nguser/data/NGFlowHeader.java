package cn.com.zallazo.nguser.data;

/**
 * The progress header at the top of a reservation's flow list; state is the reservation's
 * status (0 waiting for the dresser, 4 accepted).
 */
public class NGFlowHeader implements NGItem {

    public int state;

    public NGFlowHeader(int state) {
        this.state = state;
    }
}
