/*
 * Select-all toggle for ContactsActivity. pendingChange records whether the last tap selected
 * everything. Each tap sets every contact in the adapter to the opposite state, swaps the button
 * label and redraws.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

class SelectAllClickListener implements android.view.View.OnClickListener {

    final ContactsActivity owner;

    SelectAllClickListener(ContactsActivity contactsactivity) {
        super();
        owner = contactsactivity;
    }

    @Override
    public void onClick(View view) {
        // Single taps in ContactItemClickListener do not update pendingChange, so after manual
        // changes the next tap follows this field, not the flags on screen.
        if (owner.pendingChange) {
            for (int i = 0; i < owner.adapter.getCount(); i++)
                owner.adapter.getContact(i).setFlag(false);

            owner.pendingChange = false;
            owner.cancelText.setText("\u5168\u9009");
        } else {
            for (int j = 0; j < owner.adapter.getCount(); j++)
                owner.adapter.getContact(j).setFlag(true);

            owner.pendingChange = true;
            owner.cancelText.setText("\u53D6\u6D88\u5168\u9009");
        }
        owner.adapter.notifyDataSetChanged();
    }
}
