/*
 * Fetches the cooperation data once, when the view is created, and writes today's profit, total
 * profit and friend count into three labels of page_invite_money. The request starts before the
 * view is returned, so the labels are filled later. Only onSuccess is overridden here.
 */
package com.bravatro.wennuanhuayuan.game.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.FriendApi
import com.android.base.controller.BaseFragment
import com.bravatro.wennuanhuayuan.R
import com.bravatro.wennuanhuayuan.remote.model.VmProfitModel
import observer.ApiObserver

/** What inviting friends has earned: today, in all, and how many friends. */
class FragmentInviteMoney : BaseFragment() {
    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.page_invite_money, container, false)
        root.findViewById<View>(R.id.iv_close).setOnClickListener { close() }
        FriendApi.getCooperationData().subscribe(object : ApiObserver<VmProfitModel?>(disposables()) {
            override fun onSuccess(t: VmProfitModel?) {
                // A null model shows 0 in all three labels; each label is looked up from root when
                // the result arrives instead of being kept in a field.
                root.findViewById<TextView>(R.id.tv_today).text = "今日收益 ${t?.todayProfit ?: 0}"
                root.findViewById<TextView>(R.id.tv_total).text = "累计收益 ${t?.totalProfit ?: 0}"
                root.findViewById<TextView>(R.id.tv_count).text = "好友 ${t?.apprenticeCount ?: 0} 人"
            }
        })
        return root
    }

    companion object {
        fun new(): FragmentInviteMoney = FragmentInviteMoney()
    }
}
