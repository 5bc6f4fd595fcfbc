/*
 * Serves landmark lists, details, recommendations, favorites and image identification by calling
 * the landmark and favorites APIs, mapping their DTOs to domain models and keeping Room copies
 * through the two DAOs. List fetches write summaries into Room before returning, and read them
 * back from Room when the network call fails. Favorite ids live in favoriteIdsState, which
 * setFavorite and syncFavorites both write while mirroring each change into the favorites table.
 * favoritesSyncing lets syncFavorites load only once, until a failure clears it. Every image URL
 * passes through resolveImageUrl, so a landmark with no remote thumbnail can still get one from
 * the local map.
 */
package app.repository

import app.cache.FavoriteDao
import app.cache.LandmarkDao
import app.glyph.model.Landmark
import app.glyph.model.LandmarkChild
import app.glyph.model.LandmarkDetail
import app.glyph.model.LandmarkImage
import app.glyph.model.LandmarkParent
import app.glyph.model.LandmarkSection
import app.glyph.model.Recommendation
import app.glyph.model.RecommendationCategory
import app.logging.AppLogger
import app.api.FavoritesApi
import app.api.LandmarkApi
import app.network.safeApiCall
import com.talnetro.core.database.entity.FavoriteEntity
import com.talnetro.core.database.entity.LandmarkEntity
import com.talnetro.core.network.model.AddFavoriteRequest
import com.talnetro.core.network.model.IdentifyResponse
import com.talnetro.core.network.model.LandmarkDetailDto
import com.talnetro.core.network.model.LandmarkSummaryDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.HttpException
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Its members are internal so helper classes in the module, such as the loaders built with this
 * repository, can use the APIs, DAOs, Json instance and favorite state directly.
 */
