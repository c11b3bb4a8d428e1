/*
 * Single-method contract for objects that release their resources through dispose().
 */
package com.dorrevex.videotranslation.common.listener;

public interface IDisposable {

    void dispose();

}
