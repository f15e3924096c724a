// Stand-in for the Facebook Audience Network SDK class AdError, which is not served: the code
// and message a failed load hands to AdListener.onError (the stand-in ads always fail with
// 1001 "No fill").
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
