/*
 * Builds one standalone item view for an unverified user in a claim list. It inflates the item
 * layout, gives it a background that changes with the view's selected state, and fills in the
 * avatar, nickname and number. A click reports the index and data given at construction, so the
 * caller decides what becomes selected.
 */
package com.torretix.page.login

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.torretix.R
import com.torretix.data.remote.legacy.user.UnverifiedUser
import com.torretix.util.loadPic
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.graphics.roundStrokeSolidColorDrawable

internal class ClaimVH(
    parent: ViewGroup,
    val index: Int,
    data: UnverifiedUser,
    click: (Int, UnverifiedUser) -> Unit
) {
    val itemView: View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_claim_account, parent, false)

    val userAvatar: ImageView = itemView.findViewById(R.id.iv_user_avatar)  // 用户头像
    val userNickname: TextView = itemView.findViewById(R.id.tv_user_nickname)  // 用户昵称
    val userNumber: TextView = itemView.findViewById(R.id.tv_user_number)  // 学号

    init {
        // 20 dp is converted to pixels for the current display density, so the corner radius looks
        // the same on every screen.
        val unselect =
            roundColorDrawable(
                ResourcesCompat.getColor(itemView.resources, R.color.account_gray_light, null),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, itemView.resources.displayMetrics
                )
            )
        val select = roundStrokeSolidColorDrawable(
            ResourcesCompat.getColor(itemView.resources, R.color.common_yellow, null),
            Color.WHITE,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20f, itemView.resources.displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, itemView.resources.displayMetrics
            )
        )
        // A StateListDrawable uses the first state that matches. Views that are not selected get
        // the gray rounded fill. The wildcard entry therefore applies only when the view is
        // selected, showing the yellow and white drawable under a gray ripple.
        itemView.background = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_selected), unselect)
            addState(
                StateSet.WILD_CARD,
                RippleDrawable(ColorStateList.valueOf(Color.rgb(0x99, 0x99, 0x99)), select, null)
            )
        }
        // The reported index is the fixed value passed in at construction, not a position looked
        // up at click time.
        itemView.setOnClickListener { click(index, data) }
        // A white circle with a 25 dp radius sits behind the avatar, so it stays visible while the
        // picture loads or when there is no URL.
        userAvatar.background =
            roundColorDrawable(
                Color.WHITE,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 25f, itemView.resources.displayMetrics
                )
            )
        // When avatarUrl is null, no image is loaded. Otherwise the picture is cropped to an oval.
        data.avatarUrl?.let {
            userAvatar.loadPic(it) { transform { oval() } }
        }
        // A null nickname shows as empty text. A null number still shows the label with nothing
        // after it.
        userNickname.text = data.nickname ?: ""
        userNumber.text = "学号：${data.number ?: ""}"
    }

}
