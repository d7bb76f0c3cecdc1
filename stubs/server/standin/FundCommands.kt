package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.LocalDate
import java.util.Locale

/**
 * Fund contracts (HĐUT, group FUND_IFA): statuses, the contract list and an appendix's detail, the
 * statistics, the holiday check, the contract and product configuration, and creating a contract.
 * Data: fund_statuses, fund_trust_types, fund_products (with interest_rates per term), fund_contracts
 * (one row per appendix, with customer_receive_info and assets), fund_holidays (dd/MM/yyyy; only the
 * listed days are holidays). A user sees the contracts of its team (CustomerCommands.team).
 */
object FundCommands {
    private const val GROUP = "FUND_IFA"
    /**
     * The customer of [code]: its cust_code, its account (cust_code + "1"), or the one customer whose
     * cust_code starts with it (the wizard sends the account's first six characters as cust_code).
     */
    private fun customer(server: StandInServer, code: String?): JsonObject? {
        val c = code?.trim().orEmpty().ifEmpty { return null }
        return CustomerCommands.byCode(server, c)
            ?: server.db.objects("customers").filter { it.str("cust_code").orEmpty().startsWith(c) }.singleOrNull()
    }

    private fun product(server: StandInServer, code: String?) = server.db.objects("fund_products").firstOrNull { it.str("code") == code }

    private fun isHoliday(server: StandInServer, day: LocalDate) = server.db.array("fund_holidays").any { date(it.asString) == day }

    private fun mine(server: StandInServer, user: String): List<JsonObject> {
        val team = CustomerCommands.team(server, user)
        return server.db.objects("fund_contracts").filter { it.str("mkt_id") in team }
    }

    private fun money(v: Double) = "%,d".format(Locale.US, v.toLong())

    /** The amount rules of a product, null when [amount] keeps them. */
    private fun amountError(product: JsonObject, amount: Double): String? = when {
        amount < product.num("min_cap") -> "Giá trị đầu tư phải lớn hơn ${money(product.num("min_cap"))}"
        amount > product.num("max_cap") -> "Giá trị đầu tư phải nhỏ hơn ${money(product.num("max_cap"))}"
        product.num("multiple_amount") > 0 && amount % product.num("multiple_amount") != 0.0 ->
            "Giá trị đầu tư phải là bội của ${money(product.num("multiple_amount"))}"
        else -> null
    }

