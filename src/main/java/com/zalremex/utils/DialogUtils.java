/*
 * Builds dialogs for the caller to show: a loading Dialog with a message in the dialog_loading
 * layout, an AlertDialog subclass with a message and one or two buttons, and a PromptDialog
 * builder. The many create, show and confirm methods all end in one of these three.
 * showUpdateDialog is the only method that shows its dialog itself.
 */
package com.zalremex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.interfaces.ActionCallback;

/**
 * Loading dialogs and two-button dialogs. In the two-button ones the first button calls
 * ActionCallback.onStart() and the second onCancel(); a null second label leaves one button.
 */
public class DialogUtils {

	public static Dialog createLoadingDialog(Context context) {
		// The default message is the app's fixed loading text.
		return createLoadingDialog(context, "加载中...");
	}

	public static Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
		// The loading_dialog style decides its look; nothing here sets cancelability, so the
		// Dialog default stays.
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * Like every alias down to showProgressDialog(Context, String), this returns the dialog
	 * without calling show().
	 */
	public static Dialog createProgressDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog createDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog createDialog(Context context, String msg) {
		return createLoadingDialog(context, msg);
	}

	public static Dialog showLoadingDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog showProgressDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog showProgressDialog(Context context, String msg) {
		return createLoadingDialog(context, msg);
	}

	/** An AlertDialog whose show() is also named showDialog(). */
	public static class ConfirmDialog extends AlertDialog {

		ConfirmDialog(Context context, String title, String msg, String positive, String negative,
				final ActionCallback callback) {
			super(context);
			// The overloads without a title pass null here.
			if (title != null) {
				setTitle(title);
			}
			setMessage(msg);
			// AlertDialog dismisses itself after the button's listener runs, so the callback need
			// not dismiss it.
			setButton(BUTTON_POSITIVE, positive, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onStart();
				}
			});
			// callback must be non-null, since both buttons call it without a check.
			if (negative != null) {
				setButton(BUTTON_NEGATIVE, negative, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				});
			}
		}

		/**
		 * Same as show(), for callers that use this name.
		 */
		public void showDialog() {
			show();
		}
	}

	/**
	 * All the ConfirmDialog factories below end here and none shows the dialog; the titled ones
	 * pass title through, the others pass null.
	 */
	public static ConfirmDialog createDialog(Context context, String title, String msg, String positive,
			String negative, ActionCallback callback) {
		return new ConfirmDialog(context, title, msg, positive, negative, callback);
	}

	public static ConfirmDialog createDialog(Context context, String msg, String positive, String negative,
			ActionCallback callback) {
		return createDialog(context, null, msg, positive, negative, callback);
	}

	public static ConfirmDialog showDialog(Context context, String title, String msg, String positive,
			String negative, ActionCallback callback) {
		return createDialog(context, title, msg, positive, negative, callback);
	}

	public static ConfirmDialog createAlertDialog(Context context, String title, String msg, String positive,
			String negative, ActionCallback callback) {
		return createDialog(context, title, msg, positive, negative, callback);
	}

	public static ConfirmDialog createMessageDialog(Context context, String title, String msg, String positive,
			String negative, ActionCallback callback) {
		return createDialog(context, title, msg, positive, negative, callback);
	}

	public static ConfirmDialog createDialogWithTitle(Context context, String title, String msg, String positive,
			String negative, ActionCallback callback) {
		return createDialog(context, title, msg, positive, negative, callback);
	}

	public static ConfirmDialog createTitledConfirmDialog(Context context, String title, String msg,
			String positive, String negative, ActionCallback callback) {
		return createDialog(context, title, msg, positive, negative, callback);
	}

	public static ConfirmDialog showConfirmDialog(Context context, String msg, String positive, String negative,
			ActionCallback callback) {
		return createDialog(context, null, msg, positive, negative, callback);
	}

	public static ConfirmDialog createConfirmDialog(Context context, String msg, String positive, String negative,
			ActionCallback callback) {
		return createDialog(context, null, msg, positive, negative, callback);
	}

	/** A PromptDialog builder with the message and one or two buttons; each button closes it. */
	public static PromptDialog.Builder createPromptDialog(Context context, String msg, String positive,
			String negative, final ActionCallback callback) {
		PromptDialog.Builder builder = new PromptDialog.Builder(context);
		builder.setTitleBarStyle(PromptDialog.STYLE_TYPE_2);
		builder.setMessage(msg);
		builder.setFirstButton(positive, new PromptDialog.OnClickListener() {
			public void onClick(Dialog dialog, int which) {
				// The dialog is dismissed first, so it closes whatever the callback then does.
				dialog.dismiss();
				callback.onStart();
			}
		});
		if (negative != null) {
			builder.setSecondButton(negative, new PromptDialog.OnClickListener() {
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
					callback.onCancel();
				}
			});
		}
		return builder;
	}

	/** Confirming enqueues the new version's download with DownloadUtils. */
	public static void showUpdateDialog(final Activity activity, final String downloadUrl, String appUrl,
			String prompt) {
		// Shown at once; the second button's callback does nothing, so declining only closes the
		// dialog.
		createDialog(activity, "发现新版本", prompt, "立即更新", "以后再说", new ActionCallback() {
			public void onStart() {
				// The download URL from the caller goes straight to DownloadUtils.enqueueDownload
				// with this activity.
				DownloadUtils.enqueueDownload(activity, downloadUrl);
			}

			public void onCancel() {
			}
		}).show();
	}
}
