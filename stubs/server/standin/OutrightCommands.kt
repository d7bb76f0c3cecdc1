package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.NumberFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToLong

/**
 * Bonds on the outright market (book orders, buy/sell orders, counter-party matches, order history) and
 * bond-backed advances ("ứng trước"). Accounts are cust_code + "1", as IFA_CASH_BALANCE reads them; a
 * user acts for the customers of its team (CustomerCommands.team). Data: bond_lots, bond_holdings (the
 * customers' bonds, each with its own contract number), bond_orders, bond_order_statuses, bond_pledges,
 * bond_advance_terms. Dates travel as dd/MM/yyyy.
 *
 * Plain rules (the real back end's formulas are unknown):
 * - days remain = days from the order's date to the lot's maturity; t = days / 365;
 * - price of one bond at the yield r% = par x (1 + coupon% x t) / (1 + r% x t), rounded to the dong;
 *   C_AMT_INVEST = par x units (face value), C_AMT_PRICE_TOTAL = price x units (amount paid);
 * - cash flow: the payment on the order date, then par x (1 + coupon% x t) x units at maturity;
 * - profit received on a holding = par x units x rate_of_cust% x days held / 365; a seller's net yield =
 *   (price - par) / par x 365 / days held x 100 + rate_of_cust;
 * - units a holding may sell = its units - units in its waiting sell orders - units pledged to its advances;
 * - a match moves the units from the seller's holding to a new holding of the buyer;
 * - an advance may reach ratio x par x (units - units in waiting sell orders) - the capital still owed on
 *   the holding, lasts until the holding's due date, pledges ceil(capital / (ratio x par)) units and
 *   costs capital x rate% x days / 365; a repayment of part of it is at least base_price.
 */
