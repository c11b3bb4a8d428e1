// Stand-in for the king file selector (not served on Maven Central): a plain list of the folders
// and matching files under the root. A folder tap opens it, back goes up (at the root it cancels).
// A file tap returns it (the app picks one file at a time).
package com.android.king.fileselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileSelectorActivity extends Activity {

    static final String EXTRA_ROOT = "file_root";
    static final String EXTRA_FILTERS = "filters";
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "m4a", "aac", "amr", "flac", "ogg", "wma", "opus");

    private File root;
    private File current;
    private List<String> extensions;
    private final List<File> entries = new ArrayList<>();
    private TextView pathView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rootPath = getIntent().getStringExtra(EXTRA_ROOT);
        root = rootPath == null || rootPath.isEmpty() ? Environment.getExternalStorageDirectory() : new File(rootPath);
        extensions = new ArrayList<>();
        ArrayList<String> filters = getIntent().getStringArrayListExtra(EXTRA_FILTERS);
        if (filters != null) {
            for (String filter : filters) {
                if ("audio".equals(filter)) {
                    extensions.addAll(AUDIO);
                } else {
                    extensions.add(filter.toLowerCase(Locale.ROOT));
                }
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        listView = new ListView(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    ArrayList<String> picked = new ArrayList<>();
                    picked.add(file.getPath());
                    finishWith(picked);
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        show(root);
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private void show(File dir) {
        current = dir;
        pathView.setText(dir.getPath());
        entries.clear();
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    entries.add(child);
                } else if (matches(child)) {
                    files.add(child);
                }
            }
        }
        entries.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        files.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        entries.addAll(files);
        List<String> names = new ArrayList<>();
        for (File file : entries) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    private boolean matches(File file) {
        if (extensions.isEmpty()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(FileSelector.RESULT_LIST, paths));
        finish();
    }
}
