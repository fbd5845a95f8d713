/*
 * Handles a tap in the list of voice search matches. The which index points into matches, so that
 * list must have been built from this same ArrayList in the same order.
 */
package mazs.studio.linetheme;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Puts the picked voice search result into the search box, whose watcher then searches.
 */
final class ThemeItemPickListener implements DialogInterface.OnClickListener {
    private WebTheme theme;
    private final ArrayList<String> matches;

    ThemeItemPickListener(WebTheme theme, ArrayList<String> matches) {
        this.theme = theme;
        this.matches = matches;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        theme.searchBox.setText(matches.get(which));
    }
}
