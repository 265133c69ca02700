/*
 * Adapter for a list whose rows each have a picture URL, category, subject, status and unread
 * flag, held in parallel arrays indexed by position. getCount follows pictures, so the other
 * arrays must be at least as long. getView reuses convertView when one is given, fills the texts,
 * shows a tick when the status is "complete", hands the picture URL to ImageLoader and picks the
 * unread icon. The status, category and subject arrays are static, so the static getters return
 * values from whichever LazyAdapter was constructed last.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class LazyAdapter extends BaseAdapter {
    
    private Activity activity;
    private String[] pictures;
    /**
     * These arrays are shared by all instances, so constructing another adapter replaces the data
     * behind any existing one.
     */
    private static String[] statuses;
    private static String[] categories;
    private static String[] subjects;
    private static String[] unread;
    /**
     * This is static and is reassigned by each constructor from that instance's activity.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    public LazyAdapter(Activity activity,String[] pictures,String[] categories,String[] subjects,String[] statuses,String[] unread) 
    {
        this.activity = activity;
        this.pictures=pictures;
        this.categories = categories;
        this.subjects = subjects;
        this.statuses = statuses;
        this.unread=unread;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
    	Log.d("lazyadapter datacount",pictures.length+"");
        return pictures.length;
    }

    /**
     * The position itself is returned rather than the row's data, so callers look data up through
     * the static getters.
     */
    public Object getItem(int position) {
        return position;
    }
    public static String getStatus(int position){
        return statuses[position];
    }
    public static String getCategory(int position){
        return categories[position];
    }
    public static String getSubject(int position){
        return subjects[position];
    }
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // Every field of the row is set on each call below, so a reused view shows no values left
        // over from its previous position.
        if(convertView==null)
            vi = inflater.inflate(R.layout.item, null);
        
        TextView subjectText = (TextView)vi.findViewById(R.id.appnamedd);
        TextView categoryText = (TextView)vi.findViewById(R.id.apppointsdd); 
        TextView statusText = (TextView)vi.findViewById(R.id.apptypedd);
        ImageView image = (ImageView)vi.findViewById(R.id.image);
        ImageView readhistory = (ImageView)vi.findViewById(R.id.historyread);
        ImageView appstatusimg = (ImageView)vi.findViewById(R.id.appstatusimg);
        
        categoryText.setText(categories[position]);
        subjectText.setText(subjects[position]);
        String status=statuses[position];
        // The match ignores case, so "Complete" also gets the tick. Any other status still shows
        // its text, with the invisible drawable instead of the tick.
        if (status.equalsIgnoreCase("complete"))
        {
        	statusText.setText(status);
        	appstatusimg.setImageResource(R.drawable.tick); 
        }
        else
        {
        	statusText.setText(status);
        	appstatusimg.setImageResource(R.drawable.invisible);
        }
        // Loading is delegated to ImageLoader with the URL string and the target view.
        imageLoader.DisplayImage(pictures[position], image);
        
        // A flag of "0" shows the invisible drawable, and any other value shows bluebtn. Both
        // branches set the view VISIBLE, so a reused row is never left hidden.
        if(unread[position].equalsIgnoreCase("0")){
        	readhistory.setVisibility(View.VISIBLE);
        	readhistory.setImageResource(R.drawable.invisible);
	        }
	        else{
	        	readhistory.setVisibility(View.VISIBLE);
	        	readhistory.setImageResource(R.drawable.bluebtn);
	        }
        return vi;
    }
}
