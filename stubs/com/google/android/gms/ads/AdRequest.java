/*
 * Stand-in for Google Mobile Ads' AdRequest. No ad service is reached here, so a request carries
 * nothing that is sent.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
