/*
 * Fetches the CTV list from BondRepository without switching to another coroutine context.
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository

suspend fun loadListCtv() = BondRepository.getListCTV()
