package app.friend.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friend.picker.ChatMembersHandler
import app.friend.picker.FriendPickerManager
import app.friendpicker.ui.ChatListAdapter
import app.viewmodel.picker.PickerCounter
import app.viewmodel.picker.PickerViewAction
import app.viewmodel.picker.PickerViewModel
import app.viewmodel.picker.ThrowableCallbackAdapter
import com.google.android.material.textfield.TextInputLayout
import com.kakao.sdk.partner.friend.model.PickerChatSelectionType
import com.kakao.sdk.partner.friend.model.SelectedChat
import com.kakao.sdk.v2.partner.friend.R

/**
 * The chat picker: a done button, search and the chat list, of which one chat is chosen. In the tab
 * picker it has no title and reports to [pickerCounter].
 */
class ChatPickerFragment : Fragment(R.layout.fragment_chat_picker) {

    class Binding(view: View) {
        val emptyChatView: EmptyView = view.findViewById(R.id.empty_chat_view)
    }

    class TitleBinding(view: View) {
        val doneBtn: Button = view.findViewById(R.id.done_btn)
    }

    val viewModel by lazy { ViewModelProvider(this)[PickerViewModel::class.java] }

    val isEmbedded get() = parentFragment is FriendFragment

    val pickerCounter: PickerCounter? get() = if (isEmbedded) ViewModelProvider(requireActivity())[PickerCounter::class.java] else null

    var binding: Binding? = null
    var titleBinding: TitleBinding? = null
    var searchBar: TextInputLayout? = null
    private var chatAdapter: ChatListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = Binding(view)
        titleBinding = if (isEmbedded) null else TitleBinding(view)
        view.findViewById<View>(R.id.title_layout).visibility = if (isEmbedded) View.GONE else View.VISIBLE
        searchBar = view.findViewById(R.id.search_bar)

        val adapter = ChatListAdapter(ChatListAdapter.ChatItemListeners(CheckedChatAdder(viewModel), ChatUncheckAction(this)))
        chatAdapter = adapter
        view.findViewById<RecyclerView>(R.id.chat_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }

        titleBinding?.doneBtn?.setOnClickListener { viewModel.viewAction.value = PickerViewAction.CONFIRM }
        searchBar!!.editText!!.doAfterTextChanged { viewModel.search(requireContext(), it.toString()) }
        searchBar!!.editText!!.setOnEditorActionListener { _, _, _ ->
            viewModel.viewAction.value = PickerViewAction.HIDE_KEYBOARD
            true
        }

        viewModel.itemsLiveData.observe(viewLifecycleOwner, ListDiffObserver(this))
        viewModel.selectedChatLiveData.observe(viewLifecycleOwner, ChatObserver(this))
        viewModel.emptyLiveData.observe(viewLifecycleOwner, EmptyViewVisibilityObserver(this))
        viewModel.viewAction.observe(viewLifecycleOwner, ActionEventObserver(this))
    }

    /**
     * Ends the picker with [error], which reaches the caller.
     */
    fun onError(error: Throwable) {
        viewModel.resultReceiver?.send(Activity.RESULT_CANCELED, Bundle().apply {
            putSerializable("key.exception", error)
        })
        FriendPickerManager.getInstance().destroy()
        activity?.finish()
    }

    companion object {
        fun getChatAdapter(fragment: ChatPickerFragment): ChatListAdapter? = fragment.chatAdapter

        /**
         * Sends the chosen chat, or with CHAT_MEMBER loads its members for the member picker that
         * UserScopeCallback opens.
         */
        fun confirmSelection(fragment: ChatPickerFragment) {
            val viewModel = fragment.viewModel
            val chat = viewModel.selectedChatLiveData.value ?: return
            if (viewModel.requestParams.selectionType == PickerChatSelectionType.CHAT_MEMBER) {
                val manager = FriendPickerManager.getInstance()
                manager.fetchChatMembers(chat.id, ChatMembersHandler(manager, ThrowableCallbackAdapter(viewModel, UserScopeCallback(fragment))))
            } else {
                viewModel.resultReceiver?.send(Activity.RESULT_OK, Bundle().apply {
                    putParcelable("key.selected.chat", SelectedChat(chat.id, chat.title))
                })
                FriendPickerManager.getInstance().destroy()
                fragment.activity?.finish()
            }
        }

        fun clearChatSelection(fragment: ChatPickerFragment) {
            fragment.viewModel.selectedChatLiveData.value?.let { ChatUncheckAction(fragment)(it) }
        }
    }
}
