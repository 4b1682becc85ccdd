package app.network

import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Sends a file as a request body and reports the share written so far, 0 to 100.
 */
class ProgressRequestBody(
    private val file: File,
    private val onProgress: (Int) -> Unit
) : RequestBody() {
    override fun contentType(): MediaType? = "image/*".toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val buffer = ByteArray(8192)
        var written = 0L
        file.inputStream().use { input ->
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                written += read
                // The math is done in Long before toInt: 4096 of 16384 bytes gives 25. An empty
                // file ends the loop at once, so no progress is reported.
                onProgress(if (total > 0) (written * 100 / total).toInt() else 100)
            }
        }
    }
}
