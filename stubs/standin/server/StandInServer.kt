// Stand-in for the app's configuration server and the store API (WordPress/WooCommerce REST
// conventions), which cannot be had here: a plain JDK HTTP server on 127.0.0.1 whose answers are
// computed from store-data.json and the requests before them. The work behind each path is in Store.
package standin.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

internal val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()

/** One request as a handler sees it. */
class Req(
    val method: String,
    /** The `{…}` segments of the route's path, in order. */
    val params: List<String>,
    /** Query parameters; a repeated key (`include=1&include=2`) gives "1,2". */
    val query: Map<String, String>,
    /** A JSON object body, or a form body as strings; empty when there is none. */
    val body: JsonObject,
    /** The token of an "Authorization: Bearer <token>" header. */
    val token: String?,
) {
    fun id() = params[0].toInt()
}

/** An answer: a JsonElement, an HTML String or PNG bytes. In text, "{base}" becomes the server's URL. */
class Res(val status: Int, val body: Any, val headers: Map<String, String> = emptyMap())

class HttpError(val status: Int, message: String) : RuntimeException(message)

class StandInServer(private val port: Int) {
    private val data = StandInServer::class.java.classLoader.getResourceAsStream("standin/server/store-data.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    private val store = Store(data)
    private var server: HttpServer? = null

    private class Route(val methods: String, path: String, val handle: (Req) -> Res) {
        // "{id}" matches a number, any other "{name}" one path segment.
        val regex = Regex(path.replace("{id}", "(\\d+)").replace(Regex("\\{\\w+\\}"), "([^/]+)"))
    }

    // The routing table: one line a path. Methods are space-separated.
    private val routes = store.let { s ->
        listOf(
            // The app's configuration server
            Route("GET", "/api/default", s::defaultDocument),
            Route("GET", "/api/settings", s::settings),
            Route("GET", "/api/dashboard", s::dashboard),
            Route("GET", "/api/checkout/fields", s::checkoutFields),
            // Account calls in the app's own style; the others take "Authorization: Bearer <access_token>"
            Route("POST", "/api/user/verify-email", s::verifyEmail),
            Route("POST", "/api/user/login", s::login),
            Route("POST", "/api/user/forgot-password", s::forgotPassword),
            Route("GET POST", "/api/user/auth-cookies", s::authCookies),
            Route("GET POST", "/api/user/profile", s::profile),
            Route("POST", "/api/user/change-password", s::changePassword),
            Route("GET POST", "/api/user/wishlist", s::wishlist),
            Route("GET", "/api/user/wishlist/products", s::wishlistProducts),
            Route("DELETE", "/api/user/wishlist/{id}", s::wishlist),
            Route("GET POST", "/api/user/bookmarks", s::bookmarks),
            Route("DELETE", "/api/user/bookmarks/{id}", s::bookmarks),
            Route("POST", "/api/cart/verify", s::verifyCart),
            Route("POST", "/api/cart/totals", s::cartTotals),
            Route("POST", "/api/cart/coupons", s::cartCoupons),
            Route("POST", "/api/user/rewards", s::redeemRewards),
            Route("POST", "/api/shipping/methods", s::shippingMethods),
            // The store, WooCommerce conventions
            Route("GET", "/wp-json/wc/v3/products", s::products),
            Route("GET", "/wp-json/wc/v3/products/{id}", s::product),
            Route("GET", "/wp-json/wc/v3/products/{id}/variations", s::variations),
            Route("GET", "/wp-json/wc/v3/products/categories", s::productCategories),
            Route("GET", "/wp-json/wc/v3/products/reviews", s::reviews),
            Route("POST", "/wp-json/wc/v3/products/reviews", s::createReview),
            Route("GET", "/wp-json/wc/v3/customers/{id}", s::customer),
            Route("PUT POST", "/wp-json/wc/v3/customers/{id}", s::updateCustomer),
            Route("GET", "/wp-json/wc/v3/orders", s::orders),
            Route("POST", "/wp-json/wc/v3/orders", s::createOrder),
            Route("GET", "/wp-json/wc/v3/orders/{id}", s::order),
            Route("PUT POST", "/wp-json/wc/v3/orders/{id}", s::updateOrder),
            Route("POST", "/wp-json/wc/v3/orders/{id}/notes", s::addOrderNote),
            Route("GET", "/wp-json/wc/v3/coupons", s::coupons),
            Route("GET", "/wp-json/wc/v3/shipping/zones", s::shippingZones),
            Route("GET", "/wp-json/wc/v3/shipping/zones/{id}/methods", s::zoneMethods),
            Route("GET", "/wp-json/wc/v3/data/countries", s::countries),
            Route("GET", "/wp-json/wc/v3/data/countries/{code}", s::countries),
            // The blog, WordPress conventions
            Route("GET", "/wp-json/wp/v2/posts", s::posts),
            Route("GET", "/wp-json/wp/v2/posts/{id}", s::post),
            Route("GET", "/wp-json/wp/v2/categories", s::blogCategories),
            Route("GET", "/wp-json/wp/v2/pages", s::pages),
            Route("GET", "/wp-json/wp/v2/pages/{id}", s::page),
            // What the links and image URLs above point at
            Route("GET", "/post/{id}", s::postHtml),
            Route("GET", "/page/{id}", s::pageHtml),
            Route("GET", "/product/{slug}", s::productHtml),
            Route("GET", "/img/{name}", s::picture),
            // The store's own payment pages, which the app shows in a web view
            Route("GET POST", "/checkout/order-pay/{id}", s::payPage),
            Route("GET", "/checkout/order-received/{id}", s::receivedPage),
        )
    }

    init {
        System.getProperty("standin.variant")?.let { variant(it) }
    }

    /** Binds 127.0.0.1 on the port (0 = any free one) and returns "http://127.0.0.1:<port>". */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Applies a named set of overrides from store-data.json "variants" to /api/default:
     *  plain, consent, login_first, multisite, rtl. */
    fun variant(name: String): StandInServer = apply {
        val overrides = data.getAsJsonObject("variants").getAsJsonObject(name) ?: error("no variant $name")
        overrides.entrySet().forEach { (path, value) -> store.setDefault(path, value) }
    }

    /** Sets one key of /api/default by its dotted path, e.g. "theme.app_settings.general_settings.is_login_first_screen". */
    fun setDefault(path: String, value: Any?): StandInServer = apply { store.setDefault(path, gson.toJsonTree(value)) }

    /** Sets one store setting of /api/settings by its id, e.g. "woocommerce_tax_display_cart". */
    fun setSetting(id: String, value: String): StandInServer = apply { store.setSetting(id, value) }

    private fun handle(ex: HttpExchange) {
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server?.address?.port}")
        val res = try {
            val path = ex.requestURI.rawPath.trimEnd('/')
            val (route, match) = routes.firstNotNullOfOrNull { r ->
                r.regex.matchEntire(path)?.takeIf { ex.requestMethod in r.methods.split(' ') }?.let { r to it }
            } ?: throw HttpError(404, "No route was found matching the URL and request method.")
            val req = Req(ex.requestMethod, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") },
                query(ex.requestURI.rawQuery), body(ex), ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim())
            route.handle(req)
        } catch (e: HttpError) {
            // Error bodies here hold only a message, unlike WordPress REST errors, which also
            // carry a code and a data object with the status.
            Res(e.status, message(e.message))
        } catch (e: JsonParseException) {
            Res(400, message("The body is not valid JSON."))
        } catch (e: Exception) {
            Res(500, message(e.toString()))
        }
        val (bytes, type) = when (val b = res.body) {
            is ByteArray -> b to "image/png"
            is String -> b.replace("{base}", base).toByteArray() to "text/html; charset=UTF-8"
            else -> gson.toJson(b as JsonElement).replace("{base}", base).toByteArray() to "application/json; charset=UTF-8"
        }
        res.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v.replace("{base}", base)) }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(res.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .map { it.split('=', limit = 2).map { s -> URLDecoder.decode(s, "UTF-8") } }
        .groupBy({ it[0].removeSuffix("[]") }, { it.getOrElse(1) { "" } }).mapValues { it.value.joinToString(",") }

    private fun body(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject()
        if (text.trimStart().startsWith("{")) return JsonParser.parseString(text).asJsonObject
        return JsonObject().apply { query(text).forEach { (k, v) -> addProperty(k, v) } } // a form body
    }

    private fun message(text: String?) = JsonObject().apply { addProperty("message", text) }
}
