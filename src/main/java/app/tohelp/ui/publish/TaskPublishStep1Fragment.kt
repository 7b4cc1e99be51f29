/*
 * Runs the first step of publishing a task: the user picks a task mode, sets a name, an order
 * count, a reward per order and a valid time, then moves to step two. All values live in the host
 * activity's TaskPublishViewModel, so they survive this view being rebuilt. LiveData observers
 * redraw the mode chips, the name field and the valid-time row. Plain view-model fields (count,
 * reward) are copied into their rows once, when the view is created. Dialogs write back to the
 * view model and update their row directly, and validateAndNext checks everything before
 * navigating.
 */
package app.tohelp.ui.publish

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.menu.ViewIds
import app.menu.db.dao.TaskModeEntity
import app.dialog.ChoiceDialogFragment
import app.dialog.InputDialogFragment
import app.request.builder.Logger
import app.request.builder.ToastUtils
import app.tohelp.R
import app.tohelp.viewmodel.TaskPublishViewModel
import app.tohelp.widget.ChipGroupView
import app.tohelp.widget.ProfileView
import app.util.ext.gone
import app.util.ext.visible

import com.google.android.material.button.MaterialButton

class TaskPublishStep1Fragment : Fragment(), View.OnClickListener, ChipGroupView.OnChipSelectedListener {

