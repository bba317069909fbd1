/*
 * A LinearLayout that shows a face image, a title and an optional description as a status
 * placeholder for a list. The constructors inflate smiley_view, fetch the three child views, call
 * hideDescription and set the view GONE. signalDataError picks a neutral or sad face and clears a
 * ListView's adapter. signalCanShowHappy shows a happy state or hides the view. setMessage fills
 * the description.
 */
package com.se.struxureon.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.view.ViewHelpers;

public class SmileyView extends LinearLayout {
    private ImageView smileyFaceImage;
    private TextView titleView;
    private TextView descriptionView;

    public SmileyView(Context context) {
        super(context);
        commonInit();
    }

    public SmileyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit();
    }

    public SmileyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmileyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit();
    }

    /**
     * Shared by all four constructors; children must be looked up only after the inflate.
     */
    private void commonInit() {
        inflate(getContext(), R.layout.smiley_view, this);
        smileyFaceImage = (ImageView) ViewUtilClass.getViewById(this, R.id.smiley_image);
        // The title goes into smiley_description and the description into smiley_sub_description.
        titleView = (TextView) ViewUtilClass.getViewById(this, R.id.smiley_description);
        descriptionView = (TextView) ViewUtilClass.getViewById(this, R.id.smiley_sub_description);
        hideDescription();
        // Starts GONE; only signalDataError and signalCanShowHappy set it VISIBLE.
        setVisibility(GONE);
    }

    private void makeSadFace() {
        setImageSafe(R.drawable.img_smiley_sad);
    }

    private void makeHappyFace() {
        setImageSafe(R.drawable.img_smiley_happy);
    }

    private void makeNeutralFace() {
        setImageSafe(R.drawable.img_smiley_dissatisfied);
    }

    /**
     * Skips silently when the image child was not found in the layout.
     */
    private void setImageSafe(int res) {
        if (smileyFaceImage != null) {
            smileyFaceImage.setImageResource(res);
        }
    }

    /**
     * Only sets the view GONE; face and texts keep their last values.
     */
    public void signalDataAndNotHiding() {
        setVisibility(GONE);
    }

    public void signalDataError(Throwable error, ListView listView) {
        // Description is hidden first so text from an earlier setMessage does not appear under an
        // error title.
        hideDescription();
        // A CallBackError whose isNetworkError is true gets the neutral face and offline text. Any
        // other CallBackError or other Throwable gets the sad face and the no-data text.
        if (error instanceof CallBackError) {
            if (((CallBackError) error).isNetworkError()) {
                makeNeutralFace();
                setTitle(getResources().getString(R.string.internet_connection_offline));
            } else {
                makeSadFace();
                setTitle(getResources().getString(R.string.no_data_available));
            }
        } else {
            makeSadFace();
            setTitle(getResources().getString(R.string.no_data_available));
        }
        // Dropping the adapter empties the list so only this view shows the state; listView must
        // not be null.
        listView.setAdapter(null);
        setVisibility(VISIBLE);
    }

    private void hideDescription() {
        ViewHelpers.gone(descriptionView);
    }

    private void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Returns true only when isAllGood. For example, (true, false) gives a visible happy face with
     * the description hidden and returns true. (false, true) sets the view GONE and returns false,
     * and haveAnyGood is ignored.
     */
    public boolean signalCanShowHappy(boolean isAllGood, boolean haveAnyGood) {
        if (isAllGood) {
            makeHappyFace();
            setTitle(getContext().getString(R.string.everything_run_smoothly));
            setVisibility(VISIBLE);
            if (haveAnyGood) {
                // Passes the description to ViewHelpers.show unchanged; its text comes from an
                // earlier setMessage or the layout.
                ViewHelpers.show(descriptionView);
            } else {
                hideDescription();
            }
            return true;
        } else {
            setVisibility(GONE);
        }
        return false;
    }

    /**
     * Passes the description to ViewHelpers.show and sets its text but does not change this view's
     * own visibility.
     */
    public void setMessage(int stringRes) {
        if (descriptionView != null) {
            ViewHelpers.show(descriptionView);
            descriptionView.setText(stringRes);
        }
    }

    public TextView getMessageView() {
        return descriptionView;
    }
}
