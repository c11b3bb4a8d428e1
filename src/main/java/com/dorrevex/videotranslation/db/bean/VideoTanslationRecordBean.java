/*
 * Holds one translation job: its id, status code, source and result addresses, and a failure
 * reason.
 */
package com.dorrevex.videotranslation.db.bean;

import java.io.Serializable;

/**
 * 翻译记录 (/api/video/translation, /api/audio/translation), passed as the extra "VideoTanslationRecordBean".
 * status: 0 识别中，1 待确认文本，2 翻译中，3 完成，4 失败
 */
public class VideoTanslationRecordBean implements Serializable {

    private long id;
    /**
     * Compare against the codes listed above; the class holds no constants for them.
     */
    private int status;
    private String sourceUrl;
    private String targetUrl;
    private String failReason;

    // 管理模式下是否选中
    private transient boolean select;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getFailReason() {
        return failReason;
    }

    /**
     * select is transient, so Java serialization for the extra drops it and the received copy
     * always reads false.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
