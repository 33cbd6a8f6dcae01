package app.viewmodel.picker

/**
 * What the chat picker is asked to do; ActionEventObserver carries it out.
 */
enum class PickerViewAction { NONE, CONFIRM, CANCEL, HIDE_KEYBOARD }
