/*
 * Shows the settings screen: ten theme buttons and four switches, all backed by one PrefManager
 * created in onCreate. Each theme button stores its code and relaunches this activity so that
 * onCreate reapplies the theme. The QR scanner, QR generator and instant delete switches each flip
 * their stored flag and then copy the stored value back into the switch. The security lock switch
 * only opens Security_Lock, and onResume re-reads its stored state when the user comes back. Back
 * and the close button both replace this screen with MainActivity.
 */
package sdm.apps.thebillionapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Switch;

public class Settings extends AppCompatActivity {

    /**
     * Bound in onCreate from R.id.theme1 to R.id.theme10; each click handler writes the code that
     * matches its number.
     */
    FloatingActionButton theme1, theme2, theme3, theme4, theme5, theme6, theme7, theme8, theme9, theme10;
    /**
     * Created first in onCreate, before any view is bound; every listener and onResume read and
     * write settings through it.
     */
    private PrefManager prefManager;
    /**
     * Their checked state mirrors stored flags: they are seeded in onCreate and re-synced by their
     * own click handlers, and security_lock also in onResume.
     */
    Switch qr_scanner, qr_generator, instant_delete, security_lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get the theme id and set it
        prefManager = new PrefManager(this);
        // The stored theme code is passed on before setContentView, so whatever theme it applies
        // is already in place when the layout is inflated; views inflated earlier would not pick
        // it up.
        PrefManager.setTheme(Settings.this, prefManager.getThemeCode());
        setContentView(R.layout.activity_settings);
        setTitle(getString(R.string.settings));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);

        theme1 = findViewById(R.id.theme1);
        theme2 = findViewById(R.id.theme2);
        theme3 = findViewById(R.id.theme3);
        theme4 = findViewById(R.id.theme4);
        theme5 = findViewById(R.id.theme5);
        theme6 = findViewById(R.id.theme6);
        theme7 = findViewById(R.id.theme7);
        theme8 = findViewById(R.id.theme8);
        theme9 = findViewById(R.id.theme9);
        theme10 = findViewById(R.id.theme10);
        qr_scanner = findViewById(R.id.switch_qr_scanner);
        qr_generator = findViewById(R.id.switch_qr_generator);
        instant_delete = findViewById(R.id.switch_instant_delete);
        security_lock = findViewById(R.id.switch_enable_security_lock);

        // Seed each switch from its stored flag so the screen opens showing saved values rather
        // than the layout defaults.
        qr_scanner.setChecked(prefManager.getQRScanner());
        qr_generator.setChecked(prefManager.getQRGenerator());
        instant_delete.setChecked(prefManager.getInstantDelete());
        security_lock.setChecked(prefManager.getSecurityCode());

        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 1
                prefManager.setThemeCode(1);
                // Theme codes 1 to 10 match buttons theme1 to theme10. restart_settings opens this
                // screen again so the new theme takes effect.
                restart_settings();
            }
        });

        theme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 2
                prefManager.setThemeCode(2);
                restart_settings();
            }
        });

        theme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 3
                prefManager.setThemeCode(3);
                restart_settings();
            }
        });

        theme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 4
                prefManager.setThemeCode(4);
                restart_settings();
            }
        });

        theme5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 5
                prefManager.setThemeCode(5);
                restart_settings();
            }
        });

        theme6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 6
                prefManager.setThemeCode(6);
                restart_settings();
            }
        });

        theme7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 7
                prefManager.setThemeCode(7);
                restart_settings();
            }
        });

        theme8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 8
                prefManager.setThemeCode(8);
                restart_settings();
            }
        });

        theme9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 9
                prefManager.setThemeCode(9);
                restart_settings();
            }
        });

        theme10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //theme 10
                prefManager.setThemeCode(10);
                restart_settings();
            }
        });

        // A Switch flips its own checked state when tapped, but this handler writes no flag;
        // onResume sets the switch back from getSecurityCode once Security_Lock closes, so it
        // shows the stored value rather than the tap.
        security_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open the security lock screen
                Intent i = new Intent(Settings.this, Security_Lock.class);
                startActivity(i);
            }
        });

        // All three flag switches share this pattern: read the stored flag, write its opposite,
        // then set the switch from a fresh read. For example, stored true becomes
        // setQRScanner(false), and the switch ends unchecked whatever state the tap itself
        // produced.
        qr_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefManager.getQRScanner()) {
                    prefManager.setQRScanner(false);
                    qr_scanner.setChecked(prefManager.getQRScanner());
                } else {
                    prefManager.setQRScanner(true);
                    qr_scanner.setChecked(prefManager.getQRScanner());
                }
            }
        });

        qr_generator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefManager.getQRGenerator()) {
                    prefManager.setQRGenerator(false);
                    qr_generator.setChecked(prefManager.getQRGenerator());
                } else {
                    prefManager.setQRGenerator(true);
                    qr_generator.setChecked(prefManager.getQRGenerator());
                }
            }
        });

        instant_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefManager.getInstantDelete()) {
                    prefManager.setInstantDelete(false);
                    instant_delete.setChecked(prefManager.getInstantDelete());
                } else {
                    prefManager.setInstantDelete(true);
                    instant_delete.setChecked(prefManager.getInstantDelete());
                }
            }
        });
    }

    /**
     * Starts a new Settings instance and finishes this one, so onCreate runs again and reads the
     * newly saved theme code; without finish, the older copy with the previous theme would stay on
     * the back stack.
     */
    private void restart_settings() {
        Intent i = new Intent(Settings.this, Settings.class);
        startActivity(i);
        finish();
    }

    /**
     * Used for both back and up: it opens MainActivity and finishes Settings, so leaving settings
     * leads to MainActivity whether this instance was opened from there or relaunched by
     * restart_settings.
     */
    private void go_main_home() {
        Intent i = new Intent(Settings.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Returns true to report that up navigation was handled by go_main_home.
     */
    @Override
    public boolean onSupportNavigateUp() {
        go_main_home();
        return true;
    }

    @Override
    public void onBackPressed() {
        go_main_home();
    }

    /**
     * Runs on first display and again after returning from Security_Lock, so the switch drops the
     * state the tap left it in and shows the stored flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        //restore the value
        security_lock.setChecked(prefManager.getSecurityCode());
    }

}
