package standin

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.math.floor
import kotlin.math.roundToLong

/**
 * The util tab: requests waiting for the customer's confirmation (`requests`, each with REQ_TYPE
 * LIQUID / UT_NEW / NEW / UT_LIQUID / EXTEND and its `detail`), their history with the statuses of
 * `request_statuses`, and the policy PDF of each group (`policy_files`) behind a token.
 * A request is dated `created_days_ago` (and `confirm_days_ago`) before today; a user sees the
 * requests of its team's customers.
 */
object UtilCommands {
    private fun days(from: String?, to: String?): Long =
        date(from)?.let { f -> date(to)?.let { ChronoUnit.DAYS.between(f, it) } } ?: 0
    private fun ago(n: Int) = LocalDate.now().minusDays(n.toLong())
    private fun JsonObject.put(name: String, value: Any?) = addProperty(name, value?.toString() ?: "")
    private fun amount(x: Double) = x.roundToLong()

    private fun customer(server: StandInServer, custCode: String?) = CustomerCommands.byCode(server, custCode) ?: JsonObject()

    /** The requests of the team of [req]'s user, newest first. */
    private fun requests(server: StandInServer, req: Request): List<JsonObject> {
        val team = CustomerCommands.team(server, req.user)
        return server.db.objects("requests").filter { customer(server, it.str("cust_code")).str("mkt_id") in team }
            .sortedBy { it.int("created_days_ago") }
    }

    /** A list row: the request's fields, its customer's name and its status's text and colour. */
    private fun row(server: StandInServer, r: JsonObject) = JsonObject().apply {
        val status = server.db.objects("request_statuses").firstOrNull { it.str("status") == r.str("status") } ?: JsonObject()
        put("REQ_ID", r.str("req_id"))
        put("REQ_TYPE", r.str("req_type"))
        put("contract_no", r.str("contract_no"))
        put("cust_code", r.str("cust_code"))
        put("name", customer(server, r.str("cust_code")).str("name"))
        put("created_date", ago(r.int("created_days_ago")).text() + " " + r.str("created_time"))
        put("confirm_time", r.str("confirm_days_ago")?.let { ago(it.toInt()).text() + " " + r.str("confirm_clock") })
        put("status", r.str("status"))
        put("status_text", status.str("status_text"))
        put("rgb_code", status.str("rgb_code") ?: "#424B6E")
    }

    /** The detail of the team's request [id] of [type], with its customer's and adviser's names. */
    private fun detail(server: StandInServer, req: Request, id: String?, type: String): JsonObject? {
        val r = requests(server, req).firstOrNull { it.str("req_id") == id && it.str("req_type") == type } ?: return null
        val c = customer(server, r.str("cust_code"))
        return r.obj("detail")!!.deepCopy().apply {
            put("C_ACCOUNT_NAME", c.str("name"))
            put("C_MKT_ID", c.str("mkt_id"))
            put("C_MKT_NAME", CustomerCommands.mktName(server, c.str("mkt_id")))
            put("contract_no", r.str("contract_no"))
            put("cust_code", r.str("cust_code"))
        }
    }

    private fun found(d: JsonObject?, id: String?, build: JsonObject.() -> Unit): Reply =
        d?.let { Reply.ok(listOf(it.apply(build)).toJsonArray()) } ?: Reply.fail("Không tìm thấy yêu cầu $id")

