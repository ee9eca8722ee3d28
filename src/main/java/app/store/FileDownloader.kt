/*
 * Fetches a file through the API service and copies a response body to a local file in 4096-byte
 * chunks. It reports success as a boolean instead of throwing IOException.
 */
package app.store

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import jg.ApiService
import okhttp3.ResponseBody

class FileDownloader(private val api: ApiService) {

    fun fetchFile(url: String) = api.downloadUrl(url)

    fun writeBodyToFile(body: ResponseBody?, fileName: File): Boolean {
        // A failure while closing the streams also yields false
        try {
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                // A null body returns false before the output file is created.
                inputStream = body?.byteStream() ?: return false
                outputStream = FileOutputStream(fileName)
                // read returns -1 at end of stream, and only the bytes read in each pass are
                // written.
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) break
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
