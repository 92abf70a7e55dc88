// Stand-in for Branch's ShareSheetStyle: the texts of a share (subject and message) and the share
// sheet's look. The stand-in shares through Android's system chooser, which uses the subject, the
// message and the sharing title; the copy-URL and more-options styles, the preferred targets and
// the full-width flag are kept but have no counterpart there.
package io.branch.referral.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareSheetStyle {

    private final String messageTitle;
    private final String messageBody;
    private String sharingTitle;
    private Drawable copyUrlIcon;
    private String copyUrlLabel;
    private String urlCopiedMessage;
    private Drawable moreOptionIcon;
    private String moreOptionLabel;
    private final List<SharingHelper.SHARE_WITH> preferredOptions = new ArrayList<>();
    private boolean fullWidth;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public ShareSheetStyle setCopyUrlStyle(Drawable icon, String label, String message) {
        this.copyUrlIcon = icon;
        this.copyUrlLabel = label;
        this.urlCopiedMessage = message;
        return this;
    }

    public ShareSheetStyle setMoreOptionStyle(Drawable icon, String label) {
        this.moreOptionIcon = icon;
        this.moreOptionLabel = label;
        return this;
    }

    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH option) {
        preferredOptions.add(option);
        return this;
    }

    public ShareSheetStyle setAsFullWidthStyle(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    public ShareSheetStyle setSharingTitle(String title) {
        this.sharingTitle = title;
        return this;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getSharingTitle() {
        return sharingTitle;
    }
}
