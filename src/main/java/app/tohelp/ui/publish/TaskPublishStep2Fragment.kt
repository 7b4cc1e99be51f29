/*
 * Second publish step: it fills in the task details, lets the user pick a QR image and a
 * verification image from the system picker, and submits the result. The host activity's view
 * model is the shared state. It supplies the selected mode and the values from earlier steps
 * (title text, valid-time index, count and reward), and it carries out the publish. onCreateView
 * requests an upload token, and onViewCreated sets field visibility by mode and wires the pickers
 * and the result observer. A publish click validates the fields into a TaskForm and sends it; the
 * observer then closes the loading dialog and, on success, broadcasts an event and finishes the
 * activity.
 */
package app.tohelp.ui.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import app.tohelp.R
import app.tohelp.widget.PickImageView

import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton

import app.request.builder.Logger
import app.request.builder.Result
import app.request.builder.ShareType
import app.request.builder.TaskForm
import app.request.builder.ToastUtils
import app.wechat.bus.EventBus
import app.menu.db.dao.TaskModeEntity
import app.dialog.LoadingDialog
import app.util.ext.gone
import app.util.ext.visible
import app.tohelp.viewmodel.TaskPublishViewModel

/**
 * 任务发布第2步：信息补全
 */
class TaskPublishStep2Fragment : Fragment(), View.OnClickListener, PickImageView.OnPickClickListener {
	/**
	 * The cast means this fragment only works inside TaskPublishActivity; any other host throws
	 * ClassCastException on first access.
	 */
	private val mViewModel: TaskPublishViewModel by lazy {
		(activity as TaskPublishActivity).viewModel
	}

	/**
	 * Read once, on first access, so a later change of selection in the view model is not seen
	 * here.
	 */
	private val taskModeEntity: TaskModeEntity by lazy { mViewModel.getSelectedMode() }

	private val isCustomMode: Boolean by lazy { mViewModel.isCustomMode() }

	/**
	 * Request codes 11 (QR) and 10 (verify) let onActivityResult send the picked image to the
	 * matching picker; other view ids start nothing.
	 */
	override fun onPickClick(view: PickImageView) {
		val intent = Intent(Intent.ACTION_PICK).apply { type = "image/*" }
		when (view.id) {
			R.id.view_pick_image_qr -> {
				@Suppress("DEPRECATION")
				startActivityForResult(intent, 11)
			}
			R.id.view_pick_image_verify -> {
				@Suppress("DEPRECATION")
				startActivityForResult(intent, 10)
			}
		}
	}

	/**
	 * Setters are checked in a fixed order, and the first one that returns false shows its toast
	 * and returns null. The user therefore sees only the first missing field. The trailing values
	 * come from earlier steps, which must have set them, because a null there throws.
	 */
	fun buildTaskForm(): TaskForm? {
		val request = TaskForm(taskModeEntity)
		if (!request.setUserId()) {
			ToastUtils.showShort("UserId is null or empty")
			return null
		}
		if (!request.setTaskContent(requireView().findViewById<EditText>(R.id.edit_code_link).text.toString())) {
			ToastUtils.showShort("请添加任务口令")
			return null
		}
		if (!request.setTaskStepDesc(requireView().findViewById<EditText>(R.id.edit_depiction).text.toString())) {
			ToastUtils.showShort("请输入任务描述")
			return null
		}
		if (!request.setTaskImage(requireView().findViewById<PickImageView>(R.id.view_pick_image_qr).imageUrl)) {
			ToastUtils.showShort("请添加二维码图片")
			return null
		}
		if (!request.setVerifyDesc(requireView().findViewById<EditText>(R.id.edit_verify_image_depiction).text.toString())) {
			ToastUtils.showShort("请添加任验证示例图描述")
			return null
		}
		if (!request.setVerifyImage(requireView().findViewById<PickImageView>(R.id.view_pick_image_verify).imageUrl)) {
			ToastUtils.showShort("请添加验证示例图")
			return null
		}
		request.setTaskTitle(mViewModel.getSubmittedText())
		request.setAssistModeId(taskModeEntity.modeId)
		// The selected index picks an entry from validTimes; for example, index 2 selects the
		// third option.
		request.setValidTime(mViewModel.validTimes[mViewModel.validTimeIndex.value!!])
		request.setTotalCount(mViewModel.taskCount!!)
		request.setReward(mViewModel.rewardPerOrder!!)
		return request
	}

