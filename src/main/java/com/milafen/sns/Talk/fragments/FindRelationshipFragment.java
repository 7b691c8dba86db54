/*
 * Inflates the home layout and fills its views with ButterKnife in onCreateView. In onViewCreated
 * it paints the header and makes three image cards start other screens. onDestroyView then
 * releases the binding. Android calls these in that order. The binder and the host activity saved
 * in onCreateView are the state that the later callbacks rely on.
 */
package com.milafen.sns.Talk.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milafen.sns.Talk.ActivityExploreWorldUsers;
import com.milafen.sns.Talk.ActivityPremiumUsers;
import com.milafen.sns.Talk.ActivitySearchForDesire;
import com.milafen.sns.Talk.R;
import com.milafen.sns.Talk.app.AppConfig;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Home tab: three cards that open the prime users list, the explore-world list and the random
 * video search.
 */
public class FindRelationshipFragment extends Fragment {
    String TAG = FindRelationshipFragment.class.getSimpleName();
    /**
     * Set in onCreateView and read only in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.lyt_top)
    LinearLayout lytTop;
    @BindView(R.id.img_prime_users)
    ShapeableImageView imgPrimeUsers;
    @BindView(R.id.img_explore_world)
    ShapeableImageView imgExploreWorld;
    @BindView(R.id.img_random_video)
    ShapeableImageView imgRandomVideo;

    /**
     * Captured in onCreateView, and every card's intent is built from it, so taps need the
     * fragment to be attached.
     */
    Context context;

    public FindRelationshipFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_relationship, container, false);
        // From here until onDestroyView the @BindView fields point into this view.
        unbinder = ButterKnife.bind(this, view);
        // The host activity starts the three screens.
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Same header as the other tabs: top-to-bottom blue gradient, only the bottom corners
        // rounded.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{getResources().getColor(R.color.gradient_blue_top), getResources().getColor(R.color.gradient_blue_bottom)});
        // The eight values give an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so the four zeros keep the top two corners square.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius, AppConfig.topLayoutRadius});
        lytTop.setBackgroundDrawable(gradientDrawable);

        // Each tap builds a new explicit intent with no extras, so the opened screen gets no data
        // from this tab.
        imgPrimeUsers.setOnClickListener(v -> startActivity(new Intent(context, ActivityPremiumUsers.class)));
        imgExploreWorld.setOnClickListener(v -> startActivity(new Intent(context, ActivityExploreWorldUsers.class)));
        imgRandomVideo.setOnClickListener(v -> startActivity(new Intent(context, ActivitySearchForDesire.class)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null afterwards means a repeated onDestroyView skips the unbind
        // instead of unbinding a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
