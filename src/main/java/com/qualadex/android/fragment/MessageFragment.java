/*
 * Shows one Airship Message Center message in a MessageWebView and marks it read. The message is
 * found by the id stored under KEY_MESSAGE_ID in the navigation item's extra bundle. onCreateView
 * inflates the layout, onViewCreated wires up and fills the web view, and onResume sets the
 * toolbar title; clicks and theme updates do nothing.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;
import com.urbanairship.messagecenter.Message;
import com.urbanairship.messagecenter.MessageCenter;
import com.urbanairship.messagecenter.webkit.MessageWebView;
import com.urbanairship.webkit.AirshipWebChromeClient;

public class MessageFragment extends BaseFragment {

    /**
     * Key under which the message id is stored in the navigation item's extra bundle.
     */
    public static final String KEY_MESSAGE_ID = "key_message_id";

    private MessageWebView mAirshipWebView;

    public static MessageFragment newInstance(@NonNull NavigationItemAsset navigationItemAsset) {
        Debug.v();

        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_NAVIGATION_ITEM_ASSET, navigationItemAsset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        mView = inflater.inflate(R.layout.fragment_message, container, false);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.v();

        setToolbarTitle(mContext.getString(R.string.notification));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Debug.v();

        mAirshipWebView = mView.findViewById(R.id.airship_message_webview);
        // Multiple windows are enabled, and window requests go to an AirshipWebChromeClient bound
        // to the host activity.
        mAirshipWebView.getSettings().setSupportMultipleWindows(true);
        mAirshipWebView.setWebChromeClient(new AirshipWebChromeClient(getActivity()));

        String id = mNavigationItemAsset.getExtraBundle().getString(KEY_MESSAGE_ID);

        // An id not found in the inbox gives null; the web view then stays blank and nothing is
        // marked read.
        Message message = MessageCenter.shared().getInbox().getMessage(id);
        if (message != null) {
            mAirshipWebView.loadMessage(message);
            // Marked read only after loading into the web view has started.
            message.markRead();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateView(int newResource) {

    }
}