    fun register(server: StandInServer) {
        server.on("API.IFA_LIST_CONTRACT_STATUS", GROUP) { _ -> Reply.ok(server.db.array("fund_statuses")) }

        server.on("API.IFA_LIST_CONTRACT", GROUP) { req ->
            val team = CustomerCommands.team(server, req.user)
            val asked = req.p2.getAsJsonArray("mkt_ids")?.map { it.asString }.orEmpty()
            val owners = if (asked.isEmpty()) team else asked.filter { it in team }.toSet()
            val status = req.p2("status").orEmpty()
            val text = req.p2("account").orEmpty().trim().uppercase()
            fun inRange(text: String?, range: JsonObject?): Boolean {
                val d = date(text) ?: return false
                val from = date(range?.str("from"))
                val to = date(range?.str("to"))
                return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))
            }
            val rows = server.db.objects("fund_contracts").filter { c ->
                val cust = c.str("cust_code").orEmpty()
                c.str("mkt_id") in owners && (status.isEmpty() || c.str("status") == status) &&
                    (text.isEmpty() || cust.contains(text) || text.startsWith(cust)) &&
                    inRange(c.str("start_date"), req.p2.obj("start_date")) && inRange(c.str("end_date"), req.p2.obj("end_date"))
            }.sortedWith(compareByDescending<JsonObject> { date(it.str("start_date")) }.thenBy { it.str("appendix_no") })
            val size = (req.p2Int("pagesize") ?: 20).coerceAtLeast(1)
            val page = (req.p2Int("page") ?: 1).coerceAtLeast(1)
            val shown = rows.drop((page - 1) * size).take(size)
            val parts = req.p2.getAsJsonArray("parts")?.map { it.asString }.orEmpty()
            Reply.ok(JsonObject().apply {
                addProperty("totalrecord", rows.size)
                addProperty("page", page)
                addProperty("pagesize", size)
                addProperty("totalpage", (rows.size + size - 1) / size)
                addProperty("beginindex", (page - 1) * size + 1)
                add("contracts", shown.map { c -> c.deepCopy().apply { remove("customer_receive_info"); remove("assets") } }.toJsonArray())
                if ("status" in parts) add("status", server.db.array("fund_statuses"))
                if ("customers" in parts) add("customers", shown.mapNotNull { it.str("cust_code") }.distinct().map { code ->
                    JsonObject().apply {
                        addProperty("key", code)
                        addProperty("value", customer(server, code)?.str("name").orEmpty())
                    }
                }.toJsonArray())
            })
        }

        server.on("API.IFA_GET_APPENDIX", GROUP) { req ->
            val no = req.p2("appendix_no").orEmpty()
            val c = mine(server, req.user).firstOrNull { it.str("appendix_no") == no } ?: return@on Reply.fail("Không tìm thấy phụ lục $no")
            val parts = req.p2.getAsJsonArray("parts")?.map { it.asString }.orEmpty()
            Reply.ok(c.deepCopy().apply {
                addProperty("customer_name", customer(server, c.str("cust_code"))?.str("name").orEmpty())
                addProperty("trust_type_text", server.db.objects("fund_trust_types").firstOrNull { it.str("key") == c.str("trust_type") }?.str("value").orEmpty())
                addProperty("wa_code", c.str("mkt_id"))
                addProperty("wa_name", CustomerCommands.mktName(server, c.str("mkt_id")))
                server.db.objects("fund_statuses").firstOrNull { it.str("code") == c.str("status") }?.let { add("appendix_status", it) }
                if ("customer_receive_info" !in parts) remove("customer_receive_info")
                if ("assets" !in parts) remove("assets")
            })
        }

        server.on("API.IFA_WA_STATISTICS", GROUP) { req ->
            val team = CustomerCommands.team(server, req.user)
            val ctv = server.db.objects("advisers").filter { it.str("mkt_id_manager") == req.user && it.str("type") == "CTV" }.map { it.str("mkt_id") }.toSet()
            // DIRECT: the user's own; CTV: its own collaborators'; INFERIORITY: everyone else below it; ALL: the team.
            val owners = when (req.p2("aggregate_type")) {
                "DIRECT" -> setOf(req.user)
                "CTV" -> ctv
                "INFERIORITY" -> team - req.user - ctv
                else -> team
            }
            val rows = server.db.objects("fund_contracts").filter { it.str("mkt_id") in owners }
            // total_appendix counts every appendix; available_amount sums their remain_amount.
            Reply.ok(JsonObject().apply {
                addProperty("total_appendix", rows.size)
                addProperty("available_amount", rows.sumOf { it.num("remain_amount") })
                addProperty("total_active", rows.count { it.str("status") == "ACTIVE" })
                addProperty("total_pending", rows.count { it.str("status") == "PENDING" })
            })
        }

        server.on("API.IFA_CHECK_HOLIDAY", GROUP) { req ->
            val day = date(req.p2("date")) ?: return@on Reply.fail("Ngày không hợp lệ: ${req.p2("date").orEmpty()}")
            Reply.ok(JsonPrimitive(isHoliday(server, day)))
        }

        server.on("API.IFA_CONTRACT_CONFIGURATION", GROUP) { req ->
            val parts = req.p2.getAsJsonArray("parts")?.map { it.asString }.orEmpty()
            val trust = req.p2("trust_type").orEmpty()
            Reply.ok(JsonObject().apply {
                if ("trust_types" in parts) add("trust_types", server.db.array("fund_trust_types"))
                if ("products" in parts) add("products", server.db.objects("fund_products")
                    .filter { trust.isEmpty() || it.str("trust_type") == trust }
                    .map { p -> p.deepCopy().apply { remove("interest_rates") } }.toJsonArray())
            })
        }

        server.on("API.IFA_PRODUCT_CONFIGURATION", GROUP) { req ->
            val code = req.p2("product_code") ?: req.p3?.str("product_code")
            val product = product(server, code) ?: return@on Reply.fail("Không tìm thấy sản phẩm $code")
            val cust = customer(server, req.p3?.str("cust_code"))?.str("cust_code")
            // Reference contracts: the customer's open contracts of this product, which a new appendix can join.
            val refs = mine(server, req.user).filter { it.str("cust_code") == cust && it.str("product_code") == code && it.str("status") != "CLOSED" }
                .distinctBy { it.str("contract_no") }
                .map { JsonObject().apply { addProperty("key", it.str("contract_no")); addProperty("value", it.str("contract_name")) } }
            Reply.ok(JsonObject().apply {
                add("interest_rates", product.array("interest_rates"))
                add("ref_contracts", refs.toJsonArray())
            })
        }

        server.on("API.IFA_CREATE_CONTRACT", GROUP) { req ->
            val team = CustomerCommands.team(server, req.user)
            val cust = (customer(server, req.p2("deposit_account")) ?: customer(server, req.p2("cust_code")))
                ?.takeIf { it.str("mkt_id") in team } ?: return@on Reply.fail("Không tìm thấy khách hàng")
            val product = product(server, req.p2("product_code")) ?: return@on Reply.fail("Không tìm thấy sản phẩm")
            val rate = product.objects("interest_rates").firstOrNull { it.str("term") == req.p2("term") }
                ?: return@on Reply.fail("Thời gian ủy thác không hợp lệ")
            val amount = req.p2Num("amount") ?: return@on Reply.fail("Số tiền đầu tư không hợp lệ")
            amountError(product, amount)?.let { return@on Reply.fail(it) }
            val expected = req.p2Num("expected_rate")
            if (rate.num("expected_rate") != 0.0 && (expected == null || expected < rate.num("min_rate") || expected > rate.num("max_rate")))
                return@on Reply.fail("Lợi suất kỳ vọng vượt quá chính sách")
            val deposit = date(req.p2("deposit_date")) ?: return@on Reply.fail("Ngày nộp tiền không hợp lệ")
            if (isHoliday(server, deposit)) return@on Reply.fail("${req.p2("deposit_date")} Là ngày nghỉ. Vui lòng chọn ngày khác")
            val mkt = req.p2("mkt_id").orEmpty()
            if (mkt !in team) return@on Reply.fail("Người quản lý $mkt không hợp lệ")
            val contracts = server.db.array("fund_contracts")
            val ref = req.p2("contract_no").orEmpty()
            val same = contracts.map { it.asJsonObject }.filter { it.str("contract_no") == ref }
            if (ref.isNotEmpty() && same.none { it.str("cust_code") == cust.str("cust_code") }) return@on Reply.fail("Không tìm thấy hợp đồng $ref")
            val no = ref.ifEmpty { "UT%04d".format(contracts.maxOf { it.asJsonObject.str("contract_no")!!.drop(2).toInt() } + 1) }
            val seq = (same.maxOfOrNull { it.int("appendix_seq") } ?: 0) + 1
            val start = date(req.p2("start_date")) ?: deposit
            val receive = JsonObject().apply {
                val bank = req.p2("receive_method") == "B"
                addProperty("receive_method", if (bank) "B" else "S")
                addProperty("account_no", if (bank) req.p2("receive_account") else req.p2("deposit_account"))
                addProperty("account_name", req.p2("receive_account_name").orEmpty().ifEmpty { cust.str("name").orEmpty().uppercase() })
                // The app sends the bank's code, not its name.
                addProperty("bank_name", if (bank) req.p2("receive_bank_code") else "")
                addProperty("branch_name", if (bank) req.p2("receive_bank_branch") else "")
            }
            val row = JsonObject().apply {
                addProperty("contract_no", no)
                addProperty("contract_name", same.firstOrNull()?.str("contract_name") ?: "Hợp đồng ủy thác $no")
                addProperty("appendix_no", "%s-%02d".format(no, seq))
                addProperty("appendix_seq", seq.toString())
                addProperty("appendix_name", "PL %s-%02d".format(no, seq))
                addProperty("type", if (seq == 1) "NEW" else "APPENDIX")
                addProperty("cust_code", cust.str("cust_code"))
                addProperty("mkt_id", mkt)
                addProperty("product_code", product.str("code"))
                addProperty("trust_type", product.str("trust_type"))
                addProperty("term", rate.str("term"))
                addProperty("expected_rate", req.p2("expected_rate").orEmpty())
                addProperty("amount", amount.toLong().toString())
                addProperty("remain_amount", amount.toLong().toString())
                addProperty("start_date", start.text())
                // end_date = start_date + term (months).
                addProperty("end_date", start.plusMonths(rate.int("term").toLong()).text())
                addProperty("status", "PENDING")
                add("customer_receive_info", receive)
                add("assets", JsonObject().apply { add("bonds", JsonArray()); add("purchase_agreements", JsonArray()) })
            }
            contracts.add(row)
            Reply.ok(JsonObject().apply { addProperty("contract_no", no); addProperty("appendix_no", row.str("appendix_no")) })
        }
    }
}
