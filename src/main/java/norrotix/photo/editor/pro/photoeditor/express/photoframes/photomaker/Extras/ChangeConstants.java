/*
 * Holds app-wide constants (category tags, remote zip URLs for downloadable packs, key names,
 * request codes and save paths) alongside four static helpers that start Android share flows. Each
 * *_zipUrl array has a *_COUNT array of the same length beside it, holding one key string per URL
 * in the same order. The two image-sharing methods build the same ACTION_SEND intent, choosing
 * between a FileProvider content URI and a plain file URI by SDK level. Both take their text extra
 * from getShareText, which also feeds shareAppUrl. Every member is static, so nothing here depends
 * on an instance.
 */
package norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.Extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.BuildConfig;
import norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker.R;

public class ChangeConstants {
    /**
     * These tags are compared by value, not by constant name: EMOJI holds "emojis" and MEN is
     * upper case while WOMEN is lower case, so code matching a tag must use the constant rather
     * than retyping its name.
     */
    public static final String SHAPE = "shape";
    public static final String FRAME = "frame";
    public static final String BACKGROUND = "background";
    public static final String EMOJI = "emojis";
    public static final String MEN = "MEN";
    public static final String WOMEN = "women";
    public static final String TATTOO = "tattoo";
    public static final String Font = "Font";
    public static final String Privacy_policy_url = "https://privacy.example/privacy-policy.html";
    /**
     * Resolved once, when the class is first loaded, from the shared Pictures directory on
     * external storage. The trailing slash lets a file name be appended directly, e.g.
     * Dir_saved_path + "a.jpg". Category_name repeats the same folder name.
     */
    public static final String Dir_saved_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/KGF/";
    /**
     * A fixed literal path rather than one asked of a Context at run time; it also ends in a slash
     * so names can be appended.
     */
    public static final String Dir_commn_path = "/data/user/0/norrotix.photo.editor.pro.photoeditor.express.photoframes.photomaker/cache/";
    public static final String Category_name = "KGF";
    public static final String SERVER_URL = "http://content-server.example/";
    public static final String UPDATEAPPDATA = "updateappdata";
    public static final String BELNDING = "blend";
    public static final int TIMEOUT = 60000;
    public static final boolean DEBUG = true;
    public static final String EMOJI_TYPE = "EMOJI_TYPE";
    /**
     * Twenty sticker archive URLs; Emoji_COUNT has exactly twenty keys in the same order, so an
     * index valid for one is valid for the other, and adding a URL without a key breaks that
     * match.
     */
    public static final String[] Emoji_zipUrl = {"http://content-server.example/Sticker/03_Emojis.zip","http://content-server.example/Sticker/08_Party.zip",
            "http://content-server.example/Sticker/03_Love.zip","http://content-server.example/Sticker/06_Halloween.zip",
            "http://content-server.example/Sticker/05_food.zip","http://content-server.example/Sticker/04_Extra.zip",
            "http://content-server.example/Sticker/02_birthday.zip","http://content-server.example/Sticker/02_Love.zip",
            "http://content-server.example/Sticker/01_Animal_Face.zip","http://content-server.example/Sticker/05_Goggles.zip",
            "http://content-server.example/Sticker/01_Carnival.zip","http://content-server.example/Sticker/01_Family.zip",
            "http://content-server.example/Sticker/01_Lighting.zip","http://content-server.example/Sticker/01_Love.zip",
            "http://content-server.example/Sticker/01_Smile.zip","http://content-server.example/Sticker/01_Text.zip",
            "http://content-server.example/Sticker/02_Lighting.zip","http://content-server.example/Sticker/02_Text.zip",
            "http://content-server.example/Sticker/03_Lighting.zip","http://content-server.example/Sticker/04_Love.zip"};

    /**
     * The numeric suffix is the array index plus one, e.g. index 0 gives STICKER_COUNT_1, beside
     * 03_Emojis.zip.
     */
    public static final String[] Emoji_COUNT = {"STICKER_COUNT_1", "STICKER_COUNT_2", "STICKER_COUNT_3",
            "STICKER_COUNT_4", "STICKER_COUNT_5", "STICKER_COUNT_6",
            "STICKER_COUNT_7", "STICKER_COUNT_8","STICKER_COUNT_9","STICKER_COUNT_10"
            ,"STICKER_COUNT_11","STICKER_COUNT_12","STICKER_COUNT_13","STICKER_COUNT_14"
            ,"STICKER_COUNT_15","STICKER_COUNT_16","STICKER_COUNT_17","STICKER_COUNT_18"
            ,"STICKER_COUNT_19","STICKER_COUNT_20"};

