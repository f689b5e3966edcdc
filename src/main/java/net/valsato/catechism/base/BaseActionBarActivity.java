/*
 * Base activity whose creation injects subclass fields from the application's object graph.
 */
package net.valsato.catechism.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import net.valsato.catechism.app.CatechismApp;

public abstract class BaseActionBarActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection completes before subclass onCreate code that follows its super call.
        super.onCreate(savedInstanceState);
        // Inject dependencies
        ((CatechismApp) getApplication()).getObjectGraph().inject(this);
    }
}
