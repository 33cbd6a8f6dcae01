package com.kakao.sdk.partner.friend.view

import android.os.Bundle
import app.friend.picker.util.ScreenMetrics
import app.friend.ui.PickerActivity
import com.kakao.sdk.v2.partner.friend.R

/**
 * Picker shown as a dialog sized by [PickerActivity].
 */
class PopupPickerActivity : PickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // ScreenMetrics is read only after super.onCreate, the PickerActivity step that computes
        // the popup size.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker)
        // Keeps the popup at the size PickerActivity computed rather than the dialog's own size.
        window.setLayout(ScreenMetrics.width, ScreenMetrics.height)
    }
}
