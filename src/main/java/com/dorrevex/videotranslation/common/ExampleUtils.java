/*
 * Empty class with no fields or methods, holding nothing shared.
 */
package com.dorrevex.videotranslation.common;

public class ExampleUtils {
}
