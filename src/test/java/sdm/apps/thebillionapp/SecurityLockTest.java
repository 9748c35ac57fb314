package sdm.apps.thebillionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SecurityLockTest {
    static final int RED = Color.rgb(244, 67, 54);

    /** Settings as the home menu opens it. */
    static ActivityController<Settings> settings() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        return Robolectric.buildActivity(Settings.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Settings' security switch opens Security_Lock; each code is typed there and Done pressed. */
    static Security_Lock enterCodes(Settings settings, String... codes) {
        settings.security_lock.performClick();
        Security_Lock lock = LaunchApp.next(settings, Security_Lock.class);
        for (String code : codes) {
            lock.edit_code.setText(code);
            lock.edit_code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        return lock;
    }

    static int storedCodes(Activity activity, String code) {
        try (SQLiteDatabase db = activity.openOrCreateDatabase("webDatabase", Activity.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT count(*) FROM codeTable WHERE code = ?", new String[]{code})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void newCodeTypedTwiceIsStored_andTheSwitchShowsIt() throws Exception {
        ActivityController<Settings> settings = settings();
        Security_Lock lock = enterCodes(settings.get(), "abc123", "abc123");
        assertTrue(lock.isFinishing());
        assertTrue(new PrefManager(lock).getSecurityCode());
        assertEquals(1, storedCodes(lock, "abc123"));
        settings.pause().resume();
        assertTrue(settings.get().security_lock.isChecked());
    }

    @Test
    public void shortOrMismatchedNewCodeTurnsRedAndStoresNothing() throws Exception {
        Settings settings = settings().get();
        Security_Lock lock = enterCodes(settings, "abc");
        assertEquals(RED, lock.edit_code.getCurrentTextColor());
        lock = enterCodes(settings, "abc123", "abc124");
        assertEquals(RED, lock.edit_code.getCurrentTextColor());
        assertFalse(lock.isFinishing());
        assertFalse(new PrefManager(lock).getSecurityCode());
        assertEquals(0, storedCodes(lock, "abc123"));
    }

    @Test
    public void storedCodeIsRemovedByTheRightCodeOnly() throws Exception {
        ActivityController<Settings> settings = settings();
        enterCodes(settings.get(), "abc123", "abc123");
        Security_Lock lock = enterCodes(settings.get());
        lock.edit_code.setText("abc999");
        assertEquals(RED, lock.edit_code.getCurrentTextColor());
        lock.edit_code.setText("abc123");
        assertTrue(lock.isFinishing());
        assertFalse(new PrefManager(lock).getSecurityCode());
        assertEquals(0, storedCodes(lock, "abc123"));
        settings.pause().resume();
        assertFalse(settings.get().security_lock.isChecked());
    }
}
