package app.friend.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.sdk.v2.partner.friend.R

/**
 * Binding for kakao_sdk_item_chat, written by hand as view binding would generate it.
 */
class KakaoSdkItemChatBinding private constructor(
    val root: LinearLayout,
    val checkBox: CheckBox,
    val memberCountTv: TextView,
    val profileIv: ImageView,
    val titleTv: TextView
) {
    companion object {
        @JvmStatic
        fun bind(rootView: View): KakaoSdkItemChatBinding = KakaoSdkItemChatBinding(
            rootView as LinearLayout,
            rootView.findViewById<CheckBox>(R.id.check_box)!!,
            rootView.findViewById<TextView>(R.id.member_count_tv)!!,
            rootView.findViewById<ImageView>(R.id.profile_iv)!!,
            rootView.findViewById<TextView>(R.id.title_tv)!!
        )
    }
}
