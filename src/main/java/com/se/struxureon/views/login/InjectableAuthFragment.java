/*
 * Base fragment for auth screens. Subclasses pull their dependencies from the application's
 * AuthComponent before Fragment.onCreate runs, and they share one blocking error dialog.
 */
package com.se.struxureon.views.login;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.se.struxureon.MainApplication;
import com.se.struxureon.R;
import com.se.struxureon.module.auth.AuthComponent;

public abstract class InjectableAuthFragment extends Fragment {

    protected abstract void injectInApplication(AuthComponent authComponent);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate. The fragment must be attached, and its
        // application must be a MainApplication, or this line throws.
        injectInApplication(((MainApplication)getActivity().getApplication()).getAuthComponent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows a non-cancelable dialog on the UI thread, and finished runs only when Close is
     * pressed. With no activity, finished runs at once and no dialog is shown.
     */
    protected void requestFailedShowErrorDialog(final Runnable finished) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> new AlertDialog.Builder(getContext())
                    .setTitle(R.string.failed)
                    .setMessage(R.string.unexpected_result_close_to_continue)
                    .setCancelable(false)
                    .setPositiveButton(R.string.close, (dialog, which) -> finished.run())
                    .create().show());
        } else {
            finished.run();
        }
    }
}
