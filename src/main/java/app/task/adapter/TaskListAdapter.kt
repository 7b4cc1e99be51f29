/*
 * Binds TaskBean items to item_task_list rows: the headImgUrl image, title, category name, a
 * remaining-count line and a reward. LoadMoreModule adds the library's paging support.
 */
package app.task.adapter

import android.text.Spanned
import android.widget.ImageView
import app.request.builder.RequestManagerHelper
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.TaskBean
import app.util.ext.toHtml
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TaskListAdapter : BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task_list),
    LoadMoreModule {

    private fun formatRemaining(validCount: Int, totalCount: Int): Spanned {
        // toHtml parses the string as HTML so the valid count is coloured. For example, 7 of 20
        // reads "剩余数量: 7/20" with the 7 highlighted.
        return "剩余数量: <font color = '#de6237'>$validCount</font>/$totalCount".toHtml()
    }

    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        holder.getView<ImageView>(R.id.img_avatar).also {
            RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                .load(item.headImgUrl)
                .into(it)
        }
        holder.setText(R.id.text_title, item.taskTitle)
        holder.setText(R.id.text_type, item.categoryName)
        holder.setText(R.id.text_status, formatRemaining(item.validCount, item.totalCount))
        // The "+" is added for every value, so a reward of 0 shows "+0".
        holder.setText(R.id.text_rewards, "+" + item.rewards)
    }
}
