/*
 * Draws a column of index letters and turns touches on it into letter picks. Each touch maps its
 * height to a slot. A newly touched slot is highlighted, reported to the listener and shown in the
 * optional hint view. Lifting the finger clears the highlight and hides the hint.
 */
package com.calnovex.baseapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnovex.smsmarket.R;

public class SideBar extends View {
	private OnTouchingLetterChangedListener listener;
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private TextView hintView;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldIndex = selectedIndex;
		OnTouchingLetterChangedListener myListener = listener;
		// Scales the touch height to a slot. With height 540 and 27 letters, y = 100 gives
		// (int)(100 / 540 * 27) = 5, the letter F. A y at or past the bottom gives 27 or more and
		// is dropped by the range check.
		int index = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			selectedIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundResource(R.drawable.sidebar_background);
			// Reports only when the slot changes, so holding still on one letter reports it once.
			if (oldIndex != index) {
				if (index >= 0 && index < letters.length) {
					if (myListener != null) {
						myListener.onTouchingLetter(letters[index]);
					}
					if (hintView != null) {
						hintView.setText(letters[index]);
						hintView.setVisibility(View.VISIBLE);
					}

					selectedIndex = index;
					invalidate();
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(22);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Each slot gets the integer height; with height 540 and 27 letters that is 20 px, and
			// letter i's baseline sits at the slot bottom, 20 * (i + 1).
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset clears the fake bold set for the selected letter; the other paint settings
			// are reapplied at the top of each pass.
			paint.reset();
		}
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setSideBarKey(String[] letters) {
		SideBar.letters = letters;
		invalidate();
	}

	public void setTextView(TextView textView) {
		hintView = textView;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetter(String SeletStr);
	}
}
