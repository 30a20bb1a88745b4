/*
 * Plain data holder for one card record with forty-one String fields, filled from JSON by
 * objectFromData through Gson or one field at a time through the setters. Gson writes the private
 * fields directly by reflection and matches each JSON key exactly to a field name, so the
 * capitalized names here are the wire format. Every accessor only reads or writes its own field;
 * none validates, trims or converts.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Serializable lets instances travel in an Intent or Bundle. With no serialVersionUID declared,
 * Java derives one from the class's shape, so adding or removing a field makes copies serialized
 * earlier unreadable.
 */
public class CardAdd implements Serializable {

    /**
     * Renaming any field changes the JSON key it binds to. After such a rename the value parses as
     * null with no error, because Gson skips keys it cannot match.
     */
    private String Id;
    private String Name;
    private String Code;
    private String PinYin;
    private String TypeId;
    private String Labels;
    /**
     * StatusId, IsDefaultId, IsTureId and IsOpenId are text, so callers compare strings. A JSON
     * boolean or number under these keys still parses and arrives as its text through Gson's
     * String adapter.
     */
    private String StatusId;
    private String IsDefaultId;
    private String IsTureId;
    private String IsOpenId;
    private String CreateUserId;
    /**
     * Kept as the raw text from the JSON; nothing here parses it into a date.
     */
    private String CreateDate;
    private String SourceId;
    private String DirectTypeId;
    /**
     * The URL fields are unvalidated strings and are null when their key is absent.
     */
    private String WxaqrcodePicUrl;
    private String CardPicUrl;
    private String CardPicBackUrl;
    private String SharePicUrl;
    private String PhotoUrl;
    private String SexId;
    /**
     * Phone, fax and zip values are kept as text, so leading zeros or a plus sign written in a
     * JSON string survive.
     */
    private String Mobile;
    private String CountryCode;
    private String FixedPhone;
    private String Email;
    private String Address;
    private String GraduateSchool;
    private String WechatName;
    private String WechatUrl;
    private String OrganLogoUrl;
    private String OrganName;
    private String DeptName;
    private String PosiName;
    private String Describe;
    private String HomePageUrl;
    private String PostInfo;
    private String ZipCode;
    private String Fax;
    private String DescribeTitle;
    private String AlbumTitle;
    private String ContactQrcodePicUrl;
    private String ApplicationId;

    /**
     * Builds a new Gson on each call. It returns null for null input and throws
     * JsonSyntaxException for malformed JSON. Unknown keys are skipped and absent ones leave their
     * fields null. A JSON object or array under any of these keys also fails, because every field
     * is a String.
     */
    public static CardAdd objectFromData(String str) {

        return new Gson().fromJson(str, CardAdd.class);
    }

    /**
     * Null until parsing or setId supplies a value; no default is filled in.
     */
    public String getId() {
        return Id;
    }

    /**
     * Gson does not go through this setter or any other, so logic added here would not run during
     * parsing.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String PinYin) {
        this.PinYin = PinYin;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String TypeId) {
        this.TypeId = TypeId;
    }

    /**
     * Holds a single string; nothing here splits it into separate entries.
     */
    public String getLabels() {
        return Labels;
    }

    public void setLabels(String Labels) {
        this.Labels = Labels;
    }

    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String StatusId) {
        this.StatusId = StatusId;
    }

    public String getIsDefaultId() {
        return IsDefaultId;
    }

    public void setIsDefaultId(String IsDefaultId) {
        this.IsDefaultId = IsDefaultId;
    }

    public String getIsTureId() {
        return IsTureId;
    }

    public void setIsTureId(String IsTureId) {
        this.IsTureId = IsTureId;
    }

    public String getIsOpenId() {
        return IsOpenId;
    }

    public void setIsOpenId(String IsOpenId) {
        this.IsOpenId = IsOpenId;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    /**
     * Returns the stored text unchanged, so a caller that wants a formatted date must parse it.
     */
    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    public String getDirectTypeId() {
        return DirectTypeId;
    }

    public void setDirectTypeId(String DirectTypeId) {
        this.DirectTypeId = DirectTypeId;
    }

    public String getWxaqrcodePicUrl() {
        return WxaqrcodePicUrl;
    }

    public void setWxaqrcodePicUrl(String WxaqrcodePicUrl) {
        this.WxaqrcodePicUrl = WxaqrcodePicUrl;
    }

    public String getCardPicUrl() {
        return CardPicUrl;
    }

    public void setCardPicUrl(String CardPicUrl) {
        this.CardPicUrl = CardPicUrl;
    }

    public String getCardPicBackUrl() {
        return CardPicBackUrl;
    }

    public void setCardPicBackUrl(String CardPicBackUrl) {
        this.CardPicBackUrl = CardPicBackUrl;
    }

    public String getSharePicUrl() {
        return SharePicUrl;
    }

    public void setSharePicUrl(String SharePicUrl) {
        this.SharePicUrl = SharePicUrl;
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

    /**
     * Mobile and CountryCode are stored separately, and no accessor joins them.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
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

    public String getOrganLogoUrl() {
        return OrganLogoUrl;
    }

    public void setOrganLogoUrl(String OrganLogoUrl) {
        this.OrganLogoUrl = OrganLogoUrl;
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

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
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

    /**
     * Returned as received, null when the JSON had no AlbumTitle key.
     */
    public String getAlbumTitle() {
        return AlbumTitle;
    }

    public void setAlbumTitle(String AlbumTitle) {
        this.AlbumTitle = AlbumTitle;
    }

    public String getContactQrcodePicUrl() {
        return ContactQrcodePicUrl;
    }

    public void setContactQrcodePicUrl(String ContactQrcodePicUrl) {
        this.ContactQrcodePicUrl = ContactQrcodePicUrl;
    }

    public String getApplicationId() {
        return ApplicationId;
    }

    /**
     * Like every setter here, it overwrites the field unconditionally, null included.
     */
    public void setApplicationId(String ApplicationId) {
        this.ApplicationId = ApplicationId;
    }
}
