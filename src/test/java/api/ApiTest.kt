/*
 * Robolectric tests that run the api objects through Harness.call against the local test server.
 * Each check reads the decoded value or the ApiException, then the method, path, query or headers
 * of the request the server recorded. setUp points Host at that server before every test.
 */
package api

import com.android.base.net.BaseResponse
import com.android.base.net.exception.ApiException
import net.ResponseMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Harness
import support.Harness.call
import support.Harness.server

@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @Before
    fun setUp() = Harness.pointHost()

    @Test
    fun friendApi() {
        // Query values reach the server as strings, and every request carries the os header.
        assertEquals("success", call(FriendApi.bindMaster("123")).value!!.result)
        val bound = server.last("friend/bound")!!
        assertEquals("GET", bound.method)
        assertEquals(mapOf("masterId" to "123"), bound.query)
        assertEquals("android", bound.headers["os"])
        // a null masterId is left out of the query, and the server refuses it
        assertEquals(1, call(FriendApi.bindMaster(null)).error!!.code)
        assertEquals(emptyMap<String, String>(), server.last("friend/bound")!!.query)

        assertEquals(0, call(FriendApi.exchangeHarvest(7)).value!!.code)
        val refused = call(FriendApi.exchangeHarvest(0)).error!!
        // A refusal from the server comes back as an ApiException that keeps the server's code and
        // its message as displayMessage.
        assertEquals(-100, refused.code)
        assertEquals("余额不足，兑换失败", refused.displayMessage)

        assertEquals(listOf("徒弟4", "徒弟5"), call(FriendApi.getDiscipleList(2, 2)).value!!.map { it.nickName })
        assertEquals(mapOf("pageIndex" to "2", "pageSize" to "2"), server.last("myDiscipleList")!!.query)
        assertEquals(3, call(FriendApi.getPrenticeList(1, 3, 0)).value!!.total)
        assertEquals("1", server.last("myPrenticeList")!!.query["pageIndex"])
        assertEquals(listOf(60, 70), call(FriendApi.getCooperationRecords(3, 2)).value!!.map { it.amount })
        assertEquals(mapOf("index" to "3", "pageSize" to "2"), server.last("cooperation/record")!!.query)
        assertTrue(call(FriendApi.getCooperationData()).value!!.apprenticeCount >= 1)
    }

    @Test
    fun productApi() {
        val box = call(ProductApi.getBoxReward()).value!!
        assertTrue(box.value > 0)
        assertTrue(call(ProductApi.getPlaneReward()).value!!.reward > 0)
        call(ProductApi.produceInShop(4, true))
        assertEquals(mapOf("id" to "4", "video" to "true"), server.last("shop/produce")!!.query)
        call(ProductApi.speedFastProduce())
        // This endpoint is looked up through received.last(), since its path is checked in full
        // and it sends no query.
        assertEquals("/shua-warmgarden/speed/fast/produce", server.received.last().path)
        call(ProductApi.speedUpVideo(9))
        assertEquals(mapOf("id" to "9"), server.last("ad/video/speed")!!.query)
        val fix = call(ProductApi.getFixTrouble(5)).value!!
        assertEquals(2, fix.type)
        assertEquals(5, fix.value)
    }

    @Test
    fun taskApi() {
        assertEquals(30, call(TaskApi.getLimitBoxReward(3)).value)
        call(TaskApi.finishAdVideoTask(1, "video"))
        assertEquals(mapOf("taskId" to "1", "type" to "video"), server.last("adVideo")!!.query)
        assertEquals("POST", server.last("adVideo")!!.method)
        assertEquals("success", call(TaskApi.finishTask(2, "t")).value!!.result)
        assertEquals("success", call(TaskApi.shareTask(2)).value!!.result)
        assertEquals(mapOf("taskId" to "2"), server.last("common/share")!!.query)
        assertEquals("success", call(TaskApi.finishBusinessTask(3, "b")).value!!.result)
        assertEquals("d1", call(TaskApi.finishDailyTask("d1")).value!!.taskId)
        assertEquals("success", call(TaskApi.getDailyReward(4)).value!!.result)
        assertEquals(50, call(TaskApi.receiveTaskReward(5)).value!!.result)
        val list = call(TaskApi.getTaskList()).value!!.list!!
        assertEquals(listOf(1, 2, 3), list.map { it.id })
        assertEquals(1, list[0].status)
        // The task list is expected under an extra alt segment in front of the usual base path.
        assertEquals("/alt/shua-warmgarden/task/common/list", server.last("common/list")!!.path)
    }

    /**
     * Retrofit resolves a path that begins with a slash against the host root. With a base of
     * base/, the finish and getReward requests therefore lose that segment, while share, declared
     * without the slash, keeps it.
     */
    @Test
    fun leadingSlashPathsDropTheBasePath() {
        config.Host.api = server.url() + "base/"
        call(TaskApi.finishTask(1, "t"))
        call(TaskApi.getDailyReward(1))
        call(TaskApi.shareTask(1))
        assertEquals("/shua-warmgarden/task/common/finish", server.last("common/finish")!!.path)
        assertEquals("/shua-warmgarden/task/daily/getReward", server.last("getReward")!!.path)
        assertEquals("/base/shua-warmgarden/task/common/share", server.last("common/share")!!.path)
    }

    @Test
    fun bareCallRefusedByTheServer() {
        // Params leaves the null type out of the query, so the call still goes out and the server
        // answers code 1 naming the missing parameter.
        val error = call(TaskApi.finishAdVideoTask(1, null)).error!!
        assertEquals(1, error.code)
        assertEquals("缺少参数type", error.displayMessage)
    }

    @Test
    fun responseMapperAndMainThreadDelivery() {
        // ok sets only data, so the test relies on the default code being accepted by the mapper.
        val ok = BaseResponse<String>().apply { data = "x" }
        assertEquals("x", ResponseMapper<String>().apply(ok))
        val bad = BaseResponse<String>().apply { code = 5; message = "no" }
        try {
            ResponseMapper<String>().apply(bad)
            fail()
        } catch (e: ApiException) {
            assertEquals(5, e.code)
            assertEquals("no", e.displayMessage)
        }
        // Harness.call reports whether the result was delivered on the main thread.
        assertTrue(call(ProductApi.getBoxReward()).onMain)
        assertNull(call(ProductApi.getBoxReward()).error)
    }
}
