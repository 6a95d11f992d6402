/*
 * Scrolls ContactsActivity's list to the first contact in the section of the letter touched on the
 * side bar.
 */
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
    public void onTouchingLetter(String letter)
    {
        // Only the letter's first character is looked up; -1 means no such section, and the list
        // then stays where it is.
        int position = owner.adapter.getPositionForSection(letter.charAt(0));
        if(position != -1)
            owner.listView.setSelection(position);
    }
}
