/*
 * Feeds FileEntity rows into a list view for FileDetailActivity. getView reuses row views through
 * a ViewHolder kept in the view's tag. It fills in the name, picks the icon with getIcon, and
 * shows size, time and check state only for files. The list and type are fixed at construction;
 * edits to the list appear once the adapter is notified.
 */
package com.callavio.imagepreview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavio.imagepreview.R;

import java.util.List;

/**
 * Rows of FileDetailActivity. type "1" lists audio and "2" video from the media store; any other
 * type lists a folder, where the icon follows the MIME type.
 */
public class FileDetailAdapter extends BaseAdapter {
    private List<FileEntity> list;
    private String type;
    private Activity activity;

    public FileDetailAdapter(List<FileEntity> list, String type, Activity activity) {
        this.list = list;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is passed in; the holder then saves the five
        // findViewById lookups on every later bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_file_detail, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_size = convertView.findViewById(R.id.tv_size);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_check = convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FileEntity item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.iv_icon.setImageResource(getIcon(item));
        // Rows are recycled, so both branches set each view's visibility; without this, a file row
        // reused from a folder row would keep its size, time and check hidden.
        if (item.isFold()) {
            holder.tv_size.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.GONE);
            holder.iv_check.setVisibility(View.GONE);
        } else {
            holder.tv_size.setVisibility(View.VISIBLE);
            holder.tv_size.setText(item.getSizeString());
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText(item.getModifiedtimeString());
            holder.iv_check.setVisibility(View.VISIBLE);
            holder.iv_check.setImageResource(item.isChecked() ? R.drawable.photo_checked_normal2 : R.drawable.photo_unchecked_normal2);
        }
        return convertView;
    }

    /**
     * Checks run in order and the first hit wins. A folder always gets the folder icon. In type
     * "1" every file gets the audio icon. In type "2" a file with an "audio/" MIME type still gets
     * the audio icon, because the audio test comes first.
     */
    private int getIcon(FileEntity item) {
        if (item.isFold()) {
            return R.drawable.file_type_fold;
        }
        String mime = item.getMinetype();
        if ("1".equals(type) || (mime != null && mime.startsWith("audio/"))) {
            return R.drawable.file_type_audio;
        }
        if ("2".equals(type) || (mime != null && mime.startsWith("video/"))) {
            return R.drawable.file_type_video;
        }
        return R.drawable.file_type_other;
    }

    private static class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_size;
        private TextView tv_time;
        private ImageView iv_check;
    }
}
