/*
 * Robolectric tests that drive MainActivity's JS bridge. Each test posts JsBridgeData messages as
 * the page in front would, then checks the page or fragment opened, the intents started, the
 * requests the test server recorded, and the answers sent back through JsCallback. setUp starts
 * the activity and drops any early answers. tearDown turns FeatureGate back off, because it is a
 * shared flag that would otherwise carry into the next test.
 */
package bridge

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageInfo
import android.provider.CalendarContract
import android.provider.Settings
import calendar.FakeCalendar
import com.bravatro.wennuanhuayuan.MainActivity
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.controller.homes.HomeTask
import com.bravatro.wennuanhuayuan.game.fragment.FillCodeFragment
import com.bravatro.wennuanhuayuan.game.fragment.FragmentInviteMoney
import com.bravatro.wennuanhuayuan.game.fragment.HomeProfile
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserManor
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoBarLeadApp
import com.bravatro.wennuanhuayuan.support_tech.browser.js.JsBridgeData
import config.Host
import feature.FeatureGate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import support.Harness
import support.Harness.server
import support.Harness.texts

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private lateinit var activity: MainActivity
    /**
     * This is a getter, so it reads the page in front afresh each time a message opens or closes
     * one.
     */
    private val front get() = Harness.page(activity)

    @Before
    fun setUp() {
        activity = Harness.start()
        // The result is dropped on purpose, which clears the answers produced during start so each
        // test's expect sees only its own.
        Harness.answers()
    }

    @After
    fun tearDown() {
        FeatureGate.enabled = false
    }

    /** A message from the page in front, built and written as JsBridgeData does. */
    private fun send(func: String, vararg params: Pair<String, Any?>) =
        Harness.post(activity, JsBridgeData(func).apply { params.forEach { putParam(it.first, it.second) } }.toJson()!!)

    /** Waits for these answers through JsCallback, and no others. */
    private fun expect(vararg answers: String) {
        val got = ArrayList<String>()
        // The loop collects answers until there are at least as many as expected. With no
        // arguments it returns at once, so expect() then only checks that nothing arrives.
        Harness.waitUntil { got.addAll(Harness.answers()); got.size >= answers.size }
        // Settling and collecting again catches late extra answers, which make the equality fail.
        Harness.settle()
        got.addAll(Harness.answers())
        assertEquals(answers.toList(), got)
    }

    private fun tap(name: String) = Harness.tap(activity, name)

    /**
     * Each call takes the next started intent from the shadow, so repeated calls walk the shares
     * in order and return null when none was started.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun wechatLoginSignsInAndReloadsTheManorPage() {
        // goRecord opens the record page before login, and the first getUserInfo answers an empty
        // name and avatar.
        send("goRecord")
        send("getUserInfo")
        send("wechatlogin")
        send("getUserInfo")
        val user = com.bravatro.wennuanhuayuan.application.App.currentUser()!!
        expect("js <- getUserInfo: {\"nickName\":\"\",\"avatar\":\"\"}",
            "js <- getUserInfo: {\"nickName\":\"${user.nickName()}\",\"avatar\":\"${user.avatar()}\"}")
        assertTrue(user.userId().startsWith("wx_"))
        val manor = front as BrowserManor
        // After wechatlogin the open manor page reloads with the common parameters os, appVersion
        // and userId appended in that order.
        assertEquals(Host.api + "h5/record.html?os=android&appVersion=1.0&userId=${user.userId()}", shadowOf(manor.webView).lastLoadedUrl)
    }

    @Test
    fun sharesGoToTheirChannel() {
        send("callNativeShare")
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", started().component!!.className)
        send("callNativeShareMoments", "taskId" to 5)
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", started().component!!.className)
        // giveHelpShare passes no scene here, and the link goes to the first package in
        // ShareHelper's targets. Its text is desc, a space, then url.
        send("giveHelpShare", "url" to "http://x/y", "title" to "帮帮我", "desc" to "来浇水")
        val link = started()
        assertEquals("来浇水 http://x/y", link.getStringExtra("android.intent.extra.TEXT"))
        assertEquals("com.tencent.mm", link.component!!.packageName)
        for ((channel, app) in listOf("qq" to "com.tencent.mobileqq", "qzone" to "com.qzone", "wechat_friend" to "com.tencent.mm")) {
            send("callShareChannel", "channel" to channel)
            assertEquals(app, started().component!!.packageName)
        }
        // sms is not a channel key, so no activity starts and the bridge logs the expected error
        // line instead.
        send("callShareChannel", "channel" to "sms")
        assertEquals(null, started())
        assertTrue(ShadowLog.getLogs().any { it.msg == "share/share: channel_errorsms" })
        // Only the moments share with a taskId answers the page, and it also reports that taskId
        // to common/share.
        expect("js <- callNativeShareMoments: success")
        assertEquals(mapOf("taskId" to "5"), server.last("common/share")!!.query)
    }

    @Test
    fun videoWatchedDeclinedOrGatedOn() {
        // The first video is confirmed and answers success. The second is cancelled and answers
        // error. With the gate on, the third answers success without any dialog tap.
        send("callNativeVideo", "origin" to "看视频")
        assertTrue(texts(activity).contains("观看完视频可获得奖励…"))
        tap("dialog_confirm")
        send("watchAdVideo")
        tap("dialog_cancel")
        FeatureGate.enabled = true
        send("watchAdVideo")
        expect("js <- callNativeVideo: success", "js <- watchAdVideo: error", "js <- watchAdVideo: success")
    }

    @Test
    fun videoTaskFinishesTheTaskOfItsOrigin() {
        // origin 1 with type video finishes the task through task/common/adVideo. The next send
        // has no origin and goes to task/business/finish.
        send("callVideoTask", "taskId" to 3, "taskType" to "video", "origin" to 1)
        tap("dialog_confirm")
        expect("js <- callVideoTask: success")
        assertEquals(mapOf("taskId" to "3", "type" to "video"), server.received.last().query)
        assertTrue(server.received.last().path.endsWith("task/common/adVideo"))
        send("callVideoTask", "taskId" to 4, "taskType" to "biz")
        tap("dialog_confirm")
        expect("js <- callVideoTask: success")
        assertTrue(server.received.last().path.endsWith("task/business/finish"))
        send("callVideoTask", "taskId" to 4, "taskType" to "biz")
        tap("dialog_cancel")
        FeatureGate.enabled = true
        send("callVideoTask", "taskId" to 4, "taskType" to "biz")
        expect("js <- callVideoTask: error", "js <- callVideoTask: success")
    }

    @Test
    fun pagesOpenFromTheirMessages() {
        // pages and kinds are parallel lists: entry i pairs a message with its url and the browser
        // class it must open.
        val pages = listOf(
            "clickSoldRecord" to "h5/exRecord.html", "goto_cash_record" to "h5/record.html", "goRecord" to "h5/record.html",
            "goto_daka" to "h5/punchCard.html", "open-web" to "a.html", "open-web-no-actionbar" to "b.html", "goto_daoliu" to "leadApp.html"
        )
        val kinds = listOf(BrowserNoActionBar::class, BrowserNoActionBar::class, BrowserManor::class, BrowserNoActionBar::class,
            BrowserManor::class, BrowserNoActionBar::class, BrowserNoBarLeadApp::class)
        pages.forEachIndexed { i, (func, page) ->
            send(func, "url" to Host.api + page)
            // The cast succeeds for all three kinds, so BrowserManor and BrowserNoBarLeadApp are
            // BrowserNoActionBar subclasses.
            val opened = front as BrowserNoActionBar
            assertEquals(kinds[i], opened::class)
            assertTrue(opened.url, opened.url.startsWith(Host.api + page))
            // Even indexes close with closeCurPage and odd ones with backLastPage, so both routes
            // get covered.
            send(if (i % 2 == 0) "closeCurPage" else "backLastPage")
        }
        for (func in listOf("clickAvatar", "goto_profile", "showProfile")) {
            send(func)
            assertEquals(HomeProfile::class, front::class)
            tap("iv_close")
        }
        for (func in listOf("clickInviteMakingMoney", "goto_invote", "showInviteProfit")) {
            send(func)
            assertEquals(FragmentInviteMoney::class, front::class)
            // The invite page shows a friend count equal to the number of friend/bound requests
            // the server has received so far in this test.
            Harness.waitUntil { texts(activity).contains("好友 ${server.received.count { it.path.endsWith("friend/bound") }} 人") }
            tap("iv_close")
        }
        send("closeMall")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leadAppPageChecksOpensAndDownloadsApps() {
        send("goto_daoliu")
        val me = activity.packageName
        // checkAppInstall answers only the packages installed on the device, here the app's own.
        send("checkAppInstall", "data" to "[\"$me\",\"com.example.none\"]")
        send("openApp", "pkgName" to "com.example.none")
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast())
        // Before any download hasImproveInstall answers false. downloadApk then queues a
        // DownloadManager request, and once that package is installed the same message answers
        // true.
        send("hasImproveInstall")
        send("downloadApk", "url" to server.url() + "app.apk", "appName" to "花园助手", "appLogo" to "logo.png", "pkgName" to "com.example.helper", "pkgId" to "7")
        val downloads = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The download id is not fixed, so the test scans ids 0 to 9 for the first one that holds
        // a request.
        val request = shadowOf(shadowOf(downloads).getRequest((0L..9L).first { shadowOf(downloads).getRequest(it) != null }))
        assertEquals("花园助手", request.title)
        assertEquals(server.url() + "app.apk", request.uri.toString())
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.helper" })
        send("hasImproveInstall")
        expect("js <- checkAppInstall: [\"$me\"]", "js <- hasImproveInstall: false", "js <- hasImproveInstall: true")
    }

    @Test
    fun withdrawShowsItsResult() {
        send("showWithdraw", "id" to 5)
        expect("js <- showWithdraw: success")
        assertEquals(listOf("兑换成功\n1-7个工作日到账"), texts(activity))
        assertEquals(R.drawable.ic_withdraw_success, shadowOf(Harness.top(activity).findViewById<android.widget.ImageView>(R.id.image1).drawable).createdFromResId)
        tap("image5")
        // id 0 is refused by the server: its message is shown, and expect() confirms the page gets
        // no answer.
        send("showWithdraw", "id" to 0)
        Harness.waitUntil { texts(activity) == listOf("余额不足，兑换失败") }
        expect()
        tap("image3")
        // With the host unreachable, the failure ends in a toast and no overlay stays on the
        // content view.
        Host.api = "http://127.0.0.1:9/"
        send("showWithdraw", "id" to 5)
        Harness.waitUntil { ShadowToast.shownToastCount() > 0 }
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(android.R.id.content).childCount)
    }

    @Test
    fun overlaysAnswerThePage() {
        // This is the answer an overlay sends when it is closed without a reward: error, with type
        // and num both 0.
        val closed = "{\"result\":\"error\",\"params\":{\"type\":0,\"num\":0}}"
        send("goto_trouble", "id" to 3)
        tap("iv_close")
        expect("js <- goto_trouble: $closed")
        send("goto_acce_produce", "time" to 120, "num" to 2, "id" to 8)
        tap("iv_close")
        expect("js <- goto_acce_produce: error")
        // With the gate on, the fast-produce action succeeds without a video dialog.
        FeatureGate.enabled = true
        send("goto_fast_produce", "time" to 120, "num" to 2)
        tap("iv_action")
        expect("js <- goto_fast_produce: success")
        // With the gate on, image3 produces at once with video false. With the gate off, it first
        // needs the video confirmed and sends video true. image5 answers error.
        send("goto_produce_shop", "needCoin" to 50, "coin" to 80, "id" to 6)
        assertEquals(listOf("生产", "消耗50金币", "可获得80金币"), texts(activity))
        tap("image3")
        expect("js <- goto_produce_shop: success")
        assertEquals(mapOf("id" to "6", "video" to "false"), server.received.last().query)
        FeatureGate.enabled = false
        send("goto_produce_shop", "needCoin" to 50, "coin" to 80, "id" to 6)
        tap("image3")
        tap("dialog_confirm")
        expect("js <- goto_produce_shop: success")
        assertEquals(mapOf("id" to "6", "video" to "true"), server.received.last().query)
        send("goto_produce_shop", "needCoin" to 50, "coin" to 80, "id" to 6)
        tap("image5")
        expect("js <- goto_produce_shop: error")
        send("goto_truck_car")
        tap("iv_close")
        expect("js <- goto_truck_car: $closed")
        // Reward type 2 shows diamonds with the given count. A type 1 reward closed through image7
        // answers error.
        send("goto_reward", "type" to 2, "num" to 30)
        assertEquals(listOf("恭喜获得", "钻石 ×30"), texts(activity))
        tap("image3")
        send("goto_reward", "type" to 1, "num" to 30, "id" to 2)
        tap("image7")
        expect("js <- goto_reward: success", "js <- goto_reward: error")
    }

    @Test
    fun taskPageRewards() {
        tap("tab_task")
        val task = front as HomeTask
        // Reads the last script evaluated on the task page's web view, which is where reward
        // results are reported.
        fun told() = shadowOf(task.webView).lastEvaluatedJavascript
        // isDiamond 1 shows a diamond reward overlay. With isDiamond 0 and doubleReward 0, the
        // gold comes as a toast only.
        send("taskOverlayComplete", "gold" to 10, "doubleReward" to "0", "isDiamond" to 1, "ppbReward" to 1)
        assertEquals(listOf("恭喜获得", "钻石 ×10"), texts(activity))
        tap("image3")
        assertTrue(told().endsWith("onTaskReward('reward', 10)"))
        send("taskOverlayComplete", "gold" to 10, "doubleReward" to "0", "isDiamond" to 0, "ppbReward" to 0)
        assertEquals("+10金币", ShadowToast.getTextOfLatestToast())
        // doubleReward 1 offers a video. Confirming it sends adVideo with child as taskId and type
        // double, and the 10 gold is shown and reported as 20.
        send("taskOverlayComplete", "gold" to 10, "doubleReward" to "1", "isDiamond" to 0, "ppbReward" to 0, "child" to "9")
        assertEquals(listOf("恭喜获得", "+10金币"), texts(activity))
        tap("image3")
        tap("dialog_confirm")
        Harness.waitUntil { texts(activity).contains("金币 ×20") }
        assertEquals(mapOf("taskId" to "9", "type" to "double"), server.last("adVideo")!!.query)
        tap("image3")
        assertTrue(told().endsWith("onTaskReward('double', 20)"))
        send("clickSecond", "gold" to 15)
        tap("dialog_confirm")
        tap("image3")
        assertTrue(told().endsWith("onTaskReward('second', 15)"))
    }

    @Test
    fun luckyWheelShowsItsDataAndAnswersOnClose() {
        send("showLucky")
        Harness.waitUntil { texts(activity).contains("金币  钻石  化肥  加速剂  谢谢参与  种子") }
        tap("iv_close")
        expect("js <- showLucky: success")
    }

    @Test
    fun signReminderTogglesWithThePermission() {
        Robolectric.setupContentProvider(FakeCalendar::class.java, CalendarContract.AUTHORITY)
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // The first openSign asks for both calendar permissions, and the test answers with both
        // denied, which is -1 each.
        send("openSign")
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR, true)
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR, true)
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode, calendar, intArrayOf(-1, -1))
        assertEquals("请在设置中打开淘新闻日历的权限后再添加日程", ShadowToast.getTextOfLatestToast())
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        shadowOf(activity.application).grantPermissions(*calendar)
        // Returning from settings with the same request code reaches PermissionHelper.onResult.
        // Since the permissions are now granted, the pending openSign answers true. The second
        // openSign then answers false, toggling the reminder off.
        shadowOf(activity).receiveResult(settings.intent, 0, null)
        send("openSign")
        expect("js <- openSign: true", "js <- openSign: false")
    }

    @Test
    fun inviteCodeBoundOrRefused() {
        send("goto_invokeCode")
        // An empty code is sent as null and left out of the query, so the server reports the
        // missing masterId. abc is rejected, and the fragment stays open until 123 binds.
        tap("btn_bind")
        Harness.waitUntil { ShadowToast.getTextOfLatestToast() == "缺少参数masterId" }
        Harness.type(activity, "et_code", "abc")
        tap("btn_bind")
        Harness.waitUntil { ShadowToast.getTextOfLatestToast() == "邀请码无效" }
        assertEquals(FillCodeFragment::class, front::class)
        Harness.type(activity, "et_code", "123")
        tap("btn_bind")
        expect("js <- goto_invokeCode: success")
        assertFalse(front is FillCodeFragment)
    }

    @Test
    fun malformedMessagesDoNoHarm() {
        // Bad JSON, a non-numeric id and the remaining messages produce no answer and throw
        // nothing.
        Harness.post(activity, "{not json")
        send("goto_trouble", "id" to "x")
        send("taskComplete", "gold" to 5, "type" to "2_1")
        send("goShop")
        send("goto_dazhuanpan")
        expect()
        val data = JsBridgeData.parse("{\"func\":\"f\",\"path\":\"p\",\"params\":{\"a\":1}}")
        // Json reads whole numbers as Long, so the param comes back as 1L.
        assertEquals(1L, data.param("a"))
        // putParam returns the data itself, and params keep their insertion order when written.
        assertEquals("{\"func\":\"f\",\"path\":\"p\",\"params\":{\"a\":1,\"b\":\"c\"}}", data.putParam("b", "c")!!.toJson())
        // Unparsable text yields data with a null func instead of an exception.
        assertEquals(null, JsBridgeData.parse("[").func)
    }
}
