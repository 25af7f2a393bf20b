/*
 * Runs a one-shot pick. onCreate reads the crop extras and, on a fresh start with
 * image_picker_option 1, launches the gallery. onActivityResult decodes the chosen image, crops it
 * with cropToRatio when the ratio is locked, and writes it as a JPEG at quality 90 to a cache-dir
 * file named by the current time. It then finishes with that file's Uri.
 */
package com.android.inputmethod.latin.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks an image with the system picker (option 1, the gallery), crops it to the asked aspect
 * ratio when that is locked, saves it in the cache dir and returns its Uri under "path". Anything
 * else ends cancelled.
 */
public class ImagePickerActivity extends AppCompatActivity {
    private static final int REQUEST_GALLERY_IMAGE = 1;

    private boolean lockAspectRatio;
    private int aspectRatioX;
    private int aspectRatioY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        aspectRatioX = intent.getIntExtra("aspect_ratio_x", 1);
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", 1);
        // The extras are read before this return, so a recreated activity still has the crop
        // settings when the pending pick returns. Launching the picker again here would open it a
        // second time.
        if (savedInstanceState != null) {
            return;
        }
        if (intent.getIntExtra("image_picker_option", -1) == 1) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pick, REQUEST_GALLERY_IMAGE);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set first so that a different request code, a cancelled pick, missing data or an
        // IOException all finish as RESULT_CANCELED; only a saved file replaces it.
        setResult(RESULT_CANCELED);
        if (requestCode == REQUEST_GALLERY_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                if (lockAspectRatio) {
                    bitmap = cropToRatio(bitmap, aspectRatioX, aspectRatioY);
                }
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /** The largest centred part of the bitmap with the ratio x : y. */
    static Bitmap cropToRatio(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        // Example: a 1000x800 bitmap at 16:9 gives height 1000*9/16 = 562, which fits, so the crop
        // is 1000x562 at (0, 119). At 1:1 the height would be 1000 > 800, so it becomes 800x800 at
        // (100, 0).
        int height = width * y / x;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * x / y;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }
}
