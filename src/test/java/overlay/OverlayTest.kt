/*
 * Robolectric tests that create overlays directly on the current page and check their texts,
 * drawables, tap handling, server requests and callback values. Each callback appends to results,
 * so a test reads the outcomes in order. tearDown turns FeatureGate off, because it is shared
 * state that changes whether an overlay offers a video or acts at once.
 */
package overlay

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.game.overlay.AccelerateOverlay
import app.game.overlay.FillAddressOverlay
import app.game.overlay.RepairOverlay
import app.game.overlay.RewardFlyBoxOverlay
import com.bravatro.wennuanhuayuan.MainActivity
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.databinding.*
import com.bravatro.wennuanhuayuan.game.model.RewardCall
import common.Callback
import config.Host
import feature.FeatureGate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import support.Harness
import support.Harness.server
import support.Harness.tap
import support.Harness.texts
import support.Harness.waitUntil

@RunWith(RobolectricTestRunner::class)
class OverlayTest {
    private lateinit var activity: MainActivity
    private val page get() = Harness.page(activity)
    private val results = ArrayList<Any?>()
    private val ints = Callback<Int> { results.add(it) }
    /**
     * A RewardCall is recorded as result, type and num joined by spaces, for example success 2 4.
     */
    private val rewards = Callback<RewardCall> { results.add("${it!!.result} ${it.params.type} ${it.params.num}") }

    @Before
    fun setUp() {
        activity = Harness.start()
    }

    @After
    fun tearDown() {
        FeatureGate.enabled = false
    }

    private fun find(id: Int): View = Harness.top(activity).findViewById(id)

    private fun image(id: Int) = shadowOf((find(id) as ImageView).drawable).createdFromResId

    /**
     * The tab container is missing from the top view only while an overlay covers it.
     */
    private fun overlayShown() = Harness.top(activity).findViewById<View>(R.id.tab_container) == null

    @Test
    fun accelerateAllThroughTheVideo() {
        // Type 1 is the whole garden: 300 seconds shows as 5 minutes, and 3 uses remain.
        AccelerateOverlay.create(page, 1, 300, 3, 0, ints)
        // Settling lets the feed ad load, and its text then appears among the texts.
        Harness.settle()
        assertEquals(listOf("用后全体立减5分钟", "今日剩余3次", "广告 feed_overlay"), texts(activity))
        assertEquals(R.drawable.ic_flower_all, image(R.id.iv_flower))
        assertEquals(R.drawable.bubble_manual, image(R.id.iv_bubble))
        assertEquals(2131492891, image(R.id.iv_action))
        tap(activity, R.id.iv_action)
        tap(activity, R.id.dialog_confirm)
        waitUntil { results.isNotEmpty() }
        // After the video is confirmed, the fast-produce request runs and the callback gets 0.
        assertEquals(listOf(0), results)
        assertEquals("/shua-warmgarden/speed/fast/produce", server.received.last().path)
        assertFalse(overlayShown())
    }

    @Test
    fun accelerateItemDeclinedOrClosedReportsOne() {
        val requests = server.received.size
        // 90 seconds shows as 1 minute, so the minutes are rounded down (90 / 60 = 1).
        AccelerateOverlay.create(page, 2, 90, 1, 7, ints)
        assertEquals(listOf("用后立减1分钟", "今日剩余1次"), texts(activity))
        assertEquals(R.drawable.bubble_auto, image(R.id.iv_bubble))
        assertEquals(2131492904, image(R.id.iv_action))
        tap(activity, R.id.iv_action)
        tap(activity, R.id.dialog_cancel)
        AccelerateOverlay.create(page, 2, 90, 1, 7, ints)
        tap(activity, R.id.iv_close)
        // Declining the video and closing both report 1 and send no request, since the request
        // count is unchanged.
        assertEquals(listOf(1, 1), results)
        assertEquals(requests, server.received.size)
        assertFalse(overlayShown())
    }

