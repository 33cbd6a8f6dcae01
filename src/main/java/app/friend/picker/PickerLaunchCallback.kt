package app.friend.picker

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.friend.picker.data.FriendDataSource
import app.friend.picker.mapper.PickerParamsMapper
import com.kakao.sdk.partner.friend.model.PickerChatRequestParams
import com.kakao.sdk.partner.friend.model.PickerTabRequestParams
import com.kakao.sdk.partner.friend.model.SelectedChat
import com.kakao.sdk.partner.friend.model.SelectedUsers
import com.kakao.sdk.partner.friend.view.FullPickerActivity
import com.kakao.sdk.partner.friend.view.PopupPickerActivity

/**
 * The tab picker's next step once its friends are loaded: loads the chats, fills the data source
 * and opens the picker. Any error destroys the manager and reaches the callback.
 */
class PickerLaunchCallback(private val callback: (SelectedUsers?, SelectedChat?, Throwable?) -> Unit, private val params: PickerTabRequestParams, private val context: Context, private val useSavedState: Boolean, private val isPopup: Boolean) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error != null) {
            FriendPickerManager.getInstance().destroy()
            callback(null, null, error)
            return
        }
        val chatFilters = FriendPicker.instance.withDefaultChatFilters(params.chatParams?.chatFilters)
        FriendPickerManager.getInstance().fetchChats(chatFilters, ChatsHandler(FriendPickerManager.getInstance()) { chatError ->
            if (chatError != null) {
                FriendPickerManager.getInstance().destroy()
                callback(null, null, chatError)
            } else {
                FriendDataSource.getInstance().apply {
                    this@apply.useSavedState = useSavedState
                    this@apply.isPopup = isPopup
                    this@apply.tabParams = params
                    this@apply.friendParams = params.friendsParams
                    this@apply.chatParams = params.chatParams ?: PickerChatRequestParams()
                    this@apply.preparedParams = PickerParamsMapper.map(params.friendsParams)
                    this@apply.resultReceiver = ChatResultReceiver("***** Tab Picker RESULT:", callback, Handler(Looper.getMainLooper()))
                }

                val targetActivity = if (isPopup) PopupPickerActivity::class.java else FullPickerActivity::class.java
                context.startActivity(Intent(context, targetActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        })
    }
}
