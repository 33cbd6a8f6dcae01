/*
 * Picker activity that fills the screen with the shared picker layout.
 */
package com.kakao.sdk.partner.friend.view

import android.os.Bundle
import app.friend.ui.PickerActivity
import com.kakao.sdk.v2.partner.friend.R

/**
 * Picker shown full screen.
 */
class FullPickerActivity : PickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // super runs first, before this sets the content view.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker)
    }
}
