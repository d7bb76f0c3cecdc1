package standin

/**
 * The setting tab: API.IFA_USER_CHANGE_PASS changes the password of the session's user, kept in
 * db["users"], so the next API.IFA_LOGIN needs the new one.
 */
object SettingCommands {
    fun register(server: StandInServer) {
        server.on("API.IFA_USER_CHANGE_PASS", group = "NBOND_IFA") { req ->
            val user = server.db.objects("users").firstOrNull { it.str("mkt_id") == req.user }
            when {
                user == null || user.str("username") != req.p2("username") -> Reply.fail("Không tìm thấy tài khoản")
                user.str("password") != req.p2("old_pass") -> Reply.fail("Mật khẩu hiện tại không đúng")
                else -> {
                    user.addProperty("password", req.p2("new_pass"))
                    Reply.ok(com.google.gson.JsonArray())
                }
            }
        }
    }
}
