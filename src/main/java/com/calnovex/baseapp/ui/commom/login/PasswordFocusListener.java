/*
 * Records whether the password field has focus and has the activity check scrolling again, so
 * focus gained while the keyboard is already shown still scrolls the form.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.view.View;

import com.calnovex.base.Logger;

class PasswordFocusListener implements View.OnFocusChangeListener {
    
    final BaseLoginActivity activity;
    
    PasswordFocusListener(final BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.editFocused = hasFocus;
        Logger.logInfo("hasFocus" + activity.editFocused);
        activity.onKeyboardLayoutChanged();
    }
}
