/*
 * Second step of submitting a website: collects a URL and a description and, when both are filled
 * in, offers a prepared email through a chooser of mail apps. Nothing is sent from here; the user
 * finishes sending in the chosen app.
 */
package sdm.apps.thebillionapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Submit_Website2 extends AppCompatActivity {

    EditText editText_url, editText_description;
    Button button_submit;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get the theme id and set it
        prefManager = new PrefManager(this);
        PrefManager.setTheme(Submit_Website2.this, prefManager.getThemeCode());

        setContentView(R.layout.activity_submit__website2);
        setTitle(getString(R.string.submit_website));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);

        button_submit = findViewById(R.id.button_submit);
        editText_url = findViewById(R.id.editText_url);
        editText_description = findViewById(R.id.editText_description);

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty, or the tap does nothing and shows no message;
                // text made only of spaces still counts as filled.
                if (!editText_description.getText().toString().equals("") && !editText_url.getText().toString().equals("")) {

                    // The body joins the web_url label, the URL, the web_dec label and the
                    // description, with no separators beyond what those strings contain.
                    String s = getString(R.string.web_url) + editText_url.getText() + getString(R.string.web_dec) + editText_description.getText();

                    String[] mails = {getString(R.string.care_mail)};
                    // ACTION_SENDTO with the mail_to URI as data offers only apps that handle that
                    // URI; recipients go in EXTRA_EMAIL as an array.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(getString(R.string.mail_to)));
                    intent.putExtra(Intent.EXTRA_EMAIL, mails);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.submit_website_to_Billion_App));
                    intent.putExtra(Intent.EXTRA_TEXT, s);

                    // If no installed app resolves the intent, the tap does nothing, which avoids
                    // the ActivityNotFoundException that startActivity would throw.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(intent, getString(R.string.send_by_mail)));
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
