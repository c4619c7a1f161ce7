/*
 * The take button starts the camera app once CAMERA is granted and asks for the permission
 * otherwise. A grant reported to onRequestPermissionsResult starts the camera the same way. The
 * small picture returned in onActivityResult is shown and passed to decode, which converts its
 * pixels for ZXing and returns either the decoded text or the not-found message. REQUEST_CAMERA is
 * used as both the permission request code and the activity request code.
 */
package com.valrerel.xinyue.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valrerel.xinyue.R;
import com.valrerel.xinyue.base.BaseActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * Scan: takes a picture with the camera app and shows the text of the code in it, or a
 * 未识别 message when the picture holds none.
 */
public class ScanActivity extends BaseActivity {

    /**
     * Shared by the permission request and the capture request. onActivityResult checks it and
     * onRequestPermissionsResult does not.
     */
    private static final int REQUEST_CAMERA = 1;

    ImageView imgPicture;
    TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        imgPicture = (ImageView) findViewById(R.id.imgPicture);
        txtResult = (TextView) findViewById(R.id.txtResult);
        findViewById(R.id.btn_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CAMERA declared, the camera intent needs the permission granted first.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked since only one permission is asked for. An empty array
        // means the request was interrupted, and then nothing starts.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns RESULT_CANCELED and leaves the previous picture and text in
        // place.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            // Without EXTRA_OUTPUT the camera app returns the picture as the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            imgPicture.setImageBitmap(bitmap);
            txtResult.setText(decode(bitmap));
        }
    }

    /**
     * Returns the text of the QR code in the picture, or the 未识别 message.
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel in ARGB form, so a 160x120 picture needs 19200 entries.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed with no gaps between them.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the ARGB pixels into grey levels. HybridBinarizer then chooses
        // black or white using local thresholds, which copes with uneven light in a photo.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes the reader search the image more thoroughly at the cost of time, which
        // matters little for a single still picture.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // MultiFormatReader tries each barcode format it supports, and decode reports a miss
            // only as NotFoundException.
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return "未识别到二维码，请重新拍照";
        }
    }
}
