// Stand-in for the ads SDK, which is not served here and is not rebuilt: only the members that
// MainActivity calls. No ad is fetched; a load makes an ad ready at once and the banner shows a
// placeholder.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

object MobileAds {
    fun initialize(context: Context) {
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {
    }
}

/** The banner: its loadAd shows a plain placeholder in its place. */
class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        text = "Ad"
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }
}

/**
 * loadAd makes an ad ready and show() uses it up. The user's closing of the ad reaches the app as
 * adListener.onAdClosed().
 */
class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        isLoaded = true
    }

    fun show() {
        isLoaded = false
    }
}
