/*
 * Routes a click to submitFeedback only when the clicked view has id btn_submit, so attaching it
 * to any other view does nothing.
 */
package com.calnovex.smsmarket.activity.setting;

import android.view.View;

import com.calnovex.smsmarket.R;

class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity outer;

    FeedBackClickListener(FeedBackActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_submit) {
            outer.submitFeedback();
        }
    }

}
