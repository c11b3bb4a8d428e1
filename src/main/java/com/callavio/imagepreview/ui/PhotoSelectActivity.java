/*
 * Lets the user pick photos and videos from the device media store, plus optional example videos
 * passed in the intent, and hands the chosen paths back to the caller as an activity result.
 * onCreate reads the launch extras and calls GetDataTask(1), which queries MediaStore on an IO
 * thread through phototList and then builds the grid on the main thread in initPage. Both grids
 * toggle entries in the shared selectPath list, capped at pageCount, and updateSelectPage pushes
 * that list back into both adapters. The confirm button runs uploadImg, which returns paths
 * directly or, when phototypeValue is "1", first compresses still images in the background and
 * returns the compressed copies.
 */
package com.callavio.imagepreview.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavio.imagepreview.Luban.Luban;
import com.callavio.imagepreview.R;
import com.callavio.imagepreview.adapter.PhotoSelectAdapter;
import com.callavio.imagepreview.adapter.VideoSelectAdapter;
import com.callavio.imagepreview.listener.GridSelectListener;
import com.callavio.imagepreview.ui.entity.ExampleBean;
import com.callavio.imagepreview.utils.DataValue;
import com.callavio.imagepreview.utils.DensityUtil;
import com.callavio.imagepreview.utils.ImageUtils;
import com.callavio.imagepreview.view.PhotoGridView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择相册中的相片
 */
public class PhotoSelectActivity extends BaseImageActivity implements View.OnClickListener {
    private PhotoGridView gridview;
    /**
     * Selected paths, shared by the gallery grid, the example grid and the preview screen. Its
     * size is what pageCount limits, so photos, videos and example videos all count together.
     */
    private ArrayList<String> selectPath = new ArrayList<String>();
    private Activity activity;
    /**
     * Paths shown in the gallery grid, rebuilt by phototList on each load. Grid positions index
     * straight into this array.
     */
    private String[] imgPathlist;
    private PhotoSelectAdapter adapter;
    private LinearLayout nocontent;

