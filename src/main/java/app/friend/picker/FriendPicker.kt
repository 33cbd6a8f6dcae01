/*
 * Launches a friend picker, a chat picker or a combined tab picker. Each launch checks its request
 * params, loads friends or chats through FriendPickerManager, and stores the params and a result
 * receiver on the FriendDataSource singleton. It then starts FullPickerActivity or
 * PopupPickerActivity. A validation error reaches the caller through the receiver, as
 * RESULT_CANCELED with the error under "key.exception". A load error goes straight to the callback
 * after the manager is destroyed. The tab picker adds a scope check and, if needed, extra consent
 * before loading friends.
 */
package app.friend.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import app.friend.picker.data.FriendDataSource
import app.friend.picker.mapper.PickerParamsMapper
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.partner.friend.model.DisableSelectReason
import com.kakao.sdk.partner.friend.model.PickerChatFilter
import com.kakao.sdk.partner.friend.model.PickerChatRequestParams
import com.kakao.sdk.partner.friend.model.PickerChatSelectionType
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerTabRequestParams
import com.kakao.sdk.partner.friend.model.SelectedChat
import com.kakao.sdk.partner.friend.model.SelectedUsers
import com.kakao.sdk.partner.friend.view.FullPickerActivity
import com.kakao.sdk.partner.friend.view.PopupPickerActivity
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.ScopeInfo

class FriendPicker {

    /**
     * A null or empty list becomes listOf(REGULAR), so emptyList() yields [REGULAR]. Any other
     * list is returned unchanged, with no check of its contents.
     */
    fun withDefaultChatFilters(chatFilters:List<PickerChatFilter>?) = if (chatFilters.isNullOrEmpty()) listOf(
        PickerChatFilter.REGULAR) else chatFilters

