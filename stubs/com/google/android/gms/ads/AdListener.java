/*
 * Stand-in for the ads SDK's AdListener, which the registry does not serve. Only the callback the
 * app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
