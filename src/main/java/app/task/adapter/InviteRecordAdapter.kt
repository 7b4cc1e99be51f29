/*
 * Shows invited friends as item_invite_record rows with the headImgUrl image, nickname, formatted
 * invite time and reward. LoadMoreModule gives the list the library's load-more support for
 * appending further pages.
 */
package app.task.adapter

import android.widget.ImageView
import app.request.builder.DateFormatter
import app.request.builder.RequestManagerHelper
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.InvitedFriendsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class InviteRecordAdapter :
    BaseQuickAdapter<InvitedFriendsBean, BaseViewHolder>(R.layout.item_invite_record), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: InvitedFriendsBean) {
        holder.getView<ImageView>(R.id.img_avatar).also {
            RequestManagerHelper.getRequestManager(ContextProvider.appContext).load(item.headImgUrl).into(it)
        }
        holder.setText(R.id.text_name, item.nickName)
        holder.setText(R.id.text_date, DateFormatter.formatDate(item.inviteTime))
        // Only a positive reward gets a "+" prefix, so 5 shows "+5". The else branch clears the
        // text for zero or less, because a recycled holder would otherwise keep the previous row's
        // reward.
        if (item.rewards > 0) {
            holder.setText(R.id.text_rewards, "+" + item.rewards)
        } else {
            holder.setText(R.id.text_rewards, "")
        }
    }
}
