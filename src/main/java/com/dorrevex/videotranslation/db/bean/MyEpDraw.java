package com.dorrevex.videotranslation.db.bean;

import VideoHandle.EpDraw;

public class MyEpDraw extends EpDraw {

    public String time2 = "";

    public MyEpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation) {
        super(picPath, picX, picY, picWidth, picHeight, isAnimation);
    }

    public MyEpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation, float start, float end) {
        super(picPath, picX, picY, picWidth, picHeight, isAnimation);
        // Shows the picture only between start and end seconds, e.g. 1.0 and 3.5 give
        // ":enable=between(t\,1.0\,3.5)"; the backslashes escape the commas.
        time2 = ":enable=between(t\\," + start + "\\," + end + ")";
    }

    public MyEpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation,
                    int start, int end) {
        super(picPath, picX, picY, picWidth, picHeight, isAnimation, start, end);
    }

    // -vf
    // 'drawtext=fontfile=MiSans-Regular.ttf:text=%{pts\\: %H\\:%M\\:%S}:
    // fontcolor=white: x=0: y=0: fontsize=30: box=1: boxcolor=black@0.5:
    // boxborderw=5'

    @Override
    public String getTime() {
        // Other constructors leave time2 empty, so they return "".
        return this.time2;
    }
}
