/*
 * Builds the app's page and API addresses on every access, reading the tohelp.server system
 * property and falling back to fixed hosts when it is unset.
 */
package app.menu

object AppUrls {
    /** 页面基础地址，用于服务条款、隐私政策与联系页面 */
    private val mobileBaseUrl: String
        get() = System.getProperty("tohelp.server")?.let { "$it/m/" } ?: "https://m.service.example/"

    /** 接口根地址 */
    val apiBaseUrl: String
        get() = System.getProperty("tohelp.server")?.let { "$it/" } ?: "https://api.service.example/"

    val termsOfServiceUrl: String
        get() = "${mobileBaseUrl}terms-of-service"

    val privacyPolicyUrl: String
        get() = "${mobileBaseUrl}privacy-policy"

    val contactUrl: String
        get() = "${mobileBaseUrl}contact"
}
