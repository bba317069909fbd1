package com.se.struxureon.helpers.views;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.se.struxureon.shared.helpers.NullHelper;

/**
 * Disables the refresh layout while the finger moves, so a slight drag does not pull it down,
 * and enables it again when the touch ends.
 */
public class SwipeTouchFixForMovement implements View.OnTouchListener {

    private final SwipeRefreshLayout refreshLayout;

    public SwipeTouchFixForMovement( SwipeRefreshLayout refreshLayout ){
        this.refreshLayout = refreshLayout;
    }

    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ){

        if( !NullHelper.isAnyNull( motionEvent ) ){
            switch( motionEvent.getAction() ){
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel must re-enable as well; otherwise an interrupted gesture would leave
                    // pull-to-refresh disabled.
                    refreshLayout.setEnabled( true );
                    break;
                case MotionEvent.ACTION_MOVE:
                    refreshLayout.setEnabled( false );
                    break;
            }
        }

        // Returning false leaves the event unconsumed, so the view still handles its own touches.
        return false;
    }
}
