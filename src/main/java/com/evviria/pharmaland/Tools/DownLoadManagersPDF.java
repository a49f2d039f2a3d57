/*
 * Downloads a file from a URL through the system DownloadManager into the app's external
 * Downloads/PharmalandDownload folder, then opens it in a viewer app once the download finishes.
 * The constructor stores the context, URL and type. DownloadManagerPDF enqueues the request,
 * records its id and local path, and registers onComplete. The receiver checks that id,
 * unregisters itself, and sends an ACTION_VIEW intent with a PowerPoint or PDF MIME type chosen by
 * Type.
 */
package com.evviria.pharmaland.Tools;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class DownLoadManagersPDF {

    Context context;
    String URL_PDF;
    String Type;
    String zipFilename;
    String unzipLocation;
    DownloadManager mgr;
    String nameOfFile;
    long downloadId;
    String ClassTAG = "DownLoadManagersPDF";

    /**
     * Set to 1 by the completion broadcast of this download, so the file is opened at most once.
     */
    int count = 0;

    /**
     * mType picks the MIME type when the download completes, and only "ppt" or "pdf"
     * (case-sensitive) opens a viewer.
     */
    public DownLoadManagersPDF(Context context, String mURL_PDF, String mType) {
        this.context = context;
        URL_PDF = mURL_PDF;
        Type = mType;
    }

    /**
     * The receiver registered here stays registered until the download with this request's id
     * completes.
     */
    public void DownloadManagerPDF() {

        Uri uri = Uri.parse(URL_PDF);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription("Loading file PDF!");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Takes the local file name from the URL, so a URL ending in /docs/a.pdf gives a.pdf, and
        // the same name is used again for zipFilename.
        nameOfFile = URLUtil.guessFileName(URL_PDF, null, MimeTypeMap.getFileExtensionFromUrl(URL_PDF));
        Log.i(ClassTAG, "Name FilePDF : " + nameOfFile);
        request.setDestinationInExternalFilesDir(context,
                Environment.DIRECTORY_DOWNLOADS + "/PharmalandDownload/", nameOfFile);
        mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = mgr.enqueue(request);
        // Built from the same folder and name as the request destination, so the receiver can open
        // the downloaded file by this path.
        zipFilename = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/"
                + nameOfFile;
        unzipLocation = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/PharmalandDownload/";
        // This filter matches the completion of any download; the receiver skips all but the
        // request enqueued above.
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {

            Log.i(ClassTAG, "onComplete");
            // Ignores completions of other downloads, and also broadcasts that carry no id, which
            // read as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
            // Only the first completion opens the file; the receiver is then released
            if (count == 0) {
                count = 1;
                context.unregisterReceiver(this);
                if (Type.equals("ppt")) {
                    Uri path = Uri.fromFile(new File(zipFilename));
                    Intent intent_easy = new Intent(Intent.ACTION_VIEW);
                    intent_easy.setDataAndType(path, "application/vnd.ms-powerpoint");
                    // Starts the viewer only when an installed activity handles this data and
                    // type; otherwise nothing is launched.
                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent_easy, 0);

                    if (list.size() > 0) {
                        context.startActivity(intent_easy);
                    }
                } else if (Type.equals("pdf")) {
                    Uri path = Uri.fromFile(new File(zipFilename));
                    Intent intent_easy = new Intent(Intent.ACTION_VIEW);
                    intent_easy.setDataAndType(path, "application/pdf");
                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent_easy, 0);
                    if (list.size() > 0) {
                        context.startActivity(intent_easy);
                    }
                }
                // Shown for every Type once the matching download completes, whether or not a
                // viewer was started.
                Toast.makeText(context,"ดาวน์โหลดไฟล์เสร็จแล้ว \n   กดอีกครั้งเพื่อเปิด", Toast.LENGTH_SHORT).show();
            } else {
                Log.d(ClassTAG, "Out LooP");
            }
        }
    };
}
