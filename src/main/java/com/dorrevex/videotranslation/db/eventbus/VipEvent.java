package com.dorrevex.videotranslation.db.eventbus;

/**
 * Posted after a successful VIP payment (type 1).
 */
public class VipEvent {

    public int type;
    public String content;

    public VipEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
