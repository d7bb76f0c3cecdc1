/*
 * Fetches a policy PDF and shows it in a PDFView. It first gets a token from MMRepository, then
 * posts a request built from the account info, writes the response body into the cache directory,
 * and finally renders that file. Control moves from onCreate to getToken, downloadFile,
 * writeResponseBodyToDisk and then the callback that calls showPdf. The writer and the reader
 * share only the file name "test.pdf" in cacheDir, so both places must change together.
 */
package com.peldatro.ifa.ui.util

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.peldatro.ifa.R
import com.peldatro.ifa.services.RetrofitClient
import com.peldatro.ifa.services.controller.BondRepository
import com.peldatro.ifa.services.controller.MMRepository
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

/**
 * The layout is passed to the AppCompatActivity constructor, so views can be found right after
 * super.onCreate.
 */
class PolicyMMPdfActivity : AppCompatActivity(R.layout.activity_policy_pdf) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    findViewById<ImageView>(R.id.btnClose).apply {
      setOnClickListener {
        finish()
      }
    }
    // getToken is a suspend function, so it must be started from a coroutine; showPdf is passed
    // along as the callback for a completed download.
    CoroutineScope(Dispatchers.Main).launch {
      getToken {
        showPdf()
      }
    }
  }

  private fun showPdf() {
    // This path must match the name that downloadFile passes to writeResponseBodyToDisk.
    val filePath = "${this.cacheDir}/test.pdf";
    val pdfFile = File(filePath)

    // When no file was written, the view is left empty.
    if (pdfFile.exists()) {
      findViewById<PDFView>(R.id.pdfView).apply {
        fromFile(File(filePath))
          .enableSwipe(true) // allows to block changing pages using swipe
          .swipeHorizontal(false)
          .enableDoubletap(true)
          .defaultPage(0)
          .pageFitPolicy(FitPolicy.WIDTH)
          .spacing(0) // in dp
          .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
          .pageFling(true) // make a fling change only a single page like ViewPager
          .onLoad {
            // the cached copy is only needed until the viewer has loaded it
            pdfFile.delete()
          }
          .load()
      }
    }
  }

  /**
   * The work runs in a separately launched IO coroutine. The result is then checked in a Main
   * context, where any failure shows model.rs as a toast and stops the chain before downloadFile.
   */
  private suspend fun getToken(callBack: () -> Unit) {
    CoroutineScope(Dispatchers.IO).launch {
      val model = MMRepository.getToken()
      withContext(Dispatchers.Main) {
        // Only rc 1 counts as success; for example, rc 0 becomes null and the server's rs message
        // is shown.
        val ketquaModel = if (model.rc == 1) model else null
        if (ketquaModel == null) {
          showToast(model.rs, this@PolicyMMPdfActivity)
          return@withContext
        }
        val tokenIDModel = ketquaModel.data
        if (tokenIDModel == null) {
          showToast(model.rs, this@PolicyMMPdfActivity)
          return@withContext
        }
        val tokenId = tokenIDModel.token_id
        if (tokenId == null) {
          showToast(model.rs, this@PolicyMMPdfActivity)
          return@withContext
        }
        downloadFile(tokenId, callBack)
      }
    }

  }

  /**
   * The request carries the account's mkt_id and sid along with the token. enqueue is
   * asynchronous, so this returns before the response arrives.
   */
  private suspend fun downloadFile(token_id: String, callBack: () -> Unit) {
    val requestModel = RequestModel()
    val accountInfo = BondRepository.getAccountInfo()
    requestModel.group = "MM_IFA"
    requestModel.user = accountInfo.mkt_id
    requestModel.session = accountInfo.sid
    requestModel.data.type = TYPE_CURSOR
    requestModel.data.cmd = "API.IFA_GET_FILE_POLICY"
    requestModel.data.p1.user = accountInfo.mkt_id
    requestModel.data.p2.token_id = token_id
    val call =
      RetrofitClient.pdfService.downloadFileWithFixedUrl(requestModel)
    call.enqueue(object : Callback<ResponseBody> {
      override fun onResponse(
        call: Call<ResponseBody>?,
        response: Response<ResponseBody?>?
      ) {
        try {
          if (response != null && response.isSuccessful) {
            // The callback runs only when the body was fully written, so a failed write never
            // reaches showPdf.
            CoroutineScope(Dispatchers.IO).launch {
              withContext(Dispatchers.IO) {
                if (writeResponseBodyToDisk(
                    response.body(),
                    "test.pdf"
                  )
                ) {
                  callBack()
                }
              }
            }
          } else {
            // A null or unsuccessful response shows a fixed message, and the callback is not
            // called.
            showToast("Lỗi kết nối", this@PolicyMMPdfActivity)
          }
        } catch (e: IOException) {
          showToast(
            "Không lấy được file. Vui lòng thử lại",
            this@PolicyMMPdfActivity
          )
          e.printStackTrace()
        }
      }

      // Transport failures, such as having no connection, end here with the same message as an
      // IOException.
      override fun onFailure(
        call: Call<ResponseBody>?,
        throwable: Throwable?
      ) {
        showToast(
          "Không lấy được file. Vui lòng thử lại",
          this@PolicyMMPdfActivity
        )
      }
    })
  }

  /**
   * Overwrites any existing file of that name. Returns true only after every chunk is written and
   * flushed, and false on IOException. Both streams are closed in finally whether or not the copy
   * succeeded.
   */
  private fun writeResponseBodyToDisk(body: ResponseBody?, fileName: String): Boolean {
    try {
      val filePath = "${this.cacheDir}" + File.separator + fileName
      val futureStudioIconFile = File(filePath)
      var inputStream: InputStream? = null
      var outputStream: OutputStream? = null
      try {
        val fileReader = ByteArray(4096)
        val fileSize = body?.contentLength()
        inputStream = body?.byteStream()
        outputStream = FileOutputStream(futureStudioIconFile)
        while (true) {
          // read may fill fewer than 4096 bytes, so only the count it returns is written; -1 marks
          // the end of the stream.
          val read: Int = inputStream!!.read(fileReader)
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
      return false
    }
  }
}
