/*
 * Robolectric tests of ViewQR: each builds the activity with an address in the web_string extra,
 * decodes its QR image with ZXing to get the address back, and checks the label, which holds up to
 * 21 characters of the address; without the extra the activity must finish.
 */
package sdm.apps.thebillionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewQRTest {

    /**
     * setup() drives the activity through create, start and resume, so its views are filled before
     * a test reads them.
     */
    static ViewQR show(String web) {
        return Robolectric.buildActivity(ViewQR.class, new Intent().putExtra("web_string", web)).setup().get();
    }

    @Test
    public void showsAQrCodeOfTheAddress() throws Exception {
        String web = "https://www.example.org/a/long/path";
        ViewQR view = show(web);
        Bitmap qr = ((BitmapDrawable) view.img_web_qr.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals(web, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        assertEquals(view.getString(R.string.scan_this_qr) + "https://www.example.o..", view.txt_web_name.getText().toString());
    }

    @Test
    public void labelKeepsUpTo21Characters_andNoAddressClosesTheScreen() {
        ViewQR view = show("https://example.org/a");
        assertEquals(view.getString(R.string.scan_this_qr) + "https://example.org/a", view.txt_web_name.getText().toString());
        // Built with no extra, the activity ends itself during setup.
        assertTrue(Robolectric.buildActivity(ViewQR.class).setup().get().isFinishing());
    }
}
