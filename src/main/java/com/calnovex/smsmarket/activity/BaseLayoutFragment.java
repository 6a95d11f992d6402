/*
 * Base for fragments that inflate their layout once, return the same root view each time the view
 * is recreated, and load data lazily. onCreateView and setUserVisibleHint each set one flag and
 * call initData only if the other flag is already set, so initData runs once, from whichever of
 * the two comes second. showTip overlays a hint image on the cached root view.
 */
package com.calnovex.smsmarket.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.calnovex.base.Logger;
import com.calnovex.baseapp.uiframe.BaseFragment;
import com.calnovex.smsmarket.R;

public abstract class BaseLayoutFragment extends BaseFragment {

    protected Context context;
    protected View rootView;
    protected Bundle savedState;
    /**
     * Set by the first setUserVisibleHint(true) and never cleared, so hiding the fragment and
     * showing it again does not reload it.
     */
    protected boolean visibleNotified = false;
    protected boolean initialized = false;

    protected abstract int getLayoutId();

    protected abstract void initData();

    ImageView bgImage;
    Button okButton;
    int imageIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the view, so views and listeners set up
        // by initData survive.
        if (rootView == null) {
            context = getActivity();
            savedState = savedInstanceState;
            rootView = inflater.inflate(getLayoutId(), container, false);

            // Load data only once the fragment has been shown to the user
            if (!initialized) {
                initialized = true;
                if (visibleNotified) {
                    initData();
                }
            }

        }

        // A view can have only one parent, so the cached root is detached from its old container
        // before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logInfo(this.getClass() + " isVisibleToUser: " + isVisibleToUser + " isVisible:" + isVisible() + " isResume:" + isResumed());
        if (isVisibleToUser && !visibleNotified) {
            visibleNotified = true;

            if (initialized) {
                initData();
            }
        }
    }

    /**
     * images must hold at least one drawable id; the first is shown. The OK button is made visible
     * only for a one-image tip.
     */
    public void showTip(int[] images, String tag) {
        // Needs rootView, so call this only after onCreateView.
        imageIndex = 0;
        bgImage = (ImageView) rootView.findViewById(R.id.im_bg);
        bgImage.setVisibility(View.VISIBLE);
        bgImage.setBackgroundResource(images[imageIndex]);

        okButton = (Button) rootView.findViewById(R.id.btn_bg_ok);
        if (images.length == 1) {
            okButton.setVisibility(View.VISIBLE);
        }
        okButton.setOnClickListener(new HintDismissListener(this, tag));

        bgImage.setOnClickListener(new HintClickListener(this, images, tag));
    }

}
