/*
 * Draws a three-slot podium for the top three ranked users. The init block inflates the layout,
 * adds vertical padding, turns off child clipping and sets a rounded background. setData first
 * colours every portrait ring and podium from the three colour arrays, using rankType.ordinal as
 * the index. It then fills each slot from the list by position: texts, avatar, VIP marker, and one
 * click listener that opens the user's PersonalHomeActivity. Each colour array needs an entry for
 * every RankType constant, or setData throws when it indexes past the end.
 */
package com.torretix.page.rank

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.torretix.R
import com.torretix.data.remote.legacy.home.UsersItem
import com.torretix.data.remote.legacy.home.isVip
import com.torretix.page.base.BaseActivity
import com.torretix.page.mine.PersonalHomeActivity
import com.torretix.util.loadPic

import hx.infrastructure.android.graphics.postSetRoundGradientDrawableVertical
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.graphics.roundStrokeSolidColorDrawable
import hx.infrastructure.android.view.inflate

class HomeworkRankTopThreeView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Colour ints indexed by rankType.ordinal, read once per instance; gradientBottom and
   * portraitRing use the same index.
   */
  private val gradientTop = resources.getIntArray(R.array.homework_rank_gradient_top)
  private val gradientBottom = resources.getIntArray(R.array.homework_rank_gradient_bottom)
  private val portraitRing = resources.getIntArray(R.array.homework_rank_portrait_ring)


  init {
    // The child views must exist before setData, because setData looks up every piece by id on
    // each call.
    inflate(R.layout.layout_homework_rank_top_three, true)
    // The dp values become whole pixels; at density 2.0, 13dp gives 26px on top and 20dp gives
    // 40px at the bottom, and toInt drops any fraction.
    setPadding(
      0,
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, resources.displayMetrics).toInt(),
      0,
      TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt(),
    )
    // With both flags off, child drawing that reaches past a child's bounds or into the padding is
    // not cut off.
    clipChildren = false
    clipToPadding = false
    // Rounded background with a 10dp radius, converted to pixels for the current display.
    background =
      roundColorDrawable(
        ResourcesCompat.getColor(resources, R.color.homework_rank_top_three_bg, null),
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
      )
  }

  /**
   * setData can be called again, but it only writes texts, avatars, VIP state and listeners for
   * slots that have a user. With a two-item list, slot 3 keeps whatever an earlier call or the
   * layout left there, while all three podiums are recoloured.
   */
  fun setData(rankType: RankType, topThree: List<UsersItem>) {
    findViewById<AppCompatImageView>(R.id.rank_1_portrait).apply {
      // Ring colour for this rank type with a transparent fill; the same 32dp and 3dp values are
      // repeated for all three portraits.
      background =
        roundStrokeSolidColorDrawable(
          portraitRing[rankType.ordinal],
          Color.TRANSPARENT,
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics),
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        )
    }
    findViewById<View>(R.id.rank_1_podium).apply {
      // Vertical gradient from gradientTop to gradientBottom at the same index as the ring; for
      // the second RankType constant that is entry 1 of each array.
      postSetRoundGradientDrawableVertical(
        gradientTop[rankType.ordinal], gradientBottom[rankType.ordinal],
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
      )
    }

    // Slot 2 gets the same ring and podium styling as slot 1.
    findViewById<AppCompatImageView>(R.id.rank_2_portrait).apply {
      background =
        roundStrokeSolidColorDrawable(
          portraitRing[rankType.ordinal],
          Color.TRANSPARENT,
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics),
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        )
    }
    findViewById<View>(R.id.rank_2_podium).apply {
      postSetRoundGradientDrawableVertical(
        gradientTop[rankType.ordinal], gradientBottom[rankType.ordinal],
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
      )
    }

    // Slot 3 is styled the same way.
    findViewById<AppCompatImageView>(R.id.rank_3_portrait).apply {
      background =
        roundStrokeSolidColorDrawable(
          portraitRing[rankType.ordinal],
          Color.TRANSPARENT,
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics),
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
        )
    }
    findViewById<View>(R.id.rank_3_podium).apply {
      postSetRoundGradientDrawableVertical(
        gradientTop[rankType.ordinal], gradientBottom[rankType.ordinal],
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
      )
    }

    // getOrNull keeps lists shorter than three from throwing, and any entries after index 2 are
    // ignored. An empty list only recolours the slots.
    val winner = topThree.getOrNull(0)
    val topSilver = topThree.getOrNull(1)
    val bottomBronze = topThree.getOrNull(2)

    if (winner != null) {
      // Every filled slot shows the same action and unit labels, taken from the rank type.
      findViewById<AppCompatTextView>(R.id.rank_1_action).setText(rankType.action)
      findViewById<AppCompatTextView>(R.id.rank_1_unit).setText(rankType.unit)
      findViewById<AppCompatTextView>(R.id.rank_1_name).setText(winner.childNn)
      // The count is shown as its plain decimal string.
      findViewById<AppCompatTextView>(R.id.rank_1_count).setText(winner.count.toString())
      // A null avatarUrl is replaced by an empty string before loadPic is called.
      findViewById<AppCompatImageView>(R.id.rank_1_portrait).loadPic(winner.avatarUrl ?: "") {
        transform { roundCorner(29f) }
        thumbnail()
      }
      // isVisible is assigned in both directions, so a repeated call can hide the marker that an
      // earlier user showed.
      findViewById<AppCompatImageView>(R.id.rank_1_vip).isVisible = winner.isVip

      // The safe cast makes a click do nothing when the view is not hosted in a BaseActivity.
      // Otherwise the start of the profile screen is passed to doLoggedIn, with the user id sent
      // as a string under "gid".
      val action = OnClickListener {
        (context as? BaseActivity)?.doLoggedIn {
          context.startActivity(Intent(context, PersonalHomeActivity::class.java).apply {
            putExtra("gid", winner.userId.toString())
          })
        }
      }
      // The same listener goes on all eight pieces of the slot, so a tap anywhere on it, including
      // the podium and badge, opens that user.
      findViewById<AppCompatTextView>(R.id.rank_1_action).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_1_unit).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_1_name).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_1_count).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_1_portrait).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_1_vip).setOnClickListener(action)
      findViewById<View>(R.id.rank_1_podium).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_1_badge).setOnClickListener(action)
    }
    // Slot 2 is bound exactly like slot 1, from the second list entry.
    if (topSilver != null) {
      findViewById<AppCompatTextView>(R.id.rank_2_action).setText(rankType.action)
      findViewById<AppCompatTextView>(R.id.rank_2_unit).setText(rankType.unit)
      findViewById<AppCompatTextView>(R.id.rank_2_name).setText(topSilver.childNn)
      findViewById<AppCompatTextView>(R.id.rank_2_count).setText(topSilver.count.toString())
      findViewById<AppCompatImageView>(R.id.rank_2_portrait).loadPic(topSilver.avatarUrl ?: "") {
        transform { roundCorner(29f) }
        thumbnail()
      }
      findViewById<AppCompatImageView>(R.id.rank_2_vip).isVisible = topSilver.isVip

      val action = OnClickListener {
        (context as? BaseActivity)?.doLoggedIn {
          context.startActivity(Intent(context, PersonalHomeActivity::class.java).apply {
            putExtra("gid", topSilver.userId.toString())
          })
        }
      }
      findViewById<AppCompatTextView>(R.id.rank_2_action).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_2_unit).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_2_name).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_2_count).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_2_portrait).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_2_vip).setOnClickListener(action)
      findViewById<View>(R.id.rank_2_podium).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_2_badge).setOnClickListener(action)
    }
    // Slot 3 is bound exactly like slot 1, from the third list entry.
    if (bottomBronze != null) {
      findViewById<AppCompatTextView>(R.id.rank_3_action).setText(rankType.action)
      findViewById<AppCompatTextView>(R.id.rank_3_unit).setText(rankType.unit)
      findViewById<AppCompatTextView>(R.id.rank_3_name).setText(bottomBronze.childNn)
      findViewById<AppCompatTextView>(R.id.rank_3_count).setText(bottomBronze.count.toString())
      findViewById<AppCompatImageView>(R.id.rank_3_portrait).loadPic(bottomBronze.avatarUrl ?: "") {
        transform { roundCorner(29f) }
        thumbnail()
      }
      findViewById<AppCompatImageView>(R.id.rank_3_vip).isVisible = bottomBronze.isVip

      val action = OnClickListener {
        (context as? BaseActivity)?.doLoggedIn {
          context.startActivity(Intent(context, PersonalHomeActivity::class.java).apply {
            putExtra("gid", bottomBronze.userId.toString())
          })
        }
      }
      findViewById<AppCompatTextView>(R.id.rank_3_action).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_3_unit).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_3_name).setOnClickListener(action)
      findViewById<AppCompatTextView>(R.id.rank_3_count).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_3_portrait).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_3_vip).setOnClickListener(action)
      findViewById<View>(R.id.rank_3_podium).setOnClickListener(action)
      findViewById<AppCompatImageView>(R.id.rank_3_badge).setOnClickListener(action)
    }
  }

}
