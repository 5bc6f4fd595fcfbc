// Stand-in for the app's REST backend (the server behind https://api.example): a small HTTP server
// on the JDK's com.sun.net.httpserver. It serves exactly the paths of the app's Retrofit interfaces
// (app.api) from the data in stubs/server/data, and keeps each signed-in user's profile,
// favourites, scan quota and story progress, and the feedback sent, in memory. It accepts the ID
// tokens of the Firebase Auth stand-in (HMAC-SHA256 with the key "talnetro-stub-auth").
// Start it alone with the command in README ("Replacements in stubs/"); tests call startOnce().
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object StubServer {
    private const val RUNNING = "talnetro.stub.running"

    /** The port of the setting talnetro.api.url (the app's base URL), 8765 by default. */
    fun port(): Int = URI(System.getProperty("talnetro.api.url", "http://127.0.0.1:8765/")).port

    @JvmStatic
    fun main(args: Array<String>) {
        start(port())
        println("Talnetro stub server on http://127.0.0.1:${port()}/")
        Thread.currentThread().join()
    }

    /** Starts the server once per JVM, whichever class loader asks (Robolectric has its own). */
    fun startOnce() = synchronized(System.getProperties()) {
        if (System.getProperties()[RUNNING] == null) {
            val server = start(port())
            // Kept as a Runnable, a class that every class loader shares, so that any of them can stop it.
            System.getProperties()[RUNNING] = Runnable { server.stop(0) }
        }
    }

    /** Stops the server that startOnce started, as when the backend is down; startOnce starts it anew. */
    fun stop() = synchronized(System.getProperties()) {
        (System.getProperties().remove(RUNNING) as Runnable?)?.run()
    }

    fun start(port: Int): HttpServer {
        val backend = Backend(Catalogue(File(System.getProperty("talnetro.stub.data", "stubs/server/data"))))
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/", backend::handle)
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        server.start()
        return server
    }
}

class HttpError(val status: Int, message: String) : Exception(message)

/** One request and its response. */
class Call(val ex: HttpExchange) {
    val method: String = ex.requestMethod
    val path: String = ex.requestURI.rawPath.split('/').filter { it.isNotEmpty() }
        .joinToString("/") { URLDecoder.decode(it, Charsets.UTF_8) }
    val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
    val body: ByteArray by lazy { ex.requestBody.readBytes() }

    /** This server's address as the client reached it, for the image links it hands out. */
    val base get() = "http://${ex.requestHeaders.getFirst("Host")}/"

    /** "ar" or "en": the lang parameter, else the Accept-Language header. */
    val lang get() = (query["lang"] ?: ex.requestHeaders.getFirst("Accept-Language") ?: "en").let { if (it.startsWith("ar")) "ar" else "en" }

    fun int(name: String, default: Int) = query[name]?.let { it.toIntOrNull() ?: throw HttpError(400, "$name must be a number") } ?: default

    fun jsonBody(): JsonObject = runCatching { Json.parseToJsonElement(body.toString(Charsets.UTF_8)).jsonObject }
        .getOrElse { throw HttpError(400, "Expected a JSON object") }

