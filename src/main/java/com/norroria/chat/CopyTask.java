/*
 * Copies a file into local storage off the main thread and hands the returned string to a
 * subclass. The source and type come from the constructor, so any arguments given to execute are
 * ignored. onCompleted runs on the main thread after the copy.
 */
package com.norroria.chat;

import android.content.Context;
import android.os.AsyncTask;

import com.norroria.chat_intercom.BtHelper;

public abstract class CopyTask extends AsyncTask<String , String, String> {

    Context context;
    String source;
    int type;
    public CopyTask(Context context , String source , int type){
        this.context = context;
        this.source = source;
        this.type = type;
    }

    @Override
    protected String doInBackground(String... params) {
        return BtHelper.copyFileToLocalStorage(context, source, type);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onCompleted(result);
    }

    public abstract void onCompleted(String result);
}
