package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong

/**
 * Bond contracts (NBOND_IFA): lists, contract info, creating and extending a contract with its
 * products, holding periods, policies and banks, and liquidating early. (The customer search's
 * API.IFA_SUGGESTED_ACCOUNT is OutrightCommands'.)
 * A customer's securities account is its cust_code + "1". Plain rules where the back end's are unknown:
 * - interest = amount x rate% x days / 365; the par value of a bond is 100,000;
 * - a contract pays "CUOI_KY" all at maturity, "DINH_KY" interest every 3 months and the principal at maturity;
 * - selling back (at maturity or early) bears a 0.1% tax; an early liquidation earns half the contract's rate;
 * - the liquidation's other breakdowns (maintenance, insurance, advances) are the contract's amounts in
 *   proportion to the share liquidated;
 * - a contract can be liquidated while EFFECTIVE with an amount left, and extended once while so.
 */
object BondCommands {
    /**
     * Units are amounts divided by this and truncated: 1,550,000 gives 15 units, and an amount
     * under 100,000 gives 0.
     */
    private const val PAR = 100_000L
    /**
     * Status code to (label, colour) for list rows; row falls back to the raw status and the same
     * grey as LIQUIDATED for any other code.
     */
    private val statuses = mapOf(
        "PENDING" to ("Chờ xử lý" to "#F5A623"),
        "EFFECTIVE" to ("Hiệu lực" to "#27AE60"),
        "LIQUIDATED" to ("Đã tất toán" to "#9E9E9E"),
    )

    /**
     * Evaluated left to right in Double, so short periods don't truncate: 100,000,000 at 8 for 91
     * days is 8,000,000 × 91 / 365 ≈ 1,994,520.55, which callers round.
     */
    private fun interest(amount: Double, rate: Double, days: Long) = amount * rate / 100 * days / 365

    private fun customer(server: StandInServer, account: String?) = CustomerCommands.byCode(server, account)

    /**
     * Null when no product matches; info then leaves the product fields empty, while preview
     * throws and IFA_LIST_EXPR_HOLDING fails.
     */
    private fun product(server: StandInServer, code: String?) =
        server.db.objects("bond_products").firstOrNull { it.str("product") == code }

    /**
     * Null when no policy matches; preview then throws and IFA_POLICY_DETAIL fails.
     */
    private fun policy(server: StandInServer, code: String?) =
        server.db.objects("bond_policies").firstOrNull { it.str("policy_code") == code }

    /**
     * Months of the product's holding period whose expr_holding matches; null when the product,
     * its holdings or a match is missing, which makes preview throw.
     */
    private fun months(product: JsonObject?, holding: String?): Long? =
        product?.array("holdings")?.map { it.asJsonObject }?.firstOrNull { it.str("expr_holding") == holding }?.int("months")?.toLong()

    /** The text of [code] in a product's "code|text,code|text" list. */
    private fun label(list: String?, code: String?) =
        list.orEmpty().split(",").map { it.split("|") }.firstOrNull { it[0].trim() == code }?.getOrNull(1)?.trim() ?: code.orEmpty()

    /**
     * Liquidation needs an EFFECTIVE contract with something left, so PENDING and LIQUIDATED
     * contracts, and an effective one whose amt_remain reached 0, are refused.
     */
    private fun allowLiquid(c: JsonObject) = c.str("status") == "EFFECTIVE" && c.num("amt_remain") > 0
    /**
     * IFA_CONTRACT_ACTION sets extended_to on the old contract, so a contract can be extended only
     * once.
     */
    private fun allowExtend(c: JsonObject) = allowLiquid(c) && c.str("extended_to") == null

    /** The contracts of the user's team (by the contract's adviser), newest first. */
    private fun contracts(server: StandInServer, req: Request): List<JsonObject> {
        val team = CustomerCommands.team(server, req.user)
        // Contracts whose adviser is outside the team are left out of every lookup below. Ids are
        // "AP" plus a zero-padded count, so the descending string sort puts AP0010 before AP0009,
        // newest first.
        return server.db.objects("bond_contracts").filter { it.str("mktid_direct") in team }.sortedByDescending { it.str("appendix_id") }
    }

