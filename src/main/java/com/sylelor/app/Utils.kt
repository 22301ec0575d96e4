/*
 * Helpers written as top-level extensions, plus the Utils object. They cover a density bucket
 * name, MD5 of a file and its check against an expected digest, dp/pixel conversion, readable byte
 * sizes, hex hashes of strings, API-level checks and connectivity checks. File.verify relies on
 * File.md5. getReadableFileSize picks its unit through readableFileSizeUnit unless one is passed
 * in.
 */
package com.sylelor.app

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow
import org.slf4j.LoggerFactory
import timber.log.Timber

private val log = LoggerFactory.getLogger(Utils::class.java)!!

private const val densityLdpi = "ldpi"
private const val densityMdpi = "mdpi"
private const val densityHdpi = "hdpi"
private const val densityXhdpi = "xhdpi"
private const val densityXxhdpi = "xxhdpi"
private const val densityXxxhdpi = "xxxhdpi"
private const val densityNodpi = "nodpi"

val Context.densityName: String
    get() {
        val resources = this.resources
        val density = resources.displayMetrics.density

        // The ranges share their end points, and when takes the first match. A density of exactly
        // 4.0 gives xxxhdpi, 2.0 gives xhdpi and 5.0 gives xxxhdpi. A density of 2.625 gives
        // xhdpi, and anything below 1.0 gives ldpi.
        return when {
            density > 5.0f -> densityNodpi
            density in 4.0f..5.0f -> densityXxxhdpi
            density in 3.0f..4.0f -> densityXxhdpi
            density in 2.0f..3.0f -> densityXhdpi
            density in 1.5f..2.0f -> densityHdpi
            density in 1.0f..1.5f -> densityMdpi
            else -> densityLdpi
        }
    }

/**
 * Returns null if MD5 is unavailable or the file cannot be opened. A read error becomes a
 * RuntimeException. The stream is closed in finally on every path.
 */
val File.md5: String?
    get() {

        val digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            log.error("File.md5 - MessageDigest.getInstance", e)
            return null
        }

        val iStream: FileInputStream
        try {
            iStream = FileInputStream(this)
        } catch (e: FileNotFoundException) {
            log.error("File.md5 - FileInputStream", e)
            return null
        }

        val buf = ByteArray(8192)
        var len: Int

        try {
            len = iStream.read(buf)
            // read returns -1 at end of file. The file is hashed in 8192-byte chunks, so it is
            // never held in memory whole.
            while (len > 0) {
                digest.update(buf, 0, len)
                len = iStream.read(buf)
            }
            val md5Bytes = digest.digest()
            // BigInteger(1, …) treats the digest as positive, and toString(16) drops leading
            // zeros. The width-32 format pads with spaces, which are then turned into zeros. For
            // example, a digest that starts with byte 0x0a gives 31 hex digits and gets one '0'
            // prepended.
            return String.format("%32s", BigInteger(1, md5Bytes).toString(16)).replace(' ', '0')
        } catch (e: IOException) {
            log.error("File.md5 - processing file", e)
            throw RuntimeException("Unable to process file for MD5", e)
        } finally {
            try {
                iStream.close()
            } catch (e: IOException) {
                log.error("File.md5 - iStream.close", e)
            }

        }
    }

/**
 * Create Dp value from Pixel
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Create Pixel value from Dp
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Create Dp value from Float
 */
val Float.dp: Float
    get() = (this / Resources.getSystem().displayMetrics.density)

/**
 * Create Pixel value from Float
 */
val Float.px: Float
    get() = (this * Resources.getSystem().displayMetrics.density)

/**
 * Returns false for a blank expected digest or a null computed one. A RuntimeException from md5 is
 * not caught here.
 */
fun File.verify(md5: String): Boolean {
    // Check MD5
    if (md5.isBlank()) {
        Timber.d("MD5 string is empty")
        return false
    }
    val calculatedDigest = this.md5
    if (calculatedDigest.isNullOrBlank()) {
        Timber.e("calculatedDigest is null")
        return false
    }
    // The comparison ignores case, so an uppercase expected digest matches the lowercase output of
    // md5.
    return calculatedDigest.equals(md5, true)
}

/**
 * Create Readable File Size from Long
 */
fun Long.getReadableFileSize(unit: Int = -1): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
    // A negative unit selects one automatically; otherwise the caller's index is used.
    val digitGroups = if (unit < 0) this.readableFileSizeUnit else unit
    // The unit is capped at 6 (EB), and the amount is rounded to a whole number with grouping. For
    // example, 5000 bytes gives unit floor(log1024 5000) = 1, then 5000/1024 ≈ 4.88, which formats
    // as "5 KB". With an automatic unit, a non-positive size gives "0 B".
    return if (this <= 0) "0 ${units[digitGroups]}" else DecimalFormat("#,##0").format(this / 1024.0.pow(min(digitGroups, 6))) + " " + units[min(digitGroups, 6)]
}

/**
 * Create Unit of Readable File Size
 */
val Long.readableFileSizeUnit: Int
    get() = if (this > 0) (log10(this.toDouble()) / log10(1024.0)).toInt() else 0

/**
 * Extension function String.md5() = "String".hashWithAlgorithm("MD5")
 */
fun String.md5(): String {
    // The hex output is 32 characters for MD5 and 128 for SHA-512.
    return hashWithAlgorithm(this, "MD5")
}
/**
 * Extension function String.sha512() = "String".hashWithAlgorithm("SHA-512")
 */
fun String.sha512(): String {
    return hashWithAlgorithm(this, "SHA-512")
}

private fun hashWithAlgorithm(message: String, algorithm: String): String {
    // Kotlin's toByteArray defaults to UTF-8, so the hash does not depend on the platform charset.
    val bytes = MessageDigest
            .getInstance(algorithm)
            .digest(message.toByteArray())
    // "%02x" keeps a leading zero for each byte and formats negative bytes as unsigned, so 0x0f
    // becomes "0f" and -1 becomes "ff". The output is lowercase.
    return bytes.fold("", { str, it -> str + "%02x".format(it) })
}

/**
 * Extension property pro kontrolu všech hodnot sealed class v when
 * Pokud nebudou všechny vnořené kategorie zpracovány, zobrazí se chyba
 */
val <T> T.checkAllMatched: T
    get() = this

/**
 * Platform version and network checks.
 */
object Utils {
    fun isJellyBeanMR1(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

    fun isLollipop(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun isMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Used by SyleLorApp to choose which version-code field to read.
     */
    fun isPie(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean =
        connectivity(context).activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    fun isWifiAvailable(context: Context): Boolean =
        connectivity(context).activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

    private fun connectivity(context: Context) =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
