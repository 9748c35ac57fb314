package sdm.apps.thebillionapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubmitWebsiteTest {

    static Submit_Website2 stepTwo() throws Exception {
        MainActivity home = (MainActivity) LaunchApp.launch();
        shadowOf(home).clickMenuItem(R.id.action_submit_website);
        Submit_Website1 step1 = LaunchApp.next(home, Submit_Website1.class);
        step1.button_continue.performClick();
        assertTrue(step1.isFinishing());
        return LaunchApp.next(step1, Submit_Website2.class);
    }

    @Test
    public void submitMailsTheAddressAndDescription() throws Exception {
        Submit_Website2 step2 = stepTwo();
        AboutTest.install("org.example.mail", Intent.ACTION_SENDTO, "mailto");
        step2.editText_url.setText("mysite.org");
        step2.editText_description.setText("A fine site");
        step2.button_submit.performClick();
        Intent chooser = shadowOf(step2).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(step2.getString(R.string.mail_to), mail.getDataString());
        assertArrayEquals(new String[]{step2.getString(R.string.care_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(step2.getString(R.string.submit_website_to_Billion_App), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(step2.getString(R.string.web_url) + "mysite.org" + step2.getString(R.string.web_dec) + "A fine site",
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyFieldOrNoMailAppSendsNothing() throws Exception {
        Submit_Website2 step2 = stepTwo();
        step2.editText_url.setText("mysite.org");
        step2.editText_description.setText("A fine site");
        step2.button_submit.performClick();
        assertNull(shadowOf(step2).getNextStartedActivity());
        AboutTest.install("org.example.mail", Intent.ACTION_SENDTO, "mailto");
        step2.editText_description.setText("");
        step2.button_submit.performClick();
        assertNull(shadowOf(step2).getNextStartedActivity());
    }
}
