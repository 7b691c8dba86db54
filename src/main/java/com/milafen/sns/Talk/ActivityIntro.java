/*
 * Runs a swipeable tutorial whose page set depends on whether a user locale is already stored in
 * shared preferences. onCreate picks the layout ids, draws one dot per page and hands the pages to
 * a ViewPager adapter that inflates each page on demand. The page-change listener redraws the dots
 * and records whether the last page is showing. When scrolling settles on that page and no locale
 * is stored, the activity opens ActivityUpdateCountry and closes itself. The layouts array is
 * shared by the dots, the adapter and the listener, so it must be set before any of them run.
 */
package com.milafen.sns.Talk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milafen.sns.Talk.app.AppConfig;
import com.milafen.sns.Talk.helper.SharedPreferenceHelper;

public class ActivityIntro extends AppCompatActivity {
    String TAG = "ActivityIntro";

    @BindView(R.id.btn_back)
    ImageView btnBack;

    private int[] layouts;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    Context context;
    /**
     * Set true only while the last page is selected; it is read when the scroll state changes, so
     * the exit happens after the swipe has settled.
     */
    boolean lastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binding must follow setContentView so that the btn_back lookup against the decor view
        // succeeds.
        ButterKnife.bind(this);

        context = this;
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        // A non-empty stored locale selects the full nine-page tour with a back button. An empty
        // or missing one, where the default "" applies, selects a four-page subset and hides the
        // back button, which leaves the settle on the last page as the way forward.
        if(!TextUtils.isEmpty(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, "")))
        {
            layouts = new int[]{
                    R.layout.fragment_tutorial_1,
                    R.layout.fragment_tutorial_2,
                    R.layout.fragment_tutorial_3,
                    R.layout.fragment_tutorial_4,
                    R.layout.fragment_tutorial_5,
                    R.layout.fragment_tutorial_6,
                    R.layout.fragment_tutorial_7,
                    R.layout.fragment_tutorial_8,
                    R.layout.fragment_tutorial_9};

            btnBack.setVisibility(View.VISIBLE);
        }
        else
        {
            layouts = new int[]{
                    R.layout.fragment_tutorial_2,
                    R.layout.fragment_tutorial_5,
                    R.layout.fragment_tutorial_9,
                    R.layout.fragment_tutorial_11};
            btnBack.setVisibility(View.GONE);
        }

        // adding bottom dots
        addBottomDots(0);

        // onPageSelected does not fire for the initial page, which is why the dots are drawn for
        // page 0 before the adapter is attached.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Rebuilds every dot on each call rather than recoloring: all start white and only currentPage
     * turns black. For example, with the four-page set and currentPage 2, the third of four dots
     * is black. currentPage must be below layouts.length or the index throws.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#FFFFFF"));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#000000"));
    }

    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with attachToRoot false and then adding the view by hand lets the method
            // return the page view itself, which isViewFromObject and destroyItem then use as the
            // page key.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // An identity comparison is enough because instantiateItem returns the inflated view
            // as the key object.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // With the four-page set, only position 3 sets lastPage; with nine pages, only
            // position 8 does.
            if (position == layouts.length - 1) {
                lastPage = true;
            } else {
                lastPage = false;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Fires on any return to idle while the last page is selected, including after
            // dragging against the end. The locale is re-read here, so a locale stored in the
            // meantime suppresses the jump.
            if(lastPage && arg0 == ViewPager.SCROLL_STATE_IDLE) {
                if(TextUtils.isEmpty(new SharedPreferenceHelper().getSharedPreferenceString(context, AppConfig.userLocale, ""))) {
                    startActivity(new Intent(context, ActivityUpdateCountry.class));
                    // Finishing removes the tutorial, so backing out of the country screen does
                    // not return here.
                    finish();
                }
            }
        }
    };

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
