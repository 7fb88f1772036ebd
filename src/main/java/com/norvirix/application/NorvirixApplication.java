/*
 * Loads a fixed set of typefaces from the app's assets and measures the default display once, when
 * the application process starts, and publishes every result through public static fields so that
 * any other class can read them without holding a reference to this object. onCreate drives the
 * work: it first calls getFonts, then getScreenSizes, both synchronously on the main thread,
 * before Android creates any activity. Until onCreate has run, the typeface fields are null and
 * the size fields are zero. The class also holds three shared static slots (mainActivity, status,
 * errorMessage) that it never writes beyond their initial values.
 */
package com.norvirix.application;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.norvirix.MainActivity;

/**
 * Android only instantiates this subclass, and so only runs onCreate, when the manifest names it
 * as the application class; otherwise every static field below keeps its default value.
 */
public class NorvirixApplication extends Application {

    /**
     * Each typeface field is assigned exactly once, in getFonts, from the asset whose name matches
     * it. Being static, they outlive every activity and are shared by all readers, and a second
     * call to getFonts replaces every one with a newly created Typeface.
     */
    public static Typeface Proxima_Nova_Alt_Black_It;
    public static Typeface Proxima_Nova_Alt_Black;
    public static Typeface Proxima_Nova_Alt_Bold_It;
    public static Typeface Proxima_Nova_Alt_Bold;
    public static Typeface Proxima_Nova_Alt_Cond_Black_It;
    public static Typeface Proxima_Nova_Alt_Cond_Black;
    public static Typeface Proxima_Nova_Alt_Cond_Bold_It;
    public static Typeface Proxima_Nova_Alt_Cond_Bold;
    public static Typeface Proxima_Nova_Alt_Cond_Light_It;
    public static Typeface Proxima_Nova_Alt_Cond_Light;
    public static Typeface Proxima_Nova_Alt_Cond_Reg_It;
    public static Typeface Proxima_Nova_Alt_Cond_Reg;
    public static Typeface Proxima_Nova_Alt_Light_It;
    public static Typeface Proxima_Nova_Alt_Light;
    public static Typeface Proxima_Nova_Alt_Reg_It;
    public static Typeface Proxima_Nova_Alt_Reg;
    public static Typeface Proxima_Nova_Black;
    public static Typeface Proxima_Nova_Bold_Italic;
    public static Typeface Proxima_Nova_Bold;
    public static Typeface Proxima_Nova_Condensed_Light_Italic;
    public static Typeface Proxima_Nova_Condensed_Light;
    public static Typeface Proxima_Nova_Condensed_Regular_Italic;
    public static Typeface Proxima_Nova_Condensed_Regular;
    public static Typeface Proxima_Nova_Condensed_Semibold_Italic;
    public static Typeface Proxima_Nova_Condensed_Semibold;
    public static Typeface Proxima_Nova_Extrabold;
    public static Typeface Proxima_Nova_Light_Italic;
    public static Typeface Proxima_Nova_Light;
    public static Typeface Proxima_Nova_Regular_Italic;
    public static Typeface Proxima_Nova_Regular;
    public static Typeface Proxima_Nova_ScOsf_Black_It;
    public static Typeface Proxima_Nova_ScOsf_Black;
    public static Typeface Proxima_Nova_ScOsf_Bold_It;
    public static Typeface Proxima_Nova_ScOsf_Bold;
    public static Typeface Proxima_Nova_ScOsf_Cond_Black_It;
    public static Typeface Proxima_Nova_ScOsf_Cond_Black;
    public static Typeface Proxima_Nova_ScOsf_Cond_Bold_It;
    public static Typeface Proxima_Nova_ScOsf_Cond_Bold;
    public static Typeface Proxima_Nova_ScOsf_Cond_Light_It;
    public static Typeface Proxima_Nova_ScOsf_Cond_Light;
    public static Typeface Proxima_Nova_ScOsf_Cond_Reg_It;
    public static Typeface Proxima_Nova_ScOsf_Cond_Reg;
    public static Typeface Proxima_Nova_ScOsf_Light_It;
    public static Typeface Proxima_Nova_ScOsf_Light;
    public static Typeface Proxima_Nova_ScOsf_Reg_It;
    public static Typeface Proxima_Nova_ScOsf_Reg;
    public static Typeface Proxima_Nova_Semibold_Italic;
    public static Typeface Proxima_Nova_Semibold;
    /**
     * From here on the field names drop the spaces of the file names, so the assets are hyphenated
     * files such as ProximaNova-Thin.otf rather than space-separated ones; check the path in
     * getFonts, not the field name, when adding or renaming one.
     */
    public static Typeface Proxima_Nova_BlackIt;
    public static Typeface Proxima_Nova_ExtrabldIt;
    public static Typeface Proxima_Nova_Thin;
    public static Typeface Proxima_Nova_ThinIt;
    public static Typeface Proxima_NovaCond_Black;
    public static Typeface Proxima_NovaCond_BlackIt;
    public static Typeface Proxima_NovaCond_Bold;
    public static Typeface Proxima_NovaCond_BoldIt;
    public static Typeface Proxima_NovaCond_Extrabld;
    public static Typeface Proxima_NovaCond_ExtrabldIt;
    public static Typeface Proxima_NovaCond_Thin;
    public static Typeface Proxima_NovaCond_ThinIt;
    public static Typeface Proxima_NovaExCn_Black;
    public static Typeface Proxima_NovaExCn_BlackIt;
    public static Typeface Proxima_NovaExCn_Bold;
    public static Typeface Proxima_NovaExCn_BoldIt;
    public static Typeface Proxima_NovaExCn_Extrabld;
    public static Typeface Proxima_NovaExCn_ExtrabldIt;
    public static Typeface Proxima_NovaExCn_Light;
    public static Typeface Proxima_NovaExCn_LightIt;
    public static Typeface Proxima_NovaExCn_Regular;
    public static Typeface Proxima_NovaExCn_RegularIt;
    public static Typeface Proxima_NovaExCn_Semibold;
    public static Typeface Proxima_NovaExCn_SemiboldIt;
    public static Typeface Proxima_NovaExCn_Thin;
    public static Typeface Proxima_NovaExCn_ThinIt;

