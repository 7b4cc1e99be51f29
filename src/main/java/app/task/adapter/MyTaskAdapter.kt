/*
 * Binds the user's own tasks (MyTaskBean) to item_my_task rows: category icon, title, created
 * date, a remaining-count line, four per-state counters, and an action button whose label and
 * enabled state follow taskStatus. LoadMoreModule adds the library's paging support.
 */
package app.task.adapter

import android.text.Spanned
import android.widget.ImageView
import app.request.builder.DateFormatter
import app.request.builder.RequestManagerHelper
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.MyTaskBean
import app.util.ext.toHtml
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.button.MaterialButton

/**
 * a.关闭任务（任务状态为0/2才可关闭）
 * b.已过期（任务状态为1）
 * c.已关闭（任务状态为3）
 * d.已完成（任务状态为4）
 */
class MyTaskAdapter : BaseQuickAdapter<MyTaskBean, BaseViewHolder>(R.layout.item_my_task),
    LoadMoreModule {
    private fun formatRemaining(validCount: Int, totalCount: Int): Spanned {
        // toHtml parses the string as HTML, so only the valid count takes the font colour. With
        // validCount 3 and totalCount 10, it reads "剩余: 3/10" with the 3 coloured.
        return "剩余: <font color = '#de6237'>$validCount</font>/$totalCount".toHtml()
    }

    override fun convert(holder: BaseViewHolder, item: MyTaskBean) {
        holder.getView<ImageView>(R.id.img_icon).also {
            RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                .load(item.categoryIcon)
                .into(it)
        }
        holder.setText(R.id.text_title, item.taskTitle)
        holder.setText(R.id.text_date, DateFormatter.formatDate(item.createdTime))
        holder.setText(R.id.text_count, formatRemaining(item.validCount, item.totalCount))
        // The counts are turned into Strings because an Int passed to setText would be taken as a
        // string resource id.
        holder.setText(R.id.text_wait_commit_count, item.uncommittedCount.toString())
        holder.setText(R.id.text_wait_verify_count, item.verifyingCount.toString())
        holder.setText(R.id.text_verify_fail_count, item.verifyFailedCount.toString())
        holder.setText(R.id.text_verify_success_count, item.completedCount.toString())

        // 设置按钮状态
        holder.getView<MaterialButton>(R.id.btn_action).apply {
            // There is no else branch, so a status outside 0 to 4 leaves the recycled button's
            // earlier text and enabled state as they were.
            when (item.taskStatus) {
                0, 2 -> {
                    text = "关闭任务"
                    isEnabled = true
                }
                1 -> {
                    text = "已过期"
                    isEnabled = false
                }
                3 -> {
                    text = "已关闭"
                    isEnabled = false
                }
                4 -> {
                    text = "已完成"
                    isEnabled = false
                }
            }
        }
    }
}