    private String leftText;
    private boolean onechoice;
    private String onechoicePath;
    /**
     * Cell size in pixels for the gallery grid, set in onCreate; width2 is the same for the
     * example grid.
     */
    private int width;
    private int width2;
    private String listString;
    private String picMapString;
    private String dirMapString;
    private String countMapString;
    private ArrayList<CharSequence> imagsPathList;
    /**
     * Maps a video path to the play-time text built by ImageUtils.getTimeText; the adapter reads
     * it to label video cells.
     */
    private Map<String, String> durationMap = new HashMap<String, String>();
    /**
     * Maps each listed path to its file's last-modified time, used only to sort the mixed
     * "id10000_lastestphoto" list newest first.
     */
    private Map<String, Long> dateMap = new HashMap<String, Long>();
    /**
     * Selects which query phototList runs. With this default, the first load from onCreate lists
     * videos only.
     */
    private String displayname = "id10000_videophoto";
    /**
     * Result type sent back to the caller. initPage sets it to "3" once the grid loads, so
     * uploadImg takes its compression branch only after the preview screen returns "1".
     */
    private String phototypeValue = "1";
    /**
     * Most items that may be selected at once; forced to 1 in single-choice mode.
     */
    private int pageCount = 22;
    private boolean showedit = true;
    private boolean fromsendmsg = false;
    private AlertDialog dialog;
    private PhotoGridView gv_example;
    private ImageView iv_example_cancel;
    LinearLayout ll_head_example;
    RelativeLayout rl_example_up;
    VideoSelectAdapter exampleAdapter;
    ArrayList<ExampleBean> exampleList; // 示范视频集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the activity reference is already set if the base
        // class setup reaches code that reads it.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_upload);
        onechoice = getIntent().getBooleanExtra("onechoice", false);
        leftText = getIntent().getStringExtra("leftText");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four columns across the screen minus a margin in dp. For a 1080 px wide screen at
        // density 3: (1080 - 57) / 4 = 255.75, cast to 255 px; width2 gives (1080 - 117) / 4 = 240
        // px.
        width = (int) ((dm.widthPixels - dm.density * 19) / 4);
        width2 = (int) ((dm.widthPixels - dm.density * 39) / 4);
        // Paths the caller already has selected; initPage marks those that appear in the loaded
        // list.
        imagsPathList = getIntent().getCharSequenceArrayListExtra("imgsPathList");
        pageCount = getIntent().getIntExtra("pageCount", 22);
        showedit = getIntent().getBooleanExtra("showedit", true);
        fromsendmsg = getIntent().getBooleanExtra("fromsendmsg", false);
        exampleList = (ArrayList<ExampleBean>) getIntent().getSerializableExtra("exampleList"); // 示范视频集合
        // Makes sure the images directory exists before any compressed copies are written into it.
        File uploadimgfile = new File(DataValue.getImagesPath(activity));
        if (!uploadimgfile.exists()) {
            uploadimgfile.mkdirs();
        }
        // Single-choice mode caps the selection at one item, so selectView refuses a second pick
        // until the first is cleared.
        if (onechoice) {
            pageCount = 1;
        }
        initView();
        // Loads the media list off the main thread; initPage runs only after that finishes.
        GetDataTask(1);
    }

    private void initView() {
        top_leftLy.setVisibility(View.VISIBLE);
        top_rightLy.setVisibility(View.VISIBLE);
        top_rightText.setVisibility(View.VISIBLE);
        top_rightButton.setVisibility(View.GONE);
        // Styles the right header text as the confirm button; its background flips between two
        // drawables to show whether anything is selected.
        top_rightText.setText("确定");
        top_rightText.setGravity(Gravity.CENTER);
        top_rightText.setTextColor(getResources().getColor(R.color.WHITE));
        top_rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        top_rightText.getLayoutParams().width=DensityUtil.dip2px(activity, 51);
        top_rightText.getLayoutParams().height=DensityUtil.dip2px(activity, 29);
        top_rightText.setBackgroundResource(R.drawable.photo_preview_btn);
        // The header title shows the album name passed in, or "全部" when none is given.
        if (ImageUtils.get().isNotEmpty(leftText))
            top_content.setText(leftText);
        else
            top_content.setText("全部");
        gridview = (PhotoGridView) findViewById(R.id.gridview);
        nocontent = (LinearLayout) findViewById(R.id.nocontent);
        top_rightText.setBackgroundResource(R.drawable.bg_round_blue_pressed);

        gv_example = (PhotoGridView)findViewById(R.id.gv_example);
        iv_example_cancel = (ImageView)findViewById(R.id.iv_example_cancel);
        ll_head_example = (LinearLayout)findViewById(R.id.ll_head_example);
        rl_example_up = (RelativeLayout)findViewById(R.id.rl_example_up);
        // The example-video grid and its header are shown only when a non-empty list came in the
        // intent. Otherwise exampleAdapter stays null, which updateSelectPage and onActivityResult
        // check before using it.
        if(exampleList != null && exampleList.size() > 0) { // 有示范视频
            ll_head_example.setVisibility(View.VISIBLE);
            rl_example_up.setVisibility(View.VISIBLE);
            exampleAdapter = new VideoSelectAdapter(exampleList, selectPath, PhotoSelectActivity.this, width2);
            gv_example.setAdapter(exampleAdapter);
        } else {  // 没有示范视频
            ll_head_example.setVisibility(View.GONE);
            rl_example_up.setVisibility(View.GONE);
        }
    }

    /**
     * Runs phototList for the current displayname on the background thread; any exception is
     * printed and the grid is left with whatever imgPathlist already holds.
     */
    private void initData() {
        try {
            phototList(displayname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main-thread half of task 1: shows the grid, preselects caller-given paths and wires up
     * listeners.
     */
    private void initPage() {
        gridview.setVisibility(View.VISIBLE);
        nocontent.setVisibility(View.GONE);
        if (imgPathlist != null && imgPathlist.length > 0) {
            // Only paths that are both in the loaded list and in the caller's list get selected,
            // so a caller path missing from the device is dropped.
            if (imagsPathList != null && imagsPathList.size() > 0) {
                for (int i = 0; i < imgPathlist.length; i++) {
                    if (imagsPathList.contains(imgPathlist[i]))
                        selectPath.add(imgPathlist[i]);
                    getPathSizeCount();
                }
                top_rightText.setBackgroundResource(R.drawable.photo_preview_btn);
            }
            // No adapter is created when the list is empty, so adapter can stay null until an
            // album reload in onActivityResult builds one.
            adapter = new PhotoSelectAdapter(imgPathlist, selectPath, durationMap, PhotoSelectActivity.this, width);
            gridview.setAdapter(adapter);
        }
        // Set after the first load, so every later uploadImg call returns paths without
        // compression unless the preview result changes this value.
        phototypeValue = "3";
        initListener();
    }

    private void initListener() {
        // The example grid's multi-select callback only writes a log line; example selection goes
        // through selectVideo instead.
        gv_example.setGridSelectListener(new GridSelectListener() {
            @Override
            public void onSelectItem(List<Integer> selectPosition) {
                PhotoSelectActivity.this.Log("ssssssssssssssss");
            }
        });
        // Tapping an example video opens its preview under request code 4; a confirmed result is
        // forwarded to the caller in onActivityResult.
        gv_example.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(PhotoSelectActivity.this, VideoPreviewActivity.class);
                intent.putExtra("videoPath", exampleList.get(position).sourceUrl);
                startActivityForResult(intent, 4);
            }
        });

        // Tapping a gallery cell opens the preview screen at that position with the full list and
        // current selection; its result under request code 1 replaces selectPath.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();
                intent.setClass(PhotoSelectActivity.this, PhotoPreview2Activity.class);
                intent.putExtra("phototypeValue", phototypeValue);
                intent.putStringArrayListExtra("selectPath", selectPath);
                intent.putExtra("imgPathlist", imgPathlist);
                intent.putExtra("positions", position);
                intent.putExtra("pageCount", pageCount);
                intent.putExtra("showedit", showedit);
                startActivityForResult(intent, 1);
            }
        });

        // Each position reported by the grid's selection gesture is toggled one by one through
        // selectView, so the count limit and file checks apply per item.
        gridview.setGridSelectListener(new GridSelectListener() {
            @Override
            public void onSelectItem(List<Integer> selectPosition) {
                for (int i : selectPosition) {
                    selectView(i);
                }
            }
        });
        // Collapses or expands the example header and swaps the arrow icon to match.
        iv_example_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ll_head_example.getVisibility() == View.VISIBLE) {
                    ll_head_example.setVisibility(View.GONE);
                    iv_example_cancel.setImageResource(R.drawable.ic_image_example_down);
                } else {
                    ll_head_example.setVisibility(View.VISIBLE);
                    iv_example_cancel.setImageResource(R.drawable.ic_image_example_up);
                }
            }
        });
    }

    /**
     * 选择示范视频
     */
    public void selectVideo(int position) {
        ExampleBean bean = exampleList.get(position);
         if (ImageUtils.get().isNotEmpty(bean.sourceUrl)) {
            if (selectPath.contains(bean.sourceUrl)) {// 如果已经选中改为未被选中
                selectPath.remove(bean.sourceUrl);
            } else {
                if (selectPath.size() >= pageCount) {
                    ImageUtils.get().toastByText(PhotoSelectActivity.this, "一次最多只能上传" + pageCount + "张");
                    return;
                }
                selectPath.add(bean.sourceUrl);
                // In single-choice mode the latest pick is remembered so uploadImg can return it
                // without looking at list order.
                if (onechoice) {
                    onechoicePath = bean.sourceUrl;
                }
            }
            updateSelectPage();
        }
    }

    /**
     * Toggles the gallery item at this grid position. Removing always succeeds; adding needs a
     * file that exists with non-zero length and a selection still below pageCount, and each
     * refusal shows a toast and returns before any view update.
     */
    public void selectView(int position) {
        String path = imgPathlist[position];
        if (ImageUtils.get().isNotEmpty(path)) {
            if (selectPath.contains(path)) {// 如果已经选中改为未被选中
                selectPath.remove(path);
            } else {
                File selectIm = new File(path);
                // Checked now rather than at confirm time, so a file that vanished since the query
                // can never enter the selection.
                if (selectIm.exists() && selectIm.length() > 0) {// 提前判断文件是否存在
                    if (selectPath.size() >= pageCount) {
                        ImageUtils.get().toastByText(PhotoSelectActivity.this, "一次最多只能上传" + pageCount + "张");
                        return;
                    }
                    selectPath.add(path);
                    if (onechoice) {
                        onechoicePath = path;
                    }
                } else {
                    ImageUtils.get().toastByText(PhotoSelectActivity.this, "文件不存在");
                    return;
                }
            }
            updateSelectPage();
        }
    }

    /**
     * 图库照片和示范视频更新选中状态
     */
    private void updateSelectPage() {
        if (selectPath.size() > 0)
            top_rightText.setBackgroundResource(R.drawable.photo_preview_btn);
        else
            top_rightText.setBackgroundResource(R.drawable.bg_round_blue_pressed);
        getPathSizeCount();
        if (adapter != null) {
            adapter.setSelectPath(selectPath);
            adapter.notifyDataSetChanged();
        }
        if(exampleAdapter != null) {
            exampleAdapter.setSelectPath(selectPath);
            exampleAdapter.notifyDataSetChanged();
        }
    }

    private void getPathSizeCount() {
    }

    /**
     * Handles the confirm button; with an empty selection it does nothing. In single-choice mode
     * the result falls back to the first selected path when onechoicePath is empty, for example
     * after the preview screen cleared it.
     */
    private void uploadImg() {
        if (selectPath.size() > 0) {
            // Type "1" routes through GetDataTask(2): a progress dialog is shown, doImageData
            // compresses off the main thread, and doImagePage finishes with the results.
            if ("1".equals(phototypeValue)) {
                dialog = ImageUtils.get().createProgressDialogById(PhotoSelectActivity.this, R.string.operaing);
                GetDataTask(2);
            } else {
                if (onechoice) {
                    Intent intent = new Intent();
                    if (ImageUtils.get().isNotEmpty(onechoicePath))
                        intent.putExtra("onechoicePath", onechoicePath);
                    else
                        intent.putExtra("onechoicePath", selectPath.get(0));
                    intent.putExtra("type", phototypeValue);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Copies the selection into a plain array because the result extra "imageList"
                    // is sent as a String array.
                    String[] imageList = new String[selectPath.size()];
                    for (int j = 0; j < selectPath.size(); j++) {
                        imageList[j] = selectPath.get(j);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("imageList", imageList);
                    intent.putExtra("type", phototypeValue);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Background half of task 2: writes a compressed copy of each selected still image to the temp
     * path that ImageUtils.getImageTemp gives for it. GIFs and videos are skipped, and a failed
     * compression is only printed, leaving that image without a copy.
     */
    private void doImageData() {
        String[] photolist = new String[selectPath.size()];
        for (int i = 0; i < selectPath.size(); i++) {
            photolist[i] = selectPath.get(i);
        }
        for (int l = 0; l < photolist.length; l++) {
            String path = photolist[l];
            if (path.endsWith(".gif") || ImageUtils.get().isVideo(path))
                continue;
            String tempPath = ImageUtils.get().getImageTemp(path, activity);
            Log.e("tempPath", tempPath);
            try {
                Luban.with(this)
                        .setTargetDir(tempPath)
                        .get(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main-thread half of task 2: closes the progress dialog and returns the result. In
     * single-choice mode it returns onechoicePath itself, not a compressed copy.
     */
    private void doImagePage() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (onechoice) {
            Intent intent = new Intent();
            intent.putExtra("onechoicePath", onechoicePath);
            intent.putExtra("type", phototypeValue);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            String[] photolist = new String[selectPath.size()];
            for (int i = 0; i < photolist.length; i++) {
                String path = selectPath.get(i);
                // For each selected path the compressed copy is used only if doImageData actually
                // produced it; GIFs, videos and failed compressions fall back to the original
                // path, keeping the array in selection order.
                if (path.endsWith(".gif") || ImageUtils.get().isVideo(path)) {
                    photolist[i] = path;
                    continue;
                }
                String tempPath = ImageUtils.get().getImageTemp(path, activity);
                File temp = new File(tempPath);
                if (temp.exists()) {
                    photolist[i] = tempPath;
                } else {
                    photolist[i] = path;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("imageList", photolist);
            intent.putExtra("type", phototypeValue);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes back from PhotoPreview2Activity with the edited selection and type. With
        // isUpload set the preview also confirmed, so the result is passed on through uploadImg;
        // otherwise this screen only refreshes to match.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                boolean isUpload = data.getBooleanExtra("isUpload", false);
                // Replaces the list object, so the adapters must be given the new reference
                // through setSelectPath; notifying them alone would leave them on the old list.
                selectPath = data.getStringArrayListExtra("selectPath");
                phototypeValue = data.getStringExtra("phototypeValue");
                if (isUpload) {
                    if (onechoice && selectPath.size() > 0) {
                        onechoicePath = selectPath.get(0);
                    }
                    uploadImg();
                } else {
                    if (selectPath.size() > 0) {
                        if (onechoice) {
                            onechoicePath = selectPath.get(0);
                        }
                        top_rightText.setBackgroundResource(R.drawable.photo_preview_btn);
                    }
                    else
                        top_rightText.setBackgroundResource(R.drawable.bg_round_blue_pressed);
                    getPathSizeCount();
                    if (adapter != null) {
                        adapter.setSelectPath(selectPath);
                        adapter.notifyDataSetChanged();
                    }
                    if (exampleAdapter != null) {
                        exampleAdapter.setSelectPath(selectPath);
                        exampleAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                listString = data.getStringExtra("listString");
                picMapString = data.getStringExtra("picMapString");
                dirMapString = data.getStringExtra("dirMapString");
                countMapString = data.getStringExtra("countMapString");
                leftText = data.getStringExtra("leftText");
                displayname = data.getStringExtra("displayname");
                top_content.setText(leftText);
                gridview.setVisibility(View.GONE);
                nocontent.setVisibility(View.VISIBLE);
                Observable.just(1)
                        .observeOn(Schedulers.io())
                        .map(integer -> {
                            initData();
                            return integer;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                gridview.setVisibility(View.VISIBLE);
                                nocontent.setVisibility(View.GONE);
                                if (imgPathlist != null && imgPathlist.length > 0) {
                                    if (adapter == null) {
                                        adapter = new PhotoSelectAdapter(imgPathlist, selectPath, durationMap, PhotoSelectActivity.this, width);
                                        gridview.setAdapter(adapter);
                                    }
                                    adapter.setImgPathlist(imgPathlist);
                                    adapter.setSelectPath(selectPath);
                                    adapter.setDurationMap(durationMap);
                                    // notifyDataSetInvalidated rather than notifyDataSetChanged,
                                    // since the whole path array has been swapped for a different
                                    // album.
                                    adapter.notifyDataSetInvalidated();
                                }
                            }
                        });
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String imagepath = data.getStringExtra("imagepath");
                String[] imageList = new String[]{imagepath};
                Intent intent = new Intent();
                intent.putExtra("imageList", imageList);
                intent.putExtra("type", "3");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 4) {
            if(resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("videoPath");
                int totalTime = data.getIntExtra("totalTime", 0);
                int videoWidth = data.getIntExtra("videoWidth", 0);
                int videoHeight = data.getIntExtra("videoHeight", 0);
                Intent intent = new Intent();
                intent.putExtra("isvideo", true);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("totalTime", totalTime);
                intent.putExtra("videoWidth", videoWidth);
                intent.putExtra("videoHeight", videoHeight);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Fills imgPathlist for the given album key. "id10000_lastestphoto" lists all images, plus
     * videos when fromsendmsg is set; "id10000_videophoto" lists only videos; any other non-empty
     * value is used as a MediaStore bucket name; an empty value falls back to
     * "id10000_lastestphoto". Queries sort by _ID descending.
     */
    private void phototList(String displayname) {
        Cursor selected = null;
        Cursor videos = null;
        String[] fields = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        if (ImageUtils.get().isNotEmpty(displayname)) {
            this.displayname = displayname;
            if ("id10000_lastestphoto".equals(displayname)) {
                selected = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, MediaStore.Images.Media.DATA + " is not null", null, MediaStore.Images.Media._ID + " desc");
                if (fromsendmsg) {
                    videos = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, MediaStore.Video.Media.DATA + " is not null", null, MediaStore.Video.Media._ID + " desc");
                }
            } else if ("id10000_videophoto".equals(displayname)) {
                videos = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, MediaStore.Video.Media.DATA + " is not null", null, MediaStore.Video.Media._ID + " desc");
            } else {
                selected = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?", new String[]{displayname}, MediaStore.Images.Media._ID + " desc");
            }
        } else {
            this.displayname = "id10000_lastestphoto";
            selected = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fields, MediaStore.Images.Media.DATA + " is not null", null, MediaStore.Images.Media._ID + " desc");
            if (fromsendmsg) {
                videos = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, MediaStore.Video.Media.DATA + " is not null", null, MediaStore.Video.Media._ID + " desc");
            }
        }
        List<String> pathList = new ArrayList<String>();
        int size = 0;
        if (selected != null) {
            while (selected.moveToNext()) {
                String path = selected.getString(selected.getColumnIndex(MediaStore.Images.Media.DATA));
                // A path containing "_temp" is swapped for the same name cut at "_temp" with the
                // original extension kept, when that file exists and is not empty. For
                // "/a/b_temp1.jpg" the candidate is "/a/b.jpg".
                int pos = path.indexOf("_temp");
                if (pos != -1) {
                    String tempPath = path.substring(0, pos) + path.substring(path.lastIndexOf("."));
                    File temp = new File(tempPath);
                    if (temp.exists() && temp.length() > 0)
                        path = tempPath;
                }
                // The duplicate check matters because two rows can map to the same path after the
                // "_temp" swap. Missing, empty and "psd" files are left out.
                if (pathList.contains(path) == false) {
                    File file = new File(path);
                    if (file.exists() && file.length() > 0) {
                        String filetype = ImageUtils.get().getFileTypeSuffix(file.getPath());
                        if ("psd".equals(filetype) == false) {
                            pathList.add(path);
                            dateMap.put(path, file.lastModified());
                            size++;
                        }
                    }
                }
            }
            selected.close();
        }
        if (videos != null) {
            while (videos.moveToNext()) {
                String path = videos.getString(videos.getColumnIndex(MediaStore.Video.Media.DATA));
                // DURATION is in milliseconds, so 65000 becomes 65 seconds before
                // ImageUtils.getTimeText formats it.
                int duration = videos.getInt(videos.getColumnIndex(MediaStore.Video.Media.DURATION));
                File file = new File(path);
                // Videos are added without the duplicate check the image loop uses, and only when
                // ImageUtils.isVideo accepts the path.
                if (file.exists() && file.length() > 0 && ImageUtils.get().isVideo(path)) {
                    pathList.add(path);
                    durationMap.put(path, ImageUtils.get().getTimeText((int) (duration / 1000)));
                    dateMap.put(path, file.lastModified());
                    size++;
                }
            }
            videos.close();
        }
        // Only the mixed list is re-sorted by file time, newest first; pairs missing a time, or
        // with equal times, compare as equal. Other albums keep the query's _ID order.
        if ("id10000_lastestphoto".equals(this.displayname)) {
            Collections.sort(pathList, new Comparator<String>() {
                public int compare(String arg1, String arg2) {
                    if (dateMap.containsKey(arg1) && dateMap.containsKey(arg2)
                            && dateMap.get(arg1) > dateMap.get(arg2))
                        return -1;
                    else if (dateMap.containsKey(arg1) && dateMap.containsKey(arg2)
                            && dateMap.get(arg1) < dateMap.get(arg2)) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
        // size counts every add to pathList, so it always equals pathList.size() here.
        imgPathlist = new String[size];
        for (int k = 0; k < size; k++) {
            imgPathlist[k] = pathList.get(k);
            // Only the first item is checked against the cached album data in ImageUtils. If the
            // album is listed there but the cached first image differs, all four cached strings
            // are cleared and ImageUtils.createPhotoList runs again on its single-thread executor.
            if (k == 0) {
                if (ImageUtils.get().isNotEmpty(ImageUtils.get().listString) && ImageUtils.get().isNotEmpty(ImageUtils.get().picMapString)) {
                    String[] oldList = ImageUtils.get().listString.split(",");
                    String[] oldimg = ImageUtils.get().picMapString.split(",");
                    for (int j = 0; j < oldList.length; j++) {
                        if (oldList[j].equals(this.displayname)) {
                            if (oldimg[0].equals(imgPathlist[k]) == false) {
                                ImageUtils.get().listString = "";
                                ImageUtils.get().picMapString = "";
                                ImageUtils.get().dirMapString = "";
                                ImageUtils.get().countMapString = "";
                                ImageUtils.get().singleExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImageUtils.get().createPhotoList(activity, fromsendmsg);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void rightClick() {
        uploadImg();
    }

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        leftClick();
    }

    /**
     * Runs task 1 (load the list, then initPage) or task 2 (compress, then doImagePage).
     * observeOn(Schedulers.io()) before map puts the heavy step on an IO thread, and the second
     * observeOn brings the follow-up back to the main thread for view work. Any other id passes
     * through without doing anything.
     */
    private void GetDataTask(final int taskId) {
        Observable.just(taskId)
                .observeOn(Schedulers.io())
                .map(integer -> {
                    if (integer == 1) {
                        initData();
                    } else if (integer == 2) {
                        doImageData();
                    }
                    return integer;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 1) {
                            initPage();
                        } else if (integer == 2) {
                            doImagePage();
                        }
                    }
                });
    }
}
