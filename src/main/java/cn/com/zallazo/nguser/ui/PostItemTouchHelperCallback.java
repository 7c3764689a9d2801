/*
 * Lets RecyclerView items be reordered by long-press dragging in a vertical direction only, with
 * swiping turned off. Each move reports the from and to adapter positions to the CallbackItemTouch
 * given at construction.
 */
package cn.com.zallazo.nguser.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.com.zallazo.nguser.ui.widget.CallbackItemTouch;

public class PostItemTouchHelperCallback extends ItemTouchHelper.Callback {

    CallbackItemTouch callbackItemTouch;

    public PostItemTouchHelperCallback(CallbackItemTouch callbackItemTouch){
        this.callbackItemTouch=callbackItemTouch;
    }
    @Override
    public boolean isLongPressDragEnabled() { //是否可以拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() { //是否可以被滑动
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The only flags are for the drag state, up and down, so there are no swipe directions and
        // no horizontal drags.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,ItemTouchHelper.UP |ItemTouchHelper.DOWN);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
        int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
        // The positions are read when the drag crosses a target. Returning true tells
        // ItemTouchHelper the move was accepted, so each further item crossed triggers another
        // call.
        callbackItemTouch.itemTouchOnMove(fromPosition,toPosition);
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


}
