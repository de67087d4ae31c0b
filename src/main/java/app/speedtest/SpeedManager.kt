/*
 * Measures download throughput and ping latency. measureDownloadSpeed starts an asynchronous
 * OkHttp download into a cache file. DownloadCallback turns the bytes and the whole seconds
 * elapsed into a bytes-per-second figure plus the text from formatSpeed. A coroutine cancels the
 * call after eight seconds, which bounds the measuring window. pingDelayFlow runs the system ping
 * binary once and emits a latency in milliseconds, or 9999.
 */
package app.speedtest

import com.dalronia.speedtest.MyApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.random.Random
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object SpeedManager {
    private val urls = arrayListOf(
        "https://us.download.nvidia.com/XFree86/Linux-x86_64/340.108/NVIDIA-Linux-x86_64-340.108.run",
        "https://us.download.nvidia.com/XFree86/Linux-x86_64/470.141.03/NVIDIA-Linux-x86_64-470.141.03.run",
        "https://us.download.nvidia.com/XFree86/Linux-x86_64/515.76/NVIDIA-Linux-x86_64-515.76.run",
    )

    /**
     * OkHttp calls result from DownloadCallback on its own callback thread, not the main thread,
     * and passes (0, "--") when the request fails.
     */
    fun measureDownloadSpeed(result: (Long, String) -> Unit) {
        val startTime = System.currentTimeMillis()
        // Picks one of the three files at random for each measurement, unless the
        // speedtest.download.url setting names the host to download from.
        val url = System.getProperty("speedtest.download.url") ?: urls[Random.nextInt(0, urls.size)]
        // Every measurement writes to this same file in the cache directory, and the file is
        // deleted once the speed is computed.
        val tmp = File(MyApplication.application.cacheDir, "cache")
        val call = OkHttpClient().newCall(
            Request.Builder().url(url).addHeader("Connection", "close").build()
        )
        call.enqueue(DownloadCallback(result, tmp, startTime))
        // The download is cut off after 8 seconds
        GlobalScope.launch(Dispatchers.Main) {
            delay(8000)
            // Cancelling mid-body makes the read in onResponse throw, so the catch computes the
            // speed from the partial file; cancelling before any response arrives reaches
            // onFailure instead.
            call.cancel()
        }
    }

    fun pingDelayFlow(domain: String): Flow<Int> = flow {
        try {
            // -c 1 sends one packet, and -w 2 caps the whole run at two seconds.
            val cmd = "/system/bin/ping -c 1 -w 2 $domain"
            val sb = StringBuilder()
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec(cmd)
                val input = process.inputStream
                val bf = BufferedReader(InputStreamReader(input))
                var str: String?
                while (bf.readLine().also { str = it } != null) {
                    sb.append(str).append("\n")
                }
                bf.close()
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                process?.destroy()
            }
            val extractedResult = sb.toString()
            // Summary line: "min/avg/max/mdev = a/b/c/d ms"; the first value is taken
            val start = extractedResult.indexOf("min/avg/max/mdev")
            // 19 is the length of "min/avg/max/mdev = ". For "min/avg/max/mdev =
            // 12.345/13.1/14.0/0.5 ms", the split gives four parts and 12 is emitted after
            // truncating the Float to an Int.
            val ms = extractedResult.substring(start + 19)
            val contents = ms.split("/".toRegex()).toTypedArray()
            // Any other part count emits 9999, the same value the outer catch emits when parsing
            // throws, so a failed ping still yields a number instead of an error.
            if (contents.size == 4) {
                emit(contents[0].toFloat().toInt())
            } else {
                emit(9999)
            }
        } catch (e: Exception) {
            emit(9999)
        }
    }.flowOn(Dispatchers.IO)

    private class DownloadCallback(
        private val result: (Long, String) -> Unit,
        private val file: File,
        private val startTime: Long,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            result(0, "--")
        }

        override fun onResponse(call: Call, response: Response) {
            var input: InputStream? = null
            var out: FileOutputStream? = null
            var contentLen = 0L
            try {
                input = response.body!!.byteStream()
                contentLen = response.body!!.contentLength()
                out = FileOutputStream(file)
                val buf = ByteArray(2048)
                var len: Int
                while (input.read(buf).also { len = it } != -1) {
                    out.write(buf, 0, len)
                }
                out.flush()
                //计算结果
                val speed = contentLen / ((System.currentTimeMillis() - startTime) / 1000).coerceAtLeast(1)
                file.delete()
                result(speed, formatSpeed(speed))
            } catch (e: Exception) {
                // Fall back to the bytes written so far
                val speed = file.length() / ((System.currentTimeMillis() - startTime) / 1000).coerceAtLeast(1)
                file.delete()
                result(speed, formatSpeed(speed))
            } finally {
                // runCatching keeps a failing close from throwing out of onResponse after result
                // has been called.
                runCatching { input?.close() }
                runCatching { out?.close() }
            }
        }
    }

    /**
     * Uses binary units with strict greater-than thresholds, so 1024 prints "1024B/s" and
     * 1,048,577 prints "1.00MB/S". Larger units show two decimals, and the decimal separator
     * follows the default locale.
     */
    fun formatSpeed(speed: Long) = when {
        speed > 1024 * 1024 * 1024 -> {
            val tmp = speed.toFloat() / (1024 * 1024 * 1024)
            "${"%.2f".format(tmp)}GB/S"
        }

        speed > 1024 * 1024 -> {
            val tmp = speed.toFloat() / (1024 * 1024)
            "${"%.2f".format(tmp)}MB/S"
        }

        speed > 1024 -> {
            val tmp = speed.toFloat() / 1024
            "${"%.2f".format(tmp)}KB/S"
        }

        else -> "${speed}B/s"
    }
}
