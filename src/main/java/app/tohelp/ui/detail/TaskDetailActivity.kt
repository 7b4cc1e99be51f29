/*
 * Shows a task's details without allowing changes. It reads the task and join ids from the
 * launching intent, asks the view model for the task info and observes the result. When the result
 * arrives it hides the progress bar and then either places one of two fragments in the container
 * or toasts the failure message and closes. The ids must be read before the view model is first
 * used, because its factory lambda reads them only then. Which fragment is shown depends on the
 * joined status in the submit info.
 */
package app.tohelp.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.tohelp.R
import app.tohelp.bean.SubmitInfoBean
import app.tohelp.bean.TaskInfoBean
import app.tohelp.ui.BaseActivity
import app.util.ext.gone
import app.tohelp.ui.taskverify.PublishDetailFragment
import app.tohelp.ui.taskverify.TaskVerifyFailedFragment
import app.request.builder.Logger
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.tohelp.viewmodel.TaskDetailViewModel
import app.tohelp.viewmodel.ViewModelFactory
import kotlinx.android.synthetic.main.activity_task_detail.progress_bar

/**
 * description: 此画面，仅展示任务的详细信息。不可进行操作
 */
class TaskDetailActivity : BaseActivity() {

    companion object{
        /**
         * These extra keys must match the ones read in onCreate, which falls back to -1 for any
         * missing extra.
         */
        fun start(context: Context, taskId:Long, joinId:Long){
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra("task_id", taskId)
            intent.putExtra("join_id", joinId)
            context.startActivity(intent)
        }
    }

    private var taskId = -1L
    private var joinId = -1L

    /**
     * The factory lambda runs on the first access of viewModel, which happens in onCreate after
     * the extras are read, so the factory gets the real ids rather than the -1 defaults.
     */
    val viewModel by viewModels<TaskDetailViewModel> { ViewModelFactory(taskId, joinId) }

    override fun isHomeAsUpEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_detail)

        taskId = intent.getLongExtra("task_id", -1L)
        joinId = intent.getLongExtra("join_id", -1L)

        Logger.logDebug(" TaskDetailActivity ==> taskId=${taskId}, joinedId=${joinId}")

        // 执行请求
        viewModel.fetchTaskInfo().observe(this, object : Observer<Result<TaskInfoBean>> {
            // A null result or any other Result subtype only hides the progress bar and leaves the
            // container empty.
            override fun onChanged(result: Result<TaskInfoBean>?) {
                progress_bar.gone()
                when(result){
                    is Result.Success -> {
                        showTaskFragment(result.value)
                    }
                    is Result.Failure -> {
                        showErrorAndFinish(result.message)
                    }
                    else -> {}
                }
            }
        })
    }


    /**
     * 根据业务显示对应的Fragment
     */
    private fun showTaskFragment(taskInfoBean: TaskInfoBean){
        val publishInfoBean = taskInfoBean.publishInfo
        val submitInfoBean = taskInfoBean.submitInfo

        // For example, joinedStatus 7 selects the failed-verification fragment, while status 1 or
        // a null submitInfo selects the normal publish detail fragment.
        if (isVerifyFailed(submitInfoBean)){
            //显示审核失败页面（还映射了submitInfoBean里的参数）
            val fragment = TaskVerifyFailedFragment.newInstance(publishInfoBean, submitInfoBean)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                commit()
            }
        }else{
            //显示正常页面
            val fragment = PublishDetailFragment.newInstance(publishInfoBean, submitInfoBean)
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                commit()
            }
        }
    }

    /**
     * 是否审核未通过（含申诉中、申诉失败）
     */
    private fun isVerifyFailed(bean: SubmitInfoBean?) : Boolean{
        // Missing submit info counts as not failed, so the normal page is shown.
        if (bean == null){
            return false
        }else{
            val joinedStatus = bean.joinedStatus
            return joinedStatus == 3
                    || joinedStatus == 7
                    || joinedStatus == 8
        }
    }

    /**
     * 显示错误信息并退出界面
     */
    private fun showErrorAndFinish(tip:String){
        ToastUtils.showShort(tip)
        // The screen closes right after the toast, so an empty container is never left on screen
        // after a failed request.
        finish()
    }
}
