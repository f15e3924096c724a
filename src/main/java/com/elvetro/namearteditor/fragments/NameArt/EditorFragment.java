/*
 * drawName builds one bitmap from PNG files named after each character and shows it in a white
 * ImageView, which is itself the fragment's view. drawName reads CommonClass's fields when it
 * runs, so they must be set before the view is created.
 */
package com.elvetro.namearteditor.fragments.NameArt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvetro.namearteditor.Utils.CommonClass;

import java.util.ArrayList;

/**
 * Shows CommonClass.names in the letter bitmaps of CommonClass.folderName: one word per line of
 * height CommonClass.line, each letter overlapping the one before by CommonClass.per percent.
 */
public class EditorFragment extends Fragment {
    Context mContext;
    ImageView imgName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A context set earlier, as SelectedEditorFragment's constructor does, is kept; otherwise
        // the host activity is used.
        if (mContext == null) {
            mContext = getActivity();
        }
        imgName = new ImageView(mContext);
        imgName.setBackgroundColor(Color.WHITE);
        try {
            imgName.setImageBitmap(drawName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgName;
    }

    private Bitmap drawName() {
        // Letters are read from external storage, one file per character under the folder's name.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/.3DNameMaker7/fontBmp/" + CommonClass.folderName + "/";
        int line = CommonClass.line;
        ArrayList<Bitmap> letters = new ArrayList<>();
        ArrayList<Rect> places = new ArrayList<>();
        int width = 0;
        for (int i = 0; i < CommonClass.names.length; i++) {
            int x = 0;
            for (char c : CommonClass.names[i].toCharArray()) {
                Bitmap letter = BitmapFactory.decodeFile(dir + c + ".png");
                // A missing or undecodable file skips that character without advancing x, so its
                // neighbours close up.
                if (letter == null) {
                    continue;
                }
                // The letter is scaled to the line height; the next one starts per percent of its
                // width before its right edge.
                int w = letter.getWidth() * line / letter.getHeight();
                letters.add(letter);
                places.add(new Rect(x, i * line, x + w, (i + 1) * line));
                // width keeps the right edge of the widest line, so shorter lines leave blank
                // space on their right.
                width = Math.max(width, x + w);
                x += w * (100 - CommonClass.per) / 100;
            }
        }
        // The height allows one line per word, even for a word that drew no letters.
        Bitmap bitmap = Bitmap.createBitmap(width, line * CommonClass.names.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < letters.size(); i++) {
            // A null source rect draws the whole letter, stretched into its scaled place.
            canvas.drawBitmap(letters.get(i), null, places.get(i), null);
        }
        return bitmap;
    }
}
