/*
 * Sells recharge products through Alipay. Products load from the view model into a three-column
 * grid, and tapping one selects it and updates the button and bonus text. The recharge button asks
 * the view model for an order for the selected product. The order's channel data is Base64-decoded
 * and passed to the Alipay SDK on a background thread, and the result map is posted to
 * resultLiveData for handling on the main thread. A success result posts true on the recharge
 * event channel and closes the screen, while any other result shows the memo and posts false.
 */
package app.tohelp.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.task.adapter.RechargeProductAdapter
import app.util.ext.gone
import app.util.ext.invisible
import app.util.ext.visible
import app.request.builder.Base64Util
import app.request.builder.Result
import app.request.builder.ToastUtils
import app.tohelp.R
import app.tohelp.viewmodel.RechargeViewModel
import app.dialog.GridSpacingDecoration
import app.tohelp.bean.AlipayOrderBean
import app.tohelp.bean.RechargeProductBean
import app.wechat.bus.EventBus
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlin.concurrent.thread
import kotlinx.android.synthetic.main.activity_recharge.*

class RechargeActivity : BaseActivity(), OnItemClickListener {

    private val viewModel: RechargeViewModel by viewModels()
    private val productAdapter: RechargeProductAdapter by lazy { RechargeProductAdapter() }

    // Carries the payment result from the worker thread to the main thread. postValue is needed
    // because the result arrives off the main thread, and the observer registered in onCreate
    // handles each posted map.
    private val resultLiveData by lazy { MutableLiveData<Map<String, String>>() }

    override fun isHomeAsUpEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recharge)

        recycler_view.apply {
            itemAnimator = DefaultItemAnimator()
            layoutManager = GridLayoutManager(this.context, 3)
            // The first argument is three, matching the span count given to the layout manager.
            addItemDecoration(GridSpacingDecoration(3, 24, 20))
            adapter = productAdapter
        }.also {
            productAdapter.setOnItemClickListener(this)
        }

        btn_recharge.setOnClickListener {
            requestOrder()
        }

        // The observer is tied to this activity's lifecycle, so results are delivered only while
        // the screen is active.
        resultLiveData.observe(this, Observer {
            when (it["resultStatus"]) {
                // 9000 is the Alipay status for a successful payment
                "9000" -> {
                    ToastUtils.showShort("支付成功")

                    EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.recharge").postValue(true)

                    finish()
                }
                else -> {
                    ToastUtils.showShort(it["memo"] ?: "支付失败")

                    // Listeners on this channel are told the payment did not succeed, whatever the
                    // status code was.
                    EventBus.getInstance().getChannel<Boolean>("app.tohelp.event.recharge").postValue(false)
                }
            }
        })

        loadProducts()
    }

    // Stores the tapped position and redraws every item so the previous highlight clears. The info
    // area is refreshed only when the adapter reports a selected item.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        productAdapter.apply {
            selectedPosition = position
            notifyDataSetChanged()
        }
        productAdapter.selectedItem?.let {
            updateProductInfo(it)
        }
    }

    private fun requestOrder() {
        // getOrNull turns the click into a no-op while the list is empty or selectedPosition falls
        // outside it.
        productAdapter.data.getOrNull(productAdapter.selectedPosition)?.let {
            viewModel.createOrder(it.productId).observe(this, Observer { result ->
                when (result) {
                    is Result.Success -> result.value.run {
                        startAlipay(this)
                    }
                    is Result.Failure -> {
                        ToastUtils.showShort(result.message)
                    }
                }
            })
        }
    }

    private fun loadProducts() {
        text_empty.text = "请求中"

        viewModel.fetchProducts().observe(this, Observer {
            when (it) {
                is Result.Success -> {
                    // The first product's info is shown right away. Whether that product also
                    // appears highlighted depends on the adapter's initial selectedPosition.
                    if (it.value.size > 0) {
                        text_empty.gone()

                        updateProductInfo(it.value[0])
                        productAdapter.setNewData(it.value.toMutableList())
                    } else {
                        text_empty.text = "充值产品为空"
                    }
                }
                is Result.Failure -> {
                    ToastUtils.showShort(it.message)

                    text_empty.text = it.message
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun updateProductInfo(item: RechargeProductBean) {
        btn_recharge.text = "支付宝充值${item.fee}元"

        // With no bonus, the tip is made invisible rather than gone, so its space in the layout is
        // kept.
        if (item.giveAmount == 0) {
            text_recharge_tip.invisible()
        } else {
            text_recharge_tip.visible()

            // For example, amount 100 and giveAmount 20 give a tip showing 20 bonus coins and 120
            // credited.
            val totalAmount = item.giveAmount + item.amount

            text_recharge_tip.text = "赠送${item.giveAmount}金币，到账${totalAmount}金币"
        }
    }

    private fun startAlipay(order: AlipayOrderBean) {

        // PayTask.payV2 blocks, so it runs off the main thread
        thread {

            val task = PayTask(this@RechargeActivity)
            // payV2 returns the result map whose resultStatus and memo entries the observer in
            // onCreate reads.
            val result = task.payV2(Base64Util.decodeBase64(order.channelData), true)

            resultLiveData.postValue(result)
        }
    }
}
