/*
 * A one-field edit screen: the launching Intent supplies the title and the current value, which
 * prefills the inner EditText, and the next button is relabelled to save and handled by
 * SaveClickListener.
 */
package com.calnovex.baseapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.baseapp.widget.WithClearEditText;
import com.calnovex.smsmarket.R;

public class BaseProfileActivity extends BaseActivity {
    private WithClearEditText inputField;
    /**
     * Package-private so SaveClickListener can read the entered text.
     */
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_input);
        inputField = (WithClearEditText) findViewById(R.id.input);
        editText = inputField.getEditText();
        nextListener = new SaveClickListener(this);
        bindViews();
        Intent intent = getIntent();
        nextButton.setText("保存");
        setTitle(intent.getStringExtra("title"));
        editText.setText(intent.getStringExtra("value"));
    }
}
