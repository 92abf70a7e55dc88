// Stand-in for Branch's SharingHelper: the share targets a share sheet can put first. The system
// share chooser used by the stand-in orders targets itself, so these are only kept by the style.
package io.branch.referral;

public final class SharingHelper {

    private SharingHelper() {
    }

    public enum SHARE_WITH {
        WHATS_APP, FACEBOOK, FACEBOOK_MESSENGER, MESSAGE, EMAIL, GMAIL, HANGOUT, TWITTER, INSTAGRAM
    }
}
