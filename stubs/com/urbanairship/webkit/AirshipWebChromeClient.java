// Stand-in for Airship's web chrome client: a plain WebChromeClient.
package com.urbanairship.webkit;

import android.app.Activity;
import android.webkit.WebChromeClient;

public class AirshipWebChromeClient extends WebChromeClient {

    /**
     * The activity is ignored here, while Airship uses it for full-screen video.
     */
    public AirshipWebChromeClient(Activity activity) {
    }
}
