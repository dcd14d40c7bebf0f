/*
 * Fills page_profile from App.currentUser(), read once each time the view is created, and closes
 * on the close image.
 */
package com.bravatro.wennuanhuayuan.game.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.application.App

/** The signed-in user's page: name and id. */
class HomeProfile : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.page_profile, container, false)
        val user = App.currentUser()
        root.findViewById<TextView>(R.id.tv_nick).text = user?.nickName() ?: "未登录"
        // Without a user the nickname shows a fixed placeholder and the id label is set to an
        // empty string; with userId 42 it reads "ID: 42".
        root.findViewById<TextView>(R.id.tv_user_id).text = user?.let { "ID: ${it.userId()}" } ?: ""
        root.findViewById<View>(R.id.iv_close).setOnClickListener { close() }
        return root
    }

    companion object {
        fun new(): HomeProfile = HomeProfile()
    }
}
