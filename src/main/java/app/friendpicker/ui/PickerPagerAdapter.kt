/*
 * Supplies the two pages of a ViewPager2 tab picker and builds a new fragment each time a position
 * is created: PickerFragment at 0 and ChatPickerFragment at 1.
 */
package app.friendpicker.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.friend.ui.ChatPickerFragment
import app.friend.ui.PickerFragment

class PickerPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must match the branches in createFragment; any position beyond them throws.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                PickerFragment()
            }
            1 -> {
                ChatPickerFragment()
            }
            else -> throw IllegalStateException("Tab Picker can only have two tabs. (FriendPicker, ChatPicker)")
        }
    }
}