    /** A small valid PDF: one page per entry of [pages], each showing [title] and its text in Helvetica. */
    fun pdf(title: String, pages: List<String>): ByteArray {
        val objs = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        pages.forEachIndexed { i, text ->
            val stream = "BT /F1 16 Tf 72 720 Td ($title) Tj 0 -28 Td ($text) Tj ET"
            objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>"
            objs += "<< /Length ${stream.length} >>\nstream\n$stream\nendstream"
        }
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    fun register(server: StandInServer) {
        server.on("API.IFA_LIST_REQUEST_STATUS", "NBOND_IFA") { _ ->
            Reply.ok(server.db.array("request_statuses"))
        }

        // Waiting requests of p2.data_type with p2.status (PENDING when empty), paged.
        server.on("API.IFA_LIST_PENDING_CONFIRM", "NBOND_IFA") { req ->
            val status = req.p2("status").orEmpty().ifEmpty { "PENDING" }
            val rows = requests(server, req).filter { it.str("data_type") == req.p2("data_type") && it.str("status") == status }
            Reply.ok(CustomerCommands.page(rows.map { row(server, it) }, req))
        }

        // Requests of p2.data_type, of p2.status (any when empty), created within
        // p2.date_from..date_to (dd/MM/yyyy, open when empty), paged.
        server.on("API.IFA_LIST_REQUEST_HIST", "NBOND_IFA") { req ->
            val from = date(req.p2("date_from"))
            val to = date(req.p2("date_to"))
            val status = req.p2("status").orEmpty()
            val rows = requests(server, req).filter {
                val created = ago(it.int("created_days_ago"))
                it.str("data_type") == req.p2("data_type") && (status.isEmpty() || it.str("status") == status) &&
                    (from == null || !created.isBefore(from)) && (to == null || !created.isAfter(to))
            }
            Reply.ok(CustomerCommands.page(rows.map { row(server, it) }, req))
        }

        // Liquidation: held days = due date to liquidation date; amount received = liquidated
        // value + income - tax - CKCG/advance - insurance - other; still to receive = received - transferred.
        server.on("API.IFA_LIQUID_VIEW_INFO", "NBOND_IFA") { req ->
            found(detail(server, req, req.p2("reg_id"), "LIQUID"), req.p2("reg_id")) {
                put("C_ACCOUNT", str("cust_code") + "1")
                put("C_CONTRACT_NO", str("contract_no"))
                put("C_DAYS", days(str("due_date"), str("C_LIQUID_DATE")))
                val receive = num("C_AMT_LIQUID") + num("C_AMT_INCOME") - num("C_AMT_TAX") - num("C_AMT_CKCG_UT") -
                    num("C_AMT_INS") - num("C_AMT_OTHER")
                put("C_AMT_RECEIVE", amount(receive))
                put("C_AMT_WILL_RECEIVE", amount(receive - num("C_AMT_TRANSFER")))
            }
        }

        // Extension: tax = 0.1% of the sale total; received = sale total - tax.
        server.on("API.IFA_GET_REQ_EXTEND_INFO", "NBOND_IFA") { req ->
            found(detail(server, req, req.p2("req_id"), "EXTEND"), req.p2("req_id")) {
                put("C_ACCOUNT", str("cust_code") + "1")
                put("C_CONTRACT_NO", str("contract_no"))
                put("C_CSKH", str("C_MKT_ID") + " - " + str("C_MKT_NAME"))
                val tax = amount(num("C_SELL_AMT_TOTAL") * 0.001)
                put("C_SELL_TAX", tax)
                put("C_SELL_AMT_RECV", amount(num("C_SELL_AMT_TOTAL")) - tax)
            }
        }

        // Advance (UT_NEW): interest = capital x rate% x days(open..expire) / 365; total = capital + interest.
        server.on("API.IFA_API_UT_CONTRACT_DETAIL", "NBOND_IFA") { req ->
            found(detail(server, req, req.p2("id"), "UT_NEW"), req.p2("id")) {
                put("ID", req.p2("id"))
                put("C_ACCOUNT_CODE", str("cust_code") + "1")
                put("C_APPENDIX_NO", str("contract_no"))
                val interest = amount(num("C_CAPITAL") * num("C_INTEREST_RATE") / 100 * days(str("C_OPEN_DATE"), str("C_EXPIRE_DATE")) / 365)
                put("C_INTEREST_CAPITAL", interest)
                put("C_CAPITAL_TOTAL", amount(num("C_CAPITAL")) + interest)
            }
        }

        // Advance return (UT_LIQUID): remaining after = remaining - returned; total to return =
        // returned x (1 + rate% x days(open..return) / 365) + fee rate% of the returned capital.
        server.on("API.IFA_API_UT_LIQUID_DETAIL", "NBOND_IFA") { req ->
            found(detail(server, req, req.p2("id"), "UT_LIQUID"), req.p2("id")) {
                put("ID", req.p2("id"))
                put("C_CUSTOMER", str("cust_code") + "1 - " + str("C_ACCOUNT_NAME"))
                put("C_CONTRACT_CODE", str("contract_no"))
                val capital = num("C_CAPITAL_LIQUID")
                put("C_CAPITAL_REMAIN_LIQUID", amount(num("C_CAPITAL_REMAIN") - capital))
                val interest = capital * num("C_INTEREST_RATE") / 100 * days(str("C_OPEN_DATE"), str("C_LIQUID_DATE")) / 365
                put("C_TOTAL_CAPITAL_LIQUID", amount(capital + interest + capital * num("C_FEE_RATE") / 100))
            }
        }

        // New contract (NEW), as NbondContractInfo: units = amount / par value (whole); value at
        // maturity = amount x (1 + rate% x days(due..maturity) / 365); tax = 5% of the interest.
        server.on("API.IFA_GET_REQ_INFO", "NBOND_IFA") { req ->
            found(detail(server, req, req.p2("req_id"), "NEW"), req.p2("req_id")) {
                put("account", str("cust_code") + "1")
                put("account_name", str("C_ACCOUNT_NAME"))
                put("mktid_direct", str("C_MKT_ID"))
                put("mktid_direct_name", str("C_MKT_NAME"))
                put("amt_remain", str("amt"))
                put("unit_remain", floor(num("amt") / num("par_value")).toLong())
                val interest = num("amt") * num("rate") / 100 * days(str("due_date"), str("maturity_date")) / 365
                put("total_amt", amount(num("amt") + interest))
                put("tax", amount(interest * 0.05))
                put("received_amt", amount(num("amt") + interest) - amount(interest * 0.05))
            }
        }

        // A token for the caller's group, good for policy_token_seconds (data) after its issue.
        server.on("API.IFA_GET_TOKEN") { req ->
            val token = UUID.randomUUID().toString()
            val expires = System.currentTimeMillis() + 1000L * server.db.int("policy_token_seconds")
            server.db.array("policy_tokens").add(JsonObject().apply {
                put("token_id", token); put("group", req.group); put("user", req.user); addProperty("expires", expires)
            })
            Reply.ok(JsonObject().apply { put("token_id", token) })
        }

        // The group's policy as PDF bytes; a token this server didn't give the caller for this
        // group, or one past its time, gets the error with HTTP 403, as a failed download.
        server.on("API.IFA_GET_FILE_POLICY") { req ->
            val known = server.db.objects("policy_tokens").any {
                it.str("token_id") == req.p2("token_id") && it.str("group") == req.group && it.str("user") == req.user &&
                    it.get("expires").asLong > System.currentTimeMillis()
            }
            val file = server.db.objects("policy_files").firstOrNull { it.str("group") == req.group }
            when {
                !known -> Reply.fail("Token không hợp lệ").apply { status = 403 }
                file == null -> Reply.fail("Không có file chính sách").apply { status = 404 }
                else -> Reply.ok(null).apply { bytes = pdf(file.str("title")!!, file.array("pages").map { it.asString }) }
            }
        }
    }
}
