/*
 * Maps the countries.json asset into a list of countries, each with a code, a display name and a
 * flag image name. The fields have no setters, so only reflective deserialization fills them.
 */
package com.milafen.sns.Talk.model;

import java.util.List;

/**
 * The asset countries.json.
 */
public class Country {
    private List<CountriesBean> countries;

    public List<CountriesBean> getCountries() {
        return countries;
    }

    public static class CountriesBean {
        private String code;
        private String name;
        // Flag file name under assets/flags, without .jpg.
        private String image;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
