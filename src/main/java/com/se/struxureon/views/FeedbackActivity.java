/*
 * Screen where the user types feedback and sends it with a reply-permission flag and the location
 * passed in by the caller. onViewCreated binds the text field and checkbox, reads the location
 * from the FEEDBACK_APPLICATION_LOCATION intent extra and attaches a text watcher. The send menu
 * item starts disabled, and the watcher enables it whenever the text is non-empty. Choosing send
 * posts a Feedback through MainApi; success shows a thank-you toast and finishes the screen, while
 * failure only shows a toast.
 */
package com.se.struxureon.views;

import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.databinding.FeedbackBinding;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.MainApi;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.models.postmodels.Feedback;
import com.se.struxureon.shared.baseclasses.BaseActivityDatabinding;
import com.se.struxureon.shared.baseclasses.OnTextEdited;
import com.se.struxureon.shared.helpers.NullHelper;
import com.se.struxureon.shared.helpers.view.MenuHelper;

public class FeedbackActivity extends BaseActivityDatabinding<FeedbackBinding>
{
    private EditText feedbackText;
    private CheckBox feedbackAllowReply;
    /**
     * Stays null until the options menu is created; the text watcher checks for that, since typing
     * may happen first.
     */
    private MenuItem sendFeedbackMenu;
    /**
     * Null when the intent lacks the extra or onViewCreated returned early; then the send item
     * falls through to the base class.
     */
    private String applicationLocation;

    @Override
    public int getLayoutId()
    {
        return R.layout.feedback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);

        sendFeedbackMenu = MenuHelper.findMenuItem(menu, R.id.menu_feedback);
        
        if(sendFeedbackMenu != null)
        {
            sendFeedbackMenu.setEnabled(false);
        }
        
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;

        // Every value the request needs must be present; otherwise the item is handled by the base
        // class like any other menu item.
        if(item.getItemId() == R.id.menu_feedback && feedbackText != null && feedbackText.getEditableText() != null && applicationLocation != null && feedbackAllowReply != null)
        {
            String buildNumber = "1.0.64";
            // Sends the text exactly as typed, together with the location, the checkbox state and
            // the build string.
            Feedback feedback = new Feedback(feedbackText.getEditableText().toString(), applicationLocation, feedbackAllowReply.isChecked(), buildNumber);

            MainApi.getInstance(this).sendFeedback(feedback, new CallbackInterface<Void>()
            {
                @Override
                public void onSuccess(Void result)
                {
                    safeToastShort(R.string.thank_you_for_your_feedback);
                    // Closing only on success keeps the typed text available for another try after
                    // a failure.
                    finish();
                }

                @Override
                public void onFailed(CallBackError error)
                {
                    safeToastShort(R.string.failed_to_send_feedback);
                }

                @Override
                public boolean isCallbackAccessible()
                {
                    return true;
                }
            });

            // Reported as handled as soon as the request starts, before any result arrives.
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onViewCreated(FeedbackBinding binding)
    {
        feedbackText = binding.feedbackText;
        feedbackAllowReply = binding.feedbackAllowReply;
        
        // A missing toolbar, text field or intent leaves the screen without a toolbar, text
        // watcher or location, so sending stays unavailable.
        if(NullHelper.isAnyNull(binding.feedbackToolbar, feedbackText, getIntent()))
        {
            return;
        }
        
        applicationLocation = getIntent().getStringExtra("FEEDBACK_APPLICATION_LOCATION");
        
        setSupportActionBar(binding.feedbackToolbar);

        binding.feedbackToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        feedbackText.addTextChangedListener(new feedbackTextChanged());

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle(R.string.feedback);
        }
    }

    /**
     * Enables sending for any non-empty text, including whitespace only, and disables it again
     * when the text is cleared.
     */
    private class feedbackTextChanged extends OnTextEdited
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            if(NullHelper.isAnyNull(FeedbackActivity.this.feedbackText, sendFeedbackMenu, s))
            {
                return;
            }
            
            sendFeedbackMenu.setEnabled(s.length() > 0);
        }
    }

    @Override
    public String getActivityLogName()
    {
        return "Feedback";
    }
}
