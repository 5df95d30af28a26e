// Stand-in for the app's configuration server and the store API: the state loaded from
// store-data.json and the work behind each path of StandInServer's routing table.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Answers WordPress and WooCommerce style REST calls from one JsonObject. Each handler reads its
 * table from that object and builds the reply record afresh on every call, adding slugs, images,
 * prices and counts. Writes go straight into the same object, so a later read sees them. Login
 * tokens live only in the tokens map, and every URL it returns starts with a literal {base}.
 */
private fun JsonObject.str(vararg keys: String): String? =
    keys.firstNotNullOfOrNull { k -> get(k)?.takeIf { it.isJsonPrimitive }?.asString }
private fun JsonObject.int(vararg keys: String) = str(*keys)?.toDoubleOrNull()?.toInt()
private fun JsonObject.num(key: String) = str(key)?.toDoubleOrNull() ?: 0.0
private fun JsonObject.bool(key: String) = str(key) in setOf("true", "1", "yes")
private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
private fun JsonArray.objs() = map { it.asJsonObject }
private fun json(vararg pairs: Pair<String, Any?>) =
    JsonObject().apply { pairs.forEach { (k, v) -> add(k, v as? JsonElement ?: gson.toJsonTree(v)) } }
private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach(::add) }
private fun money(d: Double) = String.format(Locale.ROOT, "%.2f", d)
private fun slug(s: String?) = s.orEmpty().lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
private fun now() = LocalDateTime.now().withNano(0).toString()
private fun ok(body: Any) = Res(200, body)
private fun notFound(what: String): Nothing = throw HttpError(404, "Invalid $what ID.")

class Store(private val data: JsonObject) {
    // Nothing removes a token or checks it against the expires_in that login reports, so a token
    // stays valid for as long as this Store lives.
    private val tokens = HashMap<String, Int>() // access token -> customer id

    private fun table(name: String): List<JsonObject> = data.arr(name).objs()
    private fun find(name: String, id: Int?) = table(name).firstOrNull { it.int("id") == id }
    private fun nextId(name: String) = (table(name).mapNotNull { it.int("id") }.maxOrNull() ?: 100) + 1
    private fun insert(name: String, o: JsonObject) {
        if (!data.has(name)) data.add(name, JsonArray())
        data.getAsJsonArray(name).add(o)
    }
    private fun ids(csv: String?) = csv?.split(',')?.mapNotNull { it.trim().toIntOrNull() }?.toSet()?.takeIf { it.isNotEmpty() }

