/*
 * Lets the user enter a website address, helped by autocomplete suggestions from a string array,
 * or scan one from a QR code. The address goes back to the calling activity with result code 2 in
 * the extra "WEBURL". The extra holds the address with all whitespace removed, or an empty string
 * when the user leaves by back or up. The QR path checks the camera permission and asks for it if
 * needed, then starts ScanQR for request code 3. onActivityResult reads the scanner's "QRWEBURL"
 * extra and, if it is not empty, forwards it at once as this screen's own result.
 */
package sdm.apps.thebillionapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Add extends AppCompatActivity {
    Button button_add;
    AutoCompleteTextView editUrl;
    ImageView qr_scan;
    private PrefManager prefManager;
    /**
     * The code passed to requestPermissions, which onRequestPermissionsResult matches to know the
     * camera request has come back.
     */
    private static final int REQUEST_CAMERA = 110;
    private ArrayAdapter<String> listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        PrefManager.setTheme(this, prefManager.getThemeCode());
        setContentView(R.layout.activity_add);
        setTitle(getString(R.string.Add_new_website));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_close_white);
        button_add = findViewById(R.id.button_add);
        editUrl = findViewById(R.id.editUrl);
        qr_scan = findViewById(R.id.qr_scan);
        // The scan icon is tinted with the dark colour of the stored theme.
        qr_scan.setColorFilter(PrefManager.getThemePrimaryDark(prefManager.getThemeCode()));
        try {
            // Each suggestion from the resource array is copied into an adapter that uses the
            // app's own item layout. If this fails, the error is printed and the field still works
            // without suggestions.
            String[] array_web = getResources().getStringArray(R.array.web_array);
            listAdapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_1);
            for (String x : array_web) {
                listAdapter.add(x);
            }
            editUrl.setAdapter(listAdapter);
        } catch (Exception e) {
            System.out.println("Error " + e.getMessage());
        }
        editUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion hides the soft keyboard, since the input is then complete.
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(editUrl.getWindowToken(), 0);
            }
        });
        editUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(editUrl.getWindowToken(), 0);
                // Returning false lets the editor's default action run after the keyboard is
                // hidden.
                return false;
            }
        });
        // Show the qr_scan button?
        if (prefManager.getQRScanner()) {
            qr_scan.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout, so the input field does
            // not move when the scanner is switched off.
            qr_scan.setVisibility(View.INVISIBLE);
        }
        qr_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // Ask for the camera permission if it is not granted yet.
                    boolean cameraGrant = ContextCompat.checkSelfPermission(Add.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (!cameraGrant) {
                        ActivityCompat.requestPermissions(Add.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    } else {
                        // Show The QR Scans Activity
                        Intent myIntent = new Intent(Add.this, ScanQR.class);
                        // Request code 3 is the value onActivityResult checks for before it reads
                        // the scanned text.
                        startActivityForResult(myIntent, 3);
                    }
                } catch (Exception e) {
                    // Any exception during the permission check or the launch closes the screen
                    // without setResult ever being called here.
                    finish();
                }
            }
        });
        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Empty or blank input is ignored and the screen stays open. All whitespace is removed, so
                // "my site .org" becomes "mysite.org".
                if (!editUrl.getText().toString().equals(null) && !editUrl.getText().toString().replaceAll("\\s", "").equals("")) {
                    String URL = editUrl.getText().toString();
                    URL = URL.replaceAll("\\s", "");
                    Intent in = new Intent();
                    in.putExtra("WEBURL", URL);
                    // Result code 2 goes with every result this screen sets, whether the address
                    // is real or empty.
                    setResult(2, in);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent in = new Intent();
        // An empty "WEBURL" is how this screen reports that no address was given.
        in.putExtra("WEBURL", "");
        setResult(2, in);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent();
        in.putExtra("WEBURL", "");
        setResult(2, in);
        // finish() closes the screen in place of the default back handling, so the empty result is
        // always set first.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CAMERA:
                // grantResults can be empty if the permission request was interrupted, so its
                // length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Show The QR Scans Activity
                    Intent myIntent = new Intent(Add.this, ScanQR.class);
                    startActivityForResult(myIntent, 3);
                } else {
                    // When the permission is denied, a short toast is shown and the screen stays
                    // open.
                    Toast.makeText(this, R.string.permission_not_allow_text, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            try {
                // If data is null, or the extra is missing so getStringExtra returns null, the
                // next call throws. The catch block then clears the field.
                String web_address = data.getStringExtra("QRWEBURL");
                // ScanQR sends an empty string when the user leaves it by back or up. In that case
                // the field is cleared and this screen stays open.
                if (web_address.equals("")) {
                    editUrl.setText("");
                } else {
                    // The raw scan is shown in the field, then stripped of whitespace before being
                    // returned. For example, "my site.org" is returned as "mysite.org".
                    editUrl.setText(web_address);
                    web_address = web_address.replaceAll("\\s", "");
                    Intent in = new Intent();
                    in.putExtra("WEBURL", web_address);
                    setResult(2, in);
                    finish();
                }
            } catch (Exception e) {
                editUrl.setText("");
            }
        }
    }
}
