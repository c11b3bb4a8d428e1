// Stand-in for EpMedia's VideoHandle (not served on Maven Central): one input video with an
// optional cut and pictures to draw over it. clip() takes the start and the end in seconds, as the
// callers pass them (start 5, end 12 keeps 5..12).
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {

    final String path;
    float clipStart;
    float clipEnd;
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    public EpVideo clip(float start, float end) {
        clipStart = start;
        clipEnd = end;
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }
}
