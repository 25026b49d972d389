/*
 * Shows the saved photos as tiles, each loaded by Glide from its path and center-cropped, with
 * share and delete buttons. Every tap goes to one VideoSelectListener as a position plus an action
 * code, and the listener decides what to do.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

/**
 * One tile per saved photo path; taps report the position with type 1 (open), 2 (share) or 4 (delete).
 */
public class Adapter_Image extends RecyclerView.Adapter<Adapter_Image.MyView> {
    private final ArrayList<String> paths;
    private final Context mContext;
    private final VideoSelectListener listener;

    public Adapter_Image(ArrayList<String> paths, Context context, VideoSelectListener listener) {
        // The list is copied, so later changes to the caller's list do not reach this adapter;
        // showing new paths needs a new adapter.
        this.paths = new ArrayList<>(paths);
        this.mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imges, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        Glide.with(mContext).load(paths.get(position)).centerCrop().into(holder.img);
        // Each bind replaces the listeners, so a recycled holder reports the position it was last
        // bound to.
        holder.img.setOnClickListener(v -> listener.onVideoSelectListener(position, 1));
        holder.ll_share.setOnClickListener(v -> listener.onVideoSelectListener(position, 2));
        holder.ll_delete.setOnClickListener(v -> listener.onVideoSelectListener(position, 4));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public interface VideoSelectListener {
        void onVideoSelectListener(int position, int type);
    }

    /**
     * Looks up the three views once per inflated tile, so binding does no view lookups.
     */
    public static class MyView extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout ll_share, ll_delete;

        public MyView(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_delete = itemView.findViewById(R.id.ll_delete);
        }
    }
}
