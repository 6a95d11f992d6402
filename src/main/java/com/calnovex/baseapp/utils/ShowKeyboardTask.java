/*
 * Shows the soft keyboard for one EditText through the input method service; UiUtils.showKeyboard
 * posts it to the view after requesting focus, so it runs later on the view's queue.
 */
package com.calnovex.baseapp.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calnovex.base.AppFrame;

class ShowKeyboardTask implements Runnable {
    private final EditText editText;


    ShowKeyboardTask(final EditText editText) {
        this.editText = editText;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) AppFrame.getInstance().getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}
