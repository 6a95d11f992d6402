package com.calnovex.smsmarket.activity;

import android.view.View;

import com.calnovex.smsmarket.util.SharedPrefs;

/**
 * Steps through the hint images one click at a time, then hides the overlay and stores the hint
 * key.
 */
class HintClickListener implements View.OnClickListener {
    final BaseLayoutFragment filter;
    private final int[] images;
    private final String hint;


    HintClickListener(BaseLayoutFragment filter, int[] images, String hint) {
        this.filter = filter;
        this.images = images;
        this.hint = hint;
    }

    @Override
    public void onClick(View v) {
        // With 3 images, clicks move the index 0→1→2 and show the OK button at 2; the next click
        // dismisses.
        if (filter.imageIndex < images.length - 1) {
            filter.imageIndex++;
            filter.bgImage.setBackgroundResource(images[filter.imageIndex]);
            if (filter.imageIndex == images.length - 1) {
                filter.okButton.setVisibility(View.VISIBLE);
            }
        } else {
            filter.bgImage.setVisibility(View.GONE);
            filter.okButton.setVisibility(View.GONE);
            // Stores the hint key so the same hint can be recognised as already seen.
            SharedPrefs.putString(hint, "hint");
        }
    }
}
