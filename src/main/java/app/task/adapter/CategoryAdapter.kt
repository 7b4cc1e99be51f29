/*
 * Binds each CategoryEntity to an item_task_add row, putting categoryName in the text view and
 * loading the icon value into the image view through the request manager obtained from the
 * application context.
 */
package app.task.adapter

import android.widget.ImageView
import app.request.builder.RequestManagerHelper
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.data.database.CategoryEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CategoryAdapter : BaseQuickAdapter<CategoryEntity, BaseViewHolder>(R.layout.item_task_add) {
    override fun convert(holder: BaseViewHolder, item: CategoryEntity) {
        holder.setText(R.id.text, item.categoryName)
        holder.getView<ImageView>(R.id.icon).also {
            RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                .load(item.icon)
                .into(it)
        }
    }
}
