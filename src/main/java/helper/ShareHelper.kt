/*
 * Shares plain text to a fixed app activity chosen by channel name. share and shareLink only build
 * the subject and text; both pass them to send, which puts them in an ACTION_SEND intent and takes
 * its component from targets. A channel name missing from targets gives a null component. A
 * missing target app ends in a toast.
 */
package helper

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import com.android.base.controller.BaseFragment
import util.ToastUtil

/** Shares the app, or a link, to WeChat friends or moments, QQ or Qzone. */
object ShareHelper {
    fun friendChannel() = "wechat_friend"

    fun momentsChannel() = "wechat_moments"

    fun qqChannel() = "qq"

    fun qzoneChannel() = "qzone"

    private val targets = mapOf(
        friendChannel() to ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
        momentsChannel() to ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
        qqChannel() to ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
        qzoneChannel() to ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity")
    )

    fun share(fragment: BaseFragment, channel: String) {
        send(fragment, channel, "温暖花园", "一起来种花吧 " + UrlHelper.h5("share.html"))
    }

    /** scene: 0 friends, 1 moments, 2 QQ, 3 Qzone. */
    fun shareLink(fragment: BaseFragment, url: String, title: String, desc: String, scene: Int) {
        // mapOf keeps insertion order, so scene indexes the keys in the order targets lists them.
        // For example, scene 2 gives qqChannel(), while 4 or -1 falls back to friendChannel(). The
        // text is desc, a space, then url.
        send(fragment, targets.keys.elementAtOrElse(scene) { friendChannel() }, title, "$desc $url")
    }

    private fun send(fragment: BaseFragment, channel: String, title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
            .setComponent(targets[channel])
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show("未安装该应用")
        }
    }
}
