// Stand-in for the Facebook SDK class AppEventsLogger, which is not served: activateApp only
// records the activated package locally; no event is logged to any server.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import com.facebook.FacebookSdk;

import java.util.HashSet;
import java.util.Set;

public class AppEventsLogger {
    private static final Set<String> activatedApps = new HashSet<String>();

    public static synchronized void activateApp(Context context) {
        if (!FacebookSdk.isInitialized()) {
            Log.w("AppEventsLogger", "activateApp called before FacebookSdk.sdkInitialize");
        }
        activatedApps.add(context.getPackageName());
    }
}
