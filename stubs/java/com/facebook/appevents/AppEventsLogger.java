// Stand-in for the Facebook SDK class AppEventsLogger, which is not served: activateApp only
// records the activated package locally; no event is logged to any server.
package com.facebook.appevents;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AppEventsLogger {
    private static final Set<String> activatedApps = new HashSet<String>();

    public static synchronized void activateApp(Context context) {
        activatedApps.add(context.getPackageName());
    }
}
