// Stand-in for Google Mobile Ads (its AARs don't initialise under Robolectric): it serves no ads;
// initialize reports completion to its listener.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

object MobileAds {
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Log.i("MobileAds", "initialized")
        listener.onInitializationComplete(InitializationStatus())
    }
}
