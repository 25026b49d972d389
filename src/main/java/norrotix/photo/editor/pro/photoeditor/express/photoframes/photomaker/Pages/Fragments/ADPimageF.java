/*
 * Shows image paths as grid cells, each loaded with Glide and center-cropped. Taps on a cell's
 * image, share and delete rows go to SavedImageList.CliclItems, with the cell position as text and
 * an action code. The whole list is replaced through addAll, which redraws every cell.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Fragments;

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
import java.util.List;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView> {

    private Context mContext;
    private String TAG = "ADPimageF";
    /**
     * The adapter's own copy of the paths, where index i is cell i.
     */
    private List<String> list = new ArrayList<>();

    public ADPimageF(Context context) {
        this.mContext = context;
    }

    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imges, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView myView, int position) {

        // The download row is hidden on every bind, so its listener below is attached to a view
        // that is not shown.
        myView.ll_download.setVisibility(View.GONE);
        Glide.with(mContext).load(list.get(position)).centerCrop().into(myView.img);


        // Action codes are 1 to open, 2 to share, 3 for the download row and 4 to delete. The
        // position is sent as text, so cell 5 arrives as "5" and CliclItems parses it back to 5.
        myView.img.setOnClickListener(view -> {
            SavedImageList.CliclItems("" + position, 1);
        });
        myView.ll_share.setOnClickListener(view -> {
            SavedImageList.CliclItems("" + position, 2);
        });
        myView.ll_download.setOnClickListener(view -> {
            SavedImageList.CliclItems("" + position, 3);
        });
        myView.ll_delete.setOnClickListener(view -> {
            SavedImageList.CliclItems("" + position, 4);
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears first, so passing a list of 3 after one of 5 leaves exactly 3 items. The elements are
     * copied in, so later changes to list_ar do not reach the adapter until addAll is called
     * again.
     */
    public void addAll(ArrayList<String> list_ar) {
        this.list.clear();
        this.list.addAll(list_ar);
        notifyDataSetChanged();
    }


    /**
     * Looks up the cell's views once at creation, so each bind reuses them instead of searching
     * the layout again.
     */
    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;
        public LinearLayout ll_share, ll_main, ll_download, ll_delete;

        public MyView(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            ll_main = itemView.findViewById(R.id.ll_main);
            ll_share = itemView.findViewById(R.id.ll_share);
            ll_download = itemView.findViewById(R.id.ll_download);
            ll_delete = itemView.findViewById(R.id.ll_delete);
        }
    }

}
