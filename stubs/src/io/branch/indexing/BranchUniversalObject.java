// Stand-in for Branch's BranchUniversalObject: a piece of content to share as a link. With no link
// service, links are long links built locally from the object and the link properties:
//   https://farmapp.example/link?$canonical_identifier=..&$og_title=..&$og_description=..
//       &$og_image_url=..&<custom metadata>&~channel=..&~feature=..&~campaign=..&~stage=..
//       &<control parameters>
// (unset values are left out). showShareSheet sends the style's message followed by that link
// through Android's share chooser (Intent.ACTION_SEND).
package io.branch.indexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.Map;

public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    private static final String LINK_BASE = "https://farmapp.example/link";

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode;
    private CONTENT_INDEX_MODE localIndexMode;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        this.indexMode = mode;
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        this.localIndexMode = mode;
        return this;
    }

    /** Replaces the object's metadata with the one given. */
    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /** Hands the link for these properties to the listener on the main thread. */
    public void generateShortUrl(Context context, LinkProperties linkProperties,
            final Branch.BranchLinkCreateListener listener) {
        final String url = buildLink(linkProperties);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLinkCreate(url, null);
            }
        });
    }

    /**
     * Opens Android's share chooser with the style's subject and its message followed by the
     * link (the link alone when there is no style). The listener hears that the chooser was
     * launched; the system chooser does not report back which target was picked.
     */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
            Branch.BranchLinkShareListener listener) {
        String link = buildLink(linkProperties);
        String message = style != null ? style.getMessageBody() : null;
        String text;
        if (message == null || message.isEmpty()) {
            text = link;
        } else {
            text = message + (message.endsWith("\n") ? "" : "\n") + link;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (style != null && style.getMessageTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, style != null ? style.getSharingTitle() : null));
        listener.onShareLinkDialogLaunched();
    }

    private String buildLink(LinkProperties properties) {
        Uri.Builder uri = Uri.parse(LINK_BASE).buildUpon();
        append(uri, "$canonical_identifier", canonicalIdentifier);
        append(uri, "$og_title", title);
        append(uri, "$og_description", description);
        append(uri, "$og_image_url", imageUrl);
        for (Map.Entry<String, String> entry : metadata.getCustomMetadata().entrySet()) {
            append(uri, entry.getKey(), entry.getValue());
        }
        append(uri, "~channel", properties.getChannel());
        append(uri, "~feature", properties.getFeature());
        append(uri, "~campaign", properties.getCampaign());
        append(uri, "~stage", properties.getStage());
        for (Map.Entry<String, String> entry : properties.getControlParams().entrySet()) {
            append(uri, entry.getKey(), entry.getValue());
        }
        return uri.build().toString();
    }

    private static void append(Uri.Builder uri, String key, String value) {
        if (value != null) {
            uri.appendQueryParameter(key, value);
        }
    }
}
