/*
 * Opens SeachResultActivity and passes the owner's search field text under the key SeachTxt, read
 * at click time.
 */
package com.calnovex.smsmarket.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SeachActivity owner;

    SearchClickListener(SeachActivity seachActivity) {
        owner = seachActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, SeachResultActivity.class);
        intent.putExtra("SeachTxt", owner.searchInput.getText().toString());
        owner.startActivity(intent);
    }
}
