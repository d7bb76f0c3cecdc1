package standin

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

/** Log-in and the app version: API.IFA_LOGIN opens a session for a user whose password matches. */
object SessionCommands {
    private val loginFields = listOf(
        "mkt_id", "mkt_id_manager", "mkt_name", "sale_channel", "username", "card_id", "address", "email",
        "phone", "authen_type", "channel"
    )

    fun user(server: StandInServer, username: String?): JsonObject? =
        server.db.objects("users").firstOrNull { it.str("username") == username }

    fun register(server: StandInServer) {
        server.on("API.IFA_LOGIN", session = false) { req ->
            val user = user(server, req.p2("username"))
            if (user == null || user.str("password") != req.p2("password")) {
                Reply.fail("Sai tên đăng nhập hoặc mật khẩu")
            } else {
                val login = JsonObject()
                loginFields.forEach { f -> user.get(f)?.let { login.add(f, it) } }
                login.addProperty("sys_date", SimpleDateFormat("dd/MM/yyyy").format(Date()))
                login.addProperty("sid", server.openSession(user.str("mkt_id")!!))
                Reply.ok(listOf(login).toJsonArray())
            }
        }

        server.on("API.IFA_CHECK_VERSION") { _ ->
            Reply.ok(server.db.obj("version"))
        }
    }
}
