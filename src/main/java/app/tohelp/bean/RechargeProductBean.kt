/*
 * Holds one recharge product with its id, fee, amount and extra given amount, kept by the shrinker
 * through @Keep.
 */
package app.tohelp.bean

import androidx.annotation.Keep

/**
 * 充值产品项
 */
@Keep
data class RechargeProductBean(
    val productId: String,
    val fee: Int,
    val amount: Int,
    val giveAmount: Int
) {
    override fun toString(): String {
        return "RechargeProductBean(productId=$productId, fee=$fee, amount=$amount, giveAmount=$giveAmount)"
    }
}