    /**
     * Eight font archives matched one-to-one with FONT_COUNT_1 to FONT_COUNT_8. Index 6
     * (08_Font8.zip) pairs with FONT_COUNT_7, because the keys count from one while the file
     * prefixes here start at 02.
     */
    public static final String[] Font_zipUrl = {"http://content-server.example/KGF/Fonts/LightFonts/02_Font2.zip","http://content-server.example/KGF/Fonts/LightFonts/03_Font3.zip",
            "http://content-server.example/KGF/Fonts/LightFonts/04_Font4.zip","http://content-server.example/KGF/Fonts/LightFonts/05_Font5.zip",
            "http://content-server.example/KGF/Fonts/LightFonts/06_Font6.zip","http://content-server.example/KGF/Fonts/LightFonts/07_Font7.zip",
            "http://content-server.example/KGF/Fonts/08_Font8.zip","http://content-server.example/KGF/Fonts/09_Font9.zip"};

    public static final String[] Font_COUNT = {"FONT_COUNT_1", "FONT_COUNT_2", "FONT_COUNT_3",
            "FONT_COUNT_4", "FONT_COUNT_5", "FONT_COUNT_6",
            "FONT_COUNT_7", "FONT_COUNT_8"};

    /**
     * Fifteen archives, paired in order with the fifteen WOMEN_COUNT keys.
     */
    public static final String[] WOMEN_zipUrl = {"http://content-server.example/Sticker/09_flower.zip", "http://content-server.example/Sticker/02_lance.zip",
            "http://content-server.example/Sticker/03_Hair.zip", "http://content-server.example/Sticker/04_necklace.zip",
            "http://content-server.example/Sticker/05_Lips.zip", "http://content-server.example/Sticker/06_Eye.zip",
            "http://content-server.example/Sticker/07_EyeKajal.zip", "http://content-server.example/Sticker/08_Taj.zip",
            "http://content-server.example/Sticker/Women/01_African.zip", "http://content-server.example/Sticker/Women/02_Arab.zip",
            "http://content-server.example/Sticker/Women/03_Ceremony.zip", "http://content-server.example/Sticker/Women/04_Dress.zip",
            "http://content-server.example/Sticker/Women/05_Party.zip", "http://content-server.example/Sticker/Women/06_Sarees.zip",
            "http://content-server.example/Sticker/Women/07_Suit.zip"
    };
    /**
     * The comma after the last key is allowed in a Java array initializer and adds no empty
     * element, so the length stays 15 and still matches WOMEN_zipUrl.
     */
    public static final String[] WOMEN_COUNT = {"WOMEN_COUNT_1", "WOMEN_COUNT_2", "WOMEN_COUNT_3",
            "WOMEN_COUNT_4", "WOMEN_COUNT_5", "WOMEN_COUNT_6",
            "WOMEN_COUNT_7", "WOMEN_COUNT_8", "WOMEN_COUNT_9",
            "WOMEN_COUNT_10", "WOMEN_COUNT_11", "WOMEN_COUNT_12",
            "WOMEN_COUNT_13", "WOMEN_COUNT_14", "WOMEN_COUNT_15",
    };
    /**
     * Five archives, paired in order with MEN_COUNT_1 to MEN_COUNT_5.
     */
    public static final String[] MEN_zipUrl = {"http://content-server.example/Sticker/04_Light.zip", "http://content-server.example/Sticker/01_Light_Crown1.zip",
            "http://content-server.example/Sticker/03_Light.zip", "http://content-server.example/Sticker/01_Light.zip",
            "http://content-server.example/Sticker/02_Rainbow.zip"
    };

    public static final String[] MEN_COUNT = {"MEN_COUNT_1", "MEN_COUNT_2", "MEN_COUNT_3",
            "MEN_COUNT_4", "MEN_COUNT_5"
    };


    /**
     * Seventeen archives, paired in order with the seventeen TATTOO_COUNT keys.
     */
    public static final String[] TATTOO_zipUrl = {"http://content-server.example/Sticker/01_Sixpack.zip",
            "http://content-server.example/Sticker/TATTOS/05_Love.zip", "http://content-server.example/Sticker/TATTOS/09_GOD.zip",
            "http://content-server.example/Sticker/TATTOS/11_Angle.zip", "http://content-server.example/Sticker/TATTOS/07_Butterfly.zip",
            "http://content-server.example/Sticker/TATTOS/01_Animal.zip", "http://content-server.example/Sticker/TATTOS/02_Cross.zip",
            "http://content-server.example/Sticker/TATTOS/03_Dragon.zip", "http://content-server.example/Sticker/TATTOS/04_Flower.zip",
            "http://content-server.example/Sticker/TATTOS/05_Love.zip", "http://content-server.example/Sticker/TATTOS/06_Tribal.zip",
            "http://content-server.example/Sticker/TATTOS/08_Skull.zip","http://content-server.example/Sticker/TATTOS/10_Phoenix.zip",
            "http://content-server.example/Sticker/TATTOS/12_Fish.zip","http://content-server.example/Sticker/TATTOS/13_Person.zip",
            "http://content-server.example/Sticker/TATTOS/14_Feather.zip","http://content-server.example/Sticker/TATTOS/15_Snakes.zip"};

