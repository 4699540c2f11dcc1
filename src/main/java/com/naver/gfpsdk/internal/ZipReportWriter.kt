/*
 * Builds a zip archive of ad-inspection reports off the main thread. createReportFile picks a
 * cache folder and a timestamped name, the String overload of writeZip turns the report JSON into
 * ReportData, and the ReportData overload asks ReportSession for named text attachments and writes
 * each one as its own zip entry. Attachments whose content comes out empty are dropped, so the
 * archive holds only files that have data.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import com.naver.gfpsdk.GfpAdInspector
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject
import events.JsonSerializable

internal object ZipReportWriter {

    const val JSON_INDENT = 4

    @androidx.annotation.WorkerThread
    @Throws(IOException::class)
    fun createReportFile(context: Context, reportJson: String?): File {
        // Uses the external cache when it is available and falls back to the internal cache when
        // externalCacheDir is null.
        val dirBase = context.externalCacheDir ?: context.cacheDir
        val outputFile = File(dirBase, "gfpsdk/GfpAdInspectorReport-${System.currentTimeMillis()}.zip")
        // Creates the gfpsdk subfolder first, since FileOutputStream cannot open a file inside a
        // folder that does not exist.
        outputFile.parentFile?.mkdirs()
        writeZip(outputFile, reportJson)
        return outputFile
    }

    @androidx.annotation.WorkerThread
    @Throws(IOException::class)
    fun writeZip(zipFile: File, reportJson: String?) {
        val reportData = ReportData.findReport(reportJson)
        writeZip(zipFile, reportData)
    }

    @androidx.annotation.WorkerThread
    @Throws(IOException::class)
    fun writeZip(zipFile: File, reportData: ReportData?) {
        val attachments = ReportSession(reportData).buildAttachments()

        // The nested use blocks close the zip stream before the file stream, which finishes the
        // archive before the file is released.
        FileOutputStream(zipFile).use { fos ->
            ZipOutputStream(fos).use { zos ->
                attachments.forEach { (fileName, fileContent) ->
                    zos.putNextEntry(ZipEntry(fileName))
                    // toByteArray encodes the text as UTF-8.
                    zos.write(fileContent.toByteArray())
                    zos.closeEntry()
                }
            }
        }
    }

    private class ReportSession(private val reportData: ReportData?) {
        fun buildAttachments(): Map<String, String> {
            val initReport = InitializeReport.createFromLogger()

            // attachments without content are left out of the archive
            return mapOf(
                buildAttachment("wf.json") { reportData?.waterfallJson },
                buildAttachment("init.json") { initReport?.failureReason },
                buildJsonAttachment("InitReport.json") { initReport },
                buildJsonAttachment("AdReport.json") { reportData },
                buildJsonAttachment("AdViewInfo.json") { reportData?.layoutEvent },
                buildAttachment("Event.json") {
                    JSONObject().apply {
                        put(
                            "events",
                            JSONArray(GfpAdInspector.Logger.events.map { it.toJSONObject() })
                        )
                    }.toString(JSON_INDENT)
                },
                buildJsonAttachment("ProviderReport.json") { ProviderReport.createReport() }
            ).filterValues { it.isNotEmpty() }
        }

        /**
         * A null from content becomes defaultContent, which is empty unless a caller passes
         * something else, so the later filter drops that entry.
         */
        private fun buildAttachment(
            name: String,
            defaultContent: String = "",
            content: () -> String?
        ): Pair<String, String> {
            return name to (content() ?: defaultContent)
        }

        private fun buildJsonAttachment(
            name: String,
            content: () -> JsonSerializable?
        ): Pair<String, String> {
            // A null serializable gives null here, which then falls back to the empty default.
            return buildAttachment(name) { content()?.toJSONObject()?.toString(JSON_INDENT) }
        }
    }
}
