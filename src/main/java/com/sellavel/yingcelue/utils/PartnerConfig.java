/*
 * Holds fixed partner credentials as public compile-time string constants: an ID, an RSA private
 * key, a public key ending in a newline, and an MD5 key. Callers read them directly and nothing
 * here changes them.
 */
package com.sellavel.yingcelue.utils;

public class PartnerConfig {

    // 合作商户ID
    public static final String PARTNER = "YOUR_PARTNER_ID";

    // 商户私钥
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    // 公钥
    public static final String RSA_YT_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxJjA5va1Ipp6kLfSj7bTx3etUHnm40aw2TScurcM5ulV0GX8zQHhw1h54fv4KOh2zKwPMA+p8ZY4U7B/56ACFsuM0eMCHHqCDU+trjaw1hY4nnLbN5SBDEIFuJBElbY0f1BxdlfMqH8TzcVBi5LBFQLZ50pn7ygc/b5mgCtJbeQIDAQAB\n";
    // MD5密钥
    public static final String MD5_KEY = "YOUR_MD5_KEY";

}
