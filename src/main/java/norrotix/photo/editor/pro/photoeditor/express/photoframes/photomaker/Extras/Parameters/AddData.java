/*
 * Gson model for one entry of a remote metadata list; each field is read from the JSON key in its
 * SerializedName, and every value stays a string.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras.Parameters;

import com.google.gson.annotations.SerializedName;

public class AddData {
    @SerializedName("ads")
    public String ads;
    @SerializedName("banner")
    public String banner;
    @SerializedName("applink")
    public String applink;
    @SerializedName("counter")
    public String counter;
    @SerializedName("appicon")
    public String appicon;
    @SerializedName("appname")
    public String appname;
    @SerializedName("loader")
    public String loader;
}