    /**
     * Searches only the team's contracts, so the appendix_id of another team's contract throws the
     * same "not found" error as an unknown one.
     */
    private fun contract(server: StandInServer, req: Request): JsonObject =
        contracts(server, req).firstOrNull { it.str("appendix_id") == req.p2("appendix_id") }
            ?: throw IllegalArgumentException("Không tìm thấy hợp đồng")

    /** A contract as a list row (NbondContract). */
    private fun row(server: StandInServer, c: JsonObject) = c.deepCopy().apply {
        // Any other status shows its own code as text, in grey.
        val (text, color) = statuses[c.str("status")] ?: (c.str("status").orEmpty() to "#9E9E9E")
        // A missing customer gives an empty name rather than failing the whole list.
        addProperty("name", customer(server, c.str("cust_code"))?.str("name") ?: "")
        addProperty("status_text", text)
        addProperty("rgb_code", color)
        // The flags are 1 or 0 from the contract, so the list's allow_extend filter and the
        // maturity list's allow_liquid filter read them off the row.
        addProperty("allow_extend", if (allowExtend(c)) 1 else 0)
        addProperty("allow_liquid", if (allowLiquid(c)) 1 else 0)
        // Advances (OutrightCommands) are made against outright holdings only.
        addProperty("allow_reloan", if (server.db.objects("bond_holdings").any { it.str("appendix_id") == c.str("appendix_id") }) 1 else 0)
        // Removed from the copy only: deepCopy above leaves the contract's own history, payments,
        // insurance and advances for info and the liquidation breakdowns.
        listOf("transfer_his", "maintain_paid", "insurance", "advances").forEach { remove(it) }
    }

    /** The contract's payments still to come and already made: (date, amount) on its remaining amount. */
    private fun cashFlow(c: JsonObject): List<Pair<LocalDate, Long>> {
        // Without a parsable due or maturity date there is no schedule, so info shows zero totals
        // and an empty cash flow.
        val due = date(c.str("due_date")) ?: return emptyList()
        val end = date(c.str("maturity_date")) ?: return emptyList()
        val amt = c.num("amt_remain")
        // A fully liquidated contract (amt_remain 0) has no payments to list, past ones included.
        if (amt <= 0) return emptyList()
        val rate = c.num("rate")
        // DINH_KY pays every 3 months from the due date while strictly before maturity, then at
        // maturity: for an 11-month contract that is months 3, 6 and 9, then 11. Any other value,
        // CUOI_KY included, is one payment at maturity.
        val dates = if (c.str("interest_payment") == "DINH_KY") {
            generateSequence(due.plusMonths(3)) { it.plusMonths(3) }.takeWhile { it.isBefore(end) }.toList() + end
        } else listOf(end)
        // from is the previous payment date, so each payment's interest covers only the days since
        // the last one and the periods add up to due → maturity.
        var from = due
        return dates.map { d ->
            val pay = interest(amt, rate, ChronoUnit.DAYS.between(from, d)) + if (d == end) amt else 0.0
            from = d
            // Each payment is rounded on its own, so totals are sums of rounded payments.
            d to pay.roundToLong()
        }
    }

