/*
 * Builds the chat picker's item lists from the cached chats and filters them on search. During
 * construction, loadChats copies the cache into allItems and, when there is at least one chat,
 * into displaying as well. search either republishes displaying or publishes a filtered copy of
 * allItems through itemsLiveData, while stateLiveData tracks the search state.
 */
package app.viewmodel.picker

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.friend.picker.FriendPickerManager
import app.friend.picker.data.FriendDataSource
import app.friend.picker.data.PickerItemHolder
import app.friend.picker.data.PickerItemHolder.ChatItem
import app.friend.picker.data.PickerItemHolder.FriendItemEmpty
import app.friend.picker.util.StringMatcher
import kotlin.properties.Delegates

class PickerViewModel : ViewModel() {

    val repository = FriendDataSource.getInstance()
    val resultReceiver = repository.resultReceiver
    /**
     * Construction fails if the data source holds no chat params.
     */
    val requestParams = repository.chatParams!!
    val displaying = ArrayList<PickerItemHolder>()
    val allItems = ArrayList<ChatItem>()
    /**
     * Reading this before it is set throws, and init sets it first.
     */
    private var displayAllProfile by Delegates.notNull<Boolean>()
    val itemsLiveData = MutableLiveData<List<PickerItemHolder>>()
    val stateLiveData = MutableLiveData<FriendPickerState>().apply { value = FriendPickerState.READY }
    val emptyLiveData = MutableLiveData<Boolean>()
    var selectedChatLiveData = MutableLiveData<ChatItem>()
    val friendCache = FriendPickerManager.getInstance()
    val viewAction = MutableLiveData<PickerViewAction?>()

    init {
        setDisplayAllProfile(requestParams.displayAllProfile ?: false)
        loadChats()
    }


    fun search(context: Context, searchText: String) {
        when {
            searchText.isBlank() -> {



                // Emitting DONE and then READY lets observers see a search end before the state
                // settles back to READY.
                stateLiveData.value = FriendPickerState.DONE
                stateLiveData.value = FriendPickerState.READY
                // A blank query restores the unfiltered list.
                itemsLiveData.value = displaying
            }
            else -> {
                stateLiveData.value = FriendPickerState.SEARCHING
                val list = ArrayList<PickerItemHolder>()
                // Matching always runs over allItems, so each query starts from the full chat set
                // rather than from the previous result.
                allItems.filter {
                    val title = it.title ?: ""
                    StringMatcher.matches(title, searchText)
                }.apply {
                    list.addAll(this)
                }

                // Show a placeholder item when nothing matches
                if (list.size == 0) {
                    list.clear()
                    list.add(FriendItemEmpty)
                }

                itemsLiveData.value = list
            }
        }
    }

    // The delegated property above has a setter of the same JVM name.
    @JvmName("updateDisplayAllProfile")
    fun setDisplayAllProfile(displayAllProfile: Boolean) {
        this.displayAllProfile = displayAllProfile
    }

    fun loadChats() {
        // Each cached chat becomes a new ChatItem that starts unchecked.
        friendCache.chats.forEach { chat ->
            ChatItem(
                id = chat.id,
                title = chat.title,
                titleSource = chat.titleSource,
                imageUrl = chat.imageUrl,
                memberCount = chat.memberCount,
                displayMemberImages = chat.displayMemberImages,
                chatType = chat.chatType,
                isChecked = false
            ).apply {
                allItems.add(this)
            }
        }

        when {
            // With no chats, displaying stays empty and emptyLiveData flags it; this branch is the
            // only place in this class that sets emptyLiveData.
            allItems.size == 0 -> {
                itemsLiveData.value = displaying
                emptyLiveData.value = true
            }
            else -> {
                displaying.addAll(allItems)
                itemsLiveData.value = displaying
            }
        }
    }
}
