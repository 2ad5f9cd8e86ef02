/*
 * Value object for promotion attribution fields, filled by fromJson from a JSON object whose short
 * keys map to fields, e.g. ma to mediaAccount and cid to creativeId.
 */
package analytics;

import org.json.JSONObject;

public final class PromotionInfo {
    public String mediaAccount;
    public String channel;
    public String cpid;
    public String aid;
    public String creativeId;
    public String promotionName;
    public String content;
    public String projectName;
    public String adCpName;
    public String adAName;
    public String jkey;
    public String jappKey;

    public static PromotionInfo fromJson(JSONObject json) {
        PromotionInfo promotionInfo = new PromotionInfo();
        // isNull is true for both a missing key and an explicit JSON null, giving a null field;
        // any other value becomes its string form, so {"ma": 123} yields mediaAccount "123".
        promotionInfo.mediaAccount = json.isNull("ma") ? null : json.optString("ma");
        promotionInfo.channel = json.isNull("channel") ? null : json.optString("channel");
        promotionInfo.cpid = json.isNull("cpid") ? null : json.optString("cpid");
        promotionInfo.aid = json.isNull("aid") ? null : json.optString("aid");
        promotionInfo.creativeId = json.isNull("cid") ? null : json.optString("cid");
        promotionInfo.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");
        promotionInfo.projectName = json.isNull("project_name") ? null : json.optString("project_name");
        promotionInfo.adCpName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");
        promotionInfo.adAName = json.isNull("ad_aname") ? null : json.optString("ad_aname");
        promotionInfo.content = json.isNull("content") ? null : json.optString("content");
        promotionInfo.jkey = json.isNull("jkey") ? null : json.optString("jkey");
        promotionInfo.jappKey = json.isNull("jappkey") ? null : json.optString("jappkey");

        // Unrecognized keys are ignored and no field is required, so an empty object gives
        // all-null fields.
        return promotionInfo;
    }

}
