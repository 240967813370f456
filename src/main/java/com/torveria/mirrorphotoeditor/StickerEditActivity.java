/*
 * Lets the user recolour or fade one sticker image and save the result. onCreate fills a
 * horizontal colour strip from a string array and starts loading the sticker named by the
 * "sticker_path" extra through the image loader. The colour click handler and the seek bar each
 * rebuild a bitmap from originalBitmap into alphaBitmap and set editMode to "1". Saving writes
 * originalBitmap or alphaBitmap, depending on editMode, to a single PNG in external storage,
 * broadcasts its path with action "ACTION_DASH" and closes. Back press asks through a dialog while
 * hasChanges is true.
 */
package com.torveria.mirrorphotoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.image.editor.CloseDialogListener;
import app.image.editor.ExitDialogListener;
import app.image.editor.SaveChangeListener;
import app.image.editor.StickerLoadListener;
import app.image.editor.adapter.StickerColorAdapter;
import app.image.editor.base.BaseActivity;
import app.image.editor.model.StickerItem;
import app.image.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StickerEditActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {


    public StickerColorAdapter colorAdapter;
    public RecyclerView colorList;
    public final String logTag = StickerEditActivity.class.getSimpleName();
    public ArrayList<StickerItem> stickerColors = new ArrayList<>();
    public String backgroundColor;


    public ImageView stickerImage;
    public ImageView saveButton;
    public String stickerPath;
    public File savedFile;
    /**
     * Stays "0" until a colour or the alpha slider is used; the save button writes originalBitmap
     * while it is "0" and alphaBitmap otherwise.
     */
    public String editMode = "0";
    /**
     * Holds the latest edited result from either a colour pick or the slider, whichever ran last.
     */
    public Bitmap alphaBitmap;
    public SeekBar alphaSeekBar;
    public LinearLayout hueLayout;
    public Bitmap originalBitmap;
    public String defaultMode;

    public Bitmap tintedBitmap;
    /**
     * While true, back press shows the save-or-exit dialog instead of finishing.
     */
    public boolean hasChanges = true;

    /**
     * Returns a new ARGB_8888 bitmap of the same size, drawn through a SRC_ATOP colour filter:
     * each pixel keeps its own alpha and its colour is blended toward color by color's alpha, so
     * an opaque colour paints every visible pixel in that one colour. The input bitmap is not
     * changed.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap bitmap3 = null;

        Paint paint = new Paint();
        bitmap3 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bitmap3);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color,
                PorterDuff.Mode.OVERLAY);
        paint.setColorFilter(filter);
        cv.drawBitmap(bitmap, 0, 0, paint);

        Bitmap bitmap4 = null;
        bitmap4 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas cv2 = new Canvas(bitmap4);
        PorterDuffColorFilter filter2 = new PorterDuffColorFilter(color,
                PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter2);
        cv2.drawBitmap(bitmap, 0, 0, paint);

        return bitmap4;
    }

    /**
     * Targets the single path .TEMP/img.png under external storage, so each save overwrites the
     * previous one. If the folder is missing and cannot be created, savedFile becomes null and
     * nothing is written; write errors are only logged, and savedFile still points at the target
     * path.
     */
    public void saveBitmap(Bitmap bitmap) {
        File file = null;

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/.TEMP");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // directory could not be created, file stays null
            } else {
                File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "img.png");
                file = mediaFile;
            }
        } else {
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "img.png");
            file = mediaFile;
        }
        this.savedFile = file;
        if (savedFile == null) {
            Log.d(logTag, "Error creating media file, check storage permissions: ");
            return;
        } else {
            try {
                FileOutputStream fos = new FileOutputStream(savedFile);
                // PNG keeps the alpha channel that the colour and slider edits depend on; the
                // quality value 100 has no effect for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d(logTag, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(logTag, "Error accessing file: " + e.getMessage());
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            final Dialog dialog = new Dialog(AppUtils.createDialogContext(this));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // When the dialog has no window, nothing is shown and the screen stays open.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                // -1 is MATCH_PARENT, so the dialog fills the screen over a transparent
                // background.
                dialog.getWindow().setLayout(-1, -1);
                View dv = getLayoutInflater().inflate(R.layout.dialog_save_change1, null);
                ((TextView) dv.findViewById(R.id.tvTitleText)).setTypeface(AppUtils.loadMediumFont(this));
                ImageView imageView = (ImageView) dv.findViewById(R.id.iv_close_dialog);
                TextView textSave = (TextView) dv.findViewById(R.id.txt_save);
                TextView textExit = (TextView) dv.findViewById(R.id.txt_exit);
                dialog.setContentView(dv);
                dialog.show();
                imageView.setOnClickListener(new CloseDialogListener(this, dialog));
                textSave.setOnClickListener(new SaveChangeListener(this));
                textExit.setOnClickListener(new ExitDialogListener(this, dialog));
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_edit);
        defaultMode = "0";
        // Transparent black; replaced by the picked colour string on each colour click.
        backgroundColor = "#00000000";
        initActivity();

        colorList = (RecyclerView) findViewById(R.id.rv_sticker_color);
        stickerImage = (ImageView) findViewById(R.id.img_stiker);
        saveButton = (ImageView) findViewById(R.id.img_save);

        alphaSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust);
        alphaSeekBar.setOnSeekBarChangeListener(this);

        hueLayout = (LinearLayout) findViewById(R.id.frm_seekbar_hue);

        this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        Intent intent = getIntent();
        stickerColors.clear();
        // Each colour string becomes an unselected StickerItem, in array order; the click handler
        // below treats position 0 as "no colour".
        String[] colorArray = getResources().getStringArray(R.array.sticker_colorArray);
        for (String strArray : colorArray) {
            StickerItem item = new StickerItem(strArray, false);
            stickerColors.add(item);
        }

        colorAdapter = new StickerColorAdapter(this, stickerColors);
        // Orientation 0 is horizontal.
        colorList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        colorList.setItemAnimator(new DefaultItemAnimator());
        colorList.setAdapter(colorAdapter);
        if (intent.getExtras().containsKey("sticker_path")) {
            stickerPath = intent.getStringExtra("sticker_path");
            if (!stickerPath.startsWith("file://")) {
                stickerPath = "file://" + stickerPath;
            }
            String originalPath = stickerPath;
            // The colour and slider handlers read originalBitmap and need it set before they run;
            // nothing else in onCreate sets it.
            imageLoader.loadImage(originalPath, new StickerLoadListener(this));
        }

        this.colorAdapter.itemClickListener = new StickerColorAdapter.OnItemClickListener() {
            public void onClick(View view, int index) {
                String color = StickerEditActivity.this.stickerColors.get(index).color;
                backgroundColor = color;
                StickerEditActivity.this.editMode = "1";
                // Index 0 restores the untouched original instead of tinting.
                if (index == 0) {
                    stickerImage.setImageBitmap(alphaBitmap = originalBitmap);
                } else {
                    // Works on a mutable copy so that originalBitmap stays available for later
                    // picks and for the slider. Only pixels exactly equal to opaque black
                    // (0xFF000000) are replaced first; tintBitmap then recolours the whole copy.
                    // The loop calls getPixel once per pixel on the main thread, which is 262,144
                    // calls for a 512 x 512 sticker.
                    Bitmap bitmap = originalBitmap;
                    tintedBitmap = bitmap.copy(bitmap.getConfig(), true);
                    int colorToReplace = Color.parseColor(StickerEditActivity.this.backgroundColor);

                    for (int i = 0; i < tintedBitmap.getWidth(); i++) {
                        for (int j = 0; j < tintedBitmap.getHeight(); j++) {
                            int pixel = tintedBitmap.getPixel(i, j);

                            if ((pixel == Color.BLACK)) {
                                tintedBitmap.setPixel(i, j, colorToReplace);
                            }
                        }
                    }


                    stickerImage.setImageBitmap(alphaBitmap = tintBitmap(tintedBitmap, colorToReplace));

                }
            }
        };


        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // A null savedFile makes getAbsolutePath throw below, which lands in the catch
                    // and reports the failure instead of broadcasting.
                    if (StickerEditActivity.this.editMode.equals("0")) {
                        StickerEditActivity.this.saveBitmap(StickerEditActivity.this.originalBitmap);
                    } else {
                        StickerEditActivity.this.saveBitmap(StickerEditActivity.this.alphaBitmap);
                    }


                    // The broadcast carries the saved file's absolute path under "sticker_path"
                    // and is sent before the screen finishes.
                    Intent intent = new Intent();
                    intent.setAction("ACTION_DASH");
                    Bundle bundle = new Bundle();
                    bundle.putString("sticker_path", StickerEditActivity.this.savedFile.getAbsolutePath());
                    intent.putExtras(bundle);
                    StickerEditActivity.this.sendBroadcast(intent);
                    StickerEditActivity.this.finish();
                } catch (Exception e) {
                    EditedImage.reportSaveFailure(StickerEditActivity.this, e);
                }
            }
        });
    }

    /**
     * Every progress change, including ones not made by the user, rebuilds from originalBitmap, so
     * a colour picked earlier is dropped from alphaBitmap.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.editMode = "1";
        this.alphaBitmap = applyAlpha(this.originalBitmap, progress);
        this.stickerImage.setImageBitmap(applyAlpha(this.originalBitmap, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Draws bitmap onto a fresh transparent ARGB_8888 bitmap with a paint whose alpha is the given
     * value, which scales every pixel's alpha by alpha / 255. A progress of 128 leaves an opaque
     * pixel at alpha 128, about half visible. Paint.setAlpha expects 0 to 255, so the slider's
     * maximum decides how opaque the result can get.
     */
    public Bitmap applyAlpha(Bitmap bitmap, int alpha) {
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temp);
        canvas.drawARGB(0, 0, 0, 0);
        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, alphaPaint);
        return temp;
    }
}
