/*
 * Holds the three policy strings as separate public fields.
 */
package com.dorrevex.videotranslation.db.bean;

public class RuleBean {
    //用户协议
    //隐私政策
    //SDK列表政策
    public String userPolicy;
    public String privacyPolicy;
    public String sdkPolicy;
}