    /** A contract's info (NbondContractInfo) with its cash flow and transfer history. */
    fun info(server: StandInServer, c: JsonObject): JsonObject {
        val product = product(server, c.str("product"))
        val customer = customer(server, c.str("cust_code"))
        val flow = cashFlow(c)
        // All payments, past and future; the tax below is 0.1% of this, e.g. 108,000,000 gives
        // 108,000.
        val total = flow.sumOf { it.second }
        return JsonObject().apply {
            listOf("contract_no", "due_date", "maturity_date", "bond_code", "amt", "amt_remain", "mktid_direct",
                "bank_no", "bank_holder", "bank_name", "bank_branch", "bank_province").forEach { addProperty(it, c.str(it) ?: "") }
            addProperty("contract_type", product?.str("seller") ?: "")
            addProperty("interest_payment", label(product?.str("interest_payment"), c.str("interest_payment")))
            addProperty("account", c.str("cust_code") + "1")
            addProperty("account_name", customer?.str("name") ?: "")
            addProperty("mktid_direct_name", CustomerCommands.mktName(server, c.str("mktid_direct")))
            addProperty("rate", c.num("rate"))
            addProperty("par_value", PAR.toString())
            // Units left, truncated as with PAR.
            addProperty("unit_remain", (c.num("amt_remain") / PAR).toLong().toString())
            addProperty("total_amt", total.toString())
            addProperty("tax", (total * 0.001).roundToLong().toString())
            // Payments dated today or earlier count as received.
            addProperty("received_amt", flow.filter { !it.first.isAfter(LocalDate.now()) }.sumOf { it.second }.toString())
            // Paid to the securities account when no bank number is stored, otherwise to "holder -
            // number - bank".
            addProperty("received_money_remark",
                if (c.str("bank_no").isNullOrEmpty()) "TKCK ${c.str("cust_code")}1" else "${c.str("bank_holder")} - ${c.str("bank_no")} - ${c.str("bank_name")}")
            add("cash_flow", flow.map { (d, amt) ->
                JsonObject().apply { addProperty("date", d.text()); addProperty("expected_amt", amt.toString()) }
            }.toJsonArray())
            add("transfer_his", c.array("transfer_his").deepCopy())
            // Both default to 1 when the contract doesn't carry the flag.
            addProperty("cashflow_available", if (c.has("cashflow_available")) c.int("cashflow_available") else 1)
            addProperty("transferhis_available", if (c.has("transferhis_available")) c.int("transferhis_available") else 1)
            addProperty("C_PRODUCT_NAME", product?.str("product_name") ?: "")
            addProperty("C_SERVICE_TYPE", "Trái phiếu")
        }
    }

    /** The preview of a new or extended contract (NbondContractBeforeAdd), checked against its policy. */
    private fun preview(server: StandInServer, req: Request): JsonObject {
        // Checks run in this order and the first failure throws its message: product, policy,
        // amount at least 1,000,000, rate given and within 0 to the policy's ceiling_cost, due
        // date, holding period.
        val product = product(server, req.p2("product")) ?: throw IllegalArgumentException("Không tìm thấy sản phẩm tương ứng")
        val policy = policy(server, req.p2("policy_code")) ?: throw IllegalArgumentException("Không có chính sách phù hợp")
        // A missing amount is taken as 0 and so fails the minimum below.
        val amt = req.p2Num("amt") ?: 0.0
        if (amt < 1_000_000) throw IllegalArgumentException("Giá trị đầu tư phải lớn hơn hoặc bằng 1,000,000")
        val rate = req.p2Num("rate_cust") ?: throw IllegalArgumentException("Vui lòng nhập tỷ lệ")
        if (rate < 0 || rate > policy.num("ceiling_cost")) throw IllegalArgumentException("Vượt quá chính sách MSL")
        val due = date(req.p2("due_date")) ?: throw IllegalArgumentException("Ngày nộp tiền không hợp lệ")
        val months = months(product, req.p2("expr_holding")) ?: throw IllegalArgumentException("Vui lòng chọn thời gian nắm giữ trái phiếu")
        // plusMonths keeps the day of month where it can and otherwise uses the month's last day.
        val maturity = due.plusMonths(months)
        // Principal plus full-rate interest over the real days: 100,000,000 at 8 over 182 days
        // gives 103,989,041, tax 103,989 and amt_will_receive 103,885,052.
        val transfer = (amt + interest(amt, rate, ChronoUnit.DAYS.between(due, maturity))).roundToLong()
        val tax = (transfer * 0.001).roundToLong()
        return JsonObject().apply {
            addProperty("customer_confirm", req.p2("customer_confirm") ?: "0")
            addProperty("bond_code", policy.str("bond_code"))
            // The rate string as sent, not the parsed number.
            addProperty("rate", req.p2("rate_cust"))
            addProperty("bond_vol", (amt / PAR).toLong().toString())
            // An empty or missing post_date falls back to the due date.
            addProperty("post_date", req.p2("post_date")?.takeIf { it.isNotEmpty() } ?: due.text())
            addProperty("maturity_date", maturity.text())
            addProperty("amt_transfer", transfer.toString())
            addProperty("tax", tax.toString())
            addProperty("amt_will_receive", (transfer - tax).toString())
            addProperty("note", "Giá trị bán lại vào ngày ${maturity.text()}, sau thuế 0,1%")
            addProperty("need_confirm_buy", policy.int("need_confirm_buy"))
            addProperty("need_confirm_sell", policy.int("need_confirm_sell"))
            addProperty("ceiling_cost", policy.str("ceiling_cost"))
            // Whole amount as a string; IFA_CONTRACT_ACTION stores it as both amt and amt_remain.
            addProperty("amt", amt.toLong().toString())
        }
    }

