package com.calnovex.smsmarket.activity;

import android.content.DialogInterface;

import com.calnovex.base.storage.BitmapFile;

class AvatarSourceClickListener implements android.content.DialogInterface.OnClickListener {

    final AvatarPickClickListener owner;

    AvatarSourceClickListener(AvatarPickClickListener avatarpickclicklistener) {
        super();
        owner = avatarpickclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        // Indexes follow the item array: 0 starts the pick, and any other index, including cancel,
        // does nothing.
        switch (which) {
            case 0: {
                // Every pick reuses the same file name in the temp directory, so the previous file
                // is cleared before pickPhoto writes there.
                owner.owner.avatarFile = new BitmapFile(null, BitmapFile.getTmpPath(), "avatar.jpg");
                owner.owner.avatarFile.removeFileAttached();
                owner.owner.pickPhoto(owner.owner.avatarFile, 2);
                break;
            }
            default:
                break;
        }
    }
}
