package com.torveria.mirrorphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.b.a.a.d;
import c.d.b.a.a.e;
import c.d.b.a.a.g;

import app.image.editor.ads.AdHolder;

import com.torveria.mirrorphotoeditor.view.TouchImageView;

/**
 * Shows the finished image, adds it to the device's media gallery when the screen is created, and
 * offers a share chooser for that gallery entry.
 */
public class SaveImageActivity extends AppCompatActivity {
    public TouchImageView imageView;
    public ImageView shareButton;
    /** The gallery entry that insertImage stored, or null when the insert failed. */
    public String path;

    @Override
    public void onBackPressed() {
        AdsManager.showAd();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        final FrameLayout adContainerView = findViewById(R.id.banner_container);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        AdHolder.activity = this;
        // AdHolder must be filled before loadBanner(), which reads AdHolder.activity and
        // AdHolder.adView.
        AdHolder.bannerContainer = adContainerView;
        AdHolder.adView = new g(AdHolder.activity);
        AdHolder.adView.setAdUnitId(AdHolder.activity.getString(R.string.Ad_Mob_NativeBanner));
        AdHolder.bannerContainer.addView(AdHolder.adView);
        loadBanner();

        // insertImage adds a new gallery entry on every call, so a screen recreated after
        // rotation shares the entry that its first creation stored, and stores no copy.
        path = savedInstanceState == null ? MediaStore.Images.Media.insertImage(getContentResolver(), EditedImage.bitmap, "title", null) : savedInstanceState.getString("path");
        final Uri shareUri = path == null ? null : Uri.parse(path);

        imageView =(TouchImageView) findViewById(R.id.imageview66);
        imageView.setImageBitmap(EditedImage.bitmap);

        shareButton = findViewById(R.id.sharebtn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                // Receiving apps get the gallery content URI returned by insertImage, not a file
                // path.
                share.putExtra(Intent.EXTRA_STREAM, shareUri);

                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    @Override
    protected void onDestroy() {
        // AdHolder's static fields would otherwise keep this finished screen and its views alive.
        if (AdHolder.activity == this) {
            AdHolder.activity = null;
            AdHolder.bannerContainer = null;
            AdHolder.adView = null;
        }
        super.onDestroy();
    }

    private void loadBanner() {
        // Create an ad request.
        d.a_2 adRequestBuilder = new d.a_2();
        adRequestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        d adRequest = adRequestBuilder.a();

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = AdHolder.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // widthPixels divided by density gives the width in dp, for example 1080 px at density 3.0
        // is 360 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        e adSize = e.a(AdHolder.activity, adWidth);
        AdHolder.adView.setAdSize(adSize);

        // Step 3 - Start loading the ad.
        AdHolder.adView.a(adRequest);

    }
}
