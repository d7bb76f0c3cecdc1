// Stand-in for the IFA back end, which can't be had here: the JDK's HTTP server on 127.0.0.1 that
// answers POST /api/ifa by the body's data.cmd (groups NBOND_IFA, FUND_IFA, MM_IFA) and
// POST /regMapNotificationIFA, in the wire format the app reads. Its data lives in memory, seeded from
// standin-data.json beside it; commands answer from that data and the request, and keep what they change.
package standin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors

/** One /api/ifa request: the envelope and its p1/p2/p3 bags. */
class Request(val body: JsonObject) {
    val data: JsonObject = body.getAsJsonObject("data") ?: JsonObject()
    val cmd: String = data.str("cmd") ?: ""
    val group: String = body.str("group") ?: ""
    val user: String = body.str("user") ?: ""
    val p1: JsonObject = data.getAsJsonObject("p1") ?: JsonObject()
    val p2: JsonObject = data.obj("p2") ?: JsonObject()
    val p3: JsonObject? = data.obj("p3")

    fun p2(name: String): String? = p2.str(name)
    fun p2Int(name: String): Int? = p2(name)?.trim()?.toIntOrNull()
    fun p2Num(name: String): Double? = p2(name)?.trim()?.replace(",", "")?.toDoubleOrNull()
}

/** A reply: rc 1 = done, else rs is the message shown to the user. */
class Reply(val rc: Int, val rs: String, val data: JsonElement? = null, val list: JsonElement? = null) {
    /** A streamed reply's content (a PDF), sent as it is instead of the JSON envelope. */
    var bytes: ByteArray? = null
    /** The HTTP status (a streamed command's error goes out as a failed download). */
    var status = 200

    companion object {
        fun ok(data: JsonElement?, rs: String = "Thành công", list: JsonElement? = null) = Reply(1, rs, data, list)
        fun fail(rs: String, rc: Int = -1) = Reply(rc, rs)
    }
}

fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.let {
    if (it.isJsonPrimitive) it.asString else it.toString()
}
fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
fun JsonObject.int(name: String): Int = str(name)?.toDoubleOrNull()?.toInt() ?: 0
fun JsonObject.num(name: String): Double = str(name)?.toDoubleOrNull() ?: 0.0
fun JsonObject.array(name: String) = getAsJsonArray(name) ?: com.google.gson.JsonArray().also { add(name, it) }
fun JsonObject.objects(name: String): List<JsonObject> = array(name).map { it.asJsonObject }
/** The app's form of a date, dd/MM/yyyy. */
val DMY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
/** [s] read as dd/MM/yyyy, or null when it is none. */
fun date(s: String?): LocalDate? = runCatching { LocalDate.parse(s!!.trim(), DMY) }.getOrNull()
fun LocalDate.text(): String = format(DMY)

fun List<JsonElement>.toJsonArray() = com.google.gson.JsonArray().also { a -> forEach { a.add(it) } }

typealias Handler = (Request) -> Reply

class StandInServer private constructor(private val http: HttpServer, private val dataFile: File) {
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    /** The data, a mutable copy of the data file; commands read and change it. */
    @Volatile lateinit var db: JsonObject
        private set
    /** Live sessions: sid -> mkt_id. */
    val sessions = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** The commands received, in order (cmd names), for tests that check what was sent. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val handlers = HashMap<String, Handler>()
    private val stringCodes = HashSet<String>()
    private val open = HashSet<String>()

    /**
     * Registers [cmd] (for [group], or for every group when null). [session] false lets it run
     * without a live session; [stringCodes] sends rc/rs as strings, as the priority-code screens read.
     */
    fun on(cmd: String, group: String? = null, session: Boolean = true, stringCodes: Boolean = false, handler: Handler) {
        val key = if (group == null) cmd else "$group/$cmd"
        handlers[key] = handler
        if (!session) open += key
        if (stringCodes) this.stringCodes += key
    }

    /** The handler registered for [cmd] (and [group]), to hand a request on to. */
    fun handler(cmd: String, group: String? = null): Handler? = handlers[if (group == null) cmd else "$group/$cmd"]

