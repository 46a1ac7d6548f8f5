/*
 * The screen for adding a location. onCreate binds views, sets up the grid adapter and search
 * input, takes APIs from App and loads popular locations, switching between the progress bar, grid
 * and error view; tapping the error view retries. A keyword search runs on a new thread through
 * KeywordMapper, with results delivered on the main thread, and onSearchComplete then shows the
 * result dialog or a no-result toast. Picking a location skips ones already stored, and otherwise
 * fetches weather for its city key. Each request's subscription is kept in a field so cancelAll
 * can unsubscribe it in onDestroy.
 */
package com.zenvivel.weather.theme.def.location_search;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvivel.weather.App;
import com.zenvivel.weather.api.WeatherRequestFactory;
import com.zenvivel.weather.api.hotlocation.HotLocationApi;
import com.zenvivel.weather.api.hotlocation.gson.HotLocationResultGson;
import com.zenvivel.weather.api.location.Location;
import com.zenvivel.weather.api.location.LocationApi;
import com.zenvivel.weather.api.location.LocationStore;
import com.zenvivel.weather.api.weather.service.IWeather;
import com.zenvivel.weather.theme.def.LocaleUtils;
import com.zenvivel.weather.theme.sj.R;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingLocationSearchActivity extends AppCompatActivity implements View.OnClickListener,LocationSelectListener{

    EditText cityInput;
	Toolbar toolbar;
	GridView cityGrid;
	TextView titleView;


	/**
	 * Cleared by startSearch before each search and passed to showSearchResults by
	 * onSearchComplete.
	 */
	List<Location> keywordResults;
	List<Location> allResults;
	/**
	 * Created by the first showProgress and reused after that.
	 */
	private ProgressDialog progressDialog;
	Gson gson;
	private LocationApi locationApi;
	private Subscription searchSubscription;
	private HotLocationApi hotLocationApi;
	private Subscription hotLocationSubscription;
	private Subscription weatherSubscription;
	private LocationStore locationStore;
    private IWeather weatherService;
    LocationAdapter adapter;
    ProgressBar progressBar;
    TextView fetchErrorView;

    /**
     * Names show in English unless the locale's language-country string equals zh_cn, ignoring
     * case; for example, "zh_CN" gives Chinese names and "en_US" gives English ones.
     */
    void showHotLocations(HotLocationResultGson result){
        String languageCountry = LocaleUtils.getLanguageCountry(this);
        fetchErrorView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        cityGrid.setVisibility(View.VISIBLE);
        adapter.setLocations(result,!languageCountry.equalsIgnoreCase("zh_cn"));
    }

	/**
	 * The dialog cannot be cancelled, so it stays up until dismissProgress runs; a null message
	 * clears any earlier text.
	 */
	void showProgress(String message){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		if(message != null){
			progressDialog.setMessage(message);
		}else{
			progressDialog.setMessage(null);
		}
		progressDialog.show();
	}

	void searchLocations(String keyword,String appLanguage){
		// Clears the earlier lists and shows progress before the request is subscribed.
		startSearch();
		searchSubscription = locationApi.searchByKeyword(keyword,appLanguage)
			.map(new KeywordMapper(this,keyword))
			.subscribeOn(Schedulers.newThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new SearchResultSubscriber(this),new SearchErrorSubscriber(this));
	}

	
	/**
	 * Shows only the error view; tapping it reloads through onClick.
	 */
	void showError(Throwable error){
        fetchErrorView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        cityGrid.setVisibility(View.INVISIBLE);
	}

	/**
	 * An empty allResults shows a toast instead of the dialog. Both lists must be set by the time
	 * onSearchComplete runs.
	 */
	private void showSearchResults(List<Location> results,List<Location> allResults){
		// Only allResults decides; if keywordResults is empty, the dialog still opens, already
		// expanded.
		if(allResults.size() == 0){
			Toast.makeText(this.getApplicationContext(),R.string.no_result, Toast.LENGTH_SHORT).show();
		}else{
			LocationResultDialog
				.newInstance(results,allResults)
				.show(getSupportFragmentManager(),"dialog");
		}
	}

	/**
	 * Unsubscribes the search and closes the progress dialog.
	 */
	final void onSearchError(Throwable throwable){
		cancelSearch();
	}
	private void initViews(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        titleView.setText(R.string.add_location);
        cityInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        
        adapter = new LocationAdapter(this);
        cityGrid.setAdapter(adapter);
        // GridItemClickListener gets the activity, through which grid taps are handled.
        cityGrid.setOnItemClickListener(new GridItemClickListener(this));
	}

    private void loadHotLocations() {
        fetchErrorView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        cityGrid.setVisibility(View.INVISIBLE);
		// Asks for 50 hot locations for the locale's country code on the io scheduler and delivers
		// them on the main thread.
		hotLocationSubscription = hotLocationApi
			.getHotLocation(50,getResources().getConfiguration().locale.getCountry())
			.map(new HotLocationMapper(this))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HotLocationSubscriber(this),new HotLocationErrorSubscriber(this));
    }
	private void cancelHotLocations(){
		if(hotLocationSubscription != null){
			hotLocationSubscription.unsubscribe();
			hotLocationSubscription = null;
		}
	}

	/**
	 * Does nothing before the first showProgress, since the dialog is made lazily.
	 */
	final void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	private void startSearch(){
		// Clearing both lists means values from an earlier search cannot reach onSearchComplete.
		showProgress(getString(R.string.searching));
		allResults = null;
		keywordResults = null;
	}
	final void onSearchComplete(){
		showSearchResults(keywordResults,allResults);
		dismissProgress();
	}
	private void cancelSearch(){
		if(searchSubscription != null){
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
		dismissProgress();
	}
	private void cancelAll(){
		cancelSearch();
		cancelHotLocations();
		if(weatherSubscription != null){
			weatherSubscription.unsubscribe();
		}
	}
	@Override
	public void onClick(View v) {
		// Only the fetch error view registers this activity as its click listener.
		switch(v.getId()){
		case R.id.fetch_error:
			loadHotLocations();
			break;
			}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity_add_location);
		toolbar = findViewById(R.id.toolbar);
		cityInput = findViewById(R.id.city_input);
		cityGrid = findViewById(R.id.city_grid);
		titleView = findViewById(R.id.title);
        fetchErrorView = findViewById(R.id.fetch_error);
        progressBar = findViewById(R.id.progress_bar);
        fetchErrorView.setOnClickListener(this);
		// initViews uses the views found above, so it must come after the findViewById calls.
		initViews();
		
		App application = (App) getApplication();
		locationApi = application.getLocationApi();
		gson = new Gson();
		hotLocationApi=  new HotLocationApi();
		locationStore = application.getILocationStore();
		weatherService = application.getIWeather();
		
		// Runs after hotLocationApi is created, because loadHotLocations uses it.
		loadHotLocations();
		cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops pending results from reaching views of the destroyed activity.
		cancelAll();
	}

    @Override
    public void onLocationSelected(Location location) {
        // A location already in the store only gets a toast, and no request is made.
        if(locationStore.isLocationExists(location)){
            ToastUtil.toast(this,getString(R.string.city_already_exists),Toast.LENGTH_SHORT);
        }else{
            showProgress(getString(R.string.adding_location));
                // WeatherSubscriber gets the activity and the chosen location, and
                // SearchErrorCallback handles failure.
                weatherSubscription = weatherService
						.rxGetWeather(WeatherRequestFactory.createWeatherRequest(
								location.getCityKey()), false)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
	                    .subscribe(new WeatherSubscriber(this, location),
									new SearchErrorCallback(this));
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			// The toolbar's up button closes this screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
