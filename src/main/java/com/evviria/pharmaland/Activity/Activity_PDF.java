/*
 * Shows a PDF stored on the device. The file path and the header title arrive as the "FILE_PDF"
 * and "Name" extras, and the back control closes the screen.
 */
package com.evviria.pharmaland.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.evviria.pharmaland.R;

import java.io.File;

public class Activity_PDF extends AppCompatActivity {

    public static PDFView pdfView;
    private TextView txtHeader;
    private RelativeLayout btnBack;
    private String TAG = "Activity_PDF";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
        }

        setContentView(R.layout.activity_pdf);

        pdfView = (PDFView)findViewById(R.id.atPdfView);
        btnBack = (RelativeLayout)findViewById(R.id.btnBack);
        txtHeader = (TextView)findViewById(R.id.textView35);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With no extras the header and the viewer stay empty.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            String FILE_PDF = data.getString("FILE_PDF");
            String Name = data.getString("Name");
            Log.i(TAG, "FILE_PDF : " + FILE_PDF);
            // "FILE_PDF" must be present whenever extras exist, because new File(null) throws a
            // NullPointerException. The value is a local file path.
            File pdfFile = new File(FILE_PDF);
            txtHeader.setText(Name);
            // Opens at the first page with swipe paging enabled.
            pdfView.fromFile(pdfFile)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .load();
        }
    }
}
