/*
 * Lists filter previews as tiles showing each ThumbnailItem's bitmap and filter name; callers feed
 * items through addAll, which appends and refreshes the whole list.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

/** One tile per filter: its thumbnail and its name. Position i is item i of the list added. */
public class AdpInsta extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ThumbnailItem> items = new ArrayList<>();

    public AdpInsta(Context context) {
        this.context = context;
    }

    public void addAll(List<ThumbnailItem> list) {
        // Appends without clearing, so calling addAll twice with the same list shows every filter
        // twice.
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is made; its child views are
        // found again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_insta, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding reads item i and sets its bitmap directly, with no loader in between; any sizing
        // is left to the item_insta layout.
        ThumbnailItem item = items.get(position);
        ((ImageView) holder.itemView.findViewById(R.id.img_thumb)).setImageBitmap(item.image);
        ((TextView) holder.itemView.findViewById(R.id.txt_filter_name)).setText(item.filterName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