    fun send(status: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    fun reply(value: Any?, status: Int = 200) = send(status, json(value).toString().toByteArray(), "application/json; charset=utf-8")

    class Part(val filename: String?, val bytes: ByteArray) {
        val text get() = bytes.toString(Charsets.UTF_8)
    }

    /** The parts of a multipart/form-data body by name. */
    fun parts(): Map<String, Part> {
        val boundary = ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw HttpError(400, "Expected multipart/form-data")
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableMapOf<String, Part>()
        var start = indexOf(delimiter, 0)
        while (start >= 0) {
            val headersStart = start + delimiter.size + 2
            val headersEnd = indexOf("\r\n\r\n".toByteArray(), headersStart)
            val next = if (headersEnd < 0) -1 else indexOf(delimiter, headersEnd + 4)
            if (next < 0) break
            val headers = String(body, headersStart, headersEnd - headersStart, Charsets.UTF_8)
            val name = Regex("(?<![a-z])name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            val filename = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (name != null) parts[name] = Part(filename, body.copyOfRange(headersEnd + 4, next - 2))
            start = next
        }
        return parts
    }

    private fun indexOf(needle: ByteArray, from: Int): Int {
        outer@ for (i in from..body.size - needle.size) {
            for (j in needle.indices) if (body[i + j] != needle[j]) continue@outer
            return i
        }
        return -1
    }
}

/** A signed-in user's data. Guarded by the account itself. */
class Account(val uid: String, var email: String, var name: String?, var emailVerified: Boolean, var provider: String = "password") {
    class Favorite(val id: Int, val type: String, val itemId: String, val createdAt: String)
    class Progress(var chapter: Int = 0, val glyphs: MutableSet<String> = linkedSetOf(), var score: Int = 0,
                   val answered: MutableSet<Pair<Int, Int>> = mutableSetOf(), var completed: Boolean = false)

    val favorites = mutableListOf<Favorite>()
    val progress = linkedMapOf<String, Progress>()
    val scans = mutableMapOf<LocalDate, Int>()
}

class Backend(private val catalogue: Catalogue) {
    private val standIns = StandIns(catalogue)
    private val accounts = ConcurrentHashMap<String, Account>()
    private val ids = AtomicInteger()
    private val feedback = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any?>>()
    private val chapterImages = ConcurrentHashMap<String, ByteArray>()

    fun handle(ex: HttpExchange) {
        val call = Call(ex)
        try {
            val target = "${call.method} ${call.path}"
            val (pattern, handler) = routes.firstOrNull { it.first.matches(target) }
                ?: throw HttpError(404, "No route for $target")
            handler(call, pattern.matchEntire(target)!!.groupValues.drop(1))
        } catch (e: HttpError) {
            if (e.status == 401) ex.responseHeaders.set("WWW-Authenticate", "Bearer")
            call.reply(mapOf("detail" to e.message), e.status)
        } catch (e: Exception) {
            call.reply(mapOf("detail" to e.toString()), 500)
        } finally {
            ex.close()
        }
    }

    // ── Sign-in: the Firebase Auth stand-in's ID tokens ──

    /** The claims of a token whose HMAC checks and that has not expired, else null. */
    private fun verify(token: String): JsonObject? {
        // Only a two-part payload.signature token whose signature is HMAC-SHA256 with a fixed key
        // passes here. A real Firebase ID token is a three-part JWT signed with RS256, so it
        // yields null and signedIn answers 401.
        val (payload, signature) = token.split('.').takeIf { it.size == 2 } ?: return null
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("talnetro-stub-auth".toByteArray(), "HmacSHA256")) }
        val given = runCatching { Base64.getUrlDecoder().decode(signature) }.getOrNull() ?: return null
        if (!MessageDigest.isEqual(mac.doFinal(payload.toByteArray()), given)) return null
        val claims = runCatching { Json.parseToJsonElement(Base64.getUrlDecoder().decode(payload).toString(Charsets.UTF_8)).jsonObject }
            .getOrNull() ?: return null
        val exp = claims.str("exp").toLongOrNull() ?: return null
        return claims.takeIf { exp > Instant.now().epochSecond && it.str("uid").isNotEmpty() }
    }

    /** The caller's account, or null without an Authorization header. A bad token is a 401. */
    private fun signedIn(c: Call): Account? {
        val header = c.ex.requestHeaders.getFirst("Authorization") ?: return null
        val claims = verify(header.removePrefix("Bearer ").trim()) ?: throw HttpError(401, "Invalid or expired token")
        val account = accounts.computeIfAbsent(claims.str("uid")) { Account(it, claims.str("email"), claims.str("name").ifEmpty { null }, false) }
        synchronized(account) {
            account.email = claims.str("email")
            account.emailVerified = claims.str("email_verified") == "true"
            account.provider = claims.str("provider").ifEmpty { "password" }
        }
        return account
    }

    private fun user(c: Call) = signedIn(c) ?: throw HttpError(401, "Sign in required")

    private fun profile(a: Account) = mapOf(
        "user_id" to a.uid, "email" to a.email, "display_name" to a.name, "preferred_lang" to "en", "tier" to "free",
        "auth_provider" to a.provider, "email_verified" to a.emailVerified, "avatar_url" to null,
    )

    // ── Routes: "METHOD path", {name} matching one path segment; the first match wins ──

