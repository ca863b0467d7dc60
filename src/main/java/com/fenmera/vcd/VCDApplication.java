/*
 * Handles process-wide setup and small persistence helpers. onCreate builds the Volley queue and
 * image loader kept in VolleyHolder, copies the bundled merchant database on first run, gives the
 * API client a second queue, and configures Universal Image Loader. Objects are saved to and read
 * from the cache directory with Java serialization; getMerchant and getPreferences create or load
 * their value on the first call and reuse it afterwards.
 */
package com.fenmera.vcd;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.preferences.SettingsStore;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.database.asset.sqlite.MerchantDatabase;
import com.fenmera.vcd.VCDObjects.Category;
import com.fenmera.vcd.VCDObjects.Merchant;
import com.fenmera.vcd.VCDObjects.Offer;
import com.fenmera.vcd.network.LruBitmapCache;
import com.fenmera.vcd.network.VolleyHolder;
import com.fenmera.vcd.remote.client.VolleyApiClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VCDApplication extends Application {

	private Merchant merchant;
	ArrayList offerBookmarks;
	private SettingsStore preferences;
	private VolleyApiClient apiClient;
	public Offer offer;
	public int listPosition;
	/**
	 * These stream fields are shared by every save and load call, and each call overwrites them.
	 */
	FileOutputStream outStream = null;
	ObjectOutputStream objectOut = null;
	FileInputStream inStream = null;
	ObjectInputStream objectIn = null;
	boolean loaded = false;
	ArrayList bookmarks;
	Category category;

	public final SettingsStore getPreferences() {
		if (preferences == null) {
			preferences = new SettingsStore(this);
		}
		return preferences;
	}

	/**
	 * Reads one serialized object from the cache directory. A missing file or an unknown class is
	 * printed and produces null, so callers must handle null.
	 */
	public final Object loadObject(String name) {
		Object o = null;
		try {
			File cacheDir = getCacheDir();
			File file = new File(cacheDir, name);
			inStream = new FileInputStream(file);
			objectIn = new ObjectInputStream(inStream);
			o = objectIn.readObject();
			objectIn.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}

		return o;
	}

	/**
	 * The field is updated even if the write fails, so this process still sees the new merchant.
	 */
	public final void saveMerchant(Merchant m) {
		merchant = m;
		saveObject(merchant, "merchant.ser");

	}

	/**
	 * Overwrites the named cache file and only prints IO errors. The system may clear the cache
	 * directory, so loaders must cope with the file being gone.
	 */
	public final void saveObject(Object o, String name) {

		try {
			File cacheDir = this.getCacheDir();
			File file = new File(cacheDir, name);
			outStream = new FileOutputStream(file);
			objectOut = new ObjectOutputStream(outStream);
			objectOut.writeObject(o);
			objectOut.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void saveBookmarks(ArrayList b) {
		bookmarks = b;
		saveObject(this.bookmarks, "bmml.ser");
	}

	/**
	 * If loading fails the field stays null, and the next call reads the file again.
	 */
	public final Merchant getMerchant() {
		if (merchant == null) {
			merchant = (Merchant) this.loadObject("merchant.ser");
		}
		return merchant;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Global request queue for Volley
		VolleyHolder.requestQueue = Volley.newRequestQueue(this);
		// Use 1/8th of the available memory for this memory cache.
		final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getMemoryClass();
		// Multiplying before dividing keeps precision: a memory class of 64 gives 1024*1024*64/8 =
		// 8,388,608 bytes.
		final int cacheSize = 1024 * 1024 * memClass / 8;
		LruBitmapCache lruBitmapCache = new LruBitmapCache(cacheSize);
		VolleyHolder.imageLoader = new ImageLoader(VolleyHolder.requestQueue,
				lruBitmapCache);
		// Turns off HTTP keep-alive for the platform URL connection stack in this process.
		System.setProperty("http.keepAlive", "false");

		try {
			// IOException is ignored here, but createDatabase turns a failed copy into an Error,
			// which is not caught and stops start-up.
			createDatabase();
		} catch (IOException e) {
		}

		// A second queue, separate from VolleyHolder's, serves the API client.
		RequestQueue requestQueue = Volley.newRequestQueue(this);
		apiClient = new VolleyApiClient(requestQueue);

		// default display options: cache in memory and on disc
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();

		// build() fills the rest of the image loader configuration with its defaults
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this.getApplicationContext()).defaultDisplayImageOptions(defaultOptions).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	/**
	 * Installs the bundled database only when none exists yet; getReadableDatabase first creates
	 * the empty file that the asset copy then overwrites.
	 */
	private void createDatabase() throws IOException {
		MerchantDatabase database = MerchantDatabase.getInstance(this);
		boolean dbExist = MerchantDatabase.databaseExists();

		if (!dbExist) {

			// By calling this method and empty database will be created
			// into the default system path
			// of your application so we are gonna be able to overwrite
			// that database with our database.
			database.getReadableDatabase();
			try {
				moveDatabaseFrom(MerchantDatabase.DATABASE_NAME, database.context);

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}

	}
	
	/**
	 * Copies the asset to DATABASE_PATH followed directly by the name, so that constant must end
	 * with a separator. The loop ends when read returns -1 at the end of the stream.
	 */
	private void moveDatabaseFrom(String dbName, Context ctx) throws IOException {
		InputStream myInput = ctx.getAssets().open(dbName);

		// Path to the just created empty db
		String outFileName = MerchantDatabase.DATABASE_PATH
				+ dbName;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;

		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();

	}

}
