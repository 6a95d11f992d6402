/*
 * Opens the change-avatar dialog when the view with id avatar is tapped on UserInfoFragment; taps
 * on any other view are ignored. The dialog offers two items. The choice is handled by
 * AvatarSourceClickListener, which is given this listener so it can reach the fragment through
 * owner.
 */
package com.calnovex.smsmarket.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.calnovex.baseapp.utils.UiUtils;
import com.calnovex.smsmarket.R;

class AvatarPickClickListener implements android.view.View.OnClickListener {

    final UserInfoFragment owner;

    AvatarPickClickListener(UserInfoFragment userinfofragment) {
        super();
        owner = userinfofragment;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar: {
                AlertDialog.Builder builder;
                // From Honeycomb on, the dialog uses the holo light theme; older versions use the
                // plain builder, which is why NewApi is suppressed.
                if (UiUtils.isHoneycombOrLater())
                    builder = new AlertDialog.Builder(owner.context, AlertDialog.THEME_HOLO_LIGHT);
                else
                    builder = new AlertDialog.Builder(owner.context);
                // Order matters: AvatarSourceClickListener acts only on index 0 (the album entry),
                // so picking index 1 just closes the dialog.
                String items[] = new String[2];
                items[0] = owner.getString(R.string.one_from_album);
                items[1] = owner.getString(R.string.cancel);
                builder.setTitle(R.string.change_avatar).setItems(items, new AvatarSourceClickListener(this));
                builder.show();
                break;
            }
            default:
                break;
        }
    }
}
