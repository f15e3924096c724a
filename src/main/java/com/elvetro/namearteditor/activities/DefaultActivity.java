/*
 * Offers English and Gujarati buttons. A tap saves the choice in AppPrefs, passes it to
 * MainActivity as the "language" extra, and closes this screen.
 */
package com.elvetro.namearteditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.AppPrefs;

/**
 * Language choice: stores the language and opens MainActivity with it.
 */
public class DefaultActivity extends AppCompatActivity implements View.OnClickListener {
    AppPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        appPrefs = new AppPrefs(this);
        Button btnEnglish = (Button) findViewById(R.id.btnEnglish);
        Button btnGujarati = (Button) findViewById(R.id.btnGujarati);
        btnEnglish.setOnClickListener(this);
        btnGujarati.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than btnGujarati counts as English; only the two buttons are wired to
        // this listener.
        String language = v.getId() == R.id.btnGujarati ? "Gujarati" : "English";
        appPrefs.setlanguage(language);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("language", language);
        startActivity(intent);
        // Finishing here keeps back in MainActivity from returning to the language choice.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
