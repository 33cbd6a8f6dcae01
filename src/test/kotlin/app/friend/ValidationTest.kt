/*
 * Calls FriendPicker.validateParams directly, with no activity or server. bad expects an error
 * whose reason is BadParameter, and ok expects null. The count cases run alike on friend, chat and
 * tab params through three factory lambdas taking min and max.
 */
package app.friend

import android.os.Parcelable
import app.friend.picker.FriendPicker
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.partner.friend.model.DisableSelectOption
import com.kakao.sdk.partner.friend.model.DisableSelectReason
import com.kakao.sdk.partner.friend.model.DisableSelectReason.*
import com.kakao.sdk.partner.friend.model.PickerChatFilter.*
import com.kakao.sdk.partner.friend.model.PickerChatRequestParams
import com.kakao.sdk.partner.friend.model.PickerChatSelectionType.*
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerTabRequestParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ValidationTest {
    /**
     * A null result has no reason, so bad fails when validation passes.
     */
    private fun bad(p: Parcelable) = assertEquals(ClientErrorCause.BadParameter, FriendPicker.validateParams(p)?.reason)
    private fun ok(p: Parcelable) = assertNull(FriendPicker.validateParams(p))

    /** A member picker takes no open chats, and DIRECT or MULTI only with REGULAR, in chat and tab params. */
    @Test
    fun chatMemberFilters() {
        bad(PickerChatRequestParams(CHAT_MEMBER, listOf(OPEN)))
        // DIRECT alone is refused, but together with REGULAR, on the next line, it passes.
        bad(PickerChatRequestParams(CHAT_MEMBER, listOf(DIRECT)))
        ok(PickerChatRequestParams(CHAT_MEMBER, listOf(DIRECT, REGULAR)))
        ok(PickerChatRequestParams(CHAT, listOf(OPEN)))
        bad(PickerTabRequestParams(chatParams = PickerChatRequestParams(CHAT_MEMBER, listOf(OPEN))))
    }

    /** A CUSTOM option needs uuids and a message; other reasons need neither. */
    @Test
    fun disableOptions() {
        bad(PickerFriendRequestParams(disableSelectOptions = listOf(DisableSelectOption(CUSTOM, "busy"))))
        // A blank message counts as missing even with uuids present.
        bad(PickerChatRequestParams(disableSelectOptions = listOf(DisableSelectOption(CUSTOM, " ", listOf("u1")))))
        ok(PickerFriendRequestParams(disableSelectOptions = listOf(DisableSelectOption(CUSTOM, "busy", listOf("u1")))))
        // Every reason other than CUSTOM passes with no message and no uuids.
        ok(PickerTabRequestParams(disableSelectOptions = DisableSelectReason.values().filter { it != CUSTOM }.map { DisableSelectOption(it) }))
    }

    /** Counts need 1 <= min <= max <= 100, unset ones being 1 and 30, in friend, chat and tab params. */
    @Test
    fun counts() = listOf<(Int?, Int?) -> Parcelable>(
        { a, b -> PickerFriendRequestParams(minPickableCount = a, maxPickableCount = b) },
        { a, b -> PickerChatRequestParams(minPickableCount = a, maxPickableCount = b) },
        { a, b -> PickerTabRequestParams(minPickableCount = a, maxPickableCount = b) }
    ).forEach { p ->
        bad(p(0, null))
        bad(p(null, 101))
        // Min 5 above max 3 fails even though both lie within 1 to 100.
        bad(p(5, 3))
        // Min 31 with max unset fails because it exceeds the default max of 30.
        bad(p(31, null))
        ok(p(null, null))
        ok(p(1, 100))
        ok(p(3, 3))
    }
}
