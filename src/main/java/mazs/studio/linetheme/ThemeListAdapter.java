/*
 * Feeds a list of rows, each an icon plus a title and subtitle cut from one comma-separated label;
 * rows are recycled, with their child views cached in a ViewHolder stored as the row's tag.
 */
package mazs.studio.linetheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class ThemeListAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  /**
   * Each label must contain a comma: "Blue,Dark" shows title Blue and subtitle Dark, "a,b,c" drops
   * c, and a label with no comma throws ArrayIndexOutOfBoundsException in getView.
   */
  private String[] labels;
  private Integer[] icons;
  
  public ThemeListAdapter(Context context, String[] labels, Integer[] icons)
  {
    this.inflater = LayoutInflater.from(context);
    this.labels = labels;
    this.icons = icons;
  }
  
  public final int getCount()
  {
    // The row count comes from labels alone, so icons needs at least as many entries.
    return this.labels.length;
  }
  
  public final Object getItem(int position)
  {
    // Returns the position itself, not the label.
    return Integer.valueOf(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
	  ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder(this);
      convertView = this.inflater.inflate(R.layout.list_item, null);
      holder.icon = (ImageView) convertView.findViewById(R.id.list_icon);
      holder.title = (TextView) convertView.findViewById(R.id.list_title);
      holder.subtitle = (TextView) convertView.findViewById(R.id.list_sub_title);
      holder.actionIcon = (ImageView) convertView.findViewById(R.id.action_icon);
      convertView.setTag(holder);
    }
    else {
    	holder = (ViewHolder)convertView.getTag();
    }
    
    holder.icon.setImageResource(this.icons[position]);
    holder.title.setText(this.labels[position].split(",")[0]);
    holder.subtitle.setText(this.labels[position].split(",")[1]);
    holder.actionIcon.setImageResource(R.drawable.ic_overflow_holo_light);
    
    return convertView;
    }
}
