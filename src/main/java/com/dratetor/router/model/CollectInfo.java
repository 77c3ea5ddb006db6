package com.dratetor.router.model;

/**
 * One report for the collection component.
 */
public class CollectInfo {
    private String askType;
    private String errorInfo;
    private String errorCode;

    public String getAskType() { return askType; }
    public void setAskType(String askType) { this.askType = askType; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
}
