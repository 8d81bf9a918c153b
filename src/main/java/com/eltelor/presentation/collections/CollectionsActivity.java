/*
 * Hosts the collections screens by inflating activity_collections, and on back press runs the
 * default back handling first, then applies Navigator's slide-out transition.
 */
package com.eltelor.presentation.collections;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eltelor.R;

import app.navigation.Navigator;

public class CollectionsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collections);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Navigator.applySlideOutTransition(this);
    }
}
