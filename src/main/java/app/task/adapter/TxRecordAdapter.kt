/*
 * Fills each transaction row with its date, a signed amount and a title chosen from the record's
 * type code. LoadMoreModule lets the list page in more records at the end.
 */
package app.task.adapter

import app.request.builder.DateFormatter
import app.tohelp.R
import app.tohelp.bean.TxRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TxRecordAdapter() :
    BaseQuickAdapter<TxRecordBean, BaseViewHolder>(R.layout.item_tx_record), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TxRecordBean) {
        holder.setText(R.id.text_date, DateFormatter.formatDate(item.createdTime))
        // Only positive amounts get an explicit plus sign. For example, 5 shows as "+5", -3 shows
        // as "-3" with its own minus, and 0 shows as "0".
        if(item.amount > 0) {
            holder.setText(R.id.text_rewards, "+${item.amount}")
        } else {
            holder.setText(R.id.text_rewards, "${item.amount}")
        }
        // Each known type code maps to a fixed title. A code not listed leaves text_title
        // unchanged, so a recycled row keeps the title it had before.
        when(item.type) {
            "fill_in_invitation_code" -> holder.setText(R.id.text_title, "填写邀请码")
            "invite" -> holder.setText(R.id.text_title, "邀请奖励")
            "system_deduction" -> holder.setText(R.id.text_title, "系统扣款")
            "recharge" -> holder.setText(R.id.text_title, "充值")
            "register" -> holder.setText(R.id.text_title, "注册奖励")
            "task_publish" -> holder.setText(R.id.text_title, "发布任务")
            "task_bonus" -> holder.setText(R.id.text_title, "下级佣金")
            "system_recharge" -> holder.setText(R.id.text_title, "系统充值")
            "task_income" -> holder.setText(R.id.text_title, "任务佣金")
            "task_refund" -> holder.setText(R.id.text_title, "任务退款")
        }
    }
}