    /**
     * Pixel sizes of the default display, normalized by getScreenSizes so that widthScreen is
     * never larger than heightScreen, whatever the orientation at start-up.
     */
    public static int widthScreen;
    public static int heightScreen;

    /**
     * Scale factor from dp to pixels; pixels equal dp times density.
     */
    public static float density;

    /**
     * Width and height in dp, derived from the normalized pixel sizes, so they too describe the
     * display held upright.
     */
    public static float dpHeight;
    public static float dpWidth;

    /**
     * Not assigned in this class; stays null until other code stores an activity here.
     */
    public static MainActivity mainActivity;
    /**
     * Both strings start empty rather than null, so reading them before any assignment yields an
     * empty string instead of null.
     */
    public static String status = "";
    public static String errorMessage = "";

    @Override
    public void onCreate() {
        // The framework requires the superclass call before any other work in onCreate.
        super.onCreate();

        // Neither step reads fields written by the other, so their order does not affect the
        // results. Both block the main thread, and the 74 font loads add directly to start-up
        // time.
        getFonts();

        getScreenSizes();
    }

    /**
     * Public and free of side effects beyond the static fields, so it can be called again later;
     * each call overwrites all five size fields with fresh values.
     */
    public void getScreenSizes() {

        // getMetrics fills outMetrics with the display size in pixels for the current rotation, so
        // a 1080 by 2340 screen held sideways reports widthPixels 2340 and heightPixels 1080.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        widthScreen = outMetrics.widthPixels;
        heightScreen = outMetrics.heightPixels;

        // Swaps the two values when the display is wider than tall, so the stored pair always
        // describes portrait orientation. For widthPixels 2340 and heightPixels 1080 the result is
        // widthScreen 1080 and heightScreen 2340. A square display leaves both unchanged.
        if(heightScreen < widthScreen)
        {
            int temp = widthScreen;
            widthScreen = heightScreen;
            heightScreen = temp;
        }

        // Density comes from the resources' display metrics rather than from outMetrics, so it
        // follows the resource configuration of this context.
        density = this.getResources().getDisplayMetrics().density;
        // An int divided by a float gives a float, so no rounding happens here. With density 2.75
        // and the sizes above, dpHeight is 2340 / 2.75, about 850.9, and dpWidth is 1080 / 2.75,
        // about 392.7.
        dpHeight = heightScreen / density;
        dpWidth = widthScreen / density;
    }

