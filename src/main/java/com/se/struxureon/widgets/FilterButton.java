/*
 * A toggle button laid out as an ImageView at child 0 and a TextView at child 1. Each click flips
 * isActive before the caller's listener runs. updateImage swaps between onDrawable and offDrawable
 * once an off drawable is set, and otherwise greys the image while inactive.
 */
package com.se.struxureon.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.se.struxureon.helpers.views.ImageHelper;

public class FilterButton extends LinearLayout
{
	/**
	 * Starts active, so the image looks normal until the first toggle or setActive(false).
	 */
	private boolean isActive = true;
	private Drawable offDrawable = null;
	private Drawable onDrawable = null;

	public FilterButton(Context context)
	{
		super(context);
	}

	public FilterButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FilterButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public boolean isActive()
	{
		return isActive;
	}

	public void setActive(boolean active)
	{
		isActive = active;
		updateImage();
	}

	public void SetOffDrawableResource(int resouce)
	{
		if (getContext() != null)
		{
			offDrawable = ContextCompat.getDrawable(getContext(), resouce);
			updateImage();
		}
	}


	public void setOnDrawable(Drawable onDrawable)
	{
		this.onDrawable = onDrawable;

		// While inactive, the new drawable is only stored and appears through updateImage on the
		// next switch to active.
		if (isActive() && getImageView() != null)
		{
			getImageView().setImageDrawable(onDrawable);
		}
	}

	public TextView getTextView()
	{
		// Both getters need at least two children; with only one child they return null even if
		// its type matches.
		return getChildCount() > 1 && getChildAt(1) instanceof TextView ? (TextView) getChildAt(1) : null;
	}


	public ImageView getImageView()
	{
		return getChildCount() > 1 && getChildAt(0) instanceof ImageView? (ImageView) getChildAt(0) : null;
	}

	@Override
	public void setOnClickListener(final OnClickListener l)
	{
		// The wrapper is installed even for a null listener, so clicks still toggle; the toggle
		// runs first, so the caller's listener sees the new state through isActive.
		final OnClickListener newListener = v ->
		{
			setActive(!isActive());
			if (l != null)
			{
				l.onClick(v);
			}
		};
		super.setOnClickListener(newListener);
	}

	private void updateImage()
	{
		ImageView iv = getImageView();

		// Without an off drawable the image is greyed or restored instead of swapped, so
		// onDrawable alone never changes the picture here.
		if (offDrawable == null)
		{
			ImageHelper.makeImageViewGreyOrNormal(iv, !isActive);
		}
		else if (iv != null)
		{
			iv.setImageDrawable(isActive ? onDrawable : offDrawable);
		}
	}
}
