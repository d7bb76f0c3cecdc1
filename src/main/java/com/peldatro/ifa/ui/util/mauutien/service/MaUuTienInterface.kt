/*
 * Declares the Retrofit endpoints for the priority-code services. Every method is a suspend POST
 * to the same path "/api/ifa" with a Request as the body. The path never changes, so the server
 * tells calls apart by the cmd field inside Request. The method called only fixes the type the
 * reply is parsed into, wrapped in Respone. The service classes build the Request, set its cmd and
 * pick the method whose return type fits that command.
 */
package com.peldatro.ifa.ui.util.mauutien.service

import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachHang
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachKhachTheoMa
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDanhSachSanPham
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseDinhDangThongTin
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseHuyMa
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseLichSu
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseMa
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseTaoMa
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseThongTinKyHan
import com.peldatro.ifa.ui.util.mauutien.model.MaUuTienResponseThongTinOutright
import com.peldatro.ifa.ui.util.mauutien.model.Request
import com.peldatro.ifa.ui.util.mauutien.model.Respone

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * There is no implementation here; each service gets one from
 * retrofit.create(MaUuTienInterface::class.java).
 */
interface MaUuTienInterface {

    @POST("/api/ifa")
    suspend fun API_IFA_LIST_ACCOUNT(@Body baseRequest: Request): Respone<MaUuTienResponseDanhSachKhachHang>

    @POST("/api/ifa")
    suspend fun API_IFA_GET_PRIORITY_CODE(@Body baseRequest: Request): Respone<MaUuTienResponseDinhDangThongTin>

    @POST("/api/ifa")
    suspend fun API_IFA_GENERATE_PRIORITY_CODE(@Body baseRequest: Request): Respone<MaUuTienResponseMa>

    @POST("/api/ifa")
    suspend fun API_IFA_LIST_PRIORITY_CUST(@Body baseRequest: Request): Respone<MaUuTienResponseDanhSachKhachTheoMa>

    @POST("/api/ifa")
    suspend fun API_IFA_PRIORITY_CANCEL(@Body baseRequest: Request): Respone<MaUuTienResponseHuyMa>

    @POST("/api/ifa")
    suspend fun API_IFA_LIST_PRODUCT(@Body baseRequest: Request): Respone<MaUuTienResponseDanhSachSanPham>

    @POST("/api/ifa")
    suspend fun API_IFA_SUGGESTED_ACCOUNT(@Body baseRequest: Request): Respone<MaUuTienResponseTaoMa>

    /**
     * Its payload type is a plain String, not a model class as in the other methods.
     */
    @POST("/api/ifa")
    suspend fun API_FA_GET_INFO_PRIORITY_IPT(@Body baseRequest: Request): Respone<String>

    @POST("/api/ifa")
    suspend fun API_IFA_GET_INFO_PRIORITY_OUT(@Body baseRequest: Request): Respone<MaUuTienResponseThongTinOutright>


    @POST("/api/ifa")
    suspend fun API_IFA_GET_INFO_PRIORITY_TERM(@Body baseRequest: Request): Respone<MaUuTienResponseThongTinKyHan>


    @POST("/api/ifa")
    suspend fun API_IFA_LIST_PRIORITY_INTRADAY(@Body baseRequest: Request): Respone<MaUuTienResponseLichSu>

}
