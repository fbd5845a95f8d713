/*
 * Creates a new VoiceRecognitionHelper on each long press and stores it on WebTheme before
 * starting it.
 */
package mazs.studio.linetheme;

import android.view.View;

/**
 * A long press on the search button starts a voice search; its results come back to
 * WebTheme.onActivityResult.
 */
final class WebThemeLongClickListener implements View.OnLongClickListener {
    private WebTheme theme;

    WebThemeLongClickListener(WebTheme theme) {
        this.theme = theme;
    }

    @Override
    public final boolean onLongClick(View v) {
        theme.voiceRecognition = new VoiceRecognitionHelper(theme);
        theme.voiceRecognition.startVoiceRecognition();
        // Returning true consumes the press, so no normal click follows it.
        return true;
    }
}
