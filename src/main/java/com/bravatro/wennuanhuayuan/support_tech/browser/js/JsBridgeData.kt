/*
 * Carries one message between a web page's script and native code: a function name, a path and a
 * parameter map. parse builds an instance from the incoming JSON, execute guards dispatch, and
 * dispatch switches on func to open fragments, show overlays and dialogs, call network APIs or
 * answer through the JsCallback. The private nested listener, callback and observer classes turn
 * results from overlays, dialogs, permission prompts and network calls into the strings "success"
 * or "error", "true" or "false", or into JSON for that JsCallback. Every branch reads its inputs
 * through param from the shared params map, so func and params must be filled, by parsing or by
 * the constructor plus putParam, before execute runs. toJson serializes the same fields back for
 * the page.
 */
package com.bravatro.wennuanhuayuan.support_tech.browser.js

import account.LoginFlow
import config.AdConfig
import config.ClickGuard
import android.text.TextUtils
import android.util.Log
import api.FriendApi
import api.TaskApi
import api.WheelApi
import bridge.JsCallback
import com.android.base.controller.BaseFragment
import com.android.base.net.BaseResponse
import com.android.base.net.exception.ApiException
import com.android.base.proguard.Keep
import com.bravatro.wennuanhuayuan.application.App
import com.bravatro.wennuanhuayuan.application.User
import com.bravatro.wennuanhuayuan.controller.homes.HomeTask
import com.bravatro.wennuanhuayuan.controller.user.Login
import com.bravatro.wennuanhuayuan.game.fragment.FillCodeFragment
import com.bravatro.wennuanhuayuan.game.fragment.FragmentInviteMoney
import com.bravatro.wennuanhuayuan.game.fragment.HomeProfile
import com.bravatro.wennuanhuayuan.game.model.RankUser
import com.bravatro.wennuanhuayuan.game.model.RewardCall
import com.bravatro.wennuanhuayuan.remote.model.ErrorLog
import com.bravatro.wennuanhuayuan.remote.model.VmResultString
import com.bravatro.wennuanhuayuan.remote.model.VmWheelData
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserManor
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoBarLeadApp
import common.Action
import common.Callback
import common.StringUtil
import config.Host
import ad.ConfirmDialog
import helper.CalendarHelper
import feature.FeatureGate
import helper.ShareHelper
import helper.UrlHelper
import install.InstallManager
import listener.ConfirmListener
import observer.ApiObserver
import app.game.overlay.AccelerateOverlay
import app.game.overlay.LuckyWheelOverlay
import app.game.overlay.ProduceShopOverlay
import app.game.overlay.RepairOverlay
import app.game.overlay.RewardFlyBoxOverlay
import app.game.overlay.RewardOverlay
import app.game.overlay.WithdrawResultOverlay
import permission.PermissionHelper
import permission.PermissionListener
import analytics.Analytics
import util.Json
import util.LogUtil
import util.ToastUtil

/**
 * 用于与H5或JavaScript传递信息的容器类
 */
class JsBridgeData : Keep {

    companion object {
        const val TAG = "JsBridgeData"

        /**
         * 从js传过来的消息中解析
         */
        fun parse(json: String?): JsBridgeData {
            // A malformed payload makes Gson throw; the exception is only logged, and control
            // falls through to return an empty instance.
            try {
                return Json.gson().fromJson(json, JsBridgeData::class.java)
            } catch (e: Exception) {
                LogUtil.log(e.toString())
            }

            // The fallback has a null func, so execute returns at once and the page gets no
            // answer.
            return JsBridgeData()
        }
    }

    constructor()

    /**
     * Only func is set; params stays null until putParam creates the map.
     */
    constructor(func: String?) {
        this.func = func
    }

    /**
     * 消息对应的方法名
     */
    var func: String? = null

    /**
     * 路径
     */
    var path: String? = null

    /**
     * 消息上携带的参数
     */
    var params: MutableMap<String, Any?>? = null

    fun <F : BaseFragment> prepareClose(fragment: F) {
        // fragment 关闭相关
    }


