/*
 * Shows the signed-in user's messages in a swipe-refreshable list, with a toolbar menu to mark all
 * messages read or delete them all. onViewCreated wires up the toolbar, the refresh gesture, the
 * login-state channel and the list, then calls loadMessages. loadMessages either shows the
 * logged-out text and clears the list, or starts a background fetch and observes the view model's
 * messages. Each list it receives stops the spinner, toggles the empty text and goes to the
 * adapter. Row clicks and dialog confirmations call the view model, and its updated data returns
 * through that same observer.
 */
package app.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.menu.db.UserPrefs
import app.request.builder.Logger
import app.task.adapter.MessageListAdapter
import app.tohelp.R
import app.tohelp.viewmodel.MessageViewModel
import app.tohelp.worker.MsgFetchWorker
import app.util.ext.gone
import app.util.ext.visible
import app.wechat.bus.EventBus

class MessageListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    MessageListAdapter.OnItemClickListener, Toolbar.OnMenuItemClickListener {
    private val viewModel: MessageViewModel by viewModels()
    private val adapter by lazy {
        MessageListAdapter()
    }

    /**
     * Always returns true, so every item counts as consumed, even ids that match neither branch. A
     * null item matches nothing.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_read_all -> {
                showReadAllDialog()
            }
            R.id.action_delete_all -> {
                showDeleteAllDialog()
            }
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.tool_bar).apply {
            inflateMenu(R.menu.menu_message)
            setOnMenuItemClickListener(this@MessageListFragment)
        }
        // Reload whenever the login state changes
        EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.login_tate")
            .observe(viewLifecycleOwner) {
                // The Boolean payload is ignored, because loadMessages reads UserPrefs.isLoggedIn
                // itself. The observer is bound to viewLifecycleOwner, so it stops when the view
                // is destroyed.
                loadMessages()
            }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(this)

        // The listener is set before the adapter is attached, so clicks reach onItemClick.
        adapter.listener = this
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )

        recyclerView.adapter = adapter
        loadMessages()
    }

    override fun onRefresh() {
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // The spinner is cleared at once instead of waiting for the fetch. New data arrives later
        // through the messages observer registered in loadMessages.
        swipeRefreshLayout.isRefreshing = false
        MsgFetchWorker.enqueueWork()
    }

    override fun onItemClick(position: Int) {
        // currentList is null after the logged-out path submits null, and the click is then
        // ignored.
        val msg = adapter.currentList?.get(position)
        if (msg != null) {
            Logger.logDebug("click message: " + msg.body);
            viewModel.setMsgRead(msg)
            // Redraws only the clicked row, so its new read state shows without a whole new list.
            adapter.notifyItemChanged(position)
        }
    }

    private fun loadMessages() {
        if (!UserPrefs.isLoggedIn) {
            requireView().findViewById<TextView>(R.id.text_empty).apply {
                text = "未登录";
                visible()
            }
            // Detaching the observer stops later emissions from refilling the list while logged
            // out. submitList(null) then removes the shown rows.
            viewModel.messages.removeObservers(viewLifecycleOwner)
            adapter.submitList(null)
            return
        }
        requireView().findViewById<TextView>(R.id.text_empty).apply {
            gone()
        }
        // The fetch is queued before observing. The spinner set next stays on until the first
        // emitted list turns it off.
        MsgFetchWorker.enqueueWork()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
            isRefreshing = true
        }

        viewModel.messages.observe(viewLifecycleOwner) { list ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
                isRefreshing = false
            }
            Logger.logDebug("msg list count: " + list.size)
            // An empty list shows the empty-data text rather than a blank screen.
            if (list.size == 0) {
                requireView().findViewById<TextView>(R.id.text_empty).apply {
                    text = "数据为空";
                    visible()
                }
            } else {
                requireView().findViewById<TextView>(R.id.text_empty).apply {
                    gone()
                }
            }
            adapter.submitList(list)
        }
    }

    private fun showDeleteAllDialog() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("提示")
        dialog.setMessage("确定删除全部消息？")
        dialog.setNegativeButton(R.string.cancel, null)
        // Deletion runs only on the positive button. The cancel button has a null listener, so it
        // just closes the dialog.
        dialog.setPositiveButton(R.string.ok) { _, _ ->
            viewModel.deleteAllMessage()
        }
        dialog.show()
    }

    private fun showReadAllDialog() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("提示")
        dialog.setMessage("确定全部标记为已读？")
        dialog.setNegativeButton(R.string.cancel, null)
        // As with delete-all, marking read happens only on confirmation.
        dialog.setPositiveButton(R.string.ok) { _, _ ->
            viewModel.readAllMessage()
        }
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
