package com.dorrevex.videotranslation.db.bean;

/**
 * A local audio file found by the scan: its name and absolute path.
 */
public class DocumentDisplayBean {

    private String name;
    private String file;//绝对路径

    public DocumentDisplayBean() {
    }

    public DocumentDisplayBean(String name, String file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
