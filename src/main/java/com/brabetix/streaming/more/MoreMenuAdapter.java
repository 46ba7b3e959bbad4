/*
 * Supplies the rows of a list from MoreViewValue entries, and each entry's viewType picks one of
 * three row layouts: 0 is a header, 1 is a menu item with text and an image, and 2 is a separator
 * line. getView inflates a layout only when no recycled view is passed in, and then fills the
 * text, plus the image for menu items. A menu item's image comes from a bundled resource when
 * imageId is positive. Otherwise it comes from a bitmap cache held by the SessionState customizer,
 * keyed by imagePath.
 */
package com.brabetix.streaming.more;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.model.MoreViewValue;
import com.brabetix.streaming.view.StreamingImageView;

import java.util.List;

public final class MoreMenuAdapter extends BaseAdapter {
	 
    private Context context;
    private List<MoreViewValue> items;
 
    public MoreMenuAdapter(Context context, List<MoreViewValue> items) {
        this.context = context;
        this.items = items;
    }
 
    /**
     * An out-of-range position throws IndexOutOfBoundsException, and getView and getItem call this
     * with no guard.
     */
    private MoreViewValue getMenuItem(int position) {
        return this.items.get(position);
    }
 
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id does not follow an entry if the list is
        // reordered.
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType can return (0, 1 and 2), so that the
        // ListView keeps a separate recycle pool for each layout.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
    	// If reading the entry fails for any reason, such as a bad position or a null entry, the
    	// row is treated as type 0, a header.
    	int result = 0;
    	try{
    		result = items.get(position).viewType;
    		
    	}catch(Exception e) {
    		
    	}
        return result;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        MoreViewValue menuItem = getMenuItem(position);
        String txtTitle = menuItem.menuName;
 
        int type = getItemViewType(position);

 
        // Recycled views come from the pool of the same type, so only a fresh row needs inflating.
        // Because no parent is passed, the root's layout params are not applied. A viewType
        // outside 0 to 2 leaves convertView null.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == 0) {// Header
            	convertView = mInflater.inflate(R.layout.mo_more_header, null);
            	// Header and separator rows are disabled and not clickable, so they do not act as
            	// selectable menu entries.
            	convertView.setEnabled(false);
            	convertView.setClickable(false);
            }else if (type == 1) {// Menu item
                convertView = mInflater.inflate(R.layout.mo_more_menu_item, null);
            }else if (type == 2) {// Separator
            	convertView = mInflater.inflate(R.layout.std_separate_line, null); 
            	convertView.setEnabled(false);
            	convertView.setClickable(false);
            }
            
            
        }
        
        if (type == 1) {
	        TextView txtView = (TextView) convertView.findViewById(R.id.mo_more_menu_item_txt);
	 
	        txtView.setText(txtTitle);
	        
	        StreamingImageView imageView = (StreamingImageView) convertView.findViewById(R.id.mo_more_menu_item_img);
	        int localImageId = menuItem.imageId;
	        // A positive imageId means a bundled drawable. Zero or a negative value falls through
	        // to the cached bitmap named by imagePath.
	        if (localImageId > 0) {
	        	imageView.disabled = menuItem.enabled;
	        	imageView.setImageResource(localImageId);
	        }else {
	        	imageView.disabled = menuItem.enabled;
	        	String imagePath = menuItem.imagePath;
	        	imagePath.split("\\.");
        		// Any failure in the cache lookup or the cast is swallowed, and the image view
        		// then keeps whatever it showed before, which may be a recycled row's image.
        		try {
	        		Bitmap bmp = (Bitmap) SessionState.getInstance().customizer.getMoreImagesCache().get(imagePath);
	        		imageView.setImageBitmap(bmp);
	        	}catch(Exception e) {
	        		
	        	}
	        }
            
        }else if(type == 0) {
	        TextView txtView = (TextView) convertView.findViewById(R.id.mo_more_header);
	        txtView.setText(txtTitle);
        }
         
 
 
        return convertView;
    }

}
