package com.zenlenix.govind;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The shadow holds for every test in this class.
 */
@Config(shadows = MapTest.DeviceGeocoder.class)
public class MapTest extends AppTest {

	// The device's geocoder: every Geocoder finds the addresses that the test gives
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Static, so every Geocoder shares it; each step sets it before the app looks an address
		 * up.
		 */
		static List<Address> found;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return found;
		}
	}

	private static Address address(String street, String town) {
		// Uses two address lines and a country name; the expected texts join them as "street,
		// town, country".
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, street);
		address.setAddressLine(1, town);
		address.setLocality(town);
		address.setCountryName("Brunei");
		return address;
	}

	private static String stored() {
		SQLiteAdapterlocation location = new SQLiteAdapterlocation(RuntimeEnvironment.getApplication());
		location.openToRead();
		// Joins latitude and longitude with a comma, for example "4.94,114.95" after the second
		// tap.
		String stored = location.queuelat().trim() + "," + location.queuelng().trim();
		location.close();
		return stored;
	}

	@Test
	public void newPostOpensTheMapAndMyPhone() {
		NewPost post = start(NewPost.class);
		click(post, R.id.post_myloc);
		assertEquals(Mymap.class.getName(), opened());
		click(post, R.id.ph_editText6);
		assertEquals(MyPhone.class.getName(), opened());
	}

	@Test
	public void mapShowsTheStoredPlaceAndATapStoresANewOne() {
		SQLiteAdapterlocation location = new SQLiteAdapterlocation(RuntimeEnvironment.getApplication());
		location.openToWrite();
		// Seeds a stored place, which the map must show as its first marker when it starts.
		location.insert("4.89", "114.94");
		location.close();
		DeviceGeocoder.found = Arrays.asList(address("Jalan Tutong", "Tutong"));

		Mymap map = start(Mymap.class);
		GoogleMap google = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(4.89, google.getMarkers().get(0).getPosition().latitude, 0);
		assertEquals(114.94, google.getMarkers().get(0).getPosition().longitude, 0);
		assertEquals("Jalan Tutong, Tutong, Brunei", text(map, R.id.tv_location));

		DeviceGeocoder.found = Arrays.asList(address("Jalan Kianggeh", "Bandar"));
		google.click(new LatLng(4.94, 114.95));
		settle();
		assertEquals("4.94,114.95", stored());
		assertEquals(1, google.getMarkers().size());
		assertEquals(4.94, google.getMarkers().get(0).getPosition().latitude, 0);
		assertEquals(114.95, google.getCameraTarget().longitude, 0);
		assertEquals("Jalan Kianggeh, Bandar, Brunei", text(map, R.id.tv_location));

		DeviceGeocoder.found = Collections.emptyList();
		google.click(new LatLng(4.70, 114.60));
		settle();
		// With no address found, the place is still stored, marked and centred. The value 4.70 is
		// expected back as "4.7", as Java prints that double.
		assertEquals("4.7,114.6", stored());
		assertEquals(4.70, google.getMarkers().get(0).getPosition().latitude, 0);
		assertEquals(114.60, google.getCameraTarget().longitude, 0);
	}

	@Test
	public void pickListRowsShowEnglishAndMalay() {
		CharSequence[] english = { "Road", "Drainage" };
		CharSequence[] malay = { "Jalan", "Saliran" };
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		DialogAdapter adapter = new DialogAdapter(RuntimeEnvironment.getApplication(), english, malay);
		// Position 1 must pair the second English entry with the second Malay one, in both
		// adapters, each under its own view ids.
		assertEquals("Drainage", text(adapter.getView(1, null, parent), R.id.dia_eng));
		assertEquals("Saliran", text(adapter.getView(1, null, parent), R.id.dia_mal));
		DialogAdapter1 adapter1 = new DialogAdapter1(RuntimeEnvironment.getApplication(), english, malay);
		assertEquals("Drainage", text(adapter1.getView(1, null, parent), R.id.dia_eng1));
		assertEquals("Saliran", text(adapter1.getView(1, null, parent), R.id.dia_mal1));
	}
}
