/*
 * Screen for editing the user's SMS package count: a numeric input prefilled from the current
 * session. UpdateSmsNumClickListener is set as nextListener before bindViews, and the base
 * activity's next button is then relabeled Save.
 */
package com.calnovex.smsmarket.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.calnovex.base.AppConfig;
import com.calnovex.base.storage.UserInfo;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.R;

public class UpdateSmsNumPkgActivity extends BaseActivity {

    EditText editText;
    private WithClearEditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_input);
        inputView = (WithClearEditText) findViewById(R.id.input);
        editText = inputView.getEditText();

        nextListener = new UpdateSmsNumClickListener(this);

        bindViews();
        nextButton.setText("保存");

        setTitle("设置短信包数量");
        // TYPE_CLASS_NUMBER limits the soft keyboard to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("");
        UserInfo info = AppConfig.getInstance().getSession();
        // A null smsNumPkg shows an empty field; otherwise the field shows its toString value, so
        // 500 shows as 500.
        editText.setText(info.smsNumPkg==null? "" : info.smsNumPkg.toString());
    }


}
