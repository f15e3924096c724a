/*
 * Decodes the file at the path in the "FinalURI" extra and shows it; a missing extra or an
 * unreadable file leaves the image view empty.
 */
package com.elvetro.namearteditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.elvetro.namearteditor.R;

/**
 * Shows a saved picture; the file path comes in the "FinalURI" extra.
 */
public class FinalImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);
        ImageView imgFinal = (ImageView) findViewById(R.id.imgFinal);
        try {
            String path = getIntent().getStringExtra("FinalURI");
            // decodeFile returns null rather than throwing when the file cannot be decoded, which
            // is why the result is checked before it is shown.
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                imgFinal.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The savers finished MainActivity, so back starts it again.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
