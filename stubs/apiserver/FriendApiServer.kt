// Stand-in for the friends API server: serves the picker endpoints from a JSON data file.
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.kakao.sdk.partner.friend.model.PickerChatFilter
import com.kakao.sdk.partner.friend.model.PickerFriendFilter
import com.kakao.sdk.partner.friend.model.PickerFriendOrder
import com.kakao.sdk.partner.friend.model.PickerServiceTypeFilter
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A local HTTP server on 127.0.0.1 (a free port) answering the picker requests from [dataFile].
 * Its threads are daemons, so it never keeps a JVM alive.
 */
class FriendApiServer(dataFile: File) {
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject

    private var server: HttpServer? = null

    private var executor: ExecutorService? = null

    /** The base URL, e.g. "http://127.0.0.1:12345/"; valid after [start]. */
    val url: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "server not started" }.address.port}/"

    fun start(): FriendApiServer {
        val pool = Executors.newCachedThreadPool { Thread(it, "FriendApiServer").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.executor = pool
        http.createContext("/") { handle(it) }
        // The dispatcher thread takes its daemon flag from the thread that starts the server.
        pool.submit { http.start() }.get()
        executor = pool
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            val query = parseQuery(exchange.requestURI.rawQuery)
            when (exchange.requestURI.path) {
                "/picker/friends" -> friends(query)
                "/picker/chats" -> chats(query)
                "/picker/chats/members" -> chatMembers(query)
                "/picker/users/scopes" -> userScopes(query)
                else -> 404 to errorBody("not found")
            }
        } catch (e: IllegalArgumentException) {
            400 to errorBody(e.message ?: "bad request")
        }
        val bytes = body.toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun friends(query: Map<String, List<String>>): Pair<Int, JsonElement> {
        val serviceType = enumParam<PickerServiceTypeFilter>(query, "service_type_filter")
        val friendFilter = enumParam<PickerFriendFilter>(query, "friend_filter")
        val order = query["friend_order"]?.first()?.let { enumValue<PickerFriendOrder>("friend_order", it) }
        val limit = limitParam(query)
        var friends = objects(data, "friends").filter { f ->
            val talk = f.relationIs("talk")
            val story = f.relationIs("story")
            val serviceOk = when (serviceType) {
                PickerServiceTypeFilter.TALK -> talk
                PickerServiceTypeFilter.STORY -> story
                PickerServiceTypeFilter.ALL -> talk || story
            }
            val registered = f.bool("appRegistered") == true
            val friendOk = when (friendFilter) {
                PickerFriendFilter.REGISTERED -> registered
                PickerFriendFilter.INVITABLE -> !registered
                PickerFriendFilter.NONE -> true
            }
            serviceOk && friendOk
        }
        val byNickname = compareBy<JsonObject, String>(String.CASE_INSENSITIVE_ORDER) { it.string("profileNickname").orEmpty() }
        friends = when (order) {
            PickerFriendOrder.NICKNAME -> friends.sortedWith(byNickname)
            PickerFriendOrder.FAVORITE -> friends.sortedWith(compareBy<JsonObject> { it.bool("favorite") != true }.then(byNickname))
            null -> friends
        }
        val result = JsonObject()
        result.add("displayAllProfile", data.get("displayAllProfile"))
        result.add("me", data.get("me"))
        result.add("friends", JsonObject().apply { add("elements", array(friends.take(limit))) })
        return 200 to result
    }

    private fun chats(query: Map<String, List<String>>): Pair<Int, JsonElement> {
        val filters = query["chat_filters"].orEmpty().flatMap { it.split(",") }.filter { it.isNotBlank() }
            .map { enumValue<PickerChatFilter>("chat_filters", it.trim()) }
        val limit = limitParam(query)
        val kinds = filters.filter { it == PickerChatFilter.REGULAR || it == PickerChatFilter.OPEN }
        val sizes = filters.filter { it == PickerChatFilter.DIRECT || it == PickerChatFilter.MULTI }
        val chats = objects(data, "chats").filter { chat ->
            val type = chat.string("chatType")
            val kind = if (type == "OPEN_DIRECT" || type == "OPEN_MULTI") PickerChatFilter.OPEN else PickerChatFilter.REGULAR
            val size = if (type == "DIRECT" || type == "OPEN_DIRECT") PickerChatFilter.DIRECT else PickerChatFilter.MULTI
            (kinds.isEmpty() || kind in kinds) && (sizes.isEmpty() || size in sizes)
        }
        val elements = chats.take(limit).map { chat -> chat.deepCopy().apply { remove(MEMBER_IDS) } }
        return 200 to JsonObject().apply { add("elements", array(elements)) }
    }

    private fun chatMembers(query: Map<String, List<String>>): Pair<Int, JsonElement> {
        val chatId = longValue("chat_id", requireParam(query, "chat_id"))
        val chat = objects(data, "chats").firstOrNull { it.get("id").asLong == chatId }
            ?: return 404 to errorBody("unknown chat $chatId")
        val users = objects(data, "friends") + objects(data, "others")
        val members = chat.getAsJsonArray(MEMBER_IDS).mapNotNull { id ->
            users.firstOrNull { it.get("id")?.takeUnless { v -> v.isJsonNull }?.asLong == id.asLong }
        }
        return 200 to JsonObject().apply { add("elements", array(members)) }
    }

    private fun userScopes(query: Map<String, List<String>>): Pair<Int, JsonElement> {
        val ids = (query["ids"] ?: throw IllegalArgumentException("missing parameter 'ids'"))
            .flatMap { it.split(",") }.filter { it.isNotBlank() }.map { longValue("ids", it.trim()) }.toSet()
        return 200 to array(objects(data, "scopes").filter { it.get("id").asLong in ids })
    }

    private companion object {
        /** The data file's field listing a chat's member ids; it is not sent with the chat. */
        const val MEMBER_IDS = "memberIds"

        fun parseQuery(raw: String?): Map<String, List<String>> =
            raw.orEmpty().split("&").filter { it.isNotEmpty() }.map { pair ->
                val name = pair.substringBefore("=")
                val value = pair.substringAfter("=", "")
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }.groupBy({ it.first }, { it.second })

        fun requireParam(query: Map<String, List<String>>, name: String): String =
            query[name]?.first() ?: throw IllegalArgumentException("missing parameter '$name'")

        inline fun <reified E : Enum<E>> enumValue(name: String, value: String): E =
            enumValues<E>().firstOrNull { it.name == value }
                ?: throw IllegalArgumentException("bad value '$value' for '$name'")

        inline fun <reified E : Enum<E>> enumParam(query: Map<String, List<String>>, name: String): E =
            enumValue(name, requireParam(query, name))

        fun longValue(name: String, value: String): Long =
            value.toLongOrNull() ?: throw IllegalArgumentException("bad value '$value' for '$name'")

        fun limitParam(query: Map<String, List<String>>): Int {
            val value = requireParam(query, "limit")
            return value.toIntOrNull()?.takeIf { it >= 0 } ?: throw IllegalArgumentException("bad value '$value' for 'limit'")
        }

        fun objects(obj: JsonObject, name: String): List<JsonObject> =
            obj.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

        fun array(items: List<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

        fun errorBody(msg: String): JsonObject = JsonObject().apply { addProperty("msg", msg) }

        fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

        fun JsonObject.bool(name: String): Boolean? = get(name)?.takeUnless { it.isJsonNull }?.asBoolean

        fun JsonObject.relationIs(service: String): Boolean =
            (get("relation")?.takeUnless { it.isJsonNull } as? JsonObject)?.string(service) == "FRIEND"
    }
}
