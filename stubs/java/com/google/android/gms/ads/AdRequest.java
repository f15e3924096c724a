// Stand-in for the Google Mobile Ads SDK class AdRequest, which is not served: holds the test
// device ids of a request; ERROR_CODE_NO_FILL is what every stand-in load answers.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> testDevices;

    private AdRequest(Builder builder) {
        testDevices = new HashSet<String>(builder.testDevices);
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
