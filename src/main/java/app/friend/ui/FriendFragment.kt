package app.friend.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.friendpicker.ui.PickerPagerAdapter
import app.viewmodel.picker.PickerCounter
import app.viewmodel.picker.PickerViewAction
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kakao.sdk.v2.partner.friend.R

/**
 * The tab picker: a friends tab and a chats tab under one title, whose count and done button follow
 * the current tab through the activity's [PickerCounter].
 */
class FriendFragment : Fragment(R.layout.fragment_friend) {

    class TitleLayout(view: View) {
        val doneBtn: Button = view.findViewById(R.id.done_btn)
        val pickedCountTv: TextView = view.findViewById(R.id.picked_count_tv)
    }

    class Binding(view: View) {
        val titleLayout = TitleLayout(view)
        val tabLayout: TabLayout = view.findViewById(R.id.tab_layout)
        val viewPager: ViewPager2 = view.findViewById(R.id.view_pager)
        val emptyView: EmptyView = view.findViewById(R.id.empty_view)
    }

    val counter by lazy { ViewModelProvider(requireActivity())[PickerCounter::class.java] }

    var binding: Binding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = Binding(view).also { this.binding = it }
        binding.viewPager.adapter = PickerPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, NoOpTabConfigurator.instance).attach()
        binding.tabLayout.getTabAt(0)?.setText(R.string.friends)
        binding.tabLayout.getTabAt(1)?.setText(R.string.chats)
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
        binding.titleLayout.doneBtn.setOnClickListener { confirm() }

        counter.isDoneEnabled.observe(viewLifecycleOwner, DoneButtonObserver(this))
        counter.isChatEmpty.observe(viewLifecycleOwner, EmptyChatObserver(this))
        counter.isFriendEmpty.observe(viewLifecycleOwner, EmptyFriendObserver(this))
        counter.pickedCount.observe(viewLifecycleOwner, PickedCountObserver(counter, this))
    }

    /** The page at [position]; ViewPager2 tags its pages "f" and their position. */
    private fun page(position: Int) = childFragmentManager.findFragmentByTag("f$position")

    /**
     * Points the title at the tab's page: its done state, the picked count on the friends tab only,
     * and its empty view.
     */
    fun onTabSelected(position: Int) {
        counter.pickerType = position
        counter.isDoneEnabled.value = if (position == 0) {
            (counter.pickedCount.value ?: 0) > 0
        } else {
            (page(1) as ChatPickerFragment?)?.viewModel?.selectedChatLiveData?.value != null
        }
        binding!!.titleLayout.pickedCountTv.visibility = View.GONE
        counter.pickedCount.value?.let { counter.pickedCount.value = it }
        showEmptyView(View.GONE)
        val emptyState = if (position == 0) counter.isFriendEmpty else counter.isChatEmpty
        emptyState.value?.let { emptyState.value = it }
    }

    fun showEmptyView(visibility: Int, message: String? = null) {
        binding!!.emptyView.visibility = visibility
        message?.let { binding!!.emptyView.setErrorMessage(it) }
    }

    private fun confirm() {
        when (val page = page(counter.pickerType)) {
            is PickerFragment -> page.confirm()
            is ChatPickerFragment -> page.viewModel.viewAction.value = PickerViewAction.CONFIRM
        }
    }
}
