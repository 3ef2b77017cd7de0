// Stands in for Google Drive: a Drive v3 REST server on 127.0.0.1 answering the calls that
// DriveServiceHelper makes through google-api-services-drive (list with q, get with fields and
// alt=media, create with a given id, resumable media upload, update, delete, generateIds).
package com.valtavio.camscanner.drive

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream

class DriveStubServer : Dispatcher() {
    /** Metadata of every file and folder by id; "root" is the Drive's own root. */
    val files = ConcurrentHashMap<String, JsonObject>()
    private val content = ConcurrentHashMap<String, ByteArray>()
    private val generated = mutableSetOf<String>()
    private val uploads = mutableMapOf<String, Upload>()
    private val server = MockWebServer().also {
        it.dispatcher = this
        it.start(InetAddress.getByName("127.0.0.1"), 0)
    }
    val url: String get() = server.url("/").toString()
    val requestCount: Int get() = server.requestCount

    private class Upload(val target: String?, val meta: JsonObject, val type: String?) {
        val data = ByteArrayOutputStream()
    }

    fun stop() = server.shutdown()

    @Synchronized fun generateId(): String = UUID.randomUUID().toString().replace("-", "").also { generated += it }

    /** What a user or another device put on Drive: a new file under [parent]. */
    @Synchronized fun add(name: String, parent: String, mimeType: String, bytes: ByteArray? = null): String =
        create(JsonObject().apply {
            addProperty("name", name); addProperty("mimeType", mimeType)
            add("parents", JsonArray().apply { add(parent) })
        }, bytes, null)["id"].asString

    fun bytes(id: String): ByteArray? = content[id]

