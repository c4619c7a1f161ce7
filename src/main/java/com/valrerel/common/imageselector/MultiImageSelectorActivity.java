/*
 * Shows a three-column grid of image paths read from MediaStore and lets the user pick some of
 * them. onCreate reads the extras and builds the layout in code. It then loads the images at once
 * if the read permission is held, or asks for it and loads only once it is granted. When the
 * camera cell is shown, every grid position is one past its image index, and both onItemClick and
 * getView apply this shift. The selected list is shared: taps change it, updateDone and the tint
 * in getView read it, and finishWithResult sends it back.
 */
package com.valrerel.common.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's pictures, newest first, and returns the chosen absolute paths as the
 * ArrayList extra "select_result". Extras: "show_camera" (a first cell that takes a photo),
 * "max_select_count", "select_count_mode" (0 one picture, returned on tap; 1 several, returned
 * by 完成) and "default_list" (paths chosen before).
 */
public class MultiImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_PERMISSION = 1;
    /**
     * onActivityResult acts only on this code and ignores any other request.
     */
    private static final int REQUEST_CAMERA = 2;

    /**
     * Absolute file paths in query order, newest first. loadImages fills this list, and it is
     * indexed by grid position minus the camera offset.
     */
    private final ArrayList<String> images = new ArrayList<>();

    /**
     * Chosen paths in the order they were picked. When "default_list" is passed, the caller's list
     * replaces this one, so the result starts with the caller's paths.
     */
    private ArrayList<String> selected = new ArrayList<>();

    private boolean showCamera;

    private int maxCount;

    private int mode;

    private Uri cameraUri;

    private Button btnDone;

    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults when an extra is absent: the camera cell is shown, at most 9 pictures can be
        // picked, and several can be chosen.
        showCamera = intent.getBooleanExtra("show_camera", true);
        maxCount = intent.getIntExtra("max_select_count", 9);
        mode = intent.getIntExtra("select_count_mode", 1);
        if (intent.hasExtra("default_list")) {
            selected = intent.getStringArrayListExtra("default_list");
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        btnDone = new Button(this);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        layout.addView(btnDone);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        // Each cell is a square one third of the screen width to match the three columns. For
        // example, a screen 1080 px wide gives 360 px cells.
        adapter = new ImageAdapter(getResources().getDisplayMetrics().widthPixels / 3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // A height of 0 with weight 1 makes the grid take all the space below the button.
        layout.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // Runs before any image loads, so the label already counts the default picks. For example,
        // two default paths show "完成(2/9)".
        updateDone();
        // Android 13 (TIRAMISU) and later read images with READ_MEDIA_IMAGES; earlier versions
        // need READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the permission is denied, nothing loads and the grid holds only the camera cell, when
        // it is shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * Reads only the DATA column, sorted by DATE_ADDED descending, and appends every row. A null
     * cursor adds nothing, but the adapter is still told to redraw.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        btnDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
        // In single mode the button is hidden, because a tap returns at once.
        btnDone.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // Sent even when nothing is chosen, as an empty list.
        data.putStringArrayListExtra("select_result", selected);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the camera cell, an empty MediaStore image row is inserted first so the camera app
        // writes its photo there. The row's Uri is kept in cameraUri for onActivityResult.
        if (showCamera && position == 0) {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, REQUEST_CAMERA);
            return;
        }
        // With the camera cell shown, position 5 maps to images index 4.
        String path = images.get(showCamera ? position - 1 : position);
        // Single mode drops any earlier picks and returns the tapped path at once. Multi mode
        // toggles the path: a tap on a chosen path removes it even at the limit, and a new path is
        // refused with a toast once maxCount are chosen. For example, with 9 of 9 chosen, an
        // unchosen cell only shows the toast.
        if (mode == 0) {
            selected.clear();
            selected.add(path);
            finishWithResult();
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtils.showToast(this, "最多选择" + maxCount + "张图片");
        } else {
            selected.add(path);
        }
        updateDone();
        // Redraws the cells so the selection tint follows the change.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // When the camera is cancelled, the empty row inserted for the photo is deleted so no
        // blank entry is left in MediaStore.
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(cameraUri, null, null);
            return;
        }
        // Reads the file path of the row that the camera filled.
        Cursor cursor = getContentResolver().query(cameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        // In single mode the photo replaces the earlier picks, and in multi mode it is appended.
        // Either way the result is returned at once.
        if (mode == 0) {
            selected.clear();
        }
        selected.add(path);
        finishWithResult();
    }

    /**
     * Feeds the grid: all images plus the optional camera cell, with each item and id equal to its
     * position.
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * Side length of each square cell, in pixels.
         */
        private final int size;

        ImageAdapter(int size) {
            this.size = size;
        }

        @Override
        public int getCount() {
            // For example, 20 images with the camera cell give 21 cells.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MultiImageSelectorActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // A recycled view may still have an image loading for another cell, so that load is
            // cancelled and the old tint cleared before the view is reused.
            Picasso.with(MultiImageSelectorActivity.this).cancelRequest(imageView);
            imageView.clearColorFilter();
            if (showCamera && position == 0) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(android.R.drawable.ic_menu_camera);
                return imageView;
            }
            String path = images.get(showCamera ? position - 1 : position);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Decodes the file scaled and cropped to the cell size.
            Picasso.with(MultiImageSelectorActivity.this).load(new File(path)).resize(size, size).centerCrop().into(imageView);
            if (selected.contains(path)) {
                // A semi-transparent tint with alpha 120 of 255 marks a chosen image.
                imageView.setColorFilter(Color.argb(120, 0, 150, 136));
            }
            return imageView;
        }
    }
}