    public static final String[] TATTOO_COUNT = {"TATTOO_COUNT_1", "TATTOO_COUNT_2", "TATTOO_COUNT_3",
            "TATTOO_COUNT_4", "TATTOO_COUNT_5", "TATTOO_COUNT_6",
            "TATTOO_COUNT_7", "TATTOO_COUNT_8", "TATTOO_COUNT_9",
            "TATTOO_COUNT_10", "TATTOO_COUNT_11", "TATTOO_COUNT_12",
            "TATTOO_COUNT_13", "TATTOO_COUNT_14", "TATTOO_COUNT_15",
            "TATTOO_COUNT_16", "TATTOO_COUNT_17"
    };

    /**
     * Seven frame archives, paired in order with FRAME_COUNT_1 to FRAME_COUNT_7.
     */
    public static final String[] FRAME_zipUrl = {"http://content-server.example/frames/Frame/01_Light_Frame1.zip", "http://content-server.example/frames/Frame/02_Light_Frame2.zip",
            "http://content-server.example/frames/Frame/05_Slice.zip", "http://content-server.example/frames/Frame/04_Frame.zip",
            "http://content-server.example/frames/Frame/01_fogg.zip","http://content-server.example/frames/Frame/02_3D.zip",
            "http://content-server.example/frames/Frame/03_Montage.zip"};

    public static final String[] FRAME_COUNT = {"FRAME_COUNT_1", "FRAME_COUNT_2", "FRAME_COUNT_3",
            "FRAME_COUNT_4","FRAME_COUNT_5","FRAME_COUNT_6","FRAME_COUNT_7"
    };

    /**
     * Six overlay archives under the BELNDING tag ("blend"), paired in order with BELNDING_COUNT_1
     * to BELNDING_COUNT_6.
     */
    public static final String[] BELNDING_zipUrl = {"http://content-server.example/BrightsApp/AllEditor/Overlay/05_Pattern.zip", "http://content-server.example/BrightsApp/AllEditor/Overlay/04_Nature.zip",
            "http://content-server.example/BrightsApp/AllEditor/Overlay/03_Galaxy.zip", "http://content-server.example/BrightsApp/AllEditor/Overlay/02_City.zip",
            "http://content-server.example/BrightsApp/AllEditor/Overlay/06_Textures.zip","http://content-server.example/BrightsApp/AllEditor/Overlay/01_Animal.zip"};

    public static final String[] BELNDING_COUNT = {"BELNDING_COUNT_1", "BELNDING_COUNT_2", "BELNDING_COUNT_3",
            "BELNDING_COUNT_4", "BELNDING_COUNT_5", "BELNDING_COUNT_6"
    };


    /**
     * Six background archives, paired in order with BACKGROUND_COUNT. The theme names overlap
     * those in BELNDING_zipUrl but the order differs: index 0 is Textures here and Pattern there.
     * An index taken from one list therefore does not select the same theme in the other.
     */
    public static final String[] BACKGROUND_zipUrl = {"http://content-server.example/BrightsApp/AllEditor/Background/06_Textures.zip", "http://content-server.example/BrightsApp/AllEditor/Background/05_Pattern.zip",
            "http://content-server.example/BrightsApp/AllEditor/Background/03_Galaxy.zip", "http://content-server.example/BrightsApp/AllEditor/Background/04_Nature.zip",
            "http://content-server.example/BrightsApp/AllEditor/Background/02_City.zip", "http://content-server.example/BrightsApp/AllEditor/Background/01_Animal.zip"
    };

    public static final String[] BACKGROUND_COUNT = {"BACKGROUND_COUNT_1", "BACKGROUND_COUNT_2", "BACKGROUND_COUNT_3",
            "BACKGROUND_COUNT_4", "BACKGROUND_COUNT_5", "BACKGROUND_COUNT_6"
    };
    /**
     * Four archives, paired in order with SHAPE_COUNT_1 to SHAPE_COUNT_4.
     */
    public static final String[] SHAPE_zipUrl = {"http://content-server.example/Sticker/02_Beard.zip", "http://content-server.example/Sticker/03_Hair.zip",
            "http://content-server.example/Sticker/04_Goggles.zip", "http://content-server.example/Sticker/05_Hat.zip"};

