package app.friend.picker

import com.kakao.sdk.auth.network.kapiWithOAuth
import com.kakao.sdk.network.ApiCallback
import com.kakao.sdk.network.ApiFactory
import com.kakao.sdk.partner.friend.model.PickerChatFilter
import com.kakao.sdk.partner.friend.model.PickerFriendFilter
import com.kakao.sdk.partner.friend.model.PickerFriendOrder
import com.kakao.sdk.partner.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.partner.friend.network.model.Me
import com.kakao.sdk.partner.friend.network.model.PickerChat
import com.kakao.sdk.partner.friend.network.model.PickerChatMembers
import com.kakao.sdk.partner.friend.network.model.PickerChats
import com.kakao.sdk.partner.friend.network.model.PickerFriend
import com.kakao.sdk.partner.friend.network.model.PickerUsers
import app.friend.picker.data.FriendDataSource
import app.friend.picker.api.FriendApi
import app.friend.picker.api.UserScopeApi

/**
 * Holds picker state shared through the companion instance; lists only grow by appending until
 * reset clears them.
 */
class FriendPickerManager {

    private val friendApi = ApiFactory.kapiWithOAuth.create(FriendApi::class.java)

    val userScopeApi = ApiFactory.kapi.create(UserScopeApi::class.java)

    var friends: MutableList<PickerFriend> = mutableListOf()

    var me: Me? = null

    var chats: MutableList<PickerChat> = mutableListOf()

    var chatMembers: PickerChatMembers? = null

    var displayAllProfile = false

    private var requesting = false

    /**
     * Loads the friends and the user's own profile. Further calls do nothing until [reset].
     *
     * @param order order to get friends
     * @param serviceTypeFilter friend filter with service types
     * @param friendFilter friend filter
     * @param extras list of Strings to get additional information
     * @param callback called with Throwable if something went wrong, with null on success
     */
    fun loadFriends(order: PickerFriendOrder?, serviceTypeFilter: PickerServiceTypeFilter, friendFilter: PickerFriendFilter, extras: List<String>?, callback: (Throwable?) -> Unit) {
        // The guard is cleared only by reset, so a failed or empty load also blocks retries until
        // reset is called.
        if (requesting) return
        requesting = true
        fetchFriends(order, serviceTypeFilter, friendFilter, extras) { it, e ->
            if (e != null) {
                callback(e)
            } else if (it != null) {
                displayAllProfile = it.displayAllProfile
                // When the response has no friend elements, friends and me stay unchanged and the
                // callback is never invoked.
                it.friends.elements?.also { friends ->
                    this.friends.addAll(friends)
                    this.me = it.me
                    callback(null)
                }
            }
        }
    }

    /**
     * resets status of friend picker manager to default so that the manager can run again
     */
    fun reset() {
        // Clearing requesting lets loadFriends run again; displayAllProfile keeps its last value.
        requesting = false
        me = null
        friends.clear()
        chats.clear()
        chatMembers = null
    }

    /**
     * destroys the manager and its data source
     */
    fun destroy() {
        reset()
        // The data source instance exists from the start and stays after its destroy.
        FriendDataSource.instance!!.destroy()
        instance = null
    }

    private fun fetchFriends(order: PickerFriendOrder?, serviceTypeFilter: PickerServiceTypeFilter, friendFilter: PickerFriendFilter, additionals: List<String>?, callback: (PickerUsers<PickerFriend>?, Throwable?) -> Unit) {
        // Requests up to 10000 friends in one call; extras are sent as a single comma-separated
        // string, e.g. ["a","b"] becomes "a,b".
        friendApi.requestFriends(serviceTypeFilter, friendFilter, order, 10000, additionals?.joinToString(",")).enqueue(PickerFriendsCallback(callback))
    }

    internal fun fetchChats(filters: List<PickerChatFilter>?, callback: (PickerChats?, Throwable?) -> Unit) {
        // Filters are joined with commas and up to 10000 chats are requested in one call.
        friendApi.requestChats(filters?.joinToString(","), 10000).enqueue(PickerChatsCallback(callback))
    }

    internal fun fetchChatMembers(chatId: Long, callback: (PickerChatMembers?, Throwable?) -> Unit) {
        friendApi.requestChatMembers(chatId).enqueue(object : ApiCallback<PickerChatMembers>() {
            override fun onComplete(result: PickerChatMembers?, error: Throwable?) = callback(result, error)
        })
    }

    companion object {
        @JvmField
        var instance: FriendPickerManager? = null

        fun getInstance(): FriendPickerManager = instance ?: FriendPickerManager().also { instance = it }
    }
}
