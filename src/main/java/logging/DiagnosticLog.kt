/*
 * Gathers diagnostic helpers: OAID lookup, choosing a ROM adapter by device brand, a once-a-day
 * heartbeat report, a photo-save event report and file logging. File logging needs init to be
 * called first with a directory, file name and header. Until then writeLog returns without
 * writing, because all three start out empty. Every log entry is one line holding the header and
 * its messages, and the file starts over once it would pass 50 KB. The logging methods are
 * synchronized on this object, so lines from different threads don't interleave.
 */
package logging

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import analytics.PrefStore
import analytics.ReportDispatcher
import analytics.SdkState
import androidx.camera.camera2.internal.u0
import com.common.report.ReporterHelper
import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage
import deviceid.HuaweiRom
import deviceid.LenovoRom
import deviceid.OaidObserver
import deviceid.OaidProvider
import deviceid.OppoRom
import deviceid.RomAdapter
import deviceid.SamsungRom
import deviceid.VivoRom
import deviceid.XiaomiRom
import textutil.TextChecks
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.Calendar

object DiagnosticLog {

    var appContext: Context? = null

    /**方法**/

    /**取设备标识OAID（唯一）**/
    fun getOaid(context: Context): String? {
        // Called before isSupported is read; its return value is not used.
        OaidProvider.getInstance(context)
        if (OaidProvider.isSupported.not()) return null

        // A cached oaid is returned right away. Otherwise it loads the OAID, registers the change
        // observer only once, and reads oaid again, which may still be null.
        return OaidProvider.oaid ?: run {
            OaidProvider.loadOaid(0, null)
            //首次获取时注册OAID变化监听
            if (OaidProvider.observer == null) {
                val providerContext = OaidProvider.context
                OaidProvider.observer = OaidObserver(OaidProvider.handler)
                providerContext.contentResolver.registerContentObserver(
                    Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                    true, OaidProvider.observer
                )
            }
            OaidProvider.oaid
        }
    }

