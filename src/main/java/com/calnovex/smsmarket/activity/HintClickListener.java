/*
 * Steps through a sequence of hint images, one per click, and after the last one hides the overlay
 * and records that the hint was seen.
 */
package com.calnovex.smsmarket.activity;

import android.view.View;

import com.calnovex.smsmarket.util.SharedPrefs;

class HintClickListener implements View.OnClickListener {
    final BaseLayoutFragment fragment;
    private final int[] images;
    private final String hint;


    HintClickListener(BaseLayoutFragment fragment, int[] images, String hint) {
        this.fragment = fragment;
        this.images = images;
        this.hint = hint;
    }

    @Override
    public void onClick(View v) {
        // With 3 images, index 0 becomes 1, then 2 with the OK button shown, and the next click
        // hides both views.
        if (fragment.imageIndex < images.length - 1) {
            fragment.imageIndex++;
            fragment.bgImage.setBackgroundResource(images[fragment.imageIndex]);
            if (fragment.imageIndex == images.length - 1) {
                fragment.okButton.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.bgImage.setVisibility(View.GONE);
            fragment.okButton.setVisibility(View.GONE);
            // The hint text is the key, so each hint keeps its own saved marker.
            SharedPrefs.putString(hint, "hint");
        }
    }
}
