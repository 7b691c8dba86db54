/*
 * Single-method callback through which an implementer receives one bank-account list entry.
 */
package com.milafen.sns.Talk.helper.onClickInterface;

import com.milafen.sns.Talk.util.web.response.GetBankAccountListResponse;

public interface BankOnClick {
    void bankAccountOnClick(GetBankAccountListResponse.DataBean dataBean);
}
