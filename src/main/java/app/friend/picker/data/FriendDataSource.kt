package app.friend.picker.data

import android.os.ResultReceiver
import app.friend.picker.FriendPickerManager
import com.kakao.sdk.partner.friend.model.PickerChatRequestParams
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerTabRequestParams

/**
 * What a launch hands to the picker screens: its params, its mode and the receiver of its result.
 */
class FriendDataSource {
    var useSavedState = false
    var isPopup = false
    var friendParams: PickerFriendRequestParams? = null
    var chatParams: PickerChatRequestParams? = null
    var tabParams: PickerTabRequestParams? = null
    var preparedParams: PickerFriendRequestParams? = null
    var resultReceiver: ResultReceiver? = null
    var friendCache: FriendPickerManager? = null

    /**
     * The friend params of the chat member picker, taken from the chat params; null without them.
     */
    fun defaultRequestParams(): PickerFriendRequestParams? = chatParams?.let {
        PickerFriendRequestParams(
            showMyProfile = false,
            showFavorite = false,
            disableSelectOptions = it.disableSelectOptions,
            displayAllProfile = it.displayAllProfile,
            minPickableCount = it.minPickableCount,
            maxPickableCount = it.maxPickableCount
        )
    }

    /**
     * Clears the state of the last launch; the instance itself stays for the next one.
     */
    fun destroy() {
        useSavedState = false
        isPopup = false
        friendParams = null
        chatParams = null
        tabParams = null
        preparedParams = null
        resultReceiver = null
        friendCache = null
    }

    companion object {
        @JvmField
        var instance: FriendDataSource? = FriendDataSource()

        fun getInstance(): FriendDataSource = instance ?: FriendDataSource().also { instance = it }
    }
}
