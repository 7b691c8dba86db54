package com.milafen.sns.Talk.util.web.response;

import java.util.List;

/**
 * Reply of auth/endUserSignup; the new user is the first element of data, with the fields of a login.
 */
public class EndUserSignUpResponse {
    private List<LoginResponseNew.DataBean> data;

    public List<LoginResponseNew.DataBean> getData() {
        return data;
    }
}
