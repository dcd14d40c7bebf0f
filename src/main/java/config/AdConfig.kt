package config

/** The ad slots the overlays use. */
object AdConfig {
    fun feedAdId(): String = "feed_overlay"

    fun rewardVideoAdId(): String = "video_reward"
}
