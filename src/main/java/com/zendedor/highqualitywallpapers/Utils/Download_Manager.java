/*
 * Downloads one image on a background thread, saves it as a PNG in a subfolder of the public
 * Downloads directory, and asks the media scanner to index it. The constructor already shows a
 * non-cancelable "Downloading..." spinner, so an instance should be executed right after it is
 * made. The background step records success in isDone, and onPostExecute reads that to pick the
 * completed or failed toast.
 */
package com.zendedor.highqualitywallpapers.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download_Manager extends AsyncTask<String, String, String> {

    private Activity context;
    private String link;
    private String filename;

    private boolean isDone = false;

    private Dialogs dialogs;

    public Download_Manager(Activity context, String link, String filename){
        this.context = context;
        this.link = link;
        this.filename = filename;

        dialogs = new Dialogs(context);
        dialogs.showMessageDialog("Downloading...");
    }


    @Override
    protected String doInBackground(String... strings) {
        // Reset here so that a thrown exception, caught below, still reaches onPostExecute with
        // this false, unless the task was cancelled.
        isDone = false;
        try {

            URL url = new URL(link);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // The stream is decoded to a bitmap and then re-encoded, so the saved file is PNG
            // whatever format the link served.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            connection.disconnect();

            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "High Quality Wallpapers");
            if (!dir.exists()){
                dir.mkdirs();
            }
            File file = new File(dir, filename + ".png");
            file.createNewFile();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not lower the image quality.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the in-memory PNG into the file in 1024-byte chunks until read signals
                // the end.
                while ((len = is.read(buffer)) > 0){
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } finally {
                fos.close();
            }

            // Success is recorded once the file is written; the scan broadcast that follows does
            // not affect the toast.
            isDone = true;

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        dialogs.dismissMessageDialog();
        Toast.makeText(context, "Download Cancelled", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPostExecute(String s) {
        dialogs.dismissMessageDialog();

        if (isDone)
            Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
    }

    private long getFreeSpace(){
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Cast to long before multiplying so the product cannot overflow int: 4096-byte blocks
        // times 1,000,000 free blocks is 4,096,000,000, above the int maximum.
        return (long)stat.getBlockSize() * stat.getAvailableBlocks();
    }

}
