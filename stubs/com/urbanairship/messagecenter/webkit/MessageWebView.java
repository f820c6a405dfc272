// Stand-in for Airship's message web view: shows a message's body.
package com.urbanairship.messagecenter.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.urbanairship.messagecenter.Message;

public class MessageWebView extends WebView {

    public MessageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadMessage(Message message) {
        // Loads the body as HTML data, while Airship's loads the message's body URL.
        loadDataWithBaseURL(null, message.getBody(), "text/html", "UTF-8", null);
    }
}
