/*
 * An immutable user record of id, nickname and avatar, read through accessor methods.
 */
package com.bravatro.wennuanhuayuan.application

class User(private val userId: String, private val nickName: String, private val avatar: String) {
    fun userId() = userId

    fun nickName() = nickName

    fun avatar() = avatar
}
