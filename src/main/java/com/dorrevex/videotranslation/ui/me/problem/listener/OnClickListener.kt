/*
 * Callback reporting a clicked item's position and its associated data.
 */
package com.dorrevex.videotranslation.ui.me.problem.listener

interface OnClickListener {
    fun click(position: Int, data: Any)
}