    /** The breakdowns of liquidating [value] of contract [c] on [day], each a list of (label, amount). */
    private class Liquidation(c: JsonObject, value: Double, day: LocalDate) {
        val remain = c.num("amt_remain")
        /**
         * Fraction liquidated: 40,000,000 of 100,000,000 is 0.4. remain is above 0 here because
         * liquidation checks allowLiquid before building this.
         */
        val share = value / remain
        private val flow = cashFlow(c)
        /**
         * Each entry's amount times share, rounded, labelled by its key field or "" when that is
         * missing.
         */
        private fun scaled(list: JsonArray, key: String, amt: String = "amt") =
            list.map { it.asJsonObject }.map { (it.str(key) ?: "") to (it.num(amt) * share).roundToLong() }

        /**
         * Payments on or before the liquidation day, scaled to the share: what the liquidated part
         * has already been paid.
         */
        val received = flow.filter { !it.first.isAfter(day) }.map { it.first.text() to (it.second * share).roundToLong() }
        val maintain = scaled(c.array("maintain_paid"), "date")
        /**
         * Insurance entries are labelled by their position from 1 instead of a field.
         */
        val insurance = scaled(c.array("insurance"), "").mapIndexed { i, p -> (i + 1).toString() to p.second }
        val advances = scaled(c.array("advances"), "contract_code")
        /**
         * Later payments scaled by 1 − share, what the part kept still pays: with share 0.4, a
         * maturity payment of 108,000,000 becomes 64,800,000.
         */
        val remaining = flow.filter { it.first.isAfter(day) }.map { it.first.text() to (it.second * (1 - share)).roundToLong() }
        /**
         * With 40,000,000 at rate 8 (so 4) over 91 days: 40,000,000 + 398,904.1 rounds to
         * 40,398,904, and the tax to 40,399.
         */
        val transfer = (value + interest(value, c.num("rate") / 2, ChronoUnit.DAYS.between(date(c.str("due_date")), day))).roundToLong()
        val tax = (transfer * 0.001).roundToLong()
    }

    /**
     * Every liquidation command rebuilds the breakdown from the request through here, so each one
     * repeats these checks.
     */
    private fun liquidation(server: StandInServer, req: Request): Pair<JsonObject, Liquidation> {
        val c = contract(server, req)
        if (!allowLiquid(c)) throw IllegalArgumentException("Hợp đồng không ở trạng thái được thanh lý")
        val value = req.p2Num("liquid_value") ?: 0.0
        // The value must be above 0 and at most the amount left; a missing value counts as 0 and
        // is refused.
        if (value <= 0 || value > c.num("amt_remain")) throw IllegalArgumentException("Số tiền thanh lý không hợp lệ")
        val day = date(req.p2("liquid_date"))
        // The day may be the due date but must fall before the maturity date.
        if (day == null || day.isBefore(date(c.str("due_date"))) || !day.isBefore(date(c.str("maturity_date"))))
            throw IllegalArgumentException("Ngày thanh lý phải nằm trong thời hạn hợp đồng")
        return c to Liquidation(c, value, day)
    }

    /**
     * The contract's stored liquidations plus one: the third liquidation of AP0003 is LQ-AP0003-3.
     * Preview and confirm derive it the same way, so it changes once a liquidation is stored.
     */
    private fun regId(server: StandInServer, c: JsonObject) =
        "LQ-${c.str("appendix_id")}-${server.db.objects("bond_liquidations").count { it.str("appendix_id") == c.str("appendix_id") } + 1}"

