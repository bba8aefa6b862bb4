// Stand-in for EasyPhotos (not served here): a plain album that lists the pictures or videos in the device's external storage (its top folder and Pictures, DCIM, Movies) in a dialog; a tap hands that file to the callback.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class EasyPhotos {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov", "avi");

    private EasyPhotos() {
    }

    /** camera is kept for the callers' form; this album offers no camera entry. */
    public static AlbumBuilder createAlbum(Activity activity, boolean camera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }

    public static final class AlbumBuilder {

        private final Activity activity;
        private final ImageEngine imageEngine;
        private boolean video;
        private final List<String> filter = new ArrayList<>();

        AlbumBuilder(Activity activity, ImageEngine imageEngine) {
            this.activity = activity;
            this.imageEngine = imageEngine;
        }

        /** With true, videos are listed too. */
        public AlbumBuilder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        /** Lists only the given kinds, "image" and/or "video". */
        public AlbumBuilder filter(String... types) {
            filter.addAll(Arrays.asList(types));
            return this;
        }

        /**
         * Shows the files, newest first, in an AlertDialog list whose rows show the file names; a tap
         * closes the dialog and calls back with that file. Cancelling calls nothing back.
         */
        public void start(final SelectCallback callback) {
            final List<File> files = findFiles();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(wantsImages() ? "选择图片" : "选择视频")
                    .setNegativeButton("取消", null);
            if (files.isEmpty()) {
                builder.setMessage("没有找到文件");
            } else {
                builder.setAdapter(new FileAdapter(files), (dialog, which) -> {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(new Photo(files.get(which).getAbsolutePath()));
                    // The second argument, the original-image flag, is always false here. In
                    // EasyPhotos it follows the user's choice in the album.
                    callback.onResult(photos, false);
                });
            }
            builder.show();
        }

        private boolean wantsImages() {
            return filter.isEmpty() || filter.contains("image");
        }

        private boolean wantsVideos() {
            return video && (filter.isEmpty() || filter.contains("video"));
        }

        /**
         * Files are found by walking folders on disk. EasyPhotos itself reads its album from the
         * MediaStore.
         */
        private List<File> findFiles() {
            List<File> found = new ArrayList<>();
            File[] top = Environment.getExternalStorageDirectory().listFiles();
            if (top != null) {
                for (File file : top) {
                    if (file.isFile() && accepts(file)) {
                        found.add(file);
                    }
                }
            }
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), found);
            Collections.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            return found;
        }

        private void collect(File dir, List<File> found) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, found);
                } else if (accepts(child)) {
                    found.add(child);
                }
            }
        }

        private boolean accepts(File file) {
            String name = file.getName();
            String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            return (wantsImages() && IMAGE_TYPES.contains(type)) || (wantsVideos() && VIDEO_TYPES.contains(type));
        }

        /** Rows of a thumbnail drawn by the ImageEngine and the file name. */
        private final class FileAdapter extends BaseAdapter {

            private final List<File> files;

            FileAdapter(List<File> files) {
                this.files = files;
            }

            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position).getName();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(activity);
                row.setPadding(size / 4, size / 8, size / 4, size / 8);
                ImageView thumb = new ImageView(activity);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(activity);
                name.setText(files.get(position).getName());
                name.setPadding(size / 4, 0, 0, 0);
                name.setGravity(android.view.Gravity.CENTER_VERTICAL);
                row.addView(name, new LinearLayout.LayoutParams(0, size, 1));
                imageEngine.loadPhoto(activity, Uri.fromFile(files.get(position)), thumb);
                return row;
            }
        }
    }
}
