/*
 * Loads the picture named by the host activity's intent data, shrinks it so its longer side is at
 * most 1024 pixels, and lets the user tint it with a gray, sepia or invert ColorMatrix scaled by a
 * strength bar and soften it with a box blur. Every change recomputes the result from the
 * untouched original in applyEffects, so effects never stack. The static Counter records which
 * panel is showing. It decides whether the corner button backs out to the main menu or saves the
 * result to SmokeNArt/Gallery and opens FinalImageActivity. flyOut swaps panels with animations
 * and needs mContext from onCreateView.
 */
package com.elvetro.namearteditor.PhotoEditor.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.activities.FinalImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * Filters (ColorMatrix with a strength) and blur for the picture of the activity's intent data.
 * Counter: 0 main menu, 1 filter menu, 12 filter strength, 2 blur.
 */
public class PhotoEditorFiltersFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so it is shared by every instance; onCreateView resets it to 0 so a new screen
     * starts on the main menu.
     */
    public static int Counter = 0;
    public static ImageView imgButtonImage;
    public static LinearLayout LL_MainMenu, LL_FilterMainMenu, LL_FilterMenu, LL_FilterSubMenu, fragment_Blur;
    /**
     * Set in onCreateView; flyOut loads its animations from it, so flyOut needs a view to have
     * been created first.
     */
    static Context mContext;
    private static Animation animation;
    ImageView imgPhoto;
    SeekBar seekStrength, seekBlur;
    /**
     * bmOriginal is not changed after decoding. bmResult starts as the same bitmap, is replaced by
     * each applyEffects call, and is what saveImage writes.
     */
    Bitmap bmOriginal, bmResult;
    ColorMatrix filter;
    /**
     * strength is a percent applied to the filter, where 100 means the full filter; blur is the
     * box radius in pixels, and 0 means no blur. Both keep their values when the filter changes.
     */
    int strength = 100, blur = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_editor_filters, container, false);
        mContext = getActivity();
        Counter = 0;
        imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
        imgPhoto = (ImageView) rootView.findViewById(R.id.imgPhoto);
        LL_MainMenu = (LinearLayout) rootView.findViewById(R.id.LL_MainMenu);
        LL_FilterMainMenu = (LinearLayout) rootView.findViewById(R.id.LL_FilterMainMenu);
        LL_FilterMenu = (LinearLayout) rootView.findViewById(R.id.LL_FilterMenu);
        LL_FilterSubMenu = (LinearLayout) rootView.findViewById(R.id.LL_FilterSubMenu);
        fragment_Blur = (LinearLayout) rootView.findViewById(R.id.fragment_Blur);
        seekStrength = (SeekBar) rootView.findViewById(R.id.seekStrength);
        seekBlur = (SeekBar) rootView.findViewById(R.id.seekBlur);
        // Only these six views get this listener, so the default branch of onClick handles just
        // the three filter buttons.
        int[] ids = {R.id.imgButtonImage, R.id.btnFilter, R.id.btnBlur, R.id.btnGray, R.id.btnSepia, R.id.btnInvert};
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        seekStrength.setOnSeekBarChangeListener(this);
        seekBlur.setOnSeekBarChangeListener(this);
        try {
            Uri uri = getActivity().getIntent().getData();
            InputStream inputStream = getActivity().getContentResolver().openInputStream(uri);
            // Large pictures are decoded at a reduced size so the pixel loops stay quick.
            byte[] data = readAll(inputStream);
            // The first decode reads only the bounds. The sample size then doubles until the
            // longer side divided by it is at most 1024: 3000x2000 goes 1, 2, 4 and decodes at
            // about 750x500.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The second decode reuses the same bytes; a stream can be read only once, which is
            // why it was copied into memory.
            bmOriginal = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            bmResult = bmOriginal;
            imgPhoto.setImageBitmap(bmOriginal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Copies the whole stream into memory in 8 KB chunks and closes it after the end of the
     * stream.
     */
    private static byte[] readAll(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        inputStream.close();
        return bytes.toByteArray();
    }

    @Override
    public void onClick(View v) {
        // Every tap first shows ic_true. Only a tap on this button resets it to ic_next below, so
        // the icon shows whether the next tap backs out or saves.
        imgButtonImage.setImageResource(R.drawable.ic_true);
        switch (v.getId()) {
            case R.id.imgButtonImage:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                // Counter 12, the strength view, backs out straight to the main menu, hiding the
                // whole filter panel and not just its submenu.
                if (Counter == 1 || Counter == 12) {
                    flyOut(LL_FilterMainMenu, LL_MainMenu);
                    Counter = 0;
                } else if (Counter == 2) {
                    flyOut(fragment_Blur, LL_MainMenu);
                    Counter = 0;
                } else {
                    // With Counter 0 the button acts as save.
                    saveImage();
                }
                break;
            case R.id.btnFilter:
                Counter = 1;
                // Resets the filter panel to its list, so a reopened panel does not start on the
                // strength bar.
                LL_FilterMenu.setVisibility(View.VISIBLE);
                LL_FilterSubMenu.setVisibility(View.GONE);
                flyOut(LL_MainMenu, LL_FilterMainMenu);
                break;
            case R.id.btnBlur:
                Counter = 2;
                flyOut(LL_MainMenu, fragment_Blur);
                break;
            default:
                // Each tap makes a fresh matrix that replaces the previous filter rather than
                // combining with it; strength keeps its last value.
                filter = new ColorMatrix();
                if (v.getId() == R.id.btnGray) {
                    filter.setSaturation(0);
                } else if (v.getId() == R.id.btnSepia) {
                    filter.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                            0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                } else {
                    // Reached only by btnInvert, given the ids registered in onCreateView.
                    filter.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                }
                Counter = 12;
                flyOut(LL_FilterMenu, LL_FilterSubMenu);
                applyEffects();
                break;
        }
    }

    /**
     * Redraws the picture from the original: the chosen filter mixed with the identity by
     * strength percent, then a box blur of radius blur.
     */
    private void applyEffects() {
        try {
            // Always starts from the pixels of bmOriginal, so repeated calls recompute instead of
            // stacking effects.
            int w = bmOriginal.getWidth(), h = bmOriginal.getHeight();
            int[] px = new int[w * h];
            bmOriginal.getPixels(px, 0, w, 0, 0, w, h);
            if (filter != null) {
                // Works on a copy so the stored filter keeps its full-strength values. Each
                // coefficient is blended toward the identity: at strength 50 the invert's -1
                // becomes 1 + (-1 - 1) × 0.5 = 0 and its 255 offset becomes 127.5, so every
                // channel ends near 127.
                float[] m = new ColorMatrix(filter).getArray();
                float[] id = new ColorMatrix().getArray();
                for (int i = 0; i < 20; i++) {
                    m[i] = id[i] + (m[i] - id[i]) * strength / 100f;
                }
                // Only the red, green and blue rows of the 4x5 matrix are used, indices 0-4, 5-9
                // and 10-14. The alpha inputs at 3, 8 and 13 and the alpha row are skipped, so
                // each pixel keeps its own alpha.
                for (int i = 0; i < px.length; i++) {
                    int c = px[i], a = c >>> 24, r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                    px[i] = (a << 24) | (clamp(m[0] * r + m[1] * g + m[2] * b + m[4]) << 16)
                            | (clamp(m[5] * r + m[6] * g + m[7] * b + m[9]) << 8)
                            | clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
                }
            }
            // Separable box blur: a horizontal pass into tmp, then a vertical pass back into px.
            // The two calls swap len with lines and step with lineStep.
            if (blur > 0) {
                int[] tmp = new int[px.length];
                blurPass(px, tmp, w, h, 1, w, blur);
                blurPass(tmp, px, h, w, w, 1, blur);
            }
            // A new bitmap is made on each call; bmOriginal is never written.
            bmResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmResult.setPixels(px, 0, w, 0, 0, w, h);
            imgPhoto.setImageBitmap(bmResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int clamp(float value) {
        // Values in range are truncated, so 127.5 becomes 127.
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /** Averages each pixel with its neighbours within r along one direction (lines of len). */
    private static void blurPass(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        // The window is clipped at the ends of each line, and n counts the samples actually
        // summed. With r 2, pixel 0 averages pixels 0 to 2 (n 3), while a middle pixel averages
        // five. Alpha is averaged too.
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    private void saveImage() {
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            File dir = new File(path + "/SmokeNArt/Gallery/");
            if (!dir.exists())
                dir.mkdirs();
            // A random number from 1000000 to 5000000 inclusive.
            String filename = "photox_" + (new Random().nextInt(4000001) + 1000000) + ".jpg";
            FileOutputStream fos = new FileOutputStream(new File(dir, filename));
            // When no effect has been applied, this is the decoded and possibly downsampled
            // picture.
            bmResult.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Intent intent = new Intent(getActivity(), FinalImageActivity.class);
            intent.putExtra("FinalURI", path + "/SmokeNArt/Gallery/" + filename);
            startActivity(intent);
            // The host activity finishes here, so back from FinalImageActivity goes through its
            // own handler to MainActivity.
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than seekStrength is taken as the blur bar, and only the two are
        // registered. fromUser is ignored, so a progress change made from code also redraws.
        if (seekBar == seekStrength) {
            strength = progress;
        } else {
            blur = progress;
        }
        applyEffects();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Animates view out and hides it, then shows viewFlyIn, as NextFragment.flyOut does. */
    public static void flyOut(final View view, final View viewFlyIn) {
        // The animation is kept in a static field so the end listener can reach it and detach
        // itself.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Detaches the listener and clears the finished animation before hiding view, then
                // slides viewFlyIn in.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                viewFlyIn.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast));
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }
}
