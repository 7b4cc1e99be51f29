/*
 * Lists the joiners of one task, with swipe-to-refresh and paged load-more. newInstance packs the
 * task id and status into arguments, and onCreate copies them into fields before the view model is
 * first built from them. onViewCreated shows the refresh spinner, and onResume treats that spinner
 * as the signal to load the first page. onRefresh clears the list and reloads, and the load-more
 * listener calls loadJoiners again. Each result appends rows and either allows another page or
 * ends loading.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.request.builder.Logger
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.tohelp.R
import app.tohelp.ui.TaskReviewActivity
import app.tohelp.viewmodel.MyTaskDetailViewModel
import app.tohelp.viewmodel.TaskDetailViewModelFactory
import app.task.adapter.JoinerAdapter
import app.util.ext.gone
import app.util.ext.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class MyTaskDetailFragment : Fragment(), OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * Arguments survive fragment recreation, so the id and status are rebuilt in onCreate
         * rather than passed to a constructor.
         */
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
     * The value -1 means no argument was read. It stays -1 when the fragment has no arguments.
     */
    private var taskId: Long = -1
    private var taskStatus: Int = -1

    /**
     * The factory lambda runs on the first access to viewModel, which here is in loadJoiners after
     * onCreate. Any earlier access would build the view model with -1 values.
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
            // Without a default, getInt returns 0 when the key is missing, unlike the -1 used for
            // taskId.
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


    /**
     * A load starts only while the spinner shows. On the first resume the spinner was turned on in
     * onViewCreated, so this fetches the first page.
     */
    override fun onResume() {
        super.onResume()

        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        if (refreshLayout.isRefreshing) {
            loadJoiners()
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {

        super.onViewCreated(root, savedInstanceState)

        Logger.logDebug("MyTaskDetailFragment, taskId=${taskId}, taskStatus=${taskStatus}")

        root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        //======= Joiner List
        root.findViewById<RecyclerView>(R.id.recycler_view).apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

            adapter = this@MyTaskDetailFragment.adapter

            // When the list is scrolled to its end, this calls loadJoiners again. Which page is
            // fetched is decided inside fetchJoinerList.
            this@MyTaskDetailFragment.adapter.loadMoreModule.setOnLoadMoreListener(this@MyTaskDetailFragment::loadJoiners)
            this@MyTaskDetailFragment.adapter.setOnItemClickListener(this@MyTaskDetailFragment)
        }

        // Setting this in code does not call onRefresh. It only serves as the flag that onResume
        // checks.
        root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, itemView: View, i: Int) {
        // The position indexes the fragment's JoinerAdapter field, not the adapter parameter.
        val joiner = this.adapter.getItem(i)

        context?.let {
            TaskReviewActivity.start(it, joiner)
        }
    }

    /**
     * The steps hide the empty text, stop load-more so it cannot fire while the list is empty, and
     * clear the rows. They then reset the view model's count and fetch again.
     */
    override fun onRefresh() {
        // 各种初始化
        requireView().findViewById<TextView>(R.id.text_empty).gone()
        adapter.loadMoreModule.loadMoreEnd()
        adapter.loadMoreModule.isEnableLoadMore = false

        // Passing null clears every row.
        adapter.setNewData(null)
        viewModel.resetJoinedCount()

        // 重新加载
        loadJoiners()
    }

    fun loadJoiners() {
        // Each call observes a new LiveData, tied to the view lifecycle. The spinner is turned off
        // for both success and failure.
        viewModel.fetchJoinerList().observe(viewLifecycleOwner, Observer { result ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false

            if (result is Result.Failure) {
                ToastUtils.showShort(result.message)
            } else if (result is Result.Success) {
                val size = result.value.size
                // For example, 15 rows calls loadMoreComplete, which allows another page, while 7
                // rows calls loadMoreEnd. Zero rows on the first page shows the empty text, and
                // zero rows on a later page only ends loading.
                if (size > 0) {
                    adapter.addData(result.value)
                    // a page shorter than 15 items is the last one
                    if (size < 15) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                } else if (viewModel.isFirstPage()) {
                    adapter.loadMoreModule.loadMoreEnd()
                    requireView().findViewById<TextView>(R.id.text_empty).visible()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            }
        })
    }
}
