/*
 * Wraps one private SharedPreferences file that holds several boolean flags and an integer theme
 * code. Each setter writes through a single shared editor and commits at once, and each getter
 * supplies its own default when the key is absent. The static helpers map a theme code from 1 to
 * 10 to a primary colour, a dark colour and a style resource. Any other code falls back to the
 * values for code 1. Activities call setTheme with getThemeCode() before setContentView, and they
 * use the colour helpers to tint views and toolbars.
 */
package sdm.apps.thebillionapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;
    /**
     * The editor is created once in the constructor and reused by every setter. Each setter calls
     * commit, which writes synchronously.
     */
    SharedPreferences.Editor editor;
    Context _context;
    // Shared preferences file name
    private static final String PREF_NAME = "Welcome-TheBillionApp";
    private static final String SECURITY_CODE = "SECURITY_CODE";
    private static final String IS_LOGIN= "IS_LOGIN";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String QR_SCANNER = "QR_SCANNER";
    private static final String INSTANT_DELETE = "INSTANT_DELETE";
    private static final String QR_GENERATOR = "QR_GENERATOR";
    private static final String THEME_CODE = "THEME_CODE";
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public void setQRScanner(boolean qr_scanner) {
        editor.putBoolean(QR_SCANNER, qr_scanner);
        editor.commit();
    }

    public boolean getQRScanner() {
        // Defaults to true, so the scan icon in Add is shown until the user turns it off.
        return pref.getBoolean(QR_SCANNER, true);
    }

    public void setQRGenerator(boolean qr_generator) {
        editor.putBoolean(QR_GENERATOR, qr_generator);
        editor.commit();
    }

    public boolean getQRGenerator() {
        // Defaults to true when the key has never been written.
        return pref.getBoolean(QR_GENERATOR, true);
    }

    public void setInstantDelete(boolean instant_delete) {
        editor.putBoolean(INSTANT_DELETE, instant_delete);
        editor.commit();
    }
    public boolean getSecurityCode() {
        // Defaults to false, meaning no security code has been saved. Security_Lock sets it to
        // true after saving a code and back to false after deleting one.
        return pref.getBoolean(SECURITY_CODE, false);
    }

    public void setSecurityCode(boolean security_code) {
        editor.putBoolean(SECURITY_CODE, security_code);
        editor.commit();
    }
    public boolean isLogin() {
        // Defaults to false. Security_Lock reads this flag to decide whether a correct code opens
        // MainActivity or removes the saved code.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void setIsLogin(boolean is_login) {
        editor.putBoolean(IS_LOGIN, is_login);
        editor.commit();
    }
    public boolean getInstantDelete() {
        return pref.getBoolean(INSTANT_DELETE, true);
    }

    /**
     * The Integer is unboxed by putInt, so passing null throws.
     */
    public void setThemeCode(Integer theme) {
        editor.putInt(THEME_CODE, theme);
        editor.commit();
    }


    public int getThemeCode() {
        // Defaults to 1, which matches the fallback case in all three theme helpers.
        return pref.getInt(THEME_CODE, 1);
    }
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
    public static void setTheme(Context context, int theme) {
        // applyStyle with force true lets the chosen style replace attributes already in the
        // theme. It must run before the layout is inflated to take effect.
        context.getTheme().applyStyle(getThemeActivity(theme), true);
    }
    /**
     * Returns an opaque packed colour for the given code. For example, code 5 gives
     * Color.rgb(0,131,143), and 0 or 11 take the default branch, which equals case 1.
     */
    public static int getThemePrimary(int theme) {
       final int color;
        switch (theme) {
            case 1:
                color = Color.rgb(30,136,229);
                break;
            case 2:
                color = Color.rgb(171,71,188);
                break;
            case 3:
                color = Color.rgb(67,160,71);
                break;
            case 4:
                color = Color.rgb(197,17,98);
                break;
            case 5:
                color = Color.rgb(0,131,143);
                break;
            case 6:
                color = Color.rgb(233,30,99);
                break;
            case 7:
                color = Color.rgb(244,67,54);
                break;
            case 8:
                color = Color.rgb(255,64,129);
                break;
            case 9:
                color = Color.rgb(1,87,155);
                break;
            case 10:
                color = Color.rgb(117,117,117);
                break;
            default:
                color = Color.rgb(30,136,229);
        }
        return  color;
    }
    /**
     * The darker pair for each code, used for secondary toolbars and icon tints. For example, code
     * 9 gives Color.rgb(0,47,108), and any code outside 1 to 10 gives the case-1 value.
     */
    public static int getThemePrimaryDark(int theme) {
        final int color;
        switch (theme) {
            case 1:
                color = Color.rgb(0,92,178);
                break;
            case 2:
                color = Color.rgb(121,14,139);
                break;
            case 3:
                color = Color.rgb(0,112,26);
                break;
            case 4:
                color = Color.rgb(142,0,56);
                break;
            case 5:
                color = Color.rgb(0,86,98);
                break;
            case 6:
                color = Color.rgb(176,0,58);
                break;
            case 7:
                color = Color.rgb(186,0,13);
                break;
            case 8:
                color = Color.rgb(198,0,85);
                break;
            case 9:
                color = Color.rgb(0,47,108);
                break;
            case 10:
                color = Color.rgb(73,73,73);
                break;
            default:
                color = Color.rgb(0,92,178);
        }
        return  color;
    }
    /**
     * Maps the code to a style resource: 1 to 10 give Theme1 through Theme10, and anything else
     * gives Theme1.
     */
    public static int getThemeActivity(int theme) {
        final int style;
        switch (theme) {
            case 1:
                style = R.style.Theme1;
                break;
            case 2:
                style = R.style.Theme2;
                break;
            case 3:
                style = R.style.Theme3;
                break;
            case 4:
                style = R.style.Theme4;
                break;
            case 5:
                style = R.style.Theme5;
                break;
            case 6:
                style = R.style.Theme6;
                break;
            case 7:
                style = R.style.Theme7;
                break;
            case 8:
                style = R.style.Theme8;
                break;
            case 9:
                style = R.style.Theme9;
                break;
            case 10:
                style = R.style.Theme10;
                break;
            default:
                style = R.style.Theme1;
        }
        return  style;
    }
}
