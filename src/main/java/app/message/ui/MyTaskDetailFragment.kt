package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.request.builder.LoadResult
import app.request.builder.Logger
import app.request.builder.handleError
import app.tohelp.R
import app.tohelp.ui.TaskReviewActivity
import app.tohelp.viewmodel.MyTaskDetailViewModel
import app.tohelp.viewmodel.TaskDetailViewModelFactory
import app.task.adapter.JoinerAdapter
import app.util.ext.gone
import app.util.ext.visible
import o00O0OO.o00O0O0O.o00O0O00.o00O0O0o.o00O0O00.o00O0O0o.o00O0OO_2
import o00O0OO0.o00O0o0.oo00oO
import o00O0OO0.o00O0oOo.oo00OOo0.oo0oOO0_2

class MyTaskDetailFragment : Fragment(), o00O0OO_2, SwipeRefreshLayout.OnRefreshListener {

    companion object {

        fun newInstance(taskId: Long, status: Int): MyTaskDetailFragment {
            return MyTaskDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("task_id", taskId)
                    putInt("task_status", status)
                }
            }
        }
    }

    /**
     * -1 marks an id that was never passed in arguments.
     */
    private var taskId: Long = -1
    private var taskStatus: Int = -1

    /**
     * The factory reads the fields when the view model is first used, so it must not be touched
     * before onCreate has copied the arguments.
     */
    private val viewModel: MyTaskDetailViewModel by viewModels {
        TaskDetailViewModelFactory(taskId, taskStatus)
    }

    private val adapter by lazy {
        JoinerAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            taskId = it.getLong("task_id", -1)
            // With no default given, a missing status reads as 0, not -1.
            taskStatus = it.getInt("task_status")
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Logger.logDebug("MyTaskDetailFragment, taskId=${taskId}, status=${taskStatus}")

        return layoutInflater.inflate(R.layout.fragment_my_task_detail, container, false)
    }


    override fun onResume() {
        super.onResume()

        val refreshLayout = (requireView().findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout)
        if (refreshLayout.oo0oOO0()) {
            loadTasks()
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {

        super.onViewCreated(root, savedInstanceState)

        Logger.logDebug("MyTaskDetailFragment, taskId=${taskId}, taskStatus=${taskStatus}")

        root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        //======= Joiner List
        root.findViewById<RecyclerView>(R.id.recycler_view).apply {
            itemAnimator = o00O0OO0.o00O0oOo.oo00OOo0.o00O0OO_2()
            layoutManager = LinearLayoutManager(context)
            o00O0OOO(oo0oOO0_2(context, LinearLayoutManager.VERTICAL))

            adapter = this@MyTaskDetailFragment.adapter

            this@MyTaskDetailFragment.adapter.oo00OOo0O().o00O0oOO(this@MyTaskDetailFragment::loadTasks)
            this@MyTaskDetailFragment.adapter.o00Oo0o(this@MyTaskDetailFragment)
        }

        // Shows the spinner until the first result arrives. Setting it in code does not call
        // onRefresh.
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    override fun o00O0O0O(adapter: o00O0OO.o00O0O0O.o00O0O00.o00O0O0o.o00O0O00.o00O0O00<*, *>, itemView: View, i: Int) {
        val joiner = this.adapter.oo00OOo0(i)

        // The context is null once the fragment is detached, so no review screen is started then.
        context?.let {
            TaskReviewActivity.start(it, joiner)
        }
    }

    override fun onRefresh() {
        // 各种初始化
        requireView().findViewById<TextView>(R.id.text_empty).gone()
        // The view model is reset before reloading, so loading starts again from the first page.
        adapter.oo00OOo0O().o00O0o0O()
        adapter.oo00OOo0O().o00O0oO(false)

        adapter.o00Oo00o(null)
        viewModel.reset()

        // 重新加载
        loadTasks()
    }

    fun loadTasks() {
        viewModel.joiners().o00O0OO(viewLifecycleOwner, oo00oO { result ->
            (requireView().findViewById(R.id.swipe_refresh_layout) as SwipeRefreshLayout).isRefreshing = false

            // Every result clears the spinner, whether it is an error or a success.
            if (result is LoadResult.Error) {
                handleError(result.error)
            } else if (result is LoadResult.Success) {
                val size = result.data.size
                if (size > 0) {
                    adapter.o00OO0OO(result.data)
                    // a page shorter than 15 items is the last one
                    if (size < 15) {
                        adapter.oo00OOo0O().o00O0o0O()
                    } else {
                        adapter.oo00OOo0O().o00oOOo()
                    }
                } else if (viewModel.isFirstPage()) {
                    adapter.oo00OOo0O().o00O0o0O()
                    requireView().findViewById<TextView>(R.id.text_empty).visible()
                } else {
                    adapter.oo00OOo0O().o00oOOo()
                }
            }
        })
    }
}
