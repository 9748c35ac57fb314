package sdm.apps.thebillionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.customtabs.CustomTabsIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Installs an app whose one activity takes intents of this action and scheme. */
    static void install(String app, String action, String scheme) {
        ComponentName activity = new ComponentName(app, app + ".Main");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }

    static About about() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        shadowOf(home).clickMenuItem(R.id.action_about);
        return LaunchApp.next(home, About.class);
    }

    @Test
    public void linksOpenInTheBrowserAppInTheThemeColour() throws Exception {
        About about = about();
        install(about.getString(R.string.browser_app), Intent.ACTION_VIEW, "https");
        about.licence.performClick();
        Intent tab = shadowOf(about).getNextStartedActivity();
        assertEquals(about.getString(R.string.licence_url), tab.getDataString());
        assertEquals(about.getString(R.string.browser_app), tab.getPackage());
        assertEquals(PrefManager.getThemePrimary(1), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        about.privacy_policy.performClick();
        assertEquals(about.getString(R.string.privacy_url), shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutTheBrowserAppAnyBrowserOpensTheLinks() throws Exception {
        About about = about();
        install("org.example.browser", Intent.ACTION_VIEW, "https");
        shadowOf(about.getApplication()).checkActivities(true);
        about.licence.performClick();
        Intent tab = shadowOf(about).getNextStartedActivity();
        assertEquals(about.getString(R.string.licence_url), tab.getDataString());
        assertNull(tab.getPackage());
        about.privacy_policy.performClick();
        assertEquals(about.getString(R.string.privacy_url), shadowOf(about).getNextStartedActivity().getDataString());
    }
}
