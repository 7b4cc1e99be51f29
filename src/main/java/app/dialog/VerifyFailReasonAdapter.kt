/*
 * Binds each string to a row title in the verify-fail-reason layout and shows the check image on
 * the row at selectedPosition.
 */
package app.dialog

import app.tohelp.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VerifyFailReasonAdapter(var selectedPosition: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_verify_fail_reason_dialog, null) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.text_title, item)

        // The row's current adapter position is compared, so callers must rebind rows after
        // changing selectedPosition.
        if (selectedPosition == holder.adapterPosition) {
            holder.setVisible(R.id.img_check, true)
        } else {
            holder.setVisible(R.id.img_check, false)
        }
    }
}
