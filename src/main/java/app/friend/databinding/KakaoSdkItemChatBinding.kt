package app.friend.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): KakaoSdkItemChatBinding {
            val root = inflater.inflate(R.layout.kakao_sdk_item_chat, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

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
