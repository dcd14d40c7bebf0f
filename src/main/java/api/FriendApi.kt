/*
 * Declares the Retrofit service for the friend and cooperation endpoints under shua-warmgarden,
 * and wraps each call in a method that builds its own request. Every wrapper follows one sequence:
 * get a MoneyService from getService, build the full URL with UrlBuilder.buildUrl, take headers
 * from CommonParams.instance.commonParams(), fill a Params map, and call the service method with
 * all three. getDiscipleList, getPrenticeList, getCooperationRecords and getCooperationData map
 * their BaseResponse through ResponseMapper to the payload type, while bindMaster and
 * exchangeHarvest return what the service yields. Each Observable is composed with
 * RxUtil.schedulerHelper before it is returned.
 */
package api

import com.android.base.net.BaseResponse
import net.Params
import net.ResponseMapper
import common.CommonParams
import util.RxUtil
import com.bravatro.wennuanhuayuan.remote.model.VmApprentice
import com.bravatro.wennuanhuayuan.remote.model.VmCooperRecord
import com.bravatro.wennuanhuayuan.remote.model.VmDiscipleBean
import com.bravatro.wennuanhuayuan.remote.model.VmProfitModel
import com.bravatro.wennuanhuayuan.remote.model.VmResultString
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

/**
 * 朋友
 */
object FriendApi : BaseApi() {

    /**
     * Keeps the Java signatures of the Map parameters free of wildcards, which would otherwise be
     * generated as Map<String, ? extends Object>, because Retrofit rejects parameter types that
     * contain wildcards.
     */
    @JvmSuppressWildcards
    interface MoneyService {

        @GET
        fun getPrenticeList(
            @Url url: String,
            @HeaderMap header: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<VmApprentice>>

        @GET
        fun getDiscipleList(
            @Url url: String,
            @HeaderMap header: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<ArrayList<VmDiscipleBean>>>

        @GET
        fun getCooperationRecords(
            @Url url: String,
            @HeaderMap header: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<ArrayList<VmCooperRecord>>>

        /**
         * Unlike the other calls, the response type is VmResultString itself rather than a
         * BaseResponse, so the wrapper does not run it through ResponseMapper.
         */
        @GET
        fun bindMaster(
            @Url url: String,
            @HeaderMap header: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<VmResultString>

        /**
         * Keeps the BaseResponse envelope with an untyped payload, and exchangeHarvest returns it
         * unchanged, so callers read the envelope directly.
         */
        @GET
        fun exchangeHarvest(
            @Url url: String,
            @HeaderMap header: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<Any?>>

        @GET
        fun getCooperationData(
            @Url url: String,
            @HeaderMap header: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<VmProfitModel>>
    }

    /**
     * @param masterId 师父Id
     */
    fun bindMaster(masterId: String?): Observable<VmResultString?> {
        val friendService = getService(MoneyService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/friend/bound")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("masterId", masterId)
        }.params()
        // There is no ResponseMapper step here, and the VmResultString is passed on with only the
        // scheduler transformer applied.
        return friendService.bindMaster(url, header, params).compose(RxUtil.schedulerHelper<VmResultString?>())
    }

    fun exchangeHarvest(id: Int): Observable<BaseResponse<Any?>?> {
        val friendService = getService(MoneyService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/harvest/exchange")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("id", id)
        }.params()
        return friendService.exchangeHarvest(url, header, params).compose(RxUtil.schedulerHelper())
    }

    /**
     * @param pageIndex 页码
     * @param pageSize 页大小
     */
    fun getDiscipleList(pageIndex: Int, pageSize: Int): Observable<ArrayList<VmDiscipleBean>> {
        val friendService = getService(MoneyService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/friend/myDiscipleList")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("pageIndex", pageIndex)
            put("pageSize", pageSize)
        }.params()
        // ResponseMapper turns the BaseResponse<ArrayList<VmDiscipleBean>> into the bare list, so
        // subscribers receive the list rather than the envelope. Paging is driven only by the
        // pageIndex and pageSize sent to the server.
        return friendService.getDiscipleList(url, header, params).map(ResponseMapper<ArrayList<VmDiscipleBean>>()).compose(RxUtil.schedulerHelper<ArrayList<VmDiscipleBean>>())
    }

    /**
     * @param pageIndex 页码
     * @param pageSize 页大小
     * @param status 状态
     */
    fun getPrenticeList(pageIndex: Int, pageSize: Int, status: Int): Observable<VmApprentice> {
        val friendService = getService(MoneyService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/friend/myPrenticeList")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("pageIndex", pageIndex)
            put("pageSize", pageSize)
            put("status", status)
        }.params()
        return friendService.getPrenticeList(url, header, params).map(ResponseMapper<VmApprentice>()).compose(RxUtil.schedulerHelper<VmApprentice>())
    }

    /**
     * @param index 页码
     * @param pageSize 每页数量
     */
    fun getCooperationRecords(index: Int, pageSize: Int): Observable<ArrayList<VmCooperRecord>> {
        val friendService = getService(MoneyService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/cooperation/record")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            // This endpoint takes its page number under the key index, not pageIndex as in
            // getDiscipleList and getPrenticeList.
            put("index", index)
            put("pageSize", pageSize)
        }.params()
        return friendService.getCooperationRecords(url, header, params).map(ResponseMapper<ArrayList<VmCooperRecord>>()).compose(RxUtil.schedulerHelper<ArrayList<VmCooperRecord>>())
    }

    fun getCooperationData(): Observable<VmProfitModel?> {
        val friendService = getService(MoneyService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/cooperation/data")
        val header = CommonParams.instance.commonParams()
        // No query parameters are added, so the request carries only the URL and the common
        // headers.
        val params = Params.instance().params()
        return friendService.getCooperationData(url, header, params).map(ResponseMapper<VmProfitModel>()).compose(RxUtil.schedulerHelper<VmProfitModel>())
    }
}
