/*
 * An AutoCompleteTextView that filters on any amount of text, even none, and opens its suggestion
 * list as soon as it gains focus.
 */
package com.calnovex.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private int threshold;

    /**
     * Always true, so the stored threshold never gates filtering here; it is only kept for
     * getThreshold.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public int getThreshold(){
        return threshold;
    }

    @Override
    public void setThreshold(int threshold) {
        // Negative values are clamped, so -3 is stored as 0.
        if (threshold < 0) {
            threshold = 0;
        }
        this.threshold = threshold;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Filters on the current text, possibly empty, before showing the list so the
            // suggestions match what is typed.
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

}
