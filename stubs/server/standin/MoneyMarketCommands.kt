package standin

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Money market (group MM_IFA): the advisers' tree, the appendices (MM contracts) of their customers,
 * statistics, AUM and the report overview. An appendix belongs to the adviser of its customer.
 * Scopes of an adviser X: own = X and its direct collaborators (CTV); team = X and everyone below it.
 * "Now" figures count the appendices in status ACTIVE; figures on a past day count the appendices
 * running that day (deposit date <= day < end date, the end being the liquidation date or else the
 * maturity date).
 */
object MoneyMarketCommands {
    private const val G = "MM_IFA"
    /** A date the app sends (dd/MM/yyyy); blank gives null, anything else unreadable fails. */
    private fun day(s: String?): LocalDate? = s?.trim()?.takeIf { it.isNotEmpty() }?.let {
        runCatching { LocalDate.parse(it, DMY) }.getOrElse { throw IllegalArgumentException("Ngày không hợp lệ: $s") }
    }

    private fun iso(s: String?): LocalDate? = s?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
    private fun dmy(s: String?) = iso(s)?.format(DMY) ?: ""

    private fun advisers(server: StandInServer) = server.db.objects("advisers")
    private fun manager(server: StandInServer, mktId: String) =
        (server.db.objects("users") + advisers(server)).firstOrNull { it.str("mkt_id") == mktId }?.str("mkt_id_manager") ?: ""

    private fun below(server: StandInServer, mktId: String, type: String) =
        advisers(server).filter { it.str("mkt_id_manager") == mktId && it.str("type") == type }.map { it.str("mkt_id")!! }

    private fun own(server: StandInServer, mktId: String) = setOf(mktId) + below(server, mktId, "CTV")
    private fun team(server: StandInServer, mktId: String) = CustomerCommands.team(server, mktId)

    /** The adviser [mktId] (or the caller when blank), which must be in the caller's team. */
    private fun adviser(server: StandInServer, req: Request, mktId: String? = req.p2("C_MKT_ID")): String {
        val id = mktId?.takeIf { it.isNotBlank() } ?: req.user
        require(id in team(server, req.user)) { "Không tìm thấy TVTC $id" }
        return id
    }

    private fun customers(server: StandInServer, owners: Set<String>) =
        server.db.objects("customers").filter { it.str("mkt_id") in owners }

    private fun appendices(server: StandInServer, owners: Set<String>): List<JsonObject> {
        val codes = customers(server, owners).map { it.str("cust_code") }.toSet()
        return server.db.objects("mm_appendices").filter { it.str("cust_code") in codes }
    }

    private fun active(a: JsonObject) = a.str("status") == "ACTIVE"
    private fun end(a: JsonObject) = iso(a.str("liquid_date")) ?: iso(a.str("mature_date"))!!
    private fun runsOn(a: JsonObject, d: LocalDate) = !iso(a.str("deposit_date"))!!.isAfter(d) && d.isBefore(end(a))
    private fun sum(rows: List<JsonObject>) = rows.sumOf { it.num("amt") }.toLong()

    /** One tree node (MmWaModel). */
    private fun node(server: StandInServer, mktId: String) = JsonObject().apply {
        val type = advisers(server).firstOrNull { it.str("mkt_id") == mktId }?.str("type")
        addProperty("C_MKT_ID", mktId)
        addProperty("C_NAME", CustomerCommands.mktName(server, mktId))
        addProperty("C_MKT_ID_PARENT", manager(server, mktId))
        addProperty("X_RGB_CODE", when (type) { "WA" -> "#21D0D0"; "CTV" -> "#F5A623"; else -> "#6ACBD7" })
    }

    /** The advisers of one tree type around [x]; PARENT is the path from the caller down to x. */
    private fun tree(server: StandInServer, caller: String, x: String, type: String): List<String> = when (type) {
        "SELF" -> listOf(x)
        "CTV_DIRECT" -> below(server, x, "CTV")
        "WA_DIRECT" -> below(server, x, "WA")
        "WA_ALL" -> advisers(server).filter { it.str("type") == "WA" && it.str("mkt_id") in team(server, x) - x }.map { it.str("mkt_id")!! }
        "PARENT" -> generateSequence(x) { id -> manager(server, id).takeIf { id != caller && it.isNotEmpty() } }.toList().reversed()
        else -> throw IllegalArgumentException("Loại cây không hợp lệ: $type")
    }

