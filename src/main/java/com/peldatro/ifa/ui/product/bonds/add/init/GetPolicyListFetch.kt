/*
 * Forwards the request to BondRepository.getPolicyList and returns its response unchanged;
 * getPolicyListCoroutine calls it inside withContext(ioContext).
 */
package com.peldatro.ifa.ui.product.bonds.add.init

import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyRequest
import com.peldatro.ifa.services.entity.ResponseModel

internal suspend fun fetchPolicyList(
    request: NbondPolicyRequest
): ResponseModel<List<NbondPolicy>> =
    BondRepository.getPolicyList(request)
