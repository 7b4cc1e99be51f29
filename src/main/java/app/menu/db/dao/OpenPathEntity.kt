/*
 * Pairs an app name and package name with a mode id.
 */
package app.menu.db.dao

data class OpenPathEntity(
    val appName: String,
    val pkgName: String,
    val modeId: Long
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it
     * starts at 0.
     */
    var id: Long = 0
}
