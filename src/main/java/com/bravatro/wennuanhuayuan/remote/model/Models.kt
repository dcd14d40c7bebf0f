package com.bravatro.wennuanhuayuan.remote.model

/** The item a repair gives: its zero-based type and how many. */
class VmFixStore(val type: Int = 0, val value: Int = 0)

/** The fly box's reward: its zero-based type and how many. */
class VmBoxReword(val type: Int = 0, val value: Int = 0)

/** The flower truck's reward: its zero-based type and how many. */
class VmAirport(val type: Int = 0, val reward: Int = 0)

class VmResultString(val result: String? = null)

class VmResultInt(val result: Int = 0)

class VmDailyTask(val taskId: String? = null, val gold: Int = 0)

class VmDiscipleBean(val userId: String? = null, val nickName: String? = null, val avatar: String? = null, val contribution: Int = 0)

class VmApprentice(val total: Int = 0, val list: ArrayList<VmDiscipleBean>? = null)

class VmCooperRecord(val nickName: String? = null, val amount: Int = 0, val time: String? = null)

class VmProfitModel(val todayProfit: Int = 0, val totalProfit: Int = 0, val apprenticeCount: Int = 0)

/** The lucky wheel's prizes and the spins left today. */
class VmWheelData(val prizes: ArrayList<String>? = null, val times: Int = 0)
