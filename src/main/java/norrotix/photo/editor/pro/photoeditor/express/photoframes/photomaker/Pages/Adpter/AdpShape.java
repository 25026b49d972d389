/*
 * Shows the mask images bundled under assets/shape as tiles. Callers pass the asset file names
 * through addAll, which replaces the whole list, and Glide loads each tile from its asset URL.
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
 * One tile per mask in assets/shape; the items are bare asset names.
 */
public class AdpShape extends RecyclerView.Adapter<AdpShape.MyView> {
    private final Context mContext;
    private final ArrayList<String> list = new ArrayList<>();

    public AdpShape(Context context) {
        this.mContext = context;
    }

    public void addAll(ArrayList<String> items) {
        // Clearing first makes addAll a replace, so calling it again with the same names does not
        // duplicate tiles.
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        Glide.with(mContext).load("file:///android_asset/shape/" + list.get(position)).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyView extends RecyclerView.ViewHolder {
        ImageView img;

        public MyView(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }
}
