/*
 * Looks up service cities both ways in a fixed table from id to name. A name lookup strips one
 * trailing 市 and scans the entries in insertion order, comparing exactly.
 */
package com.kakao.topkber.location;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Names of the service cities by the ids the server gives them (ServiceCity.cityId), so that a
 * located city name can be matched against the service cities and a city id shown by name.
 */
public class CityNames {

    private static final Map<Integer, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put(112, "杭州");
        NAMES.put(235, "滨江");
    }

    /**
     * Id of the named city; the located name may end with "市" ("杭州市"). A city that is not a
     * service city gives 0, which matches no ServiceCity.
     */
    public static Integer getCityCode(String cityName) {
        if (cityName != null) {
            // Example: "杭州市" becomes "杭州" and gives 112; "滨江区" keeps its suffix and gives 0.
            String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
            for (Map.Entry<Integer, String> entry : NAMES.entrySet()) {
                if (entry.getValue().equals(name)) {
                    return entry.getKey();
                }
            }
        }
        return 0;
    }

    /**
     * Name of the city, or null for an id that is not listed.
     */
    public static String getCityName(int cityId) {
        // cityId is boxed to an Integer for the map key.
        return NAMES.get(cityId);
    }
}
