/*
 * Shows a rejected task verification with its reject reason and submitted image, and lets the user
 * either resubmit a new image or appeal through an options-menu action. onCreate reads the publish
 * and submit info from the arguments, and onViewCreated takes the ids from the host activity's
 * view model and sets the main button according to the joined status. The button first opens an
 * image picker. Once onActivityResult stores a Uri, the same button uploads that file through
 * submitImage, and the result comes back through submitLiveData. The appealEnabled flag is shared
 * by the status switch, the appeal result and onCreateOptionsMenu.
 */
package app.tohelp.ui.taskverify

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.LoadingDialog
import app.request.builder.Logger
import app.request.builder.RequestManagerHelper
import app.request.builder.Result
import app.request.builder.ShareType
import app.request.builder.ToastUtils
import app.request.builder.UriUtils
import app.tohelp.ContextProvider
import app.tohelp.R
import app.tohelp.bean.PublishInfoBean
import app.tohelp.bean.SubmitInfoBean
import app.tohelp.ui.ImagePreviewActivity
import app.tohelp.ui.detail.TaskDetailActivity
import app.tohelp.viewmodel.TaskDetailViewModel
import com.google.android.material.button.MaterialButton
import java.io.File

class TaskVerifyFailedFragment : Fragment() {

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads. The bean may be null, in which case
         * the screen shows no reason or image and falls back to the default status.
         */
        fun newInstance(publishInfo: PublishInfoBean, bean: SubmitInfoBean?): TaskVerifyFailedFragment {
            return TaskVerifyFailedFragment().apply {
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

    /**
     * Assigned only in onCreate when arguments exist, so creating the fragment without newInstance
     * leaves it uninitialised.
     */
    private lateinit var publishInfo: PublishInfoBean
    private var submitInfo: SubmitInfoBean? = null
    /**
     * Both ids stay -1 until onViewCreated copies them from the view model. joinedId is the id
     * later passed to submitImage.
     */
    private var taskId: Long = -1
    private var joinedId: Long = -1

    /**
     * Null until the user picks an image. It decides whether the button opens the picker or
     * uploads, and which image previewImage opens.
     */
    private var imageUri: Uri? = null

    /**
     * Read by onCreateOptionsMenu, which inflates the appeal action only while this is true. It is
     * cleared for statuses 7 and 8 and after a successful appeal.
     */
    private var appealEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The double-bang throws if the bundle has arguments but no publish info.
            publishInfo = arguments?.getParcelable("info_publish")!!
            submitInfo = arguments?.getParcelable("info_submit")
            ShareType.fromFormat(publishInfo.taskContentFormat)
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_verify_failed, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (appealEnabled) {
            inflater.inflate(R.menu.menu_task_verify_failed, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_appeal) {
            // Any menu item other than the appeal action falls through to the default handling.
            val bud = AlertDialog.Builder(requireContext())
            bud.setTitle("警告")
            bud.setMessage("点击确定后，平台管理员将介入审核。如果发现恶意申诉，将导致账号被冻结。\n\n助力已达上线、截图不对时，请勿发起申诉。")
            bud.setNegativeButton(R.string.cancel, null)
            bud.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // The appeal is only sent after the user confirms the warning. Cancel does
                    // nothing.
                    sendAppeal()
                }
            })
            bud.show()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        joinedId = viewModel.joinedId
        taskId = viewModel.taskId
        submitInfo?.let { submit ->
            val textDesc: TextView = requireView().findViewById(R.id.text_fail_desc)
            textDesc.text = submit.rejectReason

            // Loads the earlier submitted image with a placeholder through the application
            // context. Nothing is shown when submitInfo is null.
            RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                .load(submit.taskImageUrl)
                .placeholder(R.drawable.ic_image_placeholder)
                .into(requireView().findViewById(R.id.image_verify))
        }

        // Without submit info the status defaults to 3 (verify failed)
        val joinStatus = submitInfo?.joinedStatus ?: 3
        // For example, with a null submitInfo the status is 3, so the else branch runs: the button
        // gets the replace-image label and the appeal action stays available.
        when (joinStatus) {
            // appeal in progress
            7 -> {
                appealEnabled = false
                requireView().findViewById<MaterialButton>(R.id.btn).text = "申诉中"
                requireView().findViewById<MaterialButton>(R.id.btn).isEnabled = false
            }
            // appeal rejected
            8 -> {
                appealEnabled = false
                requireView().findViewById<MaterialButton>(R.id.btn).text = "申诉失败"
                requireView().findViewById<MaterialButton>(R.id.btn).isEnabled = false
            }
            else -> {
                requireView().findViewById<MaterialButton>(R.id.btn).text = "更换验证图"
            }
        }

        // The click listener is set for every status, but for 7 and 8 the button is disabled, so
        // the click never fires.
        requireView().findViewById<MaterialButton>(R.id.btn)
            .setOnClickListener {
                onSubmitClick()
            }

        requireView().findViewById<ImageView>(R.id.image_verify)
            .setOnClickListener {
                previewImage()
            }

        // Observed with viewLifecycleOwner so the observer is dropped with the view. The loading
        // dialog shown in uploadImage is dismissed on both outcomes, and a success closes the
        // whole activity.
        viewModel.submitLiveData.observe(viewLifecycleOwner, object : Observer<Result<Boolean>> {
            override fun onChanged(t: Result<Boolean>) {
                LoadingDialog.dismiss()
                if (t is Result.Failure) {
                    ToastUtils.showLong(t.message)
                } else if (t is Result.Success) {
                    ToastUtils.showShort("提交成功")
                    activity?.finish()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun sendAppeal() {
        // Each confirmed appeal registers a new observer on the LiveData that appealOrder returns.
        // On success the button is disabled and the menu is rebuilt without the appeal action.
        viewModel.appealOrder().observe(viewLifecycleOwner, object : Observer<Result<Boolean>> {
            override fun onChanged(t: Result<Boolean>) {
                if (t is Result.Failure) {
                    ToastUtils.showLong(t.message)
                } else if (t is Result.Success) {
                    ToastUtils.showShort("申诉成功，平台将尽快为您审核")
                    requireView().findViewById<MaterialButton>(R.id.btn).text = "申诉中"
                    requireView().findViewById<MaterialButton>(R.id.btn).isEnabled = false
                    appealEnabled = false
                    activity?.invalidateOptionsMenu()
                }
            }
        })

    }

    /**
     * Once a Uri is stored, the button only uploads and no longer reopens the picker. Tapping the
     * image previews it instead.
     */
    private fun onSubmitClick() {
        if (imageUri == null) {
            pickImage()
        } else {
            uploadImage()
        }
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(intent, 1)
    }

    /**
     * Returns a File only when the Uri resolves to a non-empty path. Otherwise it shows one of two
     * different toasts, one for an unresolved path and one for no Uri at all, and returns null.
     */
    private fun getFile(): File? {
        imageUri?.let { imgUri ->
            val path = UriUtils.getPathFromUri(imgUri)
            Logger.logDebug("path=${path}")
            if (path.isNullOrEmpty()) {
                ToastUtils.showShort("请选择验证图片")
            } else {
                val file = File(path)
                Logger.logDebug(" getFile, file=${file}")
                return file
            }
        } ?: let {
            ToastUtils.showShort("请添加验证图片")
        }
        return null
    }

    private fun uploadImage() {
        // Nothing is uploaded and no loading dialog appears when getFile returns null.
        getFile()?.let { file ->
            LoadingDialog.show(requireContext(), false)
            viewModel.submitImage(joinedId, file)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result with no data Uri, leaves any earlier imageUri and the
        // button label unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Logger.logDebug("selected image uri: ${imageUri}")
            data?.data?.let { uri ->
                imageUri = uri
                // The new label signals that the next click uploads the chosen image.
                requireView().findViewById<MaterialButton>(R.id.btn).text = "重新提交"

                RequestManagerHelper.getRequestManager(ContextProvider.appContext)
                    .load(uri)
                    .placeholder(R.drawable.ic_image_placeholder)
                    .into(requireView().findViewById(R.id.image_verify))
            }
        }
    }

    private fun previewImage() {
        val activity = requireActivity()
        // The preview prefers the newly picked Uri, then falls back to the submitted image URL. It
        // does nothing when neither exists.
        imageUri?.let { imgUri ->
            ImagePreviewActivity.launch(
                activity, requireView().findViewById(R.id.image_verify), imgUri.toString()
            )
        } ?: run {
            submitInfo?.let { submit ->
                ImagePreviewActivity.launch(activity, requireView().findViewById(R.id.image_verify), submit.taskImageUrl)
            }
        }
    }

}