    public static final String[] SHAPE_COUNT = {"SHAPE_COUNT_1", "SHAPE_COUNT_2", "SHAPE_COUNT_3",
            "SHAPE_COUNT_4"
    };


    /**
     * Key names with string defaults: DEFAULT_ADS_VAL is "2" and DEFAULT_Loader_VAL is "0" as
     * text, so a reader needing a number must parse them.
     */
    public static final String DEFAULT_ADS = "DEFAULT_ADS";
    public static final String DEFAULT_Loader = "DEFAULT_Loader";
    public static final String DEFAULT_ADS_VAL = "2";
    public static final String DEFAULT_Loader_VAL = "0";
    public static final String text_path = "text_path";
    public static final String emoji_path = "emoji_path";
    public static final String LAST_META_DATE = "LAST_META_DATE";
    public static final String USER_AGENT = "User_Agent";
    public static final String adcountADSFull = "adcountADSFull";
    /**
     * Six request codes with distinct values, so a returned result can be matched to the screen
     * that was started. shareAppUrl uses 108, which none of these equals.
     */
    public static final int REQ_CODE_OVERLAYING = 666;
    public static final int REQ_CODE_STIKER = 333;
    public static final int REQ_CODE_BACKGROUND = 777;
    public static final int REQ_CODE_FRAME = 222;
    public static final int REQ_CODE_TEXT = 444;
    public static final int REQ_CODE_MYWORK = 888;
    public static final String REFRESH_FOLDER_LIST = "REFRESH_FOLDER_LIST";
    public static final String mywork_flag = "mywork_flag";
    public static final String FRAME_FILE_TOTAL_COUNT = "frame_file_total_count";

    /**
     * A compile-time constant, because BuildConfig.APPLICATION_ID is one, so it is inlined
     * wherever it is used. getShareText builds the same store URL separately, so editing one does
     * not change the other.
     */
    public static final String tiny_url = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    public static final String play_store = "Google Play Store";
    public static final String imgurl_name_end = ").jpg";

    /**
     * Builds an ACTION_SEND intent for the image at imgPath, with the share text and the app name
     * as subject. It hands the intent and toApplication to Utils.filterByPackageName, then opens a
     * chooser. Any exception goes to Debug.PrintException instead of the caller. That includes
     * FileProvider's IllegalArgumentException for a file outside its configured roots, so a failed
     * share opens no chooser and returns normally.
     */
    public static void shareImageDialog(Context activity, String imgPath,
                                        String toApplication) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            File imageFileToShare = new File(imgPath);
            if (android.os.Build.VERSION.SDK_INT > 23) {
                Uri photoURI = FileProvider.getUriForFile(activity,
                        BuildConfig.APPLICATION_ID + ".provider", imageFileToShare);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
            } else {
                // On API 23 and below, the raw file URI is still accepted by receiving apps.
                Uri uri = Uri.fromFile(imageFileToShare);
                share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            share.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            share.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.app_name));
            share.setType("image/*");
            // Called only after every extra and the type are set, so it works on the finished
            // intent before the chooser wraps it.
            Utils.filterByPackageName(activity, share, toApplication);
            activity.startActivity(Intent.createChooser(share,
                    "Share image by..."));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Sends the same intent as shareImageDialog but with no package filtering and no try block. A
     * FileProvider or startActivity failure therefore propagates to the caller.
     */
    public static void ShareImage(Context mContext, String ImgPath) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");

        File imageFileToShare = new File(ImgPath);
        if (android.os.Build.VERSION.SDK_INT > 23) {
            Uri photoURI = FileProvider.getUriForFile(mContext,
                    BuildConfig.APPLICATION_ID + ".provider", imageFileToShare);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
        } else {
            Uri uri = Uri.fromFile(imageFileToShare);
            share.putExtra(Intent.EXTRA_STREAM, uri);
        }
        share.putExtra(Intent.EXTRA_TEXT, getShareText(mContext));
        share.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));

        mContext.startActivity(Intent.createChooser(share, "Share Image!"));
    }

    /**
     * Joins the share_text string, a colon, a newline and the store details URL for this
     * application ID. For example, a share_text of "Try this" gives "Try this:\n" followed by that
     * URL.
     */
    public static String getShareText(Context activity) {
        return activity.getString(R.string.share_text) + ":" + "\n"
                + "https://play.google.com/store/apps/details?id="
                + BuildConfig.APPLICATION_ID;
    }

    /**
     * Shares text only, with no stream, through a chooser. It starts the chooser for a result with
     * request code 108 so the calling activity can recognise the return in its result callback.
     * Failures are passed to Debug.PrintException rather than thrown.
     */
    public static void shareAppUrl(Activity activity) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            activity.startActivityForResult(Intent.createChooser(shareIntent,
                    "Share Apps by..."), 108);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
}
