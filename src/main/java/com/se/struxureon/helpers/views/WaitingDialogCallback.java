/*
 * Wraps a callback and shows a waiting dialog as soon as the wrapper is constructed. Both success
 * and failure dismiss the dialog before passing the result on to the wrapped callback. The
 * haveDismissed flag makes dismissDialogSafe act only once, even if both callbacks fire.
 */
package com.se.struxureon.helpers.views;

import android.app.Dialog;
import android.content.Context;

import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.callback.CallBackError;

public class WaitingDialogCallback<T> implements CallbackInterface<T> {

    private final CallbackInterface<T> delegate;
    private final Dialog waitingDialog;
    private boolean haveDismissed = false;

    /**
     * show() runs inside the constructor, so building the wrapper puts the dialog on screen at
     * once.
     */
    public WaitingDialogCallback( CallbackInterface<T> delegate, Context context, String title, String message, boolean canBeDismissed ){
        this.delegate = delegate;
        waitingDialog = DialogHelper.createWaitingDialog( context, title, message, canBeDismissed );
        waitingDialog.show();
    }

    @Override
    public void onSuccess( T t ){
        dismissDialogSafe();
        delegate.onSuccess( t );
    }

    @Override
    public void onFailed( CallBackError error ){
        dismissDialogSafe();
        delegate.onFailed( error );
    }

    private void dismissDialogSafe(){
        if( !haveDismissed ){
            haveDismissed = true;
            DialogHelper.safeDismissDialog( waitingDialog );
        }
    }

    @Override
    public boolean isCallbackAccessible(){
        return delegate.isCallbackAccessible();
    }
}
