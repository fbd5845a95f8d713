/*
 * Holds one feed entry's title, link and date.
 */
package mazs.studio.linetheme;

final class RssItem 
{
	String title;
	String link;
	String pubDate;

	RssItem(RSSActivity activity) {}
}
