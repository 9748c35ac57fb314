package sdm.apps.thebillionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static int colour(Activity screen, int attr) {
        TypedValue value = new TypedValue();
        screen.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Test
    public void themeButtonStoresItsCode_andEveryScreenFollowsIt() throws Exception {
        Settings settings = SecurityLockTest.settings().get();
        settings.theme4.performClick();
        assertTrue(settings.isFinishing());
        assertEquals(4, new PrefManager(settings).getThemeCode());
        LaunchApp.next(settings, Settings.class);
        for (Class<? extends Activity> screen : List.of(MainActivity.class, Settings.class, Add.class, ScanQR.class, ViewQR.class,
                Security_Lock.class, About.class, Submit_Website1.class, Submit_Website2.class)) {
            Activity shown = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getName(), PrefManager.getThemePrimary(4), colour(shown, R.attr.colorPrimary));
            assertEquals(screen.getName(), PrefManager.getThemePrimaryDark(4), colour(shown, R.attr.colorPrimaryDark));
            if (shown instanceof Add) {
                assertEquals(new PorterDuffColorFilter(PrefManager.getThemePrimaryDark(4), PorterDuff.Mode.SRC_ATOP), ((Add) shown).qr_scan.getColorFilter());
            }
        }
    }

    @Test
    public void switchesToggleAndPersist() throws Exception {
        Settings settings = SecurityLockTest.settings().get();
        for (Switch toggle : List.of(settings.qr_scanner, settings.qr_generator, settings.instant_delete)) {
            assertTrue(toggle.isChecked());
            toggle.performClick();
        }
        PrefManager prefs = new PrefManager(settings);
        assertFalse(prefs.getQRScanner() || prefs.getQRGenerator() || prefs.getInstantDelete());
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertFalse(settings.qr_scanner.isChecked() || settings.qr_generator.isChecked() || settings.instant_delete.isChecked());
        settings.qr_scanner.performClick();
        assertTrue(prefs.getQRScanner());
    }

    @Test
    public void backAndUpOpenHome() throws Exception {
        Settings settings = SecurityLockTest.settings().get();
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        LaunchApp.next(settings, MainActivity.class);
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.onSupportNavigateUp();
        LaunchApp.next(settings, MainActivity.class);
    }
}
