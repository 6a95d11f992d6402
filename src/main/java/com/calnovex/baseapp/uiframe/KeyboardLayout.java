/*
 * LinearLayout that infers soft keyboard visibility from its own bottom edge across layout passes.
 * The first pass stores the bottom and reports LAYOUTDONE; later passes keep the largest bottom
 * seen. A bottom below that maximum reports SHOWN, and returning to it after SHOWN reports HIDDEN.
 * The listener must be set before the first layout to receive LAYOUTDONE.
 */
package com.calnovex.baseapp.uiframe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calnovex.base.Logger;

public class KeyboardLayout extends LinearLayout {

	private boolean layoutDone;
	private boolean keyboardShown;
	private KeyboardStateListener listener;
	private int lastBottom;

	public interface KeyboardStateListener {

		public static final int LAYOUTDONE = 1;

		public static final int HIDDEN = 2;

		public static final int SHOWN = 3;

		public void onStateChanged(int state);
	}

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardStateListener getListener() {
		return listener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (!layoutDone) {
			layoutDone = true;
			this.lastBottom = b;
			if (null != listener) {
				listener.onStateChanged(KeyboardStateListener.LAYOUTDONE);
			}
		} else {
			// Example: first pass b=1800; keyboard opens, b=1000, 1800 > 1000 so SHOWN; it closes,
			// b=1800 equals the maximum and keyboardShown is set, so HIDDEN.
			lastBottom = lastBottom < b ? b : lastBottom;
		}

		// a bottom above the tallest seen so far means the keyboard covers part of the layout
		if (layoutDone && lastBottom > b) {
			// SHOWN is reported on every pass while the layout stays shorter, since keyboardShown
			// is not checked here.
			keyboardShown = true;
			if (null != listener) {
				listener.onStateChanged(KeyboardStateListener.SHOWN);
			}
			Logger.logInfo("show keyboard.......");
		}

		if (layoutDone && keyboardShown && lastBottom == b) {
			keyboardShown = false;
			if (null != listener) {
				listener.onStateChanged(KeyboardStateListener.HIDDEN);
			}
			Logger.logInfo("hide keyboard.......");
		}
	}

	public void setListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

}
