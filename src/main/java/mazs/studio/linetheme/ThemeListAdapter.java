package mazs.studio.linetheme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List adapter whose rows show an icon, a title and a subtitle taken from "title,subtitle" labels.
 */
public final class ThemeListAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private String[] labels;
  private Integer[] icons;
  
  /**
   * icons must be at least as long as labels, since the row count comes from labels alone.
   */
  public ThemeListAdapter(Context context, String[] paramArrayOfString, Integer[] paramArrayOfInteger)
  {
    this.inflater = LayoutInflater.from(context);
    this.labels = paramArrayOfString;
    this.icons = paramArrayOfInteger;
  }
  
  public final int getCount()
  {
    return this.labels.length;
  }
  
  public final Object getItem(int paramInt)
  {
    // Returns the position itself, not the label or icon.
    return Integer.valueOf(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  ViewHolder holder;
    // Views are inflated only when there is no recycled row; recycled rows reuse the holder kept
    // in their tag.
    if (paramView == null)
    {
      holder = new ViewHolder(this);
      paramView = this.inflater.inflate(R.layout.list_item, null);
      holder.icon = ((ImageView)paramView.findViewById(R.id.list_icon));
      holder.title = ((TextView)paramView.findViewById(R.id.list_title));
      holder.subtitle = ((TextView)paramView.findViewById(R.id.list_sub_title));
      holder.actionIcon = ((ImageView)paramView.findViewById(R.id.action_icon));
      paramView.setTag(holder);
    }
    else {
    	holder = (ViewHolder)paramView.getTag();
    }
    
    holder.icon.setImageResource(this.icons[paramInt].intValue());
    // Each label needs at least one comma: "Blue,Light" shows "Blue" over "Light", and a label
    // without a comma throws on the subtitle.
    holder.title.setText(this.labels[paramInt].split(",")[0]);
    holder.subtitle.setText(this.labels[paramInt].split(",")[1]);
    holder.actionIcon.setImageResource(R.drawable.ic_overflow_holo_light);
    
    return paramView;
    }
}
