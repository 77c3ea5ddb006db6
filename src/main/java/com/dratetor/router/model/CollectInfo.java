/*
 * A holder for one collection report, passed unchanged to the collection component for network
 * errors and events.
 */
package com.dratetor.router.model;

/**
 * One report for the collection component.
 */
public class CollectInfo {
    /**
     * Every field is a plain string with no checks; unset ones stay null.
     */
    private String askType;
    /**
     * Left as given; no code shown here reads or formats it.
     */
    private String errorCode;
    private String errorInfo;
    private String em;
    private String ep;
    private String eb;

    public String getAskType() { return askType; }
    public void setAskType(String askType) { this.askType = askType; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getEm() { return em; }
    public void setEm(String em) { this.em = em; }
    public String getEp() { return ep; }
    public void setEp(String ep) { this.ep = ep; }
    public String getEb() { return eb; }
    public void setEb(String eb) { this.eb = eb; }
}
