/*
 * Serves pages to a ViewPager: labels give the page count and titles, and groups, matched by
 * position, give each page's stickers. Every page is a fresh four-column GridView whose cells load
 * their path through the shared ImageLoader. setStickers swaps in copies of both lists and,
 * because getItemPosition always answers POSITION_NONE, every live page is destroyed and rebuilt
 * from them.
 */
package app.image.editor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torveria.mirrorphotoeditor.R;
import com.torveria.mirrorphotoeditor.StickerEditActivity;

import java.util.ArrayList;

/**
 * One page per label, titled by it, showing that label's group of stickers (file:// paths) in a
 * grid. A label with no group, such as "more", gets an empty page. Tapping a sticker opens it in
 * StickerEditActivity and closes the picker.
 */
public class StickerAdapter extends PagerAdapter {
    public final Activity context;
    public ArrayList<ArrayList<String>> groups = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();

    public StickerAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Copies the outer lists only, so the caller can change them afterwards; the inner group lists
     * are still shared.
     */
    public void setStickers(ArrayList<ArrayList<String>> groups, ArrayList<String> labels) {
        this.groups = new ArrayList<>(groups);
        this.labels = new ArrayList<>(labels);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counted from labels, not groups, which is why instantiateItem must handle a position
        // with no group.
        return labels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three labels and two groups, position 2 gets an empty list and shows an empty grid.
        final ArrayList<String> stickers = position < groups.size() ? groups.get(position) : new ArrayList<String>();
        GridView grid = new GridView(context);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_sticker, stickers) {
            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is; item_sticker's root must be an ImageView or
                // the cast throws.
                ImageView view = (ImageView) (convertView != null ? convertView
                        : LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
                ImageLoader.getInstance().displayImage(stickers.get(index), view);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                Intent intent = new Intent(context, StickerEditActivity.class);
                intent.putExtra("sticker_path", stickers.get(index));
                context.startActivity(intent);
                // Closing the picker after starting the editor keeps it out of the back stack.
                context.finish();
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Without this, pages built from the old lists would stay on screen after setStickers.
        return POSITION_NONE;
    }
}
