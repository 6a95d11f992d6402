/*
 * Finishes ContactsActivity with the contacts whose flag is set. They are collected in list order,
 * put into the launching intent under "contacts", saved through SharedPrefs.saveSortList and
 * returned with result code 0x800 (2048).
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

import com.calnovex.smsmarket.model.Contact;
import com.calnovex.smsmarket.util.SharedPrefs;

import java.util.ArrayList;

class ConfirmSelectionClickListener implements android.view.View.OnClickListener {

    final ContactsActivity owner;

    ConfirmSelectionClickListener(ContactsActivity contactsactivity) {
        super();
        owner = contactsactivity;
    }

    @Override
    public void onClick(View view) {
        // If nothing is flagged, an empty list is still returned and saved; the screen does not
        // cancel.
        ArrayList<Contact> selected = new ArrayList<>();
        for (int i = 0; i < owner.contacts.size(); i++) {
            if (owner.contacts.get(i).isFlag())
                selected.add(owner.contacts.get(i));
        }

        // Reusing getIntent() sends back any extras the screen was started with, along with the
        // new list.
        Intent intent = owner.getIntent();
        intent.putExtra("contacts", selected);
        SharedPrefs.saveSortList(selected);
        owner.setResult(0x800, intent);
        owner.finish();
    }
}
