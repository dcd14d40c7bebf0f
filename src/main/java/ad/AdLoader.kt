/*
 * Wraps one feed-ad request for a fragment. load asks the ad SDK for a view of the given size and,
 * when it arrives, makes it the container's only child. The destroyed and stopped flags are shared
 * by the SDK callbacks and the lifecycle methods: destroy turns late results into no-ops, and
 * resume reloads only after a stop.
 */
package ad

import android.view.View
import android.view.ViewGroup
import com.android.base.controller.BaseFragment
import com.coohua.adsdkgroup.AdSdk
import com.coohua.adsdkgroup.model.CAdData
import common.Callback

/**
 * Loads a feed ad of the given slot into the container. After destroy, a late ad is dropped; after
 * stop, resume loads a fresh one.
 */
class AdLoader private constructor(
    private val fragment: BaseFragment,
    private val tag: String,
    private val index: Int,
    private val container: ViewGroup,
    private val adId: String,
    private val width: Int,
    private val height: Int
) {
    private var onLoaded: Callback<CAdData<*>>? = null
    private var onFailed: Callback<String>? = null
    private var destroyed = false
    private var stopped = false

    fun setOnLoadedListener(listener: Callback<CAdData<*>>) {
        onLoaded = listener
    }

    fun setOnFailedListener(listener: Callback<String>) {
        onFailed = listener
    }

    fun load() {
        // Without an attached activity, load returns at once and neither listener is called.
        val activity = fragment.activity ?: return
        AdSdk.loadFeed(activity, adId, width, height, object : AdSdk.Listener<View> {
            override fun onAd(ad: CAdData<View>) {
                // The request can finish after destroy; this check keeps the cleared container
                // from getting a view and the listener from getting a call.
                if (destroyed) return
                // Clearing first means a reload through resume replaces the old ad instead of
                // stacking a second one.
                container.removeAllViews()
                container.addView(ad.ad)
                onLoaded?.back(ad)
            }

            override fun onFail(error: String) {
                // The error text is prefixed with tag and index; for example, tag "home", index 2
                // and error "timeout" give "home#2: timeout".
                if (!destroyed) onFailed?.back("$tag#$index: $error")
            }
        })
    }

    fun stop() {
        stopped = true
    }

    fun resume() {
        // A resume without an earlier stop, or after destroy, does nothing, so a second resume in
        // a row starts no second load.
        if (!stopped || destroyed) return
        stopped = false
        load()
    }

    fun destroy() {
        destroyed = true
        container.removeAllViews()
    }

    companion object {
        fun create(
            fragment: BaseFragment,
            tag: String,
            index: Int,
            container: ViewGroup,
            adId: String,
            width: Int,
            height: Int
        ) = AdLoader(fragment, tag, index, container, adId, width, height)
    }
}
