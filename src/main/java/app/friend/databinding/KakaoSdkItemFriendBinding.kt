package app.friend.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.sdk.v2.partner.friend.R

/**
 * Binding for kakao_sdk_item_friend, written by hand as view binding would generate it.
 */
class KakaoSdkItemFriendBinding private constructor(
    val root: LinearLayout,
    val checkBox: CheckBox,
    val nicknameTv: TextView,
    val profileIv: ImageView
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): KakaoSdkItemFriendBinding = KakaoSdkItemFriendBinding(
            rootView as LinearLayout,
            rootView.findViewById<CheckBox>(R.id.check_box)!!,
            rootView.findViewById<TextView>(R.id.nickname_tv)!!,
            rootView.findViewById<ImageView>(R.id.profile_iv)!!
        )
    }
}
