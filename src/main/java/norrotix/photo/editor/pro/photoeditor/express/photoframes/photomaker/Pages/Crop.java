/*
 * Lets the user crop the image whose path arrives in the "image_uri" extra, then passes the saved
 * crop on to EditerMaker. onCreate reads the path first, then initView wires the ratio buttons and
 * has Glide load the bitmap into the CropImageView. The done button starts an AsyncTask that sets
 * croppedFile and then calls getCropBitmap, which writes the crop as a PNG under the app's files
 * directory. On success, the path goes to EditerMaker under the same "image_uri" key and this
 * activity finishes; on failure, a toast is shown and the user stays here.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Debug;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Utils;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class Crop extends LocalActivity {

    /**
     * Assigned on the background thread just before getCropBitmap runs, and replaced on every done
     * press; the name uses whole seconds, so a time of 12345678 ms gives cropped_12345.png.
     */
    File croppedFile;
    private CropImageView cropImageView;
    private LinearLayout btn_done, free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b, ll_back;
    /**
     * Stays null when the extras lack "image_uri", and initView still hands that null to Glide.
     */
    private String file_path;
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);
        // Must run before initView, because initView passes file_path to Glide.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("image_uri")) {
            file_path = bundle.getString("image_uri");
            Debug.e(TAG, "file_path:" + file_path);
        }
    }

    private void initView() {
        btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(mOnClickListener);
        cropImageView = findViewById(R.id.cropimageview);
        // The view starts in square mode, the same mode the 1:1 button selects.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));

        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);
        ll_back = findViewById(R.id.ll_back);

        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);
        ll_back.setOnClickListener(mOnClickListener);

        // Dismisses any progress dialog still open from Utils before the load starts; the same
        // call runs again once the bitmap arrives.
        Utils.progressDialogDismiss();

        // Glide decodes asynchronously and delivers the bitmap on the main thread, so the crop
        // view shows no image until onResourceReady runs.
        Glide.with(getActivity()).asBitmap().load(file_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                cropImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

    }

    /**
     * A single listener serves every button by comparing the clicked view by identity with each
     * field; a view matching none of them is ignored.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view == btn_done) {
                // Cropping and writing run off the UI thread; the progress dialog opens in
                // onPreExecute and is closed in onPostExecute on both success and failure.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        Utils.progressDialog(getActivity());
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        String crop_path = null;
                        try {
                            // Must be set before getCropBitmap, which writes to and returns the
                            // path of this file.
                            croppedFile = new File(getFilesDir(), "cropped_" + System.currentTimeMillis() / 1000 + ".png");
                            crop_path = getCropBitmap();
                        } catch (Exception e) {
                            // Catches anything thrown while cropping or compressing, such as a
                            // NullPointerException from a null bitmap, which the IOException catch
                            // in getCropBitmap does not handle.
                            Debug.printStackTrace(getActivity(), "cropped_", e);
                        }
                        // Stays null if creating the file, cropping or writing fails.
                        return crop_path;
                    }

                    @Override
                    protected void onPostExecute(String crop_path) {
                        super.onPostExecute(crop_path);
                        Utils.progressDialogDismiss();
                        // A null path means nothing usable was saved, so the activity stays open
                        // and the user can press done again.
                        if (crop_path == null) {
                            Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The absolute path is sent under the same "image_uri" key this activity
                        // reads, and finish removes the crop screen from the back stack.
                        Intent editmaker = new Intent(getApplicationContext(), EditerMaker.class);
                        editmaker.putExtra("image_uri", crop_path);
                        startActivity(editmaker);
                        finish();
                    }
                }.execute();
            } else if (view == ll_back) {
                onBackPressed();
            } else if (view == free_crop_b) {
                // Each mode change is wrapped so that a failing setCropMode is only logged and the
                // current crop frame stays as it was.
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == crop_11_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == crop_43_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == crop_169_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == crop_34_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (view == crop_916_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            }
        }
    };

    /**
     * Writes the current crop to croppedFile and returns its absolute path, or null when the
     * write fails. croppedFile must be set before this is called.
     */
    private String getCropBitmap() {
        // Returns the region currently inside the crop frame, in the proportions of the active
        // crop mode.
        Bitmap bitmap = cropImageView.getCroppedBitmap();
        // try-with-resources closes the stream on both success and IOException, before the file is
        // used or the method returns.
        try (FileOutputStream out = new FileOutputStream(croppedFile)) {
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Runs only after the stream has been closed, so the file on disk is complete at this
        // point.
        Utils.refreshdeleteGallery(getActivity(), croppedFile);
        Debug.e(TAG, "crop_path:" + croppedFile.getAbsolutePath());
        return croppedFile.getAbsolutePath();
    }

}
