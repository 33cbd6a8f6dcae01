/*
 * One friend from the API. Its nullable flags describe app registration, messaging, the friend
 * relation per service, the friend's OS and age filtering.
 */
package com.kakao.sdk.partner.friend.network.model

data class PickerFriend(
    val id: Long?,
    val uuid: String,
    val profileNickname: String?,
    val profileThumbnailImage: String?,
    val favorite: Boolean?,
    val appRegistered: Boolean?,
    val allowedMsg: Boolean?,
    val isFriend: Boolean?,
    val relation: PickerFriendRelation?,
    val talkOs: String?,
    val ageFiltered: Boolean?
)
