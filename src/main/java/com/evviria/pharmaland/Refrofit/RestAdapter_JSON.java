package com.evviria.pharmaland.Refrofit;

import android.util.Log;

import retrofit.RestAdapter;

/**
 * This class have a variable for save a restAdapter that is used by other
 * method such as get a data, send a data and delete a data. Moreover
 * RestAdapter will have Service Endpoint for call data as PHP
 */
public class RestAdapter_JSON
{
    public RestAdapter restAdapter;

    public RestAdapter_JSON() {
        restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint(System.getProperty("pharmaland.endpoint", "http://api.example"))
                .build();
        Log.v("RestAdapter", "Load RestAdapter success!!");
    }
}
