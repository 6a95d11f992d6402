/*
 * No-op button of EditContactClickListener's edit dialog; tapping it closes the dialog and leaves
 * the contact unchanged.
 */
package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

class EmptyCancelClickListener implements android.content.DialogInterface.OnClickListener
{

    final EditContactClickListener owner;

    EmptyCancelClickListener(EditContactClickListener editcontactclicklistener)
    {
        super();
        owner = editcontactclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
