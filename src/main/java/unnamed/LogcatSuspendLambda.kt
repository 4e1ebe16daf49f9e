/*
 * Clears, reads and shares filtered logcat output for LogcatActivity, keeping lines in logState's
 * allLines and shownLines. Results go back through uiRefresh on the main dispatcher: a code after
 * clear or read, and either the prepared share or the exception after share.
 */
package unnamed

import android.util.Log
import androidx.core.content.FileProvider
import com.belvetec.ang.ui.LogcatActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LogcatActivity.clearLogcat() {
    val s = logState()
    try {
        // waitFor makes the clear finish before the local lists are emptied. setOf keeps insertion
        // order, so the arguments stay in sequence.
        Runtime.getRuntime().exec(setOf("logcat", "-c").toTypedArray()).waitFor()
        s.allLines.clear()
        s.shownLines = emptyList()
    } catch (e: IOException) {
        AppComponents.logger.log(Log.ERROR, "cloud.atris.vpn", "Failed to clear logcat", e)
    }
    // The refresh runs even when the clear failed.
    withContext(Dispatchers.Main) { uiRefresh(0) }
}

internal suspend fun LogcatActivity.readLogcat() {
    val s = logState()
    val target = s.allLines
    try {
        // -d dumps the buffer and exits, -v time prefixes timestamps, and -s silences every tag
        // not listed.
        val process = Runtime.getRuntime().exec(
            setOf("logcat", "-d", "-v", "time", "-s", "GoLog,cloud.atris.vpn,com.nimbus.vpn,com.example.vpn,AndroidRuntime,System.err")
                .toTypedArray()
        )

        // Reversing puts the newest lines first.
        val lines = process.inputStream.bufferedReader().use { parsed -> parsed.readLines() }.reversed()
        target.clear()
        target.addAll(lines)
        s.refresh()
    } catch (e: IOException) {
        AppComponents.logger.log(Log.ERROR, "cloud.atris.vpn", "Failed to get logcat", e)
    }
    withContext(Dispatchers.Main) { uiRefresh(1) }
}

internal suspend fun LogcatActivity.shareLogcat() {
    val text = logState().shownLines.joinToString("\n")
    val prepared: BackupState
    try {
        val dir = File(cacheDir, "shared_logs").apply {
            mkdirs()
            // Previously shared files are deleted, so the cache directory holds only the latest
            // export.
            listFiles()?.forEach { it.delete() }
        }
        // The US locale keeps the timestamp digits ASCII for the file name.
        val name = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        val file = File(dir, "Example_logcat_$name.txt")
        file.writeText(text)
        // getUriForFile throws if this authority or path isn't configured for a FileProvider,
        // which lands in the catch below.
        val uri = FileProvider.getUriForFile(this@shareLogcat, "${packageName}.cache", file)
        prepared = BackupState(uri, file.name)
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { uiRefresh(e) }
        return
    }

    withContext(Dispatchers.Main) { uiRefresh(prepared) }
}
