/*
 * Shows a map where the member picks a location. On create, it reads the saved latitude and
 * longitude strings from the local location table, marks that point and shows a reverse-geocoded
 * address for it, while the camera moves to a fixed coordinate. Each tap replaces the saved point
 * with the tapped one, redraws a single marker there, recenters on it and updates the address
 * label. The back key does nothing, so only the back button leaves, going to NewPost. onResume
 * checks that Google Play services are available.
 */
package com.zenlenix.govind;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Mymap extends Activity implements GoogleMap.OnMapClickListener {
		/**
		 * Request code handed to the Play services error dialog in onResume.
		 */
		final int RQS_GooglePlayServices = 1;
 	    private GoogleMap myMap;
 	    private TextView tvLocation;
 	    private Button back;
 	  Location myLocation;
 	 // the back key is ignored; the map is left with the back button
 	 @Override
     public void onBackPressed(){
        
        } 
 	    @Override
 	    protected void onCreate(Bundle savedInstanceState) {
 	        super.onCreate(savedInstanceState);
 	         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
 	        requestWindowFeature(Window.FEATURE_NO_TITLE);
 	        setContentView(R.layout.mymap);
 	  
 	        tvLocation = (TextView)findViewById(R.id.tv_location);
 	        back = (Button)findViewById(R.id.mapback);
 	        back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),NewPost.class);
					startActivity(intent);
					finish();
				
				}
			});
 	        
 	        MapFragment myMapFragment 
 	         = (MapFragment)getFragmentManager().findFragmentById(R.id.map);
 	         myMap = myMapFragment.getMap();
 	        // The map's own location layer is off, so the point shown is the one stored in the
 	        // location table.
 	        myMap.setMyLocationEnabled(false);
 	        myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
 	        
 	        myMap.setOnMapClickListener(this);
            SQLiteAdapterlocation my = new SQLiteAdapterlocation(getApplicationContext());
    	    my.openToRead();
    	    // The coordinates are stored as text and are parsed with Double.parseDouble below.
    	    String lat = my.queuelat().trim();
    	    String lng = my.queuelng().trim();
    	    System.out.println(lat+"***"+lng);
    	    my.close(); 
    	    myMap.getMaxZoomLevel();
    	   
 	        //center position
 	        myMap.animateCamera( CameraUpdateFactory.newLatLng(new LatLng(4.636686295570375,	114.75512154400347)) );
	        // The camera goes to a fixed coordinate rather than the stored point, so this marker
	        // is not necessarily centred.
	        myMap.addMarker( new MarkerOptions()
 	         .position( 
 	           new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)) ) );
	        
	        // The Geocoder uses the default locale, so address parts come back in the device's
	        // language.
	        Geocoder geocoder=new Geocoder(this,  Locale.getDefault());
	        try {    
                // Up to two results are requested and only the first is used. If the list is
                // empty, get(0) throws, the empty catch swallows it, and the label keeps its
                // layout text.
                List<Address> addresses = geocoder.getFromLocation( Double.parseDouble(lat),    
                Double.parseDouble(lng), 2);            
                    Address returnedAddress = addresses.get(0);    
                     // getMaxAddressLineIndex() > 0 means at least two address lines. With lines
                     // "A","B", locality "X" and country "Y", this gives "A, X, Y". With a single
                     // line, the first part is empty, giving ", X, Y".
                     String addressText = String.format(
                             "%s, %s, %s",
	                                // If there's a street address, add it
	                                returnedAddress.getMaxAddressLineIndex() > 0 ?
	                                		returnedAddress.getAddressLine(0) : "",
	                                		// Locality is usually a city
	                                		returnedAddress.getLocality(),
	                                		// The country of the address
	                                		returnedAddress.getCountryName());
	                        
	                        // String.format prints a null locality as "null", so a two-part text
	                        // of street and country replaces it.
	                        if(returnedAddress.getLocality() == null)
	                {
	                    addressText = String.format("%s, %s",
	                            // If there's a street address, add it
	                            returnedAddress.getMaxAddressLineIndex() > 0 ?
	                            		returnedAddress.getAddressLine(0) : "",
                                    		returnedAddress.getCountryName());
                    tvLocation.setText(addressText);
	               
                }else{
                    tvLocation.setText(addressText);
                }
        } catch (Exception e) {

        }
 	    }

 	    @Override
 	    public boolean onCreateOptionsMenu(Menu menu) {
 	        getMenuInflater().inflate(R.menu.activity_main, menu);
 	        return true;
 	    }

 	    @Override
 	    protected void onResume() {
 	        super.onResume();				
 	 
 	        // Any result other than SUCCESS shows the library's error dialog each time the
 	        // activity resumes.
 	        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(
 	                getApplicationContext());
 	         
 	        if (resultCode != ConnectionResult.SUCCESS) {
 	            GooglePlayServicesUtil.getErrorDialog(resultCode, Mymap.this, 
 	                    RQS_GooglePlayServices).show();
 	        }
 	        
 	    }

 	   /**
 	    * Called for each tap, so the tapped point becomes the new saved location.
 	    */
 	   @Override
 	    public void onMapClick(LatLng point) {
 	    	 Geocoder geocoder=new Geocoder(this,  Locale.getDefault());

 	    	try {
 	   			
 	   			SQLiteAdapterlocation myloc = new SQLiteAdapterlocation(this);
 	   			myloc.openToWrite();
 	   			// Clearing before the insert keeps one stored point, which onCreate reads back on
 	   			// the next visit.
 	   			myloc.deleteAll();
 	   			// The coordinates are saved as text by concatenating with "", e.g. 4.5 becomes
 	   			// "4.5".
 	   			myloc.insert(point.latitude+"", point.longitude+"");
 	   			System.out.println("MY LAT ==="+point.latitude+point.longitude);
 	   			myloc.close();
 	   			// clear() removes the previous marker, so only the tapped one remains.
 	   			myMap.clear();
 	   			MarkerOptions markerOptions = new MarkerOptions();
 	   			LatLng l = new LatLng(point.latitude,point.longitude);
 	   			markerOptions.position(l);
 	   			myMap.animateCamera( CameraUpdateFactory.newLatLng( point ) );
 	   			myMap.addMarker(markerOptions);
 	   			// The save and the new marker come before the lookup, so they remain even if the
 	   			// Geocoder throws IOException, which is only printed.
 	   			List<Address> addresses = geocoder.getFromLocation(point.latitude,point.longitude, 2);    
	               // Unlike onCreate, a null or empty result is checked here and simply leaves the
	               // label unchanged.
	               if (addresses != null && !addresses.isEmpty()) {
	                   Address returnedAddress = addresses.get(0);    
	                    String addressText = String.format(
	                            "%s, %s, %s",
	   	                                // If there's a street address, add it
	   	                                returnedAddress.getMaxAddressLineIndex() > 0 ?
	   	                                		returnedAddress.getAddressLine(0) : "",
	   	                                		// Locality is usually a city
 	   	                                		returnedAddress.getLocality(),
	   	                                		// The country of the address
	   	                                		returnedAddress.getCountryName());
	   	                        
	   	                        if(returnedAddress.getLocality() == null)
	   	                {
	   	                    addressText = String.format("%s, %s",
	   	                            // If there's a street address, add it
 	   	                            returnedAddress.getMaxAddressLineIndex() > 0 ?
 	   	                            		returnedAddress.getAddressLine(0) : "",
	   	                                		returnedAddress.getCountryName());
	   	                    tvLocation.setText(addressText);
		               
	   	                }else{
	   	                    tvLocation.setText(addressText);
	   	                }
	   	                }    
	   	      } catch (IOException e)
	   	         {e.printStackTrace();
	   	         }
 	 }

 	}