    /**当前系统为何种系统**/
    fun getRomAdapter(): RomAdapter? {
        // Brands are matched without regard to case. Samsung is detected by MANUFACTURER, and only
        // after all brand checks fail. An empty brand gives null.
        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) return null
        return when {
            brand.equals("huawei", true) ||
                    brand.equals("honor", true) ||
                    brand.equals("华为", true) -> HuaweiRom()

            brand.equals("xiaomi", true) ||
                    brand.equals("redmi", true) ||
                    brand.equals("meitu", true) ||
                    brand.equals("小米", true) -> XiaomiRom()

            brand.equals("vivo", true) -> VivoRom()

            brand.equals("oppo", true) ||
                    brand.equals("oneplus", true) -> OppoRom()

            brand.equals("lenovo", true) ||
                    brand.equals("zuk", true) -> LenovoRom()

            Build.MANUFACTURER.equals("SAMSUNG", true) -> SamsungRom()

            else -> null
        }
    }

    fun reportHeartbeat() {
        // Reports at most once per calendar day in the device time zone. A stored value of 0 means
        // no heartbeat yet, so it always reports. The new time is stored before posting.
        val oldTime = PrefStore.getPrefs().getLong("key_heartbeat_trigger_time", 0L)
        val currentTime = System.currentTimeMillis()
        SdkState.ensureInitialized()
        if (oldTime == 0L) {
            PrefStore.getPrefs().edit().putLong("key_heartbeat_trigger_time", currentTime).apply()
            SdkState.ensureInitialized()
            ReportDispatcher.post("xh_heartbeat", currentTime, null)
        } else {
            val oldCalendar = Calendar.getInstance().also { it.timeInMillis = oldTime }
            val currentCalendar = Calendar.getInstance().also { it.timeInMillis = currentTime }
            // Era and year are checked too, so the same day number in another year counts as a new
            // day. For example, a stored 23:50 and a current 00:10 the next day differ in day of
            // year, so it reports.
            val isSameDay = oldCalendar[Calendar.ERA] == currentCalendar[Calendar.ERA]
                    && oldCalendar[Calendar.YEAR] == currentCalendar[Calendar.YEAR]
                    && oldCalendar[Calendar.DAY_OF_YEAR] == currentCalendar[Calendar.DAY_OF_YEAR]
            if (isSameDay.not()) {
                PrefStore.getPrefs().edit().putLong("key_heartbeat_trigger_time", currentTime).apply()
                SdkState.ensureInitialized()
                ReportDispatcher.post("xh_heartbeat", currentTime, null)
            }
        }
    }

    fun reportSavePhoto(style: Int, language: WatermarkLanguage) {
        // Any style outside -1 to 10 maps to clock.
        val styleName = when (style) {
            -1 -> "none"
            0 -> "attendance"
            1 -> "engineer"
            2 -> "custom"
            3 -> "property"
            4 -> "patrol"
            5 -> "altitude"
            6 -> "meeting"
            7 -> "coordinate"
            8 -> "scene"
            9 -> "brand"
            10 -> "test"
            else -> "clock"
        }
        // Style 3 with a language constant named L gives property_L.
        val typeName = styleName + "_" + language.name
        ReporterHelper.reportEvent("save_photo_ss", "type", u0.a("type_", typeName), 3)
    }

    /**
     * 记录信息
     */
    @Synchronized
    fun logMessage(logString: String?) {
        val messages = ArrayList<String?>()
        messages.add(logString)

        writeLog(messages)
    }

    /**
     * 记录异常
     */
    @Synchronized
    fun logException(ex: Throwable?) {
        val messages = ArrayList<String?>()
        // A null throwable is logged as an empty message, and a non-null one as its full stack
        // trace text.
        messages.add(ex?.let { e ->
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            e.printStackTrace(printWriter)
            writer.toString()
        } ?: "")

        writeLog(messages)
    }

    /**
     * 将一个int写到byte中去
     */
    fun intToBytes(value: Int): ByteArray =
        ByteArray(4).also { bytes ->
            bytes[3] = (value % 256).toByte()
            // The % binds tighter than infix shr, so 8 % 256 is 8 and this is value shr 8. toByte
            // then keeps the low 8 bits, giving a big-endian result: 0x01020304 becomes [1, 2, 3,
            // 4].
            bytes[2] = (value shr 8 % 256).toByte()
            bytes[1] = (value shr 8 shr 8 % 256).toByte()
            bytes[0] = (value shr 8 shr 8 shr 8 % 256).toByte()
        }

    @Synchronized
    fun writeLog(messages: ArrayList<String?>) {
        if (TextChecks.isEmpty(logFileName) || TextChecks.isEmpty(logHeader)) return
        val messageDateFormater = StringBuffer()
        // The line is the header, then ", msg" for each message, then a newline, so header H with
        // messages a and b gives "H, a, b\n". A null message appears as null.
        val dateStr = logHeader
        messageDateFormater.append(dateStr)
        for (msg in messages) {
            messageDateFormater.append(", $msg")
        }
        messageDateFormater.append("\n")
        try {
            File(logDir).apply {
                if (!exists()) mkdirs()
            }
            val logFile = File(logDir, logFileName)
            if (!logFile.exists()) logFile.createNewFile()
            val fileSize = logFile.length()
            // Length counts characters, not bytes. With 51000 existing and 300 new, the sum is
            // 51300, which is over 51200, so the file is overwritten with just the new line.
            val filerWriter = if (fileSize + messageDateFormater.length > 50 * 1024L) {//50kb
                FileWriter(logFile) //覆盖原来内容
            } else {
                FileWriter(logFile, true) //保存原来内容并追加新内容
            }
            filerWriter.use {
                it.write(messageDateFormater.toString())
                it.flush()
            }
        } catch (_: Exception) {

        }
    }

    /**变量**/

    var logDir: String? = ""//文件夹路径
    var logFileName: String? = ""//log的name
    var logHeader: String? = ""//log的头文件
    var reflectMethod: Method? = null

    @Synchronized
    fun init(logDir: String?, logFileName: String?, logHeader: String?) {
        // The qualifier is needed because the parameters shadow the properties of the same names.
        this@DiagnosticLog.logDir = logDir
        this@DiagnosticLog.logFileName = logFileName
        this@DiagnosticLog.logHeader = logHeader
    }

}
