package com.google.android.gms.ads;

/** Stand-in for the ad service (stubs/): no ad network is behind it and nothing ever loads. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
