package com.milafen.sns.Talk.util.web.response;

/**
 * Reply of customer/blockUser. The caller only parses it; no member is read.
 */
public class BlockUserResponse {
}
