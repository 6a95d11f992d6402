/*
 * Toggles the selected flag of the contact whose row is tapped in ContactsActivity, then redraws
 * the list.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calnovex.smsmarket.model.Contact;

class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ContactsActivity owner;

    ContactItemClickListener(ContactsActivity contactsactivity) {
        super();
        owner = contactsactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Toggles the tapped contact; position indexes the adapter directly, with no header
        // offset.
        Contact contact = owner.adapter.getContact(position);
        if (contact.isFlag())
            contact.setFlag(false);
        else
            contact.setFlag(true);
        // The flag lives on the Contact object, not in the row view, so without this redraw the
        // row would keep showing its old state.
        owner.adapter.notifyDataSetChanged();
    }
}
