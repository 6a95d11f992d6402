package com.calnovex.smsmarket.attr;

/**
 * Styleable arrays read with obtainStyledAttributes.
 */
public final class Styleable {
    /** WithClearEditText: index 0 is the hint. */
    public static final int[] WithClearEditText = { android.R.attr.hint };
}
