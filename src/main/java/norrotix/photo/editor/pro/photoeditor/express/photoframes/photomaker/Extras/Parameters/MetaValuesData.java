/*
 * Gson root holding the AddData list under the JSON key idioms; empty when the key is absent.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Parameters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetaValuesData {
    @SerializedName("idioms")
    public ArrayList<AddData> addDatas = new ArrayList<>();
}
