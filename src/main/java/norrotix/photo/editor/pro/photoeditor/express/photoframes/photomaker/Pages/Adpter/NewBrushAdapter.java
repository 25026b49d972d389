/*
 * Shows brush thumbnails as tiles loaded by Glide from the given paths. Each tap is forwarded,
 * with the tapped view and its position, to a listener that is set after construction.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

/**
 * One tile per brush thumbnail path; a tap reports the tile's position.
 */
public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.MyView> {

    private final Context mContext;
    private final ArrayList<String> paths;
    private EffectItemClickListener clickListener;

    public NewBrushAdapter(Context context, ArrayList<String> paths) {
        this.mContext = context;
        // The caller's list is kept, not copied, so changes to it show after a notify call on this
        // adapter.
        this.paths = paths;
    }

    public void setClickListener(EffectItemClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brush, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, int position) {
        Glide.with(mContext).load(paths.get(position)).into(myView.img);
        // clickListener is read at tap time, so setClickListener must have been called first; with
        // none set, a tap throws a NullPointerException.
        myView.img.setOnClickListener(view -> clickListener.onItemClick(view, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface EffectItemClickListener {
        void onItemClick(View v, int position);
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;

        public MyView(@NonNull View itemView) {
            super(itemView);
            // The tile's root view is the ImageView itself, so item_brush must have an ImageView
            // as its root or this cast throws.
            img = (ImageView) itemView;
        }
    }
}
