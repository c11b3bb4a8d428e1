package com.dorrevex.videotranslation.db.bean;

/**
 * /api/channel/{originate}: the same answer that MianBean reads.
 */
public class AppChannelBean extends MianBean {
}
