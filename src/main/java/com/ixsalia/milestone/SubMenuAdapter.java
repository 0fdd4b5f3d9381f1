/*
 * List adapter for a sub-menu. The constructor keeps only the items whose sPositionTag equals the
 * given position. getView inflates a fresh cell per item, sizes it from a dp value stored in the
 * layout's tag and fills the id, icon and text, then may wrap the cell in a guide badge frame.
 */
package com.ixsalia.milestone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.guide.GuideBadges;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubMenuAdapter extends BaseAdapter{
	 
	  private ArrayList<Map<String, String>> items;
	  private Context context;
	  /**
	   * position is compared with equals, so it must not be null; items without sPositionTag never
	   * match and are dropped.
	   */
	  public SubMenuAdapter(Context _c, List<Map<String, String>> _i, String position){
	   context = _c;
	   this.items = new ArrayList<Map<String, String>>();
	   for(int i = 0;i<_i.size();i++){
		    Map<String, String> item = _i.get(i);
		    if (position.equals(item.get("sPositionTag")))
		    	items.add(item);
	   }
	  }

	  public static int dpToPx(Context context, float dp) {
	   // Adding 0.5 before the int cast rounds to nearest, e.g. density 1.5 and 75 dp give 112.5 +
	   // 0.5 = 113 px.
	   return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
	  }
	   
	  @Override
	  public int getCount() {
	   return items.size();
	  }
	 
	  @Override
	  public Object getItem(int position) {
	   return items.get(position);
	  }
	 
	  @Override
	  public long getItemId(int position) {
	   return position;
	  }
	 
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	   Map<String, String> data = items.get(position);
	   
	  LayoutInflater inflater = LayoutInflater.from(context);
	  // The passed convertView is always replaced by a new inflation, so recycled cells are never
	  // reused.
	  convertView = inflater.inflate(R.layout.sub_menu_item, null);
	  
	  String imgId = (String) convertView.getTag();
	  // The inflated root's tag must be a number string; a missing or non-numeric tag throws here.
	  float size = Float.parseFloat(imgId);
	  int width = dpToPx(parent.getContext(), size);//转换像素
	  // Height is 90 percent of width, e.g. a width of 200 px gives 180 px.
	  int height = (int) (width*0.90);
	  AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
	  convertView.setLayoutParams(layoutParams);
	  
	  TextView idTxtView = (TextView)convertView.findViewById(R.id._id);
	  idTxtView.setText(data.get("_id"));

	  // Entries without nItemImage keep an empty icon.
	  ImageView iconImgView = (ImageView)convertView.findViewById(R.id.submenu_image);
	  if (data.get("nItemImage") != null)
		  iconImgView.setImageResource(Integer.parseInt(data.get("nItemImage")));
	  TextView contentTxtView = (TextView)convertView.findViewById(R.id.submenu_text);
	  contentTxtView.setText(data.get("nItemText"));
	  
	  // The tag is overwritten with the item text, which shouldShowBadge then receives as its key.
	  convertView.setTag(data.get("nItemText"));

	  if(GuideBadges.shouldShowBadge(convertView,convertView.getTag().toString())){
		  return GuideBadges.getGuideFrame(convertView);
	  }else {
		  return convertView;
	  }

	}
	  
}