    /**
     * Each line reads one OpenType file from the assets folder under fonts/ and stores the result
     * in the field with the matching name. Typeface.createFromAsset throws a RuntimeException when
     * the file cannot be found, and because this runs inside onCreate, one missing or renamed
     * asset stops the application from starting. Paths are relative to the assets root and must
     * match the file names exactly, including case and spaces.
     */
    public void getFonts() {

        // The files in this first block are named with spaces between words, and the abbreviations
        // It, Cond and Reg must match the file names exactly as written.
        Proxima_Nova_Alt_Black_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Black It.otf");
        Proxima_Nova_Alt_Black = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Black.otf");
        Proxima_Nova_Alt_Bold_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Bold It.otf");
        Proxima_Nova_Alt_Bold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Bold.otf");
        Proxima_Nova_Alt_Cond_Black_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Black It.otf");
        Proxima_Nova_Alt_Cond_Black = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Black.otf");
        Proxima_Nova_Alt_Cond_Bold_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Bold It.otf");
        Proxima_Nova_Alt_Cond_Bold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Bold.otf");
        Proxima_Nova_Alt_Cond_Light_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Light It.otf");
        Proxima_Nova_Alt_Cond_Light = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Light.otf");
        Proxima_Nova_Alt_Cond_Reg_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Reg It.otf");
        Proxima_Nova_Alt_Cond_Reg = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Cond Reg.otf");
        Proxima_Nova_Alt_Light_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Light It.otf");
        Proxima_Nova_Alt_Light = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Light.otf");
        Proxima_Nova_Alt_Reg_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Reg It.otf");
        Proxima_Nova_Alt_Reg = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Alt Reg.otf");
        // The plain family files here use full words such as Italic, Condensed and Regular, unlike
        // the abbreviated names in the block above.
        Proxima_Nova_Black = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Black.otf");
        Proxima_Nova_Bold_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold Italic.otf");
        Proxima_Nova_Bold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Bold.otf");
        Proxima_Nova_Condensed_Light_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Condensed Light Italic.otf");
        Proxima_Nova_Condensed_Light = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Condensed Light.otf");
        Proxima_Nova_Condensed_Regular_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Condensed Regular Italic.otf");
        Proxima_Nova_Condensed_Regular = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Condensed Regular.otf");
        Proxima_Nova_Condensed_Semibold_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Condensed Semibold Italic.otf");
        Proxima_Nova_Condensed_Semibold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Condensed Semibold.otf");
        Proxima_Nova_Extrabold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Extrabold.otf");
        Proxima_Nova_Light_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Light Italic.otf");
        Proxima_Nova_Light = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Light.otf");
        Proxima_Nova_Regular_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Regular Italic.otf");
        Proxima_Nova_Regular = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Regular.otf");
        // The ScOsf files follow the same abbreviated scheme as the Alt block, with It, Cond and
        // Reg.
        Proxima_Nova_ScOsf_Black_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Black It.otf");
        Proxima_Nova_ScOsf_Black = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Black.otf");
        Proxima_Nova_ScOsf_Bold_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Bold It.otf");
        Proxima_Nova_ScOsf_Bold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Bold.otf");
        Proxima_Nova_ScOsf_Cond_Black_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Black It.otf");
        Proxima_Nova_ScOsf_Cond_Black = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Black.otf");
        Proxima_Nova_ScOsf_Cond_Bold_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Bold It.otf");
        Proxima_Nova_ScOsf_Cond_Bold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Bold.otf");
        Proxima_Nova_ScOsf_Cond_Light_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Light It.otf");
        Proxima_Nova_ScOsf_Cond_Light = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Light.otf");
        Proxima_Nova_ScOsf_Cond_Reg_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Reg It.otf");
        Proxima_Nova_ScOsf_Cond_Reg = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Cond Reg.otf");
        Proxima_Nova_ScOsf_Light_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Light It.otf");
        Proxima_Nova_ScOsf_Light = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Light.otf");
        Proxima_Nova_ScOsf_Reg_It = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Reg It.otf");
        Proxima_Nova_ScOsf_Reg = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova ScOsf Reg.otf");
        Proxima_Nova_Semibold_Italic = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold Italic.otf");
        Proxima_Nova_Semibold = Typeface.createFromAsset(getAssets(), "fonts/Proxima Nova Semibold.otf");
        // From here the file names switch to the hyphenated form with abbreviations such as
        // Extrabld and BlackIt, matching the field declarations from Proxima_Nova_BlackIt onward.
        Proxima_Nova_BlackIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-BlackIt.otf");
        Proxima_Nova_ExtrabldIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-ExtrabldIt.otf");
        Proxima_Nova_Thin = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Thin.otf");
        Proxima_Nova_ThinIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-ThinIt.otf");
        // Files for the condensed variants are prefixed ProximaNovaCond, with no space before
        // Cond.
        Proxima_NovaCond_Black = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-Black.otf");
        Proxima_NovaCond_BlackIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-BlackIt.otf");
        Proxima_NovaCond_Bold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-Bold.otf");
        Proxima_NovaCond_BoldIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-BoldIt.otf");
        Proxima_NovaCond_Extrabld = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-Extrabld.otf");
        Proxima_NovaCond_ExtrabldIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-ExtrabldIt.otf");
        Proxima_NovaCond_Thin = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-Thin.otf");
        Proxima_NovaCond_ThinIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaCond-ThinIt.otf");
        // The ExCn group covers eight weights, each loaded both upright and as It, so it holds
        // sixteen of the 74 loads.
        Proxima_NovaExCn_Black = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Black.otf");
        Proxima_NovaExCn_BlackIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-BlackIt.otf");
        Proxima_NovaExCn_Bold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Bold.otf");
        Proxima_NovaExCn_BoldIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-BoldIt.otf");
        Proxima_NovaExCn_Extrabld = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Extrabld.otf");
        Proxima_NovaExCn_ExtrabldIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-ExtrabldIt.otf");
        Proxima_NovaExCn_Light = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Light.otf");
        Proxima_NovaExCn_LightIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-LightIt.otf");
        Proxima_NovaExCn_Regular = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Regular.otf");
        Proxima_NovaExCn_RegularIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-RegularIt.otf");
        Proxima_NovaExCn_Semibold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Semibold.otf");
        Proxima_NovaExCn_SemiboldIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-SemiboldIt.otf");
        Proxima_NovaExCn_Thin = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-Thin.otf");
        // This is the last load; after it returns, every typeface field holds a Typeface and
        // getScreenSizes runs next from onCreate.
        Proxima_NovaExCn_ThinIt = Typeface.createFromAsset(getAssets(), "fonts/ProximaNovaExCn-ThinIt.otf");
    }
}
