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
    private String[] data;
    private static String[] type;
    private static String[] name;
    private static String[] points;
    private static String[] status;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader; 
    
    public LazyAdapter(Activity activity,String[] data,String[] names,String[] pointList,String[] types,String[] statuses) 
    {
        this.activity = activity;
        this.data=data;
        this.name = names;
        this.points = pointList;
        this.type = types;
        this.status=statuses;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
    	Log.d("lazyadapter datacount",data.length+"");
        return data.length;
    }

    public Object getItem(int position) {
        return position;
    }
    public static String getItem1(int position){
        return type[position];
    }
    public static String getItem2(int position){
        return name[position];
    }
    public static String getItem3(int position){
        return points[position];
    }
    public long getItemId(int position) {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.item, null);
        
        TextView title = (TextView)vi.findViewById(R.id.appnamedd);
        TextView artist = (TextView)vi.findViewById(R.id.apppointsdd); 
        TextView duration = (TextView)vi.findViewById(R.id.apptypedd);
        ImageView image = (ImageView)vi.findViewById(R.id.image);
        ImageView readhistory = (ImageView)vi.findViewById(R.id.historyread);
        ImageView appstatusimg = (ImageView)vi.findViewById(R.id.appstatusimg);
        
        artist.setText(name[position]);
        title.setText(points[position]);
        String str_duration=type[position];
        if (str_duration.equalsIgnoreCase("complete"))
        {
        	duration.setText(str_duration);
        	appstatusimg.setImageResource(R.drawable.tick); 
        }
        else
        {
        	duration.setText(str_duration);
        	appstatusimg.setImageResource(R.drawable.invisible);
        }
        imageLoader.DisplayImage(data[position], image);
        
        if(status[position].equalsIgnoreCase("0")){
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