    /** Reloads the data file and closes every session. */
    @Synchronized
    fun reset() {
        db = Gson().fromJson(dataFile.readText(Charsets.UTF_8), JsonObject::class.java)
        sessions.clear()
        received.clear()
    }

    fun stop() = http.stop(0)

    /** The mkt_id of the session that sent [req], or null when it is not live. */
    fun sessionUser(req: Request): String? =
        sessions[req.body.str("session") ?: ""]?.takeIf { it == req.user }

    fun openSession(mktId: String): String = UUID.randomUUID().toString().also { sessions[it] = mktId }

    private fun handleIfa(ex: HttpExchange) {
        val req = Request(Gson().fromJson(ex.requestBody.reader(Charsets.UTF_8).readText(), JsonObject::class.java))
        received += req.cmd
        val key = listOf("${req.group}/${req.cmd}", req.cmd).firstOrNull { it in handlers }
        val reply = synchronized(this) {
            when {
                key == null -> Reply.fail("Không hỗ trợ lệnh ${req.cmd}")
                key !in open && sessionUser(req) == null -> Reply(-1611, "Invalid session")
                else -> try {
                    handlers.getValue(key)(req)
                } catch (e: Exception) {
                    Reply.fail(e.message ?: e.toString())
                }
            }
        }
        reply.bytes?.let { return send(ex, it, "application/pdf") }
        val out = JsonObject()
        val strings = key != null && key in stringCodes
        out.add("rc", if (strings) JsonPrimitive(reply.rc.toString()) else JsonPrimitive(reply.rc))
        out.addProperty("rs", reply.rs)
        out.addProperty("oID", UUID.randomUUID().toString())
        out.addProperty("cmd", req.cmd)
        out.add("data", reply.data ?: JsonNull.INSTANCE)
        reply.list?.let { out.add("list", it) }
        send(ex, out.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8", reply.status)
    }

    /** Form fields of a urlencoded body. */
    private fun form(ex: HttpExchange): Map<String, String> =
        ex.requestBody.reader(Charsets.UTF_8).readText().split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun handleNotification(ex: HttpExchange) {
        val fields = form(ex)
        val token = fields["tokenfirebase"].orEmpty()
        val reply = JsonObject()
        synchronized(this) {
            if (token.isEmpty()) {
                reply.addProperty("rc", -1)
                reply.addProperty("rs", "Thiếu tokenfirebase")
            } else {
                val registrations = db.array("notification_registrations")
                registrations.removeAll { it.asJsonObject.str("tokenfirebase") == token }
                registrations.add(JsonObject().apply { fields.forEach { (k, v) -> addProperty(k, v) } })
                reply.addProperty("rc", 1)
                reply.addProperty("rs", "Thành công")
            }
        }
        send(ex, reply.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")
    }

    private fun send(ex: HttpExchange, bytes: ByteArray, type: String, status: Int = 200) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The commands of each area, registered at start. */
        private val areas: List<(StandInServer) -> Unit> = listOf(
            SessionCommands::register,
            CustomerCommands::register,
            UtilCommands::register,
            SettingCommands::register,
            MoneyMarketCommands::register,
            OutrightCommands::register,
            PriorityCodeCommands::register,
            FundCommands::register,
            BondCommands::register,
        )

        fun start(port: Int = 0, dataFile: File = File(System.getProperty("standin.data", "stubs/server/standin-data.json"))): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StandInServer(http, dataFile)
            server.reset()
            areas.forEach { it(server) }
            http.createContext("/api/ifa") { ex ->
                try { if (ex.requestMethod == "POST") server.handleIfa(ex) else ex.sendResponseHeaders(405, -1) } finally { ex.close() }
            }
            http.createContext("/regMapNotificationIFA") { ex ->
                try { if (ex.requestMethod == "POST") server.handleNotification(ex) else ex.sendResponseHeaders(405, -1) } finally { ex.close() }
            }
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in").apply { isDaemon = true } }
            http.start()
            return server
        }
    }
}
