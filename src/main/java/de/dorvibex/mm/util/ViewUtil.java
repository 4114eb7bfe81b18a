/*
 * Shows or hides the soft keyboard after a 200 ms delay and switches views between read-only and
 * editable. The choice of action depends on each view's concrete widget type. setReadOnlyStatus
 * dispatches to makeReadOnly or makeWriteAble.
 */
package de.dorvibex.mm.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

public class ViewUtil {
	public static void hideSoftKeyboard(Activity activity) {
		final View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			hideSoftKeyboard(content);
		}
	}

	public static void hideSoftKeyboard(final View view) {
		if (view == null) {
			return;
		}

		// Handler() with no arguments binds to the calling thread's Looper, so the caller needs
		// one, normally the UI thread. Clearing focus and hiding the keyboard run 200 ms after
		// this call returns.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.clearFocus();
				((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}, 200);
	}

	/**
	 * Currently available view types:
	 * 
	 * {@link TextView TextView}<br />
	 * {@link android.widget.Button Button}<br />
	 * {@link EditText EditText}<br />
	 * {@link RadioButton RadioButton}<br />
	 * {@link Switch Switch}
	 * 
	 * @param view
	 *          the view to modify according to its {@link View ViewType}
	 */
	public static void makeReadOnly(View view) {
		// Switch, EditText and RadioButton are all TextView subclasses, so they must be tested
		// before the general TextView branch. A CheckBox has no branch of its own here and lands
		// in the TextView branch.
		if (view instanceof Switch) {
			TextView tv = (TextView) view;
			tv.setClickable(false);
			tv.setLongClickable(false);
		} else if (view instanceof EditText) { // ugly EditText solution
			// remove focus, clickable, cursor etc.
			view.setEnabled(false);
		} else if (view instanceof RadioButton) {
			view.setEnabled(false);
		} else if (view instanceof TextView) { // general TextViews
			TextView textView = (TextView) view;
			textView.setFocusable(false);
			textView.setFocusableInTouchMode(false);
			textView.setClickable(false);
			textView.setLongClickable(false);
			textView.setCursorVisible(false);
		} else {
			// Views that are not TextViews are simply disabled.
			view.setEnabled(false);
		}
	}

	/**
	 * Not an exact inverse of makeReadOnly: a plain TextView only becomes clickable again, without
	 * focus, long click or cursor, and CheckBox gets its own branch here.
	 */
	public static void makeWriteAble(View view) {
		if (view instanceof Switch) {
			Switch tempStatus = (Switch) view;
			tempStatus.setClickable(true);
			tempStatus.setLongClickable(true);
		} else if (view instanceof CheckBox) {
			CheckBox tempStatus = (CheckBox) view;
			tempStatus.setClickable(true);
			tempStatus.setLongClickable(true);
		} else if (view instanceof EditText) {
			view.setEnabled(true);
		} else if (view instanceof RadioButton) {
			view.setEnabled(true);
		} else if (view instanceof TextView) {
			TextView tempStatus = (TextView) view;
			tempStatus.setClickable(true);
		} else {
			view.setEnabled(true);
		}
	}

	public static void setCursorToEnd(EditText editText) {
		// Empty or null text is left alone; otherwise the caret moves past the last character.
		if (!TextUtils.isEmpty(editText.getText())) {
			editText.setSelection(editText.getText().length());
		}
	}

	public static void setReadOnlyStatus(View view, boolean readOnly) {
		if (readOnly) {
			makeReadOnly(view);
		} else {
			makeWriteAble(view);
		}
	}

	public static void showSoftKeyboard(final View view) {
		if (view == null) {
			return;
		}

		// Same delayed pattern as hiding: focus is requested first, then SHOW_IMPLICIT asks the
		// input method to show.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.requestFocus();
				((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}
}
