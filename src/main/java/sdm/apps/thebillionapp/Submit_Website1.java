/*
 * First step of submitting a website: a themed screen whose only action, the continue button,
 * opens Submit_Website2 and closes this screen; the close button in the action bar just finishes
 * it.
 */
package sdm.apps.thebillionapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class Submit_Website1 extends AppCompatActivity {

    Button button_continue;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get the theme id and set it
        prefManager = new PrefManager(this);
        PrefManager.setTheme(Submit_Website1.this, prefManager.getThemeCode());

        setContentView(R.layout.activity_submit__website1);
        setTitle(getString(R.string.submit_website));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);

        button_continue = findViewById(R.id.button_continue);
        button_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Submit_Website1.this, Submit_Website2.class);
                startActivity(i);
                // Finishing here keeps this step off the back stack, so leaving Submit_Website2
                // does not return to it.
                finish();
            }
        });
    }

    /**
     * Ends this screen and returns to whichever activity started it; returning true marks up
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
