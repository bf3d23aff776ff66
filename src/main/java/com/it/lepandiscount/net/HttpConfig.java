/*
 * Holds the server addresses: API_URL is the JSON API root and can be overridden through the
 * api.url system property, while each page address below is H5_URL with a fixed path appended.
 */
package com.it.lepandiscount.net;

public class HttpConfig {

    /**
     * System.getProperty is read once, when the class loads, so the property must be set before
     * HttpConfig is first used.
     */
    public static final String API_URL = System.getProperty("api.url", "https://api.appserver.example");
    public static final String H5_URL = "https://h5.appserver.example";
    public static final String CUSTOMER_SERVICE_URL = H5_URL + "/customerService";
    public static final String RIGHTS_DETAIL_URL = H5_URL + "/equity/equityDetails";
    public static final String OPEN_VIP_URL = H5_URL + "/vipMember/equityUpgrade";
    public static final String ABOUT_US_URL = H5_URL + "/systemSettings/aboutUs";
    public static final String HFZC_URL = H5_URL + "/prepaidRefill"; // 话费自充
    public static final String USER_AGREEMENT_URL = H5_URL + "/systemSettings/userAgreement";
    public static final String PRIVACY_AGREEMENT_URL = H5_URL + "/systemSettings/privacyAgreement";

    public static final String WALLET_URL = H5_URL + "/createWithdrawal"; // 钱包
    public static final String WITHDRAWAL_SETTINGS_URL = H5_URL + "/withdrawalMethod"; // 提现方式管理
}
