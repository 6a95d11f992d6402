package com.calnovex.smsmarket.activity;

import com.calnovex.baseapp.widget.SideBar;

class SideBarLetterListener implements
SideBar.OnTouchingLetterChangedListener
{

    final ContactsActivity owner;

    SideBarLetterListener(ContactsActivity contactsactivity)
    {
        super();
        owner = contactsactivity;
    }

    @Override
    public void onTouchingLetter(String s)
    {
        // Only the first character is used, and an empty string would throw here. -1 means no
        // section, so the list does not move.
        int i = owner.adapter.getPositionForSection(s.charAt(0));
        if(i != -1)
            owner.listView.setSelection(i);
    }
}
