/*
 * Guards the app with a six-character security code stored in table codeTable of the SQLite
 * database "webDatabase". The SECURITY_CODE preference records whether a code exists, and the
 * field's hint tracks which step the screen is on. With no code saved, the user enters a code,
 * enters it again to verify it, and the code is inserted. With a code saved, the entry is checked
 * against the table. A match opens MainActivity if the login flag is set, and otherwise deletes
 * the code and clears the preference.
 */
package sdm.apps.thebillionapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class Security_Lock extends AppCompatActivity {
    ImageView lock;
    EditText edit_code;
    SQLiteDatabase db = null;
    /**
     * Holds the first entry of a new code between the enter step and the verify step.
     */
    String temp_code = "";
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        PrefManager.setTheme(this, prefManager.getThemeCode());
        setContentView(R.layout.activity_security__lock);
        setTitle(getString(R.string.security_code));
        // The table is created if it is missing, so the queries below work on first launch.
        db = openOrCreateDatabase("webDatabase", MODE_PRIVATE, null);
        db.beginTransaction();
        db.execSQL("CREATE TABLE IF NOT EXISTS codeTable (code VARCHAR );");
        db.setTransactionSuccessful();
        db.endTransaction();
        edit_code = findViewById(R.id.edit_code);
        lock = findViewById(R.id.lock);
        lock.setColorFilter(PrefManager.getThemePrimary(prefManager.getThemeCode()));
        edit_code.requestFocus();
        // The hint set here also serves as state: test_code and the text watcher compare the
        // hint's text to choose a path.
        if (prefManager.getSecurityCode()) {
            // Insert the six character security code.
            edit_code.setHint(getString(R.string.give_security_code));
        } else {
            // Create a new six character security code.
            edit_code.setHint(getString(R.string.give_new_security_code));
        }
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit turns the text black again, which clears the red error colour set after
                // a failed check.
                edit_code.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                edit_code.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_code.setTextColor(Color.BLACK);
                // Six characters trigger a check automatically only when an existing code is being
                // entered. The steps for a new code wait for the Done key.
                if (edit_code.length() == 6) {
                    if (edit_code.getHint().equals(getString(R.string.give_security_code))) {
                        test_code();
                    }
                } else {
                    edit_code.setTextColor(Color.BLACK);
                }
            }
        };
        edit_code.addTextChangedListener(fieldValidatorTextWatcher);

        edit_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edit_code.length() == 6) {
                        test_code();
                    } else {
                        // Pressing Done with a length other than six marks the entry red without
                        // checking it.
                        edit_code.setTextColor(Color.rgb(244, 67, 54));
                    }
                    // Returning true consumes the Done action, so the keyboard's default handling
                    // does not run.
                    return true;
                }
                return false;
            }
        });
    }

    private void test_code() {
        if (prefManager.getSecurityCode()) {
            if (security_check(edit_code.getText().toString())) {
                if (prefManager.isLogin()) {
                    // The login flag is cleared before MainActivity starts, so the next entry of
                    // the correct code takes the removal path instead.
                    prefManager.setIsLogin(false);
                    Intent myIntent = new Intent(Security_Lock.this, MainActivity.class);
                    startActivity(myIntent);
                    finish();
                } else {
                    // Clean up the old security code
                    db.beginTransaction();
                    // With the login flag unset, a correct code deletes every stored code and
                    // clears the preference, so the lock is switched off.
                    db.execSQL("DELETE from codeTable");
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    prefManager.setSecurityCode(false);
                    finish();
                }
            } else {
                edit_code.setTextColor(Color.rgb(244, 67, 54));
            }
        } else {
            if (edit_code.getHint().equals(getString(R.string.give_new_security_code))) {
                // First step of a new code: the entry is stored, the field is cleared, and the
                // hint switches to the verify text, so the next Done goes to the else branch.
                temp_code = edit_code.getText().toString();
                edit_code.setText("");
                edit_code.setHint(getString(R.string.verify_new_security_code));
            } else {
                // On a mismatch, the entry turns red and the hint stays on the verify step, so the
                // user retries against the same first entry.
                if (temp_code.equals(edit_code.getText().toString())) {
                    db.beginTransaction();
                    // The code is bound as a parameter and is not built into the SQL string.
                    db.execSQL("INSERT INTO codeTable (code) VALUES (?);", new Object[]{temp_code});
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    prefManager.setSecurityCode(true);
                    finish();
                } else {
                    edit_code.setTextColor(Color.rgb(244, 67, 54));
                }
            }

        }
    }

    private boolean security_check(String selectedCode) {
        // Counts the rows whose code equals the input and returns true if the count is above zero.
        // Try-with-resources closes the cursor on every return.
        try (Cursor chk = db.rawQuery("SELECT count(*) FROM codeTable WHERE code = ?", new String[]{selectedCode})) {
            if (chk != null) {
                if (chk.moveToFirst()) {
                    if (chk.getInt(0) > 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database opened in onCreate is closed when the activity is destroyed.
        db.close();
    }
}
