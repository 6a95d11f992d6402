/*
 * Intro screen, shown when the app version has changed. A ViewPager shows one image page per
 * drawable in IntroducePagerAdapter, and a CirclePageIndicator is bound to the pager. Only the
 * last page's image takes a click, which leaves the intro through EnterAppClickListener. The back
 * key is ignored on this screen.
 */
package com.calnovex.baseapp.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.viewpagerindicator.CirclePageIndicator;
import com.calnovex.baseapp.uiframe.BaseActivity;
import com.calnovex.smsmarket.R;

public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView(), since the platform requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_introduce);
        onLoadData();
        onInitViews();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        IntroducePagerAdapter adapter = new IntroducePagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        CirclePageIndicator indecator = (CirclePageIndicator) findViewById(R.id.indicator);
        indecator.setViewPager(pager);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Both listener fields are set to null before bindViews() is called, the same order
        // ResetPasswordSecondStepActivity uses with real listeners.
        previousListener = null;
        nextListener = null;
        bindViews();
    }

    @Override
    public void onBackPressed() {
    }

    static class IntroducePagerAdapter extends FragmentPagerAdapter {
        private static
        final int[] imageIds = {R.drawable.introduce1, R.drawable.introduce2, R.drawable
                .introduce3};

        public IntroducePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new IntroducePageFragment();
            Bundle args = new Bundle();
            args.putInt("imageId", imageIds[i]);
            // Only the last index is marked as the end: with three images, page 2 gets true and
            // pages 0 and 1 get false.
            args.putBoolean("isIntrEnd", i == imageIds.length - 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }
    }

    public static class IntroducePageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = getLayoutInflater(null).inflate(R.layout.fragment_introduce, container, false);
            ImageView img = (ImageView) v.findViewById(R.id.image);

            Bundle args = getArguments();
            // Relies on the arguments set in getItem(int). Both keys are read from them.
            img.setImageResource(args.getInt("imageId"));
            // Pages not marked as the end get no click listener, so tapping them does nothing.
            if (args.getBoolean("isIntrEnd")) {
                img.setOnClickListener(new EnterAppClickListener(this));
            }
            return v;
        }
    }
}
