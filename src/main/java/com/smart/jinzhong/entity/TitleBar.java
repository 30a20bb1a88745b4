/*
 * Parses a JSON response into a status, a message and a list of entries, each entry being a flat
 * set of string and int properties. Gson fills the private fields by reflection, matching JSON
 * keys to field names, so the getters and setters only expose or change what was read.
 * objectFromData on either class is the way in, and the nested class can also be parsed alone from
 * a single JSON object.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

import java.util.List;

public class TitleBar {

    /**
     * Both response-level fields are text; status is not turned into a number or boolean, so
     * checks against it must be string comparisons.
     */
    private String msg;
    private String status;
    /**
     * Stays null, not an empty list, when the JSON has no data key; an empty JSON array gives an
     * empty list, and entries keep the order of the array.
     */
    private List<DataBean> data;

    /**
     * Builds a fresh Gson per call and maps keys onto fields of the same name. Malformed JSON
     * makes Gson throw JsonSyntaxException, and null or empty input gives null instead of an
     * object, so callers must handle both before reading fields.
     */
    public static TitleBar objectFromData(String str) {
        return new Gson().fromJson(str, TitleBar.class);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it show up in this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static so Gson can create entries on their own, without an enclosing TitleBar instance, both
     * inside data and through its own objectFromData.
     */
    public static class DataBean {


        /**
         * Int fields default to 0 when their key is absent, so a missing value cannot be told
         * apart from an explicit 0. A JSON number with a fraction, or one outside the int range,
         * makes the whole parse fail.
         */
        private int channelId;
        /**
         * Textual form kept next to the int channelId; the two are read independently and nothing
         * here checks that they agree.
         */
        private String channelIdStr;
        private int channelLevel;
        private String channelName;
        private int channelParentId;
        private String channelPosition;
        /**
         * Only a stored number; the list in data is not sorted by it or by showOrder, so any
         * ordering is left to the caller.
         */
        private int channelSort;
        private String channelType;
        private int cmsInfoChannelPK;
        /**
         * String fields stay null when absent and keep whatever text the JSON gives, empty strings
         * included.
         */
        private String createEmpId;
        private String createEmpName;
        private String createOrg;
        private int delControl;
        private String desktopType;
        private String domainId;
        private int emilAlert;
        private int hidden;
        /**
         * Field names must match JSON keys exactly, case included, so renaming a field such as
         * this one or emilAlert leaves it unfilled after parsing, without any error.
         */
        private String includEchild;
        private int isCheck;
        private int isComment;
        private int isRollDesktop;
        private String issueGroup;
        private String issueOrg;
        private String issuer;
        private String issuerName;
        private String key;
        /**
         * Held as plain text; nothing here checks that it is a well-formed address.
         */
        private String linkUrl;
        private String maintenanceEmpId;
        private String maintenanceEmpName;
        private String newEmpId;
        private String newEmpName;
        private String positionUpdown;
        private String readGroup;
        private String readOrg;
        private String reader;
        private String readerName;
        private int showDesktop;
        private int showOrder;
        private String showType;
        private int userDefine;

        /**
         * Parses one entry by itself under the same rules as the outer parser: a new Gson per
         * call, null for null or empty input, and JsonSyntaxException for malformed JSON.
         */
        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }

        /**
         * Returns 0 both for an entry whose JSON gave 0 and for one that lacked the key.
         */
        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelIdStr() {
            return channelIdStr;
        }

        public void setChannelIdStr(String channelIdStr) {
            this.channelIdStr = channelIdStr;
        }

        public int getChannelLevel() {
            return channelLevel;
        }

        public void setChannelLevel(int channelLevel) {
            this.channelLevel = channelLevel;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getChannelParentId() {
            return channelParentId;
        }

        public void setChannelParentId(int channelParentId) {
            this.channelParentId = channelParentId;
        }

        public String getChannelPosition() {
            return channelPosition;
        }

        public void setChannelPosition(String channelPosition) {
            this.channelPosition = channelPosition;
        }

        public int getChannelSort() {
            return channelSort;
        }

        public void setChannelSort(int channelSort) {
            this.channelSort = channelSort;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public int getCmsInfoChannelPK() {
            return cmsInfoChannelPK;
        }

        public void setCmsInfoChannelPK(int cmsInfoChannelPK) {
            this.cmsInfoChannelPK = cmsInfoChannelPK;
        }

        public String getCreateEmpId() {
            return createEmpId;
        }

        public void setCreateEmpId(String createEmpId) {
            this.createEmpId = createEmpId;
        }

        public String getCreateEmpName() {
            return createEmpName;
        }

        public void setCreateEmpName(String createEmpName) {
            this.createEmpName = createEmpName;
        }

        public String getCreateOrg() {
            return createOrg;
        }

        public void setCreateOrg(String createOrg) {
            this.createOrg = createOrg;
        }

        public int getDelControl() {
            return delControl;
        }

        public void setDelControl(int delControl) {
            this.delControl = delControl;
        }

        public String getDesktopType() {
            return desktopType;
        }

        public void setDesktopType(String desktopType) {
            this.desktopType = desktopType;
        }

        public String getDomainId() {
            return domainId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public int getEmilAlert() {
            return emilAlert;
        }

        public void setEmilAlert(int emilAlert) {
            this.emilAlert = emilAlert;
        }

        /**
         * Raw int as sent; turning it into a yes or no is up to the caller, and a missing key
         * reads as 0.
         */
        public int getHidden() {
            return hidden;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public String getIncludEchild() {
            return includEchild;
        }

        public void setIncludEchild(String includEchild) {
            this.includEchild = includEchild;
        }

        public int getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(int isCheck) {
            this.isCheck = isCheck;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public int getIsRollDesktop() {
            return isRollDesktop;
        }

        public void setIsRollDesktop(int isRollDesktop) {
            this.isRollDesktop = isRollDesktop;
        }

        public String getIssueGroup() {
            return issueGroup;
        }

        public void setIssueGroup(String issueGroup) {
            this.issueGroup = issueGroup;
        }

        public String getIssueOrg() {
            return issueOrg;
        }

        public void setIssueOrg(String issueOrg) {
            this.issueOrg = issueOrg;
        }

        public String getIssuer() {
            return issuer;
        }

        public void setIssuer(String issuer) {
            this.issuer = issuer;
        }

        public String getIssuerName() {
            return issuerName;
        }

        public void setIssuerName(String issuerName) {
            this.issuerName = issuerName;
        }

        /**
         * Returns the string read for the key property, or null if the JSON had none.
         */
        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getMaintenanceEmpId() {
            return maintenanceEmpId;
        }

        public void setMaintenanceEmpId(String maintenanceEmpId) {
            this.maintenanceEmpId = maintenanceEmpId;
        }

        public String getMaintenanceEmpName() {
            return maintenanceEmpName;
        }

        public void setMaintenanceEmpName(String maintenanceEmpName) {
            this.maintenanceEmpName = maintenanceEmpName;
        }

        public String getNewEmpId() {
            return newEmpId;
        }

        public void setNewEmpId(String newEmpId) {
            this.newEmpId = newEmpId;
        }

        public String getNewEmpName() {
            return newEmpName;
        }

        public void setNewEmpName(String newEmpName) {
            this.newEmpName = newEmpName;
        }

        public String getPositionUpdown() {
            return positionUpdown;
        }

        public void setPositionUpdown(String positionUpdown) {
            this.positionUpdown = positionUpdown;
        }

        public String getReadGroup() {
            return readGroup;
        }

        public void setReadGroup(String readGroup) {
            this.readGroup = readGroup;
        }

        public String getReadOrg() {
            return readOrg;
        }

        public void setReadOrg(String readOrg) {
            this.readOrg = readOrg;
        }

        public String getReader() {
            return reader;
        }

        public void setReader(String reader) {
            this.reader = reader;
        }

        public String getReaderName() {
            return readerName;
        }

        public void setReaderName(String readerName) {
            this.readerName = readerName;
        }

        /**
         * Like the other int flags, this reads 0 when the key was absent from the JSON.
         */
        public int getShowDesktop() {
            return showDesktop;
        }

        public void setShowDesktop(int showDesktop) {
            this.showDesktop = showDesktop;
        }

        public int getShowOrder() {
            return showOrder;
        }

        public void setShowOrder(int showOrder) {
            this.showOrder = showOrder;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public int getUserDefine() {
            return userDefine;
        }

        /**
         * Changes only this object in memory; nothing here writes values back to JSON.
         */
        public void setUserDefine(int userDefine) {
            this.userDefine = userDefine;
        }
    }
}
