/*
 * Shows the user's wallet: a balance read first from UserPrefs and then refreshed from
 * WalletViewModel, above a paged list of transaction records fed into TxRecordAdapter.
 * Swipe-to-refresh, and returning after a recharge event, both reload the balance and restart the
 * list from the first page. Scrolling to the end of the list appends the next page. The refresh
 * spinner is switched on before each reload and switched off only when the balance result arrives,
 * so it follows the balance request rather than the record fetch. A recharge event only sets a
 * flag, and the reload itself waits for onResume.
 */
package app.tohelp.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.menu.ViewIds
import app.task.adapter.TxRecordAdapter
import app.request.builder.Result
import app.wechat.bus.BusObserver
import app.wechat.bus.EventBus
import app.request.builder.Logger
import app.request.builder.ToastUtils.showShort
import app.menu.db.UserPrefs
import app.tohelp.viewmodel.WalletViewModel
import app.tohelp.R
import com.chad.library.adapter.base.listener.OnLoadMoreListener

class WalletActivity : BaseActivity() {

    private val walletViewModel: WalletViewModel by viewModels()

    private val recordAdapter: TxRecordAdapter by lazy {
        TxRecordAdapter()
    }

    /**
     * Set by the recharge event channel and read and cleared in onResume, so returning from
     * RechargeActivity reloads the balance and list.
     */
    private var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        setSupportActionBar(findViewById<Toolbar>(ViewIds.tool_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The cached balance is shown at once so the screen is not blank while fetchBalance runs;
        // loadBalance later overwrites it and writes the new value back.
        findViewById<TextView>(ViewIds.text_balance).text = UserPrefs.balance

        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).apply {
            setOnRefreshListener {
                // 刷新余额，并清空列表后重新加载记录
                loadBalance()
                fetchRecords(true)
            }
        }

        findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            itemAnimator = DefaultItemAnimator()

            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            layoutManager = LinearLayoutManager(context)
            adapter = recordAdapter

            // Load-more asks for the next page without reset, so fetched records are appended
            // after the ones already shown.
            recordAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    fetchRecords(false)
                }
            })
        }

        // Each event value is copied into needsRefresh: true makes the next onResume reload, and
        // false cancels a pending reload.
        val rechargeChannel = EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.recharge")
        rechargeChannel.observe(this, BusObserver(Observer<Boolean> {
            Logger.logDebug("LiveBus, event_recharge: $it")
            needsRefresh = it
        }, rechargeChannel))

        // Turned on by hand because the first load is not started by a swipe; loadBalance's
        // observer turns it off.
        findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = true

        loadBalance()
        fetchRecords(false)
    }

    /**
     * With reset true, the list is emptied, load-more is stopped and disabled, and paging is
     * reset before the fetch. With false, the next page is appended.
     */
    private fun fetchRecords(reset: Boolean) {
        if (reset) {
            with(recordAdapter) {
                // Load-more is ended and disabled before the list is emptied, so the empty list
                // does not trigger onLoadMore while paging is being reset.
                loadMoreModule.loadMoreEnd()
                loadMoreModule.isEnableLoadMore = false

                setList(null)

                walletViewModel.resetOffset()
            }
        }

        walletViewModel.fetchTxRecords().observe(this, Observer { result ->
            when (result) {
                is Result.Failure -> {
                    showShort(result.message)
                }

                is Result.Success -> {
                    val list = result.value
                    val count = list.size

                    // A page of fewer than 15 records is taken as the last one. For example, 10
                    // records end load-more, while 15 records mark the load complete so that
                    // scrolling can request another page.
                    if (count > 0) {
                        recordAdapter.addData(list)

                        if (count < 15) {
                            recordAdapter.loadMoreModule.loadMoreEnd()
                        } else {
                            recordAdapter.loadMoreModule.loadMoreComplete()
                        }
                    } else {
                        // An empty result ends load-more whether or not it is the first page.
                        if (walletViewModel.isFirstPage()) {
                            recordAdapter.loadMoreModule.loadMoreEnd()
                        } else {
                            recordAdapter.loadMoreModule.loadMoreEnd()
                        }
                    }
                }
            }
        })
    }

    private fun loadBalance() {
        walletViewModel.fetchBalance().observe(this, Observer { result ->
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = false
            when (result) {
                is Result.Failure -> {
                    showShort(result.message)
                }

                is Result.Success -> {
                    // Saved to UserPrefs so the next onCreate can show this value before its own
                    // fetch completes.
                    UserPrefs.setBalance(result.value.balance)
                    findViewById<TextView>(ViewIds.text_balance).text = result.value.balance.toString()
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wallet_recharge, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_recharge) {
            startActivity(Intent(this, RechargeActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Cleared before reloading so that one event causes only one reload, even across later
        // pauses and resumes.
        if (needsRefresh) {
            needsRefresh = false
            findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).isRefreshing = true
            loadBalance()

            fetchRecords(true)
        }
    }
}
