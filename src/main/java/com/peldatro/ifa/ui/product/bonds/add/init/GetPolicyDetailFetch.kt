/*
 * Forwards the request to BondRepository.getPolicyDetail and returns its response unchanged;
 * getPolicyDetailCoroutine runs it inside withContext(ioContext).
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondPolicyDetailRequest
import com.peldatro.ifa.services.entity.ResponseModel

internal suspend fun fetchPolicyDetail(
    request: NbondPolicyDetailRequest
): ResponseModel<List<NbondPolicyDetail>> =
    BondRepository.getPolicyDetail(request)
