// Stand-in for Umeng social (not served on Maven Central): a video URL to share.
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
