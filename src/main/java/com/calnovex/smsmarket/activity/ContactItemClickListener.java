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
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Toggles the tapped contact; position i indexes the adapter directly, with no header
        // offset.
        Contact contact = owner.adapter.getContact(i);
        if (contact.isFlag())
            contact.setFlag(false);
        else
            contact.setFlag(true);
        owner.adapter.notifyDataSetChanged();
    }
}
