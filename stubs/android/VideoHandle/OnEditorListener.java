// Stand-in for EpMedia's VideoHandle (not served on Maven Central): the result of one edit.
// onProgress gets 0..1; exactly one of onSuccess/onFailure follows.
package VideoHandle;

public interface OnEditorListener {

    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
