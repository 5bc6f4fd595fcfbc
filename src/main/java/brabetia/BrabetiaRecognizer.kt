package brabetia

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.glyph.model.ConfidenceSummary
import app.glyph.model.DetectedGlyph
import app.glyph.model.ScanResult
import java.io.File
import java.io.IOException
import java.nio.FloatBuffer

class BrabetiaRecognizer(val context: Context) {

  /**
   * Each session is created from this shared environment on first access and then reused.
   */
  private val environmentHolder: OrtEnvironment by
      lazy { OrtEnvironment.getEnvironment() }

  val detectorSession: OrtSession by
      lazy { ModelLoader(0, this).invoke() as OrtSession }
  val classifierSession: OrtSession by
      lazy { ModelLoader(1, this).invoke() as OrtSession }
  val labelMapping: Any? by
      lazy { ModelLoader(2, this).invoke() }

  fun getEnvironment(): OrtEnvironment = environmentHolder

  /**
   * Reads the glyphs in [image] on the device. The detector scores each cell of a grid over the
   * image by how much darker than the image's mean it is; touching cells above [INK_THRESHOLD]
   * make one glyph box, and the classifier names each box from a square crop around it. Glyphs
   * come in reading rows, top to bottom and left to right; [mode] is the scan mode.
   */
  fun scan(image: File, mode: String): ScanResult {
    val start = System.nanoTime()
    val bitmap = image.inputStream().use { BitmapFactory.decodeStream(it) } ?: throw IOException("Cannot decode $image")
    val scaled = Bitmap.createScaledBitmap(bitmap, DETECTOR_SIZE, DETECTOR_SIZE, true)
    @Suppress("UNCHECKED_CAST")
    val grid = (infer(detectorSession, scaled, DETECTOR_SIZE) as Array<Array<Array<FloatArray>>>)[0][0]
    val cells = grid.size
    val seen = Array(cells) { BooleanArray(cells) }
    val boxes = mutableListOf<Pair<List<Double>, Float>>()
    for (row in 0 until cells) for (col in 0 until cells) {
      if (seen[row][col] || grid[row][col] < INK_THRESHOLD) continue
      seen[row][col] = true
      val pending = ArrayDeque(listOf(row to col))
      var (top, bottom, left, right) = listOf(row, row, col, col)
      var score = 0f
      while (pending.isNotEmpty()) {
        val (r, c) = pending.removeLast()
        top = minOf(top, r); bottom = maxOf(bottom, r); left = minOf(left, c); right = maxOf(right, c)
        score = maxOf(score, grid[r][c])
        for ((nr, nc) in listOf(r - 1 to c, r + 1 to c, r to c - 1, r to c + 1)) {
          if (nr in 0 until cells && nc in 0 until cells && !seen[nr][nc] && grid[nr][nc] >= INK_THRESHOLD) {
            seen[nr][nc] = true
            pending.addLast(nr to nc)
          }
        }
      }
      val cellWidth = bitmap.width.toDouble() / cells
      val cellHeight = bitmap.height.toDouble() / cells
      boxes += listOf(left * cellWidth, top * cellHeight, (right + 1) * cellWidth, (bottom + 1) * cellHeight) to score.coerceAtMost(1f)
    }
    val detected = System.nanoTime()
    val glyphs = boxes.map { (box, confidence) ->
      @Suppress("UNCHECKED_CAST")
      val probabilities = (infer(classifierSession, squareCrop(bitmap, box), CLASSIFIER_SIZE) as Array<FloatArray>)[0]
      val best = probabilities.indices.maxBy { probabilities[it] }
      DetectedGlyph(box, confidence, (labelMapping as Map<*, *>)[best] as String, probabilities[best])
    }
    val rowHeight = glyphs.map { it.bbox[3] - it.bbox[1] }.average().toFloat()
    val ordered = glyphs.sortedWith(compareBy({ DetectionMapper(0, rowHeight).invoke(it) as Int }, { it.bbox[0] }))
    val end = System.nanoTime()
    val confidences = ordered.map { it.classConfidence.toDouble() }
    return ScanResult(
      numDetections = ordered.size,
      glyphs = ordered,
      transliteration = null,
      gardinerSequence = ordered.joinToString("-") { it.gardinerCode }.ifEmpty { null },
      readingDirection = null,
      layoutMode = null,
      translationEn = null,
      translationAr = null,
      detectionMs = (detected - start) / 1e6,
      classificationMs = (end - detected) / 1e6,
      transliterationMs = 0.0,
      translationMs = 0.0,
      totalMs = (end - start) / 1e6,
      mode = mode,
      detectionSource = "on_device_onnx",
      aiNotes = null,
      aiUnverified = false,
      qualityHints = emptyList(),
      confidenceSummary = if (confidences.isEmpty()) null
        else ConfidenceSummary(confidences.average(), confidences.min(), confidences.max(), confidences.size),
    )
  }

  // The session's single output for the bitmap as a [1, 3, size, size] input.
  private fun infer(session: OrtSession, bitmap: Bitmap, size: Int): Any {
    val shape = longArrayOf(1, 3, size.toLong(), size.toLong())
    return OnnxTensor.createTensor(getEnvironment(), FloatBuffer.wrap(bitmapToFloats(bitmap, size)), shape).use { input ->
      session.run(mapOf(session.inputNames.first() to input)).use { it[0].value }
    }
  }

  // A square around the box, a quarter larger than its longer side, so the glyph stands on its
  // background; scaled to the classifier's input.
  private fun squareCrop(bitmap: Bitmap, box: List<Double>): Bitmap {
    val side = (maxOf(box[2] - box[0], box[3] - box[1]) * 1.25).toInt().coerceIn(1, minOf(bitmap.width, bitmap.height))
    val x = ((box[0] + box[2] - side) / 2).toInt().coerceIn(0, bitmap.width - side)
    val y = ((box[1] + box[3] - side) / 2).toInt().coerceIn(0, bitmap.height - side)
    return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, x, y, side, side), CLASSIFIER_SIZE, CLASSIFIER_SIZE, true)
  }

  companion object {
    // The models' input sizes, and the detector cell score from which a cell holds ink.
    const val DETECTOR_SIZE = 64
    const val CLASSIFIER_SIZE = 16
    const val INK_THRESHOLD = 0.2f

    // Packs the pixels into planar R, G, B float channels scaled to [0, 1].
    fun bitmapToFloats(bitmap: Bitmap, size: Int): FloatArray {
      val pixels = IntArray(size * size)
      // Only the top-left size by size region is read, so the bitmap must be at least that large.
      bitmap.getPixels(pixels, 0, size, 0, 0, size, size)
      // Channel-major layout drops alpha: size 2 gives 12 floats, with green starting at index 4.
      val result = FloatArray(size * 3 * size)
      pixels.forEachIndexed { pixel, color ->
        result[pixel] = ((color ushr 16) and 0xFF) / 255.0f
        result[size * size + pixel] = ((color ushr 8) and 0xFF) / 255.0f
        result[2 * size * size + pixel] = (color and 0xFF) / 255.0f
      }
      return result
    }
  }
}
