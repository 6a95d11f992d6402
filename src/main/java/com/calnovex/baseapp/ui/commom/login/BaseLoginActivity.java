/*
 * Shared login logic: it checks a phone and password, shows a one-time SMS notice, then sends the
 * login request with an identity type taken from app config. onCreate sets the layout and starts
 * Baidu location updates, which keep the newest fix in lastLocation for the upload after login. It
 * then calls onLoadData before onInitViews, so subclasses find their views in the first and wire
 * them in the second. The keyboard and focus listeners write keyboardVisible and editFocused,
 * which subclass scrolling reads.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calnovex.base.AppConfig;
import com.calnovex.base.http.ApiClient;
import com.calnovex.base.http.ResultCallback;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.base.types.IdentityType;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.uiframe.KeyboardLayout;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

/**
 * 登录页
 */
public class BaseLoginActivity extends BaseActivity implements BDLocationListener {
    /**
     * Static, so one acceptance covers every login screen until the process restarts;
     * LoginConfirmListener sets it.
     */
    static boolean smsWarningAccepted = false;
    private LocationClient locationClient;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    private String coordType = "gcj02";
    protected KeyboardLayout keyboardLayout;
    protected ScrollView scrollView;
    protected EditText passwordInput;
    protected ImageView passwordClear;
    /**
     * Written by PasswordFocusListener; a subclass scrolls only when this and keyboardVisible, set
     * by LoginKeyboardListener, are both true.
     */
    protected boolean editFocused;
    protected boolean keyboardVisible;
    private KeyboardLayout.KeyboardStateListener keyboardListener = new LoginKeyboardListener(this);
    private View.OnClickListener clickListener = new PasswordClickListener(this);
    TextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
    
    /**
     * Newest fix from onReceiveLocation; stays null until the first fix arrives, and then no
     * location is uploaded after login.
     */
    BDLocation lastLocation;

    void submitLogin(String phone, String password) {
        UserInfo userInfo = new UserInfo();
        ResultCallback loginCallback = new LoginResultCallback(this);
        // Car owner when the app config reports enabled, otherwise passenger.
        IdentityType identityType = AppConfig.getInstance().isEnabled() ? IdentityType.eIdentityTypeCarOwner : IdentityType.eIdentityTypePassenger;
        ApiClient.getInstance().login(this.activity, true, getResources().getString(R.string.submit), phone, password, identityType, userInfo, loginCallback);
    }

    /**
     * Called in onCreate after the client has started and made its first request, so these options
     * apply to the fixes that follow.
     */
    private void requestLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(this.locationMode);
        option.setCoorType(this.coordType);
        option.setScanSpan(1000);
        option.setIgnoreKillProcess(false);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setLocationNotify(true);
        this.locationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        this.lastLocation = bdLocation;
    }

    @SuppressLint("NewApi")
    protected void login(String phone, String password) {
        // Checks stop at the first failure with a toast: empty phone, malformed phone, then empty
        // password; a null phone, passed when no session is stored, fails the first check.
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.tip_input_phone_number);
            return;
        }
        if (!UiUtils.isValidPhone(phone)) {
            showToastRes(R.string.tip_error_phone_number);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToastRes(R.string.tip_input_password);
            return;
        }
        // Nothing happens unless isNetworkOff returns false.
        if (!UiUtils.isNetworkOff()) {
            // The first login in the process shows the SMS notice; its only button both accepts
            // and submits, and later logins go straight to submitLogin.
            if (!smsWarningAccepted) {
                // The themed constructor is used only on Honeycomb or later, which is why NewApi
                // lint is suppressed.
                AlertDialog.Builder builder = UiUtils.isHoneycombOrLater() ? new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT) : new AlertDialog.Builder(activity);
                builder.setTitle("提示")
                        .setMessage("本软件会使用手机的普通短信功能，敬请使用本机号码注册登陆！")
                        .setNegativeButton("朕知道了", new LoginConfirmListener(this, phone, password))
                        .create().show();
            } else {
                submitLogin(phone, password);
            }
        }
    }

    protected void onKeyboardLayoutChanged() {
    }

    protected void initCommonViews() {
        // Must run after setContentView because it looks up views in the inflated layout;
        // subclasses call it from onLoadData.
        previousListener = new BackClickListener(this);
        bindViews();
        setTitle(R.string.login);

        keyboardLayout = (KeyboardLayout) findViewById(R.id.layout_root);
        keyboardLayout.setListener(keyboardListener);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordClear = (ImageView) findViewById(R.id.password_clear);
        Button btnForgetPassword = (Button) findViewById(R.id.btn_forget_password);

        btnForgetPassword.setOnClickListener(clickListener);
        passwordClear.setOnClickListener(clickListener);
        passwordInput.addTextChangedListener(passwordTextWatcher);
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //注册百度定位
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        locationClient.start();
        locationClient.requestLocation();
        requestLocation();
        // onLoadData runs before onInitViews because subclasses assign view fields in the first
        // that the second uses.
        onLoadData();
        onInitViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the location updates started in onCreate.
        locationClient.stop();
    }
}
