/*
 * Shows the user's invite records in a paged RecyclerView with pull-to-refresh and load-more. Each
 * load observes a fresh LiveData from MyInviteRecordsViewModel.fetchInviteRecords and appends the
 * rows it delivers to InviteRecordAdapter. A refresh clears the list, resets the view model's page
 * state and then loads again. The empty-state text appears only when the first page comes back
 * empty.
 */
package app.tohelp.ui

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tohelp.R
import app.task.adapter.InviteRecordAdapter
import app.tohelp.bean.InvitedFriendsBean
import app.util.ext.gone
import app.util.ext.visible
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.tohelp.viewmodel.MyInviteRecordsViewModel

class MyInviteRecordsActivity : BaseActivity(),SwipeRefreshLayout.OnRefreshListener {
    override fun isHomeAsUpEnabled(): Boolean = true
    private val inviteViewModel by viewModels<MyInviteRecordsViewModel>()
    private val recordsAdapter by lazy { InviteRecordAdapter() }

    /**
     * The order matters: the list is cleared and the page is reset before fetching, so the new
     * first page does not append to stale rows.
     */
    override fun onRefresh() {
        findViewById<TextView>(R.id.text_empty).gone()
        recordsAdapter.loadMoreModule.loadMoreEnd()
        recordsAdapter.loadMoreModule.isEnableLoadMore = false
        recordsAdapter.setNewData(null)
        inviteViewModel.resetPage()
        this.loadInvitedFriends()
    }


    fun loadInvitedFriends() {
        // Each call subscribes a new observer bound to the activity's lifecycle to the LiveData
        // that this fetch returns.
        inviteViewModel.fetchInviteRecords().observe(
            this,
            object : Observer<Result<List<InvitedFriendsBean>>> {
                override fun onChanged(result: Result<List<InvitedFriendsBean>>) {
                    // The refresh spinner stops on every result, whether it succeeds or fails.
                    findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    when (result) {
                        is Result.Failure -> {
                            // On failure only a toast is shown, and rows already loaded stay in
                            // place.
                            ToastUtils.showShort(result.message)
                        }
                        is Result.Success -> {
                            val addCount = result.value.size
                            if(addCount > 0) {
                                recordsAdapter.addData(result.value)

                                // A batch shorter than 15 is treated as the last one. For example,
                                // 15 rows call loadMoreComplete so another load can fire, while 9
                                // rows call loadMoreEnd.
                                if (addCount < 15) {
                                    recordsAdapter.loadMoreModule.loadMoreEnd()
                                } else {
                                    recordsAdapter.loadMoreModule.loadMoreComplete()
                                }
                            } else if(inviteViewModel.isFirstPage()){
                                recordsAdapter.loadMoreModule.loadMoreEnd()
                                findViewById<TextView>(R.id.text_empty).visible()
                            } else {
                                recordsAdapter.loadMoreModule.loadMoreEnd()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Only delegates to loadInvitedFriends on the given activity.
     */
    private fun loadMoreRecords(host: MyInviteRecordsActivity) {
        host.loadInvitedFriends()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_invite_records)

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)

        with(findViewById<RecyclerView>(R.id.recycler_view)) {
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter = recordsAdapter
        }
        // Scrolling to the end of the list triggers the next fetch through loadMoreRecords.
        recordsAdapter.loadMoreModule.setOnLoadMoreListener {
            loadMoreRecords(this)
        }
        // The spinner is shown before the first load, and onChanged clears it.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        loadInvitedFriends()


    }
}
