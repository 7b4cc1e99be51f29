/*
 * Binds each JoinerBean to an item_my_task_detail row, showing the joiner's avatar, name and
 * formatted creation date. The adapter also takes LoadMoreModule so that paged lists can append
 * more joiners at the end.
 */
package app.task.adapter

import android.widget.ImageView
import app.request.builder.DateFormatter
import app.request.builder.RequestManagerHelper
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.JoinerBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class JoinerAdapter : BaseQuickAdapter<JoinerBean, BaseViewHolder>(R.layout.item_my_task_detail), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: JoinerBean) {
        val imageView = holder.getView<ImageView>(R.id.img_avatar)
        // The image loader is fetched from the application context, not from the holder's view,
        // and then loads the joiner's head image URL straight into the avatar view.
        val requestManager = RequestManagerHelper.getRequestManager(ContextProvider.appContext)
        requestManager.load(item.joinerHeadImgUrl)
            .into(imageView)
        holder.setText(R.id.text_name, item.joinerName)
        holder.setText(R.id.text_date, DateFormatter.formatDate(item.createdTime))
    }
}
