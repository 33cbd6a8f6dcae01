/*
 * Builds the friend picker's lists from the friends held by FriendPickerManager, filters them by
 * search text, tracks which users are checked and turns a chosen user into a SelectedUser whose
 * nickname and image are masked unless allowed. The constructor reads request options from the
 * shared FriendDataSource, filling in defaults where they are null. loadFriends or
 * loadFriendsSplitByAge then fills friendItems and favoriteUsers. search and updateDisplayedUsers
 * publish to the LiveData fields, and both read allFriends.
 */
package app.viewmodel.picker

import android.content.Context
import android.os.ResultReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.friend.picker.FriendPickerManager
import app.friend.picker.PickerDefaults
import app.friend.picker.data.FriendDataSource
import app.friend.picker.data.PickerItemHolder
import app.friend.picker.data.PickerItemHolder.FriendItemEmpty
import app.friend.picker.data.PickerItemHolder.FriendItemHeader
import app.friend.picker.data.user.UserFriendItem
import app.friend.picker.util.FriendComparator
import app.friend.picker.util.GraphemeUtils
import app.friend.picker.util.StringMatcher
import com.kakao.sdk.partner.friend.model.DisableSelectOption
import com.kakao.sdk.partner.friend.model.DisableSelectReason
import com.kakao.sdk.partner.friend.model.PickerFriendFilter
import com.kakao.sdk.partner.friend.model.PickerFriendOrder
import com.kakao.sdk.partner.friend.model.PickerFriendRequestParams
import com.kakao.sdk.partner.friend.model.PickerUsingOsFilter
import com.kakao.sdk.partner.friend.model.SelectedUser
import com.kakao.sdk.partner.friend.network.model.PickerFriend
import com.kakao.sdk.partner.friend.network.model.PickerFriendRelation
import com.kakao.sdk.partner.friend.network.model.PickerRelation
import com.kakao.sdk.partner.friend.network.model.PickerUserScope
import com.kakao.sdk.v2.partner.friend.R
import java.text.BreakIterator
import java.util.Locale
import kotlin.properties.Delegates

class FriendPickerViewModel : ViewModel() {
    val dataSource: FriendDataSource
    val resultReceiver: ResultReceiver?
    val requestParams: PickerFriendRequestParams

    /**
     * Mixes headers, empty markers and user items; setUserChecked expects a user to appear in it
     * once or twice.
     */
    val allFriends = mutableListOf<PickerItemHolder>()
    /**
     * Only grows: updateDisplayedUsers appends users not yet present and never removes any.
     */
    val displayedUsers = mutableListOf<UserFriendItem>()
    val favoriteUsers = mutableListOf<UserFriendItem>()
    /**
     * The sorted, searchable user list; neither load method clears it, so each load call appends
     * again.
     */
    val friendItems= mutableListOf<UserFriendItem>()

    val friendListLive = MutableLiveData<List<PickerItemHolder>>()
    val displayListLive = MutableLiveData<List<UserFriendItem>>()
    val selectedLive = MutableLiveData<List<UserFriendItem>>()
    val stateLive = MutableLiveData<FriendPickerState>()
    val loadingLive = MutableLiveData<Boolean>()
    var friendOrder: PickerFriendOrder
    var friendFilter: PickerFriendFilter

    /**
     * Delegates.notNull throws if read before assignment, so init must assign every such field.
     */
    var showMyProfile by Delegates.notNull<Boolean>()
    var showFavorite by Delegates.notNull<Boolean>()
    var osFilter by Delegates.notNull<PickerUsingOsFilter>()
    var disableSelectOptions: List<DisableSelectOption>
    var displayAllProfile by Delegates.notNull<Boolean>()
    /**
     * A later CUSTOM option with the same message replaces the earlier uuid list under that key.
     */
    var customMessageUuids = hashMapOf<String, List<String>>()
    var initialized = false
    /**
     * Keyed by user id; whether an entry exists decides if toSelectedUser reports the id and
     * favorite flag.
     */
    val userScopes = hashMapOf<Long, PickerUserScope>()
    val friendComparator = FriendComparator()

