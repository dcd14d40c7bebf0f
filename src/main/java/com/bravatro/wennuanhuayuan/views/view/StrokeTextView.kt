package com.bravatro.wennuanhuayuan.views.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

/** A title whose letters have a dark outline, so they read on any background. */
class StrokeTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        setShadowLayer(4f, 0f, 0f, Color.parseColor("#FF5D4037"))
    }
}
