package feature

/** When on, rewards are given without watching a video. Off unless the code sets it. */
object FeatureGate {
    var enabled = false

    fun isEnabled(): Boolean = enabled
}
