/*
 * Gathers small UI helpers: showing and hiding the soft keyboard through the input method service,
 * input filters for EditText, simple phone and password checks, a display width for mixed Chinese
 * text, and a network-off toast on the current activity. The image options and the delayed
 * keyboard display come from ImageOptions and ShowKeyboardTask in this package.
 */
package com.calnovex.baseapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calnovex.base.AppFrame;
import com.calnovex.base.util.NetworkUtils;
import com.calnovex.baseapp.uiframe.AppManager;
import com.calnovex.smsmarket.R;

/**
 * UI Utilities.
 */
public final class UiUtils {

    /**
     * Shortest password isPasswordValid accepts: 3 characters fail and 4 pass.
     */
    private static final int MIN_PASSWORD_LENGTH = 4;

    public static DisplayImageOptions getImageOptions() {
        return ImageOptions.createOptions();
    }

    public static void hideKeyboard(final View field) {
        final InputMethodManager imm = (InputMethodManager) AppFrame.getInstance().getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(field.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setInputFilters(EditText et) {
        // The filters run in array order: the length filter caps the text at 16 characters, then
        // the space filter drops a single typed space.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
        SpaceFilter spaceFilter = new SpaceFilter();
        et.setFilters(new InputFilter[]{lengthFilter, spaceFilter});
    }

    /**
     * 显示网络不给力的 Toast
     */
    private static boolean showNetworkOffToast(final Activity activity) {
        // With no current activity, no toast is shown and false is returned, even when offline.
        final boolean networkOff = activity != null && !NetworkUtils.isConnected();
        if (networkOff) {
            final CharSequence mesg = activity.getString(R.string.network_off);
            int duration = Toast.LENGTH_SHORT;

            final Toast toast = Toast.makeText(activity, mesg, duration);
            toast.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        return networkOff;
    }

    /**
     * 判断手机号码是否合法
     *
     * @param mPhone
     * @return
     */
    public static boolean isValidPhone(final String mPhone) {
        // Checks only the length of 11 and a leading 1: 13812345678 passes, while 2381234567 fails
        // on both counts.
        if (mPhone == null || mPhone.length() != 11 || !mPhone.startsWith("1")) {
            return false;
        }
        return true;
    }

    public static void showKeyboard(final EditText editText) {
        editText.requestFocus();
        // Posting defers the keyboard request until the view's queue runs it, after focus has been
        // requested.
        editText.post(new ShowKeyboardTask(editText));
    }

    /**
     * 该函数是否为Android 3.0，也叫Honeycomb蜂巢架构，或3.x， 判断版本
     */
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 校验密码是否符合长度要求
     *
     * @param password 密码
     */
    public static boolean isPasswordValid(final String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * 获取汉字字串的长度，1汉字=2位
     *
     * @param value
     * @return 汉字字串的长度
     */
    public static int getStringWidth(String value) {
        int valueLength = 0;
        // The class spans U+0391 to U+FFE5, so Greek, CJK and full-width characters count 2 and
        // ASCII counts 1: "ab中" gives 1 + 1 + 2 = 4.
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            // 获取一个字符
            String temp = value.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 网络不可用时显示提示并返回 true
     */
    public static boolean isNetworkOff() {
        // Returns true and shows a centred toast only when an activity is current and NetworkUtils
        // reports no connection.
        return showNetworkOffToast(AppManager.getInstance().getCurrentActivity());
    }
}
