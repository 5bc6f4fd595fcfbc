/*
 * Loads one asset for the recognizer, chosen by kind: 0 gives the detector session, 1 the
 * classifier session, and any other value the label map. Both sessions come from the recognizer's
 * shared environment, and each asset is read whole through the context's assets.
 */
package brabetia

import org.json.JSONObject

class ModelLoader(val kind: Int, val recognizer: BrabetiaRecognizer) :
    () -> Any? {
  override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        val environment = recognizer.getEnvironment()
        environment.createSession(loadBytes("models/brabetia/detector/glyph_detector_uint8.onnx"))
      }
      1 -> {
        val environment = recognizer.getEnvironment()
        environment.createSession(loadBytes("models/brabetia/classifier/brabetia_classifier_uint8.onnx"))
      }
      else -> {
        val json =
            JSONObject(
                    String(
                        loadBytes("models/brabetia/classifier/label_mapping.json"),
                        Charsets.UTF_8))
                .getJSONObject("gardiner_to_idx")
        // Inverts code-to-index into index-to-code, so a classifier output index finds its code;
        // for example {"A1": 0} becomes {0: "A1"}. If two codes share an index, the later key
        // wins.
        buildMap {
          json.keys().forEach { key -> put(json.getInt(key), key!!) }
        }
      }
    }
  }

  private fun loadBytes(assetPath: String): ByteArray =
      recognizer.context.getAssets().open(assetPath).use { input -> input.readBytes() }
}
