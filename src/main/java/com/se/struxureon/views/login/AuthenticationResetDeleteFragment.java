/*
 * Shows a confirmation screen that deletes this device's enrollment or confirms a reset. Which one
 * depends on the auth state read when the view is built. DELETE_ENROLL and RESET_ENROLL each set
 * the title, description and button text. The button opens an alert whose positive action either
 * calls GuardianService.deleteEnrollment or sets the state to ENROLLED, and whose cancel action
 * always sets ENROLLED.
 */
package com.se.struxureon.views.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.kizitonwose.android.disposebag.DisposeBag;
import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticationResetDeleteAuthBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;

import javax.inject.Inject;

public class AuthenticationResetDeleteFragment extends InjectableAuthFragment {
    @Inject AuthStateService authStateService;
    @Inject GuardianService guardianService;

    private DisposeBag bag = new DisposeBag(this);
    protected AuthenticationResetDeleteAuthBinding binding;

    @Override
    protected void injectInApplication(AuthComponent injector) {
        injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authentication_reset_delete_auth, container, false);

        // Read only once. The click handler uses this captured value, so a state change after the
        // view is built does not change the dialog.
        AuthState authState = authStateService.getState();

        if (AuthState.DELETE_ENROLL.equals(authState)) {
            binding.authenticationResetDeleteTitle.setText(R.string.delete_authentication);
            binding.authenticationResetDeleteDescription.setText(R.string.delete_authentication_description);
            binding.authenticationResetDeleteButton.setText(R.string.delete);
        } else if (AuthState.RESET_ENROLL.equals(authState)) {
            binding.authenticationResetDeleteTitle.setText(R.string.reset_authentication_title);
            binding.authenticationResetDeleteDescription.setText(R.string.reset_authentication_description);
            binding.authenticationResetDeleteButton.setText(R.string.reset);
        }

        binding.authenticationResetDeleteButton.setOnClickListener(v -> {
            // The title and the positive label follow the captured state. DELETE_ENROLL gives the
            // delete texts, and any other value gives the reset texts.
            new AlertDialog.Builder(getContext())
                    .setTitle(AuthState.DELETE_ENROLL.equals(authState) ? R.string.delete_authentication : R.string.reset_authentication_title)
                    .setMessage(R.string.delete_reset_authentication_confirm_message)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> authStateService.setState(AuthState.ENROLLED))
                    .setPositiveButton(AuthState.DELETE_ENROLL.equals(authState) ? R.string.delete : R.string.reset, (dialog, which) -> {
                        // Only DELETE_ENROLL calls the service. enrollmentDeleted then runs from
                        // the delete callback. A reset keeps the enrollment and returns to the code.
                        if (AuthState.DELETE_ENROLL.equals(authState)) {
                            // The success flag is not read, so enrollmentDeleted runs whenever the
                            // callback fires.
                            guardianService.deleteEnrollment(success -> authStateService.enrollmentDeleted());
                        } else {
                            authStateService.setState(AuthState.ENROLLED);
                        }
                    }).create().show();
        });

        return binding.getRoot();
    }
}
