/*
 * Sets the title done button's enabled state from the observed flag; a null value throws.
 */
package app.friend.ui

import androidx.lifecycle.Observer

class DoneButtonObserver(private val owner: FriendFragment) : Observer<Boolean?> {
    override fun onChanged(enabled: Boolean?) {
        owner.binding!!.titleLayout.doneBtn.isEnabled = enabled!!
    }
}
