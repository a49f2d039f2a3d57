/*
 * Loads one page into a WebView, chosen by the static A_MainSecond.sentclass value. "DetailNews"
 * builds a news URL from A_MainSecond.IDnews, "OpenWebview" builds an admin URL from the logged-in
 * user in SessionManager, and "linkYoutube" loads the URL passed under "FAVORITE_ID" in the
 * fragment arguments. Any other value only logs and leaves the view blank. Web settings are
 * applied after the load call, and the lifecycle overrides only log.
 */
package com.evviria.pharmaland.Fragmant;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evviria.pharmaland.Activity.A_MainSecond;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;

public class F_OpenWebview extends Fragment {
    String NewsID, strtext, ClickClass, URL_WWW;
    Context context;
    SessionManager session;
    WebView webView;
    String ClassTag = "F_OpenWebview";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        strtext = "https://www.youtube.com/watch?v=4ZLsV_B8X5w&index=27&list=RD1YXeV2BSfmo";

        View rootView = inflater.inflate(R.layout.f_webview, container, false);
        context = getActivity();
        ClickClass = A_MainSecond.sentclass;

        session = new SessionManager(context);
        webView = (WebView) rootView.findViewById(R.id.webView);

        // sentclass must be set before this fragment is created, because a null value throws
        // NullPointerException here.
        if (A_MainSecond.sentclass.equals("DetailNews")) {
            NewsID = "http://shop-portal.example/pmlapp/viewnews.php?cid=" + A_MainSecond.IDnews;
            webView.loadUrl(NewsID);
        }
        else if (A_MainSecond.sentclass.equals("OpenWebview")) {
            NewsID = "https://shop-portal.example/pmlapp/admin.php?m=" + session.Get_LogInUser();
            Log.i(ClassTag, "URL Admin : " + NewsID);
            webView.loadUrl(NewsID);
        }
        else if (A_MainSecond.sentclass.equals("linkYoutube")) {
            // The URL comes from arguments given with setArguments; without them nothing is loaded
            // and only an error is logged.
            final Bundle bundle = getArguments();
            if (bundle != null) {
                final String FAVORITE_ID = bundle.getString("FAVORITE_ID");
                Log.i(ClassTag, "FAVORITE_ID : " + FAVORITE_ID);
                webView.loadUrl(FAVORITE_ID);
            } else {
                Log.e(ClassTag, "FAVORITE_ID FAIL : ");
            }
        }
        else {
            Log.e(ClassTag, "Open Webview : ");
        }

        // SET WEB-SETTINGS
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        // Zoom is declared supported, but the built-in zoom controls are turned off.
        webView.getSettings().setBuiltInZoomControls(false);
        int scale = 100;
        // An initial scale of 100 means the page starts at 100 percent.
        webView.setInitialScale(scale);

        return rootView;
    }

    @Override
    public void onStart() {
        Log.i("OpenWebView", "onStart ");
        super.onStart();
    }

    @Override
    public void onPause() {
        Log.i("OpenWebView", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("OpenWebView", "onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.i("OpenWebView", "onStop");
        super.onStop();
    }

}
