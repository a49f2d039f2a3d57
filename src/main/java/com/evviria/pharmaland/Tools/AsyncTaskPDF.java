/*
 * Passes a file name through an AsyncTask back to the main thread and opens ReaderPDF_Activity
 * with it.
 */
package com.evviria.pharmaland.Tools;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.evviria.pharmaland.Activity.ReaderPDF_Activity;

public class AsyncTaskPDF extends AsyncTask<String,Void,String> {

    Context context;

    String FileName;

    /**
     * Only stores the context and does not start the task, so call it before the inherited
     * execute(name) to give onPostExecute a context.
     */
    public void execute(Context context,String FileNameStr){
        this.context = context;
        FileName = FileNameStr;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        // Returns the first argument unchanged, so execute must be given at least one string.
        return params[0];
    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }

    @Override
    protected void onPostExecute(String s) {

        // Runs on the main thread; the activity reads the name from the extra key "PDF".
        Intent intent = new Intent(context, ReaderPDF_Activity.class);
        intent.putExtra("PDF",s);

        context.startActivity(intent);
        super.onPostExecute(s);
    }
}
