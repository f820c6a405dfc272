/*
 * Plain record of a user that AssetHelper saves as Gson JSON. Gson matches fields by name, so
 * renaming a field leaves values saved under the old name unread.
 */
package com.qualadex.android.model;

public class UserAsset {

    private String mUserId;
    private String mFirstName;
    /**
     * Epoch milliseconds; 0 until set, as the constructor leaves both dates at the default.
     */
    private long mExpectedGraduationDate;
    private long mEstimatedTestDate;

    public UserAsset(String userId, String firstName) {
        mUserId = userId;
        mFirstName = firstName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public long getExpectedGraduationDate() {
        return mExpectedGraduationDate;
    }

    public void setExpectedGraduationDate(long expectedGraduationDate) {
        mExpectedGraduationDate = expectedGraduationDate;
    }

    public long getEstimatedTestDate() {
        return mEstimatedTestDate;
    }

    public void setEstimatedTestDate(long estimatedTestDate) {
        mEstimatedTestDate = estimatedTestDate;
    }
}
