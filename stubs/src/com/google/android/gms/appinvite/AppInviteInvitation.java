// Stand-in for Google Play services' AppInviteInvitation: builds the intent that lets the user
// send an invitation. Without the invitation service, the invitation is shared as text (message
// and deep link) through Android's share chooser; the chooser reports no invitation ids back.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public final class AppInviteInvitation {

    private AppInviteInvitation() {
    }

    /**
     * The ids of the invitations sent. A text share through the chooser creates no invitation
     * records, so there are none to report.
     */
    public static String[] getInvitationIds(int resultCode, Intent result) {
        return new String[0];
    }

    public static final class IntentBuilder {
        private final String title;
        private String message;
        private Uri deepLink;
        private String callToActionText;

        public IntentBuilder(String title) {
            this.title = title;
        }

        public IntentBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public IntentBuilder setCallToActionText(String callToActionText) {
            this.callToActionText = callToActionText;
            return this;
        }

        public Intent build() {
            StringBuilder text = new StringBuilder();
            if (message != null) {
                text.append(message);
            }
            if (deepLink != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(deepLink);
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            return Intent.createChooser(send, callToActionText != null ? callToActionText : title);
        }
    }
}
