/*
 * Login screen for the stored session: it shows the saved mobile number and avatar, asks only for
 * a password, and has a change-user button that opens LoginActivity. It closes itself when
 * LoginActivity returns RESULT_OK for request 4108, and LoginResultCallback also finishes it after
 * a successful login from that screen.
 */
package com.calnovex.baseapp.ui.commom.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnovex.base.AppConfig;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.baseapp.utils.DensityUtils;
import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

/**
 * 登录选择项
 */
public class LoginLastUserActivity extends BaseLoginActivity {

    /**
     * The stored session, read in onInitViews; null when none is saved.
     */
    private UserInfo userInfo;
    private TextView nicknameView;
    private ImageView avatarView;

    final void changeUser() {
        // Hides the password keyboard before opening the full login screen.
        UiUtils.hideKeyboard(passwordInput);
        Intent intent = new Intent(this, LoginActivity.class);
        // request code of the change-user screen
        startActivityForResult(intent, 4108);
    }

    @Override
    protected void onKeyboardLayoutChanged() {
        // Same scroll rule as LoginActivity, but the offset comes from login_last_y_offset.
        if (editFocused && keyboardVisible) {
            int scrollY = scrollView.getScrollY();
            int yOffset = (int) getResources().getDimension(R.dimen.login_last_y_offset);
            int offset = DensityUtils.toPx(yOffset);
            if(scrollY < offset) {
                scrollView.smoothScrollTo(0, offset);
            }
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        userInfo = AppConfig.getInstance().getSession();
        // With no session, the nickname and avatar stay as the layout left them, and a login
        // attempt then gets a null phone.
        if(null != userInfo && !"".equals(userInfo)){
            nicknameView.setText(userInfo.getMobile());
            ImageLoader.getInstance().displayImage(userInfo.getThumbAvatarURL(), avatarView, UiUtils.getImageOptions());
        }

        findViewById(R.id.btn_login).setOnClickListener(lastUserClickListener);
        findViewById(R.id.btn_register).setOnClickListener(lastUserClickListener);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();

        nextListener = new ChangeUserClickListener(this);
        initCommonViews();
        setNextButtonText(R.string.change_user);
        findViewById(R.id.btn_previous).setVisibility(View.GONE);

        // common view
        findViewById(R.id.rl_phone).setVisibility(View.GONE);
        findViewById(R.id.ll_user).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_register).setVisibility(View.VISIBLE);
        // properties
        avatarView = (ImageView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the change-user screen closes this one; any other result leaves it
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4108:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View.OnClickListener lastUserClickListener = new LastUserClickListener(this);

}
