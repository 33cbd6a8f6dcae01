package app.friend.picker.api

import com.kakao.sdk.partner.friend.model.PickerFriendFilter
import com.kakao.sdk.partner.friend.model.PickerFriendOrder
import com.kakao.sdk.partner.friend.model.PickerServiceTypeFilter
import com.kakao.sdk.partner.friend.network.model.PickerChatMembers
import com.kakao.sdk.partner.friend.network.model.PickerChats
import com.kakao.sdk.partner.friend.network.model.PickerFriend
import com.kakao.sdk.partner.friend.network.model.PickerUsers
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FriendApi {
    @GET("picker/friends")
    fun requestFriends(
        @Query("service_type_filter") serviceTypeFilter: PickerServiceTypeFilter,
        @Query("friend_filter") friendFilter: PickerFriendFilter,
        @Query("friend_order") order: PickerFriendOrder?,
        @Query("limit") limit: Int,
        @Query("extras") extras: String?
    ): Call<PickerUsers<PickerFriend>>

    @GET("picker/chats")
    fun requestChats(@Query("chat_filters") filters: String?, @Query("limit") limit: Int): Call<PickerChats>

    @GET("picker/chats/members")
    fun requestChatMembers(@Query("chat_id") chatId: Long): Call<PickerChatMembers>
}
