/*
 * Declares the Retrofit client for one backend path: every method is a suspend POST of a
 * RequestModel body to /api/ifa. Path and verb never vary, so nothing declared here tells
 * operations apart beyond the body the caller builds; the method chosen only fixes how the reply
 * is decoded. Retrofit generates the implementation, and each call suspends until the reply is
 * converted into ResponseModel with the declared type argument, throwing on network failure or a
 * non-2xx status. Nothing here checks that the body matches the method, so a mismatched body
 * yields whatever the server sends, decoded into the wrong type or failing to decode.
 */
package com.peldatro.ifa.services.api

import com.peldatro.ifa.services.controller.CONTRACT_INFOR
import com.peldatro.ifa.services.entity.BondBank
import com.peldatro.ifa.services.entity.BookOrder
import com.peldatro.ifa.services.entity.DetailMuaDoiUng
import com.peldatro.ifa.services.entity.HtmlBond
import com.peldatro.ifa.services.entity.ItemBuy
import com.peldatro.ifa.services.entity.ItemDetailHistory
import com.peldatro.ifa.services.entity.ItemHistory
import com.peldatro.ifa.services.entity.LiquidPreviewInfor
import com.peldatro.ifa.services.entity.NBondCustomerAccount
import com.peldatro.ifa.services.entity.NBondLogin
import com.peldatro.ifa.services.entity.NBondProduct
import com.peldatro.ifa.services.entity.NBondSugestedAccount
import com.peldatro.ifa.services.entity.NbondBank
import com.peldatro.ifa.services.entity.NbondCTV
import com.peldatro.ifa.services.entity.NbondCashBalance
import com.peldatro.ifa.services.entity.NbondContract
import com.peldatro.ifa.services.entity.NbondContractBeforeAdd
import com.peldatro.ifa.services.entity.NbondContractDetail
import com.peldatro.ifa.services.entity.NbondContractInfo
import com.peldatro.ifa.services.entity.NbondDobFilter
import com.peldatro.ifa.services.entity.NbondExprHolding
import com.peldatro.ifa.services.entity.NbondHistRequestStatus
import com.peldatro.ifa.services.entity.NbondInterestPayment
import com.peldatro.ifa.services.entity.NbondPending
import com.peldatro.ifa.services.entity.NbondPolicy
import com.peldatro.ifa.services.entity.NbondPolicyDetail
import com.peldatro.ifa.services.entity.NbondRequestHist
import com.peldatro.ifa.services.entity.NbondStatisticContract
import com.peldatro.ifa.services.entity.ReqSell
import com.peldatro.ifa.services.entity.ReqSellMutual
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.ResponseCaluatorInfor
import com.peldatro.ifa.services.entity.ResponseContractDetail
import com.peldatro.ifa.services.entity.ResponseDetailLiqui
import com.peldatro.ifa.services.entity.ResponseGetApendix
import com.peldatro.ifa.services.entity.ResponseLiquidDetail
import com.peldatro.ifa.services.entity.ResponseLiquidInfor
import com.peldatro.ifa.services.entity.ResponseModel
import com.peldatro.ifa.services.entity.ResponsePledgeContract
import com.peldatro.ifa.services.entity.ResponseReceivedDetail
import com.peldatro.ifa.services.entity.SearchCustomer
import com.peldatro.ifa.services.entity.SellList
import com.peldatro.ifa.services.entity.TokenResource
import com.peldatro.ifa.services.entity.VersionApp
import com.peldatro.ifa.services.entity.dataBuyOutright
import com.peldatro.ifa.services.entity.itemSellDetail

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every path here starts with a slash, so Retrofit keeps only the host of the base URL and drops
 * any path it has; with a base URL whose path is /v2/, requests still go to /api/ifa.
 */
interface BondService {

    /**
     * Same declaration as AccountService.login; Connection:close asks for the socket to be closed
     * after this reply rather than returned to the pool.
     */
    @Headers("Connection:close")
    @POST("/api/ifa")
    suspend fun login(@Body request: RequestModel): ResponseModel<List<NBondLogin>>

    @POST("/api/ifa")
    suspend fun getProductList(@Body request: RequestModel): ResponseModel<List<NBondProduct>>

    @POST("/api/ifa")
    suspend fun getSuggestedAccount(@Body request: RequestModel): ResponseModel<List<NBondSugestedAccount>>

    @POST("/api/ifa")
    suspend fun searchCustomer(@Body request: RequestModel): ResponseModel<List<SearchCustomer>>