class LandmarkRepository(
    internal val landmarkApi: LandmarkApi,
    internal val landmarkDao: LandmarkDao,
    internal val userApi: FavoritesApi,
    internal val favoriteDao: FavoriteDao,
    internal val json: Json,
) {

    /**
     * Holds the current set of favorite landmark ids; it starts empty, syncFavorites replaces it
     * whole, and setFavorite adds or removes one id at a time.
     */
    internal val favoriteIdsState = MutableStateFlow(emptySet<String>())
    /**
     * Set to true when a sync starts and left true after a successful load or a non-empty Room
     * fallback, so later syncFavorites calls return at once; it is reset only on a non-success
     * response or an empty cache.
     */
    internal val favoritesSyncing = AtomicBoolean(false)

    /**
     * Image URLs keyed by slug, used only when the server sends no usable thumbnail for that slug.
     */
    private val fallbackImages = mapOf(
        "pyramids-of-giza-sound-and-light-show" to
            "https://upload.wikimedia.org/wikipedia/commons/thumb/7/7d/Son_et_lumi%C3%A8re_sound_and_light_show_at_Giza.JPG/600px-Son_et_lumi%C3%A8re_sound_and_light_show_at_Giza.JPG",
        "tomb-of-meresankh-iii" to
            "https://upload.wikimedia.org/wikipedia/commons/thumb/f/f3/Tomb_of_Queen_Meresankh_III%2C_wife_of_Khafra%2C_4th_dynasty%2C_ca._2640_BCE%3B_Giza_%2855%29.jpg/600px-Tomb_of_Queen_Meresankh_III%2C_wife_of_Khafra%2C_4th_dynasty%2C_ca._2640_BCE%3B_Giza_%2855%29.jpg",
    )

    /**
     * A blank remote value counts as missing. For example, remoteThumb "" with a slug not in the
     * map gives null, while the same blank value with a mapped slug gives the mapped URL.
     */
    fun resolveImageUrl(slug: String, remoteThumb: String?): String? =
        remoteThumb?.takeIf { it.isNotBlank() } ?: fallbackImages[slug]

    suspend fun fetchLandmarkPage(
        search: String?,
        mode: String?,
        primaryFilter: String?,
        page: Int,
        pageSize: Int,
    ): Result<List<Landmark>> = safeApiCall {
        // A non-success response is turned into an HttpException inside the try, so it reaches the
        // same local fallback as a network exception.
        try {
            val resp = landmarkApi.listLandmarks(
                search = search, mode = mode, primaryFilter = primaryFilter,
                page = page, pageSize = pageSize,
            )
            val body = resp.body()
            if (resp.isSuccessful && body != null) {
                // Successful pages are stored in Room first, so the fallback below can serve them
                // later when offline.
                landmarkDao.insertAllPreserveDetails(body.map(::summaryDtoToEntity))
                body.map(::dtoToSummary)
            } else throw HttpException(resp)
        } catch (e: Exception) {
            // An error status falls back here too.
            AppLogger.warning(e, "Paginated fetch failed for mode=$mode filter=$primaryFilter, falling back to local")
            // Only a specific mode can be paged locally. With mode null or "all", the fallback is
            // a text search on search (empty when null), capped at 50 rows and ignoring page.
            if (mode != null && mode != "all") {
                // The offset is page times pageSize, so page 2 with pageSize 20 skips the first 40
                // cached rows; page is therefore counted from zero.
                landmarkDao.getCatalogPage(mode, primaryFilter, pageSize, page * pageSize).map(::entityToSummary)
            } else searchLandmarksLocal(search ?: "")
        }
    }

    /**
     * Reads only from Room, with no network call: the first 50 cached rows for this mode and
     * filter.
     */
    suspend fun searchLandmarks(mode: String, primaryFilter: String?): List<Landmark> =
        landmarkDao.getCatalogPage(mode, primaryFilter, 50, 0)
            .map { entityToSummary(it) }

    suspend fun searchLandmarksLocal(query: String): List<Landmark> =
        landmarkDao.search(query, 50).map { entityToSummary(it) }

    /**
     * Any failure, including a non-success response or a null body, gives an empty list inside the
     * block instead of an exception.
     */
    suspend fun fetchRecommendations(): Result<List<RecommendationCategory>> = safeApiCall {
        try {
            val resp = landmarkApi.getRecommendations()
            val body = resp.body()
            if (resp.isSuccessful && body != null) {
                body.map { cat -> RecommendationCategory(cat.id, cat.title, cat.landmarks.map(::dtoToSummary)) }
            } else emptyList()
        } catch (e: Exception) {
            AppLogger.warning(e, "Failed to fetch recommendations")
            emptyList()
        }
    }

    /**
     * Unlike the list fetches, this has no Room fallback and caches nothing; loadLandmarkDetail is
     * the path that uses the cached copy.
     */
    suspend fun fetchLandmarkDetail(id: String): Result<LandmarkDetail> = safeApiCall {
        val resp = landmarkApi.fetchDetail(id)
        val body = resp.body()
        if (resp.isSuccessful && body != null) {
            dtoToDetail(body)
        } else {
            throw RuntimeException("Landmark not found")
        }
    }

    /** A landmark's page in the app's language, with the copy cached in Room as the offline fallback. */
    suspend fun loadLandmarkDetail(id: String): Result<LandmarkDetail> = safeApiCall { LandmarkLoader(this, id).load() }

    /** The landmark types and cities to filter by. */
    suspend fun fetchCategories(): Result<Pair<List<String>, List<String>>> = safeApiCall { CategoriesLoader(this).load() }

    /** Loads the favorite landmark ids into [favoriteIdsState], unless a sync has already done so. */
    suspend fun refreshFavorites() = FavoritesRefresh(this).run()

    /**
     * On success, both the state and Room change. On a non-success response, only the Room row is
     * written or removed. When the call throws, the state and Room are both updated as if the call
     * had succeeded.
     */
    suspend fun setFavorite(landmarkId: String, favorite: Boolean): Result<Unit> = safeApiCall {
        try {
            if (favorite) {
                val resp = userApi.addFavorite(AddFavoriteRequest("landmark", landmarkId))
                if (resp.isSuccessful) {
                    favoriteIdsState.update { it + landmarkId }
                    favoriteDao.insert(FavoriteEntity("landmark", landmarkId))
                } else favoriteDao.insert(FavoriteEntity("landmark", landmarkId))
            } else {
                val resp = userApi.removeFavorite(landmarkId, "landmark")
                if (resp.isSuccessful) {
                    favoriteIdsState.update { it - landmarkId }
                    favoriteDao.delete(landmarkId, "landmark")
                } else favoriteDao.delete(landmarkId, "landmark")
            }
        } catch (_: Exception) {
            if (favorite) {
                favoriteIdsState.update { it + landmarkId }
                favoriteDao.insert(FavoriteEntity("landmark", landmarkId))
            } else {
                favoriteIdsState.update { it - landmarkId }
                favoriteDao.delete(landmarkId, "landmark")
            }
        }
    }

    // Loads the landmark favorites from the API into the state and Room once;
    // on an error the Room copy is used instead.
    internal suspend fun syncFavorites() {
        // compareAndSet lets only one caller in while the flag is false; concurrent or repeated
        // calls return without touching the state.
        if (!favoritesSyncing.compareAndSet(false, true)) return
        try {
            val resp = userApi.getFavorites()
            // Clearing the flag here lets a later call retry after an error status.
            if (!resp.isSuccessful) {
                favoritesSyncing.set(false)
                return
            }
            // Only entries whose itemType is "landmark" are kept; a null body gives an empty set,
            // which then empties the stored favorites too.
            val ids = resp.body()?.filter { it.itemType == "landmark" }?.map { it.itemId }?.toSet() ?: emptySet()
            favoriteIdsState.value = ids
            // The table's landmark rows are cleared before inserting, so Room ends up holding
            // exactly the set just published to the state.
            favoriteDao.deleteAllLandmarkFavorites()
            favoriteDao.insertAll(ids.map { FavoriteEntity("landmark", it) })
        } catch (e: Exception) {
            AppLogger.warning(e, "Failed to load favorites from API, falling back to Room")
            val cached = favoriteDao.getLandmarkFavorites().map { it.itemId }.toSet()
            // An empty cache leaves the state as it was and clears the flag, so the next call
            // tries the API again.
            if (cached.isNotEmpty()) {
                favoriteIdsState.value = cached
            } else {
                favoritesSyncing.set(false)
            }
        }
    }

    suspend fun uploadFile(file: File): Result<IdentifyResponse> = safeApiCall {
        // The file is sent as the multipart part named "image" and is always labelled image/jpeg,
        // whatever its actual format.
        val image = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        val resp = landmarkApi.identifyLandmark(image)
        val body = resp.body()
        if (resp.isSuccessful && body != null) body
        else throw RuntimeException("Upload failed")
    }

    /**
     * Missing featured and popularity values default to false and 0.
     */
    private fun dtoToSummary(dto: LandmarkSummaryDto) = Landmark(
        slug = dto.id,
        name = dto.name,
        nameLocalized = dto.nameLocalized,
        location = dto.location,
        period = dto.period,
        significance = dto.significance,
        thumbnailUrl = resolveImageUrl(dto.id, dto.thumbnailUrl),
        isFeatured = dto.isFeatured ?: false,
        popularity = dto.popularity ?: 0,
    )

    /**
     * Maps the detail DTO to the domain model, replacing absent lists with empty lists.
     */
    internal fun dtoToDetail(dto: LandmarkDetailDto): LandmarkDetail {
        val thumbnail = resolveImageUrl(dto.id, dto.thumbnailUrl)
        val galleryImages = dto.images?.map { LandmarkImage(it.url, it.caption) } ?: emptyList()
        // The thumbnail becomes the only gallery image just when the gallery is empty and the
        // thumbnail came from the fallback map because the DTO's own thumbnail was blank or null.
        // A server thumbnail is never copied into the gallery.
        val allImages = if (galleryImages.isEmpty() && thumbnail != null && dto.thumbnailUrl.isNullOrBlank()) {
            galleryImages + LandmarkImage(thumbnail, dto.name)
        } else galleryImages
        // Coordinates keep the first two numbers of the array as a pair and become null when fewer
        // than two are present; originalImageUrl falls back to the resolved thumbnail.
        return LandmarkDetail(
            slug = dto.id,
            name = dto.name,
            nameLocalized = dto.nameLocalized,
            location = dto.location,
            period = dto.period,
            dynasty = dto.dynasty,
            significance = dto.significance,
            description = dto.description,
            popularity = dto.popularity ?: 0,
            categories = dto.categories,
            coordinates = dto.coordinates?.let { if (it.size >= 2) Pair(it[0], it[1]) else null },
            scaleReference = dto.scaleReference,
            thumbnailUrl = thumbnail,
            originalImageUrl = dto.originalImageUrl ?: thumbnail,
            tags = dto.tags ?: emptyList(),
            tagsTranslated = dto.tagsTranslated ?: emptyList(),
            isFeatured = dto.isFeatured ?: false,
            images = allImages,
            sections = dto.sections?.map { LandmarkSection(it.title, it.content) } ?: emptyList(),
            gsrRef = dto.gsrRef,
            objectRef = dto.objectRef,
            wikidataId = dto.wikidataId,
            externalLink = dto.externalLink,
            relatedLandmarks = dto.relatedLandmarks ?: emptyList(),
            relatedInscriptions = dto.relatedInscriptions ?: emptyList(),
            kingsMentioned = dto.kingsMentioned ?: emptyList(),
            deitiesReferenced = dto.deitiesReferenced ?: emptyList(),
            externalReferences = dto.externalReferences ?: emptyList(),
            relatedParks = dto.relatedParks,
            relatedPlaces = dto.relatedPlaces,
            children = dto.children?.map { LandmarkChild(it.id, it.name, it.nameLocalized, it.location, it.period) } ?: emptyList(),
            parent = dto.parent?.let { LandmarkParent(it.id, it.name, it.nameLocalized) },
            recommendations = dto.recommendations?.map { Recommendation(it.id, it.name, it.score, it.reasons) } ?: emptyList(),
        )
    }

    // ── Entity mapping helpers ─────────────────────────────────────────
    private fun summaryDtoToEntity(dto: LandmarkSummaryDto) = LandmarkEntity(
        slug = dto.id,
        name = dto.name,
        nameAr = dto.nameLocalized,
        city = dto.location,
        era = dto.period,
        type = dto.significance,
        thumbnail = resolveImageUrl(dto.id, dto.thumbnailUrl),
        featured = dto.isFeatured ?: false,
        popularity = dto.popularity ?: 0,
    )

    /**
     * Uses the same column mapping as summaryDtoToEntity, and also stores the given detail JSON
     * alongside the summary columns.
     */
    internal fun detailDtoToEntity(dto: LandmarkDetailDto, detailJson: String) = LandmarkEntity(
        slug = dto.id,
        name = dto.name,
        nameAr = dto.nameLocalized,
        city = dto.location,
        era = dto.period,
        type = dto.significance,
        thumbnail = resolveImageUrl(dto.id, dto.thumbnailUrl),
        featured = dto.isFeatured ?: false,
        popularity = dto.popularity ?: 0,
        detailJson = detailJson,
    )

    // ── Entity → Domain mapping ────────────────────────────────────────
    fun entityToSummary(e: LandmarkEntity) = Landmark(
        slug = e.slug,
        name = e.name,
        nameLocalized = e.nameAr,
        location = e.city,
        period = e.era,
        significance = e.type,
        thumbnailUrl = resolveImageUrl(e.slug, e.thumbnail),
        isFeatured = e.featured,
        popularity = e.popularity,
    )
}
