/*
 * Displays a downloaded PDF whose file name arrives in the "PDF" extra, reading it from a
 * PharmalandDownload folder inside the app's external downloads directory.
 */
package com.evviria.pharmaland.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.joanzapata.pdfview.PDFView;
import com.evviria.pharmaland.R;

import java.io.File;

public class ReaderPDF_Activity extends Activity {

    private String ClassTag = "ReaderPDF_Activity";
    public String SAMPLE_FILE;
    Bundle extra;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_reader_pdf);

        PDFView pdfView = (PDFView) findViewById(R.id.pdfview);
        extra = getIntent().getExtras();
        // The caller must supply the "PDF" extra, a bare file name that is appended to the
        // download folder path.
        SAMPLE_FILE =  extra.getString("PDF");
        Log.i(ClassTag, SAMPLE_FILE);
        String downloadPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/PharmalandDownload/";
        String zipFilename = downloadPath+SAMPLE_FILE;
        Log.i(ClassTag + "DownlaodPDF", "zipFilename : " + zipFilename);
        // Opens the document at page 1 with swiping enabled and no minimap.
        pdfView.fromFile(new File(zipFilename)).defaultPage(1).showMinimap(false).enableSwipe(true).load();

    }
}