    /**
     * Rows are numbered from 1; each label fills both the date and the contract-code column, so
     * one shape serves date-keyed and code-keyed breakdowns.
     */
    private fun details(rows: List<Pair<String, Long>>) = rows.mapIndexed { i, (label, amt) ->
        JsonObject().apply {
            addProperty("C_ROW_ID", (i + 1).toString())
            addProperty("C_TRANS_DATE", label)
            addProperty("C_CONTRACT_CODE", label)
            addProperty("C_AMT", amt.toString())
        }
    }.toJsonArray()

    fun register(server: StandInServer) {
        // The list: by adviser (mkt_id), account or name, payment and maturity dates, status, seller, extendable.
        fun filtered(req: Request): List<JsonObject> {
            // Bounds are inclusive and a missing or unparsable bound is open, but a contract whose
            // own date doesn't parse never matches, even with no bounds.
            fun inRange(d: String?, from: String?, to: String?) = date(d)?.let { day ->
                (date(from)?.let { !day.isBefore(it) } ?: true) && (date(to)?.let { !day.isAfter(it) } ?: true)
            } ?: false
            val mkt = req.p2("mkt_id").orEmpty()
            val text = req.p2("account").orEmpty().trim().lowercase()
            // Comma-separated seller list; blank items are dropped, so an empty parameter filters
            // nothing.
            val sellers = req.p2("seller").orEmpty().split(",").filter { it.isNotBlank() }
            // Rows are built before filtering so the name and the allow flags can be matched. The
            // text matches, case-insensitively as a substring, the securities account, the
            // contract number or the customer's name.
            return contracts(server, req).map { row(server, it) }.filter { c ->
                (mkt.isEmpty() || c.str("mktid_direct") == mkt) &&
                    (text.isEmpty() || listOf(c.str("cust_code") + "1", c.str("contract_no"), c.str("name")).any { it.orEmpty().lowercase().contains(text) }) &&
                    inRange(c.str("due_date"), req.p2("due_date_from"), req.p2("due_date_to")) &&
                    inRange(c.str("maturity_date"), req.p2("maturity_date_from"), req.p2("maturity_date_to")) &&
                    (req.p2("status").isNullOrEmpty() || c.str("status") == req.p2("status")) &&
                    (sellers.isEmpty() || product(server, c.str("product"))?.str("seller") in sellers) &&
                    (req.p2Int("allow_extend") != 1 || c.int("allow_extend") == 1)
            }
        }
        // Filtered rows are paged by CustomerCommands.page.
        server.on("API.IFA_LIST_CONTRACT", "NBOND_IFA") { req -> Reply.ok(CustomerCommands.page(filtered(req), req)) }
        // Maturing: the effective contracts with an amount left whose maturity date is in the range.
        server.on("API.IFA_LIST_MATURITY_CONTRACT") { req ->
            Reply.ok(CustomerCommands.page(filtered(req).filter { it.int("allow_liquid") == 1 }, req))
        }

        // A single contract's info, wrapped in a one-element array.
        server.on("API.IFA_CONTRACT_INFO") { req -> Reply.ok(listOf(info(server, contract(server, req))).toJsonArray()) }

        server.on("API.IFA_CONTRACT_DETAIL") { req ->
            val c = contract(server, req)
            // Fields are copied from info so the names and the account match the info reply.
            val info = info(server, c)
            Reply.ok(listOf(JsonObject().apply {
                listOf("mktid_direct", "mktid_direct_name", "amt", "amt_remain", "contract_no", "due_date", "maturity_date", "account", "account_name")
                    .forEach { add(it, info.get(it)) }
                listOf("product", "sell_type", "lot_id").forEach { addProperty(it, c.str(it)) }
                // The buy and sell contract numbers are the contract number with /M and /B
                // appended.
                addProperty("contract_no_buy", c.str("contract_no") + "/M")
                addProperty("contract_no_sell", c.str("contract_no") + "/B")
                // An extension starts on the maturity date.
                addProperty("extend_date", c.str("maturity_date"))
                addProperty("remark", "Gia hạn từ ngày ${c.str("maturity_date")}")
                addProperty("mktid_direct_change_flag", 1)
            }).toJsonArray())
        }

        // Products the amount reaches, for a known customer. The priority-code screens send this
        // command too, with no customer: they get their own products, with rc/rs as strings.
        val priorityProducts = server.handler("API.IFA_LIST_PRODUCT", "NBOND_IFA")
        // Registered after server.handler captured any earlier handler of this name, to which
        // calls without cust_code are handed.
        server.on("API.IFA_LIST_PRODUCT", "NBOND_IFA", stringCodes = true) { req ->
            if (req.p2("cust_code") == null && priorityProducts != null) return@on priorityProducts(req)
            // A customer code that matches no customer fails before any product is listed.
            customer(server, req.p2("cust_code")) ?: return@on Reply.fail("Không tìm thấy khách hàng")
            val amt = req.p2Num("amt") ?: 0.0
            // Products whose min_amt the amount reaches; a missing amount counts as 0.
            Reply.ok(server.db.objects("bond_products").filter { it.num("min_amt") <= amt }.map { p ->
                JsonObject().apply { listOf("product", "product_name", "interest_payment", "sell_type").forEach { add(it, p.get(it)) } }
            }.toJsonArray())
        }

        server.on("API.IFA_LIST_EXPR_HOLDING") { req ->
            val p = product(server, req.p2("product")) ?: return@on Reply.fail("Không tìm thấy sản phẩm tương ứng")
            // Each of the product's holding periods with its code and name.
            Reply.ok(p.array("holdings").map { h ->
                JsonObject().apply { listOf("expr_holding", "expr_holding_name").forEach { add(it, h.asJsonObject.get(it)) } }
            }.toJsonArray())
        }

        // Policies of the product that the amount reaches and that have a rate for the holding period.
        server.on("API.IFA_LIST_POLICY") { req ->
            val amt = req.p2Num("amt") ?: 0.0
            Reply.ok(server.db.objects("bond_policies").filter {
                // A policy qualifies only when its rates object has a key equal to the holding
                // code.
                it.str("product") == req.p2("product") && it.num("min_amt") <= amt && it.obj("rates")?.has(req.p2("expr_holding") ?: "") == true
            }.map { p -> JsonObject().apply { listOf("policy_code", "policy_name").forEach { add(it, p.get(it)) } } }.toJsonArray())
        }

        server.on("API.IFA_POLICY_DETAIL") { req ->
            val p = policy(server, req.p2("policy_code"))
            // The rate is the value under the holding code in the policy's rates; a missing policy
            // or rate fails.
            val rate = p?.obj("rates")?.str(req.p2("expr_holding") ?: "")
                ?: return@on Reply.fail("Không tìm thấy trái phiếu phù hợp. Vui lòng liên hệ DVTC để được hỗ trợ")
            Reply.ok(listOf(JsonObject().apply {
                listOf("bond_code", "lot_id", "ceiling_cost", "need_confirm_buy", "need_confirm_sell").forEach { add(it, p.get(it)) }
                addProperty("rate", rate)
                // post_date falls back to the due date when empty or missing.
                addProperty("post_date", req.p2("post_date")?.takeIf { it.isNotEmpty() } ?: req.p2("due_date"))
            }).toJsonArray())
        }

        server.on("API.IFA_CONTRACT_INFO_BEFORE_ACTION") { req -> Reply.ok(listOf(preview(server, req)).toJsonArray()) }

        // NEW_CONTRACT or EXTEND_CONTRACT of appendix_id: a PENDING contract from the preview's
        // terms; an extension carries the old contract's remaining amount from its maturity date.
        server.on("API.IFA_CONTRACT_ACTION") { req ->
            val old = when (req.p2("action")) {
                "NEW_CONTRACT" -> null
                "EXTEND_CONTRACT" -> contract(server, req)
                else -> return@on Reply.fail("Thao tác không hợp lệ")
            }
            // Only an EFFECTIVE contract with an amount left and no extension yet can be extended.
            if (old != null && !allowExtend(old)) return@on Reply.fail("Hợp đồng không được gia hạn")
            // An extension keeps the old contract's customer; a new contract takes the customer
            // from the request's account.
            val cust = customer(server, old?.str("cust_code") ?: req.p2("account")) ?: return@on Reply.fail("Không tìm thấy khách hàng")
            if (old != null) {
                // The request is rewritten so preview prices the old contract's remaining amount
                // from its maturity date, whatever amt and due_date the app sent.
                req.p2.addProperty("amt", old.str("amt_remain"))
                req.p2.addProperty("due_date", old.str("maturity_date"))
            }
            // preview throws on any invalid term before anything is added, so a failed request
            // leaves the collection unchanged.
            val preview = preview(server, req)
            val all = server.db.array("bond_contracts")
            // Numbered from the collection size: with 12 stored contracts this is AP0013, and a
            // new contract's number uses the same count with the current year.
            val id = "AP%04d".format(all.size() + 1)
            // An extension's number is the old number plus /GH.
            val no = old?.let { it.str("contract_no") + "/GH" } ?: "TP/${LocalDate.now().year}/%04d".format(all.size() + 1)
            val c = JsonObject().apply {
                addProperty("appendix_id", id)
                addProperty("contract_no", no)
                addProperty("cust_code", cust.str("cust_code"))
                // The adviser sent wins; otherwise the customer's own mkt_id.
                addProperty("mktid_direct", req.p2("mktid_direct")?.takeIf { it.isNotEmpty() } ?: cust.str("mkt_id"))
                listOf("product", "expr_holding", "interest_payment", "sell_type", "policy_code", "lot_id", "due_date",
                    "customer_confirm", "bank_no", "bank_holder", "bank_code", "bank_branch", "bank_province")
                    .forEach { addProperty(it, req.p2(it) ?: "") }
                // The app sends the bank's code only; its name comes from the bank list.
                addProperty("bank_name", server.db.objects("banks").firstOrNull { it.str("c_bank_code") == req.p2("bank_code") }?.str("c_bank_name") ?: "")
                addProperty("bond_code", preview.str("bond_code"))
                addProperty("rate", req.p2("rate_cust"))
                addProperty("amt", preview.str("amt"))
                // Nothing is liquidated yet, so the remaining amount is the whole amount.
                addProperty("amt_remain", preview.str("amt"))
                addProperty("maturity_date", preview.str("maturity_date"))
                // PENDING gives allow_liquid and allow_extend 0, so the new contract can be
                // neither liquidated nor extended while it stays so.
                addProperty("status", "PENDING")
                add("transfer_his", JsonArray())
                old?.let { addProperty("extended_from", it.str("appendix_id")) }
            }
            all.add(c)
            // Marks the old contract as extended, which makes allowExtend false for it.
            old?.addProperty("extended_to", id)
            Reply.ok(listOf(JsonObject().apply { addProperty("appendix_id", id); addProperty("contract_no", no) }).toJsonArray())
        }

        // Registered bank accounts of the given account, paged.
        server.on("API.IFA_LIST_REGISTED_BANK") { req ->
            Reply.ok(CustomerCommands.page(server.db.objects("registered_banks").filter { it.str("account") == req.p2("account") }, req))
        }
        server.on("API.IFA_LIST_BANK") { _ -> Reply.ok(server.db.array("banks")) }

        server.on("API.IFA_LIQUID_PREVIEW") { req ->
            val (c, l) = liquidation(server, req)
            // Not null here: liquidation has already refused a missing value.
            val value = req.p2Num("liquid_value")!!
            // Sums in the order received, maintenance, insurance, advances, which the
            // C_AMT_INCOME, C_INTEREST_PAID, C_AMT_INS and C_AMT_CKCG_UT keys below take by index;
            // reordering either list swaps the fields.
            val parts = listOf(l.received, l.maintain, l.insurance, l.advances).map { p -> p.sumOf { it.second } }
            // What the liquidated share has already received is taken back, together with the tax
            // and the other breakdowns.
            val deduct = l.tax + parts.sum()
            val willReceive = l.remaining.sumOf { it.second }
            Reply.ok(listOf(JsonObject().apply {
                addProperty("C_REG_ONLINE_ID", regId(server, c))
                addProperty("C_ACCOUNT", c.str("cust_code") + "1")
                addProperty("C_CONTRACT_NO", c.str("contract_no"))
                addProperty("C_LIQUID_DATE", req.p2("liquid_date")!!.trim())
                addProperty("C_MATURITY_DATE", c.str("maturity_date"))
                // Days held from the due date to the liquidation day.
                addProperty("C_DAYS", ChronoUnit.DAYS.between(date(c.str("due_date")), date(req.p2("liquid_date"))).toString())
                addProperty("C_UNIT_LIQUID", (value / PAR).toLong().toString())
                addProperty("C_UNIT_REMAIN", ((l.remain - value) / PAR).toLong().toString())
                addProperty("C_AMT_TRANSFER", l.transfer.toString())
                addProperty("C_AMT_TAX", l.tax.toString())
                listOf("C_AMT_INCOME", "C_INTEREST_PAID", "C_AMT_INS", "C_AMT_CKCG_UT").forEachIndexed { i, k -> addProperty(k, parts[i].toString()) }
                addProperty("C_AMT_OTHER", "0")
                addProperty("C_TOTAL_DEDUCT", deduct.toString())
                // Never below 0: with transfer 40,398,904, tax 40,399 and nothing else deducted,
                // 40,358,505 is paid.
                addProperty("C_AMT_RECEIVE", maxOf(0L, l.transfer - deduct).toString())
                addProperty("C_AMT_REMAIN", (l.remain - value).toLong().toString())
                // 0.1% of what the part kept will still be paid.
                addProperty("C_AMT_REMAIN_TAX", (willReceive * 0.001).roundToLong().toString())
                addProperty("C_AMT_WILL_RECEIVE", willReceive.toString())
            }).toJsonArray())
        }
        // Each breakdown command runs the same checks and computation as the preview, so it needs
        // the same request parameters.
        server.on("API.IFA_LIQUID_RECEIVED_INFO") { req -> Reply.ok(details(liquidation(server, req).second.received)) }
        server.on("API.IFA_LIQUID_MAINTAIN_INFO") { req -> Reply.ok(details(liquidation(server, req).second.maintain)) }
        server.on("API.IFA_LIQUID_INS_INFO") { req -> Reply.ok(details(liquidation(server, req).second.insurance)) }
        server.on("API.IFA_LIQUID_ARREAR_INFO") { req -> Reply.ok(details(liquidation(server, req).second.advances)) }
        server.on("API.IFA_LIQUID_REMAIN_INFO") { req -> Reply.ok(details(liquidation(server, req).second.remaining)) }

        // Confirms the preview's registration: the remaining amount drops by the amount liquidated.
        server.on("API.IFA_LIQUID_CONFIRM") { req ->
            val (c, _) = liquidation(server, req)
            val reg = regId(server, c)
            // A preview's id stops matching once another liquidation of the contract has been
            // stored, so a stale or repeated confirm fails.
            if (req.p2("reg_online_id") != reg) return@on Reply.fail("Yêu cầu thanh lý không còn hiệu lực. Vui lòng thực hiện lại")
            // value is at most amt_remain, so left is 0 or more, and 0 ends the contract as
            // LIQUIDATED.
            val left = c.num("amt_remain") - req.p2Num("liquid_value")!!
            // Stored as a truncated whole-number string.
            c.addProperty("amt_remain", left.toLong().toString())
            if (left <= 0) c.addProperty("status", "LIQUIDATED")
            // This record raises the count regId uses, so the next preview gets the next number.
            server.db.array("bond_liquidations").add(JsonObject().apply {
                addProperty("reg_online_id", reg)
                listOf("appendix_id", "liquid_date", "liquid_value", "account_no", "bank_no", "bank_code", "bank_holder",
                    "bank_name", "bank_branch", "bank_province").forEach { addProperty(it, req.p2(it) ?: "") }
            })
            Reply.ok(JsonObject().apply { addProperty("reg_online_id", reg) })
        }
    }
}
