/*
 * Lets the user pick files either from the media store (audio when type is "1", video when "2") or
 * by browsing folders under disPath, and hands the picks back through setResult. Each load runs
 * flushData on a GetDataTask background thread to rebuild list. Then flushPage, on the UI thread,
 * refreshes the send button, path label and empty view, installs a new FileDetailAdapter and
 * rebinds the listeners. selectList and selectSize live across folder loads, so checks made in one
 * folder survive moving to another. Back and the left button climb to the parent folder until the
 * label matches disPath, then finish with the selection.
 */
package com.callavio.imagepreview.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callavio.imagepreview.R;
import com.callavio.imagepreview.adapter.FileDetailAdapter;
import com.callavio.imagepreview.adapter.FileEntity;
import com.callavio.imagepreview.utils.DataValue;
import com.callavio.imagepreview.utils.ImageUtils;
import com.callavio.imagepreview.utils.OpenFile;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileDetailActivity extends BaseImageActivity {

    private List<FileEntity> list;
    /**
     * "1" lists audio and "2" lists video from the media store; any other value browses the folder
     * tree starting at disPath.
     */
    private String type;
    /**
     * Paths of checked files, kept across folder changes and returned to the caller.
     */
    private ArrayList<String> selectList;
    private FileDetailAdapter adapter;
    private ListView listview;
    private TextView disPathTV;
    /**
     * Root folder of browsing; back navigation stops climbing when it gets here.
     */
    private String disPath;

    // 已选择文件大小
    private long selectSize;
    private TextView selectText;
    private Button sendBT;
    private DecimalFormat df;
    private LinearLayout nocontent;
    private TextView nocontentTV;
    /**
     * Once selectList holds this many paths, further picks are refused with a toast.
     */
    private int filelimit = 22;



    /**
     * true：单选，进入文件列表，点击列表项直接发送选取文件
     * false：多选，进入文件列表，点击列表项仅进行选中操作，统一由点击确定统计选取的文件集合
     */
    private boolean onechoice;
    private int leftText;
    private int contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_detail);

        // Defaults to multi-select when the caller passes nothing.
        onechoice = getIntent().getBooleanExtra("onechoice", false);
        leftText = getIntent().getIntExtra("leftText", R.string.filelist);
        contentText = getIntent().getIntExtra("contentText", R.string.filelist);
        type = getIntent().getStringExtra("type");
        disPath = getIntent().getStringExtra("disPath");
        selectList = getIntent().getStringArrayListExtra("selectList");
        // The caller can pass an earlier selection and its total size so picks carry over between
        // launches.
        selectSize = getIntent().getLongExtra("selectSize", 0L);
        // A missing list is replaced by an empty one, so the later contains, add and remove calls
        // have a list to work on.
        if (selectList == null) {
            selectList = new ArrayList<String>();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // One decimal place, for example 1.5 gives "1.5".
        df = new DecimalFormat("0.0");

        initView();

        // 查询本地文件列表可能较慢，放在异步线程中
        new GetDataTask().execute(disPath);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        top_leftLy.setVisibility(View.VISIBLE);
        top_rightLy.setVisibility(View.VISIBLE);
        top_rightText.setText(R.string.cancel);
        top_rightButton.setVisibility(View.GONE);
        top_content.setText(contentText);

        listview = (ListView) findViewById(R.id.listview);
        disPathTV = (TextView) findViewById(R.id.disPathTV);
        selectText = (TextView) findViewById(R.id.selectText);
        sendBT = (Button) findViewById(R.id.sendBT);
        nocontent = (LinearLayout) findViewById(R.id.nocontent);
        nocontentTV = (TextView) findViewById(R.id.nocontentTV);
    }

    /**
     * Runs on the background thread. list is replaced with a new ArrayList first, so flushPage
     * sees only this load's entries.
     */
    private void flushData(String path) {
        list = new ArrayList<FileEntity>();
        Cursor cursor = null;
        if ("1".equals(type)) {
            //音频
            String[] proj = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED };
            // Newest first, ordered by the media store's modified time.
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " desc");
        } else if ("2".equals(type)) {
            //视频
            String[] proj = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED };
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        } else {
            //目录下的文件
            if (ImageUtils.get().isNotEmpty(path)) {
                // listFiles returns null for a path that is not a readable directory; list then
                // stays empty.
                File[] files = new File(path).listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i] != null && ImageUtils.get().isNotEmpty(files[i].getName())) {
                            // Hidden folders (names starting with ".") are skipped; folders get no
                            // size or time.
                            if (files[i].isDirectory() && files[i].getName().startsWith(".") == false) {
                                // 文件夹
                                FileEntity file = new FileEntity();
                                // Joins with exactly one separator, for example "/sdcard/Download"
                                // and "a.txt" give "/sdcard/Download/a.txt".
                                if (path.endsWith("/")) {
                                    file.setPath(path + files[i].getName());
                                } else {
                                    file.setPath(path + "/" + files[i].getName());
                                }
                                file.setName(files[i].getName());
                                file.setFold(true);
                                list.add(file);
                            } else if (files[i].isFile() && files[i].length() > 0 && files[i].getName().startsWith(".") == false) {
                                // 文件
                                FileEntity file = new FileEntity();
                                // Only non-empty, non-hidden regular files reach this branch.
                                if (path.endsWith("/")) {
                                    file.setPath(path + files[i].getName());
                                } else {
                                    file.setPath(path + "/" + files[i].getName());
                                }
                                file.setName(files[i].getName());


                                // A lastModified of 0 means the time is unknown, so no time is
                                // set.
                                if (files[i].lastModified() > 0) {
                                    file.setModifiedtime(files[i].lastModified());
                                    file.setModifiedtimeString(ImageUtils.get().longToString("yyyy-MM-dd HH:mm", files[i].lastModified()));
                                }

                                file.setSize(files[i].length());
                                file.setSizeString(getSizeString(files[i].length()));

                                file.setMinetype(OpenFile.getMIMEType(files[i]));

                                // Restores the checked mark for files picked earlier, even in
                                // another folder.
                                if (selectList.contains(file.getPath())) {
                                    file.setChecked(true);
                                } else {
                                    file.setChecked(false);
                                }
                                file.setFold(false);
                                list.add(file);
                            }
                        }
                    }
                }

                // 文件夹在前按名称排序，文件按修改时间倒序
                Collections.sort(list, new Comparator<FileEntity>() {
                    // Folders come before files, folders sort by name ignoring case ("A" before
                    // "b"), and files sort newest first (200 before 100).
                    public int compare(FileEntity lhs, FileEntity rhs) {
                        if (lhs.isFold() && rhs.isFold() == false) {
                            return -1;
                        } else if (lhs.isFold() == false && rhs.isFold()) {
                            return 1;
                        } else if (lhs.isFold() && rhs.isFold()) {
                            return lhs.getName().compareToIgnoreCase(rhs.getName());
                        } else {
                            // Long.compare avoids the overflow a subtraction of two long times
                            // could cause.
                            return Long.compare(rhs.getModifiedtime(), lhs.getModifiedtime());
                        }
                    }
                });
            }
        }

        // 读取媒体库查询结果
        if (cursor != null) {
            // The finally block closes the cursor even if reading a row throws.
            try {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Rows whose file is gone or empty on disk are skipped.
                    String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(filepath);
                    if (file.exists() && file.length() > 0) {
                        FileEntity item = new FileEntity();

                        // The media store keeps the modified time in seconds; multiplying by 1000
                        // turns it into milliseconds, so 1000 s becomes 1000000 ms.
                        long modifiedtime = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
                        String modifiedString = null;
                        if (modifiedtime > 0) {
                            modifiedString = ImageUtils.get().longToString("yyyy-MM-dd HH:mm", modifiedtime);
                        }
                        item.setPath(filepath);
                        item.setName(file.getName());
                        item.setModifiedtime(modifiedtime);
                        item.setModifiedtimeString(modifiedString);
                        item.setSize(file.length());
                        item.setSizeString(getSizeString(file.length()));
                        // Media entries keep their checked state from selectList in the same way
                        // as folder entries.
                        if (selectList.contains(item.getPath())) {
                            item.setChecked(true);
                        } else {
                            item.setChecked(false);
                        }
                        item.setFold(false);

                        list.add(item);
                    }
                }
            }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Runs on the UI thread after flushData; path is the folder or root that was just loaded.
     */
    private void flushPage(String path) {
        // The button is enabled by a nonzero total size rather than by count, and the count of
        // selected paths appears in its text.
        if (selectSize > 0) {
            sendBT.setBackgroundResource(R.drawable.photo_preview_btn);
            sendBT.setTextColor(getResources().getColor(R.color.WHITE));
            sendBT.setText("确定(" + selectList.size() + ")");
            sendBT.setEnabled(true);
        } else {
            sendBT.setBackgroundResource(R.drawable.bg_round_blue_pressed);
            sendBT.setTextColor(getResources().getColor(R.color.WHITE));
            sendBT.setText("确定");
            sendBT.setEnabled(false);
        }

        selectText.setText("已选" + getSizeString(selectSize));

        // The label's text is always set for a non-empty path, even while hidden, because back
        // navigation reads it. It is visible only away from the download folder.
        disPathTV.setVisibility(View.GONE);
        if (ImageUtils.get().isNotEmpty(path)) {
            disPathTV.setText(path);
            if (DataValue.getDownloadPath(activity).equals(path) == false) {
                disPathTV.setVisibility(View.VISIBLE);
            }
            // Inside a subfolder the empty message says the folder is empty; at the root it says
            // there are no files.
            if (disPath.equals(path) == false) {
                nocontentTV.setText(R.string.fold_none);
            } else {
                nocontentTV.setText(R.string.file_none);
            }
        }

        if (list != null && list.size() > 0) {
            listview.setVisibility(View.VISIBLE);
            nocontent.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            nocontent.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every load, and initListener registers the listeners again
        // each time.
        adapter = new FileDetailAdapter(list, type, this);
        listview.setAdapter(adapter);

        initListener();
    }

    /**
     * Picks the largest unit that keeps the value at or above 1. For example, 500 gives "500.0B",
     * 1536 gives "1.5K" and 1048576 gives "1.0M".
     */
    private String getSizeString(long size) {
        return size <= 0 ? "0.0B"
                : size < 1024 ? df.format(size) + "B"
                : size < 1024 * 1024 ? df.format((double) size / 1024) + "K"
                : size < 1024 * 1024 * 1024 ? df.format((double) size / (1024 * 1024)) + "M" : df.format((double) size / (1024 * 1024 * 1024)) + "G";
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileEntity item = (FileEntity) parent.getItemAtPosition(position);
                if (item.isFold()) {
                    // 文件夹
                    new GetDataTask().execute(item.getPath());
                } else {
                    // 文件
                    if (item.isChecked()) {
                        // 取消
                        item.setChecked(false);
                        selectList.remove(item.getPath());
                        // The total is clamped at 0. For example, a total of 100 minus an item of
                        // 150 gives 0.
                        selectSize = selectSize - item.getSize() < 0 ? 0 : selectSize - item.getSize();
                        selectText.setText("已选" + getSizeString(selectSize));
                    } else {

                        // The limit is checked before onechoice, so with 22 paths already selected
                        // even a single-choice pick is refused.
                        if (selectList.size() >= filelimit){
                            ImageUtils.get().toastByText(FileDetailActivity.this, getResources().getString(R.string.file_limit));
                            return;
                        }
                        // In single-choice mode only the tapped path is returned, as
                        // onechoicePath; it is not added to selectList.
                        if (onechoice){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("send", true);
                            bundle.putString("onechoicePath", item.getPath());
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // 选择
                            item.setChecked(true);
                            selectList.add(item.getPath());
                            selectSize = selectSize + item.getSize();
                            selectText.setText("已选" + getSizeString(selectSize));
                        }
                    }

                    // Same button states as in flushPage, except the disabled text color here is
                    // gray.
                    if (selectSize > 0) {
                        sendBT.setBackgroundResource(R.drawable.photo_preview_btn);
                        sendBT.setTextColor(getResources().getColor(R.color.WHITE));
                        sendBT.setText("确定(" + selectList.size() + ")");
                        sendBT.setEnabled(true);
                    } else {
                        sendBT.setBackgroundResource(R.drawable.bg_round_blue_pressed);
                        sendBT.setTextColor(getResources().getColor(R.color.text_gray_color));
                        sendBT.setText("确定");
                        sendBT.setEnabled(false);
                    }

                    // Items were changed in place, so a redraw is enough to update the check
                    // marks.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Send button clicks are handled by onClick below.
        sendBT.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Returns the whole selection with "send" set, so the caller treats it as confirmed.
        if (v.getId() == R.id.sendBT) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("send", true);
            bundle.putStringArrayList("selectList", selectList);
            bundle.putLong("selectSize", selectSize);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void leftClick() {
        // The paths are compared as File objects, so a trailing slash does not matter ("/a/"
        // equals "/a"). Until the label matches disPath, the parent of the shown folder is loaded;
        // at the root the selection is returned without the "send" flag.
        String disPathTemp = disPathTV.getText().toString();
        if (ImageUtils.get().isNotEmpty(disPath) && new File(disPath).equals(new File(disPathTemp)) == false) {
            new GetDataTask().execute(new File(disPathTemp).getParent());
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selectList", selectList);
            bundle.putLong("selectSize", selectSize);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void rightClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancel", true);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same behavior as leftClick, so the system back key climbs folders before leaving.
        String disPathTemp = disPathTV.getText().toString();
        if (ImageUtils.get().isNotEmpty(disPath) && new File(disPath).equals(new File(disPathTemp)) == false) {
            new GetDataTask().execute(new File(disPathTemp).getParent());
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("selectList", selectList);
            bundle.putLong("selectSize", selectSize);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Takes the path to load and hands the same path to onPostExecute for flushPage.
     */
    private class GetDataTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            try {
                flushData(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params[0];
        }

        protected void onPostExecute(String result) {
            flushPage(result);
        }
    }
}
