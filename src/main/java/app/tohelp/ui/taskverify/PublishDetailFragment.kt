/*
 * Built by newInstance, onCreate reads the publish info and the optional submit info into fields.
 * joinedId becomes -1 and joinedStatus 0 when there is no submit info. onViewCreated fills the
 * views and shows either the QR branch or the link branch, chosen by shareType. It wires one main
 * button whose action depends on joinedId. Join and submit results come back on LiveData observers
 * that update those two fields and rerun showJoinState. The verify image is picked with
 * ACTION_PICK under request code 1. Its URI is stored on the PickImageView, where submitImage
 * reads it.
 */
package app.tohelp.ui.taskverify

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.LoadingDialog
import app.request.builder.RequestManagerHelper
import app.request.builder.Result
import app.request.builder.ShareType
import app.request.builder.ToastUtils
import app.request.builder.UriUtils
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.PublishInfoBean
import app.tohelp.bean.SubmitInfoBean
import app.tohelp.bean.TaskJoinBean
import app.tohelp.ui.detail.TaskDetailActivity
import app.tohelp.viewmodel.TaskDetailViewModel
import app.tohelp.widget.PickImageView
import app.util.ext.gone
import app.util.ext.visible
import com.google.android.material.button.MaterialButton
import java.io.File

/**
 * The task page for a joiner: shows the task, joins it, opens, copies or shares its content, saves
 * its QR image, and submits a verify image.
 */
class PublishDetailFragment : Fragment(), PickImageView.OnPickClickListener {

