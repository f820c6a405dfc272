package com.qualadex.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.qualadex.android.FragmentFactory;
import com.qualadex.android.analytics.Analytics;
import com.qualadex.android.fragment.BaseFragment;
import com.qualadex.android.fragment.ImportantDatesFragment;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * The app's start: opens the navigation item its intent carries, or else the new-user onboarding.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any fragment is created, since getInstance() is null until it does.
        Analytics.initialize(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start. After recreation the FragmentManager restores the fragment, and
        // setting it again would stack a second one.
        if (savedInstanceState == null) {
            NavigationItemAsset navigationItemAsset =
                    getIntent().getParcelableExtra(BaseFragment.KEY_NAVIGATION_ITEM_ASSET);
            if (navigationItemAsset == null) {
                // Without an item, onboarding starts at the graduation status question.
                navigationItemAsset = new NavigationItemAsset("grad_status", "grad_status",
                        ImportantDatesFragment.NEW_USER_ONBOARDING_SOURCE, null);
            }
            FragmentFactory.setFragment(this, navigationItemAsset);
        }
    }

    // The action bar's home button, once the fragments have seen it.
    @Override
    public boolean onNavigateUp() {
        onBackPressed();
        return true;
    }

    // A device's framework pops the screens itself; Robolectric, the host here, would only finish.
    @Override
    public void onBackPressed() {
        // False when the stack is empty, as on the first screen, and then the activity finishes.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
