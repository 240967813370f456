/*
 * Subclasses call initActivity before touching imageLoader, which stays null until then;
 * AppUtils.initImageLoader does the setup with this activity as context.
 */
package app.image.editor.base;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.image.AppUtils;

public class BaseActivity extends AppCompatActivity {
    public ImageLoader imageLoader;

    /**
     * Readies the image loader, so that images can be loaded through imageLoader.
     */
    public void initActivity() {
        imageLoader = AppUtils.initImageLoader(this);
    }
}
