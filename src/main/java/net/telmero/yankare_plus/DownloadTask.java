/*
 * Loads a bitmap in the background, trying ImageCache first and falling back to HttpClient on a
 * miss. On the UI thread it shows the result only while the ImageView still carries the tag it had
 * when the task was built.
 */
package net.telmero.yankare_plus;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class DownloadTask extends AsyncTask<String,Void,Bitmap> {

    private ImageView imageView;
    private String tag;

    public DownloadTask(ImageView imageView) {
        this.imageView = imageView;
        // The view must already have a non-null tag here; it is compared again in onPostExecute.
        this.tag = imageView.getTag().toString();
    }

    @Override
    protected Bitmap doInBackground(String...params) {
        Bitmap image = ImageCache.getImage(params[0]);

        if(image == null) {
            image = HttpClient.getImage(params[0]);
        }
        return image;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // 別の画面に遷移した場合でもエラーが出ないように判定を入れる
        if(this.tag.equals(imageView.getTag()) && result != null) {
            imageView.setImageBitmap(result);
            imageView.setVisibility(imageView.VISIBLE);
        }
    }
}
