/*
 * Runs the whole scrape on a background thread and then reports the outcome on the UI thread. Any
 * exception is caught and becomes part of the result.
 */
package com.zendedor.highqualitywallpapers.Utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zendedor.highqualitywallpapers.Classes.Images;

import java.util.ArrayList;

public class ServerSide extends AsyncTask<Void, Void, String[]>
{
    private Context context;

    public ServerSide(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    protected String[] doInBackground(Void... voids)
    {
        // The result array holds the error flag as text at index 0 and the message at index 1.
        // Only the message is read afterwards.
        boolean error = false;
        String message = "";
        try
        {
           ArrayList<Images> images = ReadWebsite.getAllImages(System.getProperty("wallpapers.site",
                   "https://mobile.alphacoders.com/by-resolution/1/1080x1920-Wallpapers"));
           message = "Success images count: " + images.size();
        }
        catch (Exception e)
        {
            error = true;
            message = "Exception: " + e.getMessage();
        }
        return new String[]{String.valueOf(error), message};
    }

    @Override
    protected void onPostExecute(String[] response)
    {
        Toast.makeText(context, "finish", Toast.LENGTH_LONG ).show();
        Log.e("ALPHA CODERS", "Response alpha coders : " + response[1]);
        super.onPostExecute(response);
    }
}
