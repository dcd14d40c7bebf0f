/*
 * Reads and saves the user's delivery address over HTTP, using Retrofit services from the shared
 * BaseApi. Each call builds the full URL from a path, sends the common parameters as headers and
 * the request parameters as query values, then unwraps the response envelope with ResponseMapper
 * and applies RxUtil's scheduler composition.
 */
package addressapi

import api.BaseApi
import api.UrlBuilder
import com.android.base.net.BaseResponse
import com.bravatro.wennuanhuayuan.game.model.VmAddress
import common.CommonParams
import io.reactivex.rxjava3.core.Observable
import net.Params
import net.ResponseMapper
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import util.RxUtil

/**
 * 收货地址
 */
object AddressApi : BaseApi() {

    /**
     * Keeps the Kotlin Map<String, Any?> parameters free of wildcard types in their Java
     * signatures, which Retrofit requires for its map parameters.
     */
    @JvmSuppressWildcards
    interface AddressService {

        @GET
        fun getAddress(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<VmAddress?>?>

        @POST
        fun saveAddress(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<Boolean?>?>
    }

    fun getAddress(): Observable<VmAddress> {
        val url = UrlBuilder.buildUrl("shua-warmgarden/address/get")
        // No address-specific parameters are added for the read.
        val params = Params.instance().params()
        return getService(AddressService::class.java).getAddress(url, CommonParams.instance.commonParams(), params)
            .map(ResponseMapper<VmAddress>()).compose(RxUtil.schedulerHelper<VmAddress>())
    }

    fun saveAddress(address: VmAddress): Observable<Boolean?> {
        val url = UrlBuilder.buildUrl("shua-warmgarden/address/save")
        // Each of the six address fields becomes its own query parameter, named after the field.
        val params = Params.instance().apply {
            put("name", address.name)
            put("phone", address.phone)
            put("province", address.province)
            put("city", address.city)
            put("county", address.county)
            put("detail", address.detail)
        }.params()
        return getService(AddressService::class.java).saveAddress(url, CommonParams.instance.commonParams(), params)
            .map(ResponseMapper<Boolean>()).compose(RxUtil.schedulerHelper<Boolean>())
    }
}
