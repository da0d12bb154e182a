/*
 * Shows the user's badge wall. On create it lets the layout draw under a transparent status bar,
 * wires the back, share and rule clicks, then loads achievements for prefs.gid. A successful load
 * fills videoUrl, metals and userInfo, which the share, video and detail pages read later; until
 * then share passes null metals and the rule buttons only toast. groupListBySeq turns the badges
 * into one head item plus one section per badge type, installs the RecyclerView adapter, and only
 * then checks the first-visit flag.
 */
package com.torretix.page.mine.metals

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.UserRepository
import com.torretix.data.local.internal.sp.UserConfigPrefs
import com.torretix.data.local.internal.sp.UserPrefs
import com.torretix.data.remote.legacy.internal.IApiStore2
import com.torretix.data.remote.legacy.user.Achievement
import com.torretix.data.remote.legacy.user.GetAchievementData
import com.torretix.data.remote.legacy.user.User
import com.torretix.page.base.BaseActivity
import com.torretix.util.clicks
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent

import hx.infrastructure.android.app.ToastMaker
import hx.infrastructure.rxjava.defaultSchedulers

import org.koin.android.ext.android.inject

/**
 * 我的勋章墙
 */
class MyAchievementsActivity : BaseActivity(true) {

    private val toastMaker: ToastMaker by inject()
    private val prefs: UserPrefs by inject()
    private val repo: UserRepository by inject()
    private val userConfigSp: UserConfigPrefs by inject()
    /**
     * These three stay null until loadData succeeds, so taps made before that see null values.
     */
    private var userInfo : User? = null
    private var videoUrl: String? = null
    private var metals: GetAchievementData? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusColor = ContextCompat.getColor(this, android.R.color.transparent)
        // These flags let the content draw behind the transparent status bar; the light-status-bar
        // flag is added only on API 23 (M) and above.
        var flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = statusColor
        window.decorView.systemUiVisibility = flag
        setContentView(R.layout.activity_my_achivements)
        initListener()
        loadData()
    }

    private fun checkIsFirstGo() {
        // The flag is cleared before navigating, so the automatic open happens once; if videoUrl
        // is blank then, only the toast shows and it is not retried.
        if (userConfigSp.firstGoMyMyMetals) {
            userConfigSp.firstGoMyMyMetals = false
            goVideoPage()
        }
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.back).setOnClickListener{
            finish()
        }
        // The share icon and its text label open the same page, and each passes whatever metals
        // holds at that moment.
        findViewById<View>(R.id.share).clicks().subscribe { goMetalsCollectionSharePage() }
        findViewById<TextView>(R.id.tv_share).clicks().subscribe { goMetalsCollectionSharePage() }

        findViewById<View>(R.id.rule).clicks().subscribe { goVideoPage() }
        findViewById<TextView>(R.id.tv_rule).clicks().subscribe { goVideoPage() }
    }


    /**
     * 勋章分享页
     */
    private fun goMetalsCollectionSharePage(){

       ShareMetalsActivity.start(this,metals)
    }
    /**
     * 勋章详情
     */
    private fun goMetalsDetailPage(item: Achievement){
        MetalsDetailActivity.start(this, item, userInfo)
    }

    /**
     * 勋章规则介绍视频
     */
    private fun goVideoPage() {
        // isNullOrBlank covers both the not-yet-loaded null and an empty or whitespace link from
        // the server.
        if (videoUrl.isNullOrBlank()){
            toastMaker.toast("视频链接不能为空哦！",true, Gravity.CENTER)
        }else{
            videoUrl?.let { MetalIntroductionVideoActivity.start(this, it) }
        }
    }


    private fun loadData(){
        // bindUntilEvent disposes the request at ON_DESTROY, so the result never reaches a
        // destroyed activity; errors go to toastInterceptor's errorConsumer.
        repo.getAchievements(prefs.gid)
            .defaultSchedulers()
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe({ result ->
                videoUrl = result.badgeIntroduceVideo
                metals = result
                userInfo = result.user
                // A null medal list becomes empty, leaving only the head item with a count of 0.
                groupListBySeq(result.medal ?: arrayListOf())
            },toastInterceptor.errorConsumer())
    }

    private fun groupListBySeq(list : List<Achievement>){
          val finalList = arrayListOf<IApiStore2.BaseItem>()
          // Only isLight == 1 counts as lit; for example, 5 badges with 2 lit give a head count of
          // 2.
          val lightNum = list.filter { it.isLight==1 }.size
          val headItem = HeadItem(prefs.avatarUrl,lightNum)
          headItem.itemType = TYPE_HEAD
          finalList.add(headItem)
          //按勋章类型分组，类型升序
          val map = list.groupBy { it.badgeType }.toSortedMap()
                map.forEach { group ->
                   //每组按badgeSortId排序
                   val groupTempList = group.value.sortedWith(compareBy{it.badgeSortId})
                   val medalsItem = MedalsItem(getMedalsTitle(group.key),groupTempList)
                   medalsItem.itemType = TYPE_MEDALS
                   finalList.add(medalsItem)
                }
          // Each load builds a new adapter from the full list rather than updating the old one.
          findViewById<RecyclerView>(R.id.rvMetals).adapter = MedalsPageAdapter(finalList,object : MedalsPageAdapter.MetalsItemClickCallback{
              override fun onClickMetals(item: Achievement) {
                  goMetalsDetailPage(item)
              }
          })

          // Runs only after the data has loaded, so videoUrl is already set when the first-visit
          // video opens.
          checkIsFirstGo()
      }

    /**
     * Any type other than 1 to 5 falls back to the else title.
     */
    private fun getMedalsTitle(badge_type : Int) : String {
         return when(badge_type){
             1->"练字徽章"
             2->"上墙徽章"
             3->"人气徽章"
             4->"听点评徽章"
             5->"神秘徽章"
             else ->{"其他徽章"}
         }
    }
}
