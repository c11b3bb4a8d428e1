// Stand-in for EpMedia's VideoHandle (not served on Maven Central): a picture drawn over a video,
// scaled to picWidth x picHeight with its top-left corner at picX, picY (video pixels). getTime()
// is appended to the overlay filter; it limits the picture to start..end seconds when those are
// given. Animated pictures are drawn as still ones (isAnimation is ignored).
package VideoHandle;

public class EpDraw {

    private final String picPath;
    private final int picX;
    private final int picY;
    private final float picWidth;
    private final float picHeight;
    private final String time;

    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation) {
        this(picPath, picX, picY, picWidth, picHeight, "");
    }

    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation,
                  int start, int end) {
        this(picPath, picX, picY, picWidth, picHeight, ":enable=between(t\\," + start + "\\," + end + ")");
    }

    private EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, String time) {
        this.picPath = picPath;
        this.picX = picX;
        this.picY = picY;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.time = time;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPicX() {
        return picX;
    }

    public int getPicY() {
        return picY;
    }

    public float getPicWidth() {
        return picWidth;
    }

    public float getPicHeight() {
        return picHeight;
    }

    public String getTime() {
        return time;
    }
}
