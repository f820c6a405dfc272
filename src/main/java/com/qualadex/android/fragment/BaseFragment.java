/*
 * Shared base for the app's screens. It keeps the attached context and reads the navigation item
 * from the fragment's arguments in onCreate. It also turns on the options menu and leaves
 * updateView to subclasses.
 */
package com.qualadex.android.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualadex.android.model.NavigationItemAsset;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public static final String KEY_NAVIGATION_ITEM_ASSET = "key_navigation_item_asset";

    protected Context mContext;
    protected NavigationItemAsset mNavigationItemAsset;
    protected View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so subclasses can use mContext from onCreate on.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, as the newInstance factories in
        // FragmentFactory supply; without them getArguments() is null and this throws.
        mNavigationItemAsset = getArguments().getParcelable(KEY_NAVIGATION_ITEM_ASSET);
        setHasOptionsMenu(true);
    }

    protected void setToolbarTitle(String title) {
        // getActivity() is null once the fragment is detached, so call this only while attached.
        getActivity().setTitle(title);
    }

    public abstract void updateView(int theme);
}
