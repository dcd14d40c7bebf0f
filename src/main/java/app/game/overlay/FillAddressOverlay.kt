/*
 * Shows a dialog-style overlay where the user enters a delivery address, prefilled from the server
 * when one is already saved. Constructing the object calls initOverlay, which builds and shows the
 * overlay only while the fragment is alive. Once the overlay is bound, it fetches the saved
 * address and wires up the close and confirm buttons. Confirm reads the six fields, stops at the
 * first empty one with a toast, saves the address, and dismisses 1.5 s after a successful save.
 * `binding` is set by createView and cleared when the overlay is dismissed, so every view access
 * depends on the overlay still being shown.
 */
package app.game.overlay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import addressapi.AddressApi
import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.android.base.view.ViewBindingOverlay
import com.bravatro.wennuanhuayuan.databinding.OverlayFillAddressBinding
import com.bravatro.wennuanhuayuan.game.model.VmAddress
import com.bravatro.wennuanhuayuan.remote.model.ErrorLog
import common.Action
import common.FragmentStateChecker
import common.StringUtil
import content.OverlayContent
import config.ClickGuard
import observer.ApiObserver
import util.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

class FillAddressOverlay(private val fragment: BaseFragment) : OverlayContent<OverlayFillAddressBinding> {

    companion object {
        /**
         * Always returns a new instance even though the return type is nullable; the constructor
         * itself shows the overlay.
         */
        fun create(fragment: BaseFragment): FillAddressOverlay? = FillAddressOverlay(fragment)
    }

    /**
     * Non-null only between createView and dismissal.
     */
    private var binding: OverlayFillAddressBinding? = null
    /**
     * Assigned only after show; dismiss clears it, so a second dismiss does nothing.
     */
    private var overlay: ViewBindingOverlay<*>? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): OverlayFillAddressBinding {
        val b = OverlayFillAddressBinding.inflate(inflater, parent, false)
        binding = b
        return b
    }

    /**
     * This block sits after the field declarations, so those fields are already initialized when
     * initOverlay stores into `overlay`.
     */
    init {
        initOverlay()
    }

    private fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    private fun initOverlay() {
        // If the fragment is not alive, nothing is shown and `overlay` stays null.
        if (FragmentStateChecker.isAlive(fragment)) {
            // Not cancelable, so only the close button or the delayed dismiss after a save closes
            // it.
            val overlay = ViewBindingOverlay.create(this).setCancelable(false)
            // The bind listener runs after createView has set `binding`, which the `!!` accesses
            // below rely on.
            overlay.setOnBindListener { _, _ ->
                //获取地址
                fetchAddress()
                binding!!.ivClose.setOnClickListener { dismiss() }
                binding!!.btnConfirm.setOnClickListener {
                    // Repeated fast taps are dropped so one tap sends one save request.
                    if (ClickGuard.isFastClick()) return@setOnClickListener
                    saveAddress()
                }
            }
            overlay.setOnStopListener(Action { })
            overlay.setOnDismissListener(Action {
                binding = null
            })
            overlay.show(fragment.activity!!)
            this.overlay = overlay
        }
    }

    /**
     * 获取地址
     */
    private fun fetchAddress() {
        AddressApi
            .getAddress()
            .subscribe(object : ApiObserver<VmAddress>(fragment.disposables()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // The failure is logged under a fixed label with the exception message, which
                    // may be null.
                    ErrorLog.uploadTopicUser("获取地址", e?.message)
                }

                override fun onSuccess(t: VmAddress) {
                    try {
                        // An empty name is treated as "no saved address", so the fields stay
                        // editable and confirm stays visible.
                        if (StringUtil.isEmpty(t.name)) return
                        binding!!.etReceiver.setText(t.name)
                        binding!!.etPhone.setText(t.phone)
                        binding!!.etProvince.setText(t.province)
                        binding!!.etCity.setText(t.city)
                        binding!!.etCounties.setText(t.county)
                        binding!!.etAddress.setText(t.detail)
                        // With a saved address, confirm is hidden and every field is disabled, so
                        // the address is shown read-only.
                        binding!!.btnConfirm.visibility = View.GONE
                        binding!!.etReceiver.isEnabled = false
                        binding!!.etPhone.isEnabled = false
                        binding!!.etProvince.isEnabled = false
                        binding!!.etCity.isEnabled = false
                        binding!!.etCounties.isEnabled = false
                        binding!!.etAddress.isEnabled = false
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * 提交地址
     */
    private fun saveAddress() {
        val address = VmAddress()
        address.name = binding!!.etReceiver.text.toString()
        address.phone = binding!!.etPhone.text.toString()
        address.province = binding!!.etProvince.text.toString()
        address.city = binding!!.etCity.text.toString()
        address.county = binding!!.etCounties.text.toString()
        address.detail = binding!!.etAddress.text.toString()

        // Checks run in field order and return at the first empty one, so only one toast appears;
        // for example, blank name and phone shows only the name prompt.
        if (StringUtil.isEmpty(address.name)) {
            ToastUtil.show("请填写收件人名字")
            return
        }

        if (StringUtil.isEmpty(address.phone)) {
            ToastUtil.show("请填写手机号")
            return
        }

        if (StringUtil.isEmpty(address.province)) {
            ToastUtil.show("请填写省")
            return
        }

        if (StringUtil.isEmpty(address.city)) {
            ToastUtil.show("请填写市")
            return
        }

        if (StringUtil.isEmpty(address.county)) {
            ToastUtil.show("请填写县/区")
            return
        }

        if (StringUtil.isEmpty(address.detail)) {
            ToastUtil.show("请输入详细地址，具体到街道门牌")
            return
        }

        AddressApi
            .saveAddress(address)
            .subscribe(object : ApiObserver<Boolean?>() {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    ErrorLog.uploadTopicUser("提交地址", e?.message)
                }

                // The Boolean result is not inspected; any successful response shows the toast and
                // schedules the dismissal.
                override fun onSuccess(t: Boolean?) {
                    // The 1500 ms timer fires on the main thread so dismiss can touch views, and
                    // its disposable is added to the fragment's container.
                    ToastUtil.show("地址提交成功")
                    //添加延时定时器
                    Observable.timer(1500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            dismiss()
                        }
                        .let { fragment.disposables().add(it) }
                }
            })
    }
}
