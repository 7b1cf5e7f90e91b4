/*
 * Writes verbose log lines under one fixed tag, each prefixed with the caller's simple class name.
 */
package net.telmero.yankare_plus;

import android.util.Log;

public class MyLog {

    public static void show(Object obj, String cnt){
        String lt = obj.getClass().getSimpleName();
        Log.v("YANDERE", lt + ":   " + cnt);
    }
}