    init {
        stateLive.value = FriendPickerState.READY
        // Reuses the process-wide instance so options stored on it before this ViewModel exists
        // are picked up; the instance is created only when absent.
        if (FriendDataSource.instance == null)
            FriendDataSource.instance = FriendDataSource()
        dataSource = FriendDataSource.instance!!

        resultReceiver = dataSource.resultReceiver
       // Throws if neither friendParams nor defaultRequestParams yields a value.
       requestParams = dataSource.friendParams ?: dataSource.defaultRequestParams()!!
        friendOrder = requestParams.friendOrder
        friendFilter = requestParams.friendFilter
        showMyProfile = requestParams.showMyProfile ?: true
        showFavorite = requestParams.showFavorite ?: true
        osFilter = requestParams.usingOsFilter ?: PickerDefaults.defaultUsingOsFilter()
        disableSelectOptions = requestParams.disableSelectOptions ?: emptyList()
        displayAllProfile = requestParams.displayAllProfile ?: false

        // Only CUSTOM options are indexed here; getDisableReasons looks up friend uuids in this
        // map.
        disableSelectOptions.forEach {
            if (it.reason == DisableSelectReason.CUSTOM)
                customMessageUuids[it.message ?: ""] = it.uuids ?: emptyList()
        }
    }

    fun search(context: Context, searchText: String) {
        if (searchText.isBlank()) {
            // With setValue, observers that are active see DONE and then READY, which signals that
            // searching has ended before the full list returns.
            stateLive.value = FriendPickerState.DONE
            stateLive.value = FriendPickerState.READY
            friendListLive.value = allFriends
        }else{
            stateLive.value = FriendPickerState.SEARCHING
            // The header always comes first, so a size of 1 below means nothing matched.
            val result = mutableListOf<PickerItemHolder>(FriendItemHeader(context.getString(R.string.search_result)))
            result.addAll(friendItems.filter{
                StringMatcher.matches(it.nickname ?: "", searchText)
            })
            // For example, a search matching no nickname leaves just the header, which is swapped
            // for FriendItemEmpty.
            if (result.size == 1) {
                result.clear()
                result.add(FriendItemEmpty)
            }
            friendListLive.value = result
        }
    }

    fun updateDisplayedUsers() {
        // Checks every user item that has no disable reasons; disabled users keep their current
        // checked state.
        allFriends.forEach {
            if (it is UserFriendItem && it.disableReasons.isNullOrEmpty())
                it.checked = true
        }
        // distinct drops duplicate entries of the same user in allFriends before the
        // not-yet-displayed filter runs.
        displayedUsers.addAll(allFriends.filterIsInstance<UserFriendItem>().distinct().filter {
            !displayedUsers.contains(it) && it.disableReasons.isNullOrEmpty()
        })
        displayListLive.value = displayedUsers
        selectedLive.value = displayedUsers
    }

    override fun onCleared() {
        super.onCleared()
        dataSource.friendCache = null
    }

    fun toFriendItem(friend: PickerFriend): UserFriendItem {
        return UserFriendItem(
            friend.id,
            friend.uuid,
            friend.profileNickname,
            friend.profileThumbnailImage,
            getDisableReasons(friend),
            favorite = friend.favorite,
            storyOnlyFriend = isStoryOnlyFriend(friend.relation),
            registered = friend.appRegistered)
    }

    /**
     * Tests each option on its own against the friend, so one friend can collect several reasons.
     * For example, an UNREGISTERED option matches when appRegistered is false or null. Returns
     * null rather than an empty list, which callers test with isNullOrEmpty.
     */
    fun getDisableReasons(friend: PickerFriend): List<DisableSelectOption>? {
        val reason = mutableListOf<DisableSelectOption>()
        disableSelectOptions.forEach{
            if (it.reason == DisableSelectReason.MSG_BLOCKED &&
                friend.allowedMsg == false) reason += it
            if (it.reason == DisableSelectReason.REGISTERED &&
                friend.appRegistered == true) reason += it
            if (it.reason == DisableSelectReason.UNREGISTERED &&
                friend.appRegistered != true) reason += it
            if (it.reason == DisableSelectReason.NOT_FRIEND &&
                friend.isFriend == false) reason += it
            if (it.reason == DisableSelectReason.CUSTOM &&
                customMessageUuids[it.message ?: ""]?.contains(friend.uuid) == true) reason += it
        }
        return if (reason.isEmpty()) null else reason
    }

