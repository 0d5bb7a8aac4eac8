// Stand-in for the Google Mobile Ads SDK class of this name, which no registry here serves: it
// carries no targeting and makes no network call.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * Unlike the SDK builder, this one has no setters, so only an empty request is built.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
