/*
 * Wires the theme search box to WebTheme so that every finished edit reruns the search with the
 * box's whole text on the page the activity is showing at that moment.
 */
package mazs.studio.linetheme;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the current page again each time the search box text changes.
 */
final class WebThemeTextWatcher implements TextWatcher {
    private WebTheme theme;

    WebThemeTextWatcher(WebTheme theme) {
        this.theme = theme;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // currentPage is read on every call, so after a swipe the next edit filters the new page
        // and leaves the old page as it was.
        theme.searchThemes(theme.currentPage, s.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
