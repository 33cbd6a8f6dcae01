package app.friend.picker.util

/**
 * The screen orientation and the picker's size, measured by PickerActivity.
 */
object ScreenMetrics {
    var orientation = 0
    var width = 0
    var height = 0
}
