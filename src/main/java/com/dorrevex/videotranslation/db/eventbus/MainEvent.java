package com.dorrevex.videotranslation.db.eventbus;

/**
 * Posted to MainActivity: type 1 refreshes the user, 10 opens a record tab (content = Integer index), 11 opens record page 1.
 */
public class MainEvent<T> {

    public int type;
    public T content;

    @SuppressWarnings("unchecked")
    public MainEvent(int type, Object content) {
        this.type = type;
        this.content = (T) content;
    }
}
