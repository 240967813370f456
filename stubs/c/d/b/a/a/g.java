package c.d.b.a.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view (ads are not rebuilt here): an empty View that keeps its
 * unit id and size, loads nothing and takes no height.
 */
public class g extends View {
    public String adUnitId;
    public e adSize;

    public g(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(e adSize) {
        this.adSize = adSize;
    }

    public void a(d request) {
    }

    /** With no ad loaded the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
