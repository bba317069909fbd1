/*
 * Shows the wait while enrollment is completed on a computer, and after a delay offers a one-time
 * code. A TimerService timer started together with the view reveals the get-code button after 15
 * s. onPause cancels that timer, and onResume starts a new one if the button has not yet been
 * shown. Tapping the button shows the current code from GuardianService with a progress view,
 * whose callback fetches and shows the next code.
 */
package com.se.struxureon.views.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.se.struxureon.R;
import com.se.struxureon.databinding.AuthenticationEnrollOnYourComputerBinding;
import com.se.struxureon.module.auth.AuthComponent;
import com.se.struxureon.module.auth.AuthStateService;
import com.se.struxureon.module.auth.GuardianService;
import com.se.struxureon.module.common.TimerService;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AuthenticationWaitComputerFragment extends InjectableAuthFragment {
    @Inject AuthStateService authStateService;
    @Inject GuardianService guardianService;
    @Inject TimerService timerService;

    protected AuthenticationEnrollOnYourComputerBinding binding;
    private TimerService.TimerInstance timer;
    /**
     * Set by the timer callback. Once it is true, onResume no longer restarts the timer.
     */
    private boolean oneTimeCodeButtonShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.authentication_enroll_on_your_computer, container, false);

        // The button stays hidden until 15 s (15000 ms) have passed since the view was created,
        // or since the screen resumed if a pause cut the wait short.
        oneTimeCodeButtonShown = false;
        startOneTimeCodeButtonTimer();

        binding.authenticationWaitComputerGetOneTineCodeButton.setOnClickListener(v -> {
            GuardianService.OTP otp = guardianService.getOneTimeCode();

            // Both durations are cast from long milliseconds to int. configure receives the
            // current code's remaining time and a 30 s (30000 ms) span, and its callback fetches
            // another code and shows that code's text.
            binding.authenticationWaitComputerGetOneTineCodeProgress.configure((int) otp.getExpiresInMillis(), (int) TimeUnit.SECONDS.toMillis(30), -1, () -> {
                GuardianService.OTP nextOtp = guardianService.getOneTimeCode();
                binding.authenticationWaitComputerGetOneTineCodeText.setText(nextOtp.getCode());
            });

            binding.authenticationWaitComputerGetOneTineCodeText.setText(otp.getCode());

            ViewHelpers.show(binding.authenticationWaitComputerGetOneTineCodeProgress);
            ViewHelpers.show(binding.authenticationWaitComputerGetOneTineCodeText);
            // Hiding the button makes getting a code a one-time action for this view, because the
            // flag set by the timer stops the timer from being restarted.
            ViewHelpers.hide(binding.authenticationWaitComputerGetOneTineCodeButton);
        });

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start onCreateView has already set timer, so nothing happens here. After a
        // pause the full 15 s starts over: if the screen is paused at 10 s and then resumed, the
        // button appears 15 s after the resume. The binding check skips a resume that has no view.
        if(binding != null && timer == null && !oneTimeCodeButtonShown) {
            startOneTimeCodeButtonTimer();
        }
    }

    private void startOneTimeCodeButtonTimer() {
        // Keeps the instance so that onPause can cancel it. The field is not cleared when the
        // timer fires, so onPause later cancels a timer that has already fired.
        this.timer = timerService.startTimer((int) TimeUnit.SECONDS.toMillis(15), () -> {
            oneTimeCodeButtonShown = true;
            ViewHelpers.show(binding.authenticationWaitComputerGetOneTineCodeButton);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // timer is null if the view was never created or the screen is already paused.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void injectInApplication(AuthComponent injector) {
        injector.inject(this);
    }
}
