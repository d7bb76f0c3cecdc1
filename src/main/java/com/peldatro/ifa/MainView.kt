/*
 * These are the callbacks MainPresenter uses to update the screen.
 */
package com.peldatro.ifa

import com.peldatro.ifa.services.entity.NBondLogin

interface MainView {
    fun showAccont(account: NBondLogin)
    fun showUpgrade()
}
