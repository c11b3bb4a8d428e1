/*
 * Single-method callback with a confirm action, sure(), taking no arguments.
 */
package com.dorrevex.videotranslation.common.listener;

public interface SubtitlesVoiceListener {

    public void sure();
}