    /**
     * Declared identically in AccountService and CustomerService, so all three interfaces send the
     * same request.
     */
    @POST("/api/ifa")
    suspend fun getListAccount(@Body request: RequestModel): ResponseModel<List<NBondCustomerAccount>>

    /**
     * One of the few calls whose payload is a single object rather than a list; the reply must
     * carry that shape for decoding to succeed.
     */
    @POST("/api/ifa")
    suspend fun getCashBalance(@Body request: RequestModel): ResponseModel<NbondCashBalance>

    @POST("/api/ifa")
    suspend fun getDobFilter(@Body request: RequestModel): ResponseModel<List<NbondDobFilter>>

    @POST("/api/ifa")
    suspend fun getStatistic(@Body request: RequestModel): ResponseModel<List<NbondStatisticContract>>

    @POST("/api/ifa")
    suspend fun getListContract(@Body request: RequestModel): ResponseModel<List<NbondContract>>

    /**
     * Payload elements are typed Any, so the converter picks their runtime type and callers get no
     * typed fields to read.
     */
    @POST("/api/ifa")
    suspend fun addBondContract(@Body request: RequestModel): ResponseModel<List<Any>>

    @POST("/api/ifa")
    suspend fun getContractTemp(@Body request: RequestModel): ResponseModel<List<NbondContractBeforeAdd>>


    @POST("/api/ifa")
    suspend fun getContractInfo(@Body request: RequestModel): ResponseModel<List<NbondContractInfo>>


    @POST("/api/ifa")
    suspend fun getDetailContract(@Body request: RequestModel): ResponseModel<List<NbondContractDetail>>


    @POST("/api/ifa")
    suspend fun getPolicyList(@Body request: RequestModel): ResponseModel<List<NbondPolicy>>


    @POST("/api/ifa")
    suspend fun getPolicyDetail(@Body request: RequestModel): ResponseModel<List<NbondPolicyDetail>>




    @POST("/api/ifa")
    suspend fun getSellList(@Body request: RequestModel): ResponseModel<List<SellList>>


    @POST("/api/ifa")
    suspend fun getSellDetail(@Body request: RequestModel): ResponseModel<List<itemSellDetail>>


    @POST("/api/ifa")
    suspend fun getPendingList(@Body request: RequestModel): ResponseModel<List<NbondPending>>

    @POST("/api/ifa")
    suspend fun getAllStatusHist(@Body request: RequestModel): ResponseModel<List<NbondHistRequestStatus>>


    @POST("/api/ifa")
    suspend fun callMuaDoiUngDetail(@Body request: RequestModel): ResponseModel<List<DetailMuaDoiUng>>


    /**
     * Same untyped List<Any> payload as addBondContract.
     */
    @POST("/api/ifa")
    suspend fun confirmMDU(@Body request: RequestModel): ResponseModel<List<Any>>


    @POST("/api/ifa")
    suspend fun getReqSell(@Body request: RequestModel): ResponseModel<List<ReqSell>>

    @POST("/api/ifa")
    suspend fun getDetailREQSellMUTUAL(@Body request: RequestModel): ResponseModel<List<ReqSellMutual>>


    /**
     * Payload is decoded as plain strings; the elements are not parsed any further.
     */
    @POST("/api/ifa")
    suspend fun getConfirmSell(@Body request: RequestModel): ResponseModel<List<String>>

    @POST("/api/ifa")
    suspend fun getLiquidPreviewInfo(@Body request: RequestModel): ResponseModel<List<LiquidPreviewInfor>>


    /**
     * Separate from getBanks below, which decodes into BondBank instead of NbondBank.
     */
    @POST("/api/ifa")
    suspend fun getBankList(@Body request: RequestModel): ResponseModel<List<NbondBank>>

    /**
     * Same untyped List<Any> payload as addBondContract.
     */
    @POST("/api/ifa")
    suspend fun registerBankAccount(@Body request: RequestModel): ResponseModel<List<Any>>


    /**
     * Declared as the java.util.ArrayList imported above rather than List, so callers receive a
     * concrete, mutable list.
     */
    @POST("/api/ifa")
    suspend fun getlistHistory(@Body request: RequestModel): ResponseModel<ArrayList<ItemHistory>>

    @POST("/api/ifa")
    suspend fun getDetatilHistory(@Body request: RequestModel): ResponseModel<List<ItemDetailHistory>>

    @POST("/api/ifa")
    suspend fun responseReceivedDetail(@Body request: RequestModel): ResponseModel<List<ResponseReceivedDetail>>


    /**
     * Same untyped List<Any> payload as addBondContract.
     */
    @POST("/api/ifa")
    suspend fun changedPassword(@Body request: RequestModel): ResponseModel<List<Any>>



