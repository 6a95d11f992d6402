/*
 * Maps KeyboardLayout state codes onto the activity: HIDDEN and SHOWN only update keyboardVisible,
 * and any other code asks the activity to check its scroll position again.
 */
package com.calnovex.baseapp.ui.commom.login;

import com.calnovex.baseapp.uiframe.KeyboardLayout;

class LoginKeyboardListener implements KeyboardLayout.KeyboardStateListener {
    
    final BaseLoginActivity activity;
   
    LoginKeyboardListener(final BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int stateCode) {
        switch (stateCode) {
            case HIDDEN:
                activity.keyboardVisible = false;
                break;
            case SHOWN:
                activity.keyboardVisible = true;
                break;
            // Showing the keyboard alone never scrolls; scrolling waits for another state code or
            // a focus change.
            default:
                activity.onKeyboardLayoutChanged();
                break;
        }
    }
}
