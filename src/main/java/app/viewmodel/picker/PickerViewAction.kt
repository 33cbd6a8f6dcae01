package app.viewmodel.picker

/**
 * What the chat picker is asked to do; ActionEventObserver dispatches on the ordinal.
 */
enum class PickerViewAction { NONE, CONFIRM, CANCEL, HIDE_KEYBOARD }
