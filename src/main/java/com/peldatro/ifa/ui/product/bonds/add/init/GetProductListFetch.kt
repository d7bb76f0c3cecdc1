/*
 * Passes customer code, amount and due date unchanged to BondRepository.getProductList;
 * getProductListCoroutine runs it inside withContext(ioContext).
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.ResponseModel

internal suspend fun fetchProductList(
    custCode: String, amt: String, dueDate: String
): ResponseModel<List<NBondProduct>> =
    BondRepository.getProductList(custCode, amt, dueDate)
