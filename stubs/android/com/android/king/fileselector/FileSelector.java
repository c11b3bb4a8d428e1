// Stand-in for the king file selector (not served on Maven Central): builds the Intent that opens
// FileSelectorActivity. The picked paths come back as the String ArrayList extra
// "file_path_list".
package com.android.king.fileselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FileSelector {

    public static final String RESULT_LIST = "file_path_list";

    public static class Builder {
        private final Intent intent;

        public Builder(Activity activity) {
            intent = new Intent(activity, FileSelectorActivity.class);
        }

        /** The folder to start in; "" means the external storage root. */
        public Builder setFileRoot(String root) {
            intent.putExtra(FileSelectorActivity.EXTRA_ROOT, root);
            return this;
        }

        /** Only single picks are offered (the app asks for no other). */
        public Builder setIsMultiple(boolean multiple) {
            return this;
        }

        /** "audio" for audio files, otherwise file extensions; empty shows every file. */
        public Builder setFilters(ArrayList<String> filters) {
            intent.putStringArrayListExtra(FileSelectorActivity.EXTRA_FILTERS, filters);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
