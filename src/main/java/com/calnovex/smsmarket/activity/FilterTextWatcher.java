/*
 * Runs the contact filter on every text change, passing the full current text rather than only the
 * changed range.
 */
package com.calnovex.smsmarket.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list by the typed text.
 */
class FilterTextWatcher implements TextWatcher {

    final ContactsActivity owner;

    FilterTextWatcher(ContactsActivity contactsactivity) {
        owner = contactsactivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            owner.filterContacts(s.toString());
        } catch (Exception e) {
            // Filter failures are printed and swallowed, so they do not propagate out of the
            // text-change callback.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
