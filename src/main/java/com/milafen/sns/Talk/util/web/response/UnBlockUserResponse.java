package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/unBlockUser. The callers only parse it; no member is read.
 */
public class UnBlockUserResponse {
}
