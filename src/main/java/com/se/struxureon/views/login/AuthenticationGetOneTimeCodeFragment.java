/*
 * Shows the current one-time code with a countdown, a reset or delete button and a help link. An
 * apply button appears when AuthStateService reports that a code can be entered. On view creation
 * it reads the login status to choose between RESET_ENROLL and DELETE_ENROLL, fetches the OTP from
 * GuardianService, and sets the progress view to refresh the code text each time its countdown
 * ends. A listener added at the end of onCreateView and removed in onDestroy handles shown() by
 * asking isShowingEnterCode and then showing or hiding the apply button.
 */
package com.se.struxureon.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticatorGetOneTimeCodeBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthState;
import com.se.struxureon.module.auth.AuthStateListener;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.EmptyAuthStateStateListener;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.DeviceSettingsService;
import com.se.struxureon.shared.helpers.view.ViewHelpers;
import com.se.struxureon.views.InnerWebView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Page to get the one time code, apply it or reset the authentication
 */
public class AuthenticationGetOneTimeCodeFragment extends InjectableAuthFragment {

    /**
     * The binding object
     */
    protected AuthenticatorGetOneTimeCodeBinding binding;

    /**
     * Source of the OTP, both at creation and on each refresh.
     */
    @Inject
    GuardianService guardianService;

    /**
     * Used only at view creation to read the login status.
     */
    @Inject
    DeviceSettingsService deviceSettingsService;

    @Inject
    AuthStateService authStateService;

    /**
     * Listener that shows or hides the apply code button when this view is shown
     */
    protected AuthStateListener authStateListener = new EmptyAuthStateStateListener() {
        @Override
        public void shown() {
            // The callback decides the apply button's visibility. The click handler reads the code
            // text when clicked, so it sends whatever code is on screen at that moment.
            authStateService.isShowingEnterCode(AuthenticationGetOneTimeCodeFragment.this, (showEnterCode) -> {
                if (showEnterCode) {
                    ViewHelpers.show(binding.authenticationGetOneTimeCodeApply);
                    // Set again on each shown() that returns true. setOnClickListener replaces the
                    // earlier handler, so only one apply handler is active.
                    binding.authenticationGetOneTimeCodeApply.setOnClickListener((v) -> authStateService.applyCode(binding.authenticationGetOneTineCodeText.getText().toString()));
                } else
                    ViewHelpers.gone(binding.authenticationGetOneTimeCodeApply);
            });
        }
    };

    /****** Dependency Injection *****/

    @Override
    protected void injectInApplication(AuthComponent c) {
        c.inject(this);
    }

    /*********** Lifecycle ***********/

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the addListener at the end of onCreateView.
        authStateService.removeListener(authStateListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authenticator_get_one_time_code, container, false);

        // Read once and captured by the reset click handler below. A later login change does not
        // alter what reset does until the view is created again.
        boolean loggedIn = deviceSettingsService.isLoggedIn();

        // Logged-in users see reset and others see delete, matching the state the click sets.
        binding.authenticationGetOneTineCodeResetAuth.setText(loggedIn ? R.string.reset_auth : R.string.delete_auth);

        // A null OTP leaves the code text and the progress view unconfigured.
        GuardianService.OTP oneTimeCode = guardianService.getOneTimeCode();
        if (oneTimeCode != null) {
            // Given the code's remaining life in ms cast to int, a period of
            // TimeUnit.SECONDS.toMillis(30) = 30000 ms, -1, and a callback that fetches a fresh
            // OTP.
            binding.authenticationGetOneTineCodeProgress.configure((int) oneTimeCode.getExpiresInMillis(),
                    (int) TimeUnit.SECONDS.toMillis(30),
                    -1,
                    () -> {
                        // Fetched anew on each callback, so the text follows GuardianService
                        // rather than the OTP read above. A null result keeps the old text.
                        GuardianService.OTP code = guardianService.getOneTimeCode();
                        if (code != null)
                            binding.authenticationGetOneTineCodeText.setText(code.getCode());
                    });
            binding.authenticationGetOneTineCodeText.setText(oneTimeCode.getCode());
        }

        // When loggedIn is true the state becomes RESET_ENROLL, otherwise DELETE_ENROLL.
        // AuthenticationFragment shows AuthenticationResetDeleteFragment for both.
        binding.authenticationGetOneTineCodeResetAuth.setOnClickListener((v) -> authStateService.setState(loggedIn ? AuthState.RESET_ENROLL : AuthState.DELETE_ENROLL));
        binding.authenticationGetOneTineCodeNeedHelp.setOnClickListener((v) -> InnerWebView.openWith(getString(R.string.settings_help),
                "https://helpcenter.example/hc/en-us/categories/app-help",
                getActivity()));

        // Added after binding is set, because the listener's shown() writes to binding.
        authStateService.addListener(authStateListener);

        return binding.getRoot();
    }


}
