/*
 * Builds a prompt dialog with an optional title, message, custom view and up to three buttons. The
 * Builder only stores settings in fields. Its create() then inflates the title-bar layout, fills
 * or hides each part, connects button clicks to OnClickListener callbacks that receive the dialog
 * and an index from 1 to 3, and sets the layout as the dialog's content. When the dialog's
 * onCreate runs, it resizes the window to the screen size minus fixed dp margins. Each Builder
 * owns a single PromptDialog, so repeated create() calls reconfigure and return the same object.
 */
package com.zalremex.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.R;

@SuppressLint("InflateParams")
public class PromptDialog extends Dialog {
	/**
	 * Title-bar styles read by setTitleBarStyle and create(). Any other value, including the
	 * default 0, takes the default branches: it uses the same layout as STYLE_TYPE_2 but leaves
	 * the gravity centred.
	 */
	public static final int STYLE_TYPE_1 = 1;
	public static final int STYLE_TYPE_2 = 2;
	public static final int STYLE_TYPE_3 = 3;

	public static final int ALIGN_0 = 0;
	public static final int ALIGN_1 = 1;
	public static final int ALIGN_2 = 2;
	public static final int ALIGN_3 = 3;

	public static final int ICON_TYPE_1 = 1;
	public static final int ICON_TYPE_2 = 2;
	public static final int ICON_TYPE_3 = 3;

	/**
	 * Kept for the dp conversion and the screen-size lookups in onCreate.
	 */
	private Context context;

	/**
	 * theme is a style resource id passed straight to Dialog; Builder(context, theme) uses this
	 * constructor to choose another style.
	 */
	protected PromptDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public PromptDialog(final Context context) {
		this(context, R.style.PromptDialogStyle);
	}

	/**
	 * Applies cancel-on-touch-outside right after the theme is set; any later
	 * setCanceledOnTouchOutside call replaces it.
	 */
	protected PromptDialog(final Context context,
			boolean cancelOnTouchOutside) {
		this(context);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window dialogWindow = getWindow();

		// The attributes are edited in place and take effect only when setAttributes is called at
		// the end.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Leaves 60dp on each side and 140dp above and below. If dpToPx(60) gives 180px, a
		// 1080px-wide screen yields a 720px-wide dialog.
		int paddingX = CommonUtil.dpToPx(context, 60);
		int paddingY = CommonUtil.dpToPx(context, 140);
		lp.width = CommonUtil.getScreenWidth(context) - 2 * paddingX;
		// Height follows the same rule: if dpToPx(140) gives 420px, a 1920px-tall screen yields a
		// 1080px-tall dialog.
		lp.height = CommonUtil.getScreenHeight(context) - 2 * paddingY;

		dialogWindow.setAttributes(lp);
	}

