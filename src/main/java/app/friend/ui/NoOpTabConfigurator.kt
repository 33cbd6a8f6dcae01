/*
 * Tab configuration strategy for TabLayoutMediator that leaves every tab unchanged; a single
 * shared instance is exposed.
 */
package app.friend.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NoOpTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = Unit

    companion object {
        val instance = NoOpTabConfigurator()
    }
}
