/*
 * Wraps an inflated text field and clear button in a frame so the field can be emptied with one
 * tap. The constructor wires click, text-change and focus listeners, each holding this view and
 * reaching its package-level fields. The button starts hidden, and the listeners show or hide it.
 */
package com.calnovex.baseapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.attr.Styleable;

public class WithClearEditText extends FrameLayout {
	protected EditText editText;
	protected View clearButton;
	boolean focused;

	public WithClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WithClearEditText(Context context) {
		this(context, null);
	}

	public WithClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.widget_withclearedittext, null);

		// The layout must put the EditText first and the clear button second; another order fails
		// this cast or wires the wrong view.
		editText = (EditText) root.getChildAt(0);
		clearButton = root.getChildAt(1);

		clearButton.setOnClickListener(new ClearOnClickListener(this));

		editText.addTextChangedListener(new ClearTextWatcher(this));

		TypedArray attributes = context.obtainStyledAttributes(attrs, Styleable.WithClearEditText, defStyle, 0);
		// Attribute index 0 of the styleable array is taken as the hint, which is null when the
		// attribute is absent.
		String hint = attributes.getString(0);

		editText.setHint(hint);
		clearButton.setVisibility(View.INVISIBLE);

		editText.setOnFocusChangeListener(new ClearFocusListener(this));

		attributes.recycle();

		addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString();
	}
}
