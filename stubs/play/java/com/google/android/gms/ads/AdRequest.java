// Stand-in for Google Mobile Ads' AdRequest: the ad service is not rebuilt here, so a request
// carries nothing; the location it is given is not used.
package com.google.android.gms.ads;

import android.location.Location;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
