/*
 * Runs the picker screen that Boxing starts: onCreate reads the config and any earlier choice from
 * the intent (or from saved state after recreation), then asks for the read permission before
 * loadMedia queries MediaStore on an io thread and fills mItems on the main thread. mItems and
 * mSelected are shared by the click handlers and MediaAdapter, and when a camera tile is shown
 * every grid position is one more than its mItems index. Taps toggle images in mSelected up to the
 * maximum or, in video mode, finish at once. The camera path runs startCamera, takePhoto, then
 * onActivityResult, which puts the new photo first in the grid and in the selection.
 */
package com.smart.photo.boxing_impl.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.jinzhong.R;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import general.smart.common.utils.DateUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The media picker. In image mode it lists the device's images from MediaStore, newest first,
 * lets the user check up to the configured count (a camera tile first adds a photo taken now) and
 * returns the whole selection on "完成". In video mode it lists the videos and returns the one
 * tapped. The result is read with {@link Boxing#getResult(Intent)}.
 */
public class BoxingActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Request codes that tell the two permission requests and the camera activity apart in their
     * callbacks.
     */
    private static final int REQUEST_READ_MEDIA = 11;
    private static final int REQUEST_CAMERA_PERMISSION = 12;
    private static final int REQUEST_TAKE_PHOTO = 13;
    /** Android 13's split media permissions, named as strings so older SDKs compile. */
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";

    /**
     * Set in onCreate; an intent without a config falls back to image mode with default settings.
     */
    private BoxingConfig mConfig;
    /**
     * The cells shown in the grid, newest first, replaced whole by each load; a photo just taken
     * is inserted at index 0.
     */
    private final List<Item> mItems = new ArrayList<>();
    /**
     * Selection in the order it was chosen; that order gives each cell's badge number and is the
     * order returned. It survives recreation through onSaveInstanceState.
     */
    private final ArrayList<BaseMedia> mSelected = new ArrayList<>();
    private MediaAdapter mAdapter;
    private TextView mOkView;
    private TextView mEmptyView;
    /**
     * The file the camera app writes into; saved across recreation because this activity may be
     * destroyed while the camera is open, and cleared once its result is handled.
     */
    private File mPhotoFile;
    /**
     * The running MediaStore query, disposed in onDestroy so its result is not delivered to a
     * destroyed activity.
     */
    private Disposable mLoading;

    /**
     * One grid cell's media: its MediaStore id, path and, for a video, its length in ms.
     */
    private static class Item {
        final String id;
        final String path;
        /**
         * Zero for images and for photos just taken.
         */
        final long duration;

        Item(String id, String path, long duration) {
            this.id = id;
            this.path = path;
            this.duration = duration;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_boxing_activity);
        mConfig = getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
        if (mConfig == null) {
            mConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        }
        // An earlier choice is kept only in image mode; video mode returns just the tapped video,
        // so anything passed in there is dropped.
        ArrayList<BaseMedia> selected = getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        if (selected != null && !isVideoMode()) {
            mSelected.addAll(selected);
        }
        // After recreation the saved selection replaces what the intent passed, so choices made
        // since the start are kept and nothing is added twice.
        if (savedInstanceState != null) {
            String photo = savedInstanceState.getString("photo_file");
            mPhotoFile = photo == null ? null : new File(photo);
            ArrayList<BaseMedia> saved = savedInstanceState.getParcelableArrayList("selected");
            if (saved != null) {
                mSelected.clear();
                mSelected.addAll(saved);
            }
        }

        ((TextView) findViewById(R.id.widget_boxing_title)).setText(
                isVideoMode() ? R.string.widget_boxing_title_video : R.string.widget_boxing_title_image);
        findViewById(R.id.widget_boxing_back).setOnClickListener(this);
        mOkView = (TextView) findViewById(R.id.widget_boxing_ok);
        mOkView.setOnClickListener(this);
        // Video mode has no confirm button, because a tap on a video ends the screen.
        mOkView.setVisibility(isVideoMode() ? View.GONE : View.VISIBLE);
        mEmptyView = (TextView) findViewById(R.id.widget_boxing_empty);
        GridView grid = (GridView) findViewById(R.id.widget_boxing_grid);
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        // Sets the counter for any selection passed in before media has loaded; the button stays
        // disabled while nothing is chosen.
        updateOkView();

        // The grid is filled only once the read permission is held; otherwise loading waits for
        // onRequestPermissionsResult.
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadMedia();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_MEDIA);
        }
    }

    /**
     * Keeps the pending photo file and the selection so onCreate can restore them when the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString("photo_file", mPhotoFile.getAbsolutePath());
        }
        outState.putParcelableArrayList("selected", mSelected);
    }

    @Override
    protected void onDestroy() {
        if (mLoading != null) {
            mLoading.dispose();
        }
        super.onDestroy();
    }

    private boolean isVideoMode() {
        return mConfig.getMode() == BoxingConfig.Mode.VIDEO;
    }

    private boolean hasCameraTile() {
        return !isVideoMode() && mConfig.isNeedCamera();
    }

    private String readPermission() {
        // From API 33 reading media needs the type-specific permission, so the one asked for
        // matches the mode; below it one storage permission covers both.
        if (Build.VERSION.SDK_INT >= 33) {
            return isVideoMode() ? READ_MEDIA_VIDEO : READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_READ_MEDIA) {
            if (granted) {
                loadMedia();
            } else {
                Toast.makeText(this, R.string.widget_boxing_no_permission, Toast.LENGTH_SHORT).show();
                // Shows the empty hint unless a camera tile is there, so a denied screen still
                // says why it is blank.
                showEmpty();
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (granted) {
                takePhoto();
            } else {
                Toast.makeText(this, R.string.widget_boxing_no_camera_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the media list from MediaStore off the main thread.
     */
    private void loadMedia() {
        // Resolver and flags are read here on the main thread and captured, so the callable on the
        // io thread reads no activity fields.
        final ContentResolver resolver = getContentResolver();
        final boolean video = isVideoMode();
        final boolean gif = mConfig.isNeedGif();
        mLoading = Observable.fromCallable(new Callable<List<Item>>() {
            @Override
            public List<Item> call() throws Exception {
                return video ? queryVideos(resolver) : queryImages(resolver, gif);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Item>>() {
                    @Override
                    public void accept(List<Item> items) throws Exception {
                        // Runs on the main thread; the list is replaced, not appended, so a second
                        // load does not duplicate cells.
                        mItems.clear();
                        mItems.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        showEmpty();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(BoxingActivity.this, R.string.widget_boxing_load_failed, Toast.LENGTH_SHORT).show();
                        showEmpty();
                    }
                });
    }

    /**
     * Builds one MIME_TYPE=? clause per accepted type joined by OR, with the types as arguments,
     * and keeps only rows whose path is non-null and whose file still exists; a null cursor gives
     * an empty list.
     */
    private static List<Item> queryImages(ContentResolver resolver, boolean gif) {
        List<String> types = new ArrayList<>();
        types.add("image/jpeg");
        types.add("image/png");
        types.add("image/webp");
        if (gif) {
            types.add("image/gif");
        }
        StringBuilder selection = new StringBuilder();
        // With gif false this yields three clauses, for jpeg, png and webp, matched one-to-one
        // with three arguments; with gif true a fourth clause and argument are added.
        for (int i = 0; i < types.size(); i++) {
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");
        }
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        List<Item> items = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection.toString(), types.toArray(new String[types.size()]),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return items;
        }
        // The cursor is closed in finally even when getColumnIndexOrThrow throws; that error then
        // reaches the error consumer in loadMedia.
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path != null && new File(path).exists()) {
                    items.add(new Item(cursor.getString(idColumn), path, 0L));
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * Lists every video, newest modified first, with its duration in ms; like queryImages it drops
     * rows whose file is gone and returns an empty list for a null cursor.
     */
    private static List<Item> queryVideos(ContentResolver resolver) {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        List<Item> items = new ArrayList<>();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path != null && new File(path).exists()) {
                    items.add(new Item(cursor.getString(idColumn), path, cursor.getLong(durationColumn)));
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private void showEmpty() {
        // With a camera tile the grid always has a cell, so the hint stays hidden even when no
        // media was found.
        boolean empty = mItems.isEmpty() && !hasCameraTile();
        mEmptyView.setText(isVideoMode() ? R.string.widget_boxing_no_video : R.string.widget_boxing_no_image);
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void updateOkView() {
        // The label is filled with the selected count and the maximum, for example 2 and 6.
        mOkView.setText(getString(R.string.widget_boxing_ok, mSelected.size(), mConfig.getMaxCount()));
        mOkView.setEnabled(!mSelected.isEmpty());
    }

    /**
     * Matches by path, the same key BaseMedia.equals uses, so an item passed in from an earlier
     * pick finds its grid cell although it is a different object; returns -1 when not chosen.
     */
    private int indexOfSelected(String path) {
        for (int i = 0; i < mSelected.size(); i++) {
            String selected = mSelected.get(i).getPath();
            if (selected != null && selected.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_boxing_back) {
            // Back sets RESULT_CANCELED with no data, so Boxing.getResult gives null.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.widget_boxing_ok) {
            finishWith(mSelected);
        }
    }

    /**
     * In image mode this is the whole mSelected, including media passed in that may not appear in
     * the grid.
     */
    private void finishWith(ArrayList<BaseMedia> medias) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera tile occupies position 0, so grid positions shift by one: position 5 is
        // mItems index 4.
        if (hasCameraTile()) {
            if (position == 0) {
                // The camera is not opened at the maximum, because its photo could not join the
                // selection.
                if (mSelected.size() >= mConfig.getMaxCount()) {
                    Toast.makeText(this, getString(R.string.widget_boxing_too_many, mConfig.getMaxCount()), Toast.LENGTH_SHORT).show();
                } else {
                    startCamera();
                }
                return;
            }
            position--;
        }
        Item item = mItems.get(position);
        if (isVideoMode()) {
            ArrayList<BaseMedia> result = new ArrayList<>();
            // Videos come back as plain BaseMedia carrying their MediaStore id.
            result.add(new BaseMedia(item.id, item.path));
            finishWith(result);
            return;
        }
        // Tapping a chosen image removes it and renumbers the badges after it; removing the second
        // of three makes the third show 2.
        int index = indexOfSelected(item.path);
        if (index >= 0) {
            mSelected.remove(index);
        } else if (mSelected.size() >= mConfig.getMaxCount()) {
            Toast.makeText(this, getString(R.string.widget_boxing_too_many, mConfig.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(new ImageMedia(item.id, item.path));
        }
        // The whole grid is redrawn because one removal can change the numbers of other cells.
        mAdapter.notifyDataSetChanged();
        updateOkView();
    }

    /**
     * The camera may only be asked for a photo once this app holds the camera permission it
     * declares.
     */
    private void startCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    /**
     * Has the camera app write a photo into the app's cache, shared through the FileProvider.
     */
    private void takePhoto() {
        // Photos go to a boxing folder in the cache; if the folder neither exists nor can be made,
        // the camera is not started.
        File dir = new File(getCacheDir(), "boxing");
        if (!dir.exists() && !dir.mkdirs()) {
            Toast.makeText(this, R.string.widget_boxing_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // A millisecond timestamp gives each shot its own file name.
        mPhotoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the file; that is caught below like a missing camera app.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".file.provider", mPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write to and read from the shared URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            // Cleared so a later result does not refer to a file that was never written.
            mPhotoFile = null;
            Toast.makeText(this, R.string.widget_boxing_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) {
            return;
        }
        // The file is taken and mPhotoFile cleared first, so each result is handled at most once.
        File photo = mPhotoFile;
        mPhotoFile = null;
        // A cancelled shot, or one whose file is missing or empty, is discarded and its file
        // deleted.
        if (resultCode != RESULT_OK || photo == null || !photo.exists() || photo.length() == 0) {
            if (photo != null) {
                photo.delete();
            }
            return;
        }
        String path = photo.getAbsolutePath();
        // Asks the media scanner to scan the new file as a JPEG.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"}, null);
        // The photo has no MediaStore id here, so its path serves as id; it goes first to keep
        // newest-first order.
        mItems.add(0, new Item(path, path, 0L));
        // It is selected only while there is room; past the maximum it is just shown in the grid.
        if (mSelected.size() < mConfig.getMaxCount()) {
            mSelected.add(new ImageMedia(path, path));
        }
        mAdapter.notifyDataSetChanged();
        updateOkView();
        showEmpty();
    }

    /**
     * Maps mItems to the grid, adding cell 0 for the camera tile when hasCameraTile; getItem
     * returns null for that cell, which getView takes as the signal to draw the camera image.
     */
    private class MediaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size() + (hasCameraTile() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            if (hasCameraTile()) {
                return position == 0 ? null : mItems.get(position - 1);
            }
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since the adapter does not report stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.widget_boxing_item, parent, false);
            }
            // Square cells: as tall as the grid's column is wide.
            int columnWidth = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : 0;
            // Before the grid is measured the column width can be 0, and the inflated layout
            // params are then kept.
            if (columnWidth > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.widget_boxing_item_image);
            TextView check = (TextView) convertView.findViewById(R.id.widget_boxing_item_check);
            TextView duration = (TextView) convertView.findViewById(R.id.widget_boxing_item_duration);
            Item item = (Item) getItem(position);
            if (item == null) {
                // Cancels any pending load on a recycled view so a late image cannot replace the
                // camera icon.
                Glide.with(BoxingActivity.this).clear(image);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(mConfig.getCameraRes());
                check.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
                return convertView;
            }
            // Each branch sets its own scale type, since a recycled view may last have shown the
            // camera tile with CENTER.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(BoxingActivity.this).load(new File(item.path)).into(image);
            if (isVideoMode()) {
                check.setVisibility(View.GONE);
                duration.setVisibility(View.VISIBLE);
                // The MediaStore duration in ms, formatted by DateUtils.generateTime.
                duration.setText(DateUtils.generateTime(item.duration));
            } else {
                duration.setVisibility(View.GONE);
                check.setVisibility(View.VISIBLE);
                int index = indexOfSelected(item.path);
                check.setSelected(index >= 0);
                // The badge shows the 1-based place in the selection, so the first image chosen
                // shows 1; an unchosen cell shows no text.
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            }
            return convertView;
        }
    }
}
