/*
 * Picks and shows the fragment for a navigation item. It puts the fragment in place of whatever
 * fills the activity's content view. Only when a fragment was already there does the change go on
 * the back stack, so BaseActivity's back handling either returns to that screen or, from the first
 * one, finishes the activity.
 */
package com.qualadex.android;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.qualadex.android.activity.BaseActivity;
import com.qualadex.android.fragment.BaseFragment;
import com.qualadex.android.fragment.ImportantDatesFragment;
import com.qualadex.android.fragment.MessageFragment;
import com.qualadex.android.model.NavigationItemAsset;

public final class FragmentFactory {

    // A screen opened over another goes on the back stack; the first one does not.
    public static void setFragment(BaseActivity activity, NavigationItemAsset navigationItemAsset) {
        Debug.v();

        // Only the destination "message" gives a MessageFragment; every other value, null
        // included, gives ImportantDatesFragment, and equals on the literal never throws on null.
        BaseFragment fragment = "message".equals(navigationItemAsset.getNavigationDestination()) ?
                MessageFragment.newInstance(navigationItemAsset) :
                ImportantDatesFragment.newInstance(navigationItemAsset);

        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment);
        // Checked before commit, so it sees the fragment being replaced rather than the new one.
        if (fragmentManager.findFragmentById(android.R.id.content) != null) {
            transaction.addToBackStack(null);
        }
        // commit only schedules the change on the main thread, which is why the tests idle the
        // main looper after clicks.
        transaction.commit();
    }
}
