package stats

import com.common.report.ReporterHelper
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage

/** Counts each saved photo under its watermark template and language (an analytics event). */
object WatermarkStats {
    fun onPhotoSaved(type: Int, language: WatermarkLanguage) {
        ReporterHelper.reportEvent("photo_saved", "watermark", "${type}_${language.name}")
    }
}
