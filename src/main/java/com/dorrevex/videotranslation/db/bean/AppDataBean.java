package com.dorrevex.videotranslation.db.bean;

/**
 * /sys_aboutus/get; no field of it is read.
 */
public class AppDataBean {
}
