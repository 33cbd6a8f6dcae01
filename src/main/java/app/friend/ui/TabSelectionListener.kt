/*
 * Forwards each tab selection to the friend fragment as the tab's position; unselect and reselect
 * events do nothing.
 */
package app.friend.ui

import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val owner: FriendFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) = owner.onTabSelected(tab.position)
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
