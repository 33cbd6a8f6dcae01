package app.friend.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friend.picker.FriendPickerManager
import app.friend.picker.data.FriendDataSource
import app.friend.picker.data.PickerItemHolder.FriendItemHeader
import app.friend.picker.data.user.UserFriendItem
import app.friendpicker.ui.FriendListAdapter
import app.friendpicker.ui.PickedFriendsAdapter
import app.viewmodel.picker.FriendPickerViewModel
import app.viewmodel.picker.PickerCounter
import app.viewmodel.picker.ScopeFetchCallback
import com.google.android.material.textfield.TextInputLayout
import com.kakao.sdk.network.ApiCallback
import com.kakao.sdk.partner.friend.network.model.PickerUserScope
import com.kakao.sdk.v2.partner.friend.R

/**
 * The friend picker: a header with the picked count, select all and the confirm button, search, the strip of
 * picked friends and the friend list. In the tab picker it has no header and reports to [counter];
 * after a chat of the chat picker it lists that chat's members.
 */
class PickerFragment : Fragment(R.layout.fragment_picker), PickerOwner {

    class Header(view: View) {
        val countView: View = view.findViewById(R.id.count_view)
        val countText: TextView = view.findViewById(R.id.count_text)
        val confirmButton: Button = view.findViewById(R.id.confirm_button)
        val selectAllButton: Button = view.findViewById(R.id.select_all_button)
    }

    class PickedList(view: View) {
        val pickedContainer: View = view.findViewById(R.id.picked_container)
        val recyclerView: RecyclerView = view.findViewById(R.id.picked_list)
    }

    class EmptyBinding(view: View) {
        val emptyFriendView: View = view.findViewById(R.id.empty_friend_view)
    }

    override val fragment get() = this

    val viewModel by lazy { ViewModelProvider(this)[FriendPickerViewModel::class.java] }

    val counter: PickerCounter? get() = if (parentFragment is FriendFragment) ViewModelProvider(requireActivity())[PickerCounter::class.java] else null

    /** Chat params come with the chat picker's member picker and the tab picker. */
    val isChatMode get() = FriendDataSource.getInstance().chatParams != null

    val countHidden = false

    val maxPickableCount get() = viewModel.requestParams.maxPickableCount ?: 30

    var header: Header? = null
    var layout: PickedList? = null
    var emptyBinding: EmptyBinding? = null
    var searchLayout: TextInputLayout? = null
    private var pickedAdapter: PickedFriendsAdapter? = null
    private var friendAdapter: FriendListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isTabPage = counter != null
        header = if (isTabPage) null else Header(view)
        view.findViewById<View>(R.id.header).visibility = if (isTabPage) View.GONE else View.VISIBLE
        layout = PickedList(view)
        emptyBinding = EmptyBinding(view)
        searchLayout = view.findViewById(R.id.search_layout)

        val removeAction = RemoveFriendAction(this)
        // At the limit the add action gets null and only tells the user so.
        val listeners = FriendListAdapter.Listeners({ AddFriendAction(this)(it.takeIf { viewModel.displayedUsers.size < maxPickableCount }) }, removeAction)
        val pickedAdapter = PickedFriendsAdapter(viewModel.displayedUsers.toMutableList(), removeAction).also { this.pickedAdapter = it }
        val friendAdapter = FriendListAdapter(listeners).also { this.friendAdapter = it }
        layout!!.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layout!!.recyclerView.adapter = pickedAdapter
        view.findViewById<RecyclerView>(R.id.friend_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = friendAdapter
        }

        header?.confirmButton?.setOnClickListener { confirm() }
        header?.selectAllButton?.setOnClickListener { viewModel.updateDisplayedUsers() }
        val search = SearchFriendsFunction(viewModel)
        searchLayout!!.editText!!.doAfterTextChanged { search(requireContext(), it.toString()) }

        viewModel.friendListLive.observe(viewLifecycleOwner) { friendAdapter.items = it }
        Transformations.map(viewModel.friendListLive) { viewModel.friendItems.isEmpty() }.observe(viewLifecycleOwner, FriendVisibilityObserver(this))
        viewModel.stateLive.observe(viewLifecycleOwner, PickerStateObserver(this))
        viewModel.displayListLive.observe(viewLifecycleOwner, PickedFriendsObserver(this))
        viewModel.selectedLive.observe(viewLifecycleOwner, FriendListObserver(this))
    }

    /**
     * Shows the whole list, filled on the first call: my profile, favourites and friends as the
     * params say, or the members of the chat chosen in the chat picker.
     */
    fun refreshFriends() {
        with(viewModel) {
            if (!initialized) {
                val manager = FriendPickerManager.getInstance()
                manager.chatMembers?.elements?.let { manager.friends = it.toMutableList() }
                loadFriends()
                val me = manager.me
                if (showMyProfile && me != null) {
                    allFriends.add(FriendItemHeader(getString(R.string.my_profile)))
                    allFriends.add(UserFriendItem(me.id, me.uuid, me.profileNickname, me.profileThumbnailImage, null))
                }
                if (showFavorite && favoriteUsers.isNotEmpty()) {
                    allFriends.add(FriendItemHeader(getString(R.string.favorites)))
                    allFriends.addAll(favoriteUsers)
                }
                if (friendItems.isNotEmpty()) {
                    allFriends.add(FriendItemHeader(getString(R.string.friends)))
                    allFriends.addAll(friendItems)
                }
                initialized = true
            }
            friendAdapter?.isSearching = false
            friendListLive.value = allFriends
        }
    }

    fun openSearch() {
        friendAdapter?.isSearching = true
    }

    /**
     * Fetches the scopes of the picked users; ScopeFetchCallback keeps them for the result that
     * SelectionResultSender then sends.
     */
    fun confirm() {
        val ids = viewModel.displayedUsers.mapNotNull { it.id }.joinToString(",")
        val onScopes = ScopeFetchCallback(viewModel, SelectionResultSender(this))
        FriendPickerManager.getInstance().userScopeApi.userScopes(ids).enqueue(object : ApiCallback<List<PickerUserScope>>() {
            override fun onComplete(result: List<PickerUserScope>?, error: Throwable?) = onScopes(result, error)
        })
    }

    fun finishPicking() {
        FriendPickerManager.getInstance().destroy()
        activity?.finish()
    }

    companion object {
        fun getPickedAdapter(fragment: PickerFragment): PickedFriendsAdapter? = fragment.pickedAdapter

        fun getFriendAdapter(fragment: PickerFragment): FriendListAdapter? = fragment.friendAdapter
    }
}
