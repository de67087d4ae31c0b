// Stand-in for the speed test's download host (outside hosts can't be reached here): serves a body
// of a few megabytes, with its Content-Length, to any GET on 127.0.0.1.
package downloadserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class DownloadServer(private val size: Int = 4 * 1024 * 1024) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        val chunk = ByteArray(64 * 1024)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, size.toLong())
            exchange.responseBody.use { out ->
                var left = size
                while (left > 0) {
                    val n = minOf(left, chunk.size)
                    out.write(chunk, 0, n)
                    left -= n
                }
            }
        }
    }

    /** Starts serving on a free port and gives the URL to download from. */
    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}/download"
    }

    fun stop() = server.stop(0)
}
