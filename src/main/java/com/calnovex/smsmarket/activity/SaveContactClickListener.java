/*
 * Applies the edit dialog's text to one contact in ContactsActivity's adapter. A field replaces
 * its value only if it is not empty, so leaving a field empty keeps the old name or number.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.calnovex.smsmarket.model.Contact;

class SaveContactClickListener implements
android.content.DialogInterface.OnClickListener
{

    private final EditText nameField;
    private final EditText numberField;
    final EditContactClickListener owner;
    private final int position;

    SaveContactClickListener(EditContactClickListener editcontactclicklistener,
                             int position, EditText nameField, EditText numberField)
    {
        super();
        owner = editcontactclicklistener;
        this.position = position;
        this.nameField = nameField;
        this.numberField = numberField;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Contact contact = owner.owner.contacts.get(position);
        // Example: name "Ann" with an empty number renames the contact only; if both fields are
        // empty, nothing is updated and the list is not redrawn.
        if(!TextUtils.isEmpty(nameField.getText().toString()) || !TextUtils.isEmpty(numberField.getText().toString()))
        {
            if(!TextUtils.isEmpty(nameField.getText().toString()))
                contact.setName(nameField.getText().toString());
            if(!TextUtils.isEmpty(numberField.getText().toString()))
                contact.setNum(numberField.getText().toString());
            // The edit is made on the adapter's contacts list, while the redraw is called through
            // the activity's adapter field.
            owner.owner.activity.adapter.notifyDataSetChanged();
        }
    }
}
