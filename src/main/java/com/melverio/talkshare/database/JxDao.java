package com.melverio.talkshare.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melverio.talkshare.city.CityInfoBean;
import com.melverio.talkshare.city.CityInfoHasCountry;
import com.melverio.talkshare.city.CityListInfo;
import com.melverio.talkshare.city.CountryInfo;
import com.melverio.talkshare.city.CountryListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' local data in JxDataBase: the city list (cityTable, one row a city, or a
 * country that has none) and the cities last chosen (cityHistoryTable, oldest first).
 */
public class JxDao {

    private static final String CITY = "cityTable", HISTORY = "cityHistoryTable";
    private static final String[] COLUMNS = {"state_name", "state_name_en", "state_id", "state_one", "state_two",
            "country_name", "country_name_en", "country_id", "country_one", "country_two",
            "city_first", "city_name", "city_id", "city_name_en", "city_one", "city_two"};

    private static JxDao instance;
    private final Context app;
    private final JxDataBase helper;

    private JxDao(Context app) {
        this.app = app;
        helper = new JxDataBase(app);
    }

    /** One for the application. */
    public static synchronized JxDao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new JxDao(app);
        }
        return instance;
    }

    /** Stores the downloaded city data: each city of each country, or the country alone. */
    public void insertCityInfo(List<CountryListInfo> states) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CountryListInfo state : states) {
                if (state.getState_country() == null) continue;
                for (CountryInfo country : state.getState_country()) {
                    boolean any = false;
                    if (country.getCountry_city() != null) {
                        for (CityListInfo group : country.getCountry_city()) {
                            if (group.getCity_sort() == null) continue;
                            for (CityInfoBean city : group.getCity_sort()) {
                                db.insert(CITY, null, row(state, country, group.getCity_first(), city));
                                any = true;
                            }
                        }
                    }
                    if (!any) {
                        db.insert(CITY, null, row(state, country, null, null));
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues row(CountryListInfo state, CountryInfo country, String first, CityInfoBean city) {
        ContentValues v = new ContentValues();
        v.put("state_name", state.getState_name());
        v.put("state_name_en", state.getState_name_en());
        v.put("state_id", state.getState_id());
        v.put("state_one", state.getAb_one());
        v.put("state_two", state.getAb_two());
        v.put("country_name", country.getCountry_name());
        v.put("country_name_en", country.getCountry_name_en());
        v.put("country_id", country.getCountry_id());
        v.put("country_one", country.getAb_one());
        v.put("country_two", country.getAb_two());
        v.put("city_first", first != null ? first : country.getAb_one());
        if (city != null) {
            v.put("city_name", city.getCity_name());
            v.put("city_id", city.getCity_id());
            v.put("city_name_en", city.getCity_name_en());
            v.put("city_one", city.getAb_one());
            v.put("city_two", city.getAb_two());
        }
        return v;
    }

    /**
     * The chosen cities (history), else the cities of the given country (abroad false) or of all
     * the other countries (abroad true).
     */
    public ArrayList<CityInfoHasCountry> queryCityList(String countryId, boolean abroad, boolean history) {
        if (history) {
            return query(HISTORY, null, null);
        }
        return query(CITY, "country_id " + (abroad ? "!=" : "=") + " ?", new String[]{countryId});
    }

    /** The city (or country without cities) of the id, or null. */
    public CityInfoHasCountry queryCityInfo(String cityId) {
        ArrayList<CityInfoHasCountry> list = query(CITY,
                "city_id = ? or ((city_id is null or city_id = '') and country_id = ?)", new String[]{cityId, cityId});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Keeps the chosen cities, in the list's order. */
    public void insertHistoryCityInfo(List<CityInfoHasCountry> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(HISTORY, null, null);
            for (CityInfoHasCountry c : list) {
                String[] values = {c.getState_name(), c.getState_name_en(), c.getState_id(), c.getState_one(), c.getState_two(),
                        c.getCountry_name(), c.getCountry_name_en(), c.getCountry_id(), c.getCountry_one(), c.getCountry_two(),
                        c.getCity_first(), c.getCity_name(), c.getCity_id(), c.getCity_name_en(), c.getCity_one(), c.getCity_two()};
                ContentValues v = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) v.put(COLUMNS[i], values[i]);
                db.insert(HISTORY, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ArrayList<CityInfoHasCountry> query(String table, String where, String[] args) {
        ArrayList<CityInfoHasCountry> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(table, COLUMNS, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                CityInfoHasCountry city = new CityInfoHasCountry();
                city.setState_name(c.getString(0));
                city.setState_name_en(c.getString(1));
                city.setState_id(c.getString(2));
                city.setState_one(c.getString(3));
                city.setState_two(c.getString(4));
                city.setCountry_name(c.getString(5));
                city.setCountry_name_en(c.getString(6));
                city.setCountry_id(c.getString(7));
                city.setCountry_one(c.getString(8));
                city.setCountry_two(c.getString(9));
                city.setCity_first(c.getString(10));
                city.setCity_name(c.getString(11));
                city.setCity_id(c.getString(12));
                city.setCity_name_en(c.getString(13));
                city.setCity_one(c.getString(14));
                city.setCity_two(c.getString(15));
                list.add(city);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
