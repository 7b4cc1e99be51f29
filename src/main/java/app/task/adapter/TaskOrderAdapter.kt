/*
 * Shows the tasks a user has joined (TaskOrderBean) in item_order_list rows: publisher avatar and
 * name, reward, category, title, date and a status label. convert fills the fields and then calls
 * bindStatus. bindStatus is an extension on the holder that maps joinedStatus to label text,
 * colour and the visibility of the give-up button. LoadMoreModule adds paging support.
 */
package app.task.adapter

import android.widget.ImageView
import app.request.builder.DateFormatter
import app.request.builder.RequestManagerHelper
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.TaskOrderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TaskOrderAdapter :
    BaseQuickAdapter<TaskOrderBean, BaseViewHolder>(R.layout.item_order_list),
    LoadMoreModule {

    /**
     * Each branch sets both the label and the give-up visibility, so a recycled row never keeps
     * the old status. Only status 0 shows the give-up button. Statuses 3, 7 and 8 are red, and the
     * other listed codes are gray.
     */
    private fun BaseViewHolder.bindStatus(bean: TaskOrderBean) {
        // Any code not listed here, such as 5, shows no status and no give-up button.
        when (bean.joinedStatus) {
            -1 -> {
                setText(R.id.text_status, "未参加")
                setTextColorRes(R.id.text_status, R.color.textColorPrimaryGray)
                setGone(R.id.btn_give_up, true)
            }
            0 -> {
                setText(R.id.text_status, "待提交")
                setTextColorRes(R.id.text_status, R.color.textColorPrimaryGray)
                setGone(R.id.btn_give_up, false)
            }

            1 -> {
                setText(R.id.text_status, "已超时")
                setTextColorRes(R.id.text_status, R.color.textColorPrimaryGray)
                setGone(R.id.btn_give_up, true)
            }

            2 -> {
                setText(R.id.text_status, "审核中")
                setTextColorRes(R.id.text_status, R.color.textColorPrimaryGray)
                setGone(R.id.btn_give_up, true)
            }

            3 -> {
                setText(R.id.text_status, "未通过")
                setTextColorRes(R.id.text_status, R.color.textColorRed)
                setGone(R.id.btn_give_up, true)
            }

            4 -> {
                setText(R.id.text_status, "已放弃")
                setTextColorRes(R.id.text_status, R.color.textColorPrimaryGray)
                setGone(R.id.btn_give_up, true)
            }

            6 -> {
                setText(R.id.text_status, "已完成")
                setTextColorRes(R.id.text_status, R.color.textColorPrimaryGray)
                setGone(R.id.btn_give_up, true)
            }
            7 -> {
                setText(R.id.text_status, "申诉中")
                setTextColorRes(R.id.text_status, R.color.textColorRed)
                setGone(R.id.btn_give_up, true)
            }
            8 -> {
                setText(R.id.text_status, "申诉失败")
                setTextColorRes(R.id.text_status, R.color.textColorRed)
                setGone(R.id.btn_give_up, true)
            }
            else -> {
                // This branch does not set a colour, so a row reused from a red status keeps red
                // text, though the text is empty.
                setText(R.id.text_status, "")
                setGone(R.id.btn_give_up, true)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: TaskOrderBean) {
        holder.getView<ImageView>(R.id.img_avatar).also {
            RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                .load(item.publisherHeadImgUrl).into(it)
        }
        with(holder) {
            setText(R.id.text_publisher_name, item.publisherName)
            // The "+" is added whatever the value, so a reward of 10 shows "+10".
            setText(R.id.text_rewards, "+" + item.rewards)
            setText(R.id.text_category, item.categoryName)
            setText(R.id.text_mode, item.taskTitle)
            setText(R.id.text_date, DateFormatter.formatDate(item.createdTime))
            // Inside with(holder), bindStatus runs with this row's holder as receiver, so its
            // setText and setGone calls act on this row.
            bindStatus(bean = item)
        }
    }
}
