/*
 * Registers a guest account from a username, a password and its confirmation. A click checks the
 * fields in order, stops at the first problem with a toast, and otherwise posts the name and
 * password to a registration endpoint. A reply status of "1000" shows the server message and moves
 * to A_Login; any other status only shows the message.
 */
package com.evviria.pharmaland.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evviria.pharmaland.Database.SessionManager;
import com.evviria.pharmaland.R;
import com.evviria.pharmaland.Refrofit.RestAdapter_JSON;
import com.evviria.pharmaland.Refrofit.retrofit_json_register_guest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public class A_Register extends AppCompatActivity {
    EditText LoginUsername, LoginPassword, LoginConfirmPassword;
    ServerApi serverApi;
    SessionManager session;
    RestAdapter_JSON RestAdapter;
    Context context;
    ProgressBar loading_register;
    String TAG = A_Register.class.getSimpleName();
    private Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must supply an action bar, because getSupportActionBar returns null otherwise
        // and hide() would then throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_login));
        }

        setContentView(R.layout.activity_register);
        // The activity itself serves as the context for the session, the toasts and the intent to
        // A_Login.
        context = this;
        session = new SessionManager(context);
        RestAdapter = new RestAdapter_JSON();
        serverApi = RestAdapter.restAdapter.create(ServerApi.class);
        // init must run first, because eventOnClick attaches its listener to the button that init
        // looks up.
        init();
        eventOnClick();

    }

    public void init() {

        LoginUsername = (EditText) findViewById(R.id.LoginUsername);
        LoginPassword = (EditText) findViewById(R.id.LoginPassword);
        LoginConfirmPassword = (EditText) findViewById(R.id.LoginConfirmPassword);
        btn_register = (Button) findViewById(R.id.btn_register_guest);
        loading_register = (ProgressBar) findViewById(R.id.progressBar2);
    }

    /**
     * Only the first failed check is reported. For example, with both password fields empty the
     * user sees "Please fill Password", and the confirm message is not shown.
     */
    public void eventOnClick() {
        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                    String Name = LoginUsername.getText().toString();
                    String PASS = LoginPassword.getText().toString();
                    String Con_PASS = LoginConfirmPassword.getText().toString();

                    if (check_null(Name)) {
                        if (check_null(PASS)) {
                            if (check_null(Con_PASS)) {
                                // The comparison is exact and case-sensitive, with no trimming:
                                // "abc" and "abc " do not match.
                                if (Con_PASS.equals(PASS)) {

                                    loading_register.setVisibility(View.VISIBLE);
                                    User user = new User(Name, PASS);
                                    serverApi.Connect_API(user, new Callback<retrofit_json_register_guest.Reply[]>() {
                                        @Override
                                        public void success(retrofit_json_register_guest.Reply[] replies, Response response) {

                                            Log.i(TAG, "success: ");

                                            loading_register.setVisibility(View.GONE);

                                            // "1000" is the only status treated as success, and
                                            // only the first reply element is read; an empty array
                                            // would throw here.
                                            if (replies[0].status.equalsIgnoreCase("1000")){
                                                Toast.makeText(context, replies[0].message, Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(context, A_Login.class);
                                                startActivity(intent);
                                                finish();

                                            }else {
                                                Toast.makeText(context,replies[0].message , Toast.LENGTH_LONG).show();
                                            }


                                        }

                                        // A transport failure only hides the spinner; the user
                                        // gets no message and can tap again.
                                        @Override
                                        public void failure(RetrofitError error) {

                                            Log.e(TAG, "failure: " + error.toString());
                                            loading_register.setVisibility(View.GONE);

                                        }
                                    });


                                } else {
                                    Toast.makeText(context, "Password not match", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Please fill Confirm Password", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, "Please fill Password", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, "Please fill Username", Toast.LENGTH_LONG).show();
                    }


            }
        });

    }

    /**
     * Returns true only for a non-empty string. Nothing is trimmed, so "" gives false and " "
     * gives true.
     */
    public boolean check_null(String string) {
        boolean check = false;
        if (string.length() > 0 && string != null && !string.equalsIgnoreCase("")) {
            check = true;
        }
        return check;
    }

    /**
     * Retrofit 1 async endpoint; the reply is read as an array of Reply objects.
     */
    public interface ServerApi {
        @POST("/pmlapp/appjson/json_registerlguest.php")
        void Connect_API(@Body User user, Callback<retrofit_json_register_guest.Reply[]> callback);
    }


    /**
     * The registration body: only a username and a password, with no token, unlike the login body.
     */
    public class User {
        String username;
        String password;

        User(String name, String pass) {
            this.username = name;
            this.password = pass;
        }
    }

}
