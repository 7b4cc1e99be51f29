/*
 * Reports how much disk space the image disk cache uses, as one human-readable string.
 * getTotalCacheSize finds the "image_disk_cache" folder under both the internal and the external
 * app cache directory. It adds up every regular file beneath each one with getFolderSize, then
 * formats the byte total with formatSize.
 */
package app.request.builder

import app.tohelp.ContextProvider
import java.io.File
import java.text.DecimalFormat

object DiskCacheUtils {
    fun getTotalCacheSize(): String {
        var cacheSize = 0L
        val internalDir = getImageCacheDir()
        cacheSize += getFolderSize(internalDir)
        val externalDir = getExternalImageCacheDir()
        cacheSize += getFolderSize(externalDir)
        return formatSize(cacheSize.toDouble())
    }

    /**
     * Picks the largest binary unit that keeps the value below 1024; for example, 1536 bytes gives
     * 1.5KB, while values under 1024 print as whole bytes.
     */
    fun formatSize(size: Double): String {
        return when {
            size < 1024 -> {
                "${size.toInt()}B"
            }

            size < 1024 * 1024 -> {
                "${DecimalFormat("#.0").format(size / 1024f)}KB"
            }

            size < 1024 * 1024 * 1024 -> {
                "${DecimalFormat("#.0").format(size / (1024 * 1024f))}MB"
            }

            else -> {
                "${DecimalFormat("#.0").format(size / (1024 * 1024 * 1024f))}GB"
            }
        }
    }

    // Sums the sizes of all files under the directory, including subdirectories
    fun getFolderSize(dir: File?): Long {
        var size = 0L
        // A null or absent directory adds zero, so a missing external cache does not affect the
        // total.
        dir?.walkTopDown()?.forEach { file ->
            if (file.isFile) size += file.length()
        }
        return size
    }


    fun getExternalImageCacheDir(): File? {
        return ContextProvider.appContext.externalCacheDir?.let { File(it, "image_disk_cache") }
    }


    fun getImageCacheDir(): File? {
        return ContextProvider.appContext.cacheDir?.let { File(it, "image_disk_cache") }
    }
}
