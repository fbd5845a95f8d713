/*
 * Holds one theme entry as plain mutable fields. Only downloaded is changed by the code here: by
 * the preview dialog's size check and by the download button.
 */
package mazs.studio.linetheme;

import android.content.Context;

/**
 * One theme of the list file: its icon, name, author, page link, download address (or a message
 * when it is not an http address), preview image address ("none" for no image) and whether its
 * theme file is on the disk.
 */
final class ThemeInfo {
    int iconId;
    String name;
    String author;
    String link;
    String infoUrl;
    String imageUrl;
    /**
     * True once the file passes the size check, or as soon as a download starts.
     */
    boolean downloaded;

    ThemeInfo(Context context, int iconId, String name, String author, String link,
            String infoUrl, String imageUrl, boolean downloaded) {
        this.iconId = iconId;
        this.name = name;
        this.author = author;
        this.link = link;
        this.infoUrl = infoUrl;
        this.imageUrl = imageUrl;
        this.downloaded = downloaded;
    }
}