    @Test
    fun accelerateWithTheGateOnRequestsAtOnce() {
        // With the gate on, the ad area is hidden and the action requests ad/video/speed with the
        // item id at once. Against an unreachable host, the same tap reports 1.
        FeatureGate.enabled = true
        AccelerateOverlay.create(page, 2, 60, 2, 7, ints)
        assertEquals(2131492908, image(R.id.iv_action))
        assertEquals(View.GONE, find(R.id.rl_ad).visibility)
        tap(activity, R.id.iv_action)
        waitUntil { results.isNotEmpty() }
        assertEquals(mapOf("id" to "7"), server.last("ad/video/speed")!!.query)
        Host.api = "http://127.0.0.1:9/"
        AccelerateOverlay.create(page, 2, 60, 2, 7, ints)
        tap(activity, R.id.iv_action)
        waitUntil { results.size == 2 }
        assertEquals(listOf(0, 1), results)
    }

    @Test
    fun repairNamesAndImagesPerType() {
        // Types 1 to 10 map to these names and images by index. Type 10 has an empty name and
        // reuses the ninth image.
        val names = listOf("百合花", "向日葵", "牡丹花", "玫瑰花", "水仙花", "牵牛花", "风信子", "莲花", "满天星", "")
        val images = listOf(
            R.drawable.ic_zao_baihua, R.drawable.ic_zao_xiangrikui, R.drawable.ic_zao_mudan, R.drawable.ic_zao_meigui,
            R.drawable.ic_zao_shuixian, R.drawable.ic_zao_qiaoniu, R.drawable.ic_zao_fengxinzi, R.drawable.ic_zao_lianhua,
            R.drawable.ic_zao_mantian, R.drawable.ic_zao_mantian
        )
        for (type in 1..10) {
            RepairOverlay.create(page, type, rewards)
            assertEquals("你的${names[type - 1]}枯萎了，无法生产了", texts(activity)[0])
            assertEquals(images[type - 1], image(R.id.iv_flower))
            tap(activity, R.id.iv_close)
        }
        // Closing a repair overlay always reports error 0 0.
        assertEquals(List(10) { "error 0 0" }, results)
    }

    @Test
    fun repairIsFreeOnceADayThenByVideo() {
        // The first repair of the day is free. It shows the plain watering image and ends in a
        // diamond reward recorded as success 2 4.
        RepairOverlay.create(page, 4, rewards)
        assertEquals(R.drawable.ic_watering, image(R.id.iv_action))
        tap(activity, R.id.iv_action)
        waitUntil { texts(activity).contains("钻石 ×4") }
        tap(activity, R.id.image3)
        assertEquals(listOf("success 2 4"), results)

        // A second repair the same day shows the ad image and asks for a video. Cancelling that
        // reports error 0 0.
        RepairOverlay.create(page, 4, rewards)
        assertEquals(R.drawable.ic_watering_ad, image(R.id.iv_action))
        tap(activity, R.id.iv_action)
        assertTrue(texts(activity).contains("观看完整视频，可给鲜花浇水哦～"))
        tap(activity, R.id.dialog_cancel)
        assertEquals(listOf("success 2 4", "error 0 0"), results)
    }

    @Test
    fun flyBoxAndTruckGiveTheirReward() {
        RewardFlyBoxOverlay.create(page, 1, rewards)
        assertEquals(2131493121, image(R.id.iv_role))
        assertEquals(2131493043, image(R.id.iv_title))
        tap(activity, R.id.iv_receive)
        tap(activity, R.id.dialog_confirm)
        waitUntil { texts(activity).firstOrNull() == "恭喜获得" }
        tap(activity, R.id.image3)
        // The box reward depends on how many receive/box requests the server has seen. With a
        // count of 1, type is 1 % 3 + 1 = 2 and num is 10, giving success 2 10.
        val box = server.received.count { it.path.endsWith("receive/box") }
        assertEquals("success ${box % 3 + 1} ${10 * box}", results.single())

        // With the gate on, the truck (type 2) gives its reward without a video confirm. Closing
        // it instead reports error.
        FeatureGate.enabled = true
        RewardFlyBoxOverlay.create(page, 2, rewards)
        assertEquals(listOf("-鲜花货车将为您带来以下奖励-"), texts(activity))
        assertEquals(2131493120, image(R.id.iv_role))
        assertEquals(2131493075, image(R.id.iv_title))
        tap(activity, R.id.iv_receive)
        waitUntil { texts(activity).firstOrNull() == "恭喜获得" }
        tap(activity, R.id.image3)
        assertTrue(results[1].toString().startsWith("success"))
        RewardFlyBoxOverlay.create(page, 2, rewards)
        tap(activity, R.id.iv_close)
        assertTrue(results[2].toString().startsWith("error"))
    }

