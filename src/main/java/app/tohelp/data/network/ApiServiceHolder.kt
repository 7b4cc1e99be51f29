package app.tohelp.data.network

import app.menu.AppUrls

/**
 * Single access point for the generated API service.
 */
object ApiServiceHolder {

    /**
     * Built on first use, so the base URL is read once and kept for the process lifetime.
     */
    val api: ApiService by lazy {
        RetrofitProvider.createRetrofit(AppUrls.apiBaseUrl).create(ApiService::class.java)
    }
}