    private val routes = listOf<Pair<Regex, (Call, List<String>) -> Unit>>(
        route("GET version") { c, _ -> c.reply(mapOf("latest_version" to "1.2.0", "min_version" to "1.0.0")) },

        route("GET dictionary") { c, _ ->
            val page = c.int("page", 1)
            val pageSize = c.int("page_size", 20)
            if (page < 1 || pageSize !in 1..100) throw HttpError(400, "page starts at 1; page_size is 1 to 100")
            c.reply(catalogue.dictionary(c.query["q"], c.query["category"], c.query["type"], c.query["sort"], page, pageSize, c.lang))
        },
        route("GET dictionary/{code}") { c, (code) ->
            val sign = catalogue.signs.firstOrNull { it.str("code").equals(code, ignoreCase = true) } ?: throw HttpError(404, "Unknown sign $code")
            c.reply(catalogue.signDto(sign, c.lang))
        },
        route("GET alphabet") { c, _ -> c.reply(mapOf("signs" to catalogue.alphabet(c.lang))) },
        route("GET lessons/{level}") { c, (level) ->
            c.reply(level.toIntOrNull()?.let { catalogue.lesson(it, c.lang) } ?: throw HttpError(404, "No lesson $level"))
        },
        route("GET categories") { c, _ -> c.reply(mapOf("categories" to catalogue.categories(c.lang))) },
        route("POST write") { c, _ ->
            val text = c.jsonBody().str("text")
            if (text.isBlank()) throw HttpError(400, "text is required")
            val written = catalogue.write(text)
            if (written.list("glyphs").isEmpty()) throw HttpError(422, "Nothing in \"$text\" can be written with the alphabet signs")
            c.reply(written)
        },

        route("POST tts") { c, _ ->
            val text = c.jsonBody().str("text")
            if (text.isBlank()) c.send(204, ByteArray(0), "audio/wav") else c.send(200, standIns.speech(text), "audio/wav")
        },
        route("POST stt") { c, _ ->
            val parts = c.parts()
            val audio = parts["audio"] ?: throw HttpError(400, "The part \"audio\" is required")
            c.reply(mapOf("text" to standIns.transcribe(audio.bytes, parts["language"]?.text ?: "en")))
        },
        route("POST scan") { c, _ ->
            val account = user(c)
            val parts = c.parts()
            val image = parts["image"]?.bytes?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "The part \"image\" is required")
            synchronized(account) {
                val today = LocalDate.now()
                val count = account.scans[today] ?: 0
                if (count >= SCANS_PER_DAY) throw HttpError(429, "Daily scan limit reached ($SCANS_PER_DAY per day)")
                account.scans[today] = count + 1
            }
            c.reply(standIns.scan(image, parts["note"]?.text.orEmpty()))
        },

        route("GET me") { c, _ -> user(c).let { synchronized(it) { c.reply(profile(it)) } } },
        route("PATCH me") { c, _ ->
            val account = user(c)
            val name = c.jsonBody().str("name").trim()
            if (name.isEmpty()) throw HttpError(400, "name is required")
            synchronized(account) {
                account.name = name
                c.reply(profile(account))
            }
        },
        route("DELETE me") { c, _ ->
            accounts.remove(user(c).uid)
            c.reply(mapOf("ok" to true))
        },
        route("GET me/settings") { c, _ ->
            val account = user(c)
            synchronized(account) { c.reply(mapOf("scans_today" to (account.scans[LocalDate.now()] ?: 0), "scans_per_day" to SCANS_PER_DAY)) }
        },
        route("GET me/progress") { c, _ ->
            val account = user(c)
            synchronized(account) {
                c.reply(account.progress.map { (story, p) ->
                    mapOf("story_id" to story, "chapter_index" to p.chapter, "glyphs_learned" to json(p.glyphs.toList()).toString(),
                        "score" to p.score, "completed" to p.completed)
                })
            }
        },

        route("GET favorites") { c, _ ->
            val account = user(c)
            synchronized(account) {
                c.reply(account.favorites.map { mapOf("id" to it.id, "item_type" to it.type, "item_id" to it.itemId, "created_at" to it.createdAt) })
            }
        },
        route("POST favorites") { c, _ ->
            val account = user(c)
            val request = c.jsonBody()
            val type = request.str("item_type")
            val item = request.str("item_id")
            val exists = when (type) {
                "glyph" -> item in catalogue.signByCode
                "landmark" -> item in catalogue.landmarkBySlug
                "story" -> catalogue.story(item) != null
                else -> throw HttpError(400, "item_type is glyph, landmark or story")
            }
            if (!exists) throw HttpError(404, "Unknown $type $item")
            synchronized(account) {
                if (account.favorites.none { it.type == type && it.itemId == item }) {
                    account.favorites += Account.Favorite(ids.incrementAndGet(), type, item, Instant.now().toString())
                }
            }
            c.reply(mapOf("ok" to true))
        },
        route("DELETE favorites/{type}/{id}") { c, (type, item) ->
            val account = user(c)
            val removed = synchronized(account) { account.favorites.removeIf { it.type == type && it.itemId == item } }
            if (!removed) throw HttpError(404, "$type $item is not a favorite")
            c.reply(mapOf("ok" to true))
        },

