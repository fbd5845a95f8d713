/*
 * Runs a theme search on the current page using the search box text read at click time.
 */
package mazs.studio.linetheme;

import android.view.View;
import android.view.View.OnClickListener;

final class SearchClickListener implements OnClickListener
{
  private WebTheme theme;
  
  SearchClickListener(WebTheme theme)
  {
    this.theme = theme;
  }
  
  public final void onClick(View view)
  {
    this.theme.searchThemes(this.theme.currentPage, this.theme.searchBox.getText().toString());
  }
}
