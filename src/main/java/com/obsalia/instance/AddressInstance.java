/*
 * Builds static lookup tables from one province, city and county address tree. setNmrAddress
 * stores the tree and walks it once, indexing every province, city and county by area id and
 * grouping child lists by parent id for getCitys and getCountys. No map is cleared before a walk,
 * so loading a second tree overwrites equal ids and keeps the rest.
 */
package com.obsalia.instance;

import com.obsalia.entity.Nmr_Address;
import com.obsalia.entity.Nmr_City;
import com.obsalia.entity.Nmr_County;
import com.obsalia.entity.Nmr_Provice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressInstance {
    private static Nmr_Address nmrAddress;
    /**
     * Province area id to that province's city list; filled for every non-null province, even when
     * the list is null or empty.
     */
    private static Map<String, List<Nmr_City>> nmrCitys = new HashMap<String, List<Nmr_City>>();
    /**
     * City area id to its county list; only cities with at least one county get an entry.
     */
    private static Map<String, List<Nmr_County>> nmrCountys = new HashMap<String, List<Nmr_County>>();

    public static Map<String, Nmr_Provice> nmrProviceMap = new HashMap<String, Nmr_Provice>();
    public static Map<String, Nmr_City> nmrCityMap = new HashMap<String, Nmr_City>();
    public static Map<String, Nmr_County> nmrCountyMap = new HashMap<String, Nmr_County>();

    private AddressInstance() {
    }

    public static void setNmrAddress(Nmr_Address nmrAddress) {
        AddressInstance.nmrAddress = nmrAddress;
        parseData();
    }

    private static void parseData() {
        if (nmrAddress != null) {
            List<Nmr_Provice> provices = nmrAddress.getProvinceIdList();
            if (provices != null && provices.size() > 0) {
                for (Nmr_Provice provice : provices) {
                    if (provice != null) {
                        // A later province with the same area id replaces the earlier one here and
                        // in nmrCitys.
                        nmrProviceMap.put(provice.getAreaId(), provice);
                        List<Nmr_City> cities = provice.getCityList();
                        if (cities != null && cities.size() > 0) {
                            for (Nmr_City city : cities) {
                                if (city != null) {
                                    nmrCityMap.put(city.getAreaId(), city);
                                    List<Nmr_County> counties = city.getCountyList();
                                    if (counties != null && counties.size() > 0) {
                                        nmrCountys.put(city.getAreaId(), counties);
                                        for (Nmr_County county : counties) {
                                            nmrCountyMap.put(county.getAreaId(),county);
                                        }
                                    }
                                }
                            }
                        }
                        // Stored after the city loop, so a province whose city list is null maps
                        // to null, and getCitys returns null just as it does for an unknown id.
                        nmrCitys.put(provice.getAreaId(), cities);
                    }
                }
            }
        }
    }

    public static List<Nmr_Provice> getProvices() {
        // Hands back the tree's own list, so changes to it show up in the stored tree.
        return nmrAddress != null ? nmrAddress.getProvinceIdList() : null;
    }

    public static List<Nmr_City> getCitys(String proviceId) {
        return nmrCitys.containsKey(proviceId) ? nmrCitys.get(proviceId) : null;
    }

    public static List<Nmr_County> getCountys(String cityId) {
        return nmrCountys.containsKey(cityId) ? nmrCountys.get(cityId) : null;
    }

}
