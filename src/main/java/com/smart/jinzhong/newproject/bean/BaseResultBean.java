package com.smart.jinzhong.newproject.bean;

import com.smart.core.cmsdata.model.oldversion.BaseInfo;

/**
 * Answer of the media portal's write requests (conmment.php, blconmment.php, upload.php, icon.php):
 * the status and message of BaseInfo, plus the stored avatar address for icon.php.
 */
public class BaseResultBean extends BaseInfo {
    /**
     * Address of the avatar just stored by icon.php; absent for the other requests.
     */
    private String icon;

    public String getIcon() {
        // Null for any request other than icon.php.
        return icon;
    }

    /**
     * True when the server accepted the request (status 1).
     */
    public boolean isOK() {
        // Any status other than 1, including 0, counts as refused.
        return getStatus() == 1;
    }

    /**
     * The server's reason when isOK() is false.
     */
    public String getErrMessage() {
        // Same text as getMessage(), named for the error case.
        return getMessage();
    }
}
