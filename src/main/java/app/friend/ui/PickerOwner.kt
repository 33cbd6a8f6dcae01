package app.friend.ui

/**
 * Gives the actions of the friend list the friend picker that they act on.
 */
interface PickerOwner {
    /**
     * The picker fragment that every friend list action reads and updates.
     */
    val fragment: PickerFragment
}
