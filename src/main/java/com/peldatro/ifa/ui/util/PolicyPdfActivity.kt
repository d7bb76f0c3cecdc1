package com.peldatro.ifa.ui.util

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.peldatro.ifa.R
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.entity.RequestModel
import com.peldatro.ifa.services.entity.TYPE_CURSOR
import com.peldatro.ifa.utils.showToast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PolicyPdfActivity : AppCompatActivity(R.layout.activity_policy_pdf) {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		findViewById<ImageView>(R.id.btnClose).setOnClickListener { finish() }

		// Steps run in order: token, then download, then display.
		CoroutineScope(Dispatchers.Main).launch {
			getToken {
				showPdf()
			}
		}
	}

	private fun showPdf() {
		// Must match the cache path that writeResponseBodyToDisk writes "test.pdf" to.
		val path = cacheDir.toString() + "/test.pdf"
		val file = File(path)
		if (file.exists()) {
			// The file is deleted once the viewer has loaded it, so every open needs a fresh
			// download.
			findViewById<PDFView>(R.id.pdfView).fromFile(File(path))
				.enableSwipe(true) // kích hoạt tính năng lướt trang
				.swipeHorizontal(false) //khi bật thì tài liệu sẽ cuộn theo chiều ngang thay vì cuộn theo chiều dọc
				.enableDoubletap(true) // bật/tắt tính năng nhấn đúp
				.defaultPage(0) // Set trang mặc định sẽ hiển thị
				.pageFitPolicy(FitPolicy.WIDTH) // đặt vị trí tài liệu cho tài liệu có chiều rộng vừa vặn, chiều cao vừa vặn hoặc cả hai
				.spacing(0) // dp
				.autoSpacing(false) // thêm khoảng cách tự động cho mỗi trang dựa trên trạng thái nhìn thấy được
				.pageFling(true) //chuyển sang trang của tài liệu.
				.onLoad { file.delete() } // xóa file tạm sau khi tài liệu được tải xong
				.load()
		}
	}

	// Hàm lấy token
	private suspend fun getToken(callBack: () -> Unit) {
		CoroutineScope(Dispatchers.IO).launch {
			val result = BondRepository.getToken()
			withContext(Dispatchers.Main) {
				// Only rc == 1 with non-null data and token_id goes on to the download; every
				// other case shows result.rs.
				result.takeIf { it.rc == 1 }?.also {
					it.data?.apply {
						token_id?.also {
							downloadFile(it, callBack)
						} ?: showToast(
							result.rs,
							this@PolicyPdfActivity
						)
					} ?: showToast(
						result.rs,
						this@PolicyPdfActivity
					)
				} ?: showToast(
					result.rs,
					this@PolicyPdfActivity
				)
			}
		}
	}

	private suspend fun downloadFile(token_id: String, callBack: () -> Unit) {
		val requestModel = RequestModel()
		val accountInfo = BondRepository.getAccountInfo()

		requestModel.group = "NBOND_IFA"
		requestModel.user = accountInfo.mkt_id
		requestModel.session = accountInfo.sid
		requestModel.data.type = TYPE_CURSOR
		requestModel.data.cmd = "API.IFA_GET_FILE_POLICY"
		requestModel.data.p1.user = accountInfo.mkt_id
		// The token from getToken travels in p2, while the user id goes in both user and p1.
		requestModel.data.p2.token_id = token_id

		RetrofitClient.pdfService.downloadFileWithFixedUrl(requestModel)
			.enqueue(object : Callback<ResponseBody> {
				override fun onResponse(
					call: Call<ResponseBody>?,
					response: Response<ResponseBody>?
				) {
					try {
						if (response != null && response.isSuccessful) {
							CoroutineScope(Dispatchers.IO).launch {
								withContext(Dispatchers.IO) {
									// The callback runs only when the whole body was written to
									// disk.
									if (writeResponseBodyToDisk(response.body(), "test.pdf")) {
										withContext(Dispatchers.Main) { callBack.invoke() }
									}
								}
							}
						} else
							showToast(
								"Lỗi kết nối",
								this@PolicyPdfActivity
							)
					} catch (exception: IOException) {
						showToast(
							"Không lấy được file. Vui lòng thử lại",
							this@PolicyPdfActivity
						)
						exception.printStackTrace()
					}
				}

				// Called when the request could not be sent or no response arrived.
				override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
					showToast(
						"Không lấy được file. Vui lòng thử lại",
						this@PolicyPdfActivity
					)
				}
			})
	}

	private fun writeResponseBodyToDisk(body: ResponseBody?, fileName: String): Boolean {
		try {
			val futureStudioIconFile =
				File(cacheDir.toString() + File.separator + fileName)

			var inputStream: InputStream? = null
			var outputStream: OutputStream? = null

			try {
				// Copies in 4096-byte chunks so the whole PDF is never held in memory at once.
				val fileReader = ByteArray(4096)

				val fileSize = body?.contentLength()

				inputStream = body?.byteStream()
				outputStream = FileOutputStream(futureStudioIconFile)

				while (true) {
					val read = inputStream!!.read(fileReader)

					// read returns -1 only at end of stream; 0 to 4096 bytes are written per pass.
					if (read == -1) {
						break
					}

					outputStream.write(fileReader, 0, read)
				}

				outputStream.flush()

				return true
			} catch (e: IOException) {
				return false
			} finally {
				inputStream?.close()

				outputStream?.close()
			}
		} catch (e: IOException) {
			// Also catches IOException thrown while closing the streams in the finally block.
			return false
		}
	}
}
