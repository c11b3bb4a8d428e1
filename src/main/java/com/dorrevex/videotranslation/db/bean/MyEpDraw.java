package com.dorrevex.videotranslation.db.bean;

import VideoHandle.EpDraw;

public class MyEpDraw extends EpDraw {

    public String time2 = "";

    public MyEpDraw(String text, int fontsize, int fontcolor, float x_percent, float y_percent, boolean isBold) {
        super(text, fontsize, fontcolor, x_percent, y_percent, isBold);
    }

    public MyEpDraw(String text, int fontsize, int fontcolor, float x_percent, float y_percent, boolean isBold, float start, float end) {
        super(text, fontsize, fontcolor, x_percent, y_percent, isBold);
        // Shows the text only between start and end seconds, e.g. 1.0 and 3.5 give
        // ":enable=between(t\,1.0\,3.5)"; the backslashes escape the commas.
        time2 = ":enable=between(t\\," + start + "\\," + end + ")";
    }

    public MyEpDraw(String text, int fontsize, int fontcolor, float x_percent, float y_percent, boolean isBold,
                    int width, int height) {
        super(text, fontsize, fontcolor, x_percent, y_percent, isBold, width, height);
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
