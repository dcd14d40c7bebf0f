/*
 * Shows page_fill_code and sends the typed code to FriendApi.bindMaster when the bind button is
 * tapped. On success it shows a toast, runs the Action given to new, then closes the page. On
 * failure it only shows the error's display message, so the page stays open for another try.
 */
package com.bravatro.wennuanhuayuan.game.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import api.FriendApi
import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.remote.model.VmResultString
import common.Action
import observer.ApiObserver
import util.ToastUtil

/** The user types the invite code of the friend who invited them; once bound, onBound runs and the page closes. */
class FillCodeFragment : BaseFragment() {
    /**
     * Set only by new; it stays null otherwise, and a successful bind then just closes the page.
     */
    private var onBound: Action? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.page_fill_code, container, false)
        val code = root.findViewById<EditText>(R.id.et_code)
        root.findViewById<View>(R.id.iv_close).setOnClickListener { close() }
        root.findViewById<View>(R.id.btn_bind).setOnClickListener {
            // The field is read at tap time, so whatever text is there is sent, an empty one
            // included. The observer is built with the fragment's disposables().
            FriendApi.bindMaster(code.text.toString()).subscribe(object : ApiObserver<VmResultString?>(disposables()) {
                override fun onSuccess(t: VmResultString?) {
                    ToastUtil.show("绑定成功")
                    // The callback runs before close() is called, in the same success handler.
                    onBound?.run()
                    close()
                }

                override fun onFailure(e: ApiException?) {
                    ToastUtil.show(e?.displayMessage)
                }
            })
        }
        return root
    }

    companion object {
        fun new(onBound: Action): FillCodeFragment = FillCodeFragment().apply { this.onBound = onBound }
    }
}
