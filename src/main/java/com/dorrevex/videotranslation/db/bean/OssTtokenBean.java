/*
 * Holds temporary storage credentials: access key pair, security token, expiry text, endpoint and
 * bucket name.
 */
package com.dorrevex.videotranslation.db.bean;

public class OssTtokenBean {
    public String accessKeySecret;
    public String endpoint;
    public String securityToken;
    public String expiration;
    public String bucketName;
    public String accessKeyId;


}
