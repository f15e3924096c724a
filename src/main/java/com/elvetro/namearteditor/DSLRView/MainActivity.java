package com.elvetro.namearteditor.DSLRView;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elvetro.namearteditor.R;

/**
 * The DSLR view screen opened from home's share card: a plain screen with its title.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Only inflates activity_dslr; it is unrelated to activities.MainActivity despite sharing its
     * simple name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dslr);
    }
}
