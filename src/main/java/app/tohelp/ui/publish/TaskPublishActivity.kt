/*
 * Hosts the task publishing flow for the one category passed in the launching intent. That
 * category sets the screen title and is handed to the view model factory. A navigation host built
 * from the publish graph then fills the container.
 */
package app.tohelp.ui.publish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.tohelp.R
import app.tohelp.data.database.CategoryEntity
import app.tohelp.ui.BaseActivity
import app.request.builder.Logger
import app.tohelp.viewmodel.CategoryViewModelFactory
import app.tohelp.viewmodel.TaskPublishViewModel

/**
 * description: 发布任务的页面
 */
class TaskPublishActivity : BaseActivity() {

    companion object {
        fun start(context: Context, entity: CategoryEntity){
            val intent = Intent(context, TaskPublishActivity::class.java)
            intent.putExtra("category_entity", entity)
            context.startActivity(intent)
        }
    }
    
    private lateinit var category : CategoryEntity

    override fun isHomeAsUpEnabled() = true

    val viewModel by viewModels<TaskPublishViewModel> { CategoryViewModelFactory(category) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_publish)

        // This must run before viewModel is first used, because the factory reads the lateinit
        // category. A missing extra throws here.
        category = intent.getParcelableExtra("category_entity")!!
        Logger.logDebug(" TaskPublishActivity ==> ${category}")
        
        title = "发布（${category.categoryName}）任务"

        //填充首个页面
        val rootPage = NavHostFragment.create(R.navigation.nav_graph_task_publish)
        supportFragmentManager.beginTransaction().apply{
            replace(R.id.fragment_container, rootPage)
            // As the primary navigation fragment, the host receives back presses. commitNow
            // attaches it before onCreate returns.
            setPrimaryNavigationFragment(rootPage)
            commitNow()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The up arrow closes the whole activity instead of stepping back through the graph.
            // The call still falls through to super.
            android.R.id.home      -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
