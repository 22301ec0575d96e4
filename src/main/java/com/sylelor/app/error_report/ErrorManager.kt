/*
 * Builds an error report from the user's note, email, message and stack trace, adds device, memory
 * and app details plus the tails of up to three log files, and sends it to the error-report web
 * service. Before building anything, it asks the server for its settings to work out how many
 * bytes of log data may be attached. If those settings cannot be fetched, nothing is sent and the
 * result is UploadError. The server's answer is then mapped to a ReportResult.
 */
package com.sylelor.app.error_report

import android.content.Context
import android.os.Build
import com.sylelor.app.error_report.models.FileInfo
import com.sylelor.app.error_report.models.ReportInput
import java.io.File
import org.slf4j.LoggerFactory

private val log = LoggerFactory.getLogger(ErrorManager::class.java)

class ErrorManager(
    val context: Context
) {
    // Result codes returned by sendReport: Success when the server returned an ID, NotSaved when
    // it answered without one, and UploadError when the settings could not be fetched or the
    // request threw.
    enum class ReportResult {
        Success,
        NotSaved,//Příspěvek nemohl být uložen, zkontrolujte prosím data.
        UploadError//Při vkládání příspěvku došlo k chybě komunikace se serverem.
    }

    //Odeslání hlášení chyby
    fun sendReport(note:String, email:String, message:String="", stacktrace:String=""): ReportResult {
        // The log budget comes from the server settings, so a settings failure returns
        // UploadError, the same code as a failed send.
        val maxSize = getMaxSize()
        if(maxSize != null){
            val logs = getLogs(maxSize)
            val input = ReportInput()
            input.availableMemory = getAvailableMemory()
            // getOSName and getDeviceType are joined with no separator, so the device model
            // follows the word Android directly.
            input.OSName = "${getOSName()}${getDeviceType()}"
            input.OSVersion = "${getOSVersion()}\nVerze aplikace: ${getAppVersion()}"
            input.totalMemory = getTotalMemory()
            input.ID_APLIKACE = "TTS SyleLor"
            input.error = message
            input.stackTrace = stacktrace
            input.comment = note
            input.email = email
            input.backupData = null
            input.CPU = ""
            input.OSEdition = ""
            input.SPVersion = ""
            input.IsHidden = false
            // Logs stay unset when there is no current log file.
            if(logs != null && logs.isNotEmpty())
                input.logs = logs
            return sendReportInternal(input)
        }
        else return ReportResult.UploadError
    }

    // Returns the tails of up to three log files whose combined size stays within maxSize bytes.
    // The current log comes first; each older file is read only while the bytes collected so far
    // are strictly below the budget, and it is cut to the last bytes that still fit. With maxSize
    // 1000, a 600-byte log.log is kept whole and a 700-byte log1.log is cut to its last 400 bytes;
    // the total is then 1000, so log2.log is skipped. Returns null when log.log is missing, even
    // if older files exist.
    private fun getLogs(maxSize: Int): Array<FileInfo>? {
        //Logs
        //log.log aktuální, starší log1.log a log2.log se přidají jen do maxSize
        val logInfo = File("/data/data/com.sylelor.engine/files/logs/log.log")
        var logs: Array<FileInfo>? = null
        if(logInfo.exists()){
            var fileByteData = logInfo.readBytes()
            if(fileByteData.size > maxSize)
                fileByteData = fileByteData.copyOfRange(fileByteData.size - maxSize, fileByteData.size)

            val fileInfo = FileInfo()
            fileInfo.data = fileByteData
            fileInfo.nazev = "Log.txt"
            logs = arrayOf(fileInfo)
            if(fileByteData.size < maxSize){
                val log1Info = File("/data/data/com.sylelor.engine/files/logs/log1.log")
                if(log1Info.exists()){
                    var fileByteData1 = log1Info.readBytes()
                    if(fileByteData1.size > maxSize - fileByteData.size)
                        fileByteData1 = fileByteData1.copyOfRange(fileByteData1.size - (maxSize - fileByteData.size), fileByteData1.size)

                    val fileInfo1 = FileInfo()
                    fileInfo1.data = fileByteData1
                    fileInfo1.nazev = "Log-old.txt"
                    logs = arrayOf(logs[0], fileInfo1)

                    if(fileByteData.size + fileByteData1.size < maxSize){
                        val log2Info = File("/data/data/com.sylelor.engine/files/logs/log2.log")
                        if(log2Info.exists()){
                            var fileByteData2 = log2Info.readBytes()
                            if(fileByteData2.size > maxSize - (fileByteData.size + fileByteData1.size))
                                fileByteData2 = fileByteData2.copyOfRange(fileByteData2.size - (maxSize - (fileByteData.size + fileByteData1.size)), fileByteData2.size)
                            val fileInfo2 = FileInfo()
                            fileInfo2.data = fileByteData2
                            fileInfo2.nazev = "Log-oldest.txt"
                            logs = arrayOf(logs[0], logs[1], fileInfo2)
                        }
                    }
                }
            }
        }
        return logs
    }

    private fun sendReportInternal(input: ReportInput): ReportResult {
        val repository = getSkeletonErrorsWebRepository()
        try {
            val result = repository.sendReport(input)
            log.info("sendReport result: $result")
            // A null response, or a response with no ID, counts as NotSaved. Any exception becomes
            // UploadError, including parse failures thrown while reading the reply.
            return if (result?.ID != null)
                ReportResult.Success
            else ReportResult.NotSaved
        } catch (e: Exception) {
            log.error("sendReportInternal", e)
            return ReportResult.UploadError
        }
    }

    //--VLASTNÍ METODY
    private fun getMaxSize(): Int? {
        //Získání maximální velikostí
        val repository = getSkeletonErrorsWebRepository()
        try {
            val wsSettings = repository.getSettings() ?: return null
            //.maxRequestSize -> maximální velikost přijímáných dat v kB
            // - výsledek v B: (maxRequestSize - maxRequestSize * requestExpense / 100) * 1024
            val requestSize = (wsSettings.maxRequestSize * (wsSettings.requestExpense / 100.0)).toInt()
            return (wsSettings.maxRequestSize - requestSize) * 1024
        } catch (e: Exception) {
            log.error("getMaxSize", e)
        }
        return null
    }

    private fun getOSName(): String {
        return "Android"
    }

    private fun getOSVersion(): String {
        return "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    }

    private fun getDeviceType(): String {
        return "${Build.MODEL} ${Build.DEVICE} (${Build.PRODUCT})"
    }

    // Both memory values come from this process's Java runtime heap, not from device RAM.
    private fun getAvailableMemory(): ULong {
        val freeMemory = Runtime.getRuntime().freeMemory()
        return freeMemory.toULong()
    }

    private fun getTotalMemory(): ULong {
        val totalMemory = Runtime.getRuntime().totalMemory()
        return totalMemory.toULong()
    }

    private fun getAppVersion(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists only from API 28 (P), so older devices use the deprecated int
        // versionCode. The result reads as versionName followed by the code in parentheses.
        val version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            packageInfo.longVersionCode.toString()
        else
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        return "${packageInfo.versionName} (${version})"
    }
    //--/VLASTNÍ METODY

    //--REPOSITORY
    private fun getSkeletonErrorsWebRepository(): SkeletonErrorsWebRepository {
        // Each call builds a new repository with a fixed endpoint and namespace, so getMaxSize and
        // sendReportInternal each use their own instance.
        return SkeletonErrorsWebRepository(context, "https://app.reports.example/ReportError/ReportError.svc", "http://app.reports.example/")
    }
    //--/REPOSITORY
}
