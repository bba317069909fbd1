/*
 * Shows a terms-of-use screen over a darkened background, with a subtitle holding two tappable
 * links that open PDF documents. The user can leave only after ticking the checkbox; the
 * acceptance is then stored in UserSettings and the activity finishes. The terms link chooses its
 * document from the device language when tapped, while the privacy link always opens the single
 * privacy document.
 */
package com.se.struxureon.views.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.se.struxureon.R;
import com.se.struxureon.databinding.TermsOfUseBinding;
import com.se.struxureon.helpers.IntentHelper;
import com.se.struxureon.settings.UserSettings;
import com.se.struxureon.shared.baseclasses.SimpleActivity;

import java.util.Locale;

public class TermsAndConditionsView extends SimpleActivity {

    /**
     * Assigned in onCreate by DataBindingUtil and null before that; every view lookup below goes
     * through it.
     */
    public TermsOfUseBinding binding;

    // These are the different URLs used with the different language support
    public static final String EN_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use.pdf";
    /**
     * There is only one privacy document, so the privacy link ignores the locale.
     */
    public static final String EN_URL_PRIVACY =
        "https://docs.example/uploads/Privacy-Notice.pdf";
    public static final String DE_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-DE.pdf";
    public static final String KO_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-KO.pdf";
    public static final String IT_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-IT.pdf";
    public static final String ES_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-ES.pdf";
    public static final String FR_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-FR.pdf";
    public static final String JP_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-JP.pdf";
    public static final String RU_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-RU.pdf";
    public static final String PT_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-PT.pdf";
    public static final String ZH_URL =
        "https://docs.example/uploads/Mobile-Apps-Terms-Of-Use-ZH.pdf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         Set the content view and darken its background by layering a translucent black over it
         */
        binding = DataBindingUtil.setContentView(this, R.layout.terms_of_use);

        LinearLayout bNav = binding.termsOfUseView;
        Drawable bg = bNav.getBackground();
        ColorDrawable black = new ColorDrawable(Color.BLACK);
        black.setAlpha(100);
        // The layers draw in array order, so the original background is painted first and the
        // black layer, at alpha 100 of 255, covers it at about 39% opacity.
        bNav.setBackground(new LayerDrawable(new Drawable[]{bg, black}));

        TextView mTvLink = binding.termsSubtitle;

        String agreementString = getString(R.string.terms_subtitle);
        String termsOfUse = getString(R.string.terms_of_use);
        String privacyNotice = getString(R.string.privacy_notice);

        // The subtitle resource must hold two format placeholders, filled here with the two link
        // labels in this order.
        String txt = String.format(agreementString, termsOfUse, privacyNotice);

        // Both labels must appear verbatim in the formatted text, because each span starts at the
        // label's first occurrence.
        int linkStartTimeOfUse = txt.indexOf(termsOfUse);
        int linkStartPrivacyNotice = txt.indexOf(privacyNotice);

        SpannableString mSs = new SpannableString(txt);
        // Read once here and captured by the terms span, which uses it when tapped.
        Locale currentLocale = getResources().getConfiguration().locale;

        ClickableSpan mScTermsOfUse = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link colour with white and keeps the underline so the
                // labels still read as links.
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // English is the fallback when no locale is available.
                String url = EN_URL;
                if(currentLocale != null) {
                    url = getTermsOfUseUrlByLanguage(currentLocale.getLanguage());
                }
                IntentHelper.presentPdf(url, TermsAndConditionsView.this);
            }
        };
        ClickableSpan mScPrivacyNotice = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                IntentHelper.presentPdf(EN_URL_PRIVACY, TermsAndConditionsView.this);
            }
        };

        // The span end is start plus label length. For example, with a label of length 5 found at
        // index 11, the link covers characters 11 to 15.
        mSs.setSpan(mScTermsOfUse, linkStartTimeOfUse,
            linkStartTimeOfUse + termsOfUse.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSs.setSpan(mScPrivacyNotice, linkStartPrivacyNotice,
            linkStartPrivacyNotice + privacyNotice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvLink.setText(mSs);
        // Without LinkMovementMethod the spans would still be drawn, but taps would never reach
        // their onClick.
        mTvLink.setMovementMethod(LinkMovementMethod.getInstance());

        binding.termsContinue.setOnClickListener(v -> {
            // The checkbox is read at tap time, so a box ticked and then unticked still blocks
            // leaving.
            boolean termsRead = binding.termsCheckbox.isChecked();

            if (!termsRead) {
                // The dialog only informs the user; OK cancels it and the screen stays open.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.terms_dialog_msg);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // The flag is saved before finishing so it is already stored when the screen
                // closes.
                UserSettings.getInstance(this).setTermsRead(true);
                // The listener already runs on the UI thread, so runOnUiThread calls finish at
                // once.
                runOnUiThread(this::finish);
            }
        });
    }

    /**
     * Maps a language code to a terms document, ignoring the region, so "pt" from a Brazilian
     * locale gives PT_URL. "ja" maps to JP_URL, and any code not listed, including "en", gets
     * EN_URL.
     */
    private String getTermsOfUseUrlByLanguage(String language) {
        switch (language) {
            case "de":
                return DE_URL;
            case "ko":
                return KO_URL;
            case "it":
                return IT_URL;
            case "es":
                return ES_URL;
            case "fr":
                return FR_URL;
            case "ja":
                return JP_URL;
            case "ru":
                return RU_URL;
            case "pt":
                return PT_URL;
            case "zh":
                return ZH_URL;
            default:
                return EN_URL;
        }
    }

    @Override
    public String getActivityLogName() {
        // A fixed name is used for logging, independent of the class name.
        return "TermsOfUseActivity";
    }
}
