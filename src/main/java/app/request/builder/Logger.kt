/*
 * Filters log messages and writes them to Android's log under one fixed tag. Each convenience
 * method passes its priority to log, which drops messages below the shared logLevel. It adds the
 * caller's file and line when DEBUG is on, appends any throwable's stack trace, and splits long
 * text into pieces. logLevel starts from the stored preference and can be changed at runtime
 * through setLogLevel.
 */
package app.request.builder

import android.util.Log
import app.menu.db.AppPrefs

object Logger {
    private const val TAG = "zdd"

    @JvmField
    val DEBUG: Boolean = false

    @JvmField
    var logLevel: Int = AppPrefs.logLevel

    @JvmStatic
    fun getLogLevel(): Int = logLevel

    @JvmStatic
    fun setLogLevel(level: Int) {
        // Any value that is not one of Android's priority constants becomes one above ASSERT, so
        // log then rejects every message because no priority reaches it.
        logLevel = when (level) {
            Log.VERBOSE -> Log.VERBOSE
            Log.DEBUG -> Log.DEBUG
            Log.INFO -> Log.INFO
            Log.WARN -> Log.WARN
            Log.ERROR -> Log.ERROR
            Log.ASSERT -> Log.ASSERT
            else -> Log.ASSERT + 1
        }
    }

    @JvmStatic
    fun logVerbose(msg: String, tr: Throwable? = null) {
        log(Log.VERBOSE, msg, tr)
    }

    @JvmStatic
    fun logDebug(msg: String, tr: Throwable? = null) {
        log(Log.DEBUG, msg, tr)
    }

    @JvmStatic
    fun logInfo(msg: String, tr: Throwable? = null) {
        log(Log.INFO, msg, tr)
    }

    @JvmStatic
    fun logWarn(msg: String, tr: Throwable? = null) {
        log(Log.WARN, msg, tr)
    }

    @JvmStatic
    fun logError(msg: String, tr: Throwable? = null) {
        log(Log.ERROR, msg, tr)
    }

    fun log(priority: Int, msg: String, tr: Throwable?) {
        // Lower priorities have smaller numbers, so with logLevel set to WARN, for example, DEBUG
        // and INFO messages are skipped.
        if (priority < logLevel) return
        val sb = StringBuilder()
        val thread = Thread.currentThread()
        if (DEBUG) {
            val stackTrace = thread.stackTrace
            val frame = stackTrace[getCallerIndex(stackTrace)]
            sb.append("[")
            sb.append(frame.fileName)
            sb.append(":")
            sb.append(frame.lineNumber)
            sb.append("] ")
        }
        sb.append(msg)

        if (tr != null) {
            sb.append("\n")
            sb.append(Log.getStackTraceString(tr))
        }
        // Text longer than 4000 characters goes out as consecutive entries of at most 4000
        // characters each; for example, 9000 characters become entries of 4000, 4000 and 1000.
        val maxChunkSize = 4000

        val totalLength = sb.length

        if (totalLength > maxChunkSize) {
            for (i in 0 until totalLength step maxChunkSize) {
                val end = if (i + maxChunkSize < totalLength) i + maxChunkSize else totalLength
                Log.println(priority, TAG, sb.substring(i, end))
            }
        } else {
            Log.println(priority, TAG, sb.toString())
        }
    }

    /**
     * Skips the first three frames, then any further frames whose class is Logger, so the first
     * frame outside this object is reported as the caller; it returns 2 if every remaining frame
     * belongs to Logger.
     */
    fun getCallerIndex(stackTrace: Array<StackTraceElement>): Int {
        var i = 3
        while (i < stackTrace.size) {
            if (stackTrace[i].className != Logger::class.java.name) {
                return i
            }
            i++
        }
        return 2 // Fallback to the original caller index
    }
}
