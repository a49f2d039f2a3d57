/*
 * Signs a user in by posting a username, password and session token to a login endpoint, then
 * routing on the first reply's fields. There are two ways in: the login button reads the two text
 * fields, and the fingerprint path replays credentials saved by an earlier accepted login. The
 * fingerprint path is offered only when those credentials exist and the device has enabled,
 * registered fingerprint hardware. Both paths end in DataRetrofit, which disables the login button
 * until a rejection or failure re-enables it. An accepted reply stores the profile and credentials
 * in SessionManager, opens StartMainActivity and finishes this screen.
 */
package com.evviria.pharmaland.Activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.GoogleAnalytics.AnalyticsApplication;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_login;
import com.evviria.pharmaland.StartMainActivity;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class A_Login extends Activity {

    /**
     * Passed to startIdentify as the number of scan attempts allowed for one fingerprint
     * identification.
     */
    private static final int maxTimes = 3;
    EditText LoginUsername, LoginPassword;
    SessionManager session;
    JSONObject jsonObj;
    String ClassTag = "A_Login";
    Button btn_login, btn_register_guest;
    ServerApi serverApi;
    Context context;
    ProgressBar loading_login;
    /**
     * Filled on each login click. DataRetrofit's parameters shadow these names, so inside it and
     * its callback ID and PASS are the arguments, and those are what saveFingerPrint stores.
     */
    String ID, PASS, Token;
    retrofit_json_login.Reply reply;
    RestAdapter_JSON RestAdapter;
    String[] ints2;
    Gson gson = new Gson();
    private FingerprintManager fingerprintManager;
    private Dialog dialog;
    private EditText edtUsername,edtPassword;
    private FingerprintIdentify mFingerprintIdentify;
    private TextView btnAccept, txtAnswer, txtMessage;
    private RelativeLayout btnFingerScan;
    private ProgressBar loadingFingerScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.a_login);
            // Only API 26 and above get the tinted status bar; older devices keep the theme
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
            }
            // The application context serves SessionManager and the StartMainActivity intents. The
            // dialogs use A_Login.this instead, because a dialog needs an activity context.
            context = getApplicationContext();
            session = new SessionManager(context);
            LoginUsername = (EditText) findViewById(R.id.LoginUsername);
            LoginPassword = (EditText) findViewById(R.id.LoginPassword);
            btnFingerScan = (RelativeLayout) findViewById(R.id.btnFingerScan);
            RestAdapter = new RestAdapter_JSON();
            serverApi = RestAdapter.restAdapter.create(ServerApi.class);
            loading_login = (ProgressBar) findViewById(R.id.progressBar3);
            btn_login = (Button) findViewById(R.id.btn_login);
            btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Values are read at click time, so the request sends whatever the fields and the
                 // session hold at that moment; the "Login" analytics event is recorded before the
                 // request.
                 ID = LoginUsername.getText().toString();
                 PASS = LoginPassword.getText().toString();
                 Token = session.Get_Token();
                 ((AnalyticsApplication) A_Login.this.getApplication()).Track_class_name("Login");
                 DataRetrofit(ID, PASS, Token);
                 // Stops repeated taps from sending parallel logins. Only the rejection and
                 // failure branches turn the button back on; accepted logins finish the activity
                 // instead.
                 btn_login.setEnabled(false);
            }
            });
            btn_register_guest = (Button) findViewById(R.id.btn_register_guest);
            btn_register_guest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(A_Login.this, A_Register.class);
                    startActivity(intent);
                }
            });
            // Runs last, after btnFingerScan and btn_login are bound, because the fingerprint path
            // uses both.
            checkLogin();
    }

    /**
     * Shows the fingerprint option only when saveFingerPrint has stored both values; if either one
     * is missing, nothing changes.
     */
    private void checkLogin() {
        HashMap<String, String> loadPass;
        loadPass = session.loadFingerScan();
        String username = loadPass.get("username");
        String password = loadPass.get("password");

        if (username != null && password != null){
            openBtnFingerScan();
        }

    }

    /**
     * Creates the FingerprintIdentify instance that the dialog buttons and checkFinger reuse. The
     * button is shown only if fingerprint support is enabled, the hardware is usable and at least
     * one print is registered, checked in that order; if any check fails, the layout's own
     * visibility stands.
     */
    private void openBtnFingerScan() {
        mFingerprintIdentify = new FingerprintIdentify(A_Login.this);
        if (mFingerprintIdentify.isFingerprintEnable()) {
            if (mFingerprintIdentify.isHardwareEnable()) {
                if (mFingerprintIdentify.isRegisteredFingerprint()) {
                    btnFingerScan.setVisibility(View.VISIBLE);
                    btnFingerScan.setOnClickListener(new View.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.M)
                        @Override
                        public void onClick(View view) {
                            // The dialog must be built first, because checkFinger's listener
                            // writes to txtAnswer and dismisses the dialog field, both of which
                            // dialogFingerScan assigns.
                            dialogFingerScan();
                            checkFinger();
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds a title-less dialog and stores its views in fields so checkFinger's callbacks can
     * update the message and close it. Each tap builds a new dialog and replaces the fields.
     */
    private void dialogFingerScan() {
        dialog = new Dialog(A_Login.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fingerprint_dialog_container);

            btnAccept = (TextView) dialog.findViewById(R.id.btnUsePassword);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
            txtAnswer = (TextView) dialog.findViewById(R.id.textView34);
            txtMessage = (TextView) dialog.findViewById(R.id.textView31);
            edtUsername = (EditText) dialog.findViewById(R.id.edtUsername);
            edtPassword = (EditText) dialog.findViewById(R.id.edtPassword);
            loadingFingerScan = (ProgressBar) dialog.findViewById(R.id.loadingFingerScan);
            // The use-password and cancel buttons act the same: they stop the running
            // identification and close the dialog, leaving the typed login on the main screen.
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFingerprintIdentify.cancelIdentify();
                    dialog.dismiss();
                }
            });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFingerprintIdentify.cancelIdentify();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Starts identification with up to maxTimes attempts; the listener routes each outcome to a
     * login or to closing the dialog.
     */
    private void checkFinger() {
            mFingerprintIdentify.startIdentify(maxTimes, new BaseFingerprint.FingerprintIdentifyListener() {

                @Override
                public void onSucceed() {
                        // Credentials come from the session, not the text fields, so a scan works
                        // with empty fields; the token is read fresh for this request.
                        HashMap<String, String> loadPass;
                        loadPass = session.loadFingerScan();
                        String username = loadPass.get("username");
                        String password = loadPass.get("password");
                        String token = session.Get_Token();
                        ((AnalyticsApplication) A_Login.this.getApplication()).Track_class_name("FingerScan");
                        DataRetrofit(username, password, token);
                        // Mirrors the button path: the login button is disabled and the dialog
                        // closed, and DataRetrofit's callback handles the outcome.
                        btn_login.setEnabled(false);
                        dialog.dismiss();
                }

                @Override
                public void onNotMatch(int availableTimes) {
                    // A mismatch only changes the message; the dialog stays open and the remaining
                    // count is not shown.
                    txtAnswer.setText("FingerPrint not match");
                }

                @Override
                public void onFailed(boolean isDeviceLocked) {
                    // Failure and a locked device both end the attempt silently, with no message
                    // to the user.
                    mFingerprintIdentify.cancelIdentify();
                    dialog.dismiss();
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    mFingerprintIdentify.cancelIdentify();
                    dialog.dismiss();
                }
            });
    }

    /**
     * Stores the credentials that checkLogin and onSucceed read later. Only accepted logins call
     * it, which is why the fingerprint button appears only after one success.
     */
    private void saveFingerPrint(String ID, String PASS) {
                session.saveFingerScan(ID, PASS);
    }


    /**
     * Shows the spinner and posts a User built from the arguments. The callback decides between
     * guest entry, admin or regular entry, and a rejection dialog.
     */
    public void DataRetrofit(String ID, String PASS, String Token) {

        loading_login.setVisibility(View.VISIBLE);
        A_Login.User user = new User(ID, PASS, Token);
        serverApi.LogIN(user, new Callback<List<retrofit_json_login.Reply>>() {
            @Override
            public void success(List<retrofit_json_login.Reply> replies, Response response) {

                // Only the first reply is read; an empty list would make get(0) throw inside the
                // callback.
                String granted = replies.get(0).granted;
                String active = replies.get(0).active;
                String uid = replies.get(0).uid;
                String admin = replies.get(0).admin;
                String email = replies.get(0).email;
                String name = replies.get(0).name;
                String img_profile = replies.get(0).profile;

                // The guest test on email comes before any granted, admin or active check, so
                // guest replies skip those checks. The spinner is left visible because the
                // activity finishes.
                if (email.equalsIgnoreCase("Guest")) {
                    Log.i(ClassTag, "GotoFavorite || Granted : " + granted + " || Active : " + active + " || Uid : " + uid + " || Admin : " + admin + " name " + name + " img_profile " + img_profile);

                    saveFingerPrint(ID, PASS);

                    session.save_Guest(name);
                    session.save_Profile(granted, active, uid, admin, name, img_profile);

                    Intent intent = new Intent(context, StartMainActivity.class);
                    startActivity(intent);
                    finish();

                } else {

                    // For non-guest replies the email is saved and the spinner hidden before
                    // branching, so this happens even when the login is then rejected.
                    session.save_email(email);
                    loading_login.setVisibility(View.GONE);
                    Log.i(ClassTag, "success || Granted : " + granted + " || Active : " + active + " || Uid : " + uid + " || Admin : " + admin + " name " + name + " img_profile " + img_profile);

                        // The codes are compared as strings. Examples: granted "1", admin "1",
                        // active "1" opens as Admin; granted "1", admin "0", active "1" opens as
                        // NoAdmin; granted "1" with active "0" falls to the rejection dialog.
                        if (granted.equalsIgnoreCase("1")) {
                            if (admin.equalsIgnoreCase("1") && active.equalsIgnoreCase("1")) {

                                saveFingerPrint(ID, PASS);

                                session.save_Profile(granted, active, uid, admin, name, img_profile);
                                // Accepted logins record an "Admin" or "NoAdmin" marker plus the
                                // uid.
                                session.save_LogInAdmin("Admin");
                                session.save_LogInUser(uid);

                                Intent intent = new Intent(context, StartMainActivity.class);
                                startActivity(intent);
                                finish();

                            } else if (admin.equalsIgnoreCase("0") && active.equalsIgnoreCase("1")) {

                                saveFingerPrint(ID, PASS);

                                session.save_Profile(granted, active, uid, admin, name, img_profile);
                                session.save_LogInAdmin("NoAdmin");
                                session.save_LogInUser(uid);

                                Intent intent = new Intent(context, StartMainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {

                                // The OK button's empty listener still closes the dialog, because
                                // AlertDialog buttons dismiss it by default.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(A_Login.this);
                                alertDialogBuilder.setMessage("Wrong Username or/and Password. Please try again.");
                                alertDialogBuilder.setPositiveButton(" OK ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialogBuilder.show();

                                // Rejections pass the reply's active value to save_LogInUser,
                                // where accepted branches pass the uid.
                                session.save_LogInUser(active);
                                YoYo.with(Techniques.Wobble)
                                        .duration(1500)
                                        .playOn(btn_login);
                                btn_login.setEnabled(true);
                            }
                        } else if (granted.equalsIgnoreCase("0")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(A_Login.this);
                                alertDialogBuilder.setMessage("Wrong Username or/and Password. Please try again.");
                                alertDialogBuilder.setPositiveButton(" OK ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialogBuilder.show();
                                session.save_LogInUser(active);
                                YoYo.with(Techniques.Wobble)
                                        .duration(1500)
                                        .playOn(btn_login);
                                btn_login.setEnabled(true);
                        } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(A_Login.this);
                                alertDialogBuilder.setMessage("Wrong Username or/and Password. Please try again.");
                                alertDialogBuilder.setPositiveButton(" OK ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialogBuilder.show();
                                session.save_LogInUser(active);
                                YoYo.with(Techniques.Wobble)
                                        .duration(1500)
                                        .playOn(btn_login);
                                Log.e(ClassTag, "LogIN Error");
                                btn_login.setEnabled(true);
                        }

                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("retrofig", "retrofig $ Error : " + error.toString() + " !!");

                loading_login.setVisibility(View.GONE);
                btn_login.setEnabled(true);

            }
        });
    }




    /**
     * Uses the Retrofit 1 async form: the method returns void and the reply arrives through the
     * Callback. The path is relative to the endpoint configured in RestAdapter_JSON.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_login.php")
        void LogIN(@Body User user, Callback<List<retrofit_json_login.Reply>> callback);
    }


    /**
     * The request body object; its three fields are what the login POST carries.
     */
    public class User {
          String username;
          String password;
          String token;
        User(String name, String pass, String token) {
            this.username = name;
            this.password = pass;
            this.token = token;
        }
    }


    /**
     * super.onBackPressed closes this screen, and StartMainActivity is then started anyway, so
     * Back from login leads to the main screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, StartMainActivity.class));
        finish();
    }
}
