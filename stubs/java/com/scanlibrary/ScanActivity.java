// Stand-in for ScanLibrary's document scan screen (com.scanlibrary), which no registry serves.
// It takes a picture from the camera (extra "selectContent" = 4) or the gallery (any other value)
// through the system's own apps, stores it as a new MediaStore image and returns that image's Uri
// as "scannedResult". No cropping. With no app to take the picture, it says so and returns
// RESULT_CANCELED. Declared in the manifest.
package com.scanlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.TextView;

import java.io.IOException;

public class ScanActivity extends Activity {

    private static final int OPEN_CAMERA = 4;
    private static final int REQUEST_PICTURE = 1;

    private boolean fromCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        fromCamera = getIntent().getIntExtra("selectContent", 0) == OPEN_CAMERA;
        Intent pick = fromCamera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            text.setText(fromCamera ? "No camera is available" : "No gallery is available");
            setContentView(text);
        } else if (savedInstanceState == null) {
            startActivityForResult(pick, REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap = fromCamera ? (Bitmap) data.getExtras().get("data")
                        : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                String stored = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "scan", null);
                if (stored != null) {
                    setResult(RESULT_OK, new Intent().putExtra("scannedResult", Uri.parse(stored)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
