// Stand-in for the Facebook SDK entry class FacebookSdk, which is not served: it only keeps the
// application context it is initialized with; nothing is sent anywhere.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }
}
