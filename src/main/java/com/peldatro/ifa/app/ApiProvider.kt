package com.peldatro.ifa.app

import com.peldatro.ifa.services.controller.NbondController

/**
 * Hands out the one NbondController (the Rx client of the bond API) that the screens share.
 */
object ApiProvider {
    private val nbondController by lazy { NbondController() }

    fun getNbondsController(): NbondController = nbondController
}
