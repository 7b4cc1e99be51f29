/*
 * Shows the user's published tasks in a paged, pull-to-refresh list and lets them open a task's
 * details or close it. Every load (first load, load-more and refresh) goes through loadTasks.
 * loadTasks asks the view model for a page and appends the rows to the adapter. onRefresh clears
 * the rows and calls viewModel.reset before loading again. Tapping a row's action button opens a
 * confirmation dialog. Confirming calls closeTask, which removes the row once the view model
 * reports success.
 */
package app.tohelp.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tohelp.R
import app.tohelp.bean.MyTaskBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.menu.ViewIds
import app.task.adapter.MyTaskAdapter
import app.dialog.LoadingDialog
import app.util.ext.gone
import app.util.ext.visible
import app.request.builder.Logger
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.tohelp.viewmodel.MyTaskViewModel

class MyTaskActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    OnItemClickListener, OnItemChildClickListener {
    /**
     * viewModels() ties the view model to this activity, so its state is kept across configuration
     * changes.
     */
    private val viewModel: MyTaskViewModel by viewModels()
    private val adapter: MyTaskAdapter by lazy {
        MyTaskAdapter()
    }

    override fun isHomeAsUpEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_task)

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener(this)

        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // When the list scrolls to its end, loadTasks runs again and appends the next page below
        // the existing rows.
        adapter.loadMoreModule.setOnLoadMoreListener { loadTasks() }
        adapter.setOnItemClickListener(this)
        // Only taps on btn_action inside a row reach onItemChildClick; taps elsewhere on the row
        // go to onItemClick.
        adapter.addChildClickViewIds(R.id.btn_action)
        adapter.setOnItemChildClickListener(this)

        // Setting isRefreshing by hand does not call onRefresh, so the first load calls loadTasks
        // directly, without a reset.
        swipeRefreshLayout.isRefreshing = true
        loadTasks()
    }

    private fun loadTasks() {
        // The observer is bound to this activity's lifecycle and handles both outcomes of the
        // fetch.
        viewModel.fetchPublishedList().observe(this, object : Observer<Result<List<MyTaskBean>>> {
            override fun onChanged(result: Result<List<MyTaskBean>>) {
                val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
                // The spinner is cleared on every result, failures included.
                swipeRefreshLayout.isRefreshing = false

                if (result is Result.Failure) {
                    ToastUtils.showShort(result.message)
                } else if (result is Result.Success) {
                    // For example, 15 rows call loadMoreComplete so scrolling can fetch again,
                    // while 7 rows call loadMoreEnd.
                    val listPageSize = result.value.size
                    Logger.logDebug("=============> tasks list count: $listPageSize")
                    if (listPageSize > 0) {
                        adapter.addData(result.value)
                        // a page shorter than 15 items means there is nothing more to load
                        if (listPageSize < 15) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    } else {
                        // An empty page always ends paging. The empty text is shown only on the
                        // first page, because only then does the list have no rows.
                        if (viewModel.isFirstPage()) {
                            adapter.loadMoreModule.loadMoreEnd()
                            findViewById<TextView>(ViewIds.text_empty).visible()
                        } else {
                            adapter.loadMoreModule.loadMoreEnd()
                        }
                    }
                }
            }
        })
    }

    override fun onRefresh() {
        findViewById<TextView>(ViewIds.text_empty).gone()

        // Load-more is ended and disabled, and the rows are cleared, so the refreshed first page
        // starts from an empty list.
        adapter.loadMoreModule.loadMoreEnd()
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.setList(null)

        // The reset comes before loadTasks so the fetch and the isFirstPage check both treat the
        // result as the first page.
        viewModel.reset()
        loadTasks()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The parameter is untyped, so the typed adapter field is used to get the bean.
        val bean = this.adapter.getItem(position)
        MyTaskDetailActivity.start(this, bean)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AlertDialog.Builder(this).apply {
            setTitle("提示")
            setMessage(
                "1. 关闭任务后，其他用户将不能报名该任务；已报名的用户仍然可以提交任务截图。\n" +
                "2. 未消耗的金币将会自动退换到您的账户。\n" +
                "确定关闭该任务？"
            )
            setNegativeButton(R.string.cancel, null)
            // The position is captured when the dialog is built and later passed to closeTask.
            setPositiveButton(R.string.ok) { dialog, which ->
                closeTask(position)
            }
        }.show()
    }

    private fun closeTask(position: Int) {
        val bean = adapter.getItem(position)
        // The loading dialog stays up until a result arrives and is dismissed on failure and
        // success alike.
        LoadingDialog.show(this)
        viewModel.closeTask(bean.taskId).observe(this, object : Observer<Result<Boolean>> {
            override fun onChanged(result: Result<Boolean>) {
                LoadingDialog.dismiss()
                if (result is Result.Failure) {
                    ToastUtils.showShort(result.message)
                } else if (result is Result.Success) {
                    ToastUtils.showShort("成功")

                    bean.taskStatus = 3
                    adapter.removeAt(position)
                }
            }
        })
    }
}
