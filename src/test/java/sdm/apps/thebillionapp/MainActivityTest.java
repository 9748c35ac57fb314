package sdm.apps.thebillionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Add openAdd(MainActivity home) {
        home.fab_add.performClick();
        return LaunchApp.next(home, Add.class);
    }

    /** Adds a website the way a user does: the add button, then Add's field and button. */
    static void addWebsite(MainActivity home, String typed) {
        Add add = openAdd(home);
        add.editUrl.setText(typed);
        add.button_add.performClick();
        assertTrue(add.isFinishing());
        LaunchApp.answer(home, add);
    }

    static List<String> listed(MainActivity home) {
        List<String> webs = new ArrayList<>();
        for (int i = 0; i < home.list_web.getCount(); i++) {
            webs.add((String) home.list_web.getItemAtPosition(i));
        }
        return webs;
    }

    static void longPress(MainActivity home, int position, int option) {
        ListView list = home.list_web;
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, 0);
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsThemedWithNoneListed_andAddedWebsitesSurviveARestart() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        assertEquals(PrefManager.getThemePrimary(1), SettingsTest.colour(home, R.attr.colorPrimary));
        assertTrue(listed(home).isEmpty());

        addWebsite(home, "my site.org");
        assertEquals(List.of("mysite.org"), listed(home));
        assertEquals(List.of("mysite.org"), listed((MainActivity) LaunchApp.launch()));
    }

    @Test
    public void emptyAddAndLeavingAddSaveNothing() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        Add add = openAdd(home);
        assertEquals(add.getResources().getStringArray(R.array.web_array)[0], add.editUrl.getAdapter().getItem(0));
        add.button_add.performClick();
        assertFalse(add.isFinishing());
        add.onSupportNavigateUp();
        LaunchApp.answer(home, add);
        assertTrue(listed(home).isEmpty());
    }

    @Test
    public void tapOpensACustomTabInTheThemeColours_withHttpWhenNoScheme() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        addWebsite(home, "mysite.org");
        addWebsite(home, "https://secure.org/a");
        home.list_web.performItemClick(null, 0, 0);
        Intent tab = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://mysite.org", tab.getDataString());
        assertEquals(PrefManager.getThemePrimary(1), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        home.list_web.performItemClick(null, 1, 0);
        assertEquals("https://secure.org/a", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void longPressQrCodeOpensViewQr_offeredOnlyWithTheGenerator() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        addWebsite(home, "mysite.org");
        longPress(home, 0, 0);
        assertEquals("mysite.org", LaunchApp.next(home, ViewQR.class).getIntent().getStringExtra("web_string"));

        new PrefManager(home).setQRGenerator(false);
        longPress(home, 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(listed(home).isEmpty());
    }

    @Test
    public void deleteWithoutInstantDeleteAsksFirst() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        new PrefManager(home).setInstantDelete(false);
        addWebsite(home, "a.org");
        addWebsite(home, "a.org");
        longPress(home, 0, 1);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("a.org", "a.org"), listed(home));
        longPress(home, 0, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("a.org"), listed(home));
    }

    @Test
    public void storedCodeGatesTheLauncher() throws Exception {
        SecurityLockTest.enterCodes(SecurityLockTest.settings().get(), "abc123", "abc123");

        Activity gate = LaunchApp.launch();
        assertTrue(gate.isFinishing());
        Security_Lock lock = LaunchApp.next(gate, Security_Lock.class);
        assertTrue(new PrefManager(lock).isLogin());
        lock.edit_code.setText("abc999");
        assertEquals(SecurityLockTest.RED, lock.edit_code.getCurrentTextColor());
        lock.edit_code.setText("abc123");
        assertTrue(LaunchApp.next(lock, MainActivity.class).list_web.isShown());
        assertFalse(new PrefManager(lock).isLogin());
    }
}
