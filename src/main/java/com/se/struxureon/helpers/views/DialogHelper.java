/*
 * Builds Android dialogs and returns them unshown, so the caller decides when to call show:
 * OK-only alerts, yes/no confirmations, progress-style waiting dialogs and a single-choice list.
 * The int overloads turn string resource ids into text and forward to the String overloads. Some
 * of them treat id 0 as "no text". Both yes/no variants share one private builder that sets the
 * title, the Yes/No buttons and the non-cancelable state before each adds its message.
 * safeDismissDialog closes any of these without failing on a null dialog or one whose window is
 * gone.
 */
package com.se.struxureon.helpers.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.se.struxureon.R;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;

public class DialogHelper {

	public static Dialog createDialogWithOk(Context context, int title, int message) {
		// Only the title is checked for 0, turning it into null so no title is set; the message id
		// is always resolved, so it must name a real string resource.
		return createDialogWithOk(context, title != 0 ? context.getString(title) : null, context.getString(message));
	}

	public static AlertDialog createDialogWithOk(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(message)
				.setNeutralButton(R.string.ok, (dialog, which) -> dialog.dismiss());
		if (title != null) {
			builder.setTitle(title);
		}
		// With cancelable false, back presses and outside taps are ignored, so the OK button,
		// which dismisses, is the only way to close the alert.
		return builder
				.setCancelable(false)
				.create();
	}

	public static Dialog createDialogWithYesNo(Context context, int title, int message, DialogInterface.OnClickListener onPositiveCallBack, DialogInterface.OnClickListener onNegativeCallBack) {
		// A null negative callback is replaced with one that only dismisses, so No always closes
		// the dialog; the positive callback is passed on as given.
		AlertDialog.Builder builder = createBuilderWithYesNo(context, title, onPositiveCallBack, onNegativeCallBack != null ? onNegativeCallBack : (dialog, id) -> dialog.dismiss());
		builder.setMessage(message);
		return builder.create();
	}

	public static Dialog createDialogWithYesNo(Context context, int title, String message, DialogInterface.OnClickListener onPositiveCallBack, DialogInterface.OnClickListener onNegativeCallBack) {
		AlertDialog.Builder builder = createBuilderWithYesNo(context, title, onPositiveCallBack, onNegativeCallBack != null ? onNegativeCallBack : (dialog, id) -> dialog.dismiss());
		builder.setMessage(message);
		return builder.create();
	}

	private static AlertDialog.Builder createBuilderWithYesNo(Context context, int title, DialogInterface.OnClickListener onPositiveCallBack, DialogInterface.OnClickListener onNegativeCallBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setPositiveButton(R.string.yes_string, onPositiveCallBack);
		builder.setNegativeButton(R.string.no_string, onNegativeCallBack);
		// Not cancelable, so the user has to choose Yes or No to leave the dialog.
		builder.setCancelable(false);
		return builder;
	}

	public static android.app.AlertDialog createWaitingDialog(Context context, int title, int message) {
		// Title and message each map id 0 to null, and the String overload then skips setting that
		// part; for example, title 0 with a valid message gives an untitled waiting dialog.
		return createWaitingDialog(context, title != 0 ? context.getString(title) : null, message != 0 ? context.getString(message) : null);
	}

	public static android.app.AlertDialog createWaitingDialog(Context context, String title, String message) {
		return createWaitingDialog(context, title, message, false);
	}

	public static android.app.AlertDialog createWaitingDialog(Context context, String title, String message, boolean cancelable) {
		// ProgressDialog extends the platform AlertDialog, which is why it can be returned as that
		// type.
		ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogCustom);
		if (message != null) {
			progressDialog.setMessage(message);
		}
		if (title != null) {
			progressDialog.setTitle(title);
		}
		// When cancelable is true nothing is set here, so the dialog keeps its default cancel
		// behaviour.
		if (!cancelable) {
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		return progressDialog;
	}

	/**
	 * A single-choice list with OK and Cancel. checkedItem -1 checks no row. Tapping a row calls
	 * onItemClicked with its position and leaves the dialog open.
	 */
	public static AlertDialog createRadioButtonListDialog(Context context, int checkedItem, String title, NonNullArrayList<String> items,
			DialogInterface.OnClickListener onItemClicked, DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
		// Items are copied into an array in list order, so the position passed to onItemClicked
		// indexes the same element in items.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setSingleChoiceItems(items.toArray(new String[0]), checkedItem, onItemClicked)
				.setPositiveButton(R.string.ok, onOk)
				.setNegativeButton(R.string.cancel, onCancel)
				.create();
	}

	public static void safeDismissDialog(Dialog dialog) {
		if (dialog == null) {
			return;
		}

		boolean isShowing = dialog.isShowing();

		// Dismisses only when the dialog is showing and still has a window; an
		// IllegalArgumentException from dismiss is swallowed, so calling this on a dialog in any
		// state does not throw.
		if (isShowing && dialog.getWindow() != null) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				//ignore!
			}
		}
	}
}
