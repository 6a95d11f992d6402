/*
 * Click listener set as the feedback screen's previousListener; a click runs the activity's
 * onBackPressed.
 */
package com.calnovex.smsmarket.activity.setting;

import android.view.View;

class FeedBackBackListener implements View.OnClickListener {
    final FeedBackActivity outer;

    FeedBackBackListener(FeedBackActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.onBackPressed();
    }

}