object OutrightCommands {
    private const val WAITING = "CHO_KHOP"
    private fun refuse(message: String): Nothing = throw IllegalStateException(message)
    private fun daysBetween(from: LocalDate, to: LocalDate?) = maxOf(0L, ChronoUnit.DAYS.between(from, to ?: from))
    private fun vnd(n: Long): String = NumberFormat.getInstance(Locale.US).format(n)

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in fields) when (v) {
            null -> {}
            is Number -> addProperty(k, v)
            is JsonElement -> add(k, v)
            else -> addProperty(k, v.toString())
        }
    }

    /** Rows [page] (1-based) of [size] rows each. */
    private fun slice(rows: List<JsonObject>, page: Int?, size: Int?): JsonArray {
        val n = size ?: 10
        return rows.drop(((page ?: 1) - 1) * n).take(n).toJsonArray()
    }

    // ---- data look-ups ----
    private fun customerOf(server: StandInServer, account: String?) = CustomerCommands.byAccount(server, account)

    /** The customer of [account], who must be one of the user's team. */
    private fun customer(server: StandInServer, req: Request, account: String?): JsonObject {
        val c = customerOf(server, account) ?: refuse("Không tồn tại tài khoản ${account.orEmpty()}")
        if (c.str("mkt_id") !in CustomerCommands.team(server, req.user)) refuse("Tài khoản $account không thuộc quyền quản lý của bạn")
        return c
    }

    private fun mine(server: StandInServer, req: Request, account: String?) =
        customerOf(server, account)?.str("mkt_id") in CustomerCommands.team(server, req.user)

    private fun lot(server: StandInServer, id: String?) = server.db.objects("bond_lots").firstOrNull { it.str("lot_id") == id }
        ?: refuse("Không tìm thấy lô trái phiếu")
    private fun holding(server: StandInServer, id: String?) = server.db.objects("bond_holdings").firstOrNull { it.str("appendix_id") == id }
        ?: refuse("Không tìm thấy hợp đồng trái phiếu")
    private fun order(server: StandInServer, id: String?) = server.db.objects("bond_orders").firstOrNull { it.str("order_id") == id?.trim() }
        ?: refuse("Không tìm thấy lệnh")
    private fun pledge(server: StandInServer, req: Request, id: String?): JsonObject {
        val p = server.db.objects("bond_pledges").firstOrNull { it.str("id") == id } ?: refuse("Không tìm thấy hợp đồng ứng trước")
        customer(server, req, p.str("cust_code") + "1")
        return p
    }

    /** Name, department and phone of an adviser (a log-in user or an adviser entry). */
    private fun adviser(server: StandInServer, mktId: String?): JsonObject =
        (server.db.objects("users") + server.db.objects("advisers")).firstOrNull { it.str("mkt_id") == mktId } ?: JsonObject()

    private fun waitingSells(server: StandInServer, appendixId: String?) = server.db.objects("bond_orders")
        .filter { it.str("appendix_id") == appendixId && it.str("side") == "B" && it.str("status") == WAITING }.sumOf { it.num("unit").toLong() }

    private fun openPledges(server: StandInServer, appendixId: String?) =
        server.db.objects("bond_pledges").filter { it.str("appendix_id") == appendixId && it.num("capital_remain") > 0 }

    /** Units of holding [h] that may be sold. */
    private fun available(server: StandInServer, h: JsonObject) = h.num("unit_remain").toLong() -
        waitingSells(server, h.str("appendix_id")) - openPledges(server, h.str("appendix_id")).sumOf { it.num("unit_bond").toLong() }

    private fun mslReceived(lot: JsonObject, h: JsonObject) = (lot.num("par") * h.num("unit_remain") * h.num("rate_of_cust") / 100 *
        daysBetween(date(h.str("hold_date"))!!, LocalDate.now()) / 365).roundToLong()

    // ---- prices ----
    private fun price(lot: JsonObject, rate: Double, on: LocalDate): Long {
        val t = daysBetween(on, date(lot.str("maturity_date"))) / 365.0
        return (lot.num("par") * (1 + lot.num("coupon_rate") / 100 * t) / (1 + rate / 100 * t)).roundToLong()
    }

    /** The order's figures: price, amounts, days remain and cash flow of [unit] bonds of [lot] at [rate]. */
    private fun quote(lot: JsonObject, unit: Long, rate: Double, on: LocalDate = LocalDate.now()): JsonObject {
        val maturity = date(lot.str("maturity_date"))
        val days = daysBetween(on, maturity)
        val price = price(lot, rate, on)
        val atMaturity = (lot.num("par") * (1 + lot.num("coupon_rate") / 100 * days / 365) * unit).roundToLong()
        return obj(
            "C_LOT_CODE" to lot.str("lot_code"), "FK_LOT_ID" to lot.str("lot_id"), "C_UNIT" to unit, "C_RATE_EXPECT" to rate,
            "C_PRICE" to price, "C_AMT_INVEST" to lot.num("par").toLong() * unit, "C_AMT_PRICE_TOTAL" to price * unit,
            "C_DAYS_REMAIN" to days, "C_DAY_REMAIN" to days,
            "C_JSON_CASH_FLOW" to listOf(
                obj("C_IDX" to 1, "C_TRANS_DATE" to on.text(), "C_AMT" to price * unit, "C_NOTE" to "Thanh toán"),
                obj("C_IDX" to 2, "C_TRANS_DATE" to maturity?.text(), "C_AMT" to atMaturity, "C_NOTE" to "Gốc và lãi khi đáo hạn")
            ).toJsonArray()
        )
    }

    /** A sale of [unit] bonds of holding [h] at [rate]: the quote plus what the seller keeps and receives. */
    private fun sale(server: StandInServer, h: JsonObject, unit: Long, rate: Double): JsonObject {
        val lot = lot(server, h.str("lot_id"))
        val q = quote(lot, unit, rate)
        val held = maxOf(1L, daysBetween(date(h.str("hold_date"))!!, LocalDate.now()))
        val net = (q.num("C_PRICE") - lot.num("par")) / lot.num("par") * 365 / held * 100 + h.num("rate_of_cust")
        return q.apply {
            addProperty("C_UNIT_REMAIN", available(server, h) - unit)
            addProperty("C_MSL_RECEIVED", mslReceived(lot, h))
            addProperty("C_RATE_NET_WILL_RECV", Math.round(net * 100) / 100.0)
            addProperty("C_ORDER_DATE", LocalDate.now().text())
        }
    }

    private fun rate(req: Request): Double {
        val r = req.p2Num("rate_expect") ?: 0.0
        if (r <= 0) refuse("Lợi suất phải lớn hơn 0")
        if (r > 100) refuse("Lợi suất phải trong khoảng 0 đến 100")
        return r
    }

    private fun unit(req: Request): Long {
        val u = req.p2("unit")?.trim()?.toLongOrNull() ?: 0L
        if (u <= 0) refuse("Số lượng trái phiếu phải lớn hơn 0")
        return u
    }

    // ---- orders ----
    private fun newOrder(server: StandInServer, req: Request, side: String, account: String, lotId: String?, appendixId: String?,
                         unit: Long, rate: Double, status: String, mutual: String = ""): JsonObject {
        val id = (server.db.objects("bond_orders").maxOfOrNull { it.int("order_id") } ?: 1000) + 1
        return obj(
            "order_id" to id, "order_no" to "OR$id", "order_date" to LocalDate.now().text(), "side" to side, "account" to account,
            "lot_id" to lotId, "appendix_id" to appendixId, "unit" to unit, "rate_expect" to rate, "status" to status,
            "mkt_id" to req.user, "order_no_mutual" to mutual
        ).also { server.db.array("bond_orders").add(it) }
    }

    /** A waiting order of another team that the user's customer may take the other side of. */
    private fun counterOrder(server: StandInServer, req: Request, side: String): JsonObject {
        val o = order(server, req.p2("order_id"))
        if (o.str("side") != side || o.str("status") != WAITING || mine(server, req, o.str("account"))) refuse("Lệnh ${o.str("order_no")} không còn đối ứng được")
        return o
    }

    /** A holding of [account] able to sell the [unit] bonds of order [o]. */
    private fun sellerHolding(server: StandInServer, req: Request, account: String?, o: JsonObject): JsonObject {
        val c = customer(server, req, account)
        val h = holding(server, req.p2("appendix_id"))
        if (h.str("cust_code") != c.str("cust_code") || h.str("lot_id") != o.str("lot_id")) refuse("Chọn số HĐTP")
        if (available(server, h) < o.num("unit")) refuse("Hợp đồng ${h.str("contract_no")} không đủ số lượng trái phiếu")
        return h
    }

    /** Matches waiting order [o] with a counter order of [account]; the units move to a new holding of the buyer. */
    private fun match(server: StandInServer, req: Request, o: JsonObject, account: String, appendixId: String?) {
        val counter = newOrder(server, req, if (o.str("side") == "B") "M" else "B", account, o.str("lot_id"), appendixId,
            o.num("unit").toLong(), o.num("rate_expect"), "DA_KHOP", o.str("order_no")!!)
        o.addProperty("status", "DA_KHOP")
        o.addProperty("order_no_mutual", counter.str("order_no"))
        val (sell, buy) = if (o.str("side") == "B") o to counter else counter to o
        val from = holding(server, sell.str("appendix_id"))
        from.addProperty("unit_remain", from.num("unit_remain").toLong() - o.num("unit").toLong())
        val holdings = server.db.array("bond_holdings")
        val lot = lot(server, o.str("lot_id"))
        holdings.add(obj(
            "appendix_id" to "H${900 + holdings.size()}", "contract_no" to "TP.${LocalDate.now().year}.${900 + holdings.size()}",
            "cust_code" to buy.str("account")!!.dropLast(1), "lot_id" to o.str("lot_id"), "unit_remain" to o.num("unit").toLong(),
            "rate_of_cust" to o.num("rate_expect"), "hold_date" to LocalDate.now().text(), "due_date" to lot.str("maturity_date")
        ))
    }

    /** Status legend of [rows] with their counts (the entry with code "" counts all). */
    private fun legend(server: StandInServer, rows: List<JsonObject>) = server.db.objects("bond_order_statuses").map { s ->
        obj("C_STATUS_CODE" to s.str("code"), "C_STATUS_NAME" to s.str("name"), "C_COLOR" to s.str("color"),
            "C_TOTAL_RECORD" to rows.count { s.str("code").isNullOrEmpty() || it.str("status") == s.str("code") }.toString())
    }.toJsonArray()

    private fun color(server: StandInServer, status: String?) =
        server.db.objects("bond_order_statuses").firstOrNull { it.str("code") == status }?.str("color") ?: "#9B9B9B"

    // ---- advances ----
    private fun terms(server: StandInServer) = server.db.obj("bond_advance_terms")!!

    /** The most that may still be advanced on holding [h]. */
    private fun borrowLimit(server: StandInServer, h: JsonObject): Long {
        val face = terms(server).num("ratio") * lot(server, h.str("lot_id")).num("par") * (h.num("unit_remain") - waitingSells(server, h.str("appendix_id")))
        val owed = openPledges(server, h.str("appendix_id")).sumOf { it.num("capital_remain") }
        return maxOf(0L, ((face - owed) / 1000).toLong() * 1000)
    }

    /** A holding as the advance screens read it (ResponseGetApendix). */
    private fun appendix(server: StandInServer, h: JsonObject): JsonObject {
        val c = customerOf(server, h.str("cust_code") + "1")!!
        val lot = lot(server, h.str("lot_id"))
        return obj(
            "C_APPENDIX_ID" to h.str("appendix_id"), "C_APPENDIX_NO" to h.str("contract_no"), "C_ACCOUNT" to h.str("cust_code") + "1",
            "C_ACCOUNT_NAME" to c.str("name"), "C_AMT_BORROW" to borrowLimit(server, h).toString(),
            "C_AMT_REMAIN" to (lot.num("par") * h.num("unit_remain")).toLong().toString(), "C_UNIT_REMAIN" to h.int("unit_remain").toString(),
            "C_DUE_DATE" to h.str("due_date"), "C_MATURITY_DATE" to lot.str("maturity_date"), "C_EXPIRE_DATE" to h.str("due_date"),
            "C_INTEREST_RATE" to terms(server).str("interest_rate"), "C_PAR" to lot.int("par").toString(),
            "C_MKT_ID" to c.str("mkt_id"), "C_MKT_NAME" to CustomerCommands.mktName(server, c.str("mkt_id"))
        )
    }

    /** Checks a new advance of p2 capital until p2 expire_date on p2 appendix_id of p2 account; gives its figures. */
    private fun advance(server: StandInServer, req: Request): JsonObject {
        val c = customer(server, req, req.p2("account"))
        val h = holding(server, req.p2("appendix_id"))
        if (h.str("cust_code") != c.str("cust_code")) refuse("Hợp đồng không thuộc tài khoản ${req.p2("account")}")
        val terms = terms(server)
        val capital = req.p2("capital")?.trim()?.toLongOrNull() ?: refuse("Kiểm tra lại dữ liệu")
        if (capital < terms.num("min_capital")) refuse("Số tiền ứng trước tối thiểu là ${vnd(terms.num("min_capital").toLong())} VND")
        val limit = borrowLimit(server, h)
        if (capital > limit) refuse("Giá trị ứng trước tối đa là ${vnd(limit)} VND")
        val today = LocalDate.now()
        val expire = date(req.p2("expire_date"))
        if (expire == null || !expire.isAfter(today) || expire.isAfter(date(h.str("due_date")))) refuse("Ngày đáo hạn phải sau hôm nay và không quá ${h.str("due_date")}")
        val rate = terms.num("interest_rate")
        val interest = (capital * rate / 100 * daysBetween(today, expire) / 365).roundToLong()
        return appendix(server, h).apply {
            addProperty("C_CONTRACT_NO", h.str("contract_no"))
            addProperty("C_CAPITAL", capital.toString())
            addProperty("C_RATE", rate.toString())
            addProperty("C_UNIT_BOND", ceil(capital / (terms.num("ratio") * lot(server, h.str("lot_id")).num("par"))).toLong().toString())
            addProperty("C_INTEREST_CAPITAL", interest.toString())
            addProperty("C_TOTAL_CAPITAL", (capital + interest).toString())
            addProperty("C_OPEN_DATE", today.text())
            addProperty("C_EXPIRE_DATE", expire.text())
        }
    }

    private fun canRepay(p: JsonObject) = p.str("status") == "DA_HT" && p.num("capital_remain") > 0

    /** Interest on [capital] of pledge [p] from its open date to [to]. */
    private fun interest(p: JsonObject, capital: Double, to: LocalDate) =
        (capital * p.num("interest_rate") / 100 * daysBetween(date(p.str("open_date"))!!, to) / 365).roundToLong()

    /** A pledge contract as the list reads it (ResponsePledgeContract). */
    private fun pledgeRow(server: StandInServer, p: JsonObject): JsonObject {
        val c = customerOf(server, p.str("cust_code") + "1")!!
        val status = terms(server).obj("statuses")?.obj(p.str("status").orEmpty()) ?: JsonObject()
        return obj(
            "ID" to p.str("id"), "C_CONTRACT_NO" to p.str("contract_no"), "C_ACCOUNT_CODE" to p.str("cust_code") + "1",
            "C_ACCOUNT_NAME" to c.str("name"), "C_CAPITAL" to p.num("capital").toLong().toString(),
            "C_CAPITAL_REMAIN" to p.num("capital_remain").toLong().toString(), "C_BASE_PRICE" to terms(server).num("base_price").toLong().toString(),
            "C_INTEREST_RATE" to p.str("interest_rate"), "C_OPEN_DATE" to p.str("open_date"), "C_EXPIRE_DATE" to p.str("expire_date"),
            "C_CONFIRM_TEXT" to status.str("text"), "C_RGB" to (status.str("rgb") ?: "#9B9B9B"), "C_IS_LIQUID" to if (canRepay(p)) 1 else 0,
            "C_MKT_ID" to c.str("mkt_id"), "C_MKT_NAME" to CustomerCommands.mktName(server, c.str("mkt_id"))
        )
    }

    /** Checks a repayment of p2 [capitalField] on p2 contract_id; gives its figures. */
    private fun repayment(server: StandInServer, req: Request, capitalField: String): Pair<JsonObject, JsonObject> {
        val p = pledge(server, req, req.p2("contract_id"))
        req.p2("account")?.let { if (it != p.str("cust_code") + "1") refuse("Hợp đồng không thuộc tài khoản $it") }
        if (!canRepay(p)) refuse("Hợp đồng ${p.str("contract_no")} không ở trạng thái được hoàn trả")
        val capital = req.p2(capitalField)?.trim()?.toLongOrNull() ?: refuse("Kiểm tra lại dữ liệu")
        val remain = p.num("capital_remain").toLong()
        val base = terms(server).num("base_price").toLong()
        if (capital <= 0 || capital > remain) refuse("Giá trị hoàn trả tối đa là ${vnd(remain)} VND")
        if (capital != remain && capital < base) refuse("Số tiền hoàn ứng tối thiểu là ${vnd(base)} VND")
        val day = date(req.p2("liquid_date") ?: req.p2("request_date")) ?: LocalDate.now()
        val interest = interest(p, capital.toDouble(), day)
        return p to pledgeRow(server, p).apply {
            addProperty("PK_CONTRACT_ID", p.str("id"))
            addProperty("C_CONTRACT_CODE", p.str("contract_no"))
            addProperty("C_ACCOUNT", p.str("cust_code") + "1")
            addProperty("C_CAPITAL", capital.toString())
            addProperty("C_CAPITAL_REMAIN_LIQUID", (remain - capital).toString())
            addProperty("C_UNIT_BOND", (p.num("unit_bond").toLong() * capital / remain).toString())
            addProperty("C_INTEREST_CAPITAL", interest.toString())
            addProperty("C_TOTAL_CAPITAL", (capital + interest).toString())
            addProperty("C_LIQUI_DATE", day.text())
            addProperty("C_NOTE", if (capital == remain) "Hoàn trả toàn bộ" else "Hoàn trả một phần")
        }
    }

    fun register(server: StandInServer) {
        // Written by the bond contracts' area too; this one answers until that one is merged.
        server.on("API.IFA_SUGGESTED_ACCOUNT") { req ->
            val text = req.p2("account").orEmpty().trim().lowercase()
            val team = CustomerCommands.team(server, req.user)
            val rows = server.db.objects("customers").filter { c ->
                c.str("mkt_id") in team && (text.isEmpty() || (c.str("cust_code") + "1").contains(text, true) || c.str("name").orEmpty().lowercase().contains(text))
            }.map { c ->
                obj("cust_code" to c.str("cust_code"), "account" to c.str("cust_code") + "1", "name" to c.str("name"),
                    "mkt_id" to c.str("mkt_id"), "mkt_name" to CustomerCommands.mktName(server, c.str("mkt_id")))
            }
            Reply.ok(CustomerCommands.page(rows, req))
        }

        // The market book: every order of one side, by status, newest first. Cancel and view for the
        // user's customers' orders, the counter-party action for other teams' waiting orders.
        server.on("API.IFA_BOOK_ORDER") { req ->
            val side = server.db.objects("bond_orders").filter { it.str("side") == req.p2("order_type") }.sortedByDescending { it.int("order_id") }
            val status = req.p2("status").orEmpty()
            val rows = side.filter { status.isEmpty() || it.str("status") == status }.map { o ->
                val mine = mine(server, req, o.str("account"))
                val waiting = o.str("status") == WAITING
                val lot = lot(server, o.str("lot_id"))
                obj(
                    "PK_ORDER_ID" to o.int("order_id"), "C_ORDER_NO" to o.str("order_no"), "C_ORDER_NO_MUTUAL" to o.str("order_no_mutual"),
                    "C_ORDER_DATE" to o.str("order_date"), "C_SIDE" to o.str("side"), "C_ACCOUNT" to o.str("account"),
                    "C_MKT_ID" to o.str("mkt_id"), "C_STATUS" to o.str("status"), "FK_LOT_ID" to o.str("lot_id"), "C_LOT_CODE" to lot.str("lot_code"),
                    "C_UNIT" to o.int("unit"), "C_RATE_EXPECT" to o.num("rate_expect"),
                    "C_DAY_REMAIN" to daysBetween(LocalDate.now(), date(lot.str("maturity_date"))),
                    "C_ENABLE_CANCEL" to if (mine && waiting) 1 else 0, "C_ENABLE_MUTUAL" to if (!mine && waiting) 1 else 0,
                    "C_ENABLE_VIEW" to if (mine) 1 else 0
                )
            }
            Reply.ok(slice(rows, req.p2Int("page_num"), req.p2Int("page_size")), list = legend(server, side))
        }

        server.on("API.IFA_CANCEL_ORDER") { req ->
            val o = order(server, req.p2("order_id"))
            if (o.str("account") != req.p1.str("account")) refuse("Lệnh ${o.str("order_no")} không thuộc tài khoản ${req.p1.str("account").orEmpty()}")
            customer(server, req, o.str("account"))
            if (o.str("status") != WAITING) refuse("Lệnh ${o.str("order_no")} không còn chờ khớp, không được hủy")
            o.addProperty("status", "DA_HUY")
            Reply.ok(JsonArray())
        }

        server.on("API.IFA_LOT_AVAIL_4_BUY_LIST") { _ ->
            Reply.ok(server.db.objects("bond_lots").filter { it.num("unit_remain") > 0 }.map {
                obj("C_LOT_ID" to it.str("lot_id"), "C_LOT_CODE" to it.str("lot_code"), "C_UNIT_REMAIN_MAX" to it.num("unit_remain").toLong())
            }.toJsonArray())
        }

        /** A buy of p2 unit of p2 lot_id at p2 rate_expect for [account]. */
        fun buy(req: Request, account: String?): JsonObject {
            customer(server, req, account)
            val lot = lot(server, req.p2("lot_id"))
            val unit = unit(req)
            val rate = rate(req)
            if (unit > lot.num("unit_remain")) refuse("Số lượng TP mua vượt quá mức cho phép")
            return quote(lot, unit, rate)
        }
        server.on("API.IFA_REQ_BUY_OUTRIGHT") { req -> Reply.ok(listOf(buy(req, req.p1.str("account"))).toJsonArray()) }
        server.on("API.IFA_CONFIRM_BUY_OUTRIGHT") { req ->
            val q = buy(req, req.p2("account"))
            val o = newOrder(server, req, "M", req.p2("account")!!, req.p2("lot_id"), null, q.num("C_UNIT").toLong(), q.num("C_RATE_EXPECT"), WAITING)
            Reply.ok(listOf(JsonPrimitive(o.str("order_no")!!)).toJsonArray())
        }

        server.on("API.IFA_ORDER_DETAIL") { req ->
            val o = order(server, req.p2("order_id"))
            if (o.str("account") != req.p1.str("account")) refuse("Lệnh ${o.str("order_no")} không thuộc tài khoản ${req.p1.str("account").orEmpty()}")
            customer(server, req, o.str("account"))
            val detail = quote(lot(server, o.str("lot_id")), o.num("unit").toLong(), o.num("rate_expect"), date(o.str("order_date"))!!).apply {
                listOf("order_no", "order_no_mutual", "order_date", "side", "account", "status").forEach { addProperty("C_" + it.uppercase(), o.str(it)) }
                addProperty("PK_ORDER_ID", o.int("order_id"))
            }
            o.str("appendix_id")?.let { id ->
                val h = holding(server, id)
                detail.addProperty("C_CONTRACT_NO", h.str("contract_no"))
                detail.addProperty("C_CONTRACT_UNIT_BF", h.int("unit_remain").toString())
                detail.addProperty("C_CONTRACT_AMT_BF", (h.num("unit_remain") * lot(server, h.str("lot_id")).num("par")).toLong().toString())
                detail.addProperty("C_CONTRACT_RATE_NET", h.num("rate_of_cust"))
                detail.addProperty("C_MSL_RECEIVED", mslReceived(lot(server, h.str("lot_id")), h))
                detail.addProperty("C_UNIT_REMAIN", available(server, h))
            }
            Reply.ok(listOf(detail).toJsonArray())
        }

        // The holdings of p2 account with bonds to sell, in one row; for a counter-party sale (p2 order_id)
        // only those of the order's lot, with the order's adviser to call.
        server.on("API.IFA_CONTRACT_AVAIL_4_SELL_LIST") { req ->
            val c = customer(server, req, req.p2("account"))
            val o = req.p2("order_id")?.let { order(server, it) }
            val holdings = server.db.objects("bond_holdings").filter {
                it.str("cust_code") == c.str("cust_code") && available(server, it) > 0 && (o == null || it.str("lot_id") == o.str("lot_id"))
            }
            val contact = adviser(server, o?.str("mkt_id") ?: c.str("mkt_id"))
            Reply.ok(listOf(obj(
                "C_LOT_CODE" to (o?.str("lot_id") ?: holdings.firstOrNull()?.str("lot_id"))?.let { lot(server, it).str("lot_code") },
                "C_UNIT" to (o?.num("unit")?.toLong() ?: holdings.sumOf { available(server, it) }),
                "C_JSON_LIST_CONTRACT" to holdings.map { obj("C_CONTRACT_NO" to it.str("contract_no"), "C_APPENDIX_ID" to it.str("appendix_id")) }
                    .toJsonArray().takeIf { it.size() > 0 },
                "C_MKT_ID_MANAGER_NAME" to contact.str("mkt_name"), "C_MKT_ID_MANAGER_PHONE" to (contact.str("phone") ?: ""),
                "C_MKT_ID_MANAGER_DEPT" to (contact.str("sale_channel") ?: contact.str("type"))
            )).toJsonArray())
        }

        server.on("API.IFA_CONTRACT_AVAIL_4_SELL_DETAIL") { req ->
            val c = customer(server, req, req.p1.str("account"))
            val h = holding(server, req.p2("appendix_id"))
            if (h.str("cust_code") != c.str("cust_code")) refuse("Hợp đồng không thuộc tài khoản ${req.p1.str("account")}")
            val lot = lot(server, h.str("lot_id"))
            val units = available(server, h)
            Reply.ok(listOf(obj(
                "C_APPENDIX_ID" to h.str("appendix_id"), "C_CONTRACT_NO" to h.str("contract_no"), "C_LOT_ID" to lot.str("lot_id"),
                "C_LOT_CODE" to lot.str("lot_code"), "C_UNIT_REMAIN" to units, "C_AMT_REMAIN" to (units * lot.num("par")).toLong(),
                "C_RATE_OF_CUST" to h.num("rate_of_cust"), "C_MSL_RECEIVED" to mslReceived(lot, h), "C_HOLD_DATE" to h.str("hold_date")
            )).toJsonArray())
        }

        /** A sale of p2 unit of holding p2 appendix_id of p2 account at p2 rate_expect. */
        fun sell(req: Request): Pair<JsonObject, JsonObject> {
            val c = customer(server, req, req.p2("account"))
            val h = holding(server, req.p2("appendix_id"))
            if (h.str("cust_code") != c.str("cust_code")) refuse("Chọn số HĐTP/Giấy CN")
            val rate = rate(req)
            val unit = unit(req)
            if (unit > available(server, h)) refuse("Số lượng bán vượt mức cho phép")
            if (rate > h.num("rate_of_cust")) refuse("Lợi suất vượt mức cho phép")
            return h to sale(server, h, unit, rate)
        }
        server.on("API.IFA_REQ_SELL_OUTRIGHT") { req -> Reply.ok(listOf(sell(req).second).toJsonArray()) }
        server.on("API.IFA_CONFIRM_SELL_OUTRIGHT") { req ->
            val (h, q) = sell(req)
            val o = newOrder(server, req, "B", req.p2("account")!!, h.str("lot_id"), h.str("appendix_id"), q.num("C_UNIT").toLong(), q.num("C_RATE_EXPECT"), WAITING)
            Reply.ok(listOf(JsonPrimitive(o.str("order_no")!!)).toJsonArray())
        }

        // Buying against another team's waiting sell order.
        server.on("API.IFA_REQ_BUY_MUTUAL_OUTRIGHT") { req ->
            val o = counterOrder(server, req, "B")
            customer(server, req, req.p1.str("account"))
            val owner = adviser(server, o.str("mkt_id"))
            Reply.ok(listOf(quote(lot(server, o.str("lot_id")), o.num("unit").toLong(), o.num("rate_expect")).apply {
                addProperty("C_ORDER_NO", o.str("order_no"))
                addProperty("C_MKT_NAME", owner.str("mkt_name"))
                addProperty("C_PHONE", owner.str("phone") ?: "")
                addProperty("C_DEPT_CODE", owner.str("sale_channel") ?: owner.str("type"))
            }).toJsonArray())
        }
        server.on("API.IFA_CONFIRM_BUY_MUTUAL_OUTRIGHT") { req ->
            val o = counterOrder(server, req, "B")
            customer(server, req, req.p2("account_mutual"))
            match(server, req, o, req.p2("account_mutual")!!, null)
            Reply.ok(JsonArray())
        }

        // Selling one of the customer's holdings against another team's waiting buy order.
        server.on("API.IFA_REQ_SELL_MUTUAL_OUTRIGHT") { req ->
            val o = counterOrder(server, req, "M")
            val h = sellerHolding(server, req, req.p1.str("account"), o)
            Reply.ok(listOf(sale(server, h, o.num("unit").toLong(), o.num("rate_expect"))).toJsonArray())
        }
        server.on("API.IFA_CONFIRM_SELL_MUTUAL_OUTRIGHT") { req ->
            val o = counterOrder(server, req, "M")
            val h = sellerHolding(server, req, req.p2("account_mutual"), o)
            match(server, req, o, req.p2("account_mutual")!!, h.str("appendix_id"))
            Reply.ok(JsonArray())
        }

        // The bond's terms page, written from the lot.
        server.on("API.IFA_GET_BOND_HTML") { req ->
            val lot = lot(server, req.p2("lot_id"))
            val html = "<html><body><h3>${lot.str("lot_code")}</h3><p>Tổ chức phát hành: ${lot.str("issuer")}</p>" +
                "<p>Mệnh giá: ${vnd(lot.num("par").toLong())} VND</p><p>Lãi suất coupon: ${lot.num("coupon_rate")}%/năm</p>" +
                "<p>Ngày đáo hạn: ${lot.str("maturity_date")}</p></body></html>"
            Reply.ok(listOf(obj("C_BOND_INFO" to html)).toJsonArray())
        }

        // The user's customers' orders between two order dates, by side, account and status, newest first.
        server.on("API.IFA_ORDER_HIST_LIST") { req ->
            val from = date(req.p2("order_date_from")) ?: LocalDate.MIN
            val to = date(req.p2("order_date_to")) ?: LocalDate.MAX
            val account = req.p2("account").orEmpty()
            val side = req.p2("order_type").orEmpty()
            val orders = server.db.objects("bond_orders").filter { o ->
                val day = date(o.str("order_date"))!!
                mine(server, req, o.str("account")) && !day.isBefore(from) && !day.isAfter(to) &&
                    (account.isEmpty() || o.str("account") == account) && (side.isEmpty() || o.str("side") == side)
            }.sortedWith(compareByDescending<JsonObject> { date(it.str("order_date")) }.thenByDescending { it.int("order_id") })
            val status = req.p2("status").orEmpty()
            val rows = orders.filter { status.isEmpty() || it.str("status") == status }
            val page = slice(rows.map { o ->
                obj(
                    "PK_ORDER_ID" to o.int("order_id"), "C_ORDER_NO" to o.str("order_no"), "C_ORDER_NO_MUTUAL" to o.str("order_no_mutual"),
                    "C_ORDER_DATE" to o.str("order_date"), "C_ACCOUNT" to o.str("account"), "C_ACCOUNT_NAME" to customerOf(server, o.str("account"))?.str("name"),
                    "C_SIDE" to if (o.str("side") == "M") "MUA" else "BÁN", "C_STATUS" to o.str("status"),
                    "C_COLOR" to color(server, o.str("status")), "C_TOTAL_RECORD" to rows.size
                )
            }, req.p2Int("page_num"), req.p2Int("page_size"))
            Reply.ok(page, list = legend(server, orders))
        }

        // ---- advances ----
        server.on("API.IFA_UT_GET_APPENDIX") { req ->
            val c = customer(server, req, req.p2("account"))
            Reply.ok(server.db.objects("bond_holdings").filter { it.str("cust_code") == c.str("cust_code") && it.num("unit_remain") > 0 }
                .map { appendix(server, it) }.toJsonArray())
        }

        server.on("API.IFA_UT_APPENDIX_DETAIL") { req ->
            val h = holding(server, req.p2("appendix_id"))
            customer(server, req, h.str("cust_code") + "1")
            Reply.ok(listOf(appendix(server, h)).toJsonArray())
        }

        server.on("API.IFA_UT_CALULATOR_INFOR") { req -> Reply.ok(listOf(advance(server, req)).toJsonArray()) }

        // A new advance waits for the customer's confirmation.
        server.on("API.IFA_API_UT_REQ_ACTION") { req ->
            if (req.p2("action") != "UT_NEW") refuse("Kiểm tra lại dữ liệu")
            val a = advance(server, req)
            val pledges = server.db.array("bond_pledges")
            val id = (server.db.objects("bond_pledges").maxOfOrNull { it.int("id") } ?: 500) + 1
            val p = obj(
                "id" to id.toString(), "contract_no" to "UT.${LocalDate.now().year}.0$id", "cust_code" to a.str("C_ACCOUNT")!!.dropLast(1),
                "appendix_id" to a.str("C_APPENDIX_ID"), "capital" to a.num("C_CAPITAL").toLong(), "capital_remain" to a.num("C_CAPITAL").toLong(),
                "unit_bond" to a.num("C_UNIT_BOND").toLong(), "interest_rate" to a.num("C_RATE"), "open_date" to a.str("C_OPEN_DATE"),
                "expire_date" to a.str("C_EXPIRE_DATE"), "status" to "CHO_KH_XN", "mkt_id" to req.user, "extensions" to JsonArray(), "liquids" to JsonArray()
            )
            pledges.add(p)
            Reply.ok(pledgeRow(server, p))
        }

        // The advances of the user's customers: filters by dates, status, account, contract number and
        // balance; order 0/1 by open date newest/oldest first, 2/3 by expiry nearest/farthest first.
        server.on("API.IFA_UT_GET_PLEDGE_CONTRACT") { req ->
            fun within(day: String?, from: String, to: String) = date(day).let { d ->
                (date(req.p2(from)) == null || (d != null && !d.isBefore(date(req.p2(from))))) && (date(req.p2(to)) == null || (d != null && !d.isAfter(date(req.p2(to)))))
            }
            val text = req.p2("account").orEmpty().trim().lowercase()
            val contractNo = req.p2("contract_no").orEmpty().trim().lowercase()
            val status = req.p2("status").orEmpty()
            val rows = server.db.objects("bond_pledges").filter { p ->
                val c = customerOf(server, p.str("cust_code") + "1")!!
                mine(server, req, p.str("cust_code") + "1") &&
                    (text.isEmpty() || (p.str("cust_code") + "1").contains(text) || c.str("name").orEmpty().lowercase().contains(text)) &&
                    (contractNo.isEmpty() || p.str("contract_no").orEmpty().lowercase().contains(contractNo)) &&
                    (status.isEmpty() || p.str("status") == status) && (req.p2("is_balance") != "1" || p.num("capital_remain") > 0) &&
                    within(p.str("open_date"), "open_from_date", "open_to_date") && within(p.str("expire_date"), "expire_from_date", "expire_to_date") &&
                    (date(req.p2("liquid_from_date")) == null && date(req.p2("liquid_to_date")) == null ||
                        p.objects("liquids").any { within(it.str("C_LIQUID_DATE"), "liquid_from_date", "liquid_to_date") })
            }.let { list ->
                when (req.p2("order_by")) {
                    "1" -> list.sortedBy { date(it.str("open_date")) }
                    "2" -> list.sortedBy { date(it.str("expire_date")) }
                    "3" -> list.sortedByDescending { date(it.str("expire_date")) }
                    else -> list.sortedByDescending { date(it.str("open_date")) }
                }
            }
            val record = req.p2Int("record") ?: 50
            val page = req.p2Int("page") ?: 1
            Reply.ok(rows.drop((page - 1) * record).take(record).mapIndexed { i, p ->
                pledgeRow(server, p).apply {
                    addProperty("TotalRecord", rows.size)
                    addProperty("RowId", ((page - 1) * record + i + 1).toString())
                }
            }.toJsonArray())
        }

        // One advance with its interest to today, its extensions and its repayments.
        server.on("API.IFA_UT_GET_PLEDGE_CONTRACT_INFOR") { req ->
            val p = pledge(server, req, req.p2("id"))
            val h = holding(server, p.str("appendix_id"))
            val today = LocalDate.now()
            val interest = interest(p, p.num("capital_remain"), today)
            Reply.ok(listOf(pledgeRow(server, p).apply {
                addProperty("C_APPENDIX_NO", h.str("contract_no"))
                addProperty("C_APPENDIX_AMT", (h.num("unit_remain") * lot(server, h.str("lot_id")).num("par")).toLong().toString())
                addProperty("C_INTEREST_DATE", today.text())
                addProperty("C_INTEREST_DAYS", daysBetween(date(p.str("open_date"))!!, today).toString())
                addProperty("C_INTEREST_CAPITAL", interest.toString())
                addProperty("C_CAPITAL_TOTAL", (p.num("capital_remain").toLong() + interest).toString())
                add("EXTENSIONS", p.array("extensions"))
                add("LIQUIDS", p.array("liquids"))
            }).toJsonArray())
        }

        server.on("API.IFA_UT_CALULATOR_LIQUID_INFOR") { req -> Reply.ok(listOf(repayment(server, req, "capital").second).toJsonArray()) }

        // A repayment lowers the capital still owed and frees its share of the pledged units.
        server.on("API.IFA_API_UT_REQ_ACTION_LIQUID") { req ->
            if (req.p2("action") != "UT_LIQUID") refuse("Kiểm tra lại dữ liệu")
            val (p, r) = repayment(server, req, "capital_liquid")
            p.addProperty("capital_remain", r.num("C_CAPITAL_REMAIN_LIQUID").toLong())
            p.addProperty("unit_bond", p.num("unit_bond").toLong() - r.num("C_UNIT_BOND").toLong())
            p.array("liquids").add(obj("C_LIQUID_DATE" to r.str("C_LIQUI_DATE"), "C_CAPITAL_LIQUID" to r.str("C_CAPITAL"), "C_FEE_RATE" to "0"))
            Reply.ok(pledgeRow(server, p))
        }
    }
}
