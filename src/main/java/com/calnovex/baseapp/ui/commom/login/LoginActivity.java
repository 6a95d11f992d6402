/*
 * Login screen where the user types both phone and password. It shows the phone field, hides the
 * saved-user block and sends the login, clear-phone and register buttons to
 * LoginActivityClickListener. When the password field has focus and the keyboard is up, it scrolls
 * the form down to a fixed offset.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.baseapp.utils.DensityUtils;
import com.calnovex.smsmarket.R;

/**
 * 登录页
 *
 */
public class LoginActivity extends BaseLoginActivity {

	private TextView nicknameView;
	private ImageView avatarView;
	
	ImageView phoneClearButton;
	protected EditText phoneInput;
	TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
	
	@Override
	protected void onKeyboardLayoutChanged() {
		if (editFocused && keyboardVisible) {
			int scrollY = scrollView.getScrollY();
			int yOffset = (int) getResources().getDimension(R.dimen.login_y_offset);
			int offset = DensityUtils.toPx(yOffset);
			// Only scrolls down, never back up: with offset 120 and scrollY 0 it scrolls to 120,
			// and with scrollY 200 it stays where it is.
			if(scrollY < offset) {
				scrollView.smoothScrollTo(0, offset);
			}
		}
	}

    @Override
    protected void onInitViews() {
        super.onInitViews();

        findViewById(R.id.btn_login).setOnClickListener(loginClickListener);
        findViewById(R.id.phone_clear).setOnClickListener(loginClickListener);
    	findViewById(R.id.btn_register).setOnClickListener(loginClickListener);
        // phoneInput is set in onLoadData, which runs first, so it is not null here.
        phoneInput.addTextChangedListener(phoneTextWatcher);
    }

	@Override
	protected void onLoadData() {
		super.onLoadData();
		// Finds the shared views and wires the password and keyboard listeners before this
		// screen's own views are looked up.
		initCommonViews();
		
		// common view
        findViewById(R.id.ll_user).setVisibility(View.GONE);
        findViewById(R.id.et_phone).setVisibility(View.VISIBLE);
        // properties
        avatarView = (ImageView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneClearButton = (ImageView) findViewById(R.id.phone_clear);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	View.OnClickListener loginClickListener = new LoginActivityClickListener(this);

}