    @POST("/api/ifa")
    suspend fun lotAvall4BuyList(@Body request: RequestModel): ResponseModel<List<ItemBuy>>

    /**
     * The method shares its name with its element type; Kotlin keeps functions and types apart, so
     * the type argument still means the imported dataBuyOutright class.
     */
    @POST("/api/ifa")
    suspend fun dataBuyOutright(@Body request: RequestModel): ResponseModel<List<dataBuyOutright>>



    /**
     * Decodes plain strings, like getConfirmSell.
     */
    @POST("/api/ifa")
    suspend fun confirmBuy(@Body request: RequestModel): ResponseModel<List<String>>

    @POST("/api/ifa")
    suspend fun getBookOrder(@Body request: RequestModel): ResponseModel<List<BookOrder>>


    /**
     * Decodes the same element type as getAPPENDIX, which returns it as a MutableList instead.
     */
    @POST("/api/ifa")
    suspend fun getAppendixDetail(@Body request: RequestModel): ResponseModel<List<ResponseGetApendix>>

    @POST("/api/ifa")
    suspend fun getRequestHistList(@Body request: RequestModel): ResponseModel<List<NbondRequestHist>>


    @POST("/api/ifa")
    suspend fun getExprHolding(@Body request: RequestModel): ResponseModel<List<NbondExprHolding>>

    @POST("/api/ifa")
    suspend fun getInterestPayment(@Body request: RequestModel): ResponseModel<List<NbondInterestPayment>>

    @POST("/api/ifa")
    suspend fun getUT_CONTRACT_DETAIL(@Body request: RequestModel): ResponseModel<List<ResponseContractDetail>>

    @POST("/api/ifa")
    suspend fun getUT_LIQUID_DETAIL(@Body request: RequestModel): ResponseModel<List<ResponseLiquidDetail>>


    /**
     * Declared as MutableList, so callers may add or remove entries of the decoded list in place;
     * the other MutableList calls below behave the same.
     */
    @POST("/api/ifa")
    suspend fun getCALULATOR_INFOR(@Body request: RequestModel): ResponseModel<MutableList<ResponseCaluatorInfor>>


    @POST("/api/ifa")
    suspend fun getCALULATOR_LIQUID_INFOR(@Body request: RequestModel): ResponseModel<MutableList<ResponseLiquidInfor>>





    /**
     * Payload is a single VersionApp object, not a list.
     */
    @POST("/api/ifa")
    suspend fun checkVersion(@Body request: RequestModel): ResponseModel<VersionApp>

    @POST("/api/ifa")
    suspend fun getIFA_VIEW_LIQUID_INFO(@Body request: RequestModel): ResponseModel<MutableList<ResponseDetailLiqui>>


    /**
     * The whole payload is typed Any, so whether it is an object, array or scalar is left to the
     * converter and must be checked by the caller.
     */
    @POST("/api/ifa")
    suspend fun responseLiqudConfirm(@Body request: RequestModel): ResponseModel<Any>

    /**
     * MMService declares the same call with the same path and body.
     */
    @POST("/api/ifa")
    suspend fun getToken(@Body request: RequestModel): ResponseModel<TokenResource>


    /**
     * Payload typed Any, as in responseLiqudConfirm.
     */
    @POST("/api/ifa")
    suspend fun ut_REQ_ACTION(@Body request: RequestModel): ResponseModel<Any>

    /**
     * Payload typed Any, as in responseLiqudConfirm.
     */
    @POST("/api/ifa")
    suspend fun req_ACTION_LIQUID(@Body request: RequestModel): ResponseModel<Any>


    /**
     * Its element type comes from the controller package, unlike the entity types every other call
     * decodes.
     */
    @POST("/api/ifa")
    suspend fun getPLEDGE_CONTRACT_INFOR(@Body request: RequestModel): ResponseModel<List<CONTRACT_INFOR>>

    @POST("/api/ifa")
    suspend fun getGET_PLEDGE_CONTRACT(@Body request: RequestModel): ResponseModel<List<ResponsePledgeContract>>

    @POST("/api/ifa")
    suspend fun getAPPENDIX(@Body request: RequestModel): ResponseModel<MutableList<ResponseGetApendix>>


    @POST("/api/ifa")
    suspend fun getBanks(@Body request: RequestModel): ResponseModel<List<BondBank>>




    @POST("/api/ifa")
    suspend fun getLisCTV(@Body request: RequestModel): ResponseModel<List<NbondCTV>>


    @POST("/api/ifa")
    suspend fun getBondHTML(@Body request: RequestModel): ResponseModel<List<HtmlBond>>

}