    companion object {

        /**
         * A shared instance that gives the companion functions access to withDefaultChatFilters
         * and isDisableOptionsValid.
         */
        @JvmField
        val instance = FriendPicker()

        /**
         * 친구 피커만 띄움
         */
        @JvmStatic
        fun launchFriendPicker(useSavedState:Boolean = false, isPopup:Boolean = false, context:Context, param:PickerFriendRequestParams, callback:(SelectedUsers?, Throwable?) -> Unit) {
            // Validation runs every time, but its result is only acted on when useSavedState is
            // false.
            val error = validateParams(param)

            // The receiver is built before the check so that validation errors and picker results
            // reach the callback by the same route, on the main looper.
            val resultReceiver = FriendResultReceiver("***** Friend Picker RESULT:", callback, Handler(Looper.getMainLooper()))

            // 저장된 유저 상태를 썼을 때는 validation을 무시하고, 저장된 상태가 없을 때만 validation
            if (!useSavedState && error != null) {
                val bundle = Bundle()
                bundle.putSerializable("key.exception", error)
                resultReceiver.send(Activity.RESULT_CANCELED, bundle)
                return
            }

            // Null service type and friend filters fall back to PickerDefaults, while
            // countryCodeFilters is passed as given. On failure the manager is destroyed and the
            // callback gets the error directly, skipping the receiver.
            FriendPickerManager.getInstance().loadFriends(param.friendOrder, param.serviceTypeFilter ?: PickerDefaults.serviceTypeFilter, param.friendFilter ?: PickerDefaults.friendFilter, param.countryCodeFilters) { error ->
                if (error != null) {
                    FriendPickerManager.getInstance().destroy()
                    callback(null, error)
                } else {
                    FriendDataSource.getInstance().apply {
                        // Every field is set before startActivity, so the picker is started with
                        // the current request's params and receiver in FriendDataSource.
                        this@apply.useSavedState = useSavedState
                        this@apply.isPopup = isPopup
                        this@apply.friendParams = param
                        this@apply.preparedParams = PickerParamsMapper.map(param)
                        this@apply.resultReceiver = resultReceiver
                    }

                    val targetActivity = if (isPopup) PopupPickerActivity::class.java else FullPickerActivity::class.java
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    context.startActivity(Intent(context, targetActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }

        /**
         * 채팅 피커만 띄움
         */
        @JvmStatic
        fun launchChatPicker(isPopup:Boolean, param:PickerChatRequestParams, context:Context, callback:(SelectedUsers?, SelectedChat?, Throwable?) -> Unit) {
            val chatFilters = instance.withDefaultChatFilters(param.chatFilters)

            FriendPickerManager.getInstance().fetchChats(chatFilters, ChatsHandler(FriendPickerManager.getInstance()) { error->
                if (error != null) {
                    FriendPickerManager.getInstance().destroy()
                    callback(null, null, error)
                } else {
                    FriendDataSource.getInstance().apply {
                        this@apply.isPopup = isPopup
                        this@apply.chatParams = param
                        // The receiver is created only after chats load, so chat failures reach
                        // the callback directly. Unlike the friend picker, this path does no
                        // validateParams check.
                        this@apply.resultReceiver = ChatResultReceiver("***** Chat Picker RESULT:", callback, Handler(Looper.getMainLooper()))
                    }

                    val targetActivity = if (isPopup) PopupPickerActivity::class.java else FullPickerActivity::class.java
                    context.startActivity(Intent(context, targetActivity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            )
        }

        /**
         * 친구 탭 + 채팅탭 피커 띄움
         */
        @JvmStatic
        fun launchTabPicker(useSavedState:Boolean, isPopup:Boolean, context:Context, params:PickerTabRequestParams, callback:(SelectedUsers?, SelectedChat?, Throwable?) -> Unit) {
            val resultReceiver = ChatResultReceiver("***** Tab Picker RESULT:", callback, Handler(Looper.getMainLooper()))

            // Unlike launchFriendPicker, a validation error here stops the launch even when
            // useSavedState is true.
            val error = validateParams(params)
            if (error != null) {
                val bundle = Bundle()
                bundle.putSerializable("key.exception", error)
                resultReceiver.send(Activity.RESULT_CANCELED, bundle)
                return
            }

            val scopes = listOf("friends", "talk_chats")

            // The scope lookup result goes to TabScopeHandler, which either asks for consent first
            // or loads friends.
            UserApiClient.instance.scopes(scopes, TabScopeHandler(callback, context, useSavedState, isPopup, params))

        }

        @JvmStatic
        fun validateParams(obj:Parcelable?):ClientError? {
            val isChat = obj is PickerChatRequestParams

            // The filter rules apply only when the selection type is CHAT_MEMBER, either on chat
            // params or on a tab's chatParams.
            if (isChat && obj.selectionType == PickerChatSelectionType.CHAT_MEMBER
                || (obj as? PickerTabRequestParams)?.chatParams?.selectionType == PickerChatSelectionType.CHAT_MEMBER) {
                val chatFilters = if (isChat) {
                    obj.chatFilters ?: listOf()
                } else {
                    (obj as? PickerTabRequestParams)?.chatParams?.chatFilters ?: listOf()
                }

                // With CHAT_MEMBER, [OPEN] fails, [DIRECT] fails, [DIRECT, REGULAR] passes, and
                // null or empty filters pass.
                if (chatFilters.contains(PickerChatFilter.OPEN)) {
                    return ClientError(ClientErrorCause.BadParameter, "Chat member picker can't contain open chat member")
                } else if ((chatFilters.contains(PickerChatFilter.DIRECT) || chatFilters.contains(PickerChatFilter.MULTI)) && !chatFilters.contains(PickerChatFilter.REGULAR)) {
                    return ClientError(ClientErrorCause.BadParameter, "'DIRECT' or 'MULTI' have to use with 'REGULAR'. because, chat member picker can't contain open chat member")
                }
            }

            if (!instance.isDisableOptionsValid(obj)) {
                return ClientError(ClientErrorCause.BadParameter, "'uuids' and 'message' must be set for 'CUSTOM' option.")
            }

            // A missing minimum defaults to 1 and a missing maximum to 30. For example, min 40
            // with no max gives 40 > 30 and fails the third check, while min 5 with no max passes.
            val minPickableCount = (if (obj is PickerFriendRequestParams) obj.minPickableCount else if (isChat) obj.minPickableCount else (obj as PickerTabRequestParams).minPickableCount) ?: 1
            val maxPickableCount = (if (obj is PickerFriendRequestParams) obj.maxPickableCount else if (isChat) obj.maxPickableCount else (obj as PickerTabRequestParams).maxPickableCount) ?: 30

            // The checks run in order, so min 0 with max 200 reports the minimum error, not the
            // maximum one.
            if (minPickableCount < 1) {
                return ClientError(ClientErrorCause.BadParameter, "Parameter minPickableCount must be greater than 1.")
            } else if (maxPickableCount > 100) {
                return ClientError(ClientErrorCause.BadParameter, "Parameter maxPickableCount must be 100 or less.")
            } else if (minPickableCount > maxPickableCount) {
                return ClientError(ClientErrorCause.BadParameter, "Parameter maxPickableCount must be greater than or equal to parameter minPickableCount")
            }

            return null
        }
    }



    /**
     * Returns false if any CUSTOM option has a message that is null or blank after trim, such as "
     * ", or has null or empty uuids. Other reasons are not checked, and a null options list
     * passes.
     */
    fun isDisableOptionsValid(obj: Parcelable?) : Boolean {

        val disableSelectOptions = if (obj is PickerFriendRequestParams) obj.disableSelectOptions
        else if (obj is PickerChatRequestParams) obj.disableSelectOptions
        else (obj as PickerTabRequestParams).disableSelectOptions

        disableSelectOptions?.forEach { disableSelectOption ->
            if (disableSelectOption.reason == DisableSelectReason.CUSTOM) {
                if (disableSelectOption.message?.trim().isNullOrEmpty() || disableSelectOption.uuids.isNullOrEmpty()) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * A function object that holds the tab launch arguments so the nested ScopeLoginHandler can
     * reuse them after consent.
     */
    class TabScopeHandler(private val callback:(SelectedUsers?, SelectedChat?, Throwable?) -> Unit, private val context:Context, private val useSavedState:Boolean, private val isPopup:Boolean, private val params:PickerTabRequestParams): (ScopeInfo?, Throwable?) -> Unit {
        override fun invoke(scopeInfo: ScopeInfo?, error: Throwable?) {
            if (error != null) {
                callback(null, null, error)
            } else {
                // 사용 중이지만 아직 동의하지 않은 scope는 추가 동의를 받은 뒤 친구 목록을 불러옴
                val unAgreedScopes = if (scopeInfo?.scopes == null) listOf() else scopeInfo.scopes.filter { it.using && !it.agreed }.map { it.id }
                if (unAgreedScopes.isNotEmpty()) {
                    // The handler passes itself so the login callback can reach the stored
                    // callback, context and params.
                    UserApiClient.instance.loginWithNewScopes(context, unAgreedScopes, ScopeLoginHandler(this))
                } else {
                    // All scopes are already agreed, so friends load at once with the same default
                    // filters as launchFriendPicker. PickerLaunchCallback receives the launch
                    // arguments.
                    FriendPickerManager.getInstance().loadFriends(params.friendsParams.friendOrder, params.friendsParams.serviceTypeFilter ?: PickerDefaults.serviceTypeFilter, params.friendsParams.friendFilter ?: PickerDefaults.friendFilter, params.friendsParams.countryCodeFilters, PickerLaunchCallback(callback, params, context, useSavedState, isPopup))
                }
            }
        }

        /**
         * Runs after the extra consent login. On success it makes the same loadFriends call as the
         * no-missing-scope branch and does not use the token. A login error goes to the caller's
         * callback.
         */
        class ScopeLoginHandler(private val handler:TabScopeHandler):(OAuthToken?, Throwable?) -> Unit {
            override fun invoke(token: OAuthToken?, error: Throwable?) {
                if (error != null) {
                    handler.callback(null, null, error)
                } else {
                    FriendPickerManager.getInstance().loadFriends(handler.params.friendsParams.friendOrder, handler.params.friendsParams.serviceTypeFilter ?: PickerDefaults.serviceTypeFilter, handler.params.friendsParams.friendFilter ?: PickerDefaults.friendFilter, handler.params.friendsParams.countryCodeFilters, PickerLaunchCallback(handler.callback, handler.params, handler.context, handler.useSavedState, handler.isPopup))
                }
            }
        }
    }
}
