/*
 * A pop-up panel fragment that shows task categories in a four-column grid and animates itself in
 * and out. When the fragment is unhidden, onHiddenChanged turns the close icon from -45 to 0
 * degrees and plays the "in" animation on the grid. The close icon and the empty area both call
 * hidePanel, which turns the icon back and plays the "out" animation. The listener on that
 * animation then calls hidePanelOnSelect, which hides the grid and asks MainActivity to hide the
 * fragment. Tapping a category skips the "out" animation and opens TaskPublishActivity straight
 * away, as long as the user is logged in.
 */
package app.tohelp.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tohelp.R
import app.tohelp.data.database.CategoryEntity
import app.tohelp.ui.publish.TaskPublishActivity
import app.menu.db.UserPrefs
import app.task.adapter.CategoryAdapter
import app.util.ext.invisible
import app.util.ext.visible
import app.request.builder.Logger
import app.request.builder.ToastUtils
import app.tohelp.viewmodel.TaskAddViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class TaskAddFragment : Fragment(),
    OnItemClickListener{

    private val viewModel: TaskAddViewModel by viewModels()
    private val adapter by lazy { CategoryAdapter() }
    /**
     * Loading is deferred until first use in onViewCreated or onHiddenChanged, when the fragment
     * has a context to load from.
     */
    private val itemInAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.task_items_in) }
    private val itemOutAnimation by lazy{AnimationUtils.loadAnimation(context, R.anim.task_items_out)}
    // Hides the panel once the "out" animation has finished
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            hidePanelOnSelect()
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    }

    /**
     * The login check comes first, so a logged-out user gets only a toast. The parameter named
     * adapter hides the field, so the field is reached through this.adapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!UserPrefs.isLoggedIn) {
            ToastUtils.showShort("未登录")
            return
        }
        val category = this.adapter.getItem(position)
        Logger.logDebug(" ==========> click category: $category")
        TaskPublishActivity.start(requireContext(), category)
        // The panel closes at once here, without the "out" animation or the icon rotation.
        hidePanelOnSelect()
    }

    fun hidePanelOnSelect() {
        // Invisible rather than gone, so the grid keeps its layout space; onHiddenChanged makes it
        // visible again the next time the panel opens.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).invisible()
        // The fragment is hidden only when the host is MainActivity; under any other host, just
        // the grid becomes invisible.
        if (activity is MainActivity) {
            (activity as MainActivity).hideTaskFragment()
        }
    }

    fun hidePanel() {
        rotateCloseIcon(false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).startAnimation(itemOutAnimation)
    }

    /**
     * Example: rotateCloseIcon(true) animates from -45 to 0 degrees, and false animates from 0 to
     * -45, each over 250 ms.
     */
    fun rotateCloseIcon(isShow: Boolean) {
        val from = if (isShow) -45f else 0f
        val to = if (isShow) 0f else -45f
        val animator = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatImageView>(R.id.img_close),
            "rotation",
            from,
            to
        )
        animator.duration = 250
        animator.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_task_add, container, false)
    }

    /**
     * Only unhiding is handled here; hiding is driven by hidePanel and hidePanelOnSelect.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger.logDebug(" === TaskPostFragment, hidden: $hidden")
        if (!hidden) {
            rotateCloseIcon(true)
            val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_view)
            recycler.visible()
            recycler.startAnimation(itemInAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemOutAnimation.setAnimationListener(animationListener)
        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener { hidePanel() }
        adapter.setOnItemClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@TaskAddFragment.adapter
        }
        // The observer is tied to viewLifecycleOwner so it stops with the view. An empty list is
        // ignored, which leaves the grid showing whatever was there before.
        viewModel.getCategories().observe(viewLifecycleOwner, object : Observer<List<CategoryEntity>> {
            override fun onChanged(value: List<CategoryEntity>) {
                if (value.size > 0) {
                    adapter.setList(value.toMutableList())
                }
            }
        })
        // Tapping outside the grid closes the panel the same way as the close icon.
        requireView().findViewById<View>(R.id.view_empty).setOnClickListener { hidePanel() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
