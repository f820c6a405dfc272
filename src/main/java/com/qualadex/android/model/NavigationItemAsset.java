/*
 * Carries a navigation destination plus three extras for the target screen: a source string, an
 * int and a Bundle. It is Parcelable so it can travel as an Intent extra or in fragment arguments.
 * writeToParcel and CREATOR must keep the same field order, destination, source, int, bundle, or
 * values land in the wrong fields.
 */
package com.qualadex.android.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class NavigationItemAsset implements Parcelable {

    private String mNavigationDestination;
    private String mExtraSource;
    private int mExtraInt;
    private Bundle mExtraBundle;

    /**
     * Every argument may be null except the int. BaseActivity's onboarding item passes
     * ImportantDatesFragment.NEW_USER_ONBOARDING_SOURCE as extraInt, and the tests pass 0.
     */
    public NavigationItemAsset(String navigationDestination, String extraSource, int extraInt, Bundle extraBundle) {
        mNavigationDestination = navigationDestination;
        mExtraSource = extraSource;
        mExtraInt = extraInt;
        mExtraBundle = extraBundle;
    }

    /**
     * Copies the four references only: the copy and the original share one Bundle, so a change to
     * one's extras shows in the other.
     */
    public NavigationItemAsset(NavigationItemAsset navigationItemAsset) {
        this(navigationItemAsset.mNavigationDestination, navigationItemAsset.mExtraSource,
                navigationItemAsset.mExtraInt, navigationItemAsset.mExtraBundle);
    }

    public static final Creator<NavigationItemAsset> CREATOR = new Creator<NavigationItemAsset>() {
        @Override
        public NavigationItemAsset createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote; giving this class's loader lets the bundle
            // rebuild any app Parcelable it holds.
            return new NavigationItemAsset(in.readString(), in.readString(), in.readInt(),
                    in.readBundle(NavigationItemAsset.class.getClassLoader()));
        }

        @Override
        public NavigationItemAsset[] newArray(int size) {
            return new NavigationItemAsset[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null, so a null destination or source comes back as
        // null.
        dest.writeString(mNavigationDestination);
        dest.writeString(mExtraSource);
        dest.writeInt(mExtraInt);
        // A null bundle is written as a marker that readBundle turns back into null.
        dest.writeBundle(mExtraBundle);
    }

    public String getNavigationDestination() {
        return mNavigationDestination;
    }

    /**
     * The destination is the only field that can change after construction.
     */
    public void setNavigationDestination(String navigationDestination) {
        mNavigationDestination = navigationDestination;
    }

    public String getExtraSource() {
        return mExtraSource;
    }

    public int getExtraInt() {
        return mExtraInt;
    }

    /**
     * Returns the held Bundle itself, so a caller's changes alter this item.
     */
    public Bundle getExtraBundle() {
        return mExtraBundle;
    }
}
