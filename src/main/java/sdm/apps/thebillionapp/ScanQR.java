/*
 * Scans a QR code with the back camera through QRCodeReaderView and returns the decoded text to
 * the caller with result code 3 in the extra "QRWEBURL". Leaving by back or up returns an empty
 * string in the same extra instead. The camera starts in onResume and stops in onPause, so it runs
 * only while the screen is in the foreground.
 */
package sdm.apps.thebillionapp;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class ScanQR extends AppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener {
    QRCodeReaderView qrCodeReaderView;
    ImageView scan_border;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        PrefManager.setTheme(this, prefManager.getThemeCode());
        setContentView(R.layout.activity_scan_qr);
        setTitle(getString(R.string.scan_qr_code));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_close_white);
        qrCodeReaderView = findViewById(R.id.qrdecoderview);
        scan_border = findViewById(R.id.scan_border);
        // The scan frame is tinted with the dark colour of the stored theme.
        scan_border.setColorFilter(PrefManager.getThemePrimaryDark(prefManager.getThemeCode()));
        scan_qr();
    }

    /**
     * Registers this activity as the read listener, turns decoding on, and sets the autofocus
     * interval to 2000 ms on the back camera.
     */
    private void scan_qr() {
        qrCodeReaderView.setOnQRCodeReadListener(ScanQR.this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setBackCamera();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Return an empty result and close.
        Intent in = new Intent();
        in.putExtra("QRWEBURL", "");
        // Result code 3 matches the code the scanner's other exits use. The empty string tells Add
        // to clear its field and stay open.
        setResult(3, in);
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {
        // Return an empty result and close.
        Intent in = new Intent();
        in.putExtra("QRWEBURL", "");
        setResult(3, in);
        finish();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        Intent in = new Intent();
        // The decoded text is passed back unchanged. Add strips whitespace from it before using it
        // as a web address.
        in.putExtra("QRWEBURL", text);
        setResult(3, in);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the camera is released whenever another screen
        // covers this one.
        qrCodeReaderView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }

}
