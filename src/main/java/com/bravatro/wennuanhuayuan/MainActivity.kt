/*
 * Hosts three tabs whose clicks swap the matching page into a single container. select builds a
 * fresh page on every call: the task and garden pages are browser fragments given their H5 URL,
 * and the profile page is native. Permission results and activity results are both passed to
 * PermissionHelper with their request code.
 */
package com.bravatro.wennuanhuayuan

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bravatro.wennuanhuayuan.controller.homes.HomeTask
import com.bravatro.wennuanhuayuan.game.fragment.HomeGame
import com.bravatro.wennuanhuayuan.game.fragment.HomeProfile
import com.bravatro.wennuanhuayuan.support_tech.browser.BrowserNoActionBar.Companion.withUrl
import helper.UrlHelper
import permission.PermissionHelper

/** The launcher: the garden, task and profile tabs. */
class MainActivity : Activity() {
    /**
     * These ids serve both as keys for select and as the views whose selected state it toggles.
     */
    private val tabs = listOf(R.id.tab_game, R.id.tab_task, R.id.tab_profile)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs.forEach { id -> findViewById<TextView>(id).setOnClickListener { select(id) } }
        // The garden tab is shown first on every create.
        select(R.id.tab_game)
    }

    private fun select(tab: Int) {
        // Any id other than task or profile, including the garden tab, falls through to the garden
        // page.
        val page: Fragment = when (tab) {
            R.id.tab_task -> HomeTask().withUrl(UrlHelper.h5("task.html"))
            R.id.tab_profile -> HomeProfile.new()
            else -> HomeGame().withUrl(UrlHelper.h5("game.html"))
        }
        tabs.forEach { findViewById<TextView>(it).isSelected = it == tab }
        // commitAllowingStateLoss lets a tap that comes after state saving still switch pages
        // instead of throwing, at the cost of that change not surviving a restore.
        fragmentManager.beginTransaction().replace(R.id.tab_container, page).commitAllowingStateLoss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onResult(this, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionHelper.onResult(this, requestCode)
    }
}