	@Suppress("DEPRECATION")
	fun submit() {
		// A null form means a toast has already been shown, so no dialog opens and nothing is
		// sent.
		val request = buildTaskForm()
		if (request != null) {
			request.parameters.forEach {
				Logger.logVerbose("    " + it.key + " = " + it.value)
			}
			// Only the publishResult observer dismisses this dialog.
			LoadingDialog.show(requireContext())
			mViewModel.publishTask(request)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A cancelled pick leaves the current image in place.
		if (resultCode == Activity.RESULT_OK) {
			val selectedImageUrl = data?.data
			Logger.logVerbose("selected image uri: $selectedImageUrl")

			// These codes mirror onPickClick: 10 is the verify picker and 11 is the QR picker.
			when (requestCode) {
				10 -> {
					requireView().findViewById<PickImageView>(R.id.view_pick_image_verify).imageUrl = selectedImageUrl.toString()
				}
				11 -> {
					requireView().findViewById<PickImageView>(R.id.view_pick_image_qr).imageUrl = selectedImageUrl.toString()
				}
			}
		}
	}

	override fun onClick(v: View?) {
		if (v == null) {
			return
		}

		when (v.id) {
			R.id.btn_publish -> {
				submit()
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Runs each time the view is created, before inflation.
		mViewModel.fetchUploadToken()

		return inflater.inflate(R.layout.fragment_task_publish_step2, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		Logger.logVerbose("TaskModeEntity=$taskModeEntity")

		// Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
		mViewModel.publishResult.observe(
				viewLifecycleOwner,
				object: Observer<Result<Boolean>> {
					override fun onChanged(result: Result<Boolean>) {
						// Dismissed for every result type, including any that is neither Failure
						// nor Success.
						LoadingDialog.dismiss()
						
						if (result is Result.Failure) {
							ToastUtils.showShort(result.message)
						} else if (result is Result.Success) {
							ToastUtils.showShort("发布成功")
							// Other screens listening on this channel get true. Finishing the
							// activity then closes the whole publish flow.
							EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.publish_task").postValue(true)
							requireActivity().finish()
						}
					}
				}
		)

		// The verify description card and input show only when the mode is custom. Each of the
		// two tips shows in the opposite case.
		if (isCustomMode) {
			requireView().findViewById<CardView>(R.id.card_depiction).visible()
			requireView().findViewById<EditText>(R.id.edit_verify_image_depiction).visible()
			requireView().findViewById<TextView>(R.id.text_verify_image_tip).gone()
			requireView().findViewById<TextView>(R.id.text_publish_tip).visible()
		} else {
			requireView().findViewById<CardView>(R.id.card_depiction).gone()
			requireView().findViewById<EditText>(R.id.edit_verify_image_depiction).gone()
			requireView().findViewById<TextView>(R.id.text_verify_image_tip).visible()
			requireView().findViewById<TextView>(R.id.text_publish_tip).gone()
		}


		// Text and link formats share one input card and differ only in hint. The QR format swaps
		// that card for the image picker. An unmatched format keeps the layout's default
		// visibility.
		val contentFormat = taskModeEntity.contentFormat
		if (contentFormat == ShareType.TextType.formatName) {
			requireView().findViewById<CardView>(R.id.card_code_link).visible()
			requireView().findViewById<EditText>(R.id.edit_code_link).hint="添加任务口令"
			requireView().findViewById<CardView>(R.id.card_pick_image_qr).gone()

		} else if (contentFormat == ShareType.LinkType.formatName) {
			requireView().findViewById<CardView>(R.id.card_code_link).visible()
			requireView().findViewById<EditText>(R.id.edit_code_link).hint="添加任务链接"
			requireView().findViewById<CardView>(R.id.card_pick_image_qr).gone()

		} else if (contentFormat == ShareType.QrCodeType.formatName) {
			requireView().findViewById<CardView>(R.id.card_code_link).gone()
			requireView().findViewById<CardView>(R.id.card_pick_image_qr).visible()

		}

		requireView().findViewById<PickImageView>(R.id.view_pick_image_qr).setupPicker(requireActivity(), this)
		// The verify picker is prefilled with the mode's default image, so a user who picks
		// nothing submits that default.
		requireView().findViewById<PickImageView>(R.id.view_pick_image_verify).imageUrl = taskModeEntity.defaultVerifyImage
		requireView().findViewById<PickImageView>(R.id.view_pick_image_verify).setupPicker(requireActivity(), this)

		requireView().findViewById<MaterialButton>(R.id.btn_publish).setOnClickListener(this)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