	/**
	 * Dialog-level click callback. which is 1 for the first button, 2 for the second and 3 for the
	 * third, whichever view shows that button.
	 */
	public static interface OnClickListener {
		public void onClick(Dialog dialog, int which);
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	public static class Builder {

		// Cancelable defaults to true, while canceledOnTouchOutside defaults to false; create()
		// applies both.
		private boolean cancelable = true;
		private boolean canceledOnTouchOutside;
		// Stays 0 until setTitleBarStyle is called; create() switches on it to choose the layout.
		private int titleBarStyle;

		private CharSequence title;
		private CharSequence message;
		private Drawable titleIcon;
		// For each part, create() applies the plain colour first and then any non-null
		// ColorStateList, so the list wins when both are set.
		private int titleColor;
		private float titleTextSize;
		private ColorStateList titleTextColorList;
		private int messageColor;
		private float messageTextSize;
		private ColorStateList messageTextColorList;
		// When true, create() centres the message; when false, the layout's own gravity stays.
		private boolean centerMessage;

		private CharSequence firstButtonText;
		private CharSequence secondButtonText;
		private CharSequence thirdButtonText;
		// Package-private, and read by the click handlers that create() builds.
		OnClickListener firstButtonListener;
		OnClickListener secondButtonListener;
		OnClickListener thirdButtonListener;
		private int firstButtonColor;
		private int secondButtonColor;
		private int thirdButtonColor;
		private float firstButtonTextSize;
		private float secondButtonTextSize;
		private float thirdButtonTextSize;
		private ColorStateList firstButtonTextColorList;
		private ColorStateList secondButtonTextColorList;
		private ColorStateList thirdButtonTextColorList;

		// Flags 1, 2 and 4, set by the matching button setters; create() adds them up to choose
		// the button arrangement. A setter overwrites its flag rather than toggling it, so setting
		// the same button twice keeps the same sum.
		private int firstButtonMask;
		private int secondButtonMask;
		private int thirdButtonMask;

		// Applied only to the title bar. It defaults to CENTER, and setTitleBarStyle can change it
		// to LEFT.
		private int gravity;

		// Placed inside R.id.layout_addview by create(), replacing whatever that container held.
		private View customView;  

		private Context context;

		// The single dialog this Builder configures; create() and show() both return it.
		PromptDialog dialog;

		// this.context must be set before applyDefaults, which reads it to get the default text
		// colour.
		public Builder(final Context context) {
			dialog = new PromptDialog(context);
			this.context = context;
			applyDefaults();
		}

		public Builder(final Context context, final int theme) {
			dialog = new PromptDialog(context, theme);
			this.context = context;
			applyDefaults();
		}

		// TextView.setTextSize(float) reads these values as sp: 16 for buttons, 15 for the message
		// and 18 for the title.
		private void applyDefaults() {
			firstButtonColor = CommonUtil.getDefaultTextColor(context);
			secondButtonColor = CommonUtil.getDefaultTextColor(context);
			thirdButtonColor = CommonUtil.getDefaultTextColor(context);
			messageColor = CommonUtil.getDefaultTextColor(context);
			titleColor = CommonUtil.getDefaultTextColor(context);
			firstButtonTextSize = 16;
			secondButtonTextSize = 16;
			thirdButtonTextSize = 16;
			messageTextSize = 15;
			titleTextSize = 18;
			gravity = Gravity.CENTER;
		}

		public Context getContext() {
			return context;
		}
		
		// Affects only the title bar; calling setTitleBarStyle(2 or 3) afterwards overwrites it
		// with LEFT.
		public Builder setGravity(final int gravity) {
			this.gravity = gravity;
			return this;
		}
		
		public Builder setTitle(final CharSequence title) {
			this.title = title;
			return this;
		}
		
		public Builder setCenterMessage(final boolean centerMessage) {
			this.centerMessage = centerMessage;
			return this;
		}

		// Resolves the string now and replaces any text given earlier through setTitle.
		public Builder setTitleRes(final int resId) {
			title = context.getResources().getString(resId);
			return this;
		}
		
		// Ignored when a title ColorStateList is also set, because create() applies the list
		// afterwards.
		public Builder setTitleColor(final int titleColor) {
			this.titleColor = titleColor;
			return this;
		}
		
		public Builder setTitleTextColor(final ColorStateList titleTextColorStateList) {
			titleTextColorList = titleTextColorStateList;
			return this;
		}

		public Builder setTitleTextSize(final float size) {
			titleTextSize = size;
			return this;
		}

		// An icon with a null title still makes the title view visible; create() draws it to the
		// left of the text.
		public Builder setTitleIcon(Drawable icon) {
			titleIcon = icon;
			return this;
		}

		public Builder setTitleIconRes(int iconId) {
			titleIcon = context.getResources().getDrawable(iconId);
			return this;
		}

		// A null message hides the message view in create().
		public Builder setMessage(final CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessageRes(final int resId) {
			message = context.getResources().getString(resId);
			return this;
		}
		
		public Builder setMessageColor(final int messageColor) {
			this.messageColor = messageColor;
			return this;
		}
		
		public Builder setMessageTextColor(final ColorStateList messageTextColorStateList) {
			messageTextColorList = messageTextColorStateList;
			return this;
		}
		
		public Builder setMessageTextSize(final float size) {
			messageTextSize = size;
			return this;
		}

		// Sets flag 1. With a null text the button still appears but keeps the layout's text and
		// gets no click listener, because create() sets both only when the text is non-null.
		public Builder setFirstButton(final CharSequence text,
				final OnClickListener listener) {
			firstButtonText = text;
			firstButtonListener = listener;
			firstButtonMask = 1;
			return this;
		}

		// Same as setFirstButton, with the text read from resources at call time.
		public Builder setFirstButtonRes(final int resId, final OnClickListener listener) {
			firstButtonText = context.getResources().getString(resId);
			firstButtonListener = listener;
			firstButtonMask = 1;
			return this;
		}
		
		public Builder setFirstButtonColor(final int color) {
			firstButtonColor = color;
			return this;
		}
		
		public Builder setFirstButtonTextColor(final ColorStateList textColorStateList) {
			firstButtonTextColorList = textColorStateList;
			return this;
		}
		
		public Builder setFirstButtonTextSize(final float size) {
			firstButtonTextSize = size;
			return this;
		}

		// Sets flag 2. With the first button also set, the sum is 3 and the two buttons show left
		// and right.
		public Builder setSecondButton(final CharSequence text,
				final OnClickListener listener) {
			secondButtonText = text;
			secondButtonListener = listener;
			secondButtonMask = 2;
			return this;
		}

		public Builder setSecondButtonRes(final int resId, final OnClickListener listener) {
			secondButtonText = context.getResources().getString(resId);
			secondButtonListener = listener;
			secondButtonMask = 2;
			return this;
		}
		
		public Builder setSecondButtonColor(final int color) {
			secondButtonColor = color;
			return this;
		}
		
		public Builder setSecondButtonTextColor(final ColorStateList textColorStateList) {
			secondButtonTextColorList = textColorStateList;
			return this;
		}
		
		public Builder setSecondButtonTextSize(float size) {
			secondButtonTextSize = size;
			return this;
		}

		// Sets flag 4. create() shows it only when all three buttons are set (sum 7); with the
		// first button alone the sum is 5, which shows only the first button.
		public Builder setThirdButton(final CharSequence text,
				final OnClickListener listener) {
			thirdButtonText = text;
			thirdButtonListener = listener;
			thirdButtonMask = 4;
			return this;
		}

		public Builder setThirdButtonRes(final int resId, final OnClickListener listener) {
			thirdButtonText = context.getResources().getString(resId);
			thirdButtonListener = listener;
			thirdButtonMask = 4;
			return this;
		}
		
		public Builder setThirdButtonColor(final int color) {
			thirdButtonColor = color;
			return this;
		}
		
		public Builder setThirdButtonTextColor(final ColorStateList textColorStateList) {
			thirdButtonTextColorList = textColorStateList;
			return this;
		}
		
		public Builder setThirdButtonTextSize(final float size) {
			thirdButtonTextSize = size;
			return this;
		}

		// Passed to Dialog.setCancelable on every create().
		public Builder setCancelable(final boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			return this;
		}

		/**
		 * this will be put into layout_addview
		 */
		public Builder setCustomView(final View view) {  
			// Replaces any earlier custom view; create() detaches it from a previous parent before
			// adding it.
			customView = view;  
			return this;  
		}

		// Besides storing the style, styles 2 and 3 set gravity to LEFT, and style 3 also sets the
		// title colour to white. This overwrites earlier setGravity or setTitleColor calls, so
		// call those setters afterwards to override it.
		public Builder setTitleBarStyle(final int titleBarStyle) {
			this.titleBarStyle = titleBarStyle;
			switch (titleBarStyle) {
			case STYLE_TYPE_2:
				gravity = Gravity.LEFT;
				break;
			case STYLE_TYPE_3:
				titleColor = Color.WHITE;
				gravity = Gravity.LEFT;
				break;
			default:
				break;
			}
			return this;
		}

		/**
		 * Creates a {@link PromptDialog} with the arguments supplied to this
		 * builder.
		 */
		@SuppressLint("InflateParams")
		public PromptDialog create() {
			// Both constructors assign dialog, so this only matters if the field is cleared from
			// inside the package.
			if (dialog == null)
				return null;

			View view = null;

			// STYLE_TYPE_3 has no layout here (its white title needs a coloured title bar), so it
			// cannot be built; the other styles inflate the title-bar layout, which every lookup
			// below and setContentView use.
			switch (titleBarStyle) {
			case STYLE_TYPE_2:
				view = LayoutInflater.from(context).inflate(
						R.layout.fynn_prompt_dialog_titlebar, null);
				break;
			case STYLE_TYPE_3:
				break;
			default:
				view = LayoutInflater.from(context).inflate(
						R.layout.fynn_prompt_dialog_titlebar, null);
				break;
			}

			// Every id looked up here must exist in the inflated layout; findViewById returns null
			// for a missing one, and the later calls on it then throw NullPointerException.
			final LinearLayout titlebarLayout = (LinearLayout) view
					.findViewById(R.id.titlebar);
			final TextView mTitleView = (TextView) view
					.findViewById(R.id.title);
			final TextView mMessageView = (TextView) view
					.findViewById(R.id.message);
			final LinearLayout addViewLayout = (LinearLayout) view.findViewById(R.id.layout_addview);
			final TextView mButtonLeft = (TextView) view
					.findViewById(R.id.button_left);
			final TextView mButtonCenter = (TextView) view
					.findViewById(R.id.button_center);
			final TextView mButtonRight = (TextView) view
					.findViewById(R.id.button_right);
			final View mBtnDivider1 = view
					.findViewById(R.id.btn_divider1);
			final View mBtnDivider2 = view
					.findViewById(R.id.btn_divider2);
			final View mMsgBtnDivider = view
					.findViewById(R.id.msg_btn_divider);
			final RelativeLayout mBtnView = (RelativeLayout) view
					.findViewById(R.id.btn_view);

			// set title
			if (title == null && titleIcon == null) {
				// The title view is hidden only when both text and icon are null; the title bar's
				// gravity then stays as the layout sets it.
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(title);
				mTitleView.setTextSize(titleTextSize);
				mTitleView.setTextColor(titleColor);
				if (titleTextColorList != null) {
					mTitleView.setTextColor(titleTextColorList);
				}
				// A null icon clears any left drawable the layout provided.
				mTitleView.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
				titlebarLayout.setGravity(gravity);
			}

			// set message
			if (message != null) {
				// This can only switch the message to centred; it never resets the gravity.
				if (centerMessage)
					mMessageView.setGravity(Gravity.CENTER);
				mMessageView.setVisibility(View.VISIBLE);
				mMessageView.setText(message);
				mMessageView.setTextSize(messageTextSize);
				mMessageView.setTextColor(messageColor);
				if (messageTextColorList != null) {
					mMessageView.setTextColor(messageTextColorList);
				}
			} else {
				mMessageView.setVisibility(View.GONE);
			}
			
			if (customView != null) {
				// A second create() inflates a new container, so the view leaves the old one first.
				if (customView.getParent() != null)
					((ViewGroup) customView.getParent()).removeView(customView);
				// Clears the container so the custom view is its only child.
				addViewLayout.removeAllViews();
				addViewLayout.addView(customView);
				addViewLayout.setGravity(Gravity.CENTER);
			}

			// set buttons
			switch (firstButtonMask + secondButtonMask + thirdButtonMask) {
			
			// Sum of the button flags: 1 is first only, 3 is first and second, 5 is first and
			// third, 7 is all three. A sum of 5 is laid out like 1, and the third button's
			// settings are not applied. Every other sum, such as 0 or 2, hides the whole button
			// row in default.
			case 1:
			case 1 + 4:

				// A single centred button carries the first button's text, style and listener.
				mButtonCenter.setVisibility(View.VISIBLE);
				
				mButtonLeft.setVisibility(View.GONE);
				mButtonRight.setVisibility(View.GONE);
				
				if (firstButtonText != null) {
					mButtonCenter.setText(firstButtonText);
					mButtonCenter.setTextSize(firstButtonTextSize);
					mButtonCenter.setTextColor(firstButtonColor);
					if (firstButtonTextColorList != null) {
						mButtonCenter.setTextColor(firstButtonTextColorList);
					}
					if (firstButtonListener != null) {
						// The click only calls the listener with the dialog and 1; nothing here
						// dismisses the dialog, so the listener must do that if needed.
						mButtonCenter.setOnClickListener(new View.OnClickListener() {
							public void onClick(final View view) {
								firstButtonListener.onClick(dialog, 1);
							}
						});
					}
				}
				break;

			// The first button goes on the left and the second on the right. The centre button and
			// btn_divider2 are hidden, while btn_divider1 keeps the visibility set in the layout.
			case 3:

				mButtonLeft.setVisibility(View.VISIBLE);
				mButtonRight.setVisibility(View.VISIBLE);
				
				mButtonCenter.setVisibility(View.GONE);

				mBtnDivider2.setVisibility(View.GONE);

				if (firstButtonText != null) {
					mButtonLeft.setText(firstButtonText);
					mButtonLeft.setTextSize(firstButtonTextSize);
					mButtonLeft.setTextColor(firstButtonColor);
					if (firstButtonTextColorList != null) {
						mButtonLeft.setTextColor(firstButtonTextColorList);
					}
					if (firstButtonListener != null) {
						mButtonLeft.setOnClickListener(new View.OnClickListener() {
							public void onClick(final View view) {
								firstButtonListener.onClick(dialog, 1);
							}
						});
					}
				}

				if (secondButtonText != null) {
					mButtonRight.setText(secondButtonText);
					mButtonRight.setTextSize(secondButtonTextSize);
					mButtonRight.setTextColor(secondButtonColor);
					if (secondButtonTextColorList != null) {
						mButtonRight.setTextColor(secondButtonTextColorList);
					}
					if (secondButtonListener != null) {
						mButtonRight.setOnClickListener(new View.OnClickListener() {
							public void onClick(final View view) {
								// The right-hand view reports 2 here, because it shows the second
								// button.
								secondButtonListener.onClick(dialog, 2);
							}
						});
					}
				}

				break;
			
			// The first button goes on the left, the second in the centre and the third on the
			// right, with both dividers shown.
			case 7:

				mButtonLeft.setVisibility(View.VISIBLE);
				mButtonCenter.setVisibility(View.VISIBLE);
				mButtonRight.setVisibility(View.VISIBLE);

				mBtnDivider1.setVisibility(View.VISIBLE);
				mBtnDivider2.setVisibility(View.VISIBLE);

				if (firstButtonText != null) {
					mButtonLeft.setText(firstButtonText);
					mButtonLeft.setTextSize(firstButtonTextSize);
					mButtonLeft.setTextColor(firstButtonColor);
					if (firstButtonTextColorList != null) {
						mButtonLeft.setTextColor(firstButtonTextColorList);
					}
					if (firstButtonListener != null) {
						mButtonLeft.setOnClickListener(new View.OnClickListener() {
							public void onClick(final View view) {
								firstButtonListener.onClick(dialog, 1);
							}
						});
					}
				}

				if (secondButtonText != null) {
					mButtonCenter.setText(secondButtonText);
					mButtonCenter.setText(secondButtonText);
					mButtonCenter.setTextSize(secondButtonTextSize);
					mButtonCenter.setTextColor(secondButtonColor);
					if (secondButtonTextColorList != null) {
						mButtonCenter.setTextColor(secondButtonTextColorList);
					}
					if (secondButtonListener != null) {
						mButtonCenter.setOnClickListener(new View.OnClickListener() {
							public void onClick(final View view) {
								secondButtonListener.onClick(dialog, 2);
							}
						});
					}
				}

				if (thirdButtonText != null) {
					mButtonRight.setText(thirdButtonText);
					mButtonRight.setTextSize(thirdButtonTextSize);
					mButtonRight.setTextColor(thirdButtonColor);
					if (thirdButtonTextColorList != null) {
						mButtonRight.setTextColor(thirdButtonTextColorList);
					}
					if (thirdButtonListener != null) {
						mButtonRight.setOnClickListener(new View.OnClickListener() {
							public void onClick(final View view) {
								// Reports 3, matching setThirdButton.
								thirdButtonListener.onClick(dialog, 3);
							}
						});
					}
				}

				break;

			// With no button arrangement that matches, both btn_view and msg_btn_divider are
			// hidden.
			default:
				mBtnView.setVisibility(View.GONE);
				mMsgBtnDivider.setVisibility(View.GONE);
				break;
			}

			// Applied on every create(), so the Builder's values replace any set on the dialog
			// directly beforehand.
			dialog.setCancelable(cancelable);

			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

			// Content is attached only here, so the dialog's show() needs create() first.
			dialog.setContentView(view);

			// The same object is returned on every call, even though each call inflates a fresh
			// layout.
			return dialog;
		}

		// Builds the dialog and then shows it; returns the same instance as create().
		public PromptDialog show() {
			create().show();
			return dialog;
		}

	}
}
