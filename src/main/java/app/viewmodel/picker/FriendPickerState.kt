package app.viewmodel.picker

/**
 * READY shows the whole list, SEARCHING a search result, DONE ends a search.
 */
enum class FriendPickerState { READY, SEARCHING, DONE }
