/*
 * Data holders: a ranked user, a task list whose tasks default to zero or null, and an address
 * with nullable, mutable fields.
 */
package com.bravatro.wennuanhuayuan.game.model

class RankUser(val nickName: String, val avatar: String)

class TaskList(val list: ArrayList<Task>? = null) {
    class Task(val id: Int = 0, val title: String? = null, val gold: Int = 0, val status: Int = 0)
}

class VmAddress(
    var name: String? = null,
    var phone: String? = null,
    var province: String? = null,
    var city: String? = null,
    var county: String? = null,
    var detail: String? = null
)
