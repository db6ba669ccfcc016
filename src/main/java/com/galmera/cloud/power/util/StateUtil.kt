/*
 * Turns a visit status code into a colored badge by setting the TextView's label, text color and
 * background drawable together, so each status is drawn in a consistent style.
 */
package com.galmera.cloud.power.util

import android.graphics.Color
import android.widget.TextView

import com.galmera.cloud.power.park.R

object StateUtil {
    /**
     * Codes "0" to "4" each set all three properties. Any other code matches no branch, so the
     * view keeps whatever text, color and background it had before.
     */
    fun setStateView(stateTv: TextView, type: String) {
        when (type) {
            "0" -> {
                stateTv.setText("取消邀请")
                stateTv.setTextColor(Color.parseColor("#F75454"))
                stateTv.setBackgroundResource(R.drawable.park_park_state_zero)
            }

            "1" -> {
                stateTv.setText("受邀中")
                stateTv.setTextColor(Color.parseColor("#34BE85"))
                stateTv.setBackgroundResource(R.drawable.park_park_state_one)
            }

            "2" -> {
                stateTv.setText("已到访")
                stateTv.setTextColor(Color.parseColor("#5A77FB"))
                stateTv.setBackgroundResource(R.drawable.park_park_state_two)
            }

            "3" -> {
                stateTv.setText("未生效")
                stateTv.setTextColor(Color.parseColor("#62B0FC"))
                stateTv.setBackgroundResource(R.drawable.park_park_state_three)
            }

            "4" -> {
                stateTv.setText("已过期")
                stateTv.setTextColor(Color.parseColor("#B0B1BD"))
                stateTv.setBackgroundResource(R.drawable.park_park_state_four)
            }
        }
    }
}