    @Test
    fun fillAddressChecksEachFieldSavesAndShowsItReadOnly() {
        FillAddressOverlay.create(page)
        Harness.settle()
        // Each press of confirm toasts about the first empty field in this order. The loop fills
        // one field per round, so the next toast names the next field.
        val fields = listOf(R.id.et_receiver to "请填写收件人名字", R.id.et_phone to "请填写手机号", R.id.et_province to "请填写省",
            R.id.et_city to "请填写市", R.id.et_counties to "请填写县/区", R.id.et_address to "请输入详细地址，具体到街道门牌")
        for ((field, toast) in fields) {
            tap(activity, R.id.btn_confirm)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            (find(field) as EditText).setText("值")
        }
        tap(activity, R.id.btn_confirm)
        waitUntil { ShadowToast.getTextOfLatestToast() == "地址提交成功" }
        // The overlay stays briefly after the success toast, then closes by itself.
        assertTrue(overlayShown())
        waitUntil { !overlayShown() }
        assertEquals("值", server.last("address/save")!!.query["detail"])

        FillAddressOverlay.create(page)
        // Reopening loads the saved address into disabled fields and hides confirm.
        waitUntil { (find(R.id.et_receiver) as EditText).text.toString() == "值" }
        assertFalse(find(R.id.et_receiver).isEnabled)
        assertEquals(View.GONE, find(R.id.btn_confirm).visibility)
    }

    @Test
    fun bindingsInflateAndNameAMissingView() {
        val inflater = activity.layoutInflater
        val bindings: List<(FrameLayout) -> ViewBinding> = listOf(
            { OverlayAccelerateBinding.inflate(inflater, it, false) }, { OverlayFaultBinding.inflate(inflater, it, false) },
            { OverlayFlyBoxBinding.inflate(inflater, it, false) }, { OverlayFillAddressBinding.inflate(inflater, it, false) },
            { OverlayProduceBinding.inflate(inflater, it, true) }, { OverlayRewardBinding.inflate(inflater, it, false) },
            { OverlayRewardFixBinding.inflate(inflater, it, false) }, { OverlayRewardDoubleBinding.inflate(inflater, it, false) },
            { OverlayTipsExchangedBinding.inflate(inflater, it, false) }, { OverlayRankRulerBinding.inflate(inflater, it, false) },
            { OverlayLuckyWheelBinding.inflate(inflater, it, false) }
        )
        bindings.forEach { assertTrue(it(FrameLayout(activity)).root != null) }
        val parent = FrameLayout(activity)
        // With attach true, the root is added to the parent as its first child.
        val attached = OverlayProduceBinding.inflate(inflater, parent, true).root
        assertEquals(parent.getChildAt(0), attached)
        val missing = listOf<(View) -> Any>({ OverlayProduceBinding.bind(it) }, { OverlayRankRulerBinding.bind(it) }, { OverlayFaultBinding.bind(it) })
        // Binding an empty layout throws, and the message names the first required view id that is
        // missing.
        val messages = missing.map { bind -> runCatching { bind(FrameLayout(activity)) }.exceptionOrNull()!!.message }
        val prefix = "Missing required view with ID: com.bravatro.wennuanhuayuan:id/"
        assertEquals(listOf(prefix + "ad_container", prefix + "spacer", prefix + "ad_layout"), messages)
    }
}
