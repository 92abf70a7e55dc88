// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks: creates links and tells which
// dynamic link the app was opened with. Without the link service no dynamic link is ever pending,
// so getDynamicLink answers with a successful task holding no link (null), as the real call does
// when the app was not opened from a dynamic link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(null);
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
