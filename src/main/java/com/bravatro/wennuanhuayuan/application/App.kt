/*
 * Stores the application instance for static access, initializes Pref at startup, and holds the
 * current user, which stays null until signIn.
 */
package com.bravatro.wennuanhuayuan.application

import android.app.Application
import com.android.base.helper.Pref

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Pref.init(this)
    }

    companion object {
        lateinit var instance: App
        private var user: User? = null

        fun currentUser(): User? = user

        fun signIn(signedIn: User?) {
            user = signedIn
        }
    }
}
