/*
 * Base activity for the app's screens: it enables vector drawables from resources on each create
 * and lets subclasses return themselves through getActivity.
 */
package salami.shahab.checkman.activities;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class MyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public Activity getActivity(){ return this; }
}