    /**
     * Shared with the activity's other publish steps; the host must be a TaskPublishActivity or
     * the cast throws on first access in onViewCreated.
     */
    private val viewModel: TaskPublishViewModel by lazy {
        (activity as TaskPublishActivity).viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_task_publish_step1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.taskModeList.observe(
            viewLifecycleOwner,
            object : Observer<List<TaskModeEntity>> {
                override fun onChanged(value: List<TaskModeEntity>) {
                    // Redraws the chips from viewModel.getTaskModeNames() rather than the observed
                    // list, keeping the current selection, or chip 0 if none is set yet.
                    val index = viewModel.selectModeIndex.value ?: 0
                    view.findViewById<ChipGroupView>(ViewIds.chip_group)
                        .setItems(viewModel.getTaskModeNames(), index)
                }
            })

        viewModel.selectModeIndex.observe(viewLifecycleOwner,
            object : Observer<Int> {
                override fun onChanged(value: Int) {
                    val name = viewModel.getTaskModeName(value)
                    // A blank mode name means the user types the task name in
                    if (name.isBlank()) {
                        view.findViewById<TextView>(ViewIds.text_task_name).gone()
                        view.findViewById<EditText>(ViewIds.edit_task_name).visible()
                        // Refills the field with text typed earlier, so switching back to the
                        // typed-name mode, or rebuilding the view, keeps it.
                        viewModel.typedTaskTitle?.let {
                            view.findViewById<EditText>(ViewIds.edit_task_name).setText(it)
                        }
                    } else {
                        view.findViewById<TextView>(ViewIds.text_task_name).visible()
                        view.findViewById<EditText>(ViewIds.edit_task_name).gone()
                        view.findViewById<TextView>(ViewIds.text_task_name).text = name
                    }
                }
            })

        viewModel.validTimeIndex.observe(viewLifecycleOwner,
            object : Observer<Int> {
                override fun onChanged(value: Int) {
                    // The value must be a valid index into validTimes, or this throws.
                    view.findViewById<ProfileView>(ViewIds.pv_valid_time)
                        .setDetail(formatDuration(viewModel.validTimes[value]))
                }
            })

        // taskCount and rewardPerOrder are not LiveData, so they are shown here once; later
        // changes come only through the dialogs below.
        viewModel.taskCount?.let {
            view.findViewById<ProfileView>(ViewIds.pv_count).setDetail(it.toString())
        }

        viewModel.rewardPerOrder?.let {
            view.findViewById<ProfileView>(ViewIds.pv_reward)
                .setDetail("${it}金币/单")
        }

        // One handler serves the chip group and all four clickable rows; onClick dispatches by
        // view id.
        view.findViewById<ChipGroupView>(ViewIds.chip_group).setListener(this)
        view.findViewById<ProfileView>(ViewIds.pv_count).setOnClickListener(this)
        view.findViewById<ProfileView>(ViewIds.pv_reward).setOnClickListener(this)
        view.findViewById<ProfileView>(ViewIds.pv_valid_time).setOnClickListener(this)
        view.findViewById<MaterialButton>(ViewIds.btn_next).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Ids not listed here are ignored.
        when (v.id) {
            R.id.pv_count -> {
                showCountDialog()
            }
            R.id.pv_reward -> {
                showRewardDialog()
            }
            R.id.pv_valid_time -> {
                showValidTimePicker()
            }
            R.id.btn_next -> {
                validateAndNext()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Formats a duration given in minutes; non-numeric text is returned unchanged
    private fun formatDuration(text: String): String {
        val hour = 60
        val day = hour * 24
        // Integer division truncates: "90" gives 90 / 60 = 1 in hours, and "2000" gives 2000 /
        // 1440 = 1 in days. Negative values fall into the minutes case.
        try {
            val value = text.toInt()
            return when {
                value < hour -> "${value}分钟"
                value < day -> "${value / hour}小时"
                else -> "${value / day}天"
            }
        } catch (e: Exception) {
        }
        return text
    }

    override fun onChipSelected(index: Int) {
        // setValue must run on the main thread; it triggers the selectModeIndex observer, which
        // swaps between the name label and the edit field.
        viewModel.selectModeIndex.setValue(index)
    }

    private fun showRewardDialog() {
        // Read once, when the dialog opens; the same value sets the hint and the lower bound.
        val minReward = viewModel.getMinRewards()
        val rewardDialog = InputDialogFragment.Builder().apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setHint("任务价格（最低${minReward}金币）")
            // Eight digits at most, so a numeric entry always fits in Int and toInt fails only on
            // non-digit text.
            setMaxLength(8)
            setListener(object : InputDialogFragment.OnInputConfirmListener {
                override fun onInputConfirmed(value: String) {
                    try {
                        // Empty input closes without a message and leaves the previous reward
                        // unchanged.
                        if (value.isEmpty()) {
                            return
                        }
                        val reward = value.toInt()
                        // A reward below the minimum is rejected with a toast, and the view model
                        // is not updated.
                        if (reward < minReward) {
                            ToastUtils.showShort("最低${minReward}金币")
                            return
                        }
                        viewModel.rewardPerOrder = reward
                        requireView().findViewById<ProfileView>(ViewIds.pv_reward)
                            .setDetail("${reward}金币/单")
                    } catch (e: Exception) {
                        Logger.logError("selectTaskReward get int value error")
                    }
                }
            })
        }
        rewardDialog.show(parentFragmentManager)
    }

    private fun validateAndNext() {
        // The checks run in this order, and the first failure shows its toast and stops.
        // applyTextInput receives the name field, and its result decides whether a name is
        // present.
        if (!viewModel.applyTextInput(requireView().findViewById<EditText>(ViewIds.edit_task_name))) {
            ToastUtils.showShort("请输入任务名称")
            return
        }
        if (!viewModel.hasTaskCount()) {
            ToastUtils.showShort("请输入任务单数")
            return
        }
        if (!viewModel.hasRewardPerOrder()) {
            ToastUtils.showShort("请输入任务价格")
            return
        }
        if (!viewModel.hasValidTimeIndex()) {
            ToastUtils.showShort("请选择有效时间")
            return
        }
        // Reached only when all four checks pass.
        findNavController()
            .navigate(R.id.action_goto_publish_step_2)
    }

    private fun showValidTimePicker() {
        val choiceDialog =
            ChoiceDialogFragment.Builder().apply {
                setItems(viewModel.validTimes.map {
                    formatDuration(it)
                })
                // The picker always opens on the first entry, not on the current validTimeIndex.
                setSelectedPosition(0)
                setListener(object : ChoiceDialogFragment.OnConfirmListener {
                    override fun onConfirm(position: Int) {
                        // The position indexes validTimes directly, and the validTimeIndex
                        // observer then fills the valid-time row.
                        viewModel.validTimeIndex.setValue(position)
                    }
                })
            }
        choiceDialog.show(parentFragmentManager)
    }

    private fun showCountDialog() {
        val countDialog =
            InputDialogFragment.Builder().apply {
                setInputType(InputType.TYPE_CLASS_NUMBER)
                setHint("任务单数")
                // Four digits caps the count at 9999.
                setMaxLength(4)
                setListener(object : InputDialogFragment.OnInputConfirmListener {
                    override fun onInputConfirmed(value: String) {
                        try {
                            if (value.isEmpty()) {
                                return
                            }
                            val count = value.toInt()
                            // Rejects zero and keeps the stored count unchanged.
                            if (count < 1) {
                                ToastUtils.showShort("输入有误")
                                return
                            }
                            viewModel.taskCount = count
                            requireView().findViewById<ProfileView>(ViewIds.pv_count)
                                .setDetail(count.toString())
                        } catch (e: Exception) {
                            Logger.logError("selectTaskReward get int value error")
                        }
                    }
                })
            }
        countDialog.show(parentFragmentManager)
    }
}