    /**
     * Entry point for a parsed message. A null func returns at once, and otherwise dispatch runs
     * with three exception types swallowed. For example, a message without "taskId" makes
     * "${param("taskId")}" the text "null", toInt throws NumberFormatException, the trace is
     * printed and the callback is never invoked. Any other exception type propagates to the
     * caller.
     */
    fun <F : BaseFragment> execute(fragment: F, callback: JsCallback, data: JsBridgeData?) {
        if (StringUtil.isEmpty(func)) return

        try {
            dispatch(fragment, callback, data)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }


    /**
     * Each branch reads parameters through param, usually inside a string template, so a missing
     * key becomes the literal text "null" rather than an empty string. A func value that matches
     * no branch does nothing and sends no answer.
     */
    fun <F : BaseFragment> dispatch(fragment: F, callback: JsCallback, data: JsBridgeData?) {
        when (func) {
            "wechatlogin" -> {
                // The login fragment is started here, and its listener only reacts when login
                // succeeds inside a BrowserManor.
                val login = Login.wechat()
                login.setLoginListener(AccountFlowListener(fragment))
                fragment.startFragment(login)
            }

            "getUserInfo" -> {
                // Answers with RankUser JSON. Nickname and avatar become empty strings when there
                // is no current user or the value is null.
                val user: User? = App.currentUser()
                val json =
                    Json.toJson(
                        RankUser(
                            if (user?.nickName() == null) "" else user.nickName(),
                            if (user?.avatar() == null) "" else user.avatar()
                        )
                    )
                callback.onCallBack(json)

            }

            "callNativeShare" -> {
                ShareHelper.share(fragment, ShareHelper.friendChannel())
            }

            "callNativeShareMoments" -> {
                // taskId is parsed before sharing, so a non-numeric id throws and stops the branch
                // before the share call.
                val taskId = "${param("taskId")}".toInt()
                ShareHelper.share(fragment, ShareHelper.momentsChannel())

                // The page is answered only from the shareTask response, through
                // ShareMomentsObserver.
                TaskApi.shareTask(taskId)
                    .subscribe(ShareMomentsObserver(callback, fragment))
            }

            "giveHelpShare" -> {
                // Missing url, desc or title values are passed on as the text "null".
                val url = "${param("url")}"
                val desc = "${param("desc")}"
                val title = "${param("title")}"

                ShareHelper
                    .shareLink(fragment, url, title, desc, 0)
            }

            "callShareChannel" -> {
                val channel = "${param("channel")}"
                // Only the four channels ShareHelper knows are shared. Anything else is reported
                // through ErrorLog and the page gets no answer.
                if (channel == ShareHelper.friendChannel() || channel == ShareHelper.momentsChannel() || channel == ShareHelper.qqChannel() || channel == ShareHelper.qzoneChannel()) {
                    ShareHelper.share(fragment, channel)
                } else {
                    ErrorLog.uploadTopicShare("share", "channel_error" + channel)
                }
            }

            "callNativeVideo", "watchAdVideo" -> {
                // When FeatureGate is enabled, no ad dialog is shown and "success" is sent
                // immediately.
                if (!FeatureGate.isEnabled()) {
                    val origin = "${param("origin")}"
                    // Unlike origin, the toast text falls back to the default only when the key is
                    // absent or null, instead of becoming "null".
                    val toast = (param("toast") ?: "观看完视频可获得奖励…").toString()
                    val dialog = ConfirmDialog.create(
                        fragment,
                        origin,
                        0,
                        VideoAdListener(callback),
                        AdConfig.rewardVideoAdId(),
                        toast
                    )

                    // Cancelling the dialog answers "error"; confirming it answers "success"
                    // through VideoAdListener.
                    dialog.setOnCancelListener(StringErrorCallback(callback))

                    dialog.show()
                } else {
                    callback.onCallBack("success")
                }
            }

            "taskComplete" -> {
                val gold = "${param("gold")}".toInt()
                val type = "${param("type")}"
                when (type) {
                    "2_1" -> {
                    }
                    "2_2" -> {
                    }
                    "2_3" -> {
                    }
                    "2_4" -> {
                    }
                    "2_5" -> {
                    }
                    "2_6" -> {
                    }
                    "3_1" -> {
                    }
                    "3_2" -> {
                    }
                }
            }

            "clickAvatar", "goto_profile", "showProfile" -> {
                // Three aliases open the same profile fragment.
                fragment.startFragment(HomeProfile.new())
            }

            "clickInviteMakingMoney", "goto_invote", "showInviteProfit" -> {
                fragment.startFragment(FragmentInviteMoney.new())
            }

            "showWithdraw" -> {
                // The id must be numeric. WithdrawObserver decides what the user sees and whether
                // the page is answered.
                val id = "${param("id")}".toInt()
                FriendApi
                    .exchangeHarvest(id)
                    .subscribe(WithdrawObserver(fragment, callback))
            }

            "checkAppInstall" -> {
                val dataJson = "${param("data")}"
                // The cast requires the message to come from a BrowserNoBarLeadApp page. From any
                // other fragment it throws ClassCastException, execute swallows it, and no answer
                // is sent.
                val keys = (fragment as BrowserNoBarLeadApp).checkAppInstall(dataJson)
                Log.e(TAG, "===dataJson" + dataJson)

                // The page receives whatever string checkAppInstall built from the raw "data"
                // parameter.
                callback.onCallBack(keys)
            }

            "openApp" -> {
                // Same cast requirement as checkAppInstall. Nothing is sent back to the page.
                val pkgName = "${param("pkgName")}"
                Log.e(TAG, "===pkgName" + pkgName)

                (fragment as BrowserNoBarLeadApp).openApp(pkgName)
            }
            "downloadApk" -> {
                // All five download parameters are forwarded as strings, with "null" for any that
                // are missing.
                val url = "${param("url")}"
                val appName = "${param("appName")}"
                val appLogo = "${param("appLogo")}"
                val pkgName = "${param("pkgName")}"
                val pkgId = "${param("pkgId")}"
                (fragment as BrowserNoBarLeadApp).downloadApk(url, appName, appLogo, pkgName, pkgId)
            }

            "clickSoldRecord" -> {
                fragment.startFragment(BrowserNoActionBar.new(UrlHelper.h5("exRecord.html")))
            }

            "goto_cash_record" -> {
                // record.html is opened here in BrowserNoActionBar, while goRecord opens the same
                // page in BrowserManor.
                fragment.startFragment(BrowserNoActionBar.new(UrlHelper.h5("record.html")))
            }

            "callVideoTask" -> {
                val taskId = "${param("taskId")}".toInt()
                val taskType = "${param("taskType")}"
                // origin defaults to 0 when absent. VideoTaskListener later treats 1 as the
                // ad-video path and every other value as the business-task path. For example,
                // origin "1" goes to finishAdVideoTask, and an absent origin goes to
                // finishBusinessTask.
                val origin = param("origin") ?: 0
                val originInt = origin.toString().toInt()

                // The gate test here is the reverse of the video branch above, but the effect is
                // the same: when the gate is enabled, the page gets "success" without an ad.
                if (FeatureGate.isEnabled()) {
                    callback.onCallBack("success")
                } else {
                    val dialog = ConfirmDialog.create(
                        fragment,
                        "看视频任务",
                        0,
                        VideoTaskListener(
                            originInt,
                            taskId,
                            taskType,
                            callback,
                            fragment
                        ),
                        AdConfig.rewardVideoAdId()
                    )

                    // Cancelling answers "error". On confirm, the task is completed on the server
                    // before "success" is sent.
                    dialog.setOnCancelListener(ErrorCallback(callback))

                    dialog.show()
                }

            }

            "goto_trouble" -> {
                val id = "${param("id")}".toInt()
                // The overlay reports a RewardCall, which TroubleCallback returns to the page as
                // JSON.
                RepairOverlay
                    .create(fragment, id, TroubleCallback(callback))
            }

            "goto_acce_produce" -> {
                // Reads time, num and id, passes the literal 2 with the item id, and gets an error
                // code back through AccelerateCallback.
                val durationSeconds = "${param("time")}".toInt()
                val remainingToday = "${param("num")}".toInt()
                val itemId = "${param("id")}".toInt()
                AccelerateOverlay
                    .create(
                        fragment,
                        2,
                        durationSeconds,
                        remainingToday,
                        itemId,
                        AccelerateCallback(callback)
                    )
            }

            "goto_fast_produce" -> {
                // Same overlay as goto_acce_produce, but called with the literal 1 and item id 0
                // instead of an id parameter.
                val durationSeconds = "${param("time")}".toInt()
                val remainingToday = "${param("num")}".toInt()
                AccelerateOverlay
                    .create(
                        fragment,
                        1,
                        durationSeconds,
                        remainingToday,
                        0,
                        FastProduceCallback(callback)
                    )

            }

            "goto_produce_shop" -> {
                // All three values must parse before the shop overlay is opened.
                val needCoin = "${param("needCoin")}".toInt()
                val coin = "${param("coin")}".toInt()
                val id = "${param("id")}".toInt()

                ProduceShopOverlay
                    .goToProduceShop(
                        fragment,
                        id,
                        needCoin,
                        coin,
                        ProduceShopCallback(callback)
                    )
            }

            "goto_fly_box", "goto_truck_car" -> {
                // The one overlay serves both messages: goto_fly_box passes 1 and goto_truck_car
                // passes 2.
                RewardFlyBoxOverlay
                    .create(
                        fragment,
                        if (func == "goto_fly_box") 1 else 2,
                        FlyBoxCallback(callback)
                    )
            }

            "goRecord" -> {
                fragment.startFragment(
                    BrowserManor.new(UrlHelper.h5("record.html"))
                )
            }

            "goto_reward" -> {
                val type = "${param("type")}".toInt()
                val num = "${param("num")}".toInt()
                // Only id is optional and falls back to -1. type and num must be numeric.
                val index = param("id")?.toString()?.toInt() ?: -1

                RewardOverlay
                    .create(fragment, type, num, index, RewardCallback(callback))
            }

            "taskOverlayComplete" -> {
                // Ignored unless the fragment is a HomeTask.
                if (fragment is HomeTask) {
                    val gold = "${param("gold")}"
                    val doubleReward = "${param("doubleReward")}"
                    val isDiamond = "${param("isDiamond")}"
                    val showOverlay = "${param("ppbReward")}"
                    if (!TextUtils.isEmpty(gold)) {
                        try {
                            val golds = gold.toInt()
                            // Only the exact text "0" selects the single reward. Any other value,
                            // including a missing one ("null"), selects the doubled overlay.
                            // isDiamond is true only when it parses to 1.
                            if ("0" == doubleReward) {
                                // 不需要双倍
                                fragment.showRewardOverlay(
                                    fragment, golds, "任务奖励弹窗",
                                    isDiamond.toInt() == 1, showOverlay.toInt()
                                )
                            } else {
                                fragment.showDoubleRewardOverlay(
                                    golds,
                                    "任务奖励翻倍弹窗",
                                    "${param("child")}",
                                    isDiamond.toInt() == 1
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            "showLucky" -> {
                // When ClickGuard.isFastClick() reports true, the tap is dropped: no wheel fetch
                // and no answer.
                if (!ClickGuard.isFastClick()) {
                    WheelApi.wheelData().subscribe(ShowLuckyObserver(fragment, callback))
                }
            }

            "clickSecond" -> {
                // The gold value is parsed inside its own try, so a bad value is swallowed here
                // and does not reach execute.
                if (fragment is HomeTask) {
                    try {
                        val gold = "${param("gold")}"
                        fragment.clickSecond(gold.toInt())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            "open-web" -> {
                // The url is opened as given. A missing key opens the text "null".
                val url = "${param("url")}"
                fragment.startFragment(
                    BrowserManor.new(url)
                )
            }

            "open-web-no-actionbar" -> {
                val url = "${param("url")}"
                fragment.startFragment(
                    BrowserNoActionBar.new(url)
                )
            }

            "openSign" -> {
                // After the calendar permission is granted, CalendarListener toggles the reminder
                // and reports the new state.
                PermissionHelper.requestCalendar(fragment.hostActivity(), CalendarListener(callback, fragment))
            }

            "hasImproveInstall" -> {
                // The result is sent as the text "true" or "false", not as a JSON boolean.
                callback.onCallBack(if (InstallManager.getInstance().hasImprove()) "true" else "false")
            }

            "closeMall" -> {
                prepareClose(fragment)

                fragment.close()
            }

            "backLastPage", "closeCurPage" -> {
                fragment.close()
            }

            "goShop", "goto_dazhuanpan" -> {
            }

            "goto_invokeCode" -> {
                // The fill-code fragment answers "success" once it runs InviteCodeCallback.
                fragment.startFragment(FillCodeFragment.new(InviteCodeCallback(callback)))
            }

            "goto_daka" -> {
                fragment.startFragment(BrowserNoActionBar.new(UrlHelper.h5("punchCard.html")))
            }

            "goto_daoliu" -> {
                // Opens the BrowserNoBarLeadApp page, the only fragment type the checkAppInstall,
                // openApp and downloadApk branches accept.
                fragment.startFragment(BrowserNoBarLeadApp.new(UrlHelper.withParams(Host.apiLeadingApp())))
            }
        }
    }

    /**
     * Toggles the current calendar event. When the event is absent it is added and "true" is sent;
     * when present it is removed and "false" is sent. The answer therefore tells whether a
     * reminder exists after the call.
     */
    private class CalendarListener(private val callback: JsCallback, private val fragment: BaseFragment) :
        PermissionListener {
        override fun onGranted() {
            if (!CalendarHelper.hasEvent(CalendarHelper.currentEvent())) {
                CalendarHelper.addEvent()

                callback.onCallBack("true")
            } else {
                CalendarHelper.removeEvent(CalendarHelper.currentEvent())

                callback.onCallBack("false")
            }
        }

        override fun onDenied(
            never: Boolean,
            neverCalendar: Boolean
        ) {
            // Only when both flags are false does it show the toast and open settings, passing
            // request code 3002 and itself as the listener. Otherwise the page gets no answer.
            if (!never && !neverCalendar) {
                ToastUtil.show("请在设置中打开淘新闻日历的权限后再添加日程")

                PermissionHelper.openSettings(
                    fragment.hostActivity(),
                    3002,
                    this
                )
            }
        }
    }

    /**
     * Sends the overlay's RewardCall to the page as JSON.
     */
    private class TroubleCallback(private val callback: JsCallback) : Callback<RewardCall> {
        override fun back(rc: RewardCall?) {
            val json = Json.toJson(rc)
            callback.onCallBack(json)
        }

    }

    /**
     * Maps the overlay's result code: 0 sends "success", while null or any other value sends
     * "error". For example, r = 1 gives "error".
     */
    private class AccelerateCallback(private val callback: JsCallback) : Callback<Int> {
        override fun back(r: Int?) {
            if (r == null || r != 0) {
                callback.onCallBack("error")
            } else {
                callback.onCallBack("success")
            }
        }
    }

    /**
     * Same code mapping as AccelerateCallback: only 0 means "success".
     */
    private class FastProduceCallback(private val callback: JsCallback) : Callback<Int> {
        override fun back(r: Int?) {
            if (r == null || r != 0) {
                callback.onCallBack("error")
            } else {
                callback.onCallBack("success")
            }
        }
    }

    /**
     * Same code mapping: only 0 means "success".
     */
    private class ProduceShopCallback(private val callback: JsCallback) : Callback<Int> {
        override fun back(r: Int?) {
            if (r == null || r != 0) {
                callback.onCallBack("error")
            } else {
                callback.onCallBack("success")
            }
        }
    }

    /**
     * Same JSON forwarding as TroubleCallback.
     */
    private class FlyBoxCallback(private val callback: JsCallback) : Callback<RewardCall> {
        override fun back(rc: RewardCall?) {
            val json = Json.toJson(rc)
            callback.onCallBack(json)
        }

    }

    /**
     * Same code mapping: only 0 means "success".
     */
    private class RewardCallback(private val callback: JsCallback) : Callback<Int> {
        override fun back(r: Int?) {
            if (r == null || r != 0) {
                callback.onCallBack("error")
            } else {
                callback.onCallBack("success")
            }
        }

    }

    /**
     * Answers "success" first and reports Analytics afterwards.
     */
    private class VideoAdListener(private val callback: JsCallback) : ConfirmListener {
        override fun onConfirm() {
            callback.onCallBack("success")

            Analytics.report()
        }
    }

    /**
     * Only a non-null, successful result is acted on, and only a BrowserManor is told of the
     * login.
     */
    private class AccountFlowListener(private val fragment: BaseFragment) : LoginFlow.Listener {
        override fun onResult(c: LoginFlow.Result?) {
            if (c == null) return
            if (!c.isSuccess()) return

            if (fragment is BrowserManor) {
                fragment.onLoginSuccess()
            }
        }
    }

    /**
     * The subscription is tied to the fragment's disposables. "success" is sent when the wheel
     * overlay closes, not when it opens.
     */
    private class ShowLuckyObserver(
        private val fragment: BaseFragment,
        private val callback: JsCallback,
    ) : ApiObserver<VmWheelData>(fragment.disposables()) {
        override fun onSuccess(vm: VmWheelData) {
            LuckyWheelOverlay.new(fragment, vm).setOnClose(
                Action { callback.onCallBack("success") }
            )
        }
    }

    /**
     * The fragment is used only to supply disposables and is not kept. The response body is
     * ignored; any successful response sends "success".
     */
    private class ShareMomentsObserver(
        private val callback: JsCallback,
        fragment: BaseFragment,
    ) : ApiObserver<VmResultString>(fragment.disposables()) {
        override fun onSuccess(r: VmResultString?) {

            callback.onCallBack("success")

        }
    }

    /**
     * Runs when the fill-code fragment finishes and sends "success" to the page.
     */
    private class InviteCodeCallback(private val callback: JsCallback) : Action {
        override fun run() {
            callback.onCallBack("success")
        }
    }

    private class WithdrawObserver(
        private val fragment: BaseFragment,
        private val callback: JsCallback
    ) : ApiObserver<BaseResponse<Any?>>(fragment.disposables()) {
        override fun onSuccess(r: BaseResponse<Any?>) {
            // Only code 0 shows the success overlay and answers "success". A non-zero code in a
            // successful response shows nothing and sends no answer.
            if (r.code == 0) {

                WithdrawResultOverlay.show(
                    fragment,
                    1,
                    "兑换成功\n1-7个工作日到账",
                    SuccessDismissAction
                )

                callback.onCallBack("success")
            }
        }

        /**
         * Code -100 shows the result overlay with the server's message. Every other failure,
         * including a null exception, only shows a toast. The page is answered in neither case.
         */
        override fun onFailure(e: ApiException?) {
            if (e != null && e.code == -100) {
                WithdrawResultOverlay.show(
                    fragment,
                    0,
                    e.displayMessage,
                    ErrorDismissAction
                )
            } else {
                ToastUtil.show(e?.displayMessage)
            }
        }

        private companion object {
            @JvmStatic
            val SuccessDismissAction = Action {
            }

            @JvmStatic
            val ErrorDismissAction = Action {
            }
        }
    }

    /**
     * adFlag carries the origin value from callVideoTask and chooses which task API is called.
     */
    private class VideoTaskListener(
        private val adFlag: Int,
        private val taskId: Int,
        private val taskType: String,
        private val callback: JsCallback,
        private val fragment: BaseFragment
    ) : ConfirmListener {

        override fun onConfirm() {
            // The analytics report is sent before the completion request, whether or not that
            // request succeeds.
            Analytics.report()

            // 1 completes the task as an ad-video task; every other value completes it as a
            // business task. Either way, "success" is sent only after the server responds
            // successfully.
            if (adFlag == 1) {
                TaskApi.finishAdVideoTask(taskId, taskType)
                    .subscribe(object :
                        ApiObserver<VmResultString>(fragment.disposables()) {
                        override fun onSuccess(r: VmResultString?) {
                            callback.onCallBack("success")
                        }
                    })
            } else {
                TaskApi.finishBusinessTask(taskId, taskType)
                    .subscribe(object :
                        ApiObserver<VmResultString>(fragment.disposables()) {
                        override fun onSuccess(r: VmResultString?) {
                            callback.onCallBack("success")
                        }
                    })

            }

        }

    }

    /**
     * 错误回调
     */
    private class ErrorCallback(private val callback: JsCallback) : Callback<String> {
        /**
         * Ignores the message it receives and always sends "error". It is used for the
         * callVideoTask dialog's cancel.
         */
        override fun back(er: String?) {
            callback.onCallBack("error")
        }

    }

    /**
     * Returns null when params is null or the key is missing. Callers that wrap the result in a
     * string template turn that null into "null".
     */
    fun param(key: String): Any? {
        return params?.get(key)
    }

    /**
     * Creates the map on first use, so a message built with the one-argument constructor can be
     * filled. Returns this, so calls can be chained.
     */
    fun putParam(key: String, o: Any?): JsBridgeData? {
        if (params == null) {
            params = HashMap<String, Any?>()
        }
        params?.put(key, o)
        return this
    }

    /**
     * 类转为字符串
     */
    fun toJson(): String? {
        // Serializes func, path and params with plainGson. If serialization throws, an empty
        // string is returned instead.
        var json = ""

        try {
            json = Json.plainGson().toJson(this)
        } catch (e: Exception) {
            LogUtil.log(e.toString())
        }

        return json
    }

    /**
     * Behaves like ErrorCallback and is used for the callNativeVideo dialog's cancel.
     */
    private class StringErrorCallback(private val callback: JsCallback) : Callback<String> {
        override fun back(er: String?) {
            callback.onCallBack("error")
        }

    }
}
