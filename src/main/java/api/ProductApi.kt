/*
 * Exposes the production and reward requests of the shua-warmgarden service as Observables built
 * on one Retrofit interface, ProductService. Each wrapper gets the service from getService, builds
 * the full URL with UrlBuilder.buildUrl, and attaches the headers from CommonParams and any query
 * parameters. It then unwraps the BaseResponse with ResponseMapper and applies
 * RxUtil.schedulerHelper. Because ProductService takes the URL as an argument, one interface
 * method serves several endpoints: produceInShop, speedFastProduce and speedUpVideo all go through
 * speedProduce.
 */
package api

import com.android.base.net.BaseResponse
import net.Params
import net.ResponseMapper
import common.CommonParams
import util.RxUtil
import com.bravatro.wennuanhuayuan.remote.model.VmAirport
import com.bravatro.wennuanhuayuan.remote.model.VmBoxReword
import com.bravatro.wennuanhuayuan.remote.model.VmFixStore
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Observable

/**
 * 产品相关API
 */
object ProductApi : BaseApi() {

    @JvmSuppressWildcards
    interface ProductService {

        /**
         * Both the envelope and its payload are declared nullable here, while the wrapper maps the
         * result to the payload type through ResponseMapper.
         */
        @GET
        fun getFixTrouble(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap queries: Map<String, Any?>
        ): Observable<BaseResponse<VmFixStore?>?>

        /**
         * Shared by three wrapper methods that differ only in URL and query parameters. The
         * payload is left untyped as Any?.
         */
        @GET
        fun speedProduce(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap queries: Map<String, Any?>
        ): Observable<BaseResponse<Any?>?>

        @GET
        fun getPlaneReward(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap queries: Map<String, Any?>
        ): Observable<BaseResponse<VmAirport?>?>

        @GET
        fun getBoxReward(
            @Url url: String,
            @HeaderMap headers: Map<String, Any?>,
            @QueryMap queries: Map<String, Any?>
        ): Observable<BaseResponse<VmBoxReword?>?>
    }

    fun getBoxReward(): Observable<VmBoxReword> {
        val productService = getService(ProductService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/receive/box")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().params()
        return productService.getBoxReward(url, header, params).map(ResponseMapper<VmBoxReword>()).compose(RxUtil.schedulerHelper<VmBoxReword>())
    }

    fun getPlaneReward(): Observable<VmAirport> {
        val productService = getService(ProductService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/receive/plane/reward")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().params()
        return productService.getPlaneReward(url, header, params).map(ResponseMapper<VmAirport>()).compose(RxUtil.schedulerHelper<VmAirport>())
    }

    /**
     * Sends the id and the video flag as query parameters to shop/produce, reusing the
     * speedProduce service method.
     */
    fun produceInShop(id: Int, video: Boolean): Observable<Any?> {
        val productService = getService(ProductService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/shop/produce")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("id", id)
            put("video", video)
        }.params()
        return productService.speedProduce(url, header, params).map(ResponseMapper<Any>()).compose(RxUtil.schedulerHelper<Any>())
    }

    fun speedFastProduce(): Observable<Any?> {
        val productService = getService(ProductService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/speed/fast/produce")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().params()
        // Takes no arguments and sends an empty parameter map to the fixed path
        // speed/fast/produce.
        return productService.speedProduce(url, header, params).map(ResponseMapper<Any>()).compose(RxUtil.schedulerHelper<Any>())
    }

    fun speedUpVideo(id: Int): Observable<Any?> {
        val productService = getService(ProductService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/ad/video/speed")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("id", id)
        }.params()
        // Uses the same service method as produceInShop, here pointed at ad/video/speed with only
        // the id.
        return productService.speedProduce(url, header, params).map(ResponseMapper<Any>()).compose(RxUtil.schedulerHelper<Any>())
    }

    fun getFixTrouble(id: Int): Observable<VmFixStore?> {
        val productService = getService(ProductService::class.java)
        val url = UrlBuilder.buildUrl("shua-warmgarden/fix/trouble")
        val header = CommonParams.instance.commonParams()
        val params = Params.instance().apply {
            put("id", id)
        }.params()
        // The VmFixStore payload is unwrapped from its envelope before the scheduler transformer
        // is applied.
        return productService.getFixTrouble(url, header, params).map(ResponseMapper<VmFixStore>()).compose(RxUtil.schedulerHelper<VmFixStore>())
    }
}
