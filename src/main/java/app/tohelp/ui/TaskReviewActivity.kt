/*
 * Lets a reviewer approve or reject one joiner's task submission. start puts a JoinerBean into the
 * intent, and onCreate reads it back, fills the name, date, avatar and verification image, and
 * wires the buttons. Approval passes through a confirmation dialog. Rejection passes through
 * VerifyFailReasonDialog, which calls back onReasonSelected. Both paths observe
 * viewModel.auditTask behind a loading dialog. On success they change mBean.joinedStatus locally
 * and let updateStatusView redraw the controls.
 */
package app.tohelp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.dialog.LoadingDialog
import app.dialog.VerifyFailReasonDialog
import app.request.builder.DateFormatter
import app.request.builder.Logger
import app.request.builder.RequestManagerHelper
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.tohelp.R
import app.tohelp.bean.JoinerBean
import app.tohelp.viewmodel.TaskReviewViewModel
import app.util.ext.gone
import app.util.ext.visible
import kotlinx.android.synthetic.main.activity_task_review.*

class TaskReviewActivity : BaseActivity(), VerifyFailReasonDialog.OnReasonSelectedListener {
  private val viewModel: TaskReviewViewModel by viewModels()
  // Assigned in onCreate from the intent extra; every click handler and callback reads or changes
  // it, so none may run before onCreate.
  private lateinit var mBean: JoinerBean
  override fun isHomeAsUpEnabled() = true

  /** 审核通过 */
  private fun approveTask() {
    LoadingDialog.show(this)
    viewModel.auditTask(mBean.joinedId, true).observe(this, Observer { result ->
      LoadingDialog.dismiss()
      if (result is Result.Failure) {
        ToastUtils.showShort(result.message)
      } else if (result is Result.Success) {
        ToastUtils.showShort("任务审核通过")
        // The status is set locally instead of being reloaded; updateStatusView labels 6 as
        // completed and hides both buttons.
        mBean.joinedStatus = 6
        updateStatusView()
      }
    })
  }

  // Only status 2 shows the approve and reject buttons; any other value shows text_status, and
  // values other than 3, 6, 7 and 8 leave its text unchanged.
  private fun updateStatusView() {
    // 待审核时显示审核按钮
    if (mBean.joinedStatus == 2) {
      btn_verify_fail.visible()
      btn_verify_success.visible()
      text_status.gone()
    } else {
      btn_verify_fail.gone()
      btn_verify_success.gone()
      text_status.visible()
    }

    when (mBean.joinedStatus) {
      3 -> text_status.text = "未通过"
      6 -> text_status.text = "已完成"
      7 -> text_status.text = "申诉中"
      8 -> text_status.text = "申诉失败"
    }
  }

  /** 对话框提示审核通过 */
  private fun showApproveDialog() {
    val builder = AlertDialog.Builder(this)
    builder.setTitle("提示")
    builder.setMessage("确认审核通过该任务？")
    builder.setNegativeButton(R.string.cancel, null)
    builder.setPositiveButton(R.string.ok) { _, _ ->
      approveTask()
    }
    builder.show()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_task_review)

    // The !! throws if the activity is launched without this extra, so launch it through start.
    mBean = intent.getParcelableExtra<JoinerBean>("joiner_bean")!!
    text_name.text = mBean.joinerName
    text_date.text = DateFormatter.formatDate(mBean.createdTime)
    RequestManagerHelper.getRequestManager(this)
      .loadString(mBean.joinerHeadImgUrl)
      .into(img_avatar)

    RequestManagerHelper.getRequestManager(this)
      .loadString(mBean.verifyImage)
      .placeholder(R.drawable.ic_image_placeholder)
      .into(img_verify)

    img_verify.setOnClickListener {
      ImagePreviewActivity.launch(this, img_verify, mBean.verifyImage)
    }
    btn_verify_success.setOnClickListener {
      showApproveDialog()
    }
    btn_verify_fail.setOnClickListener {
      VerifyFailReasonDialog.show(supportFragmentManager, this@TaskReviewActivity)
    }
    // Runs after setup so the incoming status decides which controls appear.
    updateStatusView()
  }

  // Receives the reason chosen in VerifyFailReasonDialog and sends it to auditTask with false,
  // which marks a rejection.
  override fun onReasonSelected(reason: String) {
    Logger.logDebug("  onFailReasonSelected: $reason")
    LoadingDialog.show(this)
    viewModel.auditTask(mBean.joinedId, false, reason).observe(this, Observer { result ->
      LoadingDialog.dismiss()
      if (result is Result.Failure) {
        ToastUtils.showShort(result.message)
      } else if (result is Result.Success) {
        // Status 3 shows the not-passed label; unlike approval, success shows no toast.
        mBean.joinedStatus = 3
        updateStatusView()
      }
    })
  }

  companion object {
    fun start(context: Context, bean: JoinerBean) {
      val intent = Intent(context, TaskReviewActivity::class.java)
      // The key must match the one read in onCreate.
      intent.putExtra("joiner_bean", bean)
      context.startActivity(intent)
    }
  }
}
