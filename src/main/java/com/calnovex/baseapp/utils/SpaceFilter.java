/*
 * Input filter that drops an insertion equal to exactly one space; other text, including pasted
 * text containing spaces, passes unchanged.
 */
package com.calnovex.baseapp.utils;

import android.text.InputFilter;
import android.text.Spanned;

class SpaceFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (" ".equals(source.toString()))
            return "";
        else
            return source;
    }
}
