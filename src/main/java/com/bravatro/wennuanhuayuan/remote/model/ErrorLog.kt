package com.bravatro.wennuanhuayuan.remote.model

import util.LogUtil

/** Error reports, by topic: the user's data and sharing. */
object ErrorLog {
    fun uploadTopicUser(topic: String, message: String?) = LogUtil.log("user/$topic: $message")

    fun uploadTopicShare(topic: String, message: String?) = LogUtil.log("share/$topic: $message")
}
