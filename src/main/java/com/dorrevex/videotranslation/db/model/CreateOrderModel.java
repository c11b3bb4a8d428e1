/*
 * Wraps one untyped param value that may hold any object.
 */
package com.dorrevex.videotranslation.db.model;

public class CreateOrderModel {
    public Object param;
}
