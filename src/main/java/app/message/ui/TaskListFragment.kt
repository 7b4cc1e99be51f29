/*
 * Shows one menu's tasks as a paged, pull-to-refresh list, and opens a task's detail screen after
 * a lookup for that task. The menu id and name arrive as fragment arguments and are read in
 * onCreate. The id then seeds the view model through its factory. Loading begins when
 * onViewCreated turns the refresh spinner on; onResume sees it spinning and calls observeTasks,
 * which appends each page and decides whether more pages follow. reload empties the list and
 * resets the view model before fetching again, and runs on a swipe or on the publish event.
 */
package app.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.task.adapter.TaskListAdapter
import app.menu.db.UserPrefs
import app.menu.db.dao.MenuEntity
import app.dialog.LoadingDialog
import app.util.ext.gone
import app.util.ext.visible
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.wechat.bus.EventBus
import app.request.builder.Logger.logDebug
import app.tohelp.viewmodel.TaskListViewModel
import app.tohelp.viewmodel.TaskListViewModelFactory
import app.tohelp.R
import app.tohelp.ui.LoginActivity
import app.tohelp.ui.detail.TaskDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.android.synthetic.main.fragment_task_list.*

class TaskListFragment : Fragment(), OnItemClickListener {

    private val adapter by lazy { TaskListAdapter() }

    private var menuId = -1L
    private var menuName = ""

    // The factory lambda runs only when viewModel is first accessed, so it gets the argument's
    // menuId only if that happens after onCreate; any earlier access would build it with -1.
    private val viewModel: TaskListViewModel by viewModels {
        TaskListViewModelFactory(menuId)
    }

    companion object {
        fun newInstance(menu: MenuEntity): TaskListFragment {
            return TaskListFragment().apply {
                this.arguments = Bundle().apply {
                    putLong("menu_id", menu.menuId)
                    putString("menu_name", menu.menuName)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getLong returns 0 when the key is missing, so a bundle without "menu_id" gives 0,
            // not the -1 default.
            menuId = getLong("menu_id")
            menuName = getString("menu_name", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logDebug("TaskListFragment $menuName, onDestroyView")
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated sets the spinner on as its last step, so the first resume after a view is
        // created starts the first page load. Once a result turns the spinner off, later resumes
        // fetch nothing.
        if (swipe_refresh_layout.isRefreshing) {
            observeTasks()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logDebug("TaskListFragment $menuName, onViewCreated")
        swipe_refresh_layout.setOnRefreshListener {
            reload()
        }
        recycler_view.run {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter = this@TaskListFragment.adapter
        }
        // Each load-more request calls observeTasks again, which observes whatever fetchTaskList
        // returns next.
        adapter.loadMoreModule.setOnLoadMoreListener {
            observeTasks()
        }
        adapter.setOnItemClickListener(this)

        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.publish_task").observe(viewLifecycleOwner, {
            // The channel keeps its last value: one posted before this view arrives while the
            // first load is pending, which must not run twice.
            if (!swipe_refresh_layout.isRefreshing) reload()
        })

        swipe_refresh_layout.isRefreshing = true
    }

    private fun observeTasks() {
        viewModel.fetchTaskList().observe(viewLifecycleOwner, {
            // The spinner stops on failure and on success alike, which also keeps onResume from
            // fetching again.
            swipe_refresh_layout.isRefreshing = false
            when (it) {
                is Result.Failure -> ToastUtils.showShort(it.message)
                is Result.Success -> {
                    val taskList = it.value
                    val total = taskList.size
                    logDebug("=============> task list count: $total")
                    // A non-empty page is appended, an empty first page shows the empty text, and
                    // an empty later page only ends loading. For example, 15 tasks calls
                    // loadMoreComplete so another page may load, while 14 calls loadMoreEnd.
                    if (total > 0) {
                        adapter.addData(taskList)
                        // a page with fewer than 15 tasks is the last one
                        if (total < 15) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    } else if (viewModel.isFirstPage()) {
                        adapter.loadMoreModule.loadMoreEnd()
                        text_empty.visible()
                    } else {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
            }
        })
    }

    private fun reload() {
        text_empty.gone()
        // Load-more is ended and disabled, and the adapter is emptied, before reset and fetch.
        // This keeps the emptied list from firing a load-more request, and the fetch then starts
        // from the view model's reset state.
        adapter.loadMoreModule.loadMoreEnd()
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.setList(null)
        viewModel.reset()
        observeTasks()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A logged-out user is sent to login instead of the task.
        if (!UserPrefs.isLoggedIn) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        UserPrefs.userId?.also {
            val task = this.adapter.getItem(position)
            // A task with the user's own userId is refused with a short toast before any request
            // is made.
            if (it == task.userId) {
                ToastUtils.showShort("\u4e0d\u80fd\u53c2\u52a0\u81ea\u5df1\u7684\u4efb\u52a1")
                return
            }
            LoadingDialog.show(requireContext())
            // The fragment itself is the lifecycle owner here, not viewLifecycleOwner. Either
            // result dismisses the dialog, and a success passes the fetched value to the detail
            // screen with the task id.
            viewModel.fetchJoinedId(task.taskId).observe(this, {
                LoadingDialog.dismiss()
                when (it) {
                    is Result.Failure -> ToastUtils.showShort(it.message)
                    is Result.Success -> {
                        TaskDetailActivity.start(requireContext(), task.taskId, it.value)
                    }
                }
            })
        }
    }

}
