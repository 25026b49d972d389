/*
 * Base fragment that adds a short toast helper, shown through the hosting activity.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Pages.Fragments;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected void showToast(String value) {
        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
    }



}
