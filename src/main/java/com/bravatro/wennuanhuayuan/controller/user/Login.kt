/*
 * Starts a WeChat sign-in when its view is created and shows only a placeholder text meanwhile. In
 * the sign-in callback it stores the user in App, reports success to the listener if one is set,
 * and then closes itself.
 */
package com.bravatro.wennuanhuayuan.controller.user

import account.LoginFlow
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.application.App
import com.bravatro.wennuanhuayuan.application.User
import wechat.WeChatSignIn

/** The sign-in page: signs in with WeChat, makes the user the current one, reports and closes. */
class Login : BaseFragment() {
    /**
     * The listener is optional; without one the user is still stored and the page still closes.
     */
    private var listener: LoginFlow.Listener? = null

    fun setLoginListener(listener: LoginFlow.Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each view creation starts a new sign-in, so recreating the view asks again.
        WeChatSignIn.signIn(activity) { openId, nickName, avatar ->
            App.signIn(User(openId, nickName, avatar))
            listener?.onResult(LoginFlow.Result(true))
            close()
        }
        return TextView(activity).apply {
            text = "微信登录中…"
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
    }

    companion object {
        fun wechat(): Login = Login()
    }
}
