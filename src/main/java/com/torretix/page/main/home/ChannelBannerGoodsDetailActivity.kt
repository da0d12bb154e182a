/*
 * Shows a goods detail page for a banner id. The activity passes the id from its intent to the
 * view model and lists the returned page images at full screen width. Tapping buy first passes
 * through doLoggedIn, then asks the view model for SKU data, which opens in a dialog fixed to the
 * bottom of the screen. The dialog's pay callback starts Huawei payment, but only on Huawei
 * devices. A loading dialog is shown before each request and dismissed when data arrives or
 * payment ends, including in onActivityResult.
 */
package com.torretix.page.main.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.privenix.write.huawei.HuaweiPayOnActivityResultDelegate
import com.privenix.write.huawei.HuaweiPayUseCase
import com.torretix.R
import com.torretix.data.remote.legacy.internal.IApiStore2.PageImage
import com.torretix.page.base.BaseActivity
import com.torretix.util.isHuawei
import com.torretix.widget.CommonToolbar2
import com.torretix.widget.LoadingDialog
import com.torretix.widget.dismissLoadingDialog
import com.torretix.widget.showLoadingDialog
import hx.infrastructure.android.content.ScreenUtils
import hx.infrastructure.glide.loadPic
import org.koin.android.ext.android.inject

class ChannelBannerGoodsDetailActivity : BaseActivity() {
    companion object {
        const val EXTRA_BANNER_ID = "extra_banner_id"

        /**
         * Puts the id in the intent extra that the lazy bannerId reads back when the screen opens.
         */
        fun actionStart(context: Context, bannerId: Long) {
            val intent = Intent(context, ChannelBannerGoodsDetailActivity::class.java).apply {
                putExtra(EXTRA_BANNER_ID, bannerId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to -1 when the extra is missing, and that value is still passed to
     * getGoodsDetailData in onCreate.
     */
    private val bannerId: Long by lazy { intent.getLongExtra(EXTRA_BANNER_ID, -1L) }
    private val vm: ChannelGoodsDetailViewModel by lazy { ViewModelProvider(this).get(ChannelGoodsDetailViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_banner_goods_detail)
        findViewById<CommonToolbar2>(R.id.toolbar).apply {
            setBackButton { finish() }
        }
        findViewById<AppCompatTextView>(R.id.tvBuy).setOnClickListener {
            doLoggedIn {
                // This loading dialog is closed by the skuDlgData observer on every emission, even
                // a null one.
                LoadingDialog.showDelay(this, 0)
                vm.getSkuListData()
            }
        }
        vm.detailData.observe(this, Observer {
            // Null images are dropped; if the detail or its image list is null, the list keeps
            // whatever adapter it already had.
            it?.pageImages?.filterNotNull()?.toMutableList()?.let {
                findViewById<RecyclerView>(R.id.rvList).adapter = ImgListAdapter(it)
            }
        })
        vm.skuDlgData.observe(this, Observer {
            LoadingDialog.dismiss()
            it?.let {
                // The dialog is given channelPay as the callback that receives the selected SKU
                // data.
                SkuBuyDialog(this, it, ::channelPay)
                    .apply {
                        // Assigning the attributes back to the window makes it apply the gravity
                        // change before the dialog shows.
                        window!!.setGravity(Gravity.BOTTOM)
                        window!!.attributes = window!!.attributes
                        show()
                    }
            }
        })
        vm.getGoodsDetailData(bannerId)
    }

    /**
     * On Huawei devices the payment result comes back here, so the loading dialog from huaweiPay
     * is closed and the result is passed to the Huawei delegate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isHuawei()) {
            dismissLoadingDialog()
            HuaweiPayOnActivityResultDelegate.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun channelPay(dlgData: SkuDlgData) {
        // On other devices choosing to pay does nothing.
        if (isHuawei()) huaweiPay(dlgData)
    }

    private fun huaweiPay(dlgData: SkuDlgData) {
        showLoadingDialog()
        // getOrNull returns null for an index out of range, and the check below then ends the
        // call.
        val selectedSku = dlgData.skuList.getOrNull(dlgData.skuSelectedIndex)
        // If the title, the SKU title, the price or the SKU id is missing, the dialog is closed
        // and no payment starts, so the fallbacks below only ever apply to subSkuId.
        if (dlgData.productTitle.isNullOrEmpty() || selectedSku?.skuTitle.isNullOrEmpty()
            || selectedSku?.realPrice == null || selectedSku.skuId == null) {
            dismissLoadingDialog()
            return
        }
        // The use case is fetched through Koin inject each time a payment starts.
        val huaweiPayUseCase: HuaweiPayUseCase by inject()
        huaweiPayUseCase.execute(
            this,
            HuaweiPayUseCase.Params(
                this,
                dlgData.productTitle ?: "",
                selectedSku?.skuTitle ?: "",
                selectedSku?.realPrice ?: 0.0,
                selectedSku?.skuId ?: 0,
                selectedSku?.subSkuId ?: 0,
                selectedSku?.couponId
            ), {
            // Both callbacks given to execute only close the loading dialog.
            dismissLoadingDialog()
        }, {
            dismissLoadingDialog()
        })
    }

    class ImgListAdapter(val list: MutableList<PageImage>) : RecyclerView.Adapter<ImgListItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgListItemViewHolder {
            return ImgListItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel_banner_goods_detail, parent, false))
        }

        override fun getItemCount(): Int = list.size

        override fun onBindViewHolder(holder: ImgListItemViewHolder, position: Int) {
            // Only binds positions that exist in the list.
            if (position in 0 until list.size) {
                holder.setView(list[position])
            }
        }
    }

    class ImgListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setView(item: PageImage) {
            // With a null or empty URL the item view is left unchanged.
            item.imageUrl?.takeIf { it.isNotEmpty() }?.let {
                itemView.findViewById<AppCompatImageView>(R.id.ivChannelGoodsDetailItem)?.apply {
                    layoutParams.width = ScreenUtils.getScreenWidth(itemView.context)
                    // Scale the image height to the screen width, keeping its aspect ratio
                    layoutParams.height = if (item.height != null && item.width != null && item.width!! > 0) {
                        // For example, an image 1000 wide and 500 high on a 1080-pixel-wide screen
                        // gets a height of 500 * 1080 / 1000 = 540.
                        item.height!! * ScreenUtils.getScreenWidth(itemView.context) / item.width!!
                    } else {
                        // If either size is missing or the width is zero, the view sizes itself to
                        // the loaded image.
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // The placeholder appears until the picture has loaded.
                    loadPic(it) {
                        thumbnail(R.mipmap.ic_placeholder)
                    }
                }
            }
        }
    }
}
