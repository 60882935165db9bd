package it.miteto.firebase.cloudmessaging;

import android.util.Log;

import quaderix.commonmodule.shared_preference.PreferenceBean;

import cloud.PayloadChecker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.miteto.settings.CloudMessagingPersistentData;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {

            // Payloads that fail PayloadChecker.isValid are neither logged nor stored.
            if (PayloadChecker.isValid(remoteMessage.getData())) {
                Log.d(TAG, "Message data payload: " + remoteMessage.getData());

                // The data is stored under the key "CMPD". Readers must use the same key and the
                // CloudMessagingPersistentData class.
                PreferenceBean.get(CloudMessagingPersistentData.KEY, CloudMessagingPersistentData.class).putData(remoteMessage.getData());
            }
        }



        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification part is only logged, never stored.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    /**
     * Called with the refreshed registration token.
     */
    @Override
    public void onNewToken(String token) {
        // The token is only logged; nothing in this class stores or sends it.
        Log.d(TAG, "Refreshed token: " + token);
    }
}
