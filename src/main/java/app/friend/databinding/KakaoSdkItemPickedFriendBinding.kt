package app.friend.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.sdk.v2.partner.friend.R

/**
 * Binding for kakao_sdk_item_picked_friend, written by hand as view binding would generate it.
 */
class KakaoSdkItemPickedFriendBinding private constructor(
    val root: LinearLayout,
    val pickedNicknameTv: TextView,
    val profileIv: ImageView
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): KakaoSdkItemPickedFriendBinding = KakaoSdkItemPickedFriendBinding(
            rootView as LinearLayout,
            rootView.findViewById<TextView>(R.id.picked_nickname_tv)!!,
            rootView.findViewById<ImageView>(R.id.profile_iv)!!
        )
    }
}
