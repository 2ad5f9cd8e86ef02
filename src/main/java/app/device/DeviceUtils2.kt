/*
 * Groups stateless helpers for device and payment code. createRomHelper picks a RomHelper from
 * Build.BRAND. For brands it does not list, it probes system properties through getSystemProperty.
 * saveTradeToken runs parseTradeToken on a response payload and stores the token in PrefsStore,
 * reporting failures instead of throwing. createIv fills a one-block byte array from a seed
 * string, and drawWithBounds sets a drawable's bounds and then draws it.
 */
package app.device

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import app.storage.AppUtils
import meizu.MeizuHelper
import nubia.PayEventListener
import phone.auth.PrefsStore
import report.ErrorReporter
import rom.RomHelper
import trade.TokenSession
import vivo.ZipFooterUtil
import xiaomi.XiaomiHelper
import java.security.SecureRandom
import javax.crypto.Cipher

/** Helpers for system properties, ROM detection, trade tokens, cipher IVs and drawing. */
object DeviceUtils2 {

    @JvmField
    var worker: Thread? = null

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection. Any throwable from
     * the lookup, the call or the String cast is swallowed, so an unset property and a failure
     * both give "" and callers can only test for emptiness.
     */
    @JvmStatic
    fun getSystemProperty(key: String?): String {
        var out = ""
        try {
            val cls = Class.forName("android.os.SystemProperties")
            val get = cls.getDeclaredMethod("get", String::class.java)
            out = get.invoke(null, key) as String
        } catch (_: Throwable) {
        }
        return out
    }

    /**
     * Brands are compared ignoring case. The EMUI property probe runs only when no listed brand
     * matches, and it comes before the Meizu check, so a "meizu" device with either EMUI property
     * set gets a HuaweiHelper. Returns null for an empty brand or when nothing matches.
     */
    @JvmStatic
    fun createRomHelper(): RomHelper? {
        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) return null

        return when {
            brand.equals("huawei", true) ||
            brand.equals("honor", true)  ||
            brand.equals("华为", true) -> {
                HuaweiHelper()
            }
            brand.equals("xiaomi", true)     ||
            brand.equals("redmi", true)      ||
            brand.equals("meitu", true)      ||
            brand.equals("小米", true)      ||
            brand.equals("blackshark", true) -> {
                XiaomiHelper()
            }
            brand.equals("vivo", true) -> {
                ZipFooterUtil()
            }
            brand.equals("oppo", true)      ||
            brand.equals("oneplus", true)   ||
            brand.equals("realme", true) -> {
                OppoHelper()
            }
            brand.equals("lenovo", true) ||
            brand.equals("zuk", true) -> {
                LenovoHelper()
            }
            brand.equals("nubia", true) -> {
                PayEventListener()
            }
            brand.equals("samsung", true) -> {
                SamsungHelper()
            }
            else -> {
                val emui1 = getSystemProperty("ro.build.version.emui")
                val emui2 = getSystemProperty("hw_sc.build.platform.version")
                when {
                    !TextUtils.isEmpty(emui1) || !TextUtils.isEmpty(emui2) -> HuaweiHelper()
                    brand.equals("meizu", true) || brand.equals("mblu", true) -> MeizuHelper()
                    else -> null
                }
            }
        }
    }

    /**
     * Only a non-empty token is written, so a payload without one leaves any earlier stored token
     * in place. Errors go to ErrorReporter and the log, and the method returns normally.
     */
    @JvmStatic
    fun saveTradeToken(context: Context?, session: TokenSession?, payload: String?) {
        try {
            val trade = parseTradeToken(payload)
            AppUtils.formatTag("mspl", "trade token found: " + !TextUtils.isEmpty(trade))
            if (!TextUtils.isEmpty(trade)) {
                PrefsStore.putString(context, session, "pref_trade_token", trade)
            }
        } catch (t: Throwable) {
            ErrorReporter.report(session, "biz", "SaveTradeTokenError", t)
            AppUtils.logThrowable(t)
        }
    }

    /** Derives a one-block IV from the code points of [seedSource], or of a random number when it is empty. */
    @JvmStatic
    fun createIv(cipher: Cipher, seedSource: String?): ByteArray {
        val rng = SecureRandom()
        val blockSize = cipher.blockSize
        // Both branches give a non-empty seed, so the modulo by seed.length below cannot divide by
        // zero.
        val seed = if (TextUtils.isEmpty(seedSource)) rng.nextDouble().toString() else seedSource!!
        val mask = ByteArray(blockSize * 2)
        val iv = ByteArray(blockSize)
        rng.nextBytes(iv)
        for (i in 1 until mask.size) {
            // The seed repeats over the mask: with seed "ab", index 1 takes 'b' and index 2 takes
            // 'a'. The 0x7f mask keeps each byte in 0..127.
            mask[i] = (seed.codePointAt(i % seed.length) and 0x7f).toByte()
            if (i >= blockSize) mask[i] = (mask[0].toInt() and mask[i].toInt()).toByte()
        }
        // Only the upper half of mask reaches the result, and it overwrites every byte of iv.
        System.arraycopy(mask, blockSize, iv, 0, blockSize)
        return iv
    }

    /** Extracts the trade token from the `result={a=1&...}` envelope. */
    @JvmStatic
    fun parseTradeToken(payload: String?): String? {
        // Worked example: "status=9000;result={a=1&trade_token=\"abc\"}" yields the body
        // a=1&trade_token="abc". The quoted item drops its 13-character prefix and closing quote,
        // giving abc, while an unquoted trade_token=abc drops 12 characters. The break exits only
        // the item loop, so the last matching segment wins.
        if (TextUtils.isEmpty(payload)) return null
        val segments = payload!!.split(";")
        var out: String? = null
        for (seg in segments) {
            if (seg.startsWith("result={") && seg.endsWith("}")) {
                val body = seg.substring("result={".length, seg.length - 1)
                val items = body.split("&")
                for (item in items) {
                    if (item.startsWith("trade_token=\"") && item.endsWith("\"")) {
                        out = item.substring(13, item.length - 1)
                        break
                    } else if (item.startsWith("trade_token=")) {
                        out = item.substring(12)
                        break
                    }
                }
            }
        }
        return out
    }

    /** Draws this drawable onto [canvas] within the given bounds. */
    @JvmStatic
    fun Drawable.drawWithBounds(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        // The new bounds stay on the drawable after the call returns.
        setBounds(left, top, right, bottom)
        draw(canvas)
    }
}
