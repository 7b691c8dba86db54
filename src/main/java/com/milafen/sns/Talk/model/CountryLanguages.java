/*
 * Holds one country entry with its name, two-letter code, calling codes and spoken languages. Only
 * name and alpha2Code have setters, so the two lists come only from deserialization and stay null
 * when the JSON leaves them out.
 */
package com.milafen.sns.Talk.model;

import java.util.List;

/**
 * One country of the asset allcountries.json (a JSON array of these).
 */
public class CountryLanguages {
    private String name;
    private String alpha2Code;
    private List<String> callingCodes;
    private List<LanguagesBean> languages;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlpha2Code() {
        return alpha2Code;
    }

    public void setAlpha2Code(String alpha2Code) {
        this.alpha2Code = alpha2Code;
    }

    public List<String> getCallingCodes() {
        return callingCodes;
    }

    public List<LanguagesBean> getLanguages() {
        return languages;
    }

    /**
     * One spoken language of the country: a display name plus its iso639_1 code.
     */
    public static class LanguagesBean {
        private String name;
        private String iso639_1;

        public String getName() {
            return name;
        }

        public String getIso639_1() {
            return iso639_1;
        }
    }
}