    fun children(parent: String): List<JsonObject> = files.values.filter { inParent(it, parent) }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        // Any Bearer token passes, whereas Drive rejects a token it did not issue or one that has
        // expired.
        if (request.getHeader("Authorization")?.startsWith("Bearer ") != true) return error(401, "Login Required.")
        val url = request.requestUrl!!
        val method = request.getHeader("X-HTTP-Method-Override") ?: request.method!!
        val path = url.encodedPath.substringAfter("/drive/v3/")
        val id = path.removePrefix("files").removePrefix("/")
        val fields = url.queryParameter("fields")
        val body = body(request)
        url.queryParameter("upload_id")?.let { return chunk(it, request, body, fields) }
        val resumable = url.queryParameter("uploadType") == "resumable"
        return when {
            method == "GET" && path == "files/generateIds" -> json(200, JsonObject().apply {
                addProperty("kind", "drive#generatedIds"); addProperty("space", "drive")
                add("ids", JsonArray().apply { repeat(url.queryParameter("count")?.toInt() ?: 10) { add(generateId()) } })
            })
            method == "GET" && id.isEmpty() -> list(url.queryParameter("q"), fields)
            method == "POST" && id.isEmpty() -> {
                val meta = parse(body)
                refuseNew(meta) ?: if (resumable) startUpload(null, meta, request) else json(200, pick(create(meta, null, null), fields))
            }
            files[id] == null -> error(404, "File not found: $id.")
            // Folders and files stored without bytes download as an empty body, whereas Drive
            // refuses media downloads of folders.
            method == "GET" && url.queryParameter("alt") == "media" ->
                MockResponse().setHeader("Content-Type", files[id]!!["mimeType"].asString).setBody(Buffer().write(content[id] ?: ByteArray(0)))
            method == "GET" -> json(200, pick(files[id]!!, fields))
            method == "PATCH" && resumable -> startUpload(id, parse(body), request)
            method == "PATCH" -> json(200, pick(update(id, parse(body), null), fields))
            method == "DELETE" -> { delete(id); MockResponse().setResponseCode(204) }
            else -> error(400, "Unsupported request $method $path")
        }
    }

    private fun list(q: String?, fields: String?): MockResponse {
        // Only "in parents", "name contains" and "trashed =" clauses joined by " and " are
        // understood. Drive also takes "or", "mimeType" and more, and pages its results, while
        // every match comes back here in one list.
        val clauses = q?.split(" and ").orEmpty()
        val found = JsonArray()
        val inner = fields?.let { Regex("files\\((.*)\\)").find(it)?.groupValues?.get(1) }
        for (f in files.values) {
            val hits = clauses.map { c ->
                val v = Regex("'((?:[^'\\\\]|\\\\.)*)'").find(c)?.groupValues?.get(1)?.replace("\\'", "'")?.replace("\\\\", "\\")
                when {
                    c.endsWith(" in parents") -> inParent(f, v!!)
                    // Any substring matches here, so "World" finds "HelloWorld", whereas Drive
                    // matches name terms only by prefix.
                    c.startsWith("name contains ") -> f["name"].asString.contains(v!!)
                    c.startsWith("trashed = ") -> f["trashed"].asBoolean == (c.substringAfter("= ") == "true")
                    else -> return error(400, "Invalid Value: $c")
                }
            }
            if (hits.all { it }) found.add(pick(f, inner))
        }
        return json(200, JsonObject().apply { addProperty("kind", "drive#fileList"); add("files", found) })
    }

    /** 409 for an id in use, 400 for an id this Drive did not generate, 404 for a missing parent. */
    private fun refuseNew(meta: JsonObject): MockResponse? {
        val id = meta["id"]?.asString
        if (id != null && files.containsKey(id)) return error(409, "A file already exists with the provided ID.")
        if (id != null && id !in generated) return error(400, "The provided file ID is not usable.")
        meta.getAsJsonArray("parents")?.map { it.asString }?.firstOrNull { it != "root" && !files.containsKey(it) }
            ?.let { return error(404, "File not found: $it.") }
        return null
    }

    private fun create(meta: JsonObject, bytes: ByteArray?, type: String?): JsonObject {
        val f = meta.deepCopy()
        val id = meta["id"]?.asString ?: generateId()
        generated -= id
        f.addProperty("kind", "drive#file"); f.addProperty("id", id)
        if (!f.has("name")) f.addProperty("name", "Untitled")
        if (!f.has("mimeType")) f.addProperty("mimeType", type ?: "application/octet-stream")
        if (!f.has("parents")) f.add("parents", JsonArray().apply { add("root") })
        if (!f.has("createdTime")) f.addProperty("createdTime", now())
        f.addProperty("modifiedTime", now()); f.addProperty("trashed", false)
        files[id] = f
        bytes?.let { content[id] = it }
        return f
    }

    private fun update(id: String, meta: JsonObject, bytes: ByteArray?): JsonObject {
        val f = files[id]!!
        // Every key but id is written, parents included. Drive refuses parents in an update body
        // and moves files through the addParents and removeParents query parameters, which this
        // stub ignores.
        meta.entrySet().filter { it.key != "id" }.forEach { f.add(it.key, it.value) }
        f.addProperty("modifiedTime", now())
        bytes?.let { content[id] = it }
        return f
    }

    /** Deleting a folder deletes what is in it, as Drive does. */
    private fun delete(id: String) {
        files.remove(id); content.remove(id)
        children(id).forEach { delete(it["id"].asString) }
    }

    private fun startUpload(target: String?, meta: JsonObject, request: RecordedRequest): MockResponse {
        val uploadId = UUID.randomUUID().toString()
        uploads[uploadId] = Upload(target, meta, request.getHeader("X-Upload-Content-Type"))
        return MockResponse().setHeader("Location", server.url("/upload/drive/v3/files?uploadType=resumable&upload_id=$uploadId"))
    }

    private fun chunk(uploadId: String, request: RecordedRequest, body: ByteArray, fields: String?): MockResponse {
        val upload = uploads[uploadId] ?: return error(404, "Upload session not found.")
        upload.data.write(body)
        val total = request.getHeader("Content-Range")?.substringAfter('/')?.toLongOrNull()
        if (total == null || upload.data.size() < total) {
            return MockResponse().setResponseCode(308).setHeader("Range", "bytes=0-${upload.data.size() - 1}")
        }
        uploads -= uploadId
        val bytes = upload.data.toByteArray()
        val f = if (upload.target == null) create(upload.meta, bytes, upload.type) else update(upload.target, upload.meta, bytes)
        return json(200, pick(f, fields))
    }

    private fun inParent(f: JsonObject, parent: String) = f.getAsJsonArray("parents")?.any { it.asString == parent } == true

    /** Drive's partial response: only the fields asked for, or its default few. */
    private fun pick(f: JsonObject, fields: String?) = JsonObject().also { out ->
        (fields ?: "kind,id,name,mimeType").split(',').map { it.trim() }.forEach { n -> f[n]?.let { out.add(n, it) } }
    }

    private fun body(r: RecordedRequest): ByteArray =
        if (r.getHeader("Content-Encoding") == "gzip") GZIPInputStream(r.body.inputStream()).readBytes() else r.body.readByteArray()

    private fun parse(body: ByteArray): JsonObject =
        if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body)).asJsonObject

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun json(code: Int, o: JsonObject) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=UTF-8").setBody(o.toString())

    private fun error(code: Int, message: String) = json(code, JsonObject().apply {
        add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) })
    })
}