    /**
     * Interest after tax = amount x rate x days / 365: the whole term for the expected interest; an
     * early liquidation earns the demand rate (DEMAND_RATE %/year) up to its liquidation date.
     */
    private const val DEMAND_RATE = 0.5

    private fun appendixRow(server: StandInServer, a: JsonObject, total: Int) = JsonObject().apply {
        val status = server.db.objects("mm_statuses").first { it.str("C_STATUS") == a.str("status") }
        val amt = a.num("amt")
        val deposit = iso(a.str("deposit_date"))!!
        val termDays = ChronoUnit.DAYS.between(deposit, iso(a.str("mature_date"))!!)
        val liqRate = if (a.str("liquid_date").isNullOrEmpty()) a.num("rate") else DEMAND_RATE
        addProperty("TOTAL_COUNT", total)
        addProperty("C_ACCOUNT", a.str("cust_code"))
        addProperty("C_FULL_NAME", server.db.objects("customers").first { it.str("cust_code") == a.str("cust_code") }.str("name"))
        addProperty("C_APPENDIX_NO", a.str("no"))
        addProperty("C_AMT", amt.toLong().toString())
        addProperty("C_AMT_REMAIN", if (active(a)) amt.toLong().toString() else "0")
        addProperty("C_AMT_BEFORE", amt.toLong().toString())
        addProperty("C_RATE_AF_TAX", a.str("rate"))
        addProperty("X_INTEREST_AF_TAX", Math.round(amt * a.num("rate") / 100 * termDays / 365).toString())
        addProperty("X_LIQ_RATE_AF_TAX", liqRate.toString())
        addProperty("C_DEPOSIT_DATE", dmy(a.str("deposit_date")))
        addProperty("C_MATURE_DATE", dmy(a.str("mature_date")))
        addProperty("C_LIQUID_DATE", dmy(a.str("liquid_date")))
        addProperty("C_STATUS", a.str("status"))
        addProperty("X_STATUS_TXT", status.str("X_STATUS_TXT"))
        addProperty("X_STATUS_RGB", status.str("X_STATUS_RGB"))
    }

    /**
     * The appendices a list request asks for: the advisers of the node (X_CURRENT_NODE_ID, else the
     * caller) -- its team when X_APP_WA is 1, else its own -- narrowed to C_MKT_ID when given; then
     * the account (code or name), status and date filters.
     */
    private fun listed(server: StandInServer, req: Request): List<JsonObject> {
        val node = adviser(server, req, req.p2("X_CURRENT_NODE_ID"))
        var owners = if (req.p2Int("X_APP_WA") == 1) team(server, node) else own(server, node)
        req.p2("C_MKT_ID")?.takeIf { it.isNotBlank() }?.let { owners = owners intersect setOf(it) }
        val account = req.p2("C_ACCOUNT").orEmpty().trim().lowercase()
        val names = server.db.objects("customers").associate { it.str("cust_code") to it.str("name").orEmpty().lowercase() }
        val status = req.p2("C_STATUS").orEmpty()
        fun within(date: LocalDate?, from: String, to: String) = date != null &&
            day(req.p2(from))?.let { !date.isBefore(it) } != false && day(req.p2(to))?.let { !date.isAfter(it) } != false
        return appendices(server, owners).filter { a ->
            (account.isEmpty() || (a.str("cust_code") + "1").lowercase().contains(account) || names[a.str("cust_code")]!!.contains(account)) &&
                (status.isEmpty() || a.str("status") == status) &&
                within(iso(a.str("deposit_date")), "C_DEPOSIT_DATE_FROM", "C_DEPOSIT_DATE_TO") &&
                within(iso(a.str("mature_date")), "C_MATURE_DATE_FROM", "C_MATURE_DATE_TO")
        }
    }

    /** Ordered by the amount sort when one is chosen (not NONE), then by the date sort. */
    private fun sorted(rows: List<JsonObject>, req: Request): List<JsonObject> {
        val byAmt: Comparator<JsonObject> = when (req.p2("SORT_AMT")) {
            "AMT_DESC" -> compareByDescending { it.num("amt") }
            "AMT_ASC" -> compareBy { it.num("amt") }
            else -> compareBy { 0 }
        }
        val byDate: Comparator<JsonObject> = when (req.p2("SORT_DATE")) {
            "DEPOSIT_DESC" -> compareByDescending { it.str("deposit_date") }
            "DEPOSIT_ASC" -> compareBy { it.str("deposit_date") }
            else -> compareBy { it.str("mature_date") }
        }
        return rows.sortedWith(byAmt.then(byDate))
    }

