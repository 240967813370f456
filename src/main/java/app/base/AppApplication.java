package app.base;

import android.app.Application;

/**
 * The application; AppUtils.scanMediaFile runs its media scans through it.
 */
public class AppApplication extends Application {
}
