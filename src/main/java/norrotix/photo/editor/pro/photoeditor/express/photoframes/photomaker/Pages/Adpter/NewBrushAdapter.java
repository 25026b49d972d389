/* SKELETON: signatures only, so that the tree compiles; the issue that owns this file replaces it. */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NewBrushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public NewBrushAdapter(Context context, ArrayList<String> paths) {
    }

    public void setClickListener(EffectItemClickListener listener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public interface EffectItemClickListener {
        void onItemClick(View v, int position);
    }
}
