/*
 * Polls an AsyncFileDownload every 100 ms on the handler's thread: while the task runs it shows
 * the progress view, sets the bar to the loaded percentage and reposts itself; when finished it
 * hides the view and calls check_download, and when cancelled it calls canceled and resets the
 * bar. The public fields must be set before the first message is sent.
 */
package net.telmero.yankare_plus;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressHandler extends Handler {

    public View progressDialog;
    public ProgressBar progressBar;
    public A_DownloadAssist download_assist;
    public AsyncFileDownload asyncfiledownload;


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Cancellation is tested before completion, so a cancelled task never reaches
        // check_download.
        if (asyncfiledownload.isCancelled()) {
            // キャンセルした
            download_assist.canceled();
            if (progressDialog != null){
                progressDialog.setVisibility(View.INVISIBLE);
            }
            progressBar.setProgress(0);

        }else if (asyncfiledownload.getStatus() == AsyncTask.Status.FINISHED) {
            // ＡＳＹＮＣがおわったら
            if (progressDialog != null){
                progressDialog.setVisibility(View.INVISIBLE);
            }

            download_assist.check_download();

        } else {
            // 続けるか
            if (progressDialog != null){
                progressDialog.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(asyncfiledownload.getLoadedBytePercent());
            this.sendEmptyMessageDelayed(0, 100);
        }
    }
}
