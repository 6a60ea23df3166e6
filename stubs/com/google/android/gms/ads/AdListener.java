// Stand-in for the Google ads service, which can't be had here: onAdLoaded() is called once an
// ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
