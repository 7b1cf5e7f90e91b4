/*
 * Application subclass whose onCreate only calls the superclass.
 */
package net.telmero.yankare_plus;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate(){
        super.onCreate();
    }

}
