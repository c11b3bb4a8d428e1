/*
 * Callback that reports a tap as a type code plus the tapped item.
 */
package com.dorrevex.videotranslation.common.listener

interface OnClickListener {
    fun click(type:Int, data: Any)
}
