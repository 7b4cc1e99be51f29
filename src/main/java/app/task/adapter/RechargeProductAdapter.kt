/*
 * Lists recharge products as coin amount and price, and gives the row at selectedPosition the
 * selected background. selectedItem returns the bean at that position, so the first product counts
 * as chosen until a caller changes it.
 */
package app.task.adapter

import android.view.View
import app.tohelp.R
import app.tohelp.bean.RechargeProductBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RechargeProductAdapter :
    BaseQuickAdapter<RechargeProductBean, BaseViewHolder>(R.layout.item_recharge_product) {
    /**
     * Rows read this value only inside convert, so the highlight moves only when the old and new
     * rows are rebound.
     */
    var selectedPosition = 0

    val selectedItem get() = getItem(selectedPosition)

    override fun convert(holder: BaseViewHolder, item: RechargeProductBean) {
        val view = holder.getView<View>(R.id.layout_recharge_product)
        if (holder.adapterPosition == selectedPosition) {
            view.setBackgroundResource(R.drawable.bg_recharge_product_selected)
        } else {
            view.setBackgroundResource(R.drawable.bg_recharge_product_normal)
        }
        holder.setText(R.id.text_coin, "${item.amount}金币")
        holder.setText(R.id.text_rmb, "${item.fee}元")
    }
}
