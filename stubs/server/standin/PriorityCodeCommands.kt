package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Priority codes ("mã ưu tiên", ui/util/mauutien): products and their terms, lots and share-rate
 * limits (`priority_products`), the codes a user makes for chosen customers (`priority_codes`), their
 * history and cancelling. These screens read rc/rs as strings and every data as a list.
 * Rules (the back end's own are unknown):
 * - a code runs from the business date (today) to an expiry chosen within [MAX_DAYS] days, on a
 *   working day (Monday to Friday);
 * - the share rate given to the customer may not pass the max of the term (term products) or of the
 *   lot (OUTRIGHT), else of the product;
 * - a code is in effect until it is cancelled or its expiry date has passed; only codes in effect
 *   can be cancelled;
 * - the code is "<seller><term or lot code>-<4-digit number>".
 */
object PriorityCodeCommands {
    private const val G = "NBOND_IFA"
    private const val MAX_DAYS = 90L
    private val inp = DateTimeFormatter.ofPattern("d/M/yyyy")

    private fun parse(s: String?): LocalDate? = runCatching { LocalDate.parse(s!!.trim(), inp) }.getOrNull()
    private fun today() = LocalDate.now()

    /** A stored date: the field itself, else today plus the seed's day offset. */
    private fun date(code: JsonObject, field: String, offset: String): LocalDate =
        parse(code.str(field)) ?: today().plusDays(code.int(offset).toLong())

    private fun product(server: StandInServer, seller: String?) =
        server.db.objects("priority_products").firstOrNull { it.str("product") == seller }

    private fun byCode(list: List<JsonObject>, code: String?) = list.firstOrNull { it.str("CODE") == code }
    private fun lot(p: JsonObject, lotId: String?) = p.objects("lots").firstOrNull { it.str("LOT_ID") == lotId }
    private fun pairs(list: List<JsonObject>) =
        list.map { JsonObject().apply { addProperty("CODE", it.str("CODE")); addProperty("NAME", it.str("NAME")) } }.toJsonArray()

    private fun inEffect(code: JsonObject) =
        code.get("cancelled")?.asBoolean != true && !date(code, "C_EXP_DATE", "exp_days").isBefore(today())

    private fun one(o: JsonObject) = JsonArray().apply { add(o) }

    /** Term information: every term and payout time; the contract types of the chosen term; its max share rate. */
    private fun termInfo(p: JsonObject, term: String?): JsonObject {
        val chosen = byCode(p.objects("terms"), term)
        val types = p.objects("contract_types").filter { t -> chosen == null || chosen.array("contract_types").any { it.asString == t.str("CODE") } }
        return JsonObject().apply {
            addProperty("SHARE_RATE_MAX", chosen?.str("share_rate_max") ?: p.str("share_rate_max"))
            addProperty("C_EFF_DATE", today().text())
            addProperty("C_EXP_DATE", today().plusDays(p.int("days").toLong()).text())
            add("LIST_TERM", pairs(p.objects("terms")))
            add("LIST_IPT", pairs(p.objects("ipts")))
            add("LIST_CONTRACT_TYPE", pairs(types))
        }
    }

    /** The row of a code in the history. */
    private fun row(code: JsonObject): JsonObject {
        val custs = code.objects("customers")
        return JsonObject().apply {
            listOf("PK_PRIORITY_CODE", "C_PRIORITY_CODE", "C_SELLER", "C_SELLER_NAME", "C_SHARE_RATE").forEach { addProperty(it, code.str(it)) }
            addProperty("C_PRIORITY_CODE_TEXT", code.str("C_PRIORITY_CODE"))
            addProperty("C_CODE_NO_USED", custs.sumOf { it.int("C_CODE_NO_USED") }.toString())
            addProperty("C_CUST_USED", custs.count { it.int("C_CODE_NO_USED") > 0 }.toString())
            addProperty("C_ENABLE_CANCEL", if (inEffect(code)) "1" else "0")
        }
    }

    private fun create(server: StandInServer, req: Request, outright: Boolean): Reply {
        val p = product(server, req.p2("c_seller"))
        if (p == null || (p.str("product") == "OUTRIGHT") != outright) return Reply.fail("Sản phẩm không hợp lệ")
        val term = byCode(p.objects("terms"), req.p2("c_term"))
        val lot = lot(p, req.p2("c_lot_id"))
        if (!outright && term == null) return Reply.fail("Vui lòng chọn kỳ hạn")
        if (outright && lot == null) return Reply.fail("Vui lòng chọn lô trái phiếu")
        val type = byCode(p.objects("contract_types"), req.p2("c_contract_type"))
            ?: return Reply.fail("Vui lòng chọn loại hợp đồng")
        val ipt = byCode(p.objects("ipts"), req.p2("c_ipt_code"))
        if (!outright && ipt == null) return Reply.fail("Vui lòng chọn thời điểm nhận lợi tức")
        val max = (term ?: lot)!!.str("share_rate_max") ?: p.str("share_rate_max")
        val rate = req.p2Num("c_share_rate") ?: 0.0
        if (rate <= 0 || rate > max!!.toDouble()) return Reply.fail("Tỷ lệ nhường phải lớn hơn 0 và không quá $max%")
        val eff = parse(req.p2("c_eff_date")) ?: today()
        val exp = parse(req.p2("c_exp_date"))
        if (exp == null || exp.isBefore(eff)) return Reply.fail("Ngày hết hạn không hợp lệ")
        val accounts = req.p2.getAsJsonArray("c_list_account")?.map { it.asJsonObject.str("c_account_code").orEmpty() }.orEmpty()
        if (accounts.isEmpty()) return Reply.fail("Chưa có khách hàng nào được chọn")
        val team = CustomerCommands.team(server, req.user)
        val customers = accounts.map { acc ->
            server.db.objects("customers").firstOrNull { it.str("cust_code") + "1" == acc && it.str("mkt_id") in team }
                ?: return Reply.fail("Tài khoản $acc không thuộc khách hàng của bạn")
        }
        val codes = server.db.array("priority_codes")
        val pk = (server.db.objects("priority_codes").maxOfOrNull { it.int("PK_PRIORITY_CODE") } ?: 0) + 1
        val text = p.str("product") + (term?.str("CODE") ?: lot!!.str("LOT_CODE")) + "-" + "%04d".format(pk)
        val code = JsonObject().apply {
            addProperty("PK_PRIORITY_CODE", pk.toString())
            addProperty("C_PRIORITY_CODE", text)
            addProperty("mkt_id", req.user)
            addProperty("C_SELLER", p.str("product"))
            addProperty("C_SELLER_NAME", p.str("product_name"))
            addProperty("C_EFF_DATE", eff.text())
            addProperty("C_EXP_DATE", exp.text())
            addProperty("C_TERM_CODE", term?.str("CODE").orEmpty())
            addProperty("C_TERM_NAME", term?.str("NAME").orEmpty())
            addProperty("C_CONTRACT_TYPE", type.str("CODE"))
            addProperty("C_CONTRACT_NAME", type.str("NAME"))
            addProperty("C_IPT_CODE", ipt?.str("CODE").orEmpty())
            addProperty("C_IPT_NAME", ipt?.str("NAME").orEmpty())
            addProperty("C_LOT_CODE", lot?.str("LOT_CODE").orEmpty())
            addProperty("C_AMT_MIN", req.p2("c_amt_min").takeUnless { it == "-1" }.orEmpty())
            addProperty("C_AMT_MAX", req.p2("c_amt_max").takeUnless { it == "-1" }.orEmpty())
            addProperty("C_UNIT_PER_CUST", req.p2("c_unit_per_cust"))
            addProperty("C_SHARE_RATE", req.p2("c_share_rate"))
            addProperty("C_SHARE_RATE_MAX", max)
            add("customers", customers.map { c ->
                JsonObject().apply {
                    addProperty("C_ACCOUNT", c.str("cust_code") + "1")
                    addProperty("C_ACCOUNT_NAME", c.str("name"))
                    addProperty("C_CODE_NO_USED", "0")
                }
            }.toJsonArray())
        }
        codes.add(code)
        return Reply.ok(one(JsonObject().apply { addProperty("C_PRIO_CODE", text) }))
    }

    /** The code's name: product, term or lot, and the share given. */
    private fun name(p: JsonObject, termOrLot: String?, rate: String?) =
        listOf(p.str("product_name"), termOrLot, "nhường $rate%").filter { !it.isNullOrEmpty() }.joinToString(" - ")

    fun register(server: StandInServer) {
        fun on(cmd: String, handler: Handler) = server.on(cmd, G, stringCodes = true, handler = handler)

        on("API.IFA_LIST_PRODUCT") { _ ->
            Reply.ok(server.db.objects("priority_products").map { p ->
                JsonObject().apply { listOf("product", "product_name", "interest_payment", "sell_type").forEach { addProperty(it, p.str(it)) } }
            }.toJsonArray())
        }

        on("API.IFA_CHECK_EXP_DATE") { req ->
            val exp = parse(req.p2("c_exp_date"))
            val last = today().plusDays(MAX_DAYS)
            when {
                exp == null || exp.isBefore(today()) || exp.isAfter(last) ->
                    Reply.fail("Ngày hết hạn phải từ ${today().text()} đến ${last.text()}")
                exp.dayOfWeek.value >= 6 -> Reply.fail("Ngày hết hạn phải là ngày làm việc")
                else -> Reply.ok(JsonArray())
            }
        }

        on("API.IFA_GET_INFO_PRIORITY_IPT") { req ->
            val p = product(server, req.p2("seller"))?.takeIf { it.str("product") != "OUTRIGHT" }
                ?: return@on Reply.fail("Không tìm thấy sản phẩm")
            Reply.ok(one(termInfo(p, null)))
        }

        on("API.IFA_GET_INFO_PRIORITY_TERM") { req ->
            val p = product(server, req.p2("seller"))?.takeIf { it.str("product") != "OUTRIGHT" }
                ?: return@on Reply.fail("Không tìm thấy sản phẩm")
            val term = req.p2("term").orEmpty()
            if (term.isNotEmpty() && byCode(p.objects("terms"), term) == null) return@on Reply.fail("Không tìm thấy kỳ hạn $term")
            Reply.ok(one(termInfo(p, term)))
        }

        on("API.IFA_GET_INFO_PRIORITY_OUT") { req ->
            val p = product(server, "OUTRIGHT") ?: return@on Reply.fail("Không tìm thấy sản phẩm")
            val lotId = req.p2("lot_id").orEmpty()
            val lot = lot(p, lotId)
            if (lotId.isNotEmpty() && lot == null) return@on Reply.fail("Không tìm thấy lô trái phiếu")
            Reply.ok(one(JsonObject().apply {
                addProperty("SHARE_RATE_MAX", lot?.str("share_rate_max") ?: p.str("share_rate_max"))
                addProperty("C_EFF_DATE", today().text())
                addProperty("C_EXP_DATE", today().plusDays(p.int("days").toLong()).text())
                add("LIST_CONTRACT_TYPE", pairs(p.objects("contract_types")))
                add("LIST_LOT", p.objects("lots").map { l ->
                    JsonObject().apply { addProperty("LOT_ID", l.str("LOT_ID")); addProperty("LOT_CODE", l.str("LOT_CODE")) }
                }.toJsonArray())
            }))
        }

        on("API.IFA_SUGGESTED_ALL_ACCOUNT") { req ->
            val team = CustomerCommands.team(server, req.user)
            Reply.ok(server.db.objects("customers").filter { it.str("mkt_id") in team }.map { c ->
                JsonObject().apply {
                    listOf("cust_code", "name", "card_id", "email", "phone_number", "mkt_id", "contract_type_list").forEach { addProperty(it, c.str(it)) }
                    addProperty("mkt_name", CustomerCommands.mktName(server, c.str("mkt_id")))
                    addProperty("account", c.str("cust_code") + "1")
                }
            }.toJsonArray())
        }

        on("API.IFA_GET_PRIORITY_CODE") { req ->
            val p = product(server, req.p2("c_seller")) ?: return@on Reply.fail("Không tìm thấy sản phẩm")
            val term = byCode(p.objects("terms"), req.p2("c_term"))
            val lot = lot(p, req.p2("c_lot_id"))
            val key = term?.str("CODE") ?: lot?.str("LOT_CODE") ?: return@on Reply.fail("Vui lòng chọn kỳ hạn hoặc lô trái phiếu")
            Reply.ok(one(JsonObject().apply {
                addProperty("priority_code", p.str("product") + key + "-####")
                addProperty("priority_name", name(p, term?.str("NAME") ?: lot?.str("LOT_CODE"), req.p2("c_share_rate")))
            }))
        }

        on("API.IFA_MBTP_PRIORITY_CODE_UPDATE_TERM") { req -> create(server, req, outright = false) }
        on("API.IFA_MBTP_PRIORITY_CODE_UPDATE_OUT") { req -> create(server, req, outright = true) }

        on("API.IFA_LIST_PRIORITY_INTRADAY") { req ->
            val text = req.p2("account").orEmpty().trim().lowercase()
            val seller = req.p2("seller").orEmpty()
            val eff = req.p2("eff").orEmpty()
            val used = req.p2("used").orEmpty()
            fun within(d: LocalDate, from: String, to: String) =
                parse(req.p2(from))?.let { !d.isBefore(it) } != false && parse(req.p2(to))?.let { !d.isAfter(it) } != false
            val rows = server.db.objects("priority_codes").filter { c ->
                val custs = c.objects("customers")
                c.str("mkt_id") == req.user &&
                    (seller.isEmpty() || c.str("C_SELLER") == seller) &&
                    (eff != "1" || inEffect(c)) && (eff != "0" || !inEffect(c)) &&
                    (used != "1" || custs.any { it.int("C_CODE_NO_USED") > 0 }) &&
                    (used != "0" || custs.none { it.int("C_CODE_NO_USED") > 0 }) &&
                    within(date(c, "C_EFF_DATE", "eff_days"), "eff_date_from", "eff_date_to") &&
                    within(date(c, "C_EXP_DATE", "exp_days"), "exp_date_from", "exp_date_to") &&
                    (text.isEmpty() || custs.any { it.str("C_ACCOUNT")!!.lowercase().contains(text) || it.str("C_ACCOUNT_NAME")!!.lowercase().contains(text) })
            }.sortedByDescending { it.int("PK_PRIORITY_CODE") }.map { row(it) }
            Reply.ok(CustomerCommands.page(rows, req))
        }

        on("API.IFA_LIST_PRIORITY_CUST") { req ->
            val code = server.db.objects("priority_codes").firstOrNull { it.str("PK_PRIORITY_CODE") == req.p2("priority_id") && it.str("mkt_id") == req.user }
                ?: return@on Reply.fail("Không tìm thấy mã ưu tiên")
            val p = product(server, code.str("C_SELLER"))!!
            Reply.ok(one(JsonObject().apply {
                code.entrySet().filter { it.key.startsWith("C_") }.forEach { add(it.key, it.value) }
                addProperty("C_EFF_DATE", date(code, "C_EFF_DATE", "eff_days").text())
                addProperty("C_EXP_DATE", date(code, "C_EXP_DATE", "exp_days").text())
                addProperty("C_PRIORITY_CODE_MIND", name(p, code.str("C_TERM_NAME").orEmpty().ifEmpty { code.str("C_LOT_CODE") }, code.str("C_SHARE_RATE")))
                add("LIST_CUS", code.objects("customers").mapIndexed { i, c ->
                    c.deepCopy().apply {
                        addProperty("PK_PRIORITY_CUST", "${code.str("PK_PRIORITY_CODE")}.${i + 1}")
                        addProperty("FK_PRIORITY_CODE", code.str("PK_PRIORITY_CODE"))
                        addProperty("C_PRIORITY_CODE", code.str("C_PRIORITY_CODE"))
                    }
                }.toJsonArray())
            }))
        }

        on("API.IFA_PRIORITY_CANCEL") { req ->
            val code = server.db.objects("priority_codes").firstOrNull { it.str("PK_PRIORITY_CODE") == req.p2("priority_id") && it.str("mkt_id") == req.user }
                ?: return@on Reply.fail("Không tìm thấy mã ưu tiên")
            if (!inEffect(code)) return@on Reply.fail("Mã ưu tiên đã hết hiệu lực")
            code.addProperty("cancelled", true)
            Reply.ok(JsonArray(), "Đã khóa mã ưu tiên")
        }
    }
}
