/*
 * Composes one text message and sends it to contacts chosen on another screen. onCreate reads the
 * title and either a SmsTask with a taskId or a default text from the intent. It then builds the
 * views in onLoadData and registers SmsSendReceiver for sentSmsAction, which onDestroy
 * unregisters. Picked contacts arrive in onActivityResult and replace the contacts list.
 * showSendDialog fills the send dialog from contacts.get(contactIndex) and hands it to
 * SendToContactClickListener.
 */
package com.calnovex.smsmarket.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.calnovex.base.AppConfig;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.Contact;
import com.calnovex.smsmarket.model.SmsTask;
import com.calnovex.smsmarket.util.SharedPrefs;

import java.util.ArrayList;

// 特殊日子
public class SpecitalActivity extends BaseActivity {
    /**
     * Registration in onCreate and unregistration in onDestroy must stay paired, because
     * unregistering a receiver that was never registered throws.
     */
    private BroadcastReceiver sentReceiver;
    EditText smsContentEdit;
    EditText phoneNameEdit;
    EditText phoneNumEdit;
    private Button viewMobileButton;
    EditText smsTextEdit;
    // 声明ProgressDialog对象
    ProgressDialog progressDialog;
    EditText acceptNumEdit;
    SmsTask task;
    /**
     * This is null when no task was passed or when the taskId extra was 0.
     */
    Long taskId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_specital_day);
        Intent intent = getIntent();
        if (intent != null) {
            String titile = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(titile)) {
                this.title = titile;
            }

            task = (SmsTask) intent.getSerializableExtra("task");
            if (task != null) {
                // 0 is the default for a missing extra, so a task without an id closes the screen.
                // finish() only schedules the close, and onCreate still goes on to load the views
                // and register the receiver.
                taskId = intent.getLongExtra("taskId", 0);
                if (taskId == 0) {
                    showToast("任务不存在");
                    taskId = null;
                    finish();
                }
            } else {
                // The default text is read only when no task came in; otherwise the task's own
                // text fills the editor.
                defaultSmsText = intent.getStringExtra("SmsTxt");
            }
        }
        onLoadData();
        sentReceiver = new SmsSendReceiver(this);
        registerReceiver(sentReceiver, new IntentFilter(sentSmsAction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sentReceiver);
        // Removes the stored "sorlist" entry, so a later visit starts without it.
        SharedPrefs.remove("sorlist");
    }

    /*弹出发送对话框*/
    protected void showSendDialog() {
        //1.弹出对话框
        AlertDialog.Builder builder = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) ? new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                : new AlertDialog.Builder(this);
        // Precondition: contacts must hold an entry at contactIndex. The message, name and number
        // all come from that one contact.
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_item_sendsms, null);
        AlertDialog sendSmsDialog = builder.setTitle("发送信息").setView(dialogLayout).create();
        smsContentEdit = (EditText) dialogLayout.findViewById(R.id.et_smscontent);
        phoneNameEdit = (EditText) dialogLayout.findViewById(R.id.et_phonename);
        phoneNumEdit = (EditText) dialogLayout.findViewById(R.id.et_phonenum);
        Button btnSend = (Button) dialogLayout.findViewById(R.id.btn_send);
        //替换收件人名称占位符
        if (smsTextEdit.getText().toString().contains(recipientNamePlaceholder)) {
            // replace substitutes every occurrence of the placeholder. For example, "Hi %收件人名称%"
            // with the contact name "Ann" becomes "Hi Ann".
            smsContentEdit.setText(smsTextEdit.getText().toString().replace(recipientNamePlaceholder, contacts.get(contactIndex).getName()));
        } else {
            smsContentEdit.setText(smsTextEdit.getText().toString());
        }
        phoneNameEdit.setText(contacts.get(contactIndex).getName());
        phoneNumEdit.setText(contacts.get(contactIndex).getNum());
        btnSend.setOnClickListener(new SendToContactClickListener(this, sendSmsDialog));
        sendSmsDialog.show();
    }

    private final String signaturePlaceholder = "%您的签名%";
    private final String recipientNamePlaceholder = "%收件人名称%";

    private String title = "短信群发";
    private String defaultSmsText = "";

    protected ArrayList<Contact> smsList = new ArrayList<Contact>();
    ArrayList<Contact> contacts = new ArrayList<Contact>();
    int pendingCount = 0;
    /**
     * This is the index into contacts of the recipient shown in the send dialog, and it starts at
     * the first contact.
     */
    int contactIndex = 0;
    /**
     * The same string serves as the receiver's filter action in onCreate.
     */
    String sentSmsAction = "SENT_SMS_ACTION";

    @Override
    protected void onLoadData() {
        // This runs from onCreate after the intent has been read, so task and defaultSmsText are
        // already set when the editor is filled.
        bindViews();
        setTitle(title);
        progressDialog = new ProgressDialog(activity);
        findViewById(R.id.actionbar_layout).setBackgroundResource(R.drawable.newyear_titlebg);
        smsTextEdit = (EditText) findViewById(R.id.tx_smstext);
        viewMobileButton = (Button) findViewById(R.id.btn_viewmobile);

        acceptNumEdit = (EditText) findViewById(R.id.tv_acceptNum);
        String nickName = AppConfig.getInstance().getSession().getNickName();
        // The field keeps its layout text unless the session has a non-empty nickname.
        if (!TextUtils.isEmpty(nickName)) {
            acceptNumEdit.setText(nickName);
        }

        if (task != null) {
            smsTextEdit.setText(task.smstext);
        } else {
            smsTextEdit.setText(defaultSmsText);
        }

        findViewById(R.id.btn_save).setOnClickListener(new NameInsertClickListener(this));
        //查看收件人手机号
        viewMobileButton.setOnClickListener(new ViewContactsClickListener(this));
        findViewById(R.id.btn_viewphone).setOnClickListener(new PickFriendsClickListener(this));
        //发送短信
        findViewById(R.id.btn_sendsms).setOnClickListener(new SendConfirmClickListener(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2048 is handled. The list is cleared first, so a new pick replaces the
        // old one instead of adding to it. A null extra leaves the list empty and the
        // view-contacts button unchanged.
        if (resultCode == 2048) {
            contacts.clear();
            ArrayList<Contact> picked = (ArrayList<Contact>) data.getSerializableExtra("contacts");
            if (picked != null) {
                contacts.addAll(picked);
                viewMobileButton.setVisibility(View.VISIBLE);
            }
            Log.e("onActivityResult", "" + contacts.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
