/*
 * Shows a QR code, drawn with QRGen, for the text passed in the web_string extra, with a caption
 * that trims the text to 21 characters. Any exception while building them closes the screen; back
 * and close both finish it.
 */
package sdm.apps.thebillionapp;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import net.glxn.qrgen.android.QRCode;

public class ViewQR extends AppCompatActivity {

    ImageView img_web_qr;
    TextView txt_web_name;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get the theme id and set it
        prefManager = new PrefManager(this);
        PrefManager.setTheme(ViewQR.this, prefManager.getThemeCode());

        setContentView(R.layout.activity_view_qr);
        setTitle(getString(R.string.qr_code));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);

        img_web_qr = findViewById(R.id.img_web_qr);
        txt_web_name = findViewById(R.id.txt_web_name);

        view_qr();
    }

    private void view_qr() {
        try {
            //get the text to encode
            String web_string = getIntent().getStringExtra("web_string");
            img_web_qr.setImageBitmap(QRCode.from(web_string).bitmap());
            // Texts of up to 21 characters are shown whole; longer ones keep the first 21 and gain
            // "..". For example, a 30-character URL shows characters 0 to 20 followed by "..".
            if (web_string.length() < 22) {
                txt_web_name.setText(getString(R.string.scan_this_qr) + web_string);
            } else {
                txt_web_name.setText(getString(R.string.scan_this_qr) + web_string.substring(0, 21) + "..");
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
