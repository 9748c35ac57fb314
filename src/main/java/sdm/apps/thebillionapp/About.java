/*
 * Shows an about screen whose two text views each open a web page named in string resources. The
 * page opens in a Custom Tab coloured from the theme code stored by PrefManager. Each tap first
 * tries to pin the tab to the browser package named in resources. If that attempt throws, it
 * builds the same tab again without the package and launches it. The up button simply closes the
 * screen.
 */
package sdm.apps.thebillionapp;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class About extends AppCompatActivity {
    /**
     * Both views are looked up in onCreate and then given the click listeners below, so they are
     * null until onCreate runs.
     */
    TextView licence, privacy_policy;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme is applied before setContentView so that the layout inflates with the
        // chosen style and not the manifest default.
        prefManager = new PrefManager(this);
        PrefManager.setTheme(this, prefManager.getThemeCode());
        setContentView(R.layout.activity_about);
        setTitle(getString(R.string.About_app));
        licence = findViewById(R.id.Licence);
        privacy_policy = findViewById(R.id.Privacy_policy);
        ActionBar ab = getSupportActionBar();
        // The up arrow is swapped for a close icon, and onSupportNavigateUp below turns that tap
        // into finish().
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_close_white);

        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.privacy_url));
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

                    // The toolbar colours come from the same stored code as the activity theme, so
                    // the tab matches the app. For example, code 3 gives Color.rgb(67,160,71) and
                    // the dark colour Color.rgb(0,112,26).
                    intentBuilder.setToolbarColor(PrefManager.getThemePrimary(prefManager.getThemeCode()));
                    intentBuilder.setSecondaryToolbarColor(PrefManager.getThemePrimaryDark(prefManager.getThemeCode()));
                    // The entry animations are the app's own resources, while the exit animations
                    // use the platform's built-in slide animations.
                    intentBuilder.setStartAnimations(About.this, R.anim.slide_in_right, R.anim.slide_out_left);

                    intentBuilder.setExitAnimations(About.this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    intentBuilder.setInstantAppsEnabled(true);

                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    // setPackage limits the intent to that one package. If nothing in that package
                    // can handle the URL, launching throws and the catch block below runs.
                    customTabsIntent.intent.setPackage(getString(R.string.browser_app));
                    customTabsIntent.launchUrl(About.this, uri);
                } catch (Exception e) {
                    // Fall back to launching without a fixed browser package
                    Uri uri = Uri.parse(getString(R.string.privacy_url));
                    // The fallback copies every builder setting except setPackage, so the system
                    // is free to pick any handler for the URL.
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

                    intentBuilder.setToolbarColor(PrefManager.getThemePrimary(prefManager.getThemeCode()));
                    intentBuilder.setSecondaryToolbarColor(PrefManager.getThemePrimaryDark(prefManager.getThemeCode()));
                    // set start and exit animations
                    intentBuilder.setStartAnimations(About.this, R.anim.slide_in_right, R.anim.slide_out_left);

                    intentBuilder.setExitAnimations(About.this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    intentBuilder.setInstantAppsEnabled(true);

                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    customTabsIntent.launchUrl(About.this, uri);
                }
            }
        });

        // Works like the privacy listener above but opens licence_url, including the same
        // pinned-package attempt and the same unpinned retry.
        licence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(getString(R.string.licence_url));
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

                    intentBuilder.setToolbarColor(PrefManager.getThemePrimary(prefManager.getThemeCode()));
                    intentBuilder.setSecondaryToolbarColor(PrefManager.getThemePrimaryDark(prefManager.getThemeCode()));
                    // set start and exit animations
                    intentBuilder.setStartAnimations(About.this, R.anim.slide_in_right, R.anim.slide_out_left);

                    intentBuilder.setExitAnimations(About.this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    intentBuilder.setInstantAppsEnabled(true);

                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    // As with the privacy link, a failure to resolve the pinned package sends
                    // control to the catch block.
                    customTabsIntent.intent.setPackage(getString(R.string.browser_app));
                    customTabsIntent.launchUrl(About.this, uri);
                } catch (Exception e) {
                    // Fall back to launching without a fixed browser package
                    Uri uri = Uri.parse(getString(R.string.licence_url));
                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();

                    intentBuilder.setToolbarColor(PrefManager.getThemePrimary(prefManager.getThemeCode()));
                    intentBuilder.setSecondaryToolbarColor(PrefManager.getThemePrimaryDark(prefManager.getThemeCode()));
                    // set start and exit animations
                    intentBuilder.setStartAnimations(About.this, R.anim.slide_in_right, R.anim.slide_out_left);

                    intentBuilder.setExitAnimations(About.this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    intentBuilder.setInstantAppsEnabled(true);

                    CustomTabsIntent customTabsIntent = intentBuilder.build();
                    customTabsIntent.launchUrl(About.this, uri);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the support library that the up event was handled here.
        finish();
        return true;
    }
}
