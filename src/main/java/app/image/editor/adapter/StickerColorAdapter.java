/*
 * Binds each StickerItem to a swatch filled with its colour and a row background that marks
 * selection. A tap makes the tapped item the only selected one, rebinds every row, then tells
 * itemClickListener, if set, the position. The items list is kept, not copied, so the caller sees
 * the selection change.
 */
package app.image.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.editor.model.StickerItem;

import com.torveria.mirrorphotoeditor.R;

import java.util.ArrayList;

/**
 * The palette: a swatch per item, the picked one framed dark.
 */
public class StickerColorAdapter extends RecyclerView.Adapter<StickerColorAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int index);
    }

    public final Context context;
    public final ArrayList<StickerItem> items;
    public OnItemClickListener itemClickListener;

    public StickerColorAdapter(Context context, ArrayList<StickerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker_color, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StickerItem item = items.get(position);
        holder.itemView.setBackgroundColor(item.selected ? Color.DKGRAY : Color.LTGRAY);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so one bad
        // colour stops binding.
        holder.swatch.setBackgroundColor(Color.parseColor(item.color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, so it stays right after rows move; if the adapter has no
                // position for the row at that moment it is -1, which clears every selection.
                int index = holder.getAdapterPosition();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).selected = i == index;
                }
                // Rebinds all rows, since the old selection's frame must turn light too.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onClick(view, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.swatch);
        }
    }
}