    fun toSelectedUser(user: UserFriendItem, forceShow: Boolean): SelectedUser {
        // Without a scope entry the id is null, and both showNickname and showImage default to
        // false.
        val id = if(userScopes[user.id] != null) user.id else null
        val showNickname = userScopes[user.id]?.profileNickname ?: false
        val showImage = userScopes[user.id]?.profileImage ?: false
        val uuid = user.uuid
        val nickname: String? = if (forceShow || showNickname) user.nickname
        else {
            val name = user.nickname ?: ""
            // Counts grapheme clusters rather than chars, so a character made of several code
            // points counts as one.
            val breakIterator = BreakIterator.getCharacterInstance()
            breakIterator.setText(name)
            var length = 0
            while (breakIterator.next() != BreakIterator.DONE) length++
            when (length) {
                1 -> name
                3 -> {
                    val graphemes = GraphemeUtils.split(name)
                    graphemes[0] + '*' + graphemes[2]
                }
                else -> {
                    // Keep the first half and mask the rest
                    val graphemes = GraphemeUtils.split(name)
                    val builder = StringBuilder()
                    for (index in 0 until length) {
                        if (index < length / 2) builder.append(graphemes[index])
                        else builder.append("*")
                    }
                    builder.toString()
                }
            }
        }
        val image = if(forceShow || showImage) user.thumbnail else null
        // Favorite is reported only for users with a scope whose relation is not the story-only
        // kind from isStoryOnlyFriend.
        val isFavorite = if (id != null && !user.storyOnlyFriend)
            user.favorite else null
        return SelectedUser(id, uuid, nickname, image, isFavorite)
    }

    fun loadFriends() {
        if (FriendPickerManager.instance == null)
            FriendPickerManager.instance = FriendPickerManager()
        // Story-only friends pass regardless of osFilter. Others pass when the filter is ALL or
        // when talkOs equals the filter's lowercased enum name.
        val users = FriendPickerManager.instance!!.friends.filter {
            isStoryOnlyFriend(it.relation) || osFilter == PickerUsingOsFilter.ALL ||
                it.talkOs == osFilter.name.lowercase(Locale.ROOT)
        }
        users.forEach {
            val friend = toFriendItem(it)
            // The same item object goes into both favoriteUsers and friendItems, so changes to it
            // show in both.
            if (it.favorite == true) favoriteUsers.add(friend)
            friendItems.add(friend)
        }
        // Sorting happens after all items are added, so favorites keep insertion order while
        // friendItems is sorted.
        friendItems.sortWith(friendComparator)
    }

    fun loadFriendsSplitByAge() {
        val ageNotFiltered = arrayListOf<UserFriendItem>()
        val ageFiltered = arrayListOf<UserFriendItem>()
        if (FriendPickerManager.instance == null)
            FriendPickerManager.instance = FriendPickerManager()
        // Unlike loadFriends, story-only friends get no exemption here, so the OS filter applies
        // to them too.
        val users = FriendPickerManager.instance!!.friends.filter {
            osFilter == PickerUsingOsFilter.ALL || it.talkOs == osFilter.name.lowercase(Locale.ROOT)
        }
        users.forEach{
            val friend = toFriendItem(it)
            if (it.ageFiltered == true) ageFiltered.add(friend)
            else ageNotFiltered.add(friend)
            if (it.favorite == true) favoriteUsers.add(friend)
        }
        // Each group is sorted separately and age-filtered users are appended first, so the
        // comparator orders within groups only.
        ageFiltered.sortWith(friendComparator)
        ageNotFiltered.sortWith(friendComparator)
        friendItems.addAll(ageFiltered)
        friendItems.addAll(ageNotFiltered)
    }

    fun setUserChecked(user: UserFriendItem, checked: Boolean) {
        // Equal first and last indexes mean the user appears once. A user absent from allFriends
        // gives -1, and the indexing below throws.
        val left = allFriends.indexOfFirst{it.equals(user)}
        val right = allFriends.indexOfLast{it.equals(user)}
        (allFriends[left] as UserFriendItem).checked = checked
        (allFriends[right] as UserFriendItem).checked = checked
    }

    fun isStoryOnlyFriend(relation: PickerFriendRelation?): Boolean {
        // A null relation gives false, since the null story value is not FRIEND.
        return relation?.talk != PickerRelation.FRIEND && relation?.story == PickerRelation.FRIEND
    }
}