    /** One page of a list, with WordPress's X-WP-Total and X-WP-TotalPages headers. */
    private fun page(list: List<JsonElement>, q: Map<String, String>): Res {
        // WordPress answers a per_page outside 1..100 or a page below 1 with a 400 error. This
        // stub clamps both instead, so per_page=500 serves pages of 100.
        val perPage = q["per_page"]?.toIntOrNull()?.coerceIn(1, 100) ?: 10
        val page = q["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val pages = (list.size + perPage - 1) / perPage
        // A page past the last one gives an empty array here. WordPress's posts endpoint answers
        // such a page with a 400 error.
        return Res(200, array(list.drop((page - 1) * perPage).take(perPage)),
            mapOf("X-WP-Total" to "${list.size}", "X-WP-TotalPages" to "$pages"))
    }

    private fun List<JsonObject>.filterIf(value: String?, keep: (JsonObject, String) -> Boolean) =
        if (value.isNullOrEmpty()) this else filter { keep(it, value) }

    // ---- configuration

    fun defaultDocument(r: Req) = ok(data["default"])

    fun setDefault(path: String, value: JsonElement) {
        var o = data.getAsJsonObject("default")
        path.split('.').let { keys ->
            keys.dropLast(1).forEach { k -> o = o.getAsJsonObject(k) ?: JsonObject().also { o.add(k, it) } }
            o.add(keys.last(), value)
        }
    }

    fun settings(r: Req) = ok(data["settings"])

    private fun setting(id: String) = table("settings").firstOrNull { it.str("id") == id }?.str("value")

    fun setSetting(id: String, value: String) = table("settings").first { it.str("id") == id }.addProperty("value", value)

    fun checkoutFields(r: Req) = ok(json("checkout_additional_fields" to data["checkout_fields"]))

    /** The home dashboard: each section of "dashboard" gets its "value" list from the posts, blog
     *  categories or products it names; a section without a source keeps its own. */
    fun dashboard(r: Req) = ok(array(table("dashboard").map { section ->
        val include = ids(section.arr("include").joinToString(",") { it.asString })
        val values = when (section.str("source")) {
            "posts" -> table("posts").sortedByDescending { it.str("date") }.filter { include == null || it.int("id") in include }.map { post(it) }
            "blog_categories" -> table("blog_categories").map { blogCategory(it) }
            "products" -> table("products").map { product(it) }.filter { !section.bool("on_sale") || it.bool("on_sale") }
            "pages" -> table("pages").map { page(it) }
            else -> section.arr("value").objs()
        }
        section.deepCopy().apply {
            listOf("source", "include", "limit", "on_sale").forEach { remove(it) }
            add("value", array(values.take(section.int("limit") ?: 10)))
        }
    }))

    // ---- products

    private fun image(name: String?, id: Int) = "{base}/img/$name.png".let {
        json("id" to id, "name" to name, "alt" to name, "src" to it, "medium" to it, "thumbnail" to it, "date_created" to "2024-04-01T09:00:00")
    }

    /** Price, sale and stock fields as WooCommerce computes them. */
    private fun priced(o: JsonObject, src: JsonObject) {
        val regular = src.str("regular_price").orEmpty()
        val sale = src.str("sale_price").orEmpty()
        o.addProperty("price", sale.ifEmpty { regular })
        o.addProperty("on_sale", sale.isNotEmpty())
        o.addProperty("ams_product_discount_percentage",
            if (sale.isEmpty() || regular.isEmpty()) 0 else Math.round((1 - sale.toDouble() / regular.toDouble()) * 100).toInt())
        val managed = src.bool("manage_stock")
        val qty = if (managed) src.int("stock_quantity") ?: 0 else null
        o.addProperty("manage_stock", managed)
        o.addProperty("stock_quantity", qty)
        o.addProperty("stock_status", if (managed) (if (qty!! > 0) "instock" else "outofstock") else src.str("stock_status") ?: "instock")
    }

    private fun variation(parent: JsonObject, v: JsonObject): JsonObject = v.deepCopy().apply {
        val id = v.int("id")!!
        remove("option")
        addProperty("type", "variation")
        addProperty("parent_id", parent.int("id"))
        addProperty("name", "${parent.str("name")} - ${v.str("option")}")
        addProperty("sold_individually", parent.bool("sold_individually"))
        add("attributes", array(listOf(json("id" to 1, "name" to parent.arr("attributes").objs().firstOrNull()?.str("name"), "option" to v.str("option")))))
        add("image", image(v.str("image"), id * 10))
        add("images", array(listOf(image(v.str("image"), id * 10))))
        priced(this, v)
    }

    private fun product(p: JsonObject): JsonObject = p.deepCopy().apply {
        val id = p.int("id")!!
        val cats = p.arr("categories").map { it.asInt }
        addProperty("slug", slug(p.str("name")))
        addProperty("permalink", "{base}/product/${slug(p.str("name"))}")
        addProperty("parent_id", 0)
        addProperty("featured", p.bool("featured"))
        addProperty("sold_individually", p.bool("sold_individually"))
        add("images", array(p.arr("images").mapIndexed { i, n -> image(n.asString, id * 10 + i) }))
        add("categories", array(cats.mapNotNull { find("product_categories", it) }.map { json("id" to it.int("id"), "name" to it.str("name"), "slug" to slug(it.str("name"))) }))
        add("related_ids", array(table("products").filter { o -> o.int("id") != id && o.arr("categories").any { it.asInt in cats } }.map { JsonPrimitive(it.int("id")) }))
        val reviews = table("product_reviews").filter { it.int("product_id") == id }
        addProperty("rating_count", reviews.size)
        addProperty("average_rating", money(reviews.map { it.num("rating") }.average().takeUnless { it.isNaN() } ?: 0.0))
        priced(this, p)
        val vars = p.arr("variations").objs().map { variation(p, it) }
        add("variations", array(vars.map { JsonPrimitive(it.int("id")) }))
        addProperty("ams_default_variation_id", vars.firstOrNull { it.str("stock_status") == "instock" }?.int("id") ?: 0)
        if (vars.isNotEmpty()) {
            addProperty("price", vars.minBy { it.num("price") }.str("price"))
            addProperty("on_sale", vars.any { it.bool("on_sale") })
            addProperty("stock_status", if (vars.any { it.str("stock_status") == "instock" }) "instock" else "outofstock")
        }
    }

    /** The stored product or variation with this id, and its rendering. */
    private fun item(id: Int): Pair<JsonObject, JsonObject>? = table("products").firstNotNullOfOrNull { p ->
        if (p.int("id") == id) p to product(p)
        else p.arr("variations").objs().firstOrNull { it.int("id") == id }?.let { it to variation(p, it) }
    }

    fun products(r: Req): Res {
        val q = r.query
        val include = ids(q["include"])
        val list = table("products").map { product(it) }
            .filterIf(q["category"]) { p, c -> p.arr("categories").objs().any { it.str("id") in c.split(',') } }
            .filterIf(q["search"]) { p, s -> "${p.str("name")} ${p.str("short_description")} ${p.str("description")}".contains(s, true) }
            .filterIf(q["on_sale"]) { p, v -> p.bool("on_sale") == (v == "true") }
            .filterIf(q["featured"]) { p, v -> p.bool("featured") == (v == "true") }
            .filterIf(q["stock_status"]) { p, v -> p.str("stock_status") == v }
            .filter { include == null || it.int("id") in include }
        val sorted = when (q["orderby"]) {
            "price" -> list.sortedBy { it.num("price") }
            "title" -> list.sortedBy { it.str("name") }
            "id", "include" -> list.sortedBy { it.int("id") }
            "popularity", "rating" -> list.sortedBy { it.num("average_rating") * 1000 + it.num("rating_count") }
            else -> list.sortedBy { it.str("date_created") }
        }
        return page(if (q["order"] == "asc") sorted else sorted.reversed(), q)
    }

    fun product(r: Req) = ok(item(r.id())?.second ?: notFound("product"))

    fun variations(r: Req): Res {
        val p = find("products", r.id()) ?: notFound("product")
        return page(p.arr("variations").objs().map { variation(p, it) }, r.query)
    }

    fun productCategories(r: Req): Res {
        val include = ids(r.query["include"])
        return page(table("product_categories").map { c ->
            c.deepCopy().apply {
                addProperty("slug", slug(c.str("name")))
                add("image", image(c.str("image"), 900 + c.int("id")!!))
                addProperty("count", table("products").count { p -> p.arr("categories").any { it.asInt == c.int("id") } })
            }
        }.filterIf(r.query["parent"]) { c, v -> c.str("parent") == v }
            .filterIf(r.query["hide_empty"]) { c, v -> v != "true" || c.int("count")!! > 0 }
            .filter { include == null || it.int("id") in include }, r.query)
    }

    private fun review(o: JsonObject) = o.deepCopy().apply {
        addProperty("product_name", find("products", o.int("product_id"))?.str("name"))
        // WooCommerce reports each review's own status, such as hold or spam. This stub reports
        // every review as approved.
        addProperty("status", "approved")
    }

    fun reviews(r: Req): Res {
        val products = ids(r.query["product"])
        return page(table("product_reviews").filter { products == null || it.int("product_id") in products }
            .sortedByDescending { it.str("date_created") }.map { review(it) }, r.query)
    }

    /** Adds a review; the product's rating_count and average_rating take it in. */
    fun createReview(r: Req): Res {
        val b = r.body
        val productId = b.int("product_id")
        find("products", productId) ?: notFound("product")
        val rating = b.int("rating") ?: 0
        if (b.str("review").isNullOrBlank()) throw HttpError(400, "The review text is required.")
        if (rating !in 0..5) throw HttpError(400, "The rating must be between 0 and 5.")
        val o = json("id" to nextId("product_reviews"), "product_id" to productId, "reviewer" to (b.str("reviewer") ?: ""),
            "reviewer_email" to (b.str("reviewer_email") ?: ""), "review" to b.str("review"), "rating" to rating, "date_created" to now())
        insert("product_reviews", o)
        return Res(201, review(o))
    }

    // ---- blog and pages

    private fun rendered(s: String?) = json("rendered" to s.orEmpty())

    private fun post(p: JsonObject, embed: Boolean = false): JsonObject {
        val id = p.int("id")!!
        val img = image(p.str("image"), 1000 + id)
        // In WordPress, date_gmt is the date in GMT and modified is the time of the last edit.
        // This stub copies the stored date into both.
        return json("id" to id, "date" to p.str("date"), "date_gmt" to p.str("date"), "modified" to p.str("date"),
            "slug" to slug(p.str("title")), "status" to "publish", "type" to "post", "link" to "{base}/post/$id",
            "title" to rendered(p.str("title")), "content" to rendered(p.str("content")), "excerpt" to rendered(p.str("excerpt")),
            "author" to 1, "featured_media" to img.int("id"), "categories" to p["categories"],
            "featuredImageSource" to img.str("src"), "image" to img).apply {
            if (embed) add("_embedded", json("author" to listOf(json("id" to 1, "name" to "Lanlazo")),
                "wp:featuredmedia" to listOf(json("id" to img.int("id"), "source_url" to img.str("src"))),
                "wp:term" to listOf(p.arr("categories").mapNotNull { find("blog_categories", it.asInt) }.map { blogCategory(it) })))
        }
    }

    private fun blogCategory(c: JsonObject) = c.deepCopy().apply {
        addProperty("slug", slug(c.str("name")))
        addProperty("taxonomy", "category")
        addProperty("count", table("posts").count { p -> p.arr("categories").any { it.asInt == c.int("id") } })
    }

    fun posts(r: Req): Res {
        val q = r.query
        val include = ids(q["include"])
        val categories = ids(q["categories"])
        return page(table("posts").sortedByDescending { it.str("date") }
            .filter { include == null || it.int("id") in include }
            .filter { p -> categories == null || p.arr("categories").any { it.asInt in categories } }
            .filterIf(q["search"]) { p, s -> "${p.str("title")} ${p.str("content")}".contains(s, true) }
            .map { post(it, q.containsKey("_embed")) }, q)
    }

    fun post(r: Req) = ok(post(find("posts", r.id()) ?: notFound("post"), r.query.containsKey("_embed")))

    fun blogCategories(r: Req): Res {
        val include = ids(r.query["include"])
        return page(table("blog_categories").map { blogCategory(it) }
            .filter { include == null || it.int("id") in include }
            .filterIf(r.query["parent"]) { c, v -> c.str("parent") == v }
            .filterIf(r.query["hide_empty"]) { c, v -> v != "true" || c.int("count")!! > 0 }, r.query)
    }

    private fun page(p: JsonObject) = json("id" to p.int("id"), "parent" to p.int("parent"), "slug" to slug(p.str("title")),
        "status" to "publish", "type" to "page", "link" to "{base}/page/${p.int("id")}", "date" to "2024-03-01T09:00:00",
        "title" to rendered(p.str("title")), "content" to rendered(p.str("content")), "menu_order" to 0)

    fun pages(r: Req): Res {
        val include = ids(r.query["include"])
        var list = table("pages").filter { include == null || it.int("id") in include }
            .filterIf(r.query["parent"]) { p, v -> p.str("parent") == v }
            .filterIf(r.query["search"]) { p, s -> "${p.str("title")} ${p.str("content")}".contains(s, true) }
        // WordPress's title order ignores case and, asked for it, runs descending unless order=asc.
        if (r.query["orderby"] == "title") {
            list = list.sortedBy { it.str("title")?.lowercase() }
            if (r.query["order"] != "asc") list = list.reversed()
        }
        return page(list.map { page(it) }, r.query)
    }

    fun page(r: Req) = ok(page(find("pages", r.id()) ?: notFound("page")))

    private fun html(title: String?, content: String?) = ok("<html><head><title>$title</title></head><body><h1>$title</h1>$content</body></html>")

    fun postHtml(r: Req) = (find("posts", r.id()) ?: notFound("post")).let { html(it.str("title"), it.str("content")) }

    fun productHtml(r: Req) = (table("products").firstOrNull { slug(it.str("name")) == r.params[0] } ?: notFound("product"))
        .let { html(it.str("name"), it.str("description")) }

    fun pageHtml(r: Req) = (find("pages", r.id()) ?: notFound("page")).let { html(it.str("title"), it.str("content")) }

    /** A plain placeholder picture, one colour a name. */
    fun picture(r: Req): Res {
        val img = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply {
            color = Color(Color.HSBtoRGB(Math.floorMod(r.params[0].substringBefore('.').hashCode(), 360) / 360f, 0.45f, 0.85f))
            fillRect(0, 0, 300, 300)
            dispose()
        }
        return ok(ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
    }

    // ---- customers and account

    private fun customer(c: JsonObject) = c.deepCopy().apply {
        remove("password")
        // WooCommerce reports the user's actual role. This stub reports customer for everyone.
        addProperty("role", "customer")
        addProperty("avatar_url", "{base}/img/avatar-${c.int("id")}.png")
    }

    private fun byLogin(login: String?) = table("customers").firstOrNull {
        login != null && (it.str("email").equals(login, true) || it.str("username").equals(login, true))
    }

    /** The customer of the request's Bearer token. */
    private fun me(r: Req) = tokens[r.token]?.let { find("customers", it) } ?: throw HttpError(401, "You are not logged in.")

    /** Names, email, billing and shipping from the body; later reads return them. */
    private fun update(c: JsonObject, b: JsonObject): JsonObject {
        b.str("email")?.let { email ->
            if (table("customers").any { it !== c && it.str("email").equals(email, true) })
                throw HttpError(400, "An account is already registered with your email address.")
        }
        listOf("first_name", "last_name", "email").forEach { k -> b.str(k)?.let { c.addProperty(k, it) } }
        listOf("billing", "shipping").forEach { k ->
            b.get(k)?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (f, v) ->
                if (!c.has(k)) c.add(k, JsonObject())
                c.getAsJsonObject(k).add(f, v)
            }
        }
        return c
    }

    fun customer(r: Req) = ok(customer(find("customers", r.id()) ?: notFound("customer")))

    fun updateCustomer(r: Req) = ok(customer(update(find("customers", r.id()) ?: notFound("customer"), r.body)))

    /** A known email gives its user_login; an unknown one an empty user_login, which the app takes as "no account". */
    fun verifyEmail(r: Req): Res {
        val email = r.body.str("email") ?: throw HttpError(400, "The email is required.")
        val c = byLogin(email)
        return ok(json("email" to email, "user_login" to (c?.str("username") ?: ""), "exists" to (c != null)))
    }

    fun login(r: Req): Res {
        val c = byLogin(r.body.str("email", "username"))
        if (c == null || c.str("password") != r.body.str("password")) throw HttpError(401, "The email or password you entered is incorrect.")
        val token = UUID.randomUUID().toString()
        tokens[token] = c.int("id")!!
        return ok(json("token_type" to "Bearer", "access_token" to token, "expires_in" to 86400,
            "user_id" to c.int("id"), "user_email" to c.str("email"), "user_display_name" to "${c.str("first_name")} ${c.str("last_name")}"))
    }

    fun authCookies(r: Req): Res {
        val c = me(r)
        return ok(json("user_id" to c.int("id"), "cookies" to listOf(json("name" to "wordpress_logged_in",
            "value" to "${c.str("username")}|${System.currentTimeMillis() / 1000 + 86400}|${r.token}", "path" to "/"))))
    }

    /** GET reads the profile; POST also applies names, email, billing and shipping from the body. */
    fun profile(r: Req) = ok(customer(update(me(r), r.body)))

    fun changePassword(r: Req): Res {
        val c = me(r)
        if (c.str("password") != r.body.str("current_password", "old_password")) throw HttpError(400, "Your current password is incorrect.")
        val new = r.body.str("new_password", "password")
        if (new.isNullOrEmpty()) throw HttpError(400, "The new password is required.")
        c.addProperty("password", new)
        return ok(json("message" to "Your password has been changed."))
    }

    fun forgotPassword(r: Req): Res {
        val c = byLogin(r.body.str("email", "user_login")) ?: throw HttpError(404, "There is no account with that username or email address.")
        return ok(json("message" to "A password reset link has been sent to ${c.str("email")}."))
    }

    /** Lists, adds (POST {"product_id"}) or removes (DELETE …/{id}) the customer's wishlist. */
    fun wishlist(r: Req) = keep(r, "ams_wishlist", "product_id") { item(it) != null }

    /** A page of the products on the customer's wishlist, in the order they were added. */
    fun wishlistProducts(r: Req) =
        page(me(r).arr("ams_wishlist").mapNotNull { it.asString.toIntOrNull()?.let(::item)?.second }, r.query)

    /** Lists, adds (POST {"post_id"}) or removes (DELETE …/{id}) the customer's bookmarked posts. */
    fun bookmarks(r: Req) = keep(r, "ams_bookmarks", "post_id") { find("posts", it) != null }

    private fun keep(r: Req, key: String, idKey: String, exists: (Int) -> Boolean): Res {
        val c = me(r)
        val id = if (r.method == "DELETE") r.id() else r.body.int(idKey, "id")
        val rest = c.arr(key).filter { it.asString != id.toString() }
        if (r.method == "DELETE") c.add(key, array(rest))
        if (r.method == "POST") {
            if (id == null || !exists(id)) throw HttpError(404, "Invalid ${idKey.removeSuffix("_id")} ID.")
            // The app reads wishlist ids as strings and bookmark ids as numbers.
            if (rest.size == c.arr(key).size()) c.add(key, array(c.arr(key) + if (key == "ams_wishlist") JsonPrimitive(id.toString()) else JsonPrimitive(id)))
        }
        return ok(json(key to c.arr(key)))
    }

    // ---- cart, coupons, shipping, orders

    /** Each posted line with its stock; "out_of_stock" lists the product ids that cannot be had in that quantity. */
    fun verifyCart(r: Req): Res {
        val lines = r.body.arr("line_items").objs().map { l ->
            val id = l.int("variation_id")?.takeIf { it > 0 } ?: l.int("product_id") ?: 0
            val found = item(id)?.second
            val qty = l.int("quantity") ?: 1
            val stock = found?.int("stock_quantity")
            val status = found?.str("stock_status") ?: "outofstock"
            json("product_id" to l.str("product_id"), "variation_id" to (l.int("variation_id") ?: 0), "quantity" to qty,
                "stock_quantity" to (if (found == null) 0 else stock), "stock_status" to status,
                "in_stock" to (status == "instock" && (stock == null || stock >= qty)))
        }
        return ok(json("line_items" to lines, "out_of_stock" to lines.filter { !it.bool("in_stock") }.map { it.str("product_id") }))
    }

    // WooCommerce also refuses a coupon past its expiry date or its usage limit. This stub checks
    // neither, and it checks the minimum spend only in totals.
    private fun coupon(code: String?) = table("coupons").firstOrNull { it.str("code").equals(code?.trim(), true) }
        ?: throw HttpError(404, "Coupon \"$code\" does not exist!")

    // WooCommerce's coupon list filtered by code returns an empty array for an unknown code. This
    // stub throws a 404 from coupon instead.
    fun coupons(r: Req) = r.query["code"]?.let { ok(array(listOf(coupon(it)))) } ?: page(table("coupons"), r.query)

    private fun zoneOf(country: String?) = table("shipping_zones").firstOrNull { z -> z.arr("locations").any { it.asString == country } }

    private fun zoneMethod(m: JsonObject) = m.deepCopy().apply {
        addProperty("instance_id", m.int("id"))
        addProperty("method_title", m.str("title"))
        addProperty("enabled", true)
    }

    /** The methods of the country's zone that apply to this amount, with their cost. */
    private fun methodsFor(country: String?, amount: Double, freeByCoupon: Boolean): List<JsonObject> {
        val zone = (if (country.isNullOrEmpty()) table("shipping_zones").firstOrNull() else zoneOf(country)) ?: return emptyList()
        return zone.arr("methods").objs().filter { m ->
            m.str("method_id") != "free_shipping" || freeByCoupon || amount >= m.num("min_amount")
        }.map { zoneMethod(it).apply { addProperty("tax", money(num("cost") * shippingTaxRate(country) / 100)) } }
    }

    /** The country's shipping tax rate in percent while the store calculates taxes, else 0. */
    private fun shippingTaxRate(country: String?): Double {
        if (setting("woocommerce_calc_taxes") != "yes") return 0.0
        return table("tax_rates").firstOrNull { it.str("country") == country && it.bool("shipping") }?.num("rate") ?: 0.0
    }

    /** Lines priced from the products, coupons applied in order, the posted fees, shipping and its tax from the zone's methods. */
    private fun totals(b: JsonObject): JsonObject {
        val lines = b.arr("line_items").objs().mapIndexed { i, l ->
            val productId = l.int("product_id") ?: throw HttpError(400, "Each line item needs a product_id.")
            val variationId = l.int("variation_id") ?: 0
            val qty = l.int("quantity") ?: 1
            val found = item(if (variationId > 0) variationId else productId)?.second ?: throw HttpError(400, "Invalid product ID $productId.")
            val name = found.str("name")
            if (qty < 1) throw HttpError(400, "The quantity of $name must be at least 1.")
            if (found.bool("sold_individually") && qty > 1) throw HttpError(400, "You cannot add more than one $name to your cart.")
            val stock = found.int("stock_quantity")
            if (found.str("stock_status") != "instock" || (stock != null && stock < qty)) throw HttpError(400, "Sorry, $name is out of stock.")
            val price = found.num("price")
            json("id" to i + 1, "product_id" to productId, "variation_id" to variationId, "name" to name, "quantity" to qty,
                "price" to price, "subtotal" to money(price * qty), "total" to money(price * qty), "image" to found.arr("images").firstOrNull())
        }
        if (lines.isEmpty()) throw HttpError(400, "The cart is empty.")
        val subtotal = lines.sumOf { it.num("subtotal") }
        var discount = 0.0
        var freeShipping = false
        val couponLines = b.arr("coupon_lines").objs().map { cl ->
            val c = coupon(cl.str("code"))
            if (subtotal < c.num("minimum_amount")) throw HttpError(400, "The minimum spend for coupon \"${c.str("code")}\" is ${c.str("minimum_amount")}.")
            val d = if (c.str("discount_type") == "percent") (subtotal - discount) * c.num("amount") / 100 else minOf(c.num("amount"), subtotal - discount)
            discount += d
            freeShipping = freeShipping || c.bool("free_shipping")
            json("code" to c.str("code"), "discount" to money(d), "discount_type" to c.str("discount_type"), "amount" to c.str("amount"))
        }
        val country = (b["shipping"] as? JsonObject)?.str("country") ?: (b["billing"] as? JsonObject)?.str("country")
        val methods = methodsFor(country, subtotal - discount, freeShipping)
        val shippingLines = b.arr("shipping_lines").objs().map { sl ->
            val m = methods.firstOrNull { it.str("method_id") == sl.str("method_id") && (sl.int("instance_id") ?: it.int("id")) == it.int("id") }
                ?: throw HttpError(400, "The shipping method \"${sl.str("method_id")}\" is not available.")
            json("method_id" to m.str("method_id"), "instance_id" to m.int("id"), "method_title" to m.str("title"), "total" to m.str("cost"),
                "total_tax" to m.str("tax"))
        }
        val shipping = shippingLines.sumOf { it.num("total") }
        val shippingTax = shippingLines.sumOf { it.num("total_tax") }
        val feeLines = b.arr("fee_lines").objs().map { json("name" to it.str("name"), "total" to money(it.num("total")), "meta_data" to it.arr("meta_data")) }
        val fees = feeLines.sumOf { it.num("total") }
        // While the store calculates taxes, WooCommerce taxes the line items as well. This stub
        // taxes only shipping, so total and its parts carry no item tax.
        return json("line_items" to lines, "coupon_lines" to couponLines, "shipping_lines" to shippingLines, "fee_lines" to feeLines,
            "subtotal" to money(subtotal), "discount_total" to money(discount), "shipping_total" to money(shipping),
            "total" to money(subtotal - discount + fees + shipping + shippingTax))
    }

    fun cartTotals(r: Req) = ok(totals(r.body))

    /** The posted coupons checked against the posted cart, each with the discount it gives there. */
    fun cartCoupons(r: Req) = ok(json("coupons" to array(totals(r.body).arr("coupon_lines").objs().map { cl ->
        json("code" to cl.str("code"), "amount" to cl.str("discount"), "free_shipping" to coupon(cl.str("code")).bool("free_shipping"))
    })))

    /** Redeems the customer's points ("ams_points") on a cart of the posted subtotal, at most that much. */
    fun redeemRewards(r: Req): Res {
        val perUnit = data.getAsJsonObject("rewards").num("points_per_unit")
        val discount = Math.floor(minOf((me(r).int("ams_points") ?: 0) / perUnit, r.body.num("subtotal")) * 100) / 100
        if (discount <= 0) throw HttpError(400, "You have no reward points to redeem.")
        return ok(json("points" to Math.ceil(discount * perUnit).toInt(), "discount" to money(discount)))
    }

    /** Body: {"country", "line_items"?, "coupon_lines"?} or {"country", "subtotal"}. */
    fun shippingMethods(r: Req): Res {
        val b = r.body
        val t = if (b.has("line_items")) totals(b) else null
        val amount = t?.let { it.num("subtotal") - it.num("discount_total") } ?: b.num("subtotal")
        val freeByCoupon = b.arr("coupon_lines").objs().any { coupon(it.str("code")).bool("free_shipping") }
        return ok(array(methodsFor(b.str("country"), amount, freeByCoupon)))
    }

    fun shippingZones(r: Req) = ok(array(table("shipping_zones").map { json("id" to it.int("id"), "name" to it.str("name"), "order" to 0) }))

    fun zoneMethods(r: Req) = ok(array((find("shipping_zones", r.id()) ?: notFound("zone")).arr("methods").objs().map { zoneMethod(it) }))

    fun countries(r: Req) = if (r.params.isEmpty()) ok(data["countries"])
        else ok(table("countries").firstOrNull { it.str("code").equals(r.params[0], true) } ?: throw HttpError(404, "No such country."))

    private fun markPaid(o: JsonObject) {
        if (o.str("status") in setOf("processing", "completed") && o.str("date_paid") == null) o.addProperty("date_paid", now())
    }

    /** Creates an order from the posted lines (priced here), takes the redeemed points and the stock, and counts the coupons' use. */
    fun createOrder(r: Req): Res {
        val b = r.body
        val customerId = b.int("customer_id") ?: tokens[r.token] ?: 0
        if (customerId != 0 && find("customers", customerId) == null) throw HttpError(400, "Invalid customer ID.")
        val t = totals(b)
        val points = t.arr("fee_lines").objs().flatMap { it.arr("meta_data").objs() }.filter { it.str("key") == "ams_points" }.sumOf { it.int("value") ?: 0 }
        if (points > 0) {
            val c = find("customers", customerId)
            val left = (c?.int("ams_points") ?: 0) - points
            if (c == null || left < 0) throw HttpError(400, "You have no reward points to redeem.")
            c.addProperty("ams_points", left)
        }
        t.arr("line_items").objs().forEach { l ->
            val stored = item(l.int("variation_id")?.takeIf { it > 0 } ?: l.int("product_id")!!)!!.first
            if (stored.bool("manage_stock")) stored.addProperty("stock_quantity", stored.int("stock_quantity")!! - l.int("quantity")!!)
        }
        t.arr("coupon_lines").objs().forEach { cl -> coupon(cl.str("code")).let { it.addProperty("usage_count", (it.int("usage_count") ?: 0) + 1) } }
        val id = nextId("orders")
        val key = "wc_order_" + UUID.randomUUID().toString().replace("-", "").take(13)
        val payUrl = "{base}/checkout/order-pay/$id/?pay_for_order=true&key=$key"
        // WooCommerce sets an order's currency from the store's currency setting. This stub always
        // writes USD.
        val o = json("id" to id, "number" to "$id", "order_key" to key, "status" to if (b.bool("set_paid")) "processing" else "pending",
            "currency" to "USD", "date_created" to now(), "date_paid" to null, "customer_id" to customerId,
            "billing" to (b["billing"] ?: JsonObject()), "shipping" to (b["shipping"] ?: JsonObject()),
            "payment_method" to b.str("payment_method"), "payment_method_title" to b.str("payment_method_title"),
            "transaction_id" to (b.str("transaction_id") ?: ""), "customer_note" to (b.str("customer_note") ?: ""),
            "meta_data" to (b["meta_data"] ?: JsonArray()), "payment_url" to payUrl, "order_checkout_payment_url" to payUrl)
        t.entrySet().forEach { (k, v) -> o.add(k, v) }
        markPaid(o)
        insert("orders", o)
        return Res(201, o)
    }

    /** An order list; without a "customer" query a signed-in caller gets their own orders. */
    fun orders(r: Req) = page(table("orders").sortedByDescending { it.int("id") }
        .filterIf(r.query["customer"] ?: tokens[r.token]?.toString()) { o, v -> o.str("customer_id") == v }
        .filterIf(r.query["status"]) { o, v -> o.str("status") in v.split(',') }, r.query)

    fun order(r: Req) = ok(find("orders", r.id()) ?: notFound("order"))

    /** The payment call: {"status"}, {"set_paid": true}, "transaction_id", "payment_method". */
    fun updateOrder(r: Req): Res {
        val o = find("orders", r.id()) ?: notFound("order")
        val b = r.body
        listOf("status", "transaction_id", "payment_method", "payment_method_title", "customer_note").forEach { k -> b.str(k)?.let { o.addProperty(k, it) } }
        if (b.bool("set_paid")) o.addProperty("status", "processing")
        markPaid(o)
        return ok(o)
    }

    fun addOrderNote(r: Req): Res {
        val o = find("orders", r.id()) ?: notFound("order")
        val text = r.body.str("note")
        if (text.isNullOrBlank()) throw HttpError(400, "The note is required.")
        val note = json("id" to o.arr("notes").size() + 1, "note" to text, "customer_note" to r.body.bool("customer_note"), "date_created" to now())
        o.add("notes", array(o.arr("notes") + note))
        return Res(201, note)
    }

    private fun payable(r: Req): JsonObject {
        val o = find("orders", r.id()) ?: notFound("order")
        if (o.str("order_key") != r.query["key"]) throw HttpError(403, "This order's key does not match.")
        return o
    }

    /**
     * The order-pay page: GET lists the payment gateways, POST pays with the chosen one. Offline
     * gateways take the order as WooCommerce does (cash on delivery: processing; bank transfer and
     * cheque: on hold); no card processor can be had, so cards are declined and the order fails.
     */
    fun payPage(r: Req): Res {
        val o = payable(r)
        val gateway = table("payment_gateways").firstOrNull { it.str("id") == r.body.str("payment_method") }
        if (r.method == "GET" || gateway == null) {
            val options = table("payment_gateways").joinToString("") {
                "<p><label><input type=\"radio\" name=\"payment_method\" value=\"${it.str("id")}\">${it.str("title")}</label></p>"
            }
            return ok("<html><body><h1>Pay for order #${o.int("id")}</h1><p>Total: ${o.str("total")}</p>" +
                "<p>${if (o.str("status") == "failed") "The payment was declined." else ""}</p>" +
                "<form method=\"post\">$options<button type=\"submit\">Pay</button></form></body></html>")
        }
        o.addProperty("payment_method", gateway.str("id"))
        o.addProperty("payment_method_title", gateway.str("title"))
        o.addProperty("status", when (gateway.str("id")) { "cod" -> "processing"; "bacs", "cheque" -> "on-hold"; else -> "failed" })
        markPaid(o)
        val next = if (o.str("status") == "failed") "order-pay/${o.int("id")}/?pay_for_order=true&" else "order-received/${o.int("id")}/?"
        return Res(302, "", mapOf("Location" to "{base}/checkout/${next}key=${o.str("order_key")}"))
    }

    fun receivedPage(r: Req): Res {
        val o = payable(r)
        return ok("<html><body><h1>Order received</h1><p>Order #${o.int("id")}: ${o.str("status")}</p></body></html>")
    }
}
