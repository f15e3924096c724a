/*
 * Lists the jpg, jpeg and png files in SmokeNArt/Gallery on external storage, sorted by path. They
 * appear in a grid with thumbnails decoded at a quarter size, and txtEmpty shows when there are
 * none. A tap opens FinalImageActivity with the chosen path and closes the grid, and back starts
 * MainActivity. The folder is read once in onCreate, so files saved later appear only on a new
 * visit.
 */
package com.elvetro.namearteditor.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvetro.namearteditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A grid of the pictures saved in SmokeNArt/Gallery; a tap shows one in FinalImageActivity.
 */
public class GalleryView extends AppCompatActivity {
    GridView gridGallery;
    /**
     * Absolute paths in grid order; the adapter and the click handler both index into this list by
     * position.
     */
    ArrayList<String> arrayListImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        gridGallery = (GridView) findViewById(R.id.gridGallery);
        // The empty view shows whenever the adapter has no items, including when the folder does
        // not exist.
        gridGallery.setEmptyView(findViewById(R.id.txtEmpty));
        try {
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/SmokeNArt/Gallery/");
            // listFiles returns null when the folder does not exist or cannot be read.
            File[] files = dir.listFiles();
            if (files != null) {
                // File sorting compares path names, so photox_1200000.jpg comes before
                // photox_3000000.jpg.
                Arrays.sort(files);
                for (File file : files) {
                    // Lower-casing first lets the extension check also match .JPG or .Png.
                    String name = file.getName().toLowerCase();
                    if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                        arrayListImages.add(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        gridGallery.setAdapter(new GalleryAdapter());
        gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GalleryView.this, FinalImageActivity.class);
                intent.putExtra("FinalURI", arrayListImages.get(position));
                startActivity(intent);
                // With the grid finished, back from the picture goes through FinalImageActivity's
                // own handler to MainActivity.
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Home finished MainActivity before opening the gallery, so back starts it again.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    class GalleryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayListImages.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayListImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell skips only the inflate; the picture is decoded again on every bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
            }
            ImageView imgGallery = (ImageView) convertView.findViewById(R.id.imgGallery);
            try {
                // Thumbnails are decoded at a quarter of the size.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 4 decodes a quarter of the width and the height, so 2000x1500
                // becomes 500x375.
                options.inSampleSize = 4;
                imgGallery.setImageBitmap(BitmapFactory.decodeFile(arrayListImages.get(position), options));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