        route("GET landmarks") { c, _ ->
            val page = c.int("page", 0)
            val pageSize = c.int("page_size", 20)
            if (page < 0 || pageSize !in 1..100) throw HttpError(400, "page starts at 0; page_size is 1 to 100")
            c.reply(catalogue.landmarkList(c.query["search"], c.query["type"], c.query["city"])
                .drop(page * pageSize).take(pageSize).map { catalogue.landmarkSummary(it, c.base) })
        },
        route("GET landmarks/recommendations") { c, _ -> c.reply(catalogue.recommendations(c.base)) },
        route("GET landmarks/categories") { c, _ -> c.reply(catalogue.landmarkCategories()) },
        route("POST landmarks/identify") { c, _ ->
            val image = c.parts()["image"]?.bytes?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "The part \"image\" is required")
            c.reply(standIns.identify(image))
        },
        route("GET landmarks/{id}") { c, (id) ->
            val landmark = catalogue.landmarkBySlug[id] ?: throw HttpError(404, "Unknown landmark $id")
            c.reply(catalogue.landmarkDetail(landmark, c.lang, c.base))
        },
        route("GET images/landmarks/{name}") { c, (name) ->
            val image = name.removeSuffix(".png")
            if (catalogue.landmarkBySlug[image.replace(Regex("-\\d+$"), "")] == null && catalogue.landmarkBySlug[image] == null) {
                throw HttpError(404, "No image $name")
            }
            c.send(200, standIns.image(image, 480, 320), "image/png")
        },

        route("GET stories") { c, _ -> c.reply(mapOf("stories" to catalogue.stories.map { catalogue.storySummary(it) })) },
        route("GET stories/{id}") { c, (id) ->
            val story = catalogue.story(id) ?: throw HttpError(404, "Unknown story $id")
            c.reply(catalogue.storyFull(story) { i -> chapterImages["$id-$i"]?.let { "${c.base}images/chapters/$id-$i.png" } })
        },
        route("POST stories/{id}/chapters/{index}/image") { c, (id, index) ->
            val chapter = catalogue.story(id)?.objects("chapters")?.getOrNull(index.toIntOrNull() ?: -1)
                ?: throw HttpError(404, "Unknown chapter $index of $id")
            chapterImages.computeIfAbsent("$id-$index") { standIns.image(it + chapter.str("scene_image_prompt"), 640, 360) }
            c.reply(mapOf("image_url" to "${c.base}images/chapters/$id-$index.png", "status" to "ready"))
        },
        route("GET images/chapters/{name}") { c, (name) ->
            c.send(200, chapterImages[name.removeSuffix(".png")] ?: throw HttpError(404, "No image $name"), "image/png")
        },
        route("POST stories/{id}/interact") { c, (id) ->
            val story = catalogue.story(id) ?: throw HttpError(404, "Unknown story $id")
            val request = c.jsonBody()
            val chapter = request.str("lesson_id").toIntOrNull() ?: -1
            val step = request.str("step_index").toIntOrNull() ?: -1
            val account = signedIn(c)
            val verdict = catalogue.check(story, chapter, step, request.str("input"))
                ?: throw HttpError(400, "No interaction $step in chapter $chapter, or no such choice")
            if (account != null) synchronized(account) {
                val p = account.progress.getOrPut(id) { Account.Progress() }
                p.chapter = maxOf(p.chapter, chapter)
                verdict.learned?.let { p.glyphs += it }
                if (verdict.correct && p.answered.add(chapter to step)) p.score++
                p.completed = p.answered.size == catalogue.interactionCount(story)
            }
            c.reply(verdict.reply)
        },

        route("POST chat") { c, _ ->
            val request = c.jsonBody()
            if (request.str("message").isBlank()) throw HttpError(400, "message is required")
            c.reply(mapOf("text" to standIns.chatReply(request.str("message"), request.str("landmark").ifEmpty { null })))
        },
        route("POST chat/stream") { c, _ ->
            val request = c.jsonBody()
            if (request.str("message").isBlank()) throw HttpError(400, "message is required")
            val reply = standIns.chatReply(request.str("message"), request.str("landmark").ifEmpty { null })
            c.ex.responseHeaders.set("Content-Type", "text/event-stream")
            c.ex.sendResponseHeaders(200, 0)
            c.ex.responseBody.use { out ->
                // One event per word, each chunk keeping the space after its word.
                Regex("\\S+\\s*").findAll(reply).forEach { word ->
                    out.write("data: ${json(mapOf("text" to word.value))}\n\n".toByteArray())
                    out.flush()
                    Thread.sleep(10)
                }
                out.write("data: [DONE]\n\n".toByteArray())
            }
        },

        route("POST feedback") { c, _ ->
            val request = c.jsonBody()
            val email = request.str("email").trim()
            if (request.str("subject").isBlank()) throw HttpError(400, "The message is empty")
            if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw HttpError(422, "Invalid email $email")
            val id = ids.incrementAndGet()
            feedback += mapOf("id" to id, "type" to request.str("type"), "subject" to request.str("subject"),
                "name" to request.str("name"), "email" to email, "user" to signedIn(c)?.uid, "at" to Instant.now().toString())
            c.reply(mapOf("id" to id))
        },
    )

    private fun route(pattern: String, handler: (Call, List<String>) -> Unit) =
        Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)")) to handler

    companion object {
        const val SCANS_PER_DAY = 5
    }
}