    /** Page PAGE_NO (1-based) of PAGE_SIZE rows, each carrying TOTAL_COUNT. */
    private fun page(server: StandInServer, rows: List<JsonObject>, req: Request) =
        (req.p2Int("PAGE_SIZE")?.takeIf { it > 0 } ?: 50).let { size ->
            rows.drop(((req.p2Int("PAGE_NO") ?: 1) - 1) * size).take(size).map { appendixRow(server, it, rows.size) }.toJsonArray()
        }

    /**
     * A report row (AdReportOverview) of [owners]' appendices. The changes run over this month: the
     * amount increase is what was deposited since the 1st, the decrease what ended since then; the
     * customers' change compares those with a running appendix on the 1st and now.
     */
    private fun report(server: StandInServer, x: String, type: String, owners: Set<String>, whole: Set<String>) = JsonObject().apply {
        val today = LocalDate.now()
        val first = today.withDayOfMonth(1)
        val rows = appendices(server, owners)
        val now = rows.filter(::active)
        val custNow = now.map { it.str("cust_code") }.toSet()
        val custFirst = rows.filter { runsOn(it, first) }.map { it.str("cust_code") }.toSet()
        val inc = sum(rows.filter { !iso(it.str("deposit_date"))!!.isBefore(first) })
        val dec = sum(rows.filter { !active(it) && !end(it).isBefore(first) && !end(it).isAfter(today) })
        val all = sum(appendices(server, whole).filter(::active))
        val custNav = (custNow - custFirst).size - (custFirst - custNow).size
        addProperty("C_MKT_ID", x)
        addProperty("C_NAME", CustomerCommands.mktName(server, x))
        addProperty("C_TYPE", type)
        addProperty("C_CUST_TOTAL", customers(server, owners).size.toString())
        addProperty("C_APP_CUST_TOTAL", custNow.size.toString())
        addProperty("C_APP_CUST_INCREASE", (custNow - custFirst).size.toString())
        addProperty("C_APP_CUST_DECREASE", (custFirst - custNow).size.toString())
        addProperty("C_APP_CUST_NAV", custNav.toString())
        addProperty("C_CUST_APP_NAV", custNav.toString())
        addProperty("C_AMT_REMAIN_TOTAL", sum(now).toString())
        addProperty("C_AMT_INCREASE", inc.toString())
        addProperty("C_AMT_DECREASE", dec.toString())
        addProperty("C_AMT_NAV", (inc - dec).toString())
        addProperty("C_AMT_REMAIN_PERCENTAGE", if (all == 0L) "0" else "%.1f".format(java.util.Locale.US, 100.0 * sum(now) / all))
    }

