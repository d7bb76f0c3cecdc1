package standin

import com.google.gson.JsonObject
import java.text.Normalizer
import java.time.LocalDate
import java.time.MonthDay
import java.time.temporal.ChronoUnit

/**
 * The customer tab: customers, collaborators (CTV), cash balances, birthday ranges, statistics and
 * "is this person a customer?". A user sees the customers of itself and of the advisers under it.
 */
object CustomerCommands {
    /** mkt_ids the user [mktId] answers for: itself and every adviser below it, at any depth. */
    fun team(server: StandInServer, mktId: String): Set<String> {
        val team = linkedSetOf(mktId)
        var grew = true
        while (grew) {
            grew = server.db.objects("advisers").filter { it.str("mkt_id_manager") in team }.any { team.add(it.str("mkt_id")!!) }
        }
        return team
    }

    fun mktName(server: StandInServer, mktId: String?): String =
        (server.db.objects("users") + server.db.objects("advisers")).firstOrNull { it.str("mkt_id") == mktId }?.str("mkt_name") ?: ""

    /** The customer whose account (cust_code + "1") is [account]. */
    fun byAccount(server: StandInServer, account: String?) =
        server.db.objects("customers").firstOrNull { it.str("cust_code") + "1" == account?.trim() }

    /** The customer of [code]: its cust_code or its account. */
    fun byCode(server: StandInServer, code: String?) =
        server.db.objects("customers").firstOrNull { it.str("cust_code") == code?.trim() } ?: byAccount(server, code)

    private fun plain(s: String) = Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")
        .replace('đ', 'd').replace('Đ', 'D').lowercase()

    /** Whether the birthday "yyyy-MM-dd" falls in the range [code] of today. */
    private fun inRange(birthday: String?, code: String, today: LocalDate): Boolean {
        val day = runCatching { MonthDay.from(LocalDate.parse(birthday)) }.getOrNull() ?: return false
        val next = (0L..31L).map { today.plusDays(it) }
        return when (code) {
            "TODAY" -> day == MonthDay.from(today)
            "WEEK" -> next.take(7).any { MonthDay.from(it) == day }
            "MONTH" -> day.month == today.month
            "NEXT_MONTH" -> day.month == today.plusMonths(1).month
            else -> true
        }
    }

    /** Rows [page] (1-based) of [record] rows each, every row carrying total_record. */
    fun page(rows: List<JsonObject>, req: Request): com.google.gson.JsonArray {
        val record = req.p2Int("record") ?: 50
        val page = req.p2Int("page") ?: 1
        return rows.drop((page - 1) * record).take(record).mapIndexed { i, row ->
            row.deepCopy().apply {
                addProperty("total_record", rows.size)
                addProperty("rowid", (page - 1) * record + i + 1)
            }
        }.toJsonArray()
    }

    fun register(server: StandInServer) {
        server.on("API.IFA_LIST_ACCOUNT", "NBOND_IFA") { req ->
            val filter = req.p2("mkt_id").orEmpty()
            val owners = if (filter.isEmpty() || filter == "-1") team(server, req.user) else setOf(filter) intersect team(server, req.user)
            val text = plain(req.p2("account").orEmpty().trim())
            val dob = req.p2("dob_filter_code").orEmpty()
            val rows = server.db.objects("customers").filter { c ->
                c.str("mkt_id") in owners &&
                    (text.isEmpty() || plain(c.str("cust_code") + "1").contains(text) || plain(c.str("name").orEmpty()).contains(text)) &&
                    (dob.isEmpty() || inRange(c.str("birthday"), dob, LocalDate.now()))
            }.map { c -> c.deepCopy().apply { addProperty("mkt_name", mktName(server, c.str("mkt_id"))) } }
            Reply.ok(page(rows, req))
        }

        server.on("API.IFA_LIST_CTV") { req ->
            val rows = server.db.objects("advisers").filter { it.str("mkt_id_manager") == req.user && it.str("type") == "CTV" }
            Reply.ok(page(rows, req))
        }

        server.on("API.IFA_CASH_BALANCE") { req ->
            val account = req.p2("account").orEmpty()
            val customer = byAccount(server, account)
                ?: return@on Reply.fail("Không tìm thấy tài khoản $account")
            Reply.ok(JsonObject().apply {
                addProperty("accCode", account)
                addProperty("cashBalance", customer.str("cash_balance") ?: "0")
            })
        }

        server.on("API.IFA_LIST_DOB_FILTER_RANGE") { _ ->
            Reply.ok(server.db.array("dob_filters"))
        }

        server.on("API.IFA_SEARCH_CUSTOMER") { req ->
            val card = req.p2("card_id").orEmpty().trim()
            val phone = req.p2("phone_no").orEmpty().trim()
            val found = server.db.objects("customers").any {
                (card.isNotEmpty() && it.str("card_id") == card) || (phone.isNotEmpty() && it.str("phone_number") == phone)
            }
            Reply.ok(listOf(JsonObject().apply {
                addProperty("C_EXIST_FLAG", if (found) 1 else 0)
                addProperty("C_CARD_ID", card)
                addProperty("C_PHONE_NO", phone)
            }).toJsonArray())
        }

        server.on("API.IFA_STATISTIC") { req ->
            val team = team(server, req.user)
            // DIRECT: the user's own; CTV: its collaborators'; WA: its sub-advisers' (and theirs); "": all.
            val owners = when (req.p2("data_type").orEmpty()) {
                "DIRECT" -> setOf(req.user)
                "CTV" -> server.db.objects("advisers").filter { it.str("mkt_id") in team && it.str("type") == "CTV" }.map { it.str("mkt_id")!! }.toSet()
                "WA" -> server.db.objects("advisers").filter { it.str("mkt_id") in team && it.str("type") == "WA" }.map { it.str("mkt_id")!! }.toSet()
                else -> team
            }
            val customers = server.db.objects("customers").filter { it.str("mkt_id") in owners }.map { it.str("cust_code") }.toSet()
            val contracts = server.db.objects("bond_contracts").filter { it.str("cust_code") in customers && it.num("amt_remain") > 0 }
            Reply.ok(listOf(JsonObject().apply {
                addProperty("cust_total", customers.size.toString())
                addProperty("contract_total", contracts.size.toString())
                addProperty("amt_remain_total", contracts.sumOf { it.num("amt_remain") }.toLong().toString())
            }).toJsonArray())
        }
    }
}
