package sdm.apps.thebillionapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanQRTest {

    /** An NV21 preview frame of the camera's size: black QR modules of text on white, or all white. */
    static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            BitMatrix modules = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.height; x++) {
                    if (modules.get(x, y)) {
                        nv21[y * size.width + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    @Test
    public void qrCodeBeforeTheCameraIsAddedToHome() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        Add add = MainActivityTest.openAdd(home);
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.qr_scan.performClick();
        ScanQR scan = LaunchApp.next(add, ScanQR.class);
        Camera camera = ReflectionHelpers.getField(scan.qrCodeReaderView, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(scan.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, "https://qr.example.org/page"));
        assertEquals(3, shadowOf(scan).getResultCode());
        LaunchApp.answer(add, scan);
        assertTrue(add.isFinishing());
        LaunchApp.answer(home, add);
        assertEquals(List.of("https://qr.example.org/page"), MainActivityTest.listed(home));
    }

    @Test
    public void backFromScanQrKeepsAddOpen() throws Exception {
        Add add = MainActivityTest.openAdd((MainActivity) LaunchApp.launch());
        add.onRequestPermissionsResult(110, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ScanQR scan = LaunchApp.next(add, ScanQR.class);
        scan.onBackPressed();
        assertEquals("", shadowOf(scan).getResultIntent().getStringExtra("QRWEBURL"));
        LaunchApp.answer(add, scan);
        assertFalse(add.isFinishing());
    }

    @Test
    public void deniedCameraPermissionShowsTheToast() throws Exception {
        Add add = MainActivityTest.openAdd((MainActivity) LaunchApp.launch());
        add.qr_scan.performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(add).getLastRequestedPermission().requestedPermissions);
        shadowOf(add).getNextStartedActivity(); // the system's permission dialog
        add.onRequestPermissionsResult(110, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(add.getString(R.string.permission_not_allow_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void scannerIconHiddenWhileTheSwitchIsOff() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        assertEquals(View.VISIBLE, MainActivityTest.openAdd(home).qr_scan.getVisibility());
        new PrefManager(home).setQRScanner(false);
        assertEquals(View.INVISIBLE, MainActivityTest.openAdd(home).qr_scan.getVisibility());
    }
}