    fun register(server: StandInServer) {
        server.on("API.IFA_LIST_WA_TREE", G) { req ->
            val x = adviser(server, req)
            val ids = req.p2("C_TYPE").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
                .flatMap { tree(server, req.user, x, it) }.distinct()
            Reply.ok(ids.map { node(server, it) }.toJsonArray())
        }
        server.on("API.IFA_LIST_APPENDIX_STATUS", G) { _ -> Reply.ok(server.db.array("mm_statuses")) }
        server.on("API.IFA_LIST_APPENDIX_SORT_DATE_VALUE", G) { _ -> Reply.ok(server.db.array("mm_sort_dates")) }
        server.on("API.IFA_LIST_APPENDIX_SORT_AMT_VALUE", G) { _ -> Reply.ok(server.db.array("mm_sort_amts")) }

        server.on("API.IFA_LIST_APPENDIX", G) { req -> Reply.ok(page(server, sorted(listed(server, req), req), req)) }

        // Maturing or ended: the appendices whose end (liquidation, else maturity) falls in the range.
        server.on("API.IFA_LIST_APPENDIX_MATURITY", G) { req ->
            val from = day(req.p2("C_LIQUID_DATE_FROM"))
            val to = day(req.p2("C_LIQUID_DATE_TO"))
            val rows = listed(server, req).filter { a -> from?.let { !end(a).isBefore(it) } != false && to?.let { !end(a).isAfter(it) } != false }
            Reply.ok(page(server, rows.sortedBy { end(it) }, req))
        }

        server.on("API.IFA_STATISTIC_WA_TYPE_LIST", G) { _ -> Reply.ok(server.db.array("mm_wa_types")) }

        // The caller's running appendices by kind of adviser: SELF itself, CTV its collaborators, WA
        // the sub-advisers' groups, ALL (or blank) its whole team.
        server.on("API.IFA_STATISTIC_INFO", G) { req ->
            val me = req.user
            val owners = when (req.p2("WA_TYPE_CODE").orEmpty()) {
                "SELF" -> setOf(me)
                "CTV" -> below(server, me, "CTV").toSet()
                "WA" -> team(server, me) - own(server, me)
                else -> team(server, me)
            }
            val now = appendices(server, owners).filter(::active)
            Reply.ok(listOf(JsonObject().apply {
                addProperty("X_CUST_TOTAL", now.map { it.str("cust_code") }.distinct().size.toString())
                addProperty("X_APPENDIX_TOTAL", now.size.toString())
                addProperty("X_AMT_REMAIN_TOTAL", sum(now).toString())
            }).toJsonArray())
        }

        // AUM = the average over the days from C_FROM_DATE to C_TO_DATE (both included) of the amount
        // running each day, for the adviser's own (SELF) or team (GROUP) appendices.
        server.on("API.IFA_ADVISOR_AUM", G) { req ->
            val x = adviser(server, req)
            val from = day(req.p2("C_FROM_DATE")) ?: return@on Reply.fail("Xin chọn từ ngày")
            val to = day(req.p2("C_TO_DATE")) ?: return@on Reply.fail("Xin chọn đến ngày")
            if (from.isAfter(to)) return@on Reply.fail("Từ ngày phải trước đến ngày")
            val rows = appendices(server, if (req.p2("C_AUM_TYPE") == "GROUP") team(server, x) else own(server, x))
            val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.toList()
            val total = days.sumOf { d -> sum(rows.filter { runsOn(it, d) }) }
            Reply.ok(listOf(JsonObject().apply {
                addProperty("C_FROM_DATE", from.format(DMY))
                addProperty("C_TO_DATE", to.format(DMY))
                addProperty("X_TOTAL_DAYS", days.size.toString())
                addProperty("X_AMT_REMAIN_TOTAL", sum(rows.filter { runsOn(it, to) }).toString())
                addProperty("X_AUM", (total / days.size).toString())
            }).toJsonArray())
        }

        // SELF = the adviser's own, CHILDREND = the rest of its team, FULL = its whole team.
        server.on("API.IFA_ADVISOR_REPORT_OVERVIEW", G) { req ->
            val x = adviser(server, req)
            val own = own(server, x)
            val team = team(server, x)
            Reply.ok(listOf(
                report(server, x, "SELF", own, team), report(server, x, "CHILDREND", team - own, team), report(server, x, "FULL", team, team)
            ).toJsonArray())
        }

        // One adviser's own (X_SELF_REPORT 1) or team figures, its share taken of the caller's team.
        server.on("API.IFA_CHILD_ADVISOR_REPORT", G) { req ->
            val x = adviser(server, req)
            val self = req.p2Int("X_SELF_REPORT") == 1
            val owners = if (self) own(server, x) else team(server, x)
            Reply.ok(listOf(report(server, x, if (self) "SELF" else "FULL", owners, team(server, req.user))).toJsonArray())
        }

        server.on("API.IFA_ADVISOR_REPORT_HIST_FILTER", G) { _ -> Reply.ok(server.db.array("mm_hist_filters")) }

        // The team's running amount and customers over the filter's months: weekly for one month,
        // else monthly, oldest first, up to today.
        server.on("API.IFA_ADVISOR_REPORT_HIST", G) { req ->
            val x = adviser(server, req)
            val months = server.db.objects("mm_hist_filters").firstOrNull { it.str("X_FILTER_CODE") == req.p2("X_FILTER_CODE") }?.int("months")
                ?: return@on Reply.fail("Bộ lọc không hợp lệ")
            val today = LocalDate.now()
            val days = if (months == 1) (4 downTo 0).map { today.minusWeeks(it.toLong()) } else (months downTo 0).map { today.minusMonths(it.toLong()) }
            val rows = appendices(server, team(server, x))
            Reply.ok(days.map { d ->
                val running = rows.filter { runsOn(it, d) }
                JsonObject().apply {
                    addProperty("C_HIST_DATE", d.format(DMY))
                    addProperty("C_AMT_REMAIN_TOTAL", sum(running).toString())
                    addProperty("C_APP_CUST_TOTAL", running.map { it.str("cust_code") }.distinct().size.toString())
                }
            }.toJsonArray())
        }
    }
}
