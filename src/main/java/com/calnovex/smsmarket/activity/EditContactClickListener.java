/*
 * Opens an edit dialog for one row of ContactsActivity's contact adapter. The row position is
 * fixed when the listener is created, and the two fields are filled from that contact. The
 * dialog's buttons get either the no-op EmptyCancelClickListener or SaveContactClickListener,
 * which receives the same position and fields.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.calnovex.smsmarket.R;
import com.calnovex.smsmarket.model.Contact;

class EditContactClickListener implements android.view.View.OnClickListener {

    private final int position;

    final com.calnovex.smsmarket.activity.ContactsActivity.ContactAdapter owner;

    EditContactClickListener(com.calnovex.smsmarket.activity.ContactsActivity.ContactAdapter contactadapter, int position) {
        super();
        owner = contactadapter;
        this.position = position;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        // The contact is looked up by the stored position at click time, so that position must
        // still index owner.contacts.
        Contact contact = owner.contacts.get(position);
        AlertDialog.Builder builder;
        // From Honeycomb on, the dialog uses the holo light theme; earlier versions use the plain
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            builder = new AlertDialog.Builder(owner.activity, AlertDialog.THEME_HOLO_LIGHT);
        else
            builder = new AlertDialog.Builder(owner.activity);
        // The layout is inflated with a null root because the dialog, not a parent view, holds it.
        View dialogView = owner.activity.getLayoutInflater().inflate(R.layout.dialog_item,
                null);
        // edittext1 holds the name and edittext2 the number; SaveContactClickListener reads them
        // in the same pairing.
        EditText nameEdit = (EditText) dialogView
                .findViewById(R.id.edittext1);
        nameEdit.setText(contact.getName());
        EditText numberEdit = (EditText) dialogView
                .findViewById(R.id.edittext2);
        numberEdit.setText(contact.getNum());
        // The save handler is bound to the negative button and the no-op one to the positive, so
        // what a button does is set by these listeners, not by the positive or negative slot.
        builder.setTitle("\u4FEE\u6539\u8054\u7CFB\u4EBA\u4FE1\u606F")
                .setView(dialogView)
                .setPositiveButton("\u53D6\u6D88",
                        new EmptyCancelClickListener(this))
                .setNegativeButton("\u786E\u8BA4", new SaveContactClickListener(this, position, nameEdit, numberEdit))
                .create().show();
    }
}
