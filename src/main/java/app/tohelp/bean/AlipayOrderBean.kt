/*
 * Holds an order id with its channel payload, kept through code shrinking.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class AlipayOrderBean(
    val channelData: String,
    val orderId: String
)
