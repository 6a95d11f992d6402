/*
 * Switches MainActivity to the tab whose index is stored as the tapped view's tag, saving it in
 * currentIndex before selectTab runs.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {

    final MainActivity owner;

    TabClickListener(MainActivity mainactivity) {
        super();
        owner = mainactivity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; any other tag type fails this cast.
        owner.currentIndex = ((Integer) view.getTag()).intValue();
        owner.selectTab(owner.currentIndex);
    }
}
