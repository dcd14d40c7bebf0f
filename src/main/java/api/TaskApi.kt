/*
 * Sends task completion and reward requests to the shua-warmgarden service through the Retrofit
 * interface TaskService and returns each as an Observable. URLs reach the service in three ways:
 * fixed paths in the @GET annotation (finishTask, finishBusinessTask), literal paths passed as
 * @Url (finishDailyTask, getDailyReward), and URLs from UrlBuilder.buildUrl or, for getTaskList,
 * buildAltUrl. Every wrapper except getTaskList puts a taskId into its Params map, adds the common
 * headers from CommonParams and applies RxUtil.schedulerHelper. Only getTaskList receives a
 * BaseResponse and unwraps it with ResponseMapper; the other calls return their result model as
 * the service delivers it.
 */
package api

import com.android.base.net.BaseResponse
import net.Params
import net.ResponseMapper
import common.CommonParams
import util.RxUtil
import com.bravatro.wennuanhuayuan.game.model.TaskList
import com.bravatro.wennuanhuayuan.remote.model.VmDailyTask
import com.bravatro.wennuanhuayuan.remote.model.VmResultInt
import com.bravatro.wennuanhuayuan.remote.model.VmResultString
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

/**
 * 任务相关API
 */
object TaskApi : BaseApi() {

    /**
     * Suppresses wildcard generation for the Map parameters so that Retrofit, which rejects
     * wildcard parameter types, accepts these signatures.
     */
    @JvmSuppressWildcards
    interface TaskService {

        /**
         * The leading slash makes Retrofit resolve this path against the host of the base URL,
         * replacing any path that the base URL has.
         */
        @GET("/shua-warmgarden/task/common/finish")
        fun finishTask(
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmResultString?>

        @GET("/shua-warmgarden/task/business/finish")
        fun finishBusinessTask(
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmResultString?>

        @POST
        fun finishDailyTask(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmDailyTask?>

        @POST
        fun finishAdVideoTask(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmResultString?>

        @GET
        fun receiveTaskReward(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmResultInt?>

        @POST
        fun getDailyReward(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmResultString?>

        @GET
        fun getTaskList(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<TaskList?>?>

        /**
         * The response is decoded straight into Int?, with no result model around it.
         */
        @GET
        fun getLimitBoxReward(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<Int?>
    }

    /**
     * 限时宝箱
     */
    fun getLimitBoxReward(taskId: Int): Observable<Int?> {
        val taskService = getService(TaskService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/receive/limit/box")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", taskId)
        }.params()
        return taskService.getLimitBoxReward(url, header, params).compose(RxUtil.schedulerHelper<Int?>())
    }


    /**
     * 完成视频广告任务
     * @param id 任务Id
     */
    fun finishAdVideoTask(id: Int, video: String?): Observable<VmResultString?> {
        val taskService = getService(TaskService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/task/common/adVideo")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", id)
            // The video argument is sent under the key type, the same key that finishTask and
            // finishBusinessTask send.
            put("type", video)
        }.params()
        return taskService.finishAdVideoTask(url, header, params).compose(RxUtil.schedulerHelper<VmResultString?>())
    }

    /**
     * 完成任务
     * @param id 任务Id
     * @param type 任务类型
     */
    fun finishTask(id: Int, type: String?): Observable<VmResultString?> {
        val taskService = getService(TaskService::class.java)
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", id)
            put("type", type)
        }.params()
        // There is no URL argument, because the path comes from the @GET annotation on
        // TaskService.finishTask.
        return taskService.finishTask(header, params).compose(RxUtil.schedulerHelper<VmResultString?>())
    }

    /**
     * 任务分享
     * @param id 任务Id
     */
    fun shareTask(id: Int): Observable<VmResultString?> {
        val taskService = getService(TaskService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/task/common/share")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", id)
        }.params()
        // Reuses the finishAdVideoTask service method with the share URL and only a taskId, so no
        // type key is sent.
        return taskService.finishAdVideoTask(url, header, params).compose(RxUtil.schedulerHelper<VmResultString?>())
    }

    /**
     * 完成业务任务
     * @param id 任务Id
     */
    fun finishBusinessTask(id: Int, video: String?): Observable<VmResultString?> {
        val taskService = getService(TaskService::class.java)
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", id)
            put("type", video)
        }.params()
        return taskService.finishBusinessTask(header, params).compose(RxUtil.schedulerHelper<VmResultString?>())
    }

    /**
     * 完成每日任务
     * @param taskId 任务Id
     */
    fun finishDailyTask(taskId: String?): Observable<VmDailyTask?> {
        val taskService = getService(TaskService::class.java)
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            // taskId is a String here, unlike the Int ids of the other methods.
            put("taskId", taskId)
        }.params()
        // The literal path is used as the @Url, bypassing UrlBuilder. Its leading slash is
        // resolved against the host of the base URL.
        return taskService.finishDailyTask("/shua-warmgarden/task/finish/dailyV2", header, params).compose(RxUtil.schedulerHelper<VmDailyTask?>())
    }

    /**
     * 领取每日任务奖励
     * @param taskId 任务Id
     */
    fun getDailyReward(taskId: Int): Observable<VmResultString?> {
        val taskService = getService(TaskService::class.java)
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", taskId)
        }.params()
        // Follows the same literal-path pattern as finishDailyTask and is sent as a POST with
        // taskId in the query string.
        return taskService.getDailyReward("/shua-warmgarden/task/daily/getReward", header, params).compose(RxUtil.schedulerHelper<VmResultString?>())
    }

    /**
     * 领取任务奖励
     * @param id 任务Id
     */
    fun receiveTaskReward(id: Int): Observable<VmResultInt?> {
        val taskService = getService(TaskService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/task/receive/common")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("taskId", id)
        }.params()
        return taskService.receiveTaskReward(url, header, params).compose(RxUtil.schedulerHelper<VmResultInt?>())
    }

    fun getTaskList(): Observable<TaskList?> {
        val taskService = getService(TaskService::class.java)
        // Only this request builds its URL with buildAltUrl instead of buildUrl.
        val url = UrlBuilder.buildAltUrl("shua-warmgarden/task/common/list")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().params()
        // ResponseMapper<TaskList> unwraps the BaseResponse<TaskList?>? envelope into a TaskList.
        return taskService.getTaskList(url, header, params).map(ResponseMapper<TaskList>()).compose(RxUtil.schedulerHelper<TaskList>())
    }
}
