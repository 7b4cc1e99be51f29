/*
 * Defines a closed set of share formats, each a singleton carrying a string name, and maps a
 * format string back to its type.
 */
package app.request.builder

sealed class ShareType(val formatName: String) {

    object TextType : ShareType("text")

    object LinkType : ShareType("link")

    object QrCodeType : ShareType("qr-code")

    companion object ShareTypeFactory {

        fun fromFormat(format: String): ShareType {
            // Matching is exact and case-sensitive, and any other string throws
            // IllegalArgumentException.
            return when (format) {
                TextType.formatName -> TextType
                LinkType.formatName -> LinkType
                QrCodeType.formatName -> QrCodeType
                else -> throw IllegalArgumentException("Unknown format $format")
            }
        }

    }

    fun isText(): Boolean {
        return formatName == TextType.formatName
    }

    fun isLink(): Boolean {
        return formatName == LinkType.formatName
    }

    fun isQrCode(): Boolean {
        return formatName == QrCodeType.formatName
    }

}
