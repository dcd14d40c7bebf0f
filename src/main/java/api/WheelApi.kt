/*
 * Fetches the lucky wheel's data. The URL is built on Host.api, the common parameters go as
 * headers and the shared request parameters as query values, and the response envelope is
 * unwrapped before RxUtil's schedulers are applied.
 */
package api

import com.android.base.net.BaseResponse
import com.bravatro.wennuanhuayuan.remote.model.VmWheelData
import common.CommonParams
import io.reactivex.rxjava3.core.Observable
import net.Params
import net.ResponseMapper
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import util.RxUtil

/**
 * 幸运转盘
 */
object WheelApi : BaseApi() {

    /**
     * Keeps Retrofit's map parameters free of wildcard types.
     */
    @JvmSuppressWildcards
    interface WheelService {

        @GET
        fun wheelData(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<VmWheelData?>?>
    }

    fun wheelData(): Observable<VmWheelData> {
        val url = UrlBuilder.buildUrl("shua-warmgarden/wheel/data")
        val params = Params.instance().params()
        return getService(WheelService::class.java).wheelData(url, CommonParams.instance.commonParams(), params)
            .map(ResponseMapper<VmWheelData>()).compose(RxUtil.schedulerHelper<VmWheelData>())
    }
}
