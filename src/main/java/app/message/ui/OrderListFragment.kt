/*
 * Shows a paged, pull-to-refresh list of task orders for the status passed to newInstance, backed
 * by MyOrdersViewModel. Refresh clears the adapter and resets the ViewModel's loaded count, then
 * observeOrders fetches a page and appends it. Scrolling to the end fetches again. The first load
 * starts in onResume because onViewCreated turns the spinner on first. Rows open a detail screen,
 * and the give-up button cancels that order after a confirmation dialog.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import app.tohelp.R
import app.menu.ViewIds
import app.task.adapter.TaskOrderAdapter
import app.request.builder.Logger
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.util.ext.gone
import app.util.ext.visible
import app.tohelp.ui.detail.TaskDetailActivity
import app.tohelp.viewmodel.MyOrdersViewModel
import app.tohelp.viewmodel.MyOrdersViewModelFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class OrderListFragment : Fragment(), OnRefreshListener, OnItemClickListener, OnItemChildClickListener{

    companion object {
        /**
         * The status is stored under "order_status", the same key onCreate reads back, so it
         * survives fragment recreation through the arguments Bundle.
         */
        fun newInstance(orderStatus: Int): OrderListFragment {
            val fragment = OrderListFragment()
            val args = Bundle()
            args.putInt("order_status", orderStatus)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays -1 when the fragment has no arguments, and that value then reaches the ViewModel
     * factory.
     */
    private var orderStatus = -1
    private val adapter by lazy { TaskOrderAdapter() }

    /**
     * The delegate is lazy, and its first use comes after onCreate, so the factory receives the
     * status read from the arguments.
     */
    private val viewModel: MyOrdersViewModel by viewModels { MyOrdersViewModelFactory(orderStatus) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderStatus = it.getInt("order_status")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_orders, container, false)
    }

    override fun onResume() {
        super.onResume()

        // onViewCreated sets isRefreshing to true before the first resume, and setting it in code
        // does not call onRefresh, so this check starts the initial load. It also reloads on any
        // later resume while the spinner is still showing.
        val swipeRefreshLayout : SwipeRefreshLayout = requireView().findViewById(ViewIds.swipe_refresh_layout)
        if (swipeRefreshLayout.isRefreshing) {
            observeOrders()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val swipeRefreshLayout : SwipeRefreshLayout = requireView().findViewById(ViewIds.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)

        val recyclerView : RecyclerView = requireView().findViewById(ViewIds.recycler_view)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter

        // Load-more calls the same fetch as a refresh; which page comes back depends on the count
        // the ViewModel keeps between calls.
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                observeOrders()
            }
        })

        adapter.setOnItemClickListener(this)
        // Only this button's clicks reach onItemChildClick; taps elsewhere on a row go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.btn_give_up)
        adapter.setOnItemChildClickListener(this)

        swipeRefreshLayout.isRefreshing = true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val task = this.adapter.getItem(position)
        context?.let {
            // Both the task id and its joined id are passed, so the detail screen opens for this
            // user's specific joined order.
            TaskDetailActivity.start(it, task.taskId, task.joinedId)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val task = this.adapter.getItem(position)
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定放弃该任务？")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                viewModel.cancelTaskOrder(task).observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is Result.Success -> {
                            ToastUtils.showShort("取消成功")
                            task.joinedStatus = 4
                            this@OrderListFragment.adapter.notifyItemChanged(position)
                        }
                        is Result.Failure -> ToastUtils.showShort(result.message)
                    }
                }
            }
            .show()
    }

    override fun onRefresh() {
        requireView().findViewById<TextView>(ViewIds.text_empty).gone()

        // Load-more is ended and disabled before the list is cleared, so clearing it cannot
        // trigger a load-more fetch that races the refresh fetch.
        adapter.loadMoreModule.loadMoreEnd(false)
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.setList(null)

        // Resetting the count makes the next fetch return the first page, and lets isFirstPage
        // decide whether to show the empty text.
        viewModel.resetLoadedCount()
        observeOrders()
    }

    private fun observeOrders() {
        // Each call observes a new LiveData tied to the view lifecycle. The spinner is stopped on
        // success and on failure.
        viewModel.fetchOrderList().observe(viewLifecycleOwner) { result ->
            val swipeRefreshLayout : SwipeRefreshLayout = requireView().findViewById(ViewIds.swipe_refresh_layout)
            swipeRefreshLayout.isRefreshing = false
            when (result) {
                is Result.Success -> {
                    val value = result.value
                    val size = value.size
                    Logger.logDebug("=============> order list count: $size")

                    if (size > 0) {
                        adapter.addData(value)
                        // A page shorter than 15 counts as the last one. For example, 10 rows end
                        // paging, while 15 rows leave load-more enabled for another fetch.
                        if (size < 15) {
                            adapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    } else {
                        // An empty page ends paging and shows the empty text when isFirstPage() is
                        // true.
                        if (viewModel.isFirstPage()) {
                            adapter.loadMoreModule.loadMoreEnd(false)
                            requireView().findViewById<TextView>(ViewIds.text_empty).visible()
                        } else {
                            // A later empty page only ends paging and keeps the rows already
                            // loaded.
                            adapter.loadMoreModule.loadMoreEnd(false)
                        }
                    }
                }
                is Result.Failure -> {
                    // On failure the list and the load-more state are left unchanged; only the
                    // message is shown.
                    ToastUtils.showShort(result.message)
                }
            }
        }
    }
}
