// Stand-in for the Facebook Audience Network SDK class AdSettings, which is not served: test
// device ids are only kept in a local set.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<String>();

    public static synchronized void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
