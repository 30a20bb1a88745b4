/*
 * Parses a response envelope into MpEntity: a count, two time strings, a seconds string, a return
 * code and message, and a nested ReturnData object that Gson maps into ReturnDataBean. Gson
 * matches JSON keys to field names exactly, including their leading capitals. The JSON must
 * therefore use keys such as "DataCount" and "ReturnData"; the Java-style getter names play no
 * part in parsing. A missing key leaves ints and longs at 0 and references at null.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class MpEntity {

    /**
     * An int, so a missing key and a count of 0 look the same after parsing.
     */
    private int DataCount;
    private String ReceiveTime;
    private String ResponseTime;
    /**
     * Field names must match the JSON keys letter for letter; a key spelled differently from
     * ResonseSeconds leaves this null with no error.
     */
    private String ResonseSeconds;
    /**
     * A JSON null for this int leaves it at 0, because Gson does not assign null to a primitive
     * field.
     */
    private int ReturnCode;
    private String ReturnMsg;
    /**
     * Null when the envelope has no ReturnData or sends it as JSON null. An array or string in its
     * place makes the whole parse throw, so callers must check for null before reading the inner
     * fields.
     */
    private ReturnDataBean ReturnData;

    /**
     * Creates a new Gson per call; malformed JSON or a mistyped value throws JsonSyntaxException
     * instead of returning a partial envelope.
     */
    public static MpEntity objectFromData(String str){

        return new Gson().fromJson(str, MpEntity.class);
    }

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }

    public String getReceiveTime() {
        return ReceiveTime;
    }

    public void setReceiveTime(String ReceiveTime) {
        this.ReceiveTime = ReceiveTime;
    }

    public String getResponseTime() {
        return ResponseTime;
    }

    public void setResponseTime(String ResponseTime) {
        this.ResponseTime = ResponseTime;
    }

    public String getResonseSeconds() {
        return ResonseSeconds;
    }

    public void setResonseSeconds(String ResonseSeconds) {
        this.ResonseSeconds = ResonseSeconds;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getReturnMsg() {
        return ReturnMsg;
    }

    public void setReturnMsg(String ReturnMsg) {
        this.ReturnMsg = ReturnMsg;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    /**
     * Holds the nested record. Almost every field is a String, so Gson turns JSON numbers and
     * booleans into text and keeps date values exactly as sent, without parsing them. LayOrder,
     * Version, ModifyUserId and IsDelete are numeric instead.
     */
    public static class ReturnDataBean {

        /**
         * A String, so a numeric id in the JSON is kept as its text, for example 42 becomes "42".
         */
        private String Id;
        private String Name;
        private String WxaqrcodePicUrl;
        private String PhotoUrl;
        private String SexId;
        private String Mobile;
        private String FixedPhone;
        private String Email;
        private String Address;
        private String Describe;
        private String GraduateSchool;
        private String WechatName;
        private String WechatUrl;
        private String OrganName;
        private String DeptName;
        private String PosiName;
        private String HomePageUrl;
        private String PostInfo;
        private String ZipCode;
        private String Fax;
        private String DescribeTitle;
        private String AlbumTitle;
        private String Aliasname;
        /**
         * An int field: a fractional value fails the parse, and a missing key reads as 0.
         */
        private int LayOrder;
        private String PublishUserId;
        /**
         * Kept as raw text; ordering or comparing these dates needs parsing first, since comparing
         * them as strings follows character order, not time.
         */
        private String PublishDate;
        /**
         * CreateUserId and PublishUserId accept any scalar as text, whereas ModifyUserId below is
         * a long and fails the parse if the JSON sends non-numeric text.
         */
        private String CreateUserId;
        private String CreateDate;
        /**
         * A JSON null or a missing key leaves 0, not null, because the field is primitive.
         */
        private long ModifyUserId;
        private String ModifyDate;
        private int Version;
        /**
         * A long, so the JSON must send a number here; a JSON true or false fails the whole parse.
         */
        private long IsDelete;
        private String Note;

        /**
         * Parses the inner object on its own, without the envelope, for payloads that carry only
         * the record.
         */
        public static ReturnDataBean objectFromData(String str) {

            return new Gson().fromJson(str, ReturnDataBean.class);
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getWxaqrcodePicUrl() {
            return WxaqrcodePicUrl;
        }

        public void setWxaqrcodePicUrl(String WxaqrcodePicUrl) {
            this.WxaqrcodePicUrl = WxaqrcodePicUrl;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public String getSexId() {
            return SexId;
        }

        public void setSexId(String SexId) {
            this.SexId = SexId;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getFixedPhone() {
            return FixedPhone;
        }

        public void setFixedPhone(String FixedPhone) {
            this.FixedPhone = FixedPhone;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getDescribe() {
            return Describe;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public String getGraduateSchool() {
            return GraduateSchool;
        }

        public void setGraduateSchool(String GraduateSchool) {
            this.GraduateSchool = GraduateSchool;
        }

        public String getWechatName() {
            return WechatName;
        }

        public void setWechatName(String WechatName) {
            this.WechatName = WechatName;
        }

        public String getWechatUrl() {
            return WechatUrl;
        }

        public void setWechatUrl(String WechatUrl) {
            this.WechatUrl = WechatUrl;
        }

        public String getOrganName() {
            return OrganName;
        }

        public void setOrganName(String OrganName) {
            this.OrganName = OrganName;
        }

        public String getDeptName() {
            return DeptName;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public String getPosiName() {
            return PosiName;
        }

        public void setPosiName(String PosiName) {
            this.PosiName = PosiName;
        }

        public String getHomePageUrl() {
            return HomePageUrl;
        }

        public void setHomePageUrl(String HomePageUrl) {
            this.HomePageUrl = HomePageUrl;
        }

        public String getPostInfo() {
            return PostInfo;
        }

        public void setPostInfo(String PostInfo) {
            this.PostInfo = PostInfo;
        }

        public String getZipCode() {
            return ZipCode;
        }

        public void setZipCode(String ZipCode) {
            this.ZipCode = ZipCode;
        }

        public String getFax() {
            return Fax;
        }

        public void setFax(String Fax) {
            this.Fax = Fax;
        }

        public String getDescribeTitle() {
            return DescribeTitle;
        }

        public void setDescribeTitle(String DescribeTitle) {
            this.DescribeTitle = DescribeTitle;
        }

        public String getAlbumTitle() {
            return AlbumTitle;
        }

        public void setAlbumTitle(String AlbumTitle) {
            this.AlbumTitle = AlbumTitle;
        }

        public String getAliasname() {
            return Aliasname;
        }

        public void setAliasname(String Aliasname) {
            this.Aliasname = Aliasname;
        }

        public int getLayOrder() {
            return LayOrder;
        }

        public void setLayOrder(int LayOrder) {
            this.LayOrder = LayOrder;
        }

        public String getPublishUserId() {
            return PublishUserId;
        }

        public void setPublishUserId(String PublishUserId) {
            this.PublishUserId = PublishUserId;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public long getModifyUserId() {
            return ModifyUserId;
        }

        public void setModifyUserId(long ModifyUserId) {
            this.ModifyUserId = ModifyUserId;
        }

        public String getModifyDate() {
            return ModifyDate;
        }

        public void setModifyDate(String ModifyDate) {
            this.ModifyDate = ModifyDate;
        }

        public int getVersion() {
            return Version;
        }

        public void setVersion(int Version) {
            this.Version = Version;
        }

        public long getIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(long IsDelete) {
            this.IsDelete = IsDelete;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }
    }
}