    companion object {
        /**
         * bean is null when the user has not joined yet.
         */
        fun newInstance(publishInfo: PublishInfoBean, bean: SubmitInfoBean?): PublishDetailFragment {
            return PublishDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("info_publish", publishInfo)
                    putParcelable("info_submit", bean)
                }
            }
        }
    }

    // The view model is shared with the hosting task detail screen
    private val viewModel: TaskDetailViewModel by lazy {
        (requireActivity() as TaskDetailActivity).viewModel
    }

    private lateinit var publishInfo: PublishInfoBean
    private lateinit var shareType: ShareType
    /**
     * Any value at or below 0 counts as not joined, both for the main button and for
     * showJoinState.
     */
    private var joinedId: Long = -1
    /**
     * 0 means waiting for submission. Other codes are mapped to labels in showJoinState.
     */
    private var joinedStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was made without newInstance's "info_publish" argument.
        publishInfo = arguments?.getParcelable("info_publish")!!
        val submitInfo: SubmitInfoBean? = arguments?.getParcelable("info_submit")
        // Decides between the QR layout and the link layout in onViewCreated.
        shareType = ShareType.fromFormat(publishInfo.taskContentFormat)
        joinedId = submitInfo?.joinedId ?: -1
        joinedStatus = submitInfo?.joinedStatus ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_publish_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.text_title).text = publishInfo.taskTitle
        // Rewards are shown with a leading plus, e.g. 5 becomes "+5".
        view.findViewById<TextView>(R.id.text_rewards).text = "+${publishInfo.rewards}"
        view.findViewById<TextView>(R.id.text_task_desc).text = publishInfo.taskStepDesc
        view.findViewById<TextView>(R.id.text_verify_desc).text = publishInfo.verifyDesc
        loadImage(publishInfo.verifyImageUrl, R.id.img_verify_example)

        if (shareType is ShareType.QrCodeType) {
            view.findViewById<View>(R.id.layout_text_link).gone()
            loadImage(publishInfo.taskImageUrl, R.id.img_qr_code)
            view.findViewById<MaterialButton>(R.id.btn_save_image).setOnClickListener {
                // The image is saved by the view model, and its outcome arrives on the
                // fileLiveData observer below.
                viewModel.loadImage(publishInfo.taskImageUrl)
            }
        } else {
            view.findViewById<View>(R.id.layout_qr_code).gone()
            view.findViewById<TextView>(R.id.text_task_link).text = publishInfo.taskContent
            // A custom task has no open button for its text, so its content is copied by hand.
            if (!viewModel.isCustomMode()) {
                view.findViewById<MaterialButton>(R.id.btn_copy).gone()
            }
            view.findViewById<MaterialButton>(R.id.btn_copy).setOnClickListener {
                viewModel.copyToClipboard(requireContext(), publishInfo.taskContent)
            }
            // The view model sets the open button's label from the share type.
            viewModel.updateButtonText(view.findViewById(R.id.btn_open), shareType)
            view.findViewById<MaterialButton>(R.id.btn_open).setOnClickListener {
                viewModel.handleShareFormat(requireContext(), publishInfo, shareType)
            }
        }

        // Taps on the picker are reported back to onPickClick through this listener.
        view.findViewById<PickImageView>(R.id.view_pick_verify_image).setupPicker(requireActivity(), this)
        view.findViewById<MaterialButton>(R.id.btn).setOnClickListener {
            // The same button joins first and submits afterwards. Once showJoinState disables it,
            // no tap reaches here.
            if (joinedId <= 0) joinTask() else submitImage()
        }
        // Shows the state taken from the arguments before any join or submit result arrives.
        showJoinState()

        viewModel.fileLiveData.observe(viewLifecycleOwner, object : Observer<Result<File>> {
            override fun onChanged(t: Result<File>) {
                if (t is Result.Failure) {
                    ToastUtils.showLong(t.message)
                } else if (t is Result.Success) {
                    // Success carries the saved file, and the toast names its parent directory.
                    ToastUtils.showShort("图片已保存到${t.value.parent}")
                }
            }
        })

        viewModel.submitLiveData.observe(viewLifecycleOwner, object : Observer<Result<Boolean>> {
            override fun onChanged(t: Result<Boolean>) {
                // Dismisses the dialog that submitImage shows, for both outcomes.
                LoadingDialog.dismiss()
                if (t is Result.Failure) {
                    ToastUtils.showLong(t.message)
                } else if (t is Result.Success) {
                    ToastUtils.showShort("提交成功")
                    // Status 2 turns the button into the disabled in-review label and hides the
                    // submit area.
                    joinedStatus = 2
                    showJoinState()
                }
            }
        })
    }

    /**
     * Uses requireView, so it may only be called once the view exists, as it is from
     * onViewCreated.
     */
    private fun loadImage(url: String, id: Int) {
        RequestManagerHelper.getRequestManager(ContextProvider.appContext)
            .load(url)
            .placeholder(R.drawable.ic_image_placeholder)
            .into(requireView().findViewById<ImageView>(id))
    }

    /**
     * Not joined: the join button. Waiting for submission (0): the verify image picker and the
     * submit button. Any other state: its name on a disabled button.
     */
    private fun showJoinState() {
        val btn = requireView().findViewById<MaterialButton>(R.id.btn)
        val submitArea = requireView().findViewById<View>(R.id.submit_area)
        if (joinedId <= 0) {
            submitArea.gone()
            btn.text = "参加任务"
        } else if (joinedStatus == 0) {
            submitArea.visible()
            btn.text = "提交"
        } else {
            submitArea.gone()
            // Only this branch touches isEnabled. The moves this screen makes (join sets 0, submit
            // sets 2) never need it enabled again.
            btn.isEnabled = false
            // Codes not listed here, e.g. 3 or 5, fall to the last label.
            btn.text = when (joinedStatus) {
                1 -> "已超时"
                2 -> "审核中"
                4 -> "已放弃"
                6 -> "已完成"
                else -> "不可提交"
            }
        }
    }

    private fun joinTask() {
        viewModel.joinTask(publishInfo.taskId).observe(viewLifecycleOwner, object : Observer<Result<TaskJoinBean>> {
            override fun onChanged(t: Result<TaskJoinBean>) {
                if (t is Result.Failure) {
                    ToastUtils.showLong(t.message)
                } else if (t is Result.Success) {
                    // The server's id replaces -1, so the next tap submits. Status 0 reveals the
                    // picker and the submit label.
                    joinedId = t.value.joinedId
                    joinedStatus = 0
                    showJoinState()
                }
            }
        })
    }

    private fun submitImage() {
        // Holds the URI string that onActivityResult stored, or nothing if no image was picked.
        val imageUrl = requireView().findViewById<PickImageView>(R.id.view_pick_verify_image).imageUrl
        if (imageUrl.isNullOrEmpty()) {
            ToastUtils.showShort("请添加验证图片")
            return
        }
        // Turns the picked URI into a file path. An empty result stops here with a different toast
        // than a missing image.
        val path = UriUtils.getPathFromUri(Uri.parse(imageUrl))
        if (path.isNullOrEmpty()) {
            ToastUtils.showShort("请选择验证图片")
            return
        }
        // The dialog stays up until the submitLiveData observer dismisses it.
        LoadingDialog.show(requireContext(), false)
        viewModel.submitImage(joinedId, File(path))
    }

    override fun onPickClick(view: PickImageView) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and a null data URI all leave the picker unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data?.data?.let { uri ->
                requireView().findViewById<PickImageView>(R.id.view_pick_verify_image).imageUrl = uri.toString()
            }
        }
    }
}
