/*
 * Responds to a new Firebase messaging token. The token is saved in SessionData under
 * AppConstant.DeviceTokenFCM, and then the TargetActClient push library is initialized and asked
 * to register for pushes. The token is logged last. If the company id is missing from the
 * manifest, the exception only prints a stack trace, and the token is still saved and logged.
 */
package com.dalveto.destasiddhifarmer.FCM;

import android.util.Log;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.nordalia.targetact.client.CompanyIdNotInManifestException;
import com.nordalia.targetact.client.TargetActClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG =MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // getToken can return null when no token has been generated yet, and that null is stored
        // as it is.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        SessionData sessionData = new SessionData(this);
        sessionData.setObjectAsString(AppConstant.DeviceTokenFCM,refreshedToken);
        Log.d("@app","Refreshed token: " + refreshedToken);

        try
        {
            // initialize runs before doPushRegistration, so if it throws, registration is skipped
            // and control goes straight to the catch.
            TargetActClient.getInstance().initialize(this,false);
            TargetActClient.getInstance().doPushRegistration();

        } catch (CompanyIdNotInManifestException e)
        {
            e.printStackTrace();
        }

        sendRegistrationToServer(refreshedToken);

    }

    /**
     * Writes the token only to the log and to standard output, so nothing leaves the device here.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        Log.d(TAG, "sendRegistrationToServer: "+refreshedToken);
        System.out.println("Registration Token: "+refreshedToken);
    }
}
